/*
 * Shows the geometric shape tools as a list and lights up the chosen one in the current color. A
 * tap marks that shape as selected, redraws every row, then reports its type to the click
 * callback.
 */
package com.za.lib.drawBoard.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.bean.SketchConfig
import com.za.lib.drawBoard.view.GeometricView

class GeometricAdapter(private val click: (geoType: Int) -> Unit) : RecyclerView.Adapter<GeometricAdapter.Holder>() {
    private var selectedType = 0
    /**
     * The ArrayList constructor copies the configured tool list, so later changes to that list
     * don't reach these rows.
     */
    private val data = ArrayList(SketchConfig.geometricToolList)
    private var selectedColor = Color.RED
    fun beSelected(geoType: Int) {
        selectedType = geoType
        notifyDataSetChanged()
    }

    fun setSelectedColor(color: Int) {
        this.selectedColor = color
        notifyDataSetChanged()
    }

    class Holder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val geo: GeometricView = itemView.findViewById(R.id.id_geo_tool_item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tool_geometric, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val geo = data[position]
        holder.geo.geometricType = geo.type
        // Only the row whose type matches selectedType is lit; with the starting value 0, a row is
        // lit at first only if some tool's type is 0.
        holder.geo.setLightMode(geo.type == selectedType, selectedColor)
        holder.geo.setOnClickListener {
            beSelected(geo.type)
            click(geo.type)
        }
    }

    override fun getItemCount() = data.size
}
