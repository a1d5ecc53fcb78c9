/*
 * Binds category rows (folders, tags and any other type) into a list and passes each row tap to
 * the click lambda from the caller. The caller records the current choice through select, and each
 * bind compares that stored type and id pair with the row to light its check mark. The two flags
 * turn the type icon and the check mark on or off for every row.
 */
package com.za.marknote.note.widget.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.base.BaseRecycleAdapter
import com.za.marknote.note.widget.list.bean.CategoryItem
import com.za.marknote.note.widget.list.bean.CategoryType
import com.za.marknote.util.updateVisibility

class WidgetCategoryAdapter(private val click: (CategoryItem) -> Unit) :
    BaseRecycleAdapter<CategoryItem, WidgetCategoryAdapter.Holder>() {
    var mShowCheckedIcon = true
    var mShowTextIcon = true

    /**
     * Null until select is called. select only stores the pair and triggers no rebind, so rows
     * already on screen keep their old check state until they are bound again.
     */
    var selected: Pair<CategoryType, Long>? = null
    fun select(type: CategoryType, id: Long) {
        selected = type to id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_select_list_category, parent, false)
        )
    }


    override fun bindData(holder: Holder, item: CategoryItem, position: Int, context: Context) {
        updateVisibility(holder.icon, mShowTextIcon, true)
        holder.icon.setImageResource(
            when (item.type) {
                // Any type other than Folder or Tag falls back to the page icon.
                CategoryType.Folder -> R.drawable.ic_folder_small
                CategoryType.Tag -> R.drawable.ic_tag
                else -> R.drawable.ic_page
            }
        )
        updateVisibility(holder.checked, mShowCheckedIcon)
        // Matching the type as well as the id keeps a folder and a tag that share a numeric id
        // from both showing as checked.
        holder.checked.isSelected =
            selected != null && selected?.first == item.type && selected?.second == item.id

        holder.name.text = item.name
        // A category of size 0 hides its count view, though the text is still set to "0".
        updateVisibility(holder.number, item.size != 0)
        holder.number.text = item.size.toString()
        holder.itemView.setOnClickListener {
            click(item)
        }
    }

    class Holder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iconCategoryListWidget)
        val name: TextView = itemView.findViewById(R.id.nameCategoryListWidget)
        val number: TextView = itemView.findViewById(R.id.sizeCategoryListWidget)
        val checked: ImageView = itemView.findViewById(R.id.checkedCategoryListWidget)
        val line: View = itemView.findViewById(R.id.divider2)
        val mainLayout: ConstraintLayout = itemView.findViewById(R.id.categoryItem)
    }
}
