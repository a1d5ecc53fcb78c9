package com.rensatec.rpdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.ocr.OcrFragment
import com.rensatec.rpdf.document.PDFView
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfFragmentTest {

    class Host : AppCompatActivity(), PdfFragment.PdfResult, OcrFragment.OnOcrFinish {
        var page: Bitmap? = null
        var text: String? = null
        override fun onPdfResult(bitmap: Bitmap, mode: Int) { page = bitmap }
        override fun onOcrFinish(result: String, isContinue: Boolean) { text = result }
    }

    private val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "scan.pdf").also { file ->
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

    private fun waitFor(view: () -> View?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            view()?.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
            Thread.sleep(20)
        }
    }

    /** Opens the PDF, picks the [mode]'th scan choice and frames the page's top part, then confirms. */
    private fun scanTopOfPage(host: Host, mode: Int) {
        val fragment = PdfFragment.newInstance(Uri.fromFile(pdf).toString(), null, null, null)
        fragment.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        val pdfView = root.findViewById<PDFView>(R.id.pdfView)
        waitFor({ root }) { pdfView.isReady && root.findViewById<View>(R.id.fabScan).visibility == View.VISIBLE }

        root.findViewById<View>(R.id.fabScan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content)
            .getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(mode)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The frame starts as a 160dp square in the middle; drag its corners over the top of the page.
        val d = root.resources.displayMetrics.density
        val left = pdfView.width / 2 - 80 * d
        val top = pdfView.height / 2 - 80 * d
        val topLeft = pdfView.sourceToViewCoord(0f, 0f)!!
        val bottomRight = pdfView.sourceToViewCoord(pdfView.sWidth.toFloat(), pdfView.sWidth * 200f / 612)!!
        drag(pdfView, left + 160 * d, top + 160 * d, bottomRight.x, bottomRight.y)
        drag(pdfView, left, top, topLeft.x, topLeft.y)
        root.findViewById<View>(R.id.ivFinish).performClick()
    }

    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0))
    }

    @Test
    fun aFramedRegionIsKeptAsAnImageOrReadAsText() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        scanTopOfPage(host, 0)
        waitFor({ null }) { host.page != null }
        val page = host.page!!
        // A wide strip of the page, with the (black) text on it.
        assertTrue(page.width > page.height)
        assertTrue((0 until page.height step 2).any { y -> (0 until page.width step 2).any { x -> Color.red(page.getPixel(x, y)) < 64 } })

        scanTopOfPage(host, 1)
        var ocr: OcrFragment? = null
        waitFor({ null }) { ocr = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<OcrFragment>().firstOrNull(); ocr != null }
        val text = ocr!!.requireView().findViewById<EditText>(com.rensatec.ocr.R.id.editText)
        waitFor({ null }) { text.text.isNotEmpty() }
        ocr!!.requireView().findViewById<View>(com.rensatec.ocr.R.id.ivFinish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PDF SCAN TEXT", host.text)
    }
}
