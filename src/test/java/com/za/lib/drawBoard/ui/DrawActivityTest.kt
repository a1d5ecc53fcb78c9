package com.za.lib.drawBoard.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.lib.drawBoard.view.SketchView
import org.junit.Assert.assertEquals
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
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tool).performClick()
        idle()
    }

    /** Sends a touch to the window at a point of the sketch view, as a finger would. */
    private fun SketchView.touch(downTime: Long, time: Long, action: Int, x: Float, y: Float) {
        val at = IntArray(2).also { getLocationInWindow(it) }
        val event = MotionEvent.obtain(downTime, time, action, x + at[0], y + at[1], 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A finger moved in a straight line from (x1, y1) to (x2, y2). */
    private fun SketchView.stroke(x1: Float, y1: Float, x2: Float, y2: Float) {
        val start = SystemClock.uptimeMillis()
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

    private fun SketchView.painted(x: Int, y: Int) = Color.alpha(sketchWithoutBackgroundBitmap.getPixel(x, y)) > 0

    @Test
    fun penStrokeIsDrawn() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.tool(1)
        activity.sketch.stroke(20f, 60f, 200f, 60f)

        assertEquals(1, activity.sketch.historyList.size)
        assertEquals(1, activity.sketch.historyList[0].sketchMode.drawType)
        assertTrue(activity.sketch.painted(110, 60))
        assertTrue(!activity.sketch.painted(110, 120))
    }

    @Test
    fun undoRemovesTheLastStroke() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.sketch.stroke(20f, 40f, 200f, 40f)
        activity.sketch.stroke(20f, 120f, 200f, 120f)

        activity.findViewById<View>(R.id.undo).performClick()

        assertEquals(1, activity.sketch.historyList.size)
        assertTrue(activity.sketch.painted(110, 40))
        assertTrue(!activity.sketch.painted(110, 120))
    }

    @Test
    fun eraserClearsWhatItCrosses() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.sketch.stroke(20f, 80f, 200f, 80f)
        activity.tool(3)
        activity.sketch.stroke(110f, 20f, 110f, 160f)

        assertEquals(2, activity.sketch.historyList.size)
        assertTrue(!activity.sketch.painted(110, 80))
        assertTrue(activity.sketch.painted(40, 80))
    }

    @Test
    fun geometricRectangleIsCommittedByATouchOutside() {
        val activity = open(File(tmp.root, "draw1").path)
        activity.tool(4)
        activity.sketch.stroke(40f, 40f, 160f, 120f)
        assertEquals(0, activity.sketch.historyList.size)

        activity.sketch.tap(250f, 200f)

        val shape = activity.sketch.historyList.single()
        assertEquals(3, shape.sketchMode.modeType)
        assertEquals(0, shape.sketchMode.drawType)
        assertEquals(160f, shape.rectF.right, 0.01f)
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

        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertEquals(path, shadowOf(first).resultIntent.getStringExtra(DrawActivity.File_Path))
        assertTrue(DrawSaveHelper.getPreviewImageFile(path).exists())

        val second = open(path)
        assertEquals(Gson().toJson(first.sketch.historyList), Gson().toJson(second.sketch.historyList))
        assertTrue(second.sketch.painted(110, 60))

        // Closing without a change keeps the saved drawing and reports nothing new.
        second.findViewById<View>(R.id.back14).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
    }
}
