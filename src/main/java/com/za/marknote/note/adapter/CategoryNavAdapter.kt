/*
 * Builds the navigation list of categories such as home, reminders, tags, folders, trash and safe
 * box. It highlights the row matching selectedCategory. Each row takes its icon from its NavType,
 * is indented if it is a tag or folder, and hides its count when that is zero. The tag group row
 * carries an arrow whose state follows whether tag rows are present in currentList. Clicks go to
 * the callback, and the caller changes selection through updateSelected.
 */
package com.za.marknote.note.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.bean.Category
import com.za.marknote.note.bean.NavType
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.getDp
import com.za.marknote.util.updateVisibility
import com.za.marknote.view.ArrowImage

class CategoryNavAdapter(
    private val click: (Category) -> Unit,
) : ListAdapter<Category, RecyclerView.ViewHolder>(MyDiff) {

    /**
     * Left padding read once from the default_margin dimension; 0 means it has not been read yet.
     */
    private var defaultPadding: Int = 0

    /**
     * Starts on the folder group, so that row is highlighted before any updateSelected call.
     */
    var selectedCategory = Category(NavType.GroupFolder, "Folders",0)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if(defaultPadding == 0 ) {
            defaultPadding = context.resources.getDimensionPixelSize(R.dimen.default_margin)
        }
        val layout = R.layout.adapter_category_nav
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context


        if(holder is Holder) {
            val type = item.type
            val size = item.size
            val arrow = holder.arrow
            val divider = holder.divider

            divider.updateVisibility(type == NavType.GroupFolder, true)

            // update Arrow Status

            var isRemindTagOpen = false
            // The tag group counts as expanded when at least one NoteTag row is in the current
            // list.
            for(i in currentList) {
                if(i.type == NavType.NoteTag) {
                    isRemindTagOpen = true
                    break
                }
            }
            arrow.setOpen(isRemindTagOpen)
            arrow.updateVisibility(item.type == NavType.GroupTag, true)

            // indent and reset background
            val padding = when(item.type) {
                // Tag and folder rows are nested under their group rows. With a 16px margin and
                // getDp(12) giving 36px, they get 52px of left padding.
                NavType.NoteTag, NavType.Folder -> defaultPadding + getDp(12)
                else -> defaultPadding
            }

            holder.itemView.run {
                setPadding(padding, paddingTop, paddingRight, paddingBottom)
                // Holders are recycled, so the highlight from an earlier row must be cleared
                // before it is checked again.
                background = null
            }

            // show selected background
            if(item.type == selectedCategory.type &&
                (item.text == selectedCategory.text || selectedCategory.type == NavType.All || selectedCategory.type == NavType.GroupFolder)) {
                val color = ContextCompat.getColor(context, R.color.widget_line_light)
                holder.itemView.setBackgroundColor(color)
            }

            // type
            val iRes = when(item.type) {
                NavType.All -> R.drawable.ic_home_orange
                NavType.Remind -> R.drawable.ic_alarm_red
                NavType.GroupTag -> R.drawable.ic_all_tag
                NavType.NoteTag -> R.drawable.ic_tag_black
                NavType.Trash -> R.drawable.ic_delete_green
                NavType.GroupFolder -> R.drawable.ic_all_2
                NavType.SafeBox -> R.drawable.ic_lock_purple
                NavType.Custom -> R.drawable.ic_cloud
                else -> R.drawable.ic_folder_small // folder
            }
            holder.icon.setImageResource(iRes)
            holder.name.text = item.text
            // number
            holder.size.updateVisibility(size != 0)
            holder.size.text = size.toString()

            holder.itemView.setOnClickListener {
                if(item.type == NavType.GroupTag) {
                    // update UI
                    val isOpen = arrow.isOpen()
                    // The arrow is set right away to the state expected after the callback. It
                    // closes if it was open; if it was closed, it opens only when no tag rows are
                    // listed yet.
                    if(isOpen) {
                        arrow.setOpen(false)
                    } else {
                        var has = false
                        for(i in currentList) {
                            if(i.type == NavType.NoteTag) {
                                has = true
                                break
                            }
                        }
                        arrow.setOpen(!has)
                    }
                }
                // Called for every row type, after any arrow update.
                click(item)
            }
        }


    }

    /**
     * Rebinds every row, since the old and new highlighted rows can be anywhere in the list.
     */
    fun updateSelected(item: Category) {
        selectedCategory = item
        notifyDataSetChanged()
    }

    object MyDiff: ItemDiff<Category>()
    {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Rows are the same item when both text and type match, so two categories with the
            // same name but different types stay separate.
            return oldItem.text == newItem.text && oldItem.type == newItem.type
        }
    }

    class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.name2)
        val size = itemView.findViewById<TextView>(R.id.size11)
        val arrow = itemView.findViewById<ArrowImage>(R.id.imageView25)
        val icon = itemView.findViewById<ImageView>(R.id.categoryIcon)
        val divider = itemView.findViewById<View>(R.id.divider11)
    }
}
