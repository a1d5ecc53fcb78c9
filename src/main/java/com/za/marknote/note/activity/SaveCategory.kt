/*
 * Inserts the new category through the DAO, closes the dialog on the main thread, then posts the
 * name to data.category.
 */
package com.za.marknote.note.activity

import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.dao.CategoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditNoteActivity.saveCategory(
    dao: CategoryDao,
    newCategory: String,
    dialog: EditTextDialog
) {
    dao.insert(CategoryEntity(newCategory))
    withContext(Dispatchers.Main) {
        dialog.dismiss()
    }
    // postValue may be called off the main thread.
    data.category.postValue(newCategory)
}
