/*
 * Room data access interface for the category table, with every method suspending so it must be
 * called from a coroutine. Rows are found by id, SQLite rowId or name; insert returns the new
 * row's rowid, and the vararg delete, update and insertSome apply to each entity given.
 */
package com.za.marknote.note.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Update
import com.za.marknote.dataBase.entity.CategoryEntity

@Dao
interface CategoryDao {

    @RewriteQueriesToDropUnusedColumns
    @Insert
    suspend fun insert(category: CategoryEntity):Long

    @RewriteQueriesToDropUnusedColumns
    @Delete
    suspend fun delete(vararg category:CategoryEntity)

    @Query("select * from category")
    suspend fun all():List<CategoryEntity>

    @Query("select * from category where id = :dataId")
    suspend fun getById(dataId:Long):CategoryEntity

    @Query("select * from category order by id ASC")
    suspend fun getAllIds():List<Long>

    @Query("select * from category where rowId = :dataRowId")
    suspend fun getByRowId(dataRowId: Long):CategoryEntity

    @Query("select name from category where id = :dataId")
    suspend fun getNameById(dataId:Long):String

    /**
     * If several categories share the name, Room reads only the first matching row's id.
     */
    @Query("select id from category where name = :name")
    suspend fun getIdByName(name:String):Long

    /**
     * Deletes by id without loading the entity first, unlike delete, which matches entities by
     * primary key.
     */
    @Query("delete from category where id = :dataId")
    suspend fun deleteById(dataId: Long)

    @Update
    suspend fun update(vararg categoryEntity: CategoryEntity)

    @Insert
    suspend fun insertSome(vararg category:CategoryEntity)

}
