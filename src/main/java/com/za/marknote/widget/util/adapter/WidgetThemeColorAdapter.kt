/*
 * Shows every WidgetStyle entry as a colour swatch in enum order, with a tick on the selected one.
 * initSelected sets the ticked position from a style and rebinds all rows. A tap hides the tick on
 * every holder bound so far, shows it on the tapped row and passes that style to the click
 * callback.
 */
package com.za.marknote.widget.util.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.R
import com.za.marknote.widget.util.constant.WidgetStyle

class WidgetThemeColorAdapter(
    val click: (WidgetStyle) -> Unit
) : RecyclerView.Adapter<WidgetThemeColorAdapter.Holder>() {

    /**
     * Adapter positions index straight into this list, so position order equals
     * WidgetStyle.entries order.
     */
    private val themeList: List<WidgetStyle> = WidgetStyle.entries.toList()
    private var selectedIndex: Int = 0
    /**
     * Every holder passed to onBindViewHolder is added here, so a tap can reach all rows that may
     * be showing a tick.
     */
    private val visibleHolder = mutableListOf<Holder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.widget_theme_list_item, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        visibleHolder.add(holder)
        val currentTheme = themeList[position]
        // themeColor is a colour resource id, resolved against the row's context before it is
        // applied to the card.
        val currentThemeColor = ContextCompat.getColor(holder.itemView.context, currentTheme.themeColor)
        holder.color.setCardBackgroundColor(currentThemeColor)
        if (position == selectedIndex) {
            holder.selectedIcon.visibility = View.VISIBLE
        } else {
            holder.selectedIcon.visibility = View.GONE
        }
        // Clearing all tracked holders before showing this tick leaves at most one tick visible
        // among them after a tap.
        holder.color.setOnClickListener {
            clearAllSelected()
            holder.selectedIcon.visibility = View.VISIBLE
            click.invoke(currentTheme)
        }
    }

    override fun getItemCount(): Int {
        return themeList.size
    }

    /**
     * Returns the index found, or -1 when the style is not in the list; since no position equals
     * -1, no tick is then shown.
     */
    fun initSelected(color: WidgetStyle): Int {
        selectedIndex = themeList.indexOf(color)
        notifyDataSetChanged()
        return selectedIndex
    }

    private fun clearAllSelected() {
        visibleHolder.forEach { holder ->
            holder.selectedIcon.visibility = View.GONE
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val color: CardView = itemView.findViewById(R.id.themeColorInner)
        val selectedIcon: ImageView = itemView.findViewById(R.id.themeSelectedIcon)
    }
}
