/*
 * Shows an image inside padding, clipped to rounded corners, and lets the user resize it by
 * dragging a handle drawn at the bottom-right corner. The handle and border only react after
 * showBorder(true). A drag moves the state through Start, Scaling and End, and every state change
 * reports the current outer size through scaleState. During a drag the view keeps the image's
 * aspect ratio from imageSize, stays within zoomMinWidth and imageMaxWidth, and measures itself to
 * the dragged size. calculateItemHeight gives the matching height for a given width.
 */
package com.za.marknote.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.za.marknote.R
import com.za.marknote.util.getDpf

class ZoomImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(
        context, attrs, defStyleAttr
    ) {
    /**
     * Outer size in px, padding included, set while dragging; zero until the first drag move.
     */
    private var newWidth: Float = 0f
    private var newHeight: Float = 0f
    private val padding: Int = getImagePadding(resources)
    private val cornerRadius: Float = resources.getDimension(R.dimen.note_image_corner)
    /**
     * Extra px added to the handle's hit area beyond its diameter.
     */
    private val space = 17
    /**
     * Width to height of the source image; only their ratio is used here.
     */
    var imageSize: Pair<Int, Int> = 100 to 100
    var imageMaxWidth = 0
    private val zoomMinWidth = getDpf(90)

    var scaleState: ((State, Pair<Int, Int>) -> Unit)? = null
    private var state: State = State.End
        set(value) {
            field = value
            // Reports the size stored by the last move; on Start this is the previous drag's size,
            // or 0 to 0 before any drag.
            scaleState?.invoke(value, newWidth.toInt() to newHeight.toInt())
        }

    private val borderPaint = Paint().apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = 5f
        this.color = ContextCompat.getColor(context, R.color.blue_500)
    }
    private val sizeRodPaint = Paint().apply { this.color = ContextCompat.getColor(context, R.color.blue_500) }
    private val sizeRodRadius = padding.toFloat()
    private var bordershowing: Boolean = false

    private val clipPath = Path()

    init {
        setPadding(padding, padding, padding, padding)
        // Reads the view's maxWidth as a starting limit until setImageMaxWidthMy sets one from the
        // parent width.
        imageMaxWidth = maxWidth
    }

    fun setImageMaxWidthMy(parentWidth: Int) {
        imageMaxWidth = parentWidth - padding * 2
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the dragged size only while the border is shown, so hiding the border lets normal
        // measuring take over again.
        if (bordershowing && newWidth != 0f) {
            setMeasuredDimension(newWidth.toInt(), newHeight.toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The clip is limited by save and restore, so the border and handle drawn below stay
        // unclipped and can extend into the padding.
        canvas.save()
        val right = width.toFloat() - paddingRight
        val bottom = height.toFloat() - paddingBottom
        val rectF = RectF(paddingLeft.toFloat(), paddingTop.toFloat(), right, bottom)
        clipPath.reset()
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW)
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
        canvas.restore()

        if (bordershowing) {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint)
            // The handle sits centred on the inner rect's bottom-right corner, with radius equal
            // to the padding.
            canvas.drawCircle(right, bottom, sizeRodRadius, sizeRodPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Hits only within sizeRodRadius * 2 + space px of the view's right and bottom
                // edges.
                if (bordershowing
                    && x > width.toFloat() - sizeRodRadius * 2 - space && x < width
                    && y > height.toFloat() - sizeRodRadius * 2 - space && y < height
                ) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    state = State.Start
                    return true //放行所有事件
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (state == State.End) {
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                    // The touch x minus the left padding gives the inner width.
                    var newWidth = x - padding
                    if (newWidth > imageMaxWidth) {
                        newWidth = imageMaxWidth.toFloat()
                    }
                    if (newWidth < zoomMinWidth) {
                        newWidth = zoomMinWidth
                    }
                    // Height follows the image ratio; for example, with imageSize 200 to 100,
                    // padding 10 and x 410 within the limits, width 400 gives height 200 and a
                    // measured size of 420 by 220.
                    var newHeight: Float = newWidth * imageSize.second / imageSize.first
                    // For wide images the height can fall below the minimum, so the height is
                    // clamped and the width is recomputed from it.
                    if (newHeight < zoomMinWidth) {
                        newHeight = zoomMinWidth
                        newWidth = newHeight * imageSize.first / imageSize.second
                    }
                    this.newWidth = newWidth + padding * 2
                    this.newHeight = newHeight + padding * 2
                    requestLayout()//这里必须自己去申请layout，不知道为什么并没有自动调用
                    invalidate()
                    state = State.Scaling
                    return true //放行所有事件
                }
            }
            MotionEvent.ACTION_UP -> {
                if (state == State.Scaling) {
                    bordershowing = false
                    invalidate()
                    state = State.End
                    return true //放行所有事件
                }
            }
        }
        return super.onTouchEvent(event)//没有点击到按钮就交给父类处理
    }

    fun showBorder(isShow: Boolean) {
        // While a drag is in progress, a request to hide the border is ignored.
        if (state == State.Scaling && !isShow) {
//          因为重复显示或者重复消除引发的bug
            return
        }
        bordershowing = isShow
//        没有这句不会刷新bordershowing变量
        invalidate()
    }

    enum class State() { Start, Scaling, End }
    companion object {
        fun getImagePadding(resources: Resources): Int {
            return resources.getDimensionPixelOffset(R.dimen.note_image_padding)
        }
        fun calculateItemHeight(resources: Resources, imageSize: Pair<Int, Int>, itemWidth: Int): Int {
            // Integer math; for example, imageSize 200 to 100, item width 420 and padding 10 give
            // 100 * 400 / 200 + 20 = 220.
            return imageSize.second * (itemWidth - getImagePadding(resources) * 2) / imageSize.first + getImagePadding(resources) * 2
        }
    }
}
