/*
 * Room data access for the plan table, using suspend functions. Plans form a tree through the
 * parent column: a null parent marks a top-level plan, and children point to their parent's id.
 * The queries read plans by category, time range, parent, id or title text, and update the
 * category, level, done state, execution data and reminder. They also insert, update and delete
 * rows, and read a plan's tags through the tag join table.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Update
import com.za.marknote.dataBase.bean.TagsById
import com.za.marknote.dataBase.entity.PlanListEntity

@Dao
interface PlanListDao {
    @Query("select * from plan_table")
    suspend fun all(): List<PlanListEntity>

    /**
     * Returns top-level plans with no category.
     */
    @Query("select * from plan_table where categoryId is null and parent is null")
    suspend fun getNoCategoryParents(): List<PlanListEntity>

    /**
     * Between is inclusive at both ends, so plans exactly at start or end are included.
     */
    @Query("select * from plan_table where executionTime between :start and :end")
    suspend fun getByRangeTime(start: Long, end: Long): List<PlanListEntity>

    @Query("update plan_table set categoryId=:newCategory where dataId=:dataId")
    suspend fun setCategoryId(dataId: Int, newCategory: Long?)

    /**
     * Detaches every plan from the given category, so top-level ones then appear in
     * getNoCategoryParents.
     */
    @Query("update plan_table set categoryId=null where categoryId=:id")
    suspend fun clearCategoryByCategoryId(id: Long)

    @Query("update plan_table set level=:newLevel where dataId=:dataId")
    suspend fun setLevel(dataId: Int, newLevel: Int)

    /**
     * Maps the rowId returned by insert to the plan's dataId.
     */
    @Query("select dataId from plan_table where rowId=:dataRowId")
    suspend fun getIdByRowId(dataRowId: Long): Int

    @Update
    suspend fun update(vararg planListEntity: PlanListEntity)

    @Query("select * from plan_table where parent is null")
    suspend fun getParentEntities(): List<PlanListEntity>

    @Query("select * from plan_table where parent is null and categoryId=:id")
    suspend fun getParentByCategoryId(id: Long): List<PlanListEntity>

    @Query("select * from plan_table where parent is null and categoryId=:id and executionTime between :start and :end")
    suspend fun getParentByCategoryIdInRangeTime(
        id: Long,
        start: Long,
        end: Long
    ): List<PlanListEntity>

    /**
     * Returns only the direct children of the given parent.
     */
    @Query("select * from plan_table where parent=:parentId")
    suspend fun getSonEntities(parentId: Int): List<PlanListEntity>

    @Query("select * from plan_table where id=:dataId")
    suspend fun getById(dataId: Int): PlanListEntity

    /**
     * Room expands the array into the IN list, so an empty array matches nothing.
     */
    @Query("select * from plan_table where id in (:ids)")
    suspend fun getSomeById(ids: IntArray): List<PlanListEntity>

    /**
     * Null categories are filtered out, so the list can be shorter than ids, and it repeats a
     * value when several plans share a category.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("select categoryId from plan_table where id in (:ids) and categoryId is not null")
    suspend fun getCategoryIdByIds(ids: List<Int>): List<Long>

    /**
     * Returns top-level plans that have neither a category nor a widget link.
     */
    @Query("select * from plan_table where categoryId is null and appWidgetId is null and parent is null")
    suspend fun getNoWidgetParent(): List<PlanListEntity>

    /**
     * Removes only the children; the parent row itself stays.
     */
    @Query("delete from plan_table where parent=:parentId")
    suspend fun deleteByParentId(parentId: Int)

    @Query("select id from plan_table where parent=:parentId")
    suspend fun getSonIdsByParentId(parentId: Int): List<Int>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(planListEntity: PlanListEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSome(vararg planListEntity: PlanListEntity)

    @Delete
    suspend fun delete(vararg planListEntity: PlanListEntity)

    /**
     * Marks all children of the parent, but not the parent, as done or not done.
     */
    @Query("update plan_table set done=:isDone where parent=:parentId")
    suspend fun updateSonDone(parentId: Int, isDone: Boolean)

    @Query("update plan_table set executionTime=:newTime where id=:dataId")
    suspend fun updateExecution(dataId: Int, newTime: Long)

    /**
     * The default newTime is evaluated at each call, so it records the moment of the change.
     */
    @Query("update plan_table set done=:isDone, doneChangedTime=:newTime where id=:dataId")
    suspend fun updateDone(dataId: Int, isDone: Boolean, newTime: Long = System.currentTimeMillis())

    /**
     * Returns repeating plans that are not yet done.
     */
    @Query("select * from plan_table where repeatRule not null and done=0")
    suspend fun getRepeatEntities(): List<PlanListEntity>

    /**
     * The key is wrapped in % on both sides for a substring match, so a % or _ inside the key also
     * acts as a wildcard.
     */
    @Query("select * from plan_table where title like '%'||:key||'%'")
    suspend fun search(key: String): List<PlanListEntity>

    @Query("update plan_table set executionTime=:executionTime," +
            "haveHour=:haveHour," +
            "haveReminder=:haveReminder," +
            "repeatRule=:repeatRule " +
            "where id=:dataId")
    /**
     * Overwrites all four date fields at once, so a null executionTime or repeatRule clears that
     * value.
     */
    suspend fun updateDateInfo(
        dataId: Int,
        executionTime: Long?,
        haveHour: Boolean,
        haveReminder: Boolean,
        repeatRule: String?
    )

    /**
     * Joins the plan's tag links to tag_table to get the names, ordered by createTime.
     */
    @Query("select id,tag.tagId,tagName from plan_tag_table as tag inner join tag_table on tag.tagId=tag_table.tagId where id=:dataId order by (createTime)")
    suspend fun getTagsById(dataId: Int): TagsById

    /**
     * Setting reminder to 0 removes the plan from getHaveRemindPlan, which needs reminder>0.
     */
    @Query("update plan_table set reminder=0 where id=:planId")
    suspend fun setNoRemind(planId: Int)
}
