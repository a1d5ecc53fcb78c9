/*
 * Runs the PDF scan flow from the note editor end to end with native graphics. A one-page PDF is
 * generated with PDFBox, picked through the editor's media menu, rendered by the PDF view, framed
 * and confirmed. scanTopOfPage() does the picking, framing and confirming for one scan choice. The
 * test uses choice 0 to insert an image block and choice 1 to send the region to the OCR screen,
 * then leaves the editor and checks the saved blocks. The editor helpers open, media, result,
 * leave and waitFor are imported from the editor's activity package, and the database is released
 * after each test.
 */
package com.rensatec.rpdf

import com.za.marknote.StartApp
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.ocr.OcrFragment
import com.rensatec.rpdf.document.PDFView
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.activity.leave
import com.za.marknote.note.activity.media
import com.za.marknote.note.activity.open
import com.za.marknote.note.activity.result
import com.za.marknote.note.activity.waitFor
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Built when the test instance is created. PDPage() with no size gives a US Letter page of 612
     * × 792 points, and the text baseline sits 700 points from the bottom, near the top of the
     * page.
     */
    private val pdf = File(app.cacheDir, "scan.pdf").also { file ->
        PDDocument().use { doc ->
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use {
                it.beginText()
                it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 40f)
                it.newLineAtOffset(60f, 700f)
                it.showText("PDF SCAN TEXT")
                it.endText()
            }
            doc.save(file)
        }
    }

    @After
    fun close() = StartApp.forgetDataBase()

    /** Waits while drawing [view], as the screen would, so the PDF view renders its pages. */
    private fun waitDrawn(view: View, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Drawing into an offscreen bitmap is what drives the PDF view's rendering. Sizes are
            // raised to at least 1 because Bitmap.createBitmap rejects a zero dimension, which the
            // view has before layout.
            view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            Thread.sleep(20)
        }
    }

    /** Picks the PDF from the editor's media menu, the [mode]'th scan choice, frames the page's top part and confirms. */
    private fun scanTopOfPage(editor: EditNoteActivity, mode: Int) {
        editor.media(com.za.marknote.R.id.scanPdf)
        // The pick request the editor starts is answered as a successful result carrying the PDF's
        // file URI.
        val request = shadowOf(editor).nextStartedActivity
        editor.result(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        fun shown() = editor.supportFragmentManager.fragments.filterIsInstance<PdfFragment>().singleOrNull()?.view
        waitFor { shown() != null }
        val root = shown()!!
        val pdfView = root.findViewById<PDFView>(R.id.pdfView)
        // Waits, drawing all the while, until the document has loaded and the scan button is
        // visible.
        waitDrawn(root) { pdfView.isReady && root.findViewById<View>(R.id.fabScan).visibility == View.VISIBLE }

        root.findViewById<View>(R.id.fabScan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The choices dialog's content view holds a RecyclerView, and mode is an adapter position
        // in it.
        val list = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content)
            .getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(mode)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The frame starts as a 160dp square in the middle; drag its corners over the top of the page.
        val d = root.resources.displayMetrics.density
        val left = pdfView.width / 2 - 80 * d
        val top = pdfView.height / 2 - 80 * d
        val topLeft = pdfView.sourceToViewCoord(0f, 0f)!!
        // Converts page source coordinates to view coordinates. Since the source width spans 612
        // points, sWidth × 200 / 612 is 200 points of height, so the frame covers the full width
        // and the top 200 points, which include the text line.
        val bottomRight = pdfView.sourceToViewCoord(pdfView.sWidth.toFloat(), pdfView.sWidth * 200f / 612)!!
        // The bottom-right corner is dragged first to the strip's lower right, then the top-left
        // corner to the page origin.
        drag(pdfView, left + 160 * d, top + 160 * d, bottomRight.x, bottomRight.y)
        drag(pdfView, left, top, topLeft.x, topLeft.y)
        root.findViewById<View>(R.id.ivFinish).performClick()
    }

    /**
     * A straight drag: a down, ten evenly spaced moves 10 ms apart, then an up at the end point.
     */
    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0))
    }

    @Test
    fun aFramedRegionGoesIntoTheNoteAsAnImageBlockAndAsItsText() {
        val editor = open()
        scanTopOfPage(editor, 0)
        // Choice 0 adds the framed region to the note as an image block; the wait allows up to 60
        // s.
        waitFor(60) { editor.noteAdapter.positionOf { it.type == NoteConstant.ImageContent } >= 0 }

        scanTopOfPage(editor, 1)
        // The OCR screen is a child fragment, so each fragment's child manager is searched for it.
        fun ocr() = editor.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<OcrFragment>().firstOrNull()?.view
        waitFor(60) { ocr()?.findViewById<EditText>(com.rensatec.ocr.R.id.editText)?.text?.isNotEmpty() == true }
        ocr()!!.findViewById<View>(com.rensatec.ocr.R.id.ivFinish).performClick()

        val blocks = editor.leave()
        assertTrue(blocks.any { it.type == NoteConstant.TextContent && it.content.contains("PDF SCAN TEXT") })
        // The kept region is a wide strip of the page, saved in the note's media folder with the (black) text on it.
        val image = blocks.first { it.type == NoteConstant.ImageContent }.imageList!!.single()
        val page = BitmapFactory.decodeFile(NoteSaveManager.getMediaFile(app, editor.data.id.toString(), image.path).path)
        assertTrue(page.width > page.height)
        // Samples every second pixel in both directions, looking for one with red below 64, that
        // is, the dark text on the page image.
        assertTrue((0 until page.height step 2).any { y -> (0 until page.width step 2).any { x -> Color.red(page.getPixel(x, y)) < 64 } })
    }
}
