/*
 * Presents a PDF file as one tall image for tiled decoding. init opens the file with PdfRenderer,
 * scales every page to PAGE_WIDTH and records where each page ends. decodeRegion uses those ends
 * to pick the pages a requested rectangle crosses and draws them into one white bitmap. The
 * renderer and descriptor opened in init are kept for later decodeRegion calls and closed by
 * recycle.
 */
package com.rensatec.rpdf.document

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.rensatec.rpdf.document.subsamplincscaleimageview.decoder.ImageRegionDecoder
import com.rensatec.rpdf.utils.ScreenUtils.dp

import java.io.File

/**
 * Render Pdf By [android.graphics.pdf.PdfRenderer]
 */
class PDFRegionDecoder(
    private val view: PDFView,
    private val file: File,
    private val onLoadFinish: (() -> Unit)? = null
) : ImageRegionDecoder {

    companion object {
        private const val TAG = "PDFRegionDecoder2"

        /**
         * 页面宽度
         */
        val PAGE_WIDTH = 2160.dp
    }

    private lateinit var descriptor: ParcelFileDescriptor
    private lateinit var renderer: PdfRenderer
    private var pageHeight = 0
    /**
     * Running bottom edge of each page in source pixels. Pages scaled to 1000 and 1200 high give
     * [1000, 2200], and page i spans from entry i-1 (or 0) up to entry i.
     */
    private val pageBottomLine: ArrayList<Int> = ArrayList()

    /**
     * The uri is not read. Any exception while opening or measuring reports a height of 0.
     */
    override fun init(context: Context, uri: Uri): Point {
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(descriptor)
            renderer.let {
                for (i in 0 until it.pageCount) {
                    val page = it.openPage(i)
                    val ratio = PAGE_WIDTH.toFloat() / page.width
                    pageHeight += (page.height * ratio).toInt()
                    pageBottomLine.add(pageHeight)
                    page.close()
                }
            }
            view.setHasBaseLayerTiles(false)
            onLoadFinish?.invoke()
            return Point(PAGE_WIDTH, pageHeight)
        } catch (e: Exception) {
            // unreadable document: report an empty height
        }
        return Point(PAGE_WIDTH, 0)
    }

    override fun decodeRegion(rect: Rect, sampleSize: Int): Bitmap {
        var start = Int.MIN_VALUE
        var end = Int.MAX_VALUE
        var startIndex = 0
        var endIndex = 0
        // Finds the page holding rect.top and the page holding rect.bottom. Bottoms [1000, 2000,
        // 3000] with top 900 and bottom 1500 give pages 0..1. On the last page the limit is
        // Int.MAX_VALUE, so a bottom past the end still selects that page.
        pageBottomLine.forEachIndexed { index, bottom ->
            if (start <= rect.top && rect.top < bottom) {
                startIndex = index
            }
            ++start
            if (start <= rect.bottom && rect.bottom <= bottom)
                endIndex = index

            if (index == pageBottomLine.size - 1) {
                if (start <= rect.bottom && rect.bottom <= end)
                    endIndex = index
            }
            start = bottom
        }
        val bitmap = Bitmap.createBitmap(
            rect.width() / sampleSize, rect.height() / sampleSize, Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).drawColor(Color.WHITE)
        for (index in startIndex..endIndex) {
            // PdfRenderer allows only one open page at a time, so open, render and close all run
            // under one lock.
            synchronized(renderer) {
                renderer.openPage(index).let { page ->
                    val matrix = Matrix()
                    val ratio = (PAGE_WIDTH.toFloat() / page.width)
                    matrix.setScale(ratio / sampleSize, ratio / sampleSize)

                    val baseTop = if (startIndex > 0) pageBottomLine[startIndex - 1] else 0
                    val indexTop = if (index > 0) pageBottomLine[index - 1] else 0
                    // Shifts each page so the rect's top-left lands at the bitmap origin. With top
                    // 900 and sampleSize 1, page 0 starts at y -900 and page 1 (top 1000) at y
                    // 100.
                    matrix.postTranslate(
                        (-rect.left / sampleSize).toFloat(),
                        (-(rect.top - baseTop) / sampleSize + (indexTop - baseTop) / sampleSize).toFloat()
                    )
                    page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    page.close()
                }
            }
        }
        return bitmap
    }

    override fun isReady(): Boolean = pageHeight > 0

    override fun recycle() {
        if (::renderer.isInitialized) renderer.close()
        if (::descriptor.isInitialized) descriptor.close()
        pageHeight = 0
    }
}
