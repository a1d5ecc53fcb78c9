/*
 * Shows a list of repeat-duration choices and highlights the one whose FREQ equals selectedFreq. A
 * row tap hands its item to the click callback. setData and selectByFreq both redraw every row.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.bean.DurationItem

class SelectedRepeatAdapter(val click: (DurationItem) -> Unit)
    : RecyclerView.Adapter<SelectedRepeatAdapter.Holder>() {

    private val list = arrayListOf<DurationItem>()

    /**
     * While this is null, no row is marked unless an item's FREQ is also null.
     */
    var selectedFreq: FREQ? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.imageView28)
        val text: TextView = itemView.findViewById(R.id.textView24)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_duration_plan, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.apply {
            // Only the row whose FREQ matches the selected one shows as selected.
            icon.isSelected = item.FREQ == selectedFreq
            text.text = item.text
            itemView.setOnClickListener { click(item) }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * appear until setData is called again.
     */
    fun setData(data: List<DurationItem>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so the old and new selections both update.
     */
    fun selectByFreq(freq: FREQ) {
        selectedFreq = freq
        notifyDataSetChanged()
    }
}
