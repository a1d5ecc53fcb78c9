/*
 * Blocking Room query that reads the TagsAndChecklists rows for one tag_id inside a transaction
 * and maps each link row to its checklist, with pinned rows first and then by descending index.
 */
package com.za.marknote.dataBase.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR

@Dao
interface TagCChecklistMTDao {

    /**
     * @return Map<TagCrossR, PlanListEntity>
     */
    @Transaction
    @Query("select * from TagsAndChecklists where tag_id = :dataId order by pinTop desc, `index` desc")
    fun getParentPlanByTagId(dataId: Int): Map<TagCrossR, PlanListEntity>?

}
