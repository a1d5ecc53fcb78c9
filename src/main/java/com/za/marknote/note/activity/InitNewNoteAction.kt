/*
 * Wraps EditNoteActivity.initNewNote so it can be called as an extension function.
 */
package com.za.marknote.note.activity

fun EditNoteActivity.runInitNewNote() {
    initNewNote()
}
