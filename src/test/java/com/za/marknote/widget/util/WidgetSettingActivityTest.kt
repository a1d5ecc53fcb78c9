/*
 * Places two quick action widgets and opens the settings screen from the first one's settings
 * button. The screen must show only the toolbar preview. The test picks the second theme swatch,
 * sets the opacity to 40, chooses the big text size and confirms. The first widget must then show
 * background alpha 102, text size 20 sp and the add icon from ic_add_white. The second widget
 * keeps an alpha of 255, which shows the settings are kept per widget id.
 */
package com.za.marknote.widget.util

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.widget.WidgetHost
import com.za.marknote.widget.noteToolbarWidget.NoteToolbarWidget
import com.za.marknote.widget.util.activity.WidgetSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetSettingActivityTest {
    @Test
    fun themeOpacityAndTextSizeApplyToThatWidgetOnly() {
        val widgetId = WidgetHost.place(NoteToolbarWidget::class.java, R.layout.quick_action_widget)
        val other = WidgetHost.place(NoteToolbarWidget::class.java, R.layout.quick_action_widget)

        WidgetHost.click(widgetId, R.id.toolbarWidgetSetting)
        val screen = Robolectric.buildActivity(WidgetSettingActivity::class.java, WidgetHost.nextStarted()).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.toolbarWidgetPreview).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noteListWidgetPreview).visibility)
        val themes = screen.findViewById<RecyclerView>(R.id.widgetThemeList)
        // A wide layout creates the swatches as children, so getChildAt(1) is the second swatch.
        themes.measure(0, 0); themes.layout(0, 0, 2000, 200)
        themes.getChildAt(1).findViewById<View>(R.id.themeColorInner).performClick() // Dark
        screen.findViewById<SeekBar>(R.id.widgetOpacitySeekBar).progress = 40
        screen.findViewById<View>(R.id.textSizeBig).performClick()
        screen.findViewById<View>(R.id.ok3).performClick()
        // Runs the posted widget update before the views are read.
        WidgetHost.idle()

        val view = WidgetHost.view(widgetId)
        // The progress of 40 becomes 0.4 × 255 = 102 after truncation.
        assertEquals((0.4f * 255).toInt(), view.findViewById<ImageView>(R.id.toolbarWidgetTopBg).imageAlpha)
        assertEquals(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, screen.resources.displayMetrics),
            view.findViewById<TextView>(R.id.textView53).textSize
        )
        assertEquals(
            R.drawable.ic_add_white,
            shadowOf(view.findViewById<ImageView>(R.id.toolbarWidgetAddNew).drawable).createdFromResId
        )
        // The widget that was not configured keeps its full alpha.
        assertEquals(255, WidgetHost.view(other).findViewById<ImageView>(R.id.toolbarWidgetTopBg).imageAlpha)
    }
}
