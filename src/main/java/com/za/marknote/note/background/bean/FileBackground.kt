/*
 * Background read from a folder of images, with each image null when its file is absent.
 */
package com.za.marknote.note.background.bean

import java.io.File

data class FileBackground(
    val id: Int,
    val mainBackground: File?,
    val topImage: File?,
    val bottomImage: File?,
    val widgetBg: File?,
    val singleColorInt: Int?,
    val isShowContentBg: Boolean = false,
) : Background
