/*
 * Supplies a widget collection with at most one row, showing the text of the note linked to the
 * widget id carried by the launching intent. onDataSetChanged looks up that note through the
 * main-thread DAO, converts its HTML to trimmed text and stores the result in the text field.
 * getCount and getViewAt then read that field. A tap on the row sends an empty fill-in intent.
 */
package com.za.marknote.note.widget.aNote

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.text.HtmlCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager

class ANoteService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory? {
        return ListRemoteFactory(this.applicationContext, intent)
    }

    class ListRemoteFactory(
        private val context: Context, private val intent: Intent
    ) : RemoteViewsFactory {
        /**
         * Starts empty, so the count is zero until a load finds text.
         */
        private var text: CharSequence = ""

        override fun onCreate() {

        }

        override fun onDataSetChanged() {
            // Falls back to INVALID_APPWIDGET_ID when the intent carries no widget id.
            val appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            val dataBase = DataBaseManager.getInstance(context)
                .noteMainThreadDao()
                .getByWidgetId(appWidgetId)
            // If no note or no text is found, text keeps its previous value.
            dataBase?.text?.let {
                val spanned = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                text = spanned.trim()
            }
        }

        override fun onDestroy() {

        }

        override fun getCount(): Int {
            // Blank text gives zero rows, so the collection shows as empty.
            return if (text.isNotBlank()) 1 else 0
        }

        override fun getViewAt(position: Int): RemoteViews? {
            val remoteViews = RemoteViews(context.packageName, R.layout.a_note_widget_text)
            remoteViews.setTextViewText(R.id.textView5, text)

            // The empty fill-in intent adds no extras when it is merged with the collection's
            // pending intent template.
            val fillIntent = Intent()
            remoteViews.setOnClickFillInIntent(R.id.textView5, fillIntent)
            return remoteViews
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

        override fun hasStableIds(): Boolean {
            // Ids stay stable because there is at most one row, whose id is 0.
            return true
        }
    }
}
