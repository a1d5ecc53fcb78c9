/*
 * Holds four nullable string fields: kind, id, name and MIME type.
 */
package com.za.marknote.network.googleDriver.bean

data class DriveCreateResult (
    var kind: String?,
    var id: String?,
    var name: String?,
    var mimeType: String?
)
