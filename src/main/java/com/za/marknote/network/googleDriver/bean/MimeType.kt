/*
 * Maps a file name to a MIME string by the text after its last dot.
 */
package com.za.marknote.network.googleDriver.bean

enum class MimeType(val value: String) {
    Default("application/octet-stream"),
    Folder("application/vnd.google-apps.folder"),
    Json("application/json; charset=UTF-8"),
    Image("image/*"),
    ThreeGpp("video/3gpp"), ;

    companion object {
        fun getMimeType(fileName: String): String {
            // A name without a dot, such as "photo", gives an empty suffix and falls to the else
            // branch.
            var suffix = fileName.substringAfterLast('.', "")
            return when (suffix) {
                "json" -> {
                    Json.value
                }
                "3gpp" -> {
                    ThreeGpp.value
                }
                else -> {
                    Image.value
                }
            }
        }
    }

}
