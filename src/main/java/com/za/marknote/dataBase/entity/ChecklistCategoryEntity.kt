/*
 * Room row for the planListWidgetCategory table. A null categoryId lets SQLite assign the key on
 * insert, and index holds a stored order value.
 */
package com.za.marknote.dataBase.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 手工清单的文件夹
 */
@Entity(tableName = "planListWidgetCategory")
data class ChecklistCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "categoryId") val categoryId: Long?,
    @ColumnInfo(name = "name") val name: String,
    val time: Long,
    val planListWidgetId: Int?,
    @ColumnInfo(name = "index") val index: Int
){
    /**
     * Leaves the id null so Room generates it, stamps the current time, and sets no widget id.
     */
    constructor(name: String, index: Int): this (
        null,
        name,
        System.currentTimeMillis(),
        null,
        index
    )
    constructor(categoryId: Long):
            this (categoryId,"",0L,null, 0)

    companion object{
        /**
         * 收件箱的 id
         */
        const val INBOX_ID = -1L
    }
}
