/*
 * Fills one grid cell per note from the adapter's list: background, title, HTML-rendered text,
 * relative time, reminder and audio icons, an optional preview image loaded through Glide, and the
 * selection mark. Taps go to the inherited onClick together with the click callback, long presses
 * to beSelectMode, and both receive the cell's selection view.
 */
package com.za.marknote.note.adapter.previewHome

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.za.marknote.databinding.ItemGridStyleBinding
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.util.updateVisibility

/**
 * 网格样式的笔记预览，click 收到笔记 id
 */
class GridStyleAdapter(private val click: (id: Long) -> Boolean) : NoteStyleAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(ItemGridStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        (holder as Holder).bind.apply {
            showBackground(item, imageBgNote)
            // The title view is hidden for a null or empty title, so such cells show only the
            // text.
            titleNoteGridStyle.updateVisibility(!item.title.isNullOrEmpty(), true)
            titleNoteGridStyle.text = item.title
            // A null text is parsed as empty, and compact mode puts a single line break between
            // HTML block elements.
            textNoteGridStyle.text = HtmlCompat.fromHtml(item.text ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            timeNoteGridStyle.text = DateUtils.getRelativeTimeSpanString(context, item.time)
            alarmIcon2.updateVisibility(item.haveReminder, true)
            audioIcon.updateVisibility(item.haveAudio, true)
            imageNoteGridStyle.updateVisibility(item.imagePath != null, true)
            // Only a note with an image path starts a Glide load; the preview comes from
            // NoteSaveManager, using the note's data and that path.
            item.imagePath?.let {
                Glide.with(imageNoteGridStyle)
                    .load(NoteSaveManager.getCellPreviewImage(context, item.data, it))
                    .into(imageNoteGridStyle)
            }
            selectedNoteGridStyle.updateVisibility(isSelected(item), true)
            // Listeners are set again on every bind so they capture this position's item, not the
            // one a recycled view showed before.
            root.setOnClickListener { onClick(item, selectedNoteGridStyle, click) }
            root.setOnLongClickListener {
                beSelectMode(item, selectedNoteGridStyle)
                true
            }
        }
    }

    class Holder(val bind: ItemGridStyleBinding) : RecyclerView.ViewHolder(bind.root)
}
