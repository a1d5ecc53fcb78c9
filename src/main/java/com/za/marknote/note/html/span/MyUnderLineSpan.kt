/*
 * Underline span subtype with no added behaviour, told apart from a plain UnderlineSpan only by
 * its class.
 */
package com.za.marknote.note.html.span

import android.text.style.UnderlineSpan

class MyUnderLineSpan : UnderlineSpan()
