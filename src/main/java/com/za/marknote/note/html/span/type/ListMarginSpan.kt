package com.za.marknote.note.html.span.type

import android.text.style.LeadingMarginSpan

/**
 * Marks a list paragraph (bullet, number, todo); the span sits on the paragraph's leading
 * placeholder char and draws the list mark in the leading margin.
 */
interface ListMarginSpan : LeadingMarginSpan
