/*
 * Draggable scroll thumb that both follows and drives a RecyclerView's vertical position.
 * bindRecyclerView waits for the list's first layout to record its sizes, then adds a scroll
 * listener that places the button at scrolledY / allHeight of the list height. The same listener
 * measures allHeight off the main thread when scrolling goes idle and hides the button 2.5 seconds
 * later unless notHideButton returns true. Touch handling turns vertical drags into scrollBy calls
 * scaled by allHeight / maxViewY and treats a tap within the touch slop as a click, so drags do
 * nothing until a list is bound.
 */
package com.za.marknote.note.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.util.RecyclerViewUtils
import com.za.marknote.util.getDp

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrollerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Assigning a new job cancels the previous one, so at most one pending hide stays live.
     */
    private var hideJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * 请务必传给我一个不一样的对象
     */
    private var calculateHeightJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * List height in pixels, captured on the first global layout; the button's y is this value
     * times the scroll fraction.
     */
    private var recyclerViewHeight: Float = 0F

    /**
     * Total scrollable distance: measured content height plus vertical padding minus the visible
     * height; while it is 0, onScrolled keeps the button invisible.
     */
    private var allHeight: Int = 0

    /**
     * Lowest y the button may take, which is the list height minus the button height minus
     * getDp(14); it clamps y and is the divisor that scales drags.
     */
    private var maxViewY = 0

    var notHideButton: (() -> Boolean)? = null

    private var barTouchedLastY = 0F

    private var downX = 0F
    private var downY = 0F

    /**
     * Running scroll offset, clamped to 0..allHeight in onScrolled and shifted when allHeight is
     * re-measured.
     */
    private var scrolledY = 0


    /**
     * 按下按钮时不要抬起，不允许中间的滚动触发隐藏
     */
    private var hadScroll = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from intercepting the gesture once the button is pressed.
                parent.requestDisallowInterceptTouchEvent(true)
                hadScroll = false
                barTouchedLastY = y
                downY = y
                downX = event.x
            }
            MotionEvent.ACTION_UP -> {
                // A drag already scrolled the list during this gesture, so the up event only
                // resets the flag and consumes the event.
                if (hadScroll) {
                    hadScroll = false
                    return true
                } else if (
                    abs(event.x - downX) > mSlop ||
                    abs(y - downY) > mSlop
                ) {
                    return super.onTouchEvent(event)
                } else {
                    performClick()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Scrolling starts only after the finger moves past the touch slop from the down
                // position.
                if (abs(y - downY) > mSlop) {
                    bindRecyclerView?.apply {
                        // Maps button travel to content travel: with allHeight 3000 and maxViewY
                        // 600, a 10 px finger move scrolls the list by 50 px.
                        val dy = (y - barTouchedLastY) * allHeight / maxViewY
                        // Cancels any pending hide so the button stays visible while it is
                        // dragged.
                        hideJob?.cancel()
                        scrollBy(0, dy.toInt())
                        hadScroll = true
                        return true
                    }
                }
                barTouchedLastY = y
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    private suspend fun setAllHeight(
        recyclerView: RecyclerView,
        dispatcher: CoroutineContext = Dispatchers.Default
    ) = withContext(dispatcher) {
        val viewAbleHeight = RecyclerViewUtils.measureAllHeight(recyclerView)
        val allHeight = viewAbleHeight +
                recyclerView.paddingTop +
                recyclerView.paddingBottom -
                recyclerView.height
        // When a later measurement changes the total, scrolledY moves by the same amount, keeping
        // its distance from the end: going from 2000 to 2300 adds 300.
        if (this@ScrollerButton.allHeight != 0 && allHeight != this@ScrollerButton.allHeight) {
            scrolledY += allHeight - this@ScrollerButton.allHeight
        }
        this@ScrollerButton.allHeight = allHeight
    }

    private var bindRecyclerView: RecyclerView? = null

    fun calculateAllHeight(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        recyclerView: RecyclerView,
        isReplace: Boolean = false
    ) {
        // Starts a measurement only when none is running, unless isReplace forces one; the setter
        // cancels the job being replaced.
        if (calculateHeightJob == null || calculateHeightJob?.isActive == false || isReplace) {
            calculateHeightJob = lifecycleCoroutineScope.launch {
                setAllHeight(recyclerView)
            }
        }
    }

    fun bindRecyclerView(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        recyclerView: RecyclerView
    ) {
        // Binding the same list again is ignored, so listeners are not added twice.
        if (bindRecyclerView == recyclerView) return
        bindRecyclerView = recyclerView
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerViewHeight = recyclerView.height.toFloat()
                maxViewY = recyclerView.height - height - getDp(14)
                calculateAllHeight(lifecycleCoroutineScope, recyclerView)
                // The listener removes itself, so the size capture and the scroll-listener
                // registration happen once per binding.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Measuring waits for idle and is cancelled while the list scrolls, since
                        // item heights may still change.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            calculateAllHeight(lifecycleCoroutineScope, recyclerView)
                        } else {
                            calculateHeightJob?.cancel()
                        }
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                if (notHideButton?.invoke() == true) {
                                    hideJob?.cancel()
                                } else {
                                    hideJob = lifecycleCoroutineScope.launch {
                                        delay(2500L)
                                        withContext(Dispatchers.Main) {
                                            visibility = INVISIBLE
                                        }
                                    }
                                }
                                // After a drag on the button itself, the hide is cancelled so the
                                // button stays visible.
                                if (hadScroll) hideJob?.cancel()
                            }
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                hideJob?.cancel()
                                visibility = VISIBLE
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // 数值为 0 将不会改动位置
                        if (allHeight == 0) visibility = INVISIBLE
                        else if (dy != 0) {
                            // Example: scrolledY 100, dy 50 and allHeight 1000 give 150 and a
                            // fraction of 0.15, so with list height 800 and maxViewY 700 the
                            // button moves to y = 120.
                            scrolledY = max(min(scrolledY + dy, allHeight), 0)
                            val alpha = scrolledY.toFloat() / allHeight
                            y = min(
                                recyclerViewHeight * alpha,
                                maxViewY
                                    .toFloat()
                            )
                        }
                    }
                })
            }
        })
    }
}
