/*
 * Reloads the fragment's notes and folders; the fragment must be attached to a context.
 */
package com.za.marknote.note

suspend fun refreshNotesFromView(fragmentRef: NoteListFragment) {
    fragmentRef.refreshNotesAndFolders(fragmentRef.requireContext())
}
