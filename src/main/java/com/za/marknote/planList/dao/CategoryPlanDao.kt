/*
 * Room data access for the category table, using suspend functions. It reads categories either
 * unordered or sorted by the `index` column, renames and reorders them, and looks them up by
 * dataId, rowId or name. It also inserts and deletes categories and checks whether a dataId
 * exists. Both insert methods use ABORT, so a conflicting key makes the call fail rather than
 * replace the existing row.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity

@Dao
interface CategoryPlanDao {
    @Query("select * from category_plan_list_table")
    suspend fun all(): List<ChecklistCategoryEntity>

    @Query("select * from category_plan_list_table order by `index`")
    suspend fun allOrdered(): List<ChecklistCategoryEntity>

    @Query("update category_plan_list_table set name=:newName where dataId=:id")
    suspend fun updateName(id: Long, newName: String)

    /**
     * Room's insert returns the SQLite rowId, so this turns the value returned by insert into the
     * dataId that the other queries filter on.
     */
    @Query("select dataId from category_plan_list_table where rowId=:dataRowId")
    suspend fun getIdByRowId(dataRowId: Long): Long

    /**
     * Changes only the sort position used by allOrdered and leaves other categories' positions
     * untouched.
     */
    @Query("update category_plan_list_table set `index`=:newIndex where dataId=:id")
    suspend fun updateIndex(id: Long, newIndex: Int)

    @Query("select * from category_plan_list_table where dataId=:id")
    suspend fun getById(id: Long): ChecklistCategoryEntity

    @Query("select name from category_plan_list_table where dataId=:id")
    suspend fun getNameById(id: Long): String

    /**
     * Returns null when no category has this name; if several categories share the name, Room
     * reads only the first row.
     */
    @Query("select * from category_plan_list_table where name=:name")
    suspend fun getByName(name: String): ChecklistCategoryEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(checklistCategoryEntity: ChecklistCategoryEntity): Long

    /**
     * Under ABORT, one conflicting entity fails the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSome(vararg checklistCategoryEntity: ChecklistCategoryEntity)

    @Delete
    suspend fun delete(vararg checklistCategoryEntity: ChecklistCategoryEntity)

    /**
     * SQLite exists yields 0 or 1, which Room maps to false or true.
     */
    @Query("select exists(select 1 from category_plan_list_table where dataId=:id)")
    suspend fun checkCategoryExisting(id: Long): Boolean
}
