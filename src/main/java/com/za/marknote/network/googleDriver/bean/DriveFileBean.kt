/*
 * Describes a Drive file: name, id and modifiedTime are required, parents is nullable but must be
 * passed, and every other field defaults to null.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class DriveFileBean(
        var name: String,
        var parents: ArrayList<String>?,
        var mimeType: String? = null,
        var id: String,
        var kind: String? = null,
        var size: Long? = null,
        var createdTime: String? = null,
        var modifiedTime: String,
        var md5Checksum: String? = null
)
