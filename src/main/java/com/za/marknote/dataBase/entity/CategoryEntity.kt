/*
 * Room row for the categories table, holding a category name, a creation time, a top flag and an
 * optional widget id.
 */
package com.za.marknote.dataBase.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @param id category id
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long?,
    val time: Long,
    @ColumnInfo(name = "category") var category: String,
    var top: Boolean,
    var widgetId: Int?
    ) {
    /**
     * Fills id and time from two separate clock readings, so they may differ by a millisecond. The
     * category starts with top false and no widget id.
     */
    constructor(category: String) :
            this(System.currentTimeMillis(), System.currentTimeMillis(), category, false, null)
}
