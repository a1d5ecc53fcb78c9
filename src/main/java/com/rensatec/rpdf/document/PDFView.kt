/*
 * Shows a PDF through the tiled image view and adds a crop mode on top of it. While isClipMode is
 * on, touches go to a gesture detector instead of pan and zoom. A rectangle in view coordinates is
 * resized by its corner handles or moved as a whole, and onDraw shades everything outside it.
 * bounds and ctrlBounds are the shared state, and every change goes through layoutBounds or
 * translateBounds so the handles follow the box. cutBitmap maps the box back to source coordinates
 * and renders that area with a new PDFRegionDecoder on the file given to setFile.
 */
package com.rensatec.rpdf.document

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.content.ContextCompat

import com.rensatec.rpdf.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.rensatec.rpdf.utils.ScreenUtils.dp
import com.rensatec.rpdf.utils.ScreenUtils.dpf

import java.io.File
import kotlin.math.max
import kotlin.math.min

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs) {

    companion object {
        private const val TAG: String = "PDFView"

        /**
         * 控制点大小
         */
        private val handleSize = 8.dpf

        /**
         * 裁剪框最小尺寸
         */
        private val cutMinSize = 20.dp
    }

    private val shadeColor = -0x78000000
    private val boundsColor = ContextCompat.getColor(context, R.color.minder_rpdf_ocr_colorAccent)
    private val paint = Paint()

    private val fullPath = Path()
    private val clipPath = Path()
    private val bounds = Rect()

    /**
     * 裁剪框四角控制点区域
     */
    private val ctrlBounds = Array(4) {
        // Indices 0 to 3 hold the top-left, top-right, bottom-right and bottom-left handle areas,
        // rebuilt by updateCtrlBounds.
        RectF()
    }

    /**
     * 裁剪 或 移动 裁剪框
     */
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Part the current gesture started on: 0 to 3 a corner handle, 4 the box interior, -1
            // nothing. It is set on every down and read by onScroll.
            private var clickIndex = -1

            override fun onDown(e: MotionEvent?): Boolean {
                if (e == null) return false
                // Handles are tested before the box, so a touch near a corner resizes rather than
                // moves.
                clickIndex = when {
                    ctrlBounds[0].contains(e.x, e.y) -> {
                        0
                    }
                    ctrlBounds[1].contains(e.x, e.y) -> {
                        1
                    }
                    ctrlBounds[2].contains(e.x, e.y) -> {
                        2
                    }
                    ctrlBounds[3].contains(e.x, e.y) -> {
                        3
                    }
                    bounds.contains(e.x.toInt(), e.y.toInt()) -> {
                        4
                    }
                    else -> -1
                }
                // Returning false on a miss means this view receives no further events of that
                // gesture.
                return clickIndex != -1
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (clickIndex == -1) return false
                if (e2 == null) return false
                // Corners follow the finger's absolute position in e2, not the scroll distance.
                var dx = e2.x.toInt()
                var dy = e2.y.toInt()
                // The view positions of the image's top-left and bottom-right corners bound the
                // box. When the mapping is null, the view's own edges are used instead.
                val s1 = sourceToViewCoord(0f, 0f)
                val s2 = sourceToViewCoord(sWidth.toFloat(), sHeight.toFloat())
                val minX = s1?.x?.toInt() ?: 0
                val minY = s1?.y?.toInt() ?: 0
                val maxX = s2?.x?.toInt() ?: width
                val maxY = s2?.y?.toInt() ?: height

                when (clickIndex) {
                    0 -> {
                        // The dragged corner is first kept at least cutMinSize from the opposite
                        // edges, then clamped into the image; the clamp runs last, so it wins.
                        // With cutMinSize 40 px and right 500, a finger at x 480 gives dx 460.
                        if (bounds.right - dx < cutMinSize) {
                            dx = bounds.right - cutMinSize
                        }
                        if (bounds.bottom - dy < cutMinSize) {
                            dy = bounds.bottom - cutMinSize
                        }
                        dx = if (dx < minX) minX else if (dx > maxX) maxX else dx
                        dy = if (dy < minY) minY else if (dy > maxY) maxY else dy
                        layoutBounds(left = dx, top = dy)
                    }
                    1 -> {
                        // The same two steps, mirrored for the top-right corner: the right edge
                        // keeps its distance from left, the top edge from bottom.
                        if (dx - bounds.left < cutMinSize) {
                            dx = bounds.left + cutMinSize
                        }
                        if (bounds.bottom - dy < cutMinSize) {
                            dy = bounds.bottom - cutMinSize
                        }
                        dx = if (dx < minX) minX else if (dx > maxX) maxX else dx
                        dy = if (dy < minY) minY else if (dy > maxY) maxY else dy
                        layoutBounds(top = dy, right = dx)
                    }
                    2 -> {
                        if (dx - bounds.left < cutMinSize) {
                            dx = bounds.left + cutMinSize
                        }
                        if (dy - bounds.top < cutMinSize) {
                            dy = bounds.top + cutMinSize
                        }
                        dx = if (dx < minX) minX else if (dx > maxX) maxX else dx
                        dy = if (dy < minY) minY else if (dy > maxY) maxY else dy
                        layoutBounds(right = dx, bottom = dy)
                    }
                    3 -> {
                        if (bounds.right - dx < cutMinSize) {
                            dx = bounds.right - cutMinSize
                        }
                        if (dy - bounds.top < cutMinSize) {
                            dy = bounds.top + cutMinSize
                        }
                        dx = if (dx < minX) minX else if (dx > maxX) maxX else dx
                        dy = if (dy < minY) minY else if (dy > maxY) maxY else dy
                        layoutBounds(left = dx, bottom = dy)
                    }
                    4 -> {
                        // distanceX and distanceY are the previous position minus the current one,
                        // so they are negated to move the box with the finger.
                        translateBounds(
                            -distanceX.toInt(),
                            -distanceY.toInt(),
                            minX,
                            minY,
                            maxX,
                            maxY
                        )
                    }
                }
                invalidate()
                return true
            }


        })


    var mFile: File? = null

    /**
     * Switching on places a 160 dp square centred in the view. Switching off keeps bounds but
     * stops drawing them and handling touches for them.
     */
    var isClipMode: Boolean = false
        set(value) {
            field = value
            if (field) {
                val left = width / 2 - 80.dp
                val top = height / 2 - 80.dp
                layoutBounds(
                    left,
                    top,
                    left + 160.dp,
                    top + 160.dp
                )
            }
            invalidate()
        }

    init {
        paint.isAntiAlias = true
        paint.strokeWidth = 1.dpf
        setMinimumTileDpi(120)
        setMinimumScaleType(3)
        // At the smallest zoom a page shows 300 dp wide, since pages are laid out PAGE_WIDTH wide
        // in source pixels.
        minScale = 300.dpf / PDFRegionDecoder.PAGE_WIDTH

    }

    /**
     * Called by PDFRegionDecoder. The served SubsamplingScaleImageView always loads its base layer
     * and has no switch for it, so this has nothing to set.
     */
    fun setHasBaseLayerTiles(hasBaseLayerTiles: Boolean) {}

    /**
     * 设置文件
     */
    fun setFile(file: File, onLoadFinish: () -> Unit) {
        mFile = file
        val uri = ImageSource.uri("")
        // The decoder reads the file passed here; the uri handed to setImage is not opened by it.
        setRegionDecoderFactory { PDFRegionDecoder(this, file, onLoadFinish) }
        setImage(uri)


    }

    /**
     * 裁剪图片
     */
    fun cutBitmap(): Bitmap? {
        val bitmap =
            if (isClipMode) {
                return context?.let {
                    mFile?.let {
                        // A separate decoder, independent of the one the view uses, measures the
                        // pages again in init and is recycled right after decoding.
                        val decoder =
                            PDFRegionDecoder(this, it)
                        decoder.init(context, Uri.EMPTY)
                        // Both corners map into the same stacked, PAGE_WIDTH-wide source space
                        // that decodeRegion expects. If either mapping is null, the result is
                        // null.
                        viewToSourceCoord(bounds.left.toFloat(), bounds.top.toFloat())?.let { s1 ->
                            viewToSourceCoord(bounds.right.toFloat(), bounds.bottom.toFloat())?.let { s2 ->
                                val width = (s2.x - s1.x).toInt()
                                val height = (s2.y - s1.y).toInt()
                                decoder.decodeRegion(
                                    RectF(
                                        s1.x,
                                        s1.y,
                                        s2.x,
                                        s2.y
                                    ).let { r -> Rect().also { out -> r.roundOut(out) } },
                                    (width / 1080).let {
                                        if (it == 0) {
                                            height / 1920
                                        } else {
                                            it
                                        }
                                    }.let {
                                        if (it == 0) {
                                            1
                                        } else {
                                            it
                                        }
                                    }
                                ).apply {
                                    decoder.recycle()
                                }
                            }
                        }
                    }
                }
            } else {
                // Outside clip mode there is no box, so nothing is cropped.
                null
            }
        return bitmap
    }

    /**
     * 布局裁剪框
     */
    private fun layoutBounds(
        left: Int = bounds.left,
        top: Int = bounds.top,
        right: Int = bounds.right,
        bottom: Int = bounds.bottom,
    ) {
        // Every edge change passes through here, so the handle areas are always rebuilt from the
        // new box.
        bounds.set(left, top, right, bottom)
        updateCtrlBounds()
    }

    /**
     * 更新控制点位置
     */
    private fun updateCtrlBounds() {
        ctrlBounds[0].set(
            bounds.left - handleSize, bounds.top - handleSize,
            bounds.left + handleSize, bounds.top + handleSize
        )
        ctrlBounds[1].set(
            bounds.right - handleSize, bounds.top - handleSize,
            bounds.right + handleSize, bounds.top + handleSize
        )
        ctrlBounds[2].set(
            bounds.right - handleSize, bounds.bottom - handleSize,
            bounds.right + handleSize, bounds.bottom + handleSize
        )
        ctrlBounds[3].set(
            bounds.left - handleSize, bounds.bottom - handleSize,
            bounds.left + handleSize, bounds.bottom + handleSize
        )
    }

    /**
     * 移动裁剪框
     */
    private fun translateBounds(
        x: Int,
        y: Int,
        borderLeft: Int,
        borderTop: Int,
        borderRight: Int,
        borderBottom: Int
    ) {
        var dx = x
        var dy = y
        // check bound
        if (bounds.left + dx < borderLeft) {
            dx = borderLeft - bounds.left
        } else if (bounds.right + dx > borderRight) {
            dx = borderRight - bounds.right
        }
        // Vertically the limit is also held within 0..height of the view, so the box stays on
        // screen when the image extends past it.
        if (bounds.top + dy < max(0, borderTop)) {
            dy = max(0, borderTop) - bounds.top
        } else if (bounds.bottom + dy > min(height, borderBottom)) {
            dy = min(height, borderBottom) - bounds.bottom
        }
        bounds.offset(dx, dy)
        updateCtrlBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // fullPath covers the whole view and is rebuilt on each measure for the shade drawn in
        // onDraw.
        fullPath.reset()
        fullPath.moveTo(0F, 0F)
        fullPath.lineTo(measuredWidth.toFloat(), 0F)
        fullPath.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        fullPath.lineTo(0F, measuredHeight.toFloat())
        fullPath.close()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isClipMode) {
            // In clip mode the superclass gets no touches, so panning and zooming are off while
            // cropping.
            gestureDetector.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        if (!isClipMode) {
            super.onDraw(canvas)
            return
        }
        // The page is drawn first, so the shade, outline and handles lie on top of it.
        super.onDraw(canvas)
        canvas.save()
        // draw shade
        clipPath.reset()
        clipPath.addRect(RectF(bounds), Path.Direction.CW)
        // REVERSE_DIFFERENCE leaves fullPath minus the box, so only the area outside the crop is
        // shaded.
        clipPath.op(fullPath, Path.Op.REVERSE_DIFFERENCE)
        paint.style = Paint.Style.FILL
        paint.color = shadeColor
        canvas.drawPath(clipPath, paint)
        // draw bounds rect
        paint.style = Paint.Style.STROKE
        paint.color = boundsColor
        canvas.drawRect(bounds, paint)
        // draw handles
        paint.style = Paint.Style.FILL
        ctrlBounds.forEach {
            canvas.drawOval(it, paint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the image view's loaded state when the view leaves the window.
        recycle()
    }
}
