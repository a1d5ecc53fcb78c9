/*
 * Fades views in or out through ViewPropertyAnimator, with end actions that run only while the
 * view is still attached to a window.
 */
package com.za.marknote.util.animation

import android.view.View

class SimplyAnimation {
    companion object {
        fun fadeIn(view: View, duration: Long, callback: (() -> Unit)? = null) {
            view.visibility = View.VISIBLE
            // Starts from fully transparent even if the view was partly visible.
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(duration)
                .withEndAction {
                    if (view.isAttachedToWindow) {
                        callback?.invoke()
                    }
                }.setListener(null)
        }

        fun fadeOut(view: View, duration: Long) {
            view.animate().alpha(0f).setDuration(duration)
                .withEndAction {
                    if (view.isAttachedToWindow) {
                        // GONE is set after the fade ends, so the view then takes no layout space.
                        view.visibility = View.GONE
                    }
                }
        }
    }
}
