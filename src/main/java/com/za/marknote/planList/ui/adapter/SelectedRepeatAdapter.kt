/*
 * Lists the repeat choices given to setData and marks the one whose FREQ equals selectedFreq by
 * setting its icon's selected state. A row click only hands the item to click. The highlight
 * changes only when the caller passes a frequency to selectByFreq, which rebinds every row.
 */
package com.za.marknote.planList.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.R
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.bean.DurationItem

/**
 *
 *  展示可选的repeat
 *
 */
class SelectedRepeatAdapter(val click :(DurationItem) -> Unit) : RecyclerView.Adapter<SelectedRepeatAdapter.Holder>(){

    var selectedFreq : FREQ? = null

    private val list = ArrayList<DurationItem>()

    class Holder(itemView :View) :RecyclerView.ViewHolder(itemView){
        val icon = itemView.findViewById<ImageView>(R.id.imageView28)
        val text =itemView.findViewById<TextView>(R.id.textView24)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapter_duration_plan,parent,false)
            .let { Holder(it) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // A null selectedFreq highlights any item whose FREQ is also null.
        holder.icon.isSelected = item.FREQ == selectedFreq
        holder.text.text = item.text
        holder.itemView.setOnClickListener {
            click(item)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the given items into its own list, so later additions or removals in the caller's
     * list are not seen until setData is called again.
     */
    fun setData(data :List<DurationItem>){
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun selectByFreq(freq :FREQ?){
        this.selectedFreq = freq
        notifyDataSetChanged()
    }

}
