/*
 * Replaces LinearLayoutManager's smooth scrolling with a scroller that brings the target item to
 * the top edge of the list. The scroller stretches short scrolls to a minimum duration and reports
 * the target position through onStopScroll when the scroll ends.
 */
package com.za.marknote.util

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * [LinearLayoutManager] that always preferentially scrolls items to
 * the top of the viewport (instead of the bottom or other position).
 */
open class LinearLayoutManagerAlwaysScrollTop(context: Context) : LinearLayoutManager(context) {
    var onStopScroll:((position:Int)->Unit)?=null
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        TopSnappedSmoothScroller(recyclerView.context).run {
            targetPosition = position
            startSmoothScroll(this)
        }
    }
    inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
            this@LinearLayoutManagerAlwaysScrollTop.computeScrollVectorForPosition(targetPosition)

        override fun calculateTimeForScrolling(dx: Int): Int {
            // Distances under 700 px are timed as 700 px, so a 100 px scroll takes as long as a
            // 700 px one.
            return super.calculateTimeForScrolling(if (dx < 700) 700 else dx)
        }

        override fun onStop() {
            super.onStop()
            // Runs whenever the scroller stops. onStopScroll is read at that moment, so it may be
            // set after the scroll has started.
            onStopScroll?.invoke(targetPosition)
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
