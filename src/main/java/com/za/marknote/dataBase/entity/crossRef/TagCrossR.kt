/*
 * Room entity that links an Int id to an Int tagId, with the pair as its primary key.
 */
package com.za.marknote.dataBase.entity.crossRef

import androidx.room.Entity

@Entity(primaryKeys = ["id","tagId"])
data class TagCrossR(
    val id:Int,
    val tagId:Int
)
