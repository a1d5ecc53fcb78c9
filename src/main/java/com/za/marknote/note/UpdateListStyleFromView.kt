/*
 * Passes the given context to the fragment so it reapplies its list style.
 */
package com.za.marknote.note

import android.content.Context

suspend fun updateListStyleFromView(fragmentRef: NoteListFragment, context: Context) {
    fragmentRef.updateListStyle(context)
}
