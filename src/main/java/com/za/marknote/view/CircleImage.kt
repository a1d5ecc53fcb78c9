/*
 * Image view whose touch feedback animates alpha from 0.2 down to 0 over 300 ms, leaving the view
 * invisible at the end.
 */
package com.za.marknote.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private val endAlpha = 0.2f
    private var startAlpha = 0f

    fun startTouchAnimator() {
        val anim = getAnimator()
        anim.setFloatValues(endAlpha, startAlpha)
        anim.start()
    }

    private fun getAnimator(): ObjectAnimator {
        // A new animator is built for each call, and startTouchAnimator overwrites the start and
        // end values passed here.
        val animator = ObjectAnimator.ofFloat(this, "alpha", startAlpha, startAlpha)
        animator.duration = 300
        return animator
    }
}
