/*
 * Marks a plan done on one date; the composite key keeps one row per plan per day.
 */
package com.za.marknote.dataBase.entity

import androidx.room.Entity

@Entity(primaryKeys = ["planId","year","month","day"],
    tableName = "repeatDone")
data class RepeatDoneEntity(
    val planId:Int,
    val year:Int,
    val month:Int,
    val day:Int)
