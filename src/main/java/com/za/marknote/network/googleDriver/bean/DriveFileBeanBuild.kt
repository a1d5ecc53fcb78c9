/*
 * Mutable description of a Drive file in which only name must be given; parents, mimeType, id,
 * size, timestamps and md5Checksum all default to null.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class DriveFileBeanBuild(
    var name: String?,
    var parents: ArrayList<String>? = null,
    var mimeType: String? = null,
    var id: String? = null,
    var kind:String?=null,
    var size:Long?=null,
    var createdTime:String?=null,
    var modifiedTime:String?=null,
    var md5Checksum:String?=null
)
