/*
 * Moves the fragment's list so its first item is shown.
 */
package com.za.marknote.note

suspend fun scrollListToTop(fragmentRef: NoteListFragment) {
    fragmentRef.binding.list.scrollToPosition(0)
}
