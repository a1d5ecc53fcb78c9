/*
 * Binds notes into list rows the same way as the grid cells, and also shows a pin icon for notes
 * marked top. Each row gets its note's background, title, HTML text, relative time, reminder,
 * audio and image indicators and selection mark. Taps and long presses are forwarded to onClick
 * and beSelectMode from NoteStyleAdapter.
 */
package com.za.marknote.note.adapter.previewHome

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.za.marknote.databinding.ItemListStyleBinding
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.util.updateVisibility

/**
 * 列表样式的笔记预览，click 收到笔记 id
 */
class ListStyleAdapter(private val click: (id: Long) -> Boolean) : NoteStyleAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(ItemListStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        (holder as Holder).bind.apply {
            showBackground(item, bgImage3)
            titleNoteListStyle.updateVisibility(!item.title.isNullOrEmpty(), true)
            titleNoteListStyle.text = item.title
            textNoteListStyle.text = HtmlCompat.fromHtml(item.text ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // item.time is read as epoch milliseconds and shown relative to now; for example, a
            // time 7,200,000 ms ago reads as 2 hours ago.
            timeNoteListStyle.text = DateUtils.getRelativeTimeSpanString(context, item.time)
            topListStyleNote.updateVisibility(item.top, true)
            alarmListStyleNote.updateVisibility(item.haveReminder, true)
            audioIconListStyleNote.updateVisibility(item.haveAudio, true)
            imageNoteListStyle.updateVisibility(item.imagePath != null, true)
            item.imagePath?.let {
                Glide.with(imageNoteListStyle)
                    .load(NoteSaveManager.getCellPreviewImage(context, item.data, it))
                    .into(imageNoteListStyle)
            }
            selectedNoteListStyle.updateVisibility(isSelected(item), true)
            root.setOnClickListener { onClick(item, selectedNoteListStyle, click) }
            // Returning true marks the long press as handled, so the click listener does not also
            // fire for it.
            root.setOnLongClickListener {
                beSelectMode(item, selectedNoteListStyle)
                true
            }
        }
    }

    /**
     * onBindViewHolder casts every holder to this type, which holds because onCreateViewHolder
     * creates only Holder.
     */
    class Holder(val bind: ItemListStyleBinding) : RecyclerView.ViewHolder(bind.root)
}
