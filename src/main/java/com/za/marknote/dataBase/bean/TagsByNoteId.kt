/*
 * Pairs a Long id with a nullable list of tag entities.
 */
package com.za.marknote.dataBase.bean

import com.za.marknote.dataBase.entity.TagEntity

data class TagsByNoteId(
    val id: Long,
    val tags: List<TagEntity>?
)
