/*
 * Flashes the title highlight of the text item at an adapter position: after 500 ms it shows
 * titleBlink, then hides it 900 ms later.
 */
package com.za.marknote.note.activity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun EditNoteActivity.blinkNoteTitle(start: Int) {
    delay(500)
    withContext(Dispatchers.Main) {
        // This is null when no holder is laid out for that position, and then nothing blinks.
        val holder = bind.noteRecycle.findViewHolderForAdapterPosition(start)
        if (holder != null && holder is EditNoteActivity.NoteDetailAdapter.TextHolder) {
            // Show the highlight briefly, then hide it again
            holder.binding.titleBlink.visibility = View.VISIBLE
            withContext(Dispatchers.Default) {
                // The call suspends about 1.4 s in total before returning.
                delay(900)
                withContext(Dispatchers.Main) {
                    holder.binding.titleBlink.visibility = View.GONE
                }
            }
        }
    }
}
