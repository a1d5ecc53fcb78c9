/*
 * Reloads notes and folders with the view's context. v must be a non-null RecyclerView, or the
 * cast throws.
 */
package com.za.marknote.note

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal suspend fun refreshAfterViewDetached(
    fragment: NoteListFragment,
    v: View?
) {
    val context: Context = (v as RecyclerView).context
    fragment.refreshNotesAndFolders(context)
}
