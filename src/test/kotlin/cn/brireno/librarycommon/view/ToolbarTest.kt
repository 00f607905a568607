/*
 * Checks the title size of the common Toolbar: a title_size attribute sets the title's text size,
 * and without one the title is 18sp.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import cn.brireno.librarycommon.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The common toolbar as a layout declares it, on a high-density screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class ToolbarTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Converts sp to pixels at this test's density, since TextView.textSize reports pixels.
     */
    private fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)

    @Test
    fun theTitleIsDrawnAtTheDeclaredSizeOr18spWithoutOne() {
        // The attribute set is built in code as a layout would declare it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title_size, "20sp").build()
        // At xxhdpi the density is 3, so at the default font scale 20sp is 60 px and 18sp is 54
        // px. The 0.5f tolerance allows for rounding.
        assertEquals(sp(20f), Toolbar(context, attrs).binding.tvToolbarTitle.textSize, 0.5f)
        assertEquals(sp(18f), Toolbar(context).binding.tvToolbarTitle.textSize, 0.5f)
    }
}
