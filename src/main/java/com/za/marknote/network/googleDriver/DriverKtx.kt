/*
 * Lookup helpers over a Drive file listing that tell folders from files by MIME type.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.MimeType

fun DriveFileBean.isFolder(): Boolean {
    return this.mimeType == MimeType.Folder.value
}

/**
 * A null parentId matches any location. Otherwise the entry's parents must contain it, and a null
 * parents list never matches. Returns the first match or null.
 */
fun List<DriveFileBean>.getFolder(name: String, parentId: String? = null): DriveFileBean? {
    return this.find {
        it.name == name && it.isFolder() && if (parentId != null) it.parents?.contains(parentId) == true else true
    }
}

/**
 * Same rule as getFolder but skips folders, so a file and a folder sharing a name are told apart.
 */
fun List<DriveFileBean>.getFile(name: String, parentId: String? = null): DriveFileBean? {
    return this.find {
        it.name == name && !it.isFolder() && if (parentId != null) it.parents?.contains(parentId) == true else true
    }
}

/**
 * Replaces the characters a file or folder name cannot hold with "_".
 */
fun String.formatReplace(): String = replace(Regex("[\\\\/:*?\"<>|]"), "_")
