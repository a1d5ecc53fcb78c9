/*
 * Places the quick action widget and taps each of its five buttons in turn. Each tap must start
 * the editor with a quick_action int extra equal to the button's index in the list. The order of
 * the list therefore fixes the expected numbers: the first button maps to 0 and the last to 4.
 */
package com.za.marknote.widget.noteToolbarWidget

import com.za.marknote.R
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.widget.WidgetHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoteToolbarWidgetTest {
    @Test
    fun eachQuickActionOpensTheEditorWithItsAction() {
        val widgetId = WidgetHost.place(NoteToolbarWidget::class.java, R.layout.quick_action_widget)
        val buttons = listOf(R.id.add51, R.id.audio5, R.id.addImage11, R.id.addDrawingWidget, R.id.addTodo)
        buttons.forEachIndexed { action, button ->
            WidgetHost.click(widgetId, button)
            // The editor is started on top of its parent screen.
            val started = generateSequence { WidgetHost.nextStarted() }.toList()
            val editor = started.first { it.component?.className == EditNoteActivity::class.java.name }
            assertEquals(action, editor.getIntExtra("quick_action", -1))
        }
    }
}
