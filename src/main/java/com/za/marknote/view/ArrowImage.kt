/*
 * Image view that animates its rotation between 0 and 180 degrees over 230 ms. Its open state is
 * read from the current rotation, so it is true only once the rotation equals 180.
 */
package com.za.marknote.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ArrowImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var opened = false
    private val endValue = 180f

    fun isOpen(): Boolean {
        return rotation == endValue
    }

    fun setOpen(value:Boolean){
        if (isOpen() != value) {
            val anim = getAnimator()
            // The direction comes from the current rotation: from 0 it turns to 180, and from any
            // other angle it turns back to 0.
            if (rotation == 0f) {
                anim.setFloatValues(0f, endValue)
            } else {
                anim.setFloatValues(endValue, 0f)
            }
            anim.addListener(object:AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    opened = value
                }
            })
            anim.start()
        }
    }

    private fun getAnimator(): ObjectAnimator {
        // Both values are replaced in setOpen before the animator starts.
        val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 0f)
        animator.duration = 230
        return animator
    }
}
