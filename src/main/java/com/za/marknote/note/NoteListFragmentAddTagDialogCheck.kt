/*
 * Creates a tag from the add-tag dialog if its name is unused, checking on the caller's dispatcher
 * and then, on the main thread, inserting it or showing a duplicate-name toast.
 */
package com.za.marknote.note

import android.widget.Toast
import com.za.marknote.R
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dialog.EditTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查标签名称是否重复
 */
suspend fun NoteListFragment.noteListFragmentAddTagDialogCheck(newTagName: String, dialog: EditTextDialog) {
    val flag = data.haveDuplicateTagName(newTagName)
    withContext(Dispatchers.Main) {
        if (!flag) {
            // 创建新的tag数据
            val tagEntity = TagEntity(newTagName)
            data.insertTag(tagEntity) { tagId ->
                // 添加数据到内存
                val tag = Tag(tagId, newTagName)
                data.addNewTag(tag)
                dialog.dismiss()
                tagListAdapter.updateView()
            }
        } else {
            Toast.makeText(
                dialog.context,
                dialog.getString(R.string.toast_repeated_name),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
