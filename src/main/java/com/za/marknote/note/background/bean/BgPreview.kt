/*
 * Background preview entry with zip names and URL; @Keep preserves fields.
 */
package com.za.marknote.note.background.bean

import androidx.annotation.Keep

@Keep
data class BgPreview(
    val id: Int,
    val tag: String,
    val previewName: String,
    val previewZip: String,
    val resZipUrl: String,
)
