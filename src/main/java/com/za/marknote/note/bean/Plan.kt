/*
 * A plan entry holding its text and whether it is done.
 */
package com.za.marknote.note.bean

data class Plan(val done: Boolean, val text: String)
