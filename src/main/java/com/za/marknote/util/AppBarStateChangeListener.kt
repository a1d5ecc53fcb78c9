/*
 * Maps each vertical offset to a state: zero is expanded, an offset whose size reaches the total
 * scroll range is collapsed, and anything else is idle. onStateChanged runs only when the new
 * state differs from currentState, e.g. -150 with a range of 150 collapses. A null layout is never
 * collapsed.
 */
package com.za.marknote.util

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Reports when an AppBarLayout becomes fully expanded, fully collapsed or in between.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State { EXPANDED, COLLAPSED, IDLE }

    var currentState = State.IDLE
        private set

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            appBarLayout != null && abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
}
