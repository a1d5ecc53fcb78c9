/*
 * Card that takes the touch stream from its children while interceptTouch is set. The first move
 * records a start point. A later move more than 3 px vertically from that point clears
 * interception and calls startDrag, and a release also clears it. Nothing here sets interceptTouch
 * to true, so a caller must set it before the gesture.
 */
package com.za.marknote.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import kotlin.math.abs

class MyCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    var interceptTouch = false
    private var startY = 0f
    private var startX = 0f
    var startDrag: (() -> Unit)? = null
    var click:(()->Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouch
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if(ev != null && interceptTouch){
            when(ev.action){
                MotionEvent.ACTION_MOVE -> {
                    println("MOVE,y:${ev.y}")
                    // A zero startY means no start point yet, so a first move that lands exactly
                    // at y 0 is recorded again on the next move.
                    if(startY == 0.0f){
                        startY = ev.y
                        startX = ev.x
                    }else{
                        val yDiff = abs(ev.y - startY)
                        val xDiff = abs(ev.x - startX)
                        if(yDiff > 3f){
                            notInterceptTouch()
                            startDrag?.invoke()
                            println("Drag")
                        }
                    }
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    notInterceptTouch()
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun performClick():Boolean {
        return super.performClick()
    }

    private fun notInterceptTouch(){
        interceptTouch = false
        startY = 0f
        startX = 0f
    }
}
