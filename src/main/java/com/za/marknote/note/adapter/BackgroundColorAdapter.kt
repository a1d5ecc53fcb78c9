/*
 * Shows a fixed palette of background colours as selectable swatches and reports the chosen colour
 * through the click callback. Each row paints its swatch from the colour resource at its position.
 * The row at selectedPosition gets an outlined rounded frame. The first entry stands for "no
 * background" and is reported as null. Tapping a row does not move the highlight by itself: the
 * caller must pass the colour back through setSelection, which finds its index and redraws every
 * row.
 */
package com.za.marknote.note.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.util.getDp

class BackgroundColorAdapter(
    val click: (Int?) -> Unit
) : RecyclerView.Adapter<BackgroundColorAdapter.Holder>() {

    /**
     * Index into list of the highlighted swatch. It becomes -1 when setSelection gets a colour
     * that no entry resolves to.
     */
    private var selectedPosition = 0

    private val list = listOf(
        R.color.background, R.color.gray_text_background_color, R.color.red_text_background_color, R.color.green_background_text,
        R.color.blue_background_text, R.color.orange_background_text, R.color.test_background_color_1, R.color.test_background_color_2, R.color.test_background_color_3,
        R.color.test_background_color_4, R.color.test_background_color_5,
    )

    /**
     * One drawable shared by every holder. Only the single selected row uses it at a time, and its
     * stroke is reset on each bind.
     */
    private val selectedBG = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 10f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val holder = Holder(LayoutInflater.from(context).inflate(R.layout.item_text_background, parent, false))

        holder.check.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Position 0 is reported as null, meaning the default background. Any other
                // position is resolved to an ARGB int through the view's context.
                val colorInt = when (position) {
                    0 -> null
                    else -> ContextCompat.getColor(context, list[position])
                }
                click(colorInt)

            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val colorRes = list[position]
        val color = ContextCompat.getColor(holder.itemView.context, colorRes)
        holder.color.setCardBackgroundColor(color)
        if(position == selectedPosition) {
            // The first swatch is outlined in the gray text-background colour rather than its own
            // colour. Every other swatch is outlined in the colour it shows.
            if(position == 0) {
                val color = ContextCompat.getColor(holder.itemView.context, R.color.gray_text_background_color)
                selectedBG.setStroke(getDp(2), color)
            } else {
                selectedBG.setStroke(getDp(2), color)
            }
            holder.check.background = selectedBG
        } else {
            // Recycled holders may still carry the frame from an earlier selected position, so it
            // is cleared here.
            holder.check.background = null
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val color = itemView.findViewById<CardView>(R.id.colorCirle)
        val check = itemView.findViewById<View>(R.id.checkColor)
    }

    /**
     * Resolves each resource and matches it against colorInt, then returns the chosen index. A
     * null colorInt selects 0. A colour with no match gives -1, so no row is framed.
     */
    fun setSelection(colorInt: Int?, context: Context): Int {
        selectedPosition = colorInt?.let { selected ->
            list.indexOfFirst {
                val color = ContextCompat.getColor(context, it)
                color == selected
            }
        } ?: 0
        notifyDataSetChanged()
        return selectedPosition
    }
}
