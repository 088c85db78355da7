/*
 * Row holders are made by reflection each time the list asks for a new one. The binding stays
 * reachable from its holder for as long as that row is in use.
 */
package com.fenravel.fast.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * A BaseQuickAdapter whose rows are view bindings: each row inflates the binding named by the
 * second type argument (through its static inflate(LayoutInflater, ViewGroup, boolean)) and the
 * subclass fills it in [convert] through [BaseBindingHolder.binding].
 */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding> :
    BaseQuickAdapter<T, BaseBindingQuickAdapter<T, VB>.BaseBindingHolder>(0) {

    inner class BaseBindingHolder(val binding: VB) : BaseViewHolder(binding.root)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder {
        /**
         * This is the same walk as in BaseActivity, but it stops at BaseBindingQuickAdapter. The
         * second type argument is the binding; the first is the item type.
         */
        var type = javaClass.genericSuperclass
        while (!(type is ParameterizedType && type.rawType == BaseBindingQuickAdapter::class.java)) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        val bindingClass = type.actualTypeArguments[1] as Class<*>
        /**
         * The primitive boolean class is needed for getMethod to match inflate's boolean
         * parameter, and false leaves attaching the row to the list.
         */
        val binding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return BaseBindingHolder(binding)
    }
}
