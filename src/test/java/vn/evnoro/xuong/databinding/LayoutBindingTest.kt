/*
 * Inflates each layout in R.layout that has a matching generated binding class. It checks the
 * binding's type and that every non-static view or included-binding field is set. The final count
 * ties the test to the number of bound layouts, so adding or removing a data-binding layout means
 * changing 107.
 */
package vn.evnoro.xuong.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.evnoro.xuong.R
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    /**
     * Every layout that DataBinderMapper knows inflates through DataBindingUtil into its own binding class,
     * with each public view or included binding found (a wrong tag, id or view type fails here).
     */
    @Test
    fun everyMappedLayoutBindsItsViews() {
        // The app theme is applied so that theme attributes used in the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        var bound = 0
        for (field in R.layout::class.java.fields) {
            val name = field.name
            // Snake case becomes the class name: activity_main becomes ActivityMainBinding. A
            // layout with no such class is skipped below.
            val className = name.split("_").joinToString("") { it.capitalize() } + "Binding"
            val bindingClass = try {
                Class.forName("vn.evnoro.xuong.databinding.$className")
            } catch (e: ClassNotFoundException) {
                continue
            }
            // A FrameLayout parent supplies layout params without attaching the view.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, field.getInt(null), FrameLayout(context), false)
            assertNotNull(name, binding)
            assertEquals(name, bindingClass, binding.javaClass)
            for (view in bindingClass.fields) {
                if (Modifier.isStatic(view.modifiers)) continue
                if (View::class.java.isAssignableFrom(view.type) || ViewDataBinding::class.java.isAssignableFrom(view.type)) {
                    assertNotNull("$name.${view.name}", view.get(binding))
                }
            }
            bound++
        }
        assertEquals(107, bound)
    }
}
