/*
 * Shows notes as selectable cards, each with a title and an HTML-rendered body preview. Tapping a
 * card passes that note's id to the click callback. The row whose position equals checkedPosition
 * shows its check mark as selected.
 */
package com.za.marknote.widget.oneNoteWidget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ParagraphStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.html.removeSpans
import com.za.marknote.util.base.BasicRecycleAdapter

class ANoteConfigAdapter(private val click: (Long) -> Unit) :
    BasicRecycleAdapter<NoteEntity, ANoteConfigAdapter.Holder>() {
    /**
     * Position of the selected row, or null when none. bindData only reads it, so rows must be
     * rebound after a change before the mark moves.
     */
    var checkedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_select_a_note, parent, false)
        )
    }

    override fun bindData(holder: Holder, item: NoteEntity, position: Int, context: Context) {
        val card = holder.card
        val checked = holder.checked
        // Selected only when checkedPosition is set and equals this position. For example,
        // checkedPosition 2 marks row 2 and clears the mark on every other row as it binds.
        checked.isSelected = checkedPosition.let {
            it != null && position == it
        }
        card.setCardBackgroundColor(
            ContextCompat.getColor(
                context, R.color.card_background
            )
        )
        card.cardElevation = (3).toFloat()
        // A null title shows the placeholder string.
        holder.title.text = item.title ?: context.getString(R.string.no_title_placeholder)
        item.text?.let {
            val text: CharSequence = HtmlCompat.fromHtml(
                it,
                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
            )
            // removeSpans is given ParagraphStyle, so paragraph-level formatting from the HTML is
            // dropped from the preview.
            val spannableText: Spannable =
                SpannableString.valueOf(text).removeSpans(type = ParagraphStyle::class.java)
            holder.textView.text = spannableText
        }
        card.setOnClickListener {
            // The id is asserted non-null, so every listed note must already have an id or the tap
            // throws.
            click(item.id!!)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.titleSelectANote)
        val textView: TextView = itemView.findViewById(R.id.textSelectANote)
        val checked: ImageView = itemView.findViewById(R.id.checkedSelectANote)
        val card: CardView = itemView.findViewById(R.id.cardSelectANote)
    }
}
