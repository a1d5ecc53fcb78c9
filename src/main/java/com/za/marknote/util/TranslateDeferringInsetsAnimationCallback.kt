package com.za.marknote.util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves [view] up with the keyboard while it animates in or out, by the part of the
 * [deferredInsetTypes] insets that the [persistentInsetTypes] do not already cover.
 */
class TranslateDeferringInsetsAnimationCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
    dispatchMode: Int = DISPATCH_MODE_STOP,
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Only the part of the deferred inset beyond the persistent bars moves the view, and it is
        // clamped at 0. For example, a keyboard bottom of 800 px over a 48 px bar gives a
        // translationY of -752.
        val diff = Insets.subtract(
            insets.getInsets(deferredInsetTypes), insets.getInsets(persistentInsetTypes)
        ).let { Insets.max(it, Insets.NONE) }
        view.translationX = (diff.left - diff.right).toFloat()
        view.translationY = (diff.top - diff.bottom).toFloat()
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // The translation returns to 0 at the end, so the final position must then come from
        // padding or layout.
        view.translationX = 0f
        view.translationY = 0f
    }
}
