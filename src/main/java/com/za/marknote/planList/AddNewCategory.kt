/*
 * Adds a checklist category by name: the DAO is first queried for that name, and only a miss leads
 * to an insert and closing the dialog.
 */
package com.za.marknote.planList

import android.content.Context
import android.widget.Toast
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dialog.EditTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 添加分类
 */
suspend fun addNewCategory(
    /** 上下文 */
    context: Context,
    /** 新分类名 */
    newCategoryName:String,
    /** 文本输入框对话框 */
    dialog: EditTextDialog
) {
    val categoryKindDao = DataBaseManager.getInstance(context).categoryPlanDao()
    val findResult = categoryKindDao.getByName(newCategoryName)
    // A found row means the name is taken; the toast is posted through Dispatchers.Main since the
    // caller may run on a background dispatcher.
    if (findResult != null) {
        //输入了同名的分类，提示重命名。
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                dialog.getString(R.string.toast_same_name),
                Toast.LENGTH_SHORT
            ).show()
        }
    } else {
        categoryKindDao.insert(
            ChecklistCategoryEntity(newCategoryName, 0)
        )
        dialog.dismiss()
    }
}
