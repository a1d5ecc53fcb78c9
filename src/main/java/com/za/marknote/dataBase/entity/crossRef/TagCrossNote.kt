/*
 * Room entity that links a Long id to an Int tagId. The pair together is the primary key, so each
 * link is stored once.
 */
package com.za.marknote.dataBase.entity.crossRef

import androidx.room.Entity

@Entity(primaryKeys = ["id","tagId"])
data class TagCrossNote(
    val id:Long,
    val tagId:Int
){

}
