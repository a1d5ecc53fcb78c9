/*
 * Shows a short toast whose text is "1" followed by the notes_moved_to_trash_toast string.
 */
package com.za.marknote.note.activity

import android.content.Context
import android.widget.Toast

import com.za.marknote.R

class MoveToTrashToast(private val context: Context,private val activity: EditNoteActivity) {
    /**
     * Nothing here switches dispatcher, so the toast is shown on the caller's thread.
     */
    suspend operator fun invoke(){
        // 提示消息：笔记已移入回收站
        Toast.makeText(
            context,
           "1" + activity.getString(R.string.notes_moved_to_trash_toast),
            Toast.LENGTH_SHORT).show()
    }
}
