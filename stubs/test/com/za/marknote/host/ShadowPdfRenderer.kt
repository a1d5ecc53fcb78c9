// Stand-in for android.graphics.pdf.PdfRenderer on the Robolectric host, which has no PDF engine (pdfium):
// Robolectric shadows of PdfRenderer and PdfRenderer.Page that open the document and render its pages
// with Apache PDFBox. Registered in src/test/resources/robolectric.properties (shadows=).
package com.za.marknote.host

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Imitates PdfRenderer and its Page with PDFBox: the renderer loads the whole file into a
 * PDDocument, and each page reaches it through Shadow.extract to draw over the caller's bitmap.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer
    internal lateinit var document: PDDocument
    internal lateinit var renderer: PDFRenderer

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The descriptor stays the caller's to close, as with the real renderer.
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
        renderer = PDFRenderer(document)
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    /**
     * Nothing is checked here, where the real method throws for an index out of range or while
     * another page is still open.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    protected fun close() = document.close()
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var doc: ShadowPdfRenderer
    private var index = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        doc = Shadow.extract(renderer)
        this.index = index
    }

    /** Page size in points, as the crop box shows it after the page's rotation. */
    private fun size(): Pair<Int, Int> {
        val page = doc.document.getPage(index)
        val box = page.cropBox
        return if (page.rotation % 180 == 0) box.width.toInt() to box.height.toInt()
        else box.height.toInt() to box.width.toInt()
    }

    @Implementation
    protected fun getIndex(): Int = index

    @Implementation
    protected fun getWidth(): Int = size().first

    @Implementation
    protected fun getHeight(): Int = size().second

    /** Draws the page over the bitmap: page points mapped by [transform], else scaled to fill [destClip]. */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val w = destination.width
        val h = destination.height
        val clip = destClip ?: Rect(0, 0, w, h)
        val matrix = transform ?: Matrix().apply {
            setScale(clip.width().toFloat() / getWidth(), clip.height().toFloat() / getHeight())
            postTranslate(clip.left.toFloat(), clip.top.toFloat())
        }
        val v = FloatArray(9).also { matrix.getValues(it) }
        val pixels = IntArray(w * h)
        destination.getPixels(pixels, 0, w, 0, 0, w, h)
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, w, h, pixels, 0, w)
        val g = image.createGraphics()
        g.background = Color.WHITE
        g.clipRect(clip.left, clip.top, clip.width(), clip.height())
        g.transform(
            AffineTransform(
                v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X],
                v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]
            )
        )
        synchronized(doc) { doc.renderer.renderPageToGraphics(index, g) }
        g.dispose()
        image.getRGB(0, 0, w, h, pixels, 0, w)
        destination.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /**
     * Empty here, so later calls on a closed page do not throw as they do on the real page.
     */
    @Implementation
    protected fun close() {
    }
}
