/*
 * Offers a fixed set of text-size dimensions, each previewed at its own pixel size, and highlights
 * one selected position. A tap passes the row's dimension resource id to the callback without
 * moving the highlight. setSelection chooses the highlighted row by comparing a pixel size with
 * each dimension.
 */
package com.za.marknote.note.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R

class TextSizeAdapter(val click:(Int)->Unit): RecyclerView.Adapter<TextSizeAdapter.Holder>() {
    class Holder(itemView:View): RecyclerView.ViewHolder(itemView){
        val textView :TextView = itemView.findViewById(R.id.text_size)
    }
    private val list:List<Int> = listOf(
        R.dimen.text_size_12,R.dimen.text_size_14,R.dimen.note_text_size_default,
        R.dimen.text_size_18,R.dimen.text_size_22,R.dimen.text_size_26
    )
    /**
     * Defaults to the second entry.
     */
    private var selectedPosition = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_text_size,parent,false)
            .let { Holder(it) }
        holder.textView.setOnClickListener {
            // getOrNull turns a NO_POSITION (-1) or out-of-range click into null, so the callback
            // is skipped. Otherwise it gets a dimension resource id, not pixels.
            click(list.getOrNull(holder.bindingAdapterPosition)?:return@setOnClickListener)
        }
        return holder
    }

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sizeId = list[position]
        // The labels follow list order, so any change to the list must be mirrored here.
        val txt =  when(position){
            0 -> "12"
            1 -> "14"
            2 -> "16"
            3 -> "18"
            4 -> "22"
            else -> "26"
        }
        val size = holder.itemView.resources.getDimension(sizeId)

        holder.textView.apply {
            text = txt
            // The size is applied in pixels because getDimension has already converted the
            // resource.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
        }
        if (position == selectedPosition)holder.textView.background = AppCompatResources
            .getDrawable(holder.itemView.context,R.drawable.text_style_selected)
        else holder.textView.background = null
    }

    /**
     * The highlighted row is chosen by pixel size alone, and nothing is returned.
     */
    fun setSelection(sizePX:Int,context: Context){
        var index = list.indexOfFirst {
            val a = context.resources.getDimensionPixelOffset(it)
            // A row also matches when sizePX is one below its pixel offset. For example, a
            // dimension of 42px matches both 42 and 41.
            a == sizePX || a == sizePX + 1
        }
        // With no match, indexOfFirst yields -1, which equals no position, so no row is
        // highlighted.
        selectedPosition = index
        notifyDataSetChanged()
    }
}
