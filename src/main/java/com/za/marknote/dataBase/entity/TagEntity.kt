/*
 * Room entity for a named tag, with optional note-list and plan-list widget ids.
 */
package com.za.marknote.dataBase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TagEntity(
    @PrimaryKey(autoGenerate = true) val tagId:Int?,
    val time:Long,
    val name:String,
    val noteListWidgetId :Int? = null,
    val planListWidgetId : Int? = null,
){
    /**
     * The null tagId lets Room generate the key, and the creation time is taken now.
     */
    constructor(name:String):this(
        null,
        System.currentTimeMillis(),
        name
    )

    constructor(tagId: Int):this(
        tagId,
        0L,
        ""
    )
}
