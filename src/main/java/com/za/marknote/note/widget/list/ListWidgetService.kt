/*
 * Fills a home-screen note list widget with rows built from the note database. The service gives
 * each widget a factory tied to the launching intent. On every data-set change the factory reloads
 * the notes, narrows them to the tag or folder linked to the widget id, puts pinned notes first
 * and caches them as items. getViewAt turns one cached item into a row, building the formatted
 * text and a scaled-down preview bitmap on first use and keeping them on the item. Those bitmaps
 * are recycled on each reload and on destroy.
 */
package com.za.marknote.note.widget.list

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.widget.list.bean.NoteWidgetItem

class ListWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(this.applicationContext, intent)
    }


    class ListRemoteFactory(
        private val context: Context, private val intent: Intent
    ) : RemoteViewsFactory {
        /**
         * Cached rows for this widget; getCount and getViewAt both index into it, so it only
         * changes inside loadData and clearData.
         */
        private val list = ArrayList<NoteWidgetItem>()
        /**
         * Stays Default until a widget id is read, after which it keeps the last style loaded for
         * that id.
         */
        private var style = WidgetStyle.Default

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            loadData()
        }

        private fun loadData() {
            clearData()
            val dataBase = DataBaseManager.getInstance(context)
            val noteDao = dataBase.noteMainThreadDao()
            // Starts with every normal note; the widget binding below may replace or filter this
            // list.
            var notes = noteDao.getNormalNotes()

            // -1 means the intent carried no widget id, so every normal note is shown and no
            // stored style is loaded.
            var widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            if (widgetId != -1) {
                style = SPUtil.loadWidgetStylePref(context, widgetId)
                val tag = dataBase.tagMainThreadDao().getByNoteWidgetId(widgetId)
                // A tag link is checked before a folder link, so a widget bound to a tag shows
                // that tag's notes, newest first.
                if (tag != null) {
                    val tagNoteDao = dataBase.tagCNoteMainThreadDao()
                    notes = tagNoteDao.getNotesByTagId(tag.tagId!!).values.toList().sortedByDescending { it.time }
                } else {
                    val category = dataBase.categoryMainThreadDao().getByWidgetId(widgetId)
                    // With neither a tag nor a folder linked, the list stays unfiltered.
                    category?.id?.let { categoryId ->
                        notes = notes.filter { it.categoryId == categoryId }
                    }
                }
            }
            // The sort is stable and true ranks above false, so pinned notes move to the top while
            // each group keeps its earlier order.
            notes = notes.sortedByDescending { it.top }
            list.addAll(notes.map {
                NoteWidgetItem(
                    it.id!!, it.data, it.time, it.title, it.text, null, it.imagePath, null, it.haveAudio, it.top
                )
            })
        }

        private fun clearData() {
            // Bitmaps are recycled before their items are dropped, which frees their memory at
            // once; a recycled bitmap must not be handed to a view again.
            list.forEach {
                it.imageBitmap?.recycle()
            }
            list.clear()
        }

        override fun onDestroy() {
            clearData()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val item = list[position]

            val rv = RemoteViews(context.packageName, R.layout.item_note_list_widget)

            rv.setTextColor(R.id.titleItemNoteWidget, ContextCompat.getColor(context, style.titleColor))
            rv.setTextColor(R.id.itemNoteTextWidget, ContextCompat.getColor(context, style.textColor))
            rv.setImageViewResource(R.id.dividerNoteListWidget, style.dividerRes)

            rv.setTextViewText(R.id.titleItemNoteWidget, item.title)
            rv.setTextViewText(R.id.timeItemNoteWidget, DateUtils.getRelativeTimeSpanString(context, item.time))
            rv.setViewVisibility(R.id.audioItemNoteWidget, if (item.haveAudio) View.VISIBLE else View.GONE)
            rv.setViewVisibility(R.id.topIconWidget, if (item.top) View.VISIBLE else View.GONE)
            // The formatted text is built once per item and reused on later calls for the same
            // row.
            if (item.span == null && item.htmlString != null) {
                item.span = HtmlCompat.fromHtml(item.htmlString!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            rv.setTextViewText(R.id.itemNoteTextWidget, item.span)

            rv.setViewVisibility(R.id.imageNoteWidget, if (item.imageFileName != null) View.VISIBLE else View.GONE)
            // Decoding happens only when no bitmap is cached yet. Names containing
            // "utilcode.provider" are skipped, so the image view is shown but gets no bitmap.
            if (item.imageBitmap == null && item.imageFileName != null) {
                if (item.imageFileName?.contains("utilcode.provider") != true) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    // Asks the decoder for a subsampled image, which keeps the bitmap sent to the
                    // widget process small.
                    options.inSampleSize = 3
                    val bitmap = BitmapFactory.decodeFile(
                        NoteSaveManager.getCellPreviewImage(
                            context,
                            item.noteFileName,
                            item.imageFileName!!
                        ).path,
                        options
                    )
                    // decodeFile may return null, and the decode is then tried again on the next
                    // call for this row.
                    item.imageBitmap = bitmap
                }
            }
            item.imageBitmap?.let {
                rv.setImageViewBitmap(R.id.imageNoteWidget, it)
            }

            val fillIntent = Intent()
            // The note id travels as the "id" extra; Android merges this fill-in intent into the
            // list's pending-intent template when the row is tapped.
            fillIntent.putExtra("id", item.id)
            rv.setOnClickFillInIntent(R.id.itemNoteListWidget, fillIntent)

            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            // Null makes the widget use its default loading view.
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
