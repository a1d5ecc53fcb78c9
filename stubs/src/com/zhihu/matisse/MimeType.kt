// Stand-in for com.zhihu.matisse.MimeType of the Matisse fork (not served): the image types it picks.
package com.zhihu.matisse

enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = values().toSet()
    }
}
