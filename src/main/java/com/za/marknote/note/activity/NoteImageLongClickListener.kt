/*
 * Long-click listener for one image in a note item, bound at creation to that image's position,
 * index, count, zoom view, file, holder and info.
 */
package com.za.marknote.note.activity

import android.content.Context
import android.view.View
import com.za.marknote.note.bean.ImageInfo
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.view.ZoomImage
import java.io.File

/**
 * 图片长按监听器，将长按事件交给适配器处理
 */
class NoteImageLongClickListener(
    private val activity: EditNoteActivity,
    private val bean: NoteBean,
    private val adapter: EditNoteActivity.NoteDetailAdapter,
    private val position: Int,
    private val imageIndex: Int,
    private val count: Int,
    private val image: ZoomImage,
    private val file: File,
    private val holder: EditNoteActivity.NoteDetailAdapter.ImageHolder,
    private val info: ImageInfo,
    private val context: Context
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The adapter's Boolean becomes the long-click result, so the adapter decides whether the
        // event is consumed and the view skips its default long-click handling.
        return adapter.onImageLongClick(
            activity, bean, adapter, position, imageIndex,
            count, image, file, holder, info, context, view
        )
    }
}
