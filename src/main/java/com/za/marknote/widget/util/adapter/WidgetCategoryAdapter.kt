/*
 * Binds CategoryItem rows for a widget's category picker, each showing a type icon, name, item
 * count and check mark. The adapter keeps one selected (type, id) pair set by select(), and each
 * bind compares its row against it. The flags mShowCheckedIcon and mShowTextIcon are read at bind
 * time, so a change shows only on rows bound afterwards. Row taps pass the bound item to the click
 * callback.
 */
package com.za.marknote.widget.util.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.R
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.base.BasicRecycleAdapter
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType

class WidgetCategoryAdapter(
    private val click: (CategoryItem) -> Unit)
    : BasicRecycleAdapter<CategoryItem, WidgetCategoryAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_select_list_category, parent, false)
        return Holder(view)
    }

    var mShowCheckedIcon = true
    var mShowTextIcon = true
    /**
     * Null means no row is checked; select() only stores the pair and does not itself refresh rows
     * already bound.
     */
    var selected: Pair<CategoryType, Long>? = null
    fun select(type: CategoryType, id: Long) {
        selected = Pair(type, id)
    }

    override fun bindData(holder: Holder, item: CategoryItem, position: Int, context: Context) {
        holder.icon.updateVisibility(mShowTextIcon, true)

        // Folder and Tag get their own icons; every other CategoryType falls back to the page
        // icon.
        val icon = when (item.type) {
            CategoryType.Folder -> R.drawable.ic_folder_small
            CategoryType.Tag -> R.drawable.ic_tag_black
            else -> R.drawable.ic_page
        }

        holder.icon.setImageResource(icon)

        holder.checked.updateVisibility(mShowCheckedIcon)
        // Both type and id must match, so a Folder and a Tag row with the same id are told apart:
        // selected (Folder, 3) leaves a (Tag, 3) row unchecked.
        holder.checked.isSelected = selected != null && (selected!!.first == item.type && selected!!.second == item.id)

        holder.name.text = item.name

        // A count of zero hides the number view; its text is still set below.
        holder.number.updateVisibility(item.size != 0)

        holder.number.text = item.size.toString()

        // The listener is set again on every bind, so a recycled row invokes the callback with its
        // current item, not the one it first showed.
        holder.itemView.setOnClickListener {
            click.invoke(item)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iconCategoryListWidget)
        val name: TextView = itemView.findViewById(R.id.nameCategoryListWidget)
        val number: TextView = itemView.findViewById(R.id.sizeCategoryListWidget)
        val checked: ImageView = itemView.findViewById(R.id.checkedCategoryListWidget)
        val line: View = itemView.findViewById(R.id.divider2)
        val mainLayout: ConstraintLayout = itemView.findViewById(R.id.categoryItem)
    }
}
