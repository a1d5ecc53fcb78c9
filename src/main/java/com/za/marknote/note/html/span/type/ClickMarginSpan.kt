/*
 * Lets a span report whether a point falls on its margin icon.
 */
package com.za.marknote.note.html.span.type

interface ClickMarginSpan {
    fun inIcon(x: Float, y: Float): Boolean
}
