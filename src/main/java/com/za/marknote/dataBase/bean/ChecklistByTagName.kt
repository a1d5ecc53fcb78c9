package com.za.marknote.dataBase.bean

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR

/**
 * Embeds one tag row and loads its checklists through the TagCrossR junction: the tag's tagId
 * matches the junction's tagId, and the junction's id matches the checklist's id.
 */
data class ChecklistByTagName(
    @Embedded
    val tag: TagEntity,
    @Relation(
        parentColumn = "tagId",
        entityColumn = "id",
        associateBy = Junction(TagCrossR::class)
    )
    val planList: List<PlanListEntity>,
)
