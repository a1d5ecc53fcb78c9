/*
 * Offers paragraph styles (three heading levels and normal text) as tappable labels, each drawn in
 * its own size and weight. The label shown at each position comes from viewText and the style from
 * list, so both lists must keep the same length and order. Clicks hand the style to the callback,
 * and the highlighted row changes only when setSelection is called.
 */
package com.za.marknote.note.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.html.ParagraphHead

class HandLineAdapter(
    val click: (ParagraphHead) -> Unit
) : RecyclerView.Adapter<HandLineAdapter.Holder>() {

    private val list = listOf<ParagraphHead>(
        ParagraphHead.HeadLine.HeadOne, ParagraphHead.HeadLine.HeadTwo,
        ParagraphHead.HeadLine.HeadThree, ParagraphHead.None
    )

    /**
     * Labels matched to list by index.
     */
    private val viewText = listOf("H1", "H2", "H3", "Normal")

    private var selectedItem: ParagraphHead = ParagraphHead.None

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_head_line, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]

        // Headings carry their own dimension resource. Normal text uses the default note text
        // size.
        val textSize = when(item) {
            is ParagraphHead.HeadLine -> item.spRes
            else -> R.dimen.note_text_size_default
        }

        // getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX
        // below.
        val textSizePx = holder.itemView.resources.getDimension(textSize)


        holder.textView.run {
            typeface = when(item) {
                // The typeface is replaced only when it differs from the wanted one. Normal text
                // is plain and every heading is bold.
                ParagraphHead.None -> typeface.run {
                    if(this == Typeface.DEFAULT) this else Typeface.DEFAULT
                }
                else -> typeface.run {
                    if(this == Typeface.DEFAULT_BOLD) this else Typeface.DEFAULT_BOLD
                }
            }

            this.text = viewText[position]
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        }

        if(selectedItem == item) {
            holder.textView.background = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.text_style_selected)
        } else {
            holder.textView.background = null
        }

        holder.textView.setOnClickListener {
            click(item)
        }

    }

    /**
     * Redraws all rows so the previous highlight is removed.
     */
    fun setSelection(paragraphHead: ParagraphHead) {
        selectedItem = paragraphHead
        notifyDataSetChanged()
    }


    class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.handLine)
    }
}
