/*
 * Pairs an Int id with a nullable list of tag entities.
 */
package com.za.marknote.dataBase.bean

import com.za.marknote.dataBase.entity.TagEntity

data class TagsById(
    val id: Int,
    val tags: List<TagEntity>?
)
