/*
 * Pairs a tag's id and name with a mutable selection flag.
 */
package com.za.marknote.planList.bean

data class TagSelected(
    val tagId: Int,
    val name: String,
    var isSelected: Boolean,
)
