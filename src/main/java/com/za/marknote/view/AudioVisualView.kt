/*
 * Scrolling volume meter. updateVolume sets a bar height. While start's animator runs, each frame
 * shifts the bars left by the elapsed time, records that height in the slot at the current scroll
 * position, jitters it and redraws. onDraw wraps bars that leave the left edge back to the right.
 */
package com.za.marknote.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.za.marknote.R
import com.za.marknote.util.getDp
import com.za.marknote.util.getDpf
import kotlin.math.abs

/**
 * 音量波動
 */
class AudioVisualView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val lumpUpPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.blue_500)
    }
    private var waveData = IntArray(LUMP_COUNT + 1)

    private var anim: ValueAnimator? = null
    private var nowVolumeHeight = 0
    private var lumpWidth = 0f
    private var offset = 0f
    private var mxLine = 0f
    private var scaleLine = 0f

    fun updateVolume(db: Int) {
        // Volume 52 maps to 0 and 104 maps to 1, clamped to that range. For example, 78 gives 0.5,
        // so each bar reaches a quarter of the view height on each side of the center.
        var newRadio = (db - 52f) / 52f
        if (newRadio < 0) {
            newRadio = 0f
        }
        if (newRadio > 1f) {
            newRadio = 1f
        }
        nowVolumeHeight = ((measuredHeight / 2f) * newRadio).toInt()
    }

    fun start() {
        anim?.cancel()
        // The animator serves only as a frame ticker: its values are unused, and its infinite
        // repeat keeps the update callbacks coming.
        anim = ValueAnimator.ofInt(0, 0)
        // Scroll speed is the getDpf(100) value per 1000 ms, applied to the real elapsed time so
        // it does not depend on frame rate.
        val roll = getDpf(100) / 1000
        var time = System.currentTimeMillis()
        anim?.addUpdateListener {
            val newTime = System.currentTimeMillis()
            val ms = newTime - time
            val progress = roll * ms
            time = newTime

            val jumpPace = lumpWidth + LUMP_SPACE
            val w = measuredWidth + jumpPace
            offset -= progress
            while (offset < -w) {
                offset += w
            }
            waveData[getNowRecordIndex()] = nowVolumeHeight
            if (nowVolumeHeight > 0) {
                // Adds a random step in [-getDpf(2), getDpf(2)) each frame, floored at zero, so
                // silence stays at zero.
                nowVolumeHeight += (getDpf(4) * Math.random() - getDpf(2)).toInt()
                if (nowVolumeHeight < 0) {
                    nowVolumeHeight = 0
                }
            }
            invalidate()
        }
        anim?.duration = 30
        anim?.repeatMode = ValueAnimator.REVERSE
        anim?.repeatCount = ValueAnimator.INFINITE
        time = System.currentTimeMillis()
        anim?.start()
    }

    fun stop() {
        anim?.cancel()
    }

    fun reset() {
        offset = 0f
        for (i in waveData.indices) {
            waveData[i] = 0
        }
    }

    private fun getNowRecordIndex(): Int {
        val jumpPace = lumpWidth + LUMP_SPACE
        // For example, an offset of -3.5 paces gives index 2, and within the first pace the last
        // slot is used.
        val i = (abs(offset) / jumpPace).toInt() - 1
        if (i < 0) {
            return waveData.size - 1
        }
        return i
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is split into 54 bars and 54 gaps, and the 55th bar is the one wrapping in
        // from the edge.
        lumpWidth = (measuredWidth - (LUMP_COUNT - 1) * LUMP_SPACE) / (LUMP_COUNT - 1f)
        mxLine = -(lumpWidth + LUMP_SPACE)
        scaleLine = measuredWidth - getDpf(20)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = measuredHeight / 2f
        for (i in 0 until LUMP_COUNT) {
            val height = waveData[i]
            var x = offset + i * (lumpWidth + LUMP_SPACE)
            if (x <= mxLine) {
                x += measuredWidth - mxLine
            }
            // Bars left of scaleLine keep their full height. To its right the scale falls
            // linearly, for example to 0.5 halfway to the right edge.
            var scale = (measuredWidth - x) / (measuredWidth - scaleLine)
            if (x < scaleLine) {
                scale = 1f
            }
            canvas.drawRect(
                x,
                centerY - (LUMP_MIN_HEIGHT + height * scale),
                x + lumpWidth,
                centerY + (LUMP_MIN_HEIGHT + height * scale),
                lumpUpPaint
            )
        }
    }

    companion object {
        private val LUMP_SPACE = getDp(2)
        private val LUMP_MIN_HEIGHT = getDp(1)
        private const val LUMP_COUNT = 55
        private const val TAG = "AudioVisualView"
    }
}
