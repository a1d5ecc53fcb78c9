/*
 * Plain holder pairing a tag's numeric id with its editable name.
 */
package com.za.marknote.dataBase.bean

data class Tag (
    val tagId: Int,
    var name: String
)
