/*
 * Click listener for one image in a note item; each image view gets its own instance bound to that
 * image's position, index, note bean, path, info and file.
 */
package com.za.marknote.note.activity

import android.content.Context
import android.view.View
import com.za.marknote.note.bean.ImageInfo
import com.za.marknote.note.bean.NoteBean
import java.io.File

/**
 * 图片点击监听器，将点击事件交给适配器处理
 */
class NoteImageClickListener(
    private val activity: EditNoteActivity,
    private val adapter: EditNoteActivity.NoteDetailAdapter,
    private val position: Int,
    private val imageIndex: Int,
    private val bean: NoteBean,
    private val context: Context,
    private val path: String,
    private val info: ImageInfo,
    private val file: File
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is added after the stored values.
        adapter.onImageClick(activity, adapter, position, imageIndex, bean, context, path, info, file, v)
    }
}
