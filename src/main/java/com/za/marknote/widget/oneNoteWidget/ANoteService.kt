/*
 * Supplies the rows of a widget collection that shows one note's text. The factory takes the
 * widget id from its launch intent. On each data refresh it fetches the note bound to that id,
 * skips it if trashed, and keeps its HTML-rendered, trimmed text. The collection then has one row
 * with that text, or none while the text is blank.
 */
package com.za.marknote.widget.oneNoteWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.text.HtmlCompat
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager

class ANoteService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(applicationContext, intent)
    }

    class ListRemoteFactory(
        private val context: Context, private val intent: Intent
    ) : RemoteViewsFactory {
        /**
         * Starts blank, so getCount reports 0 until a refresh finds a note with text.
         */
        private var text: CharSequence = ""
        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            val appWidgetId: Int = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            DataBaseManager.getInstance(context).noteMainThreadDao().getByWidgetId(appWidgetId)
                ?.takeIf { (it.trashTime ?: 0L) == 0L }?.let { item ->
                    item.text?.let {
                        val text: CharSequence = HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                        )
                        this.text = text.trim()
                    }
                }
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return if (text.isNotBlank()) 1 else 0
        }

        override fun getViewAt(position: Int): RemoteViews {
            val row =
                RemoteViews(context.packageName, R.layout.a_note_widget_text)
            row.setTextViewText(R.id.textView5, text)
            // An empty fill-in intent adds nothing, so a tap fires the collection's pending-intent
            // template unchanged.
            row.setOnClickFillInIntent(R.id.textView5, Intent())
            return row
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Ids are positions, which stay stable because there is at most one row.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

    }

}
