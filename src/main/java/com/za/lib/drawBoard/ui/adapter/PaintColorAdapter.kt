/*
 * Shows a fixed palette of seven colors as circles and marks the selected one with a check image.
 * A tap only forwards the color to the click callback; the check moves only when beSelected is
 * called, which rebinds every row.
 */
package com.za.lib.drawBoard.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.ui.helpers.updateVisibility

class PaintColorAdapter(val click: (color: Int) -> Unit) : RecyclerView.Adapter<PaintColorAdapter.Holder>() {
    private val list =
        listOf(
            Color.BLACK,
            Color.parseColor("#F8171D"),
            Color.parseColor("#FAB003"),
            Color.parseColor("#FCE72C"),
            Color.parseColor("#73DB02"),
            Color.parseColor("#0196FD"),
            Color.parseColor("#6A36FD"),
        )
    /**
     * Black, the first palette entry, starts out checked.
     */
    private var selectedColor = list.first()

    fun beSelected(color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val color: ImageView = itemView.findViewById(R.id.colorCirle)
        val check: ImageView = itemView.findViewById(R.id.checkColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_paint_color, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = list[position]
        // Each row builds its own oval drawable filled with the palette color; the 300 by 300 size
        // only sets the drawable's intrinsic size.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setSize(300, 300)
        drawable.setColor(color)
        holder.color.setImageDrawable(drawable)
        // A color passed to beSelected that is not in the palette leaves every check hidden.
        holder.check.updateVisibility(color == selectedColor)
        holder.itemView.setOnClickListener {
            click(color)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
