/*
 * Supplies the rows of a home-screen note list widget. The service hands each request's intent to
 * a factory. On every data-set change the factory reloads notes from the database, narrowed to the
 * tag or category bound to that widget id, and reads that widget's theme and text sizes. The host
 * then asks for the count and for each row. Rows are built from the cached list, parsing the HTML
 * summary and decoding a downsampled thumbnail on first bind. Both results are kept on the item
 * until the next reload or destroy, when the bitmaps are recycled.
 */
package com.za.marknote.widget.noteListWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.widget.noteListWidget.bean.NoteWidgetItem
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.constant.WidgetStyle
import com.za.marknote.widget.util.constant.WidgetTextSize

class NoteListWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(
            applicationContext,
            intent
        )
    }

    class ListRemoteFactory(
        private val context: Context,
        private val intent: Intent,
    ) : RemoteViewsFactory {

        /**
         * Snapshot rebuilt by loadData; getCount and getViewAt both read it, so a position only
         * means something until the next reload.
         */
        private val list = arrayListOf<NoteWidgetItem>()
        /**
         * Defaults that stay in use when the intent carries no widget id; otherwise each reload
         * overwrites them from that widget's saved settings.
         */
        private var style =  WidgetStyle.Default
        private var titleSize = WidgetTextSize.Normal.contentTitleSp
        private var contentSize = WidgetTextSize.Normal.contentTextSp
        private var timeSize = WidgetTextSize.Normal.contentTimeSp

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            loadData()
        }

        private fun loadData() {
            // 清空数据
            clearData()

            val dataBase = DataBaseManager.getInstance(context)

            // 展示笔记
            var unfilteredList = dataBase.noteMainThreadDao().getNormalNotes()

            // 获取小插件id
            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

            // -1 is the fallback given to getIntExtra, so without a widget id all normal notes
            // show with the default style and sizes.
            if (appWidgetId != -1) {
                style = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId = appWidgetId)
                WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId).run {
                    titleSize = contentTitleSp
                    contentSize = contentTextSp
                    timeSize = contentTimeSp
                }
                val tag = dataBase.tagMainThreadDao().getByNoteWidgetId(widgetId = appWidgetId)
                // A tag bound to the widget wins over a category. Its notes replace the normal
                // list entirely and are sorted newest first by time. The category path only
                // filters the normal list and keeps its order.
                if (tag != null) {
                    unfilteredList =
                        dataBase.tagCNoteMainThreadDao().getNotesByTagId(tag.tagId!!).orEmpty().values.toList()
                            .sortedByDescending { it.time }
                } else {
                    val cate = dataBase.categoryMainThreadDao().getByWidgetId(widgetId = appWidgetId)
                    val cateId = cate?.id
                    if (null != cateId) {
                        unfilteredList = unfilteredList.filter { it.categoryId == cateId }
                    }
                }
            }
            // sortedByDescending is stable, so pinned notes come first and each group keeps its
            // prior order; times 3, 2, 1 with only the 1 pinned gives 1, 3, 2. Span and bitmap
            // start null and are filled lazily in getViewAt.
            list.addAll( unfilteredList
                .sortedByDescending { it.top }
                .map { NoteWidgetItem(it.id!!, it.data, it.time, it.title, it.text, null, it.imagePath, null, it.haveAudio, it.top) } )
        }

        private fun clearData() = list.let {
            // Bitmaps decoded in getViewAt are recycled before their items are dropped, so a
            // reload or destroy frees them.
            it.forEach { noteWidgetItem -> noteWidgetItem.imageBitmap?.recycle() }
            it.clear()
        }

        override fun onDestroy() {
            clearData()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            // Throws if position is outside 0 until getCount(), as the list may only change inside
            // onDataSetChanged.
            val data = list[position]

            val rv = RemoteViews(context.packageName, R.layout.item_note_list_widget)
            rv.setTextViewText(
                R.id.titleItemNoteWidget,
                if (data.title.isNullOrEmpty()) context.getString(R.string.no_title_placeholder)
                else data.title
            )
            rv.setTextColor(
                R.id.titleItemNoteWidget,
                ContextCompat.getColor(context, style.titleColor)
            )
            rv.setTextViewTextSize(R.id.titleItemNoteWidget, COMPLEX_UNIT_SP, titleSize.toFloat())
            rv.setTextColor(
                R.id.itemNoteTextWidget,
                ContextCompat.getColor(context, style.textColor)
            )
            rv.setTextViewTextSize(R.id.itemNoteTextWidget, COMPLEX_UNIT_SP, contentSize.toFloat())
            rv.setImageViewResource(R.id.dividerNoteListWidget, style.dividerRes)
            rv.setTextViewText(
                R.id.timeItemNoteWidget,
                DateUtils.getRelativeTimeSpanString(context, data.time)
            )
            rv.setTextViewTextSize(R.id.timeItemNoteWidget, COMPLEX_UNIT_SP, timeSize.toFloat())

            rv.setViewVisibility(R.id.audioItemNoteWidget, if (data.haveAudio) View.VISIBLE else View.GONE)
            rv.setViewVisibility(R.id.topIconWidget, if (data.top) View.VISIBLE else View.GONE)

            // 首行摘要先看下有没有，没有生成一下
            if (data.span == null && data.htmlString != null) {
                // The parsed summary is stored on the item, so later binds of the same row skip
                // parsing.
                val parse = HtmlCompat.fromHtml(data.htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                data.span = parse
            }
            rv.setTextViewText(R.id.itemNoteTextWidget, data.span)

            // 缩略图是否可见
            rv.setViewVisibility(
                R.id.imageNoteWidget,
                if (data.imageFileName == null) View.GONE else View.VISIBLE
            )
            // Decoding is skipped when a bitmap is cached, when there is no image, or when the
            // name contains "utilcode.provider". In that last case the image view is still visible
            // but gets no bitmap.
            if (null == data.imageBitmap && data.imageFileName != null && data.imageFileName.contains("utilcode.provider").not()) {
                // BitmapFactory rounds inSampleSize down to a power of two, so 3 acts as 2 and
                // each side of the preview is halved.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                // 拿小预览图
                options.inSampleSize = 3
                // decodeFile returns null when the file cannot be decoded, which leaves the cache
                // empty and retries on the next bind.
                data.imageBitmap = BitmapFactory.decodeFile(
                    NoteSaveManager.getCellPreviewImage(
                        context,
                        data.noteFileName,
                        data.imageFileName
                    ).path,
                    options
                )
            }
            val imageBitmap = data.imageBitmap
            if (null != imageBitmap) {
                rv.setImageViewBitmap(R.id.imageNoteWidget, imageBitmap)
            }
            // The host merges this into the widget's pending intent template, so a tap carries the
            // note id under "id".
            val fillInIntent = Intent()
            fillInIntent.putExtra("id", data.id) // 给每项填充的intent赋值
            rv.setOnClickFillInIntent(
                R.id.itemNoteListWidget,
                fillInIntent
            )
            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            // Returning null lets the host show its default loading view.
            return null
        }

        // 表明列表是否还有其他不同的view，是的话就是2
        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * The id is the row position, not the note id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}
