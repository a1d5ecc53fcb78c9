/*
 * Gson-serialized settings of a file background; @Keep preserves field names.
 */
package com.za.marknote.note.background.bean

import androidx.annotation.Keep

@Keep
data class BackgroundConfig(
    val singleColorString: String?,
    var isShowContentBg: Boolean?,
)
