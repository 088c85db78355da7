package com.fenravel.fast

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsTest : AppTest() {

    /** Every binding in app.ui.binding inflates its layout: a missing or mistyped id throws. */
    @Test
    fun everyBindingInflates() {
        val loader = javaClass.classLoader!!
        val names = File(loader.getResource("app/ui/binding")!!.toURI()).list()!!
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        val failures = names.mapNotNull { name ->
            try {
                Class.forName("app.ui.binding.$name", true, loader)
                    .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        assertTrue("bindings found: $names", names.size >= 27)
        assertEquals(emptyList<String>(), failures)
    }
}
