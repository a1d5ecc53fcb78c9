/*
 * Draws the icon of one geometric shape tool in a small view, using the same drawing helper as the
 * sketch board. Setting geometricType or the light mode redraws the view. Each draw fits the shape
 * into the view bounds minus a padding, with a gray stroke or the given color.
 */
package com.za.lib.drawBoard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.za.lib.drawBoard.bean.DashRectangle
import com.za.lib.drawBoard.helper.SketchViewHelper
import com.za.lib.drawBoard.ui.helpers.dpf

/**
 * 几何图形工具的图标：按 geometricType 画出图形，选中时用画笔颜色
 */
class GeometricView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Values 0 to 11 choose the shape in onDraw; any other value draws nothing.
     */
    var geometricType = 0
        set(value) {
            field = value
            invalidate()
        }

    private val helper = SketchViewHelper()
    private val path = Path()
    private val rect = DashRectangle()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dpf
        color = Color.GRAY
    }

    /**
     * Uses the given color when light is true and falls back to gray otherwise.
     */
    fun setLightMode(light: Boolean, color: Int) {
        paint.color = if (light) color else Color.GRAY
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pad = 8.dpf
        // The frame is recomputed on every draw, so a size change is picked up without other
        // hooks.
        rect.update(pad, pad, width - pad, height - pad)
        // Each branch passes the shared paint and frame; the path-based shapes reuse the single
        // path object.
        when (geometricType) {
            0 -> helper.drawRectangle(canvas, paint, rect, null)
            1 -> helper.drawCircle(canvas, paint, rect, null)
            2 -> helper.drawTriangle(canvas, path, paint, rect, null)
            3 -> helper.drawRATriangle(canvas, path, paint, rect, null)
            4 -> helper.drawLine(canvas, path, paint, rect, null)
            5 -> helper.drawQuadLine(canvas, path, paint, rect, null)
            6 -> helper.drawParallelogram(canvas, path, paint, rect, null)
            7 -> helper.drawEchelon(canvas, path, paint, rect, null)
            8 -> helper.drawDiamond(canvas, path, paint, rect, null)
            9 -> helper.drawPentagon(canvas, path, paint, rect, null)
            10 -> helper.drawLineWithArrow(canvas, path, paint, rect, null)
            11 -> helper.drawCoordinateAxis(canvas, path, paint, rect, null)
        }
    }
}
