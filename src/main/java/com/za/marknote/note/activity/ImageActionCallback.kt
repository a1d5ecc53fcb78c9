/*
 * Function object for an image action popup, holding the popup, item position, file, info and
 * image index captured when it is built.
 */
package com.za.marknote.note.activity

import com.za.marknote.note.bean.ImageInfo
import com.za.marknote.note.view.ImageActionPop
import java.io.File

/**
 * 图片操作弹窗的回调，将结果交给适配器处理
 */
class ImageActionCallback(
    private val pop: ImageActionPop,
    private val position: Int,
    private val activity: EditNoteActivity,
    private val file: File,
    private val info: ImageInfo,
    private val adapter: EditNoteActivity.NoteDetailAdapter,
    private val imageIndex: Int
) : (Boolean) -> Unit {
    override fun invoke(f: Boolean) {
        // The popup's Boolean result is passed on unchanged as the last argument.
        adapter.onImageActionConfirmed(pop, position, activity, file, info, adapter, imageIndex, f)
    }
}
