package com.za.marknote.note.activity

import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import java.io.File

/**
 * 通过分享Intent分享PDF文件
 */
fun sharePdf(context: EditNoteActivity, outFile: File,activity: EditNoteActivity) {
    // 获取文件的Uri
    val outFileUri: Uri = FileProvider.getUriForFile(
        context,
        "note.notepad.notes.provider",
        outFile
    )

    // 创建分享Intent
    val shareIntent = ShareCompat.IntentBuilder(context)
        .setType("application/pdf") // 设置MIME类型
        .setStream(outFileUri) // 添加PDF文件的Uri
        .intent

    // 启动分享活动
    activity.startActivity(shareIntent)
}
