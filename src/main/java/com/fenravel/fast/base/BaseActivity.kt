/*
 * Spares each screen its own inflate code by finding the binding class through reflection on the
 * subclass's declared supertype. Reading binding before onCreate has run throws, because the
 * lateinit property is still unset.
 */
package com.fenravel.fast.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The screens' base: inflates the binding named by the type argument (through its static
 * inflate(LayoutInflater)), sets its root as the content view, then calls [setupViews].
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    // Kotlin reads it as binding or getBinding(), Java as getBinding()
    @get:JvmName("binding")
    lateinit var binding: VB

    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        // The content is set before the hook runs, so setupViews works on views that are already
        // in the window.
        setContentView(binding.root)
        setupViews()
    }

    /** The screen's one view hook, called once the content view is set. */
    open fun setupViews() {}

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        // Walks up the superclasses until it reaches the parameterized BaseActivity, so a screen
        // may extend another screen. For example, if X extends Y and Y extends BaseActivity<B>,
        // the walk goes from X to Y and then reads B.
        var type = javaClass.genericSuperclass
        while (!(type is ParameterizedType && type.rawType == BaseActivity::class.java)) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        // The argument must be a concrete class; a type variable left open by an intermediate
        // class fails this cast.
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }
}
