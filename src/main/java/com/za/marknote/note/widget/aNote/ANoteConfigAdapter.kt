/*
 * Binds notes into cards for picking one note, showing the title, an inline preview of the HTML
 * body and a check mark on the chosen row. Tapping a card passes the note's id to the click
 * callback. The check mark is read from checkedPosition during each bind, so a change to it shows
 * only after the affected rows are rebound.
 */
package com.za.marknote.note.widget.aNote

import android.content.Context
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
import com.za.marknote.base.BaseRecycleAdapter
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.html.removeSpans

class ANoteConfigAdapter(private val click: (Long) -> Unit) :
    BaseRecycleAdapter<NoteEntity, ANoteConfigAdapter.Holder>() {

    var checkedPosition: Int? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_select_a_note, parent, false)
            .let { Holder(it) }
    }

    override fun bindData(holder: Holder, item: NoteEntity, position: Int, context: Context) {
        val card = holder.card
        // Null means no row is checked; otherwise only the row whose position matches shows as
        // selected.
        holder.checked.isSelected = checkedPosition != null && position == checkedPosition
        card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        card.cardElevation = 3f
        // The fixed string "Title" is shown when the note has no title.
        holder.title.text = (item.title ?: "Title")
        item.text?.let {
            // COMPACT mode separates block elements with single line breaks before the paragraph
            // spans are stripped.
            val spanned = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            val s = SpannableString.valueOf(spanned)
            // strip paragraph styles so the preview renders as plain inline text
            val spannable = s.removeSpans(clazz = ParagraphStyle::class.java)
            holder.textView.text = spannable
        }

        // The listener is set again on every bind so that it captures the id of the note now in
        // this holder.
        card.setOnClickListener { click(item.id!!) }
    }

    /**
     * Looks up the four child views once per inflated row so later binds reuse them.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.titleSelectANote)
        val textView: TextView = itemView.findViewById(R.id.textSelectANote)
        val checked: ImageView = itemView.findViewById(R.id.checkedSelectANote)
        val card: CardView = itemView.findViewById(R.id.cardSelectANote)
    }
}
