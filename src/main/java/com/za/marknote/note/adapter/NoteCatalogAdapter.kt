/*
 * Shows a note's heading catalog as a RecyclerView list. Each row's NoteBean, indent and style
 * come from the level TreeModel reports for that position, and the row count also comes from
 * TreeModel instead of the raw list size. Tapping a row stores it as selected, repaints all rows
 * so only the matching one is highlighted, then passes the bean to the click callback. Every list
 * change also forces a full refresh.
 */
package com.za.marknote.note.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.note.presenter.TreeModel
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.dp
import com.za.marknote.util.updateVisibility

class NoteCatalogAdapter(private val click: (NoteBean) -> Unit) :
    ListAdapter<NoteBean, NoteCatalogAdapter.Holder>(MyDiff) {

    /**
     * Each bound item is compared with this through MyDiff.areItemsTheSame, so highlighting
     * follows content, titleLevel and index rather than object identity; beSelected replaces it.
     */
    private var selectedItem:NoteBean = NoteBean(2,"")


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.textView4)
        val hideIcon: ImageView = itemView.findViewById(R.id.hideIcon3)
    }

    /**
     * The count can differ from currentList.size, so onBindViewHolder maps each position through
     * the same TreeModel.
     */
    override fun getItemCount(): Int = treeModel.getShowNodeSize(currentList)

    private val treeModel = TreeModel()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_note_catalog, parent, false)
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        val list = currentList
        val pair = treeModel.getShowItemByPosition2(list, position)
        // When TreeModel yields no pair for a position, the first list item is drawn at level 1.
        val item = pair?.first ?: currentList.first()
        val level = pair?.second ?: 1
        // The indent grows 15dp per level below the top: level 1 gets 0, and level 3 gets 30dp,
        // applied as left padding on the icon.
        val padding = (15.dp * (level - 1))
        holder.hideIcon.apply { setPadding(padding, paddingTop, paddingRight, paddingBottom) }

        // The icon is shown only for items that have child nodes.
        holder.hideIcon.updateVisibility(!item.childNodes.isNullOrEmpty())

        holder.text.setTextColor(
            ContextCompat.getColor(
                context, when (level) {
                    1 -> R.color.black
                    2 -> R.color.black333
                    else -> R.color.black666
                }
            )
        )

        if (MyDiff.areItemsTheSame(selectedItem,item)){
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(context,R.color.text_style_selected)
            )
        }else{
            holder.itemView.background = null
        }

        // Only top-level rows are bold.
        holder.text.typeface = if (level == 1) Typeface.defaultFromStyle(Typeface.BOLD)
        else Typeface.DEFAULT

        // toString keeps just the plain text of the converted HTML, so no spans reach the row.
        holder.text.text = HtmlUtils.fromHtml(context, item.content).toString()
        holder.itemView.setOnClickListener {
            beSelected(item)
            click(item)
        }
    }

    fun beSelected(item:NoteBean){
        selectedItem = item
        // A full refresh is needed because the previously highlighted row's position is not
        // tracked, and it must lose its background.
        notifyDataSetChanged()
    }

    object MyDiff : ItemDiff<NoteBean>() {
        override fun areItemsTheSame(oldItem: NoteBean, newItem: NoteBean): Boolean {
            // All three fields must match, so two headings with the same text but a different
            // index or level count as different rows.
            return oldItem.content == newItem.content && oldItem.titleLevel == newItem.titleLevel && oldItem.index == newItem.index
        }

        override fun areContentsTheSame(oldItem: NoteBean, newItem: NoteBean): Boolean {
            return oldItem == newItem && oldItem.content == newItem.content
        }
    }

    override fun onCurrentListChanged(
        previousList: MutableList<NoteBean>,
        currentList: MutableList<NoteBean>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Diff notifications refer to currentList positions, which do not line up with the rows
        // TreeModel shows, so every row is rebound instead.
        notifyDataSetChanged()
    }

}
