/*
 * Saves a renamed folder: the database is looked up from the dialog's context, and the given
 * CategoryEntity is written through the category DAO's update.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dialog.EditTextDialog

/**
 * 把新的名称更新到数据库
 *
 * @param dialog 修改名字的dialog
 * @param entity 文件夹数据实例
 */
suspend fun noteListFragmentSelectorRenameDialogUpdate(dialog: EditTextDialog, entity: CategoryEntity) {
    val context = dialog.requireContext()
    val categoryDao = DataBaseManager.getInstance(context).categoryDao()
    categoryDao.update(entity)
}
