/*
 * One page of a file listing; every field, including files and nextPageToken, defaults to null.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class DriveFileList(
    var kind:String?=null,
    var incompleteSearch:Boolean?=null,
    var files  :ArrayList<DriveFileBean>?=null,
    var nextPageToken:String?=null
)
