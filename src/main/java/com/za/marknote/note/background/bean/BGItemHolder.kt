/*
 * Holds the views of one background list item, each looked up once by id when the holder is built;
 * a layout lacking any of these ids fails at construction, since every field is non-null.
 */
package com.za.marknote.note.background.bean

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R

class BGItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.customBg)
    val icon: ImageView = itemView.findViewById(R.id.icon12)
    val card: CardView = itemView.findViewById(R.id.card13)
    val isNew: TextView = itemView.findViewById(R.id.bg_is_new)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar6)
    val deleteIcon: View = itemView.findViewById(R.id.deleteCustomImageIcon)
    val contentBg: View = itemView.findViewById(R.id.contentBg)
}
