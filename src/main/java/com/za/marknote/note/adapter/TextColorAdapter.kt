/*
 * Shows a fixed palette of colour resources as circles and marks one selected position with a ring
 * in that row's own colour. Taps report the resolved colour int to the callback but do not move
 * the mark. The caller moves it through setSelection, which maps a colour int back to a palette
 * index.
 */
package com.za.marknote.note.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.util.CircleDrawable
import com.za.marknote.util.dp

class TextColorAdapter(val click:(Int)->Unit):RecyclerView.Adapter<TextColorAdapter.Holder>() {
    class Holder(itemView:View):RecyclerView.ViewHolder(itemView){
        val color: CardView = itemView.findViewById(R.id.colorCirle)
        val check:View = itemView.findViewById(R.id.checkColor)
    }
    /**
     * Defaults to the first palette entry.
     */
    private var selectedPosition:Int = 0
    private val list:List<Int> = listOf(
        android.R.color.widget_edittext_dark, R.color.gray_text_color,R.color.red_text_color,
        R.color.green_text,R.color.blue_text,R.color.orange_text,
        R.color.test_color_1,R.color.test_color_2,R.color.test_color_3,
        R.color.test_color_4,R.color.test_color_5
    )
    /**
     * One drawable is shared, which holds because only the selected row uses it at a time; its
     * stroke is reset to that row's colour on each bind.
     */
    private val selectedBG = CircleDrawable()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val holder = LayoutInflater.from(context)
            .inflate(R.layout.item_text_colour,parent,false)
            .let { Holder(it) }

        holder.check.setOnClickListener {
            // Reads the position at click time so recycled holders report their current row; a
            // NO_POSITION (-1) click is ignored.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val color = list[position]
            // The callback receives a resolved colour int, not the resource id stored in the list.
            click(ContextCompat.getColor(context,color))
        }
        return holder
    }

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        val color = ContextCompat.getColor(holder.itemView.context, item)
        holder.color.setCardBackgroundColor(color)

        // The selected row gets a 2dp ring in its own colour, and every other row has its
        // background cleared so recycled holders lose an old ring.
        if (position == selectedPosition){
            selectedBG.setStroke(2.dp,color)
            holder.check.background = selectedBG
        }else{
            holder.check.background = null
        }
    }
    /**
     * Each resource is resolved with the given context and compared with colorInt. For example, a
     * colour equal to the third entry gives index 2.
     */
    fun setSelection(colorInt:Int?,context: Context):Int{
        var index = 0
        if (colorInt != null){
            val i = list.map { ContextCompat.getColor(context, it) }
                .indexOfFirst { colorInt == it }
            // A null colour, or one not in the palette, falls back to index 0, and that index is
            // both selected and returned.
            if (i != -1)  index = i
        }
        selectedPosition = index
        notifyDataSetChanged()
        return index
    }
}
