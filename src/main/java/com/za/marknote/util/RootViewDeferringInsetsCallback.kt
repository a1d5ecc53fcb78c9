/*
 * Serves both as the root view's insets listener and as an insets animation callback, and the two
 * roles share the deferring flag and the last view and insets seen. Normally the root is padded
 * for persistent and deferred types together. Once an animation touching a deferred type is
 * prepared, only persistent types pad it. When such an animation ends, the saved insets are
 * dispatched again so the full padding returns.
 */
package com.za.marknote.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the root view for [persistentInsetTypes] and [deferredInsetTypes], but while an animation of
 * a deferred type (the keyboard) runs, leaves that part of the padding to the animating views.
 */
class RootViewDeferringInsetsCallback(
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), OnApplyWindowInsetsListener {
    private var view: View? = null
    private var lastInsets: WindowInsetsCompat? = null
    private var deferring = false

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastInsets = insets
        val types = if (deferring) persistentInsetTypes else persistentInsetTypes or deferredInsetTypes
        val i = insets.getInsets(types)
        v.setPadding(i.left, i.top, i.right, i.bottom)
        // CONSUMED keeps these insets from reaching the children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and deferredInsetTypes != 0) deferring = true
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (deferring && animation.typeMask and deferredInsetTypes != 0) {
            deferring = false
            val v = view
            val insets = lastInsets
            if (v != null && insets != null) v.dispatchApplyWindowInsets(insets.toWindowInsets())
        }
    }
}
