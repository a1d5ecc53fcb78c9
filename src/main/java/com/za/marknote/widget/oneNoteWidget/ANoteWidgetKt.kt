/*
 * Unbinds the note attached to a widget id by clearing its widgetId and saving it, using the given
 * DAO or the database singleton's.
 */
@file:JvmName("ANoteWidgetKt")

package com.za.marknote.widget.oneNoteWidget

import android.content.Context
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.dao.NoteDao

suspend fun deleteWidgetId(context: Context, appWidgetId: Int, noteDao: NoteDao?=null) {
    val dao=noteDao?:DataBaseManager.getInstance(context).noteDao()
    dao.getByWidgetId(appWidgetId)?.also {
        it.widgetId = null
        dao.update(it)
    }
}
