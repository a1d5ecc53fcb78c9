/*
 * Creates a folder from the add-folder dialog if its name is unused. The duplicate check runs on
 * the caller's dispatcher, then work moves to the main thread; a duplicate only shows a toast and
 * leaves the dialog open.
 */
package com.za.marknote.note

import android.widget.Toast
import com.za.marknote.R
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.bean.Folder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查文件夹名称是否重复
 */
suspend fun NoteListFragment.noteListFragmentAddFolderDialogCheck(newFolderName: String, dialog: EditTextDialog) {
    val flag = data.haveDuplicateFolderName(newFolderName)
    withContext(Dispatchers.Main) {
        if (!flag) {
            // 创建新的文件夹数据
            val folderEntity = CategoryEntity(newFolderName)
            data.insertCategory(folderEntity) { folderId ->
                // 添加数据到内存
                val folder = Folder(folderId, newFolderName, false, 0, null)
                data.addNewFolder(folder)
                dialog.dismiss()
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
