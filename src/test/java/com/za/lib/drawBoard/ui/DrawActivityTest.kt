/*
 * Tests the drawing board activity by driving its SketchView with synthetic touches sent through
 * the window. It then inspects the stroke history, the text list and the bitmap the view paints
 * without its background. open() starts the activity on a file path in a temporary folder and
 * draws one frame, tool() taps a tool bar entry, and stroke(), tap() and twoFingers() build
 * gestures in the sketch view's own coordinates. The back button triggers a save, and reopening
 * the same path loads what was saved. Each painted-pixel check picks points on or between strokes
 * drawn at known coordinates.
 */
package com.za.lib.drawBoard.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.lib.drawBoard.view.SketchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun open(path: String): DrawActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DrawActivity::class.java)
            .putExtra(DrawActivity.File_Path, path)
        // setup() takes the activity to resumed, and idling then runs posted layout work.
        return Robolectric.buildActivity(DrawActivity::class.java, intent).setup().get().also {
            idle()
            // The first frame, which a device draws before any touch.
            it.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val DrawActivity.sketch get() = findViewById<SketchView>(R.id.sketchView)

    /** Taps a tool in the tool bar: 0 pencil, 1 pen, 2 brush, 3 eraser, 4 geometric, 5 text, 6 sticker. */
    private fun DrawActivity.tool(position: Int) {
        val list = findViewById<RecyclerView>(R.id.toolList)
        // Scrolling first makes the row at that position exist, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tool).performClick()
        idle()
    }

    /** Sends a touch to the window at a point of the sketch view, as a finger would. */
    private fun SketchView.touch(downTime: Long, time: Long, action: Int, x: Float, y: Float) {
        // Adds the view's window offset, so callers pass coordinates in the sketch view's own
        // space. Dispatching at the root sends the event through the whole view hierarchy.
        val at = IntArray(2).also { getLocationInWindow(it) }
        val event = MotionEvent.obtain(downTime, time, action, x + at[0], y + at[1], 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A finger moved in a straight line from (x1, y1) to (x2, y2). */
    private fun SketchView.stroke(x1: Float, y1: Float, x2: Float, y2: Float) {
        val start = SystemClock.uptimeMillis()
        // Sends 21 events 16 ms apart: a down at the start, a move at each twentieth of the way,
        // and an up at the end point.
        val steps = 20
        for (i in 0..steps) {
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                steps -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            touch(start, start + i * 16L, action, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps)
        }
        idle()
    }

    private fun SketchView.tap(x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        touch(now, now, MotionEvent.ACTION_DOWN, x, y)
        touch(now, now + 50, MotionEvent.ACTION_UP, x, y)
        idle()
    }

    /** Two fingers moving in straight lines from `from` to `to`, each {x1, y1, x2, y2}. */
    private fun SketchView.twoFingers(from: FloatArray, to: FloatArray) {
        val at = IntArray(2).also { getLocationInWindow(it) }
        val start = SystemClock.uptimeMillis()
        // Pointer ids 0 and 1, both finger tools.
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(step: Int, action: Int, count: Int, p: FloatArray) {
            val points = Array(count) { MotionEvent.PointerCoords().apply { x = p[2 * it] + at[0]; y = p[2 * it + 1] + at[1]; pressure = 1f } }
            val event = MotionEvent.obtain(start, start + step * 16L, action, count, ids, points, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // Places pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(0, MotionEvent.ACTION_DOWN, 1, from)
        // The sequence is first finger down, second down, ten interpolated moves, second up, then
        // first up. p always holds both fingers, and only its first pair is used when count is 1.
        send(1, MotionEvent.ACTION_POINTER_DOWN or second, 2, from)
        for (i in 1..10) send(1 + i, MotionEvent.ACTION_MOVE, 2, FloatArray(4) { from[it] + (to[it] - from[it]) * i / 10 })
        send(12, MotionEvent.ACTION_POINTER_UP or second, 2, to)
        send(13, MotionEvent.ACTION_UP, 1, to)
        idle()
    }

    private fun DrawActivity.dialog(tag: String) = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view

    /**
     * An alpha above 0 in the background-free bitmap means a stroke covered that pixel.
     */
    private fun SketchView.painted(x: Int, y: Int) = Color.alpha(sketchWithoutBackgroundBitmap.getPixel(x, y)) > 0

    @Test
    fun eachPenTypeDrawsItsStroke() {
        val activity = open(File(tmp.root, "draw1").path)
        // Steel pen, brush (custom pen), then pencil: tapping the pencil first would open its paint dialog.
        listOf(1, 2, 0).forEachIndexed { i, tool ->
            activity.tool(tool)
            activity.sketch.stroke(20f, 40f + 60 * i, 200f, 40f + 60 * i)
        }

        assertEquals(listOf(1, 2, 0), activity.sketch.historyList.map { it.sketchMode.drawType })
        // The rows at y = 40, 100 and 160 are each painted at their midpoint x = 110, while y =
        // 70, between the first two rows, stays clear.
        for (i in 0..2) assertTrue(activity.sketch.painted(110, 40 + 60 * i))
        assertTrue(!activity.sketch.painted(110, 70))
    }

    @Test
    fun pickedColourAndWidthDrawTheNextStroke() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.findViewById<View>(R.id.setPaint).performClick()
        idle()
        val dialog = activity.dialog("paint")!!
        val colours = dialog.findViewById<RecyclerView>(R.id.colorList)
        colours.scrollToPosition(5)
        idle()
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        dialog.findViewById<SeekBar>(R.id.widthSeek).progress = 30
        dialog.findViewById<View>(R.id.frame13).performClick()
        idle()
        activity.sketch.stroke(20f, 60f, 200f, 60f)

        val stroke = activity.sketch.historyList.single()
        assertEquals(Color.parseColor("#0196FD"), stroke.color)
        assertEquals(30, stroke.width)
        // A 30-wide stroke along y = 60 reaches to about y = 75, so y = 72 carries the picked
        // colour and y = 80 stays clear.
        assertEquals(Color.parseColor("#0196FD"), activity.sketch.sketchWithoutBackgroundBitmap.getPixel(110, 72))
        assertTrue(!activity.sketch.painted(110, 80))
    }

    @Test
    fun undoRemovesTheLastStrokeAndRedoBringsItBack() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.sketch.stroke(20f, 40f, 200f, 40f)
        activity.sketch.stroke(20f, 120f, 200f, 120f)

        // Undo removes the later stroke at y = 120, and redo brings it back.
        activity.findViewById<View>(R.id.undo).performClick()

        assertEquals(1, activity.sketch.historyList.size)
        assertTrue(activity.sketch.painted(110, 40))
        assertTrue(!activity.sketch.painted(110, 120))

        activity.findViewById<View>(R.id.redo).performClick()

        assertEquals(2, activity.sketch.historyList.size)
        assertTrue(activity.sketch.painted(110, 120))
    }

    @Test
    fun eraserClearsWhatItCrosses() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.sketch.stroke(20f, 80f, 200f, 80f)
        activity.tool(3)
        activity.sketch.stroke(110f, 20f, 110f, 160f)

        // The eraser stroke is kept in the history too, hence two entries. It crosses the line at
        // (110, 80) and leaves (40, 80) untouched.
        assertEquals(2, activity.sketch.historyList.size)
        assertTrue(!activity.sketch.painted(110, 80))
        assertTrue(activity.sketch.painted(40, 80))
    }

    @Test
    fun geometricRectangleIsCommittedByATouchOutside() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.tool(4)
        activity.sketch.stroke(40f, 40f, 160f, 120f)
        // After the drag the rectangle is only pending; it enters the history when the tap outside
        // commits it.
        assertEquals(0, activity.sketch.historyList.size)

        activity.sketch.tap(250f, 200f)

        val shape = activity.sketch.historyList.single()
        assertEquals(3, shape.sketchMode.modeType)
        assertEquals(0, shape.sketchMode.drawType)
        assertEquals(160f, shape.rectF.right, 0.01f)
        // (100, 40) lies on the top edge of the rectangle from (40, 40) to (160, 120), while (100,
        // 80) inside it stays clear, so only the outline is painted.
        assertTrue(activity.sketch.painted(100, 40))
        assertTrue(!activity.sketch.painted(100, 80))
    }

    @Test
    fun savedDrawingReopensWithTheSameStrokes() {
        val path = File(tmp.root, "draw1").path
        val first = open(path)
        first.sketch.stroke(20f, 60f, 200f, 60f)
        first.tool(1)
        first.sketch.stroke(20f, 120f, 200f, 140f)
        first.findViewById<View>(R.id.back14).performClick()

        // Back saves the drawing, returns OK with the same path, and writes the preview file
        // derived from that path.
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertEquals(path, shadowOf(first).resultIntent.getStringExtra(DrawActivity.File_Path))
        assertTrue(DrawSaveHelper.getPreviewImageFile(path).exists())

        val second = open(path)
        // The stroke history round-trips: the Gson JSON of both lists is identical.
        assertEquals(Gson().toJson(first.sketch.historyList), Gson().toJson(second.sketch.historyList))
        assertTrue(second.sketch.painted(110, 60))

        // Closing without a change keeps the saved drawing and reports nothing new.
        second.findViewById<View>(R.id.back14).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
    }

    @Test
    fun textToolAddsTheTypedTextWhichIsSaved() {
        val path = File(tmp.root, "draw1").path
        val activity = open(path)
        activity.tool(5)
        val dialog = activity.dialog("text")!!
        dialog.findViewById<EditText>(R.id.editText).setText("Hello")
        dialog.findViewById<View>(R.id.ok).performClick()
        idle()

        // OK closes the text dialog and adds the typed text to the sketch; back then saves it, and
        // reopening the path reads it again.
        assertNull(activity.dialog("text"))
        assertEquals("Hello", activity.sketch.textList.single().text)
        activity.findViewById<View>(R.id.back14).performClick()
        assertEquals("Hello", open(path).sketch.textList.single().text)
    }

    @Test
    fun twoFingersZoomAndThenMoveTheBoard() {
        val activity = open(File(tmp.root, "draw1").path)
        fun lastStroke() = activity.sketch.historyList.last().pathPoints.map { it.x }
        // Pinch out, then draw: the finger now covers less of the drawing.
        activity.sketch.twoFingers(floatArrayOf(110f, 100f, 210f, 100f), floatArrayOf(10f, 100f, 310f, 100f))
        activity.sketch.stroke(20f, 60f, 200f, 60f)
        val zoomed = lastStroke()
        // 191 is the x of the final move event, 20 + 180 × 19 / 20. The ratio of that finger span
        // to the recorded stroke's span estimates the zoom.
        val scale = (191f - 20f) / (zoomed.last() - zoomed.first())
        assertTrue("scale $scale", scale > 1.5f)

        // Two fingers moved 60 to the right carry the drawing with them.
        activity.sketch.twoFingers(floatArrayOf(60f, 100f, 260f, 100f), floatArrayOf(120f, 100f, 320f, 100f))
        activity.sketch.stroke(20f, 60f, 200f, 60f)
        // At zoom s, a 60-pixel pan moves the board 60 / s drawing units, so the same finger
        // stroke now starts that much further left in drawing coordinates, within 1 unit.
        assertEquals(zoomed.first() - 60f / scale, lastStroke().first(), 1f)
        // Gestures add no history entries; only the two strokes are recorded.
        assertEquals(2, activity.sketch.historyList.size)
    }
}
