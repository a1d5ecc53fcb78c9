/*
 * Base list adapter for note cards that diffs notes and tracks a multi-select set shared by its
 * subclasses. A long press goes through beSelectMode, which starts selection. Taps go through
 * onClick, which toggles selection while any note is selected and otherwise defers to the caller's
 * click handler. firstLongClick and sizeChanged gate the selection paths: beSelectMode does
 * nothing without the first, and toggling does nothing without the second. clearSelected empties
 * the set and rebinds every card.
 */
package com.za.marknote.note.adapter.previewHome

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.za.marknote.R
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.background.bean.Background
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.updateVisibility

abstract class NoteStyleAdapter : ListAdapter<NoteEntity, RecyclerView.ViewHolder>(MyDiff) {
    /**
     * Two notes are the same item when their ids match, so a card keeps its position across edits
     * and only rebinds when content differs.
     */
    object MyDiff : ItemDiff<NoteEntity>() {
        //first is equals second
        override fun areItemsTheSame(oldItem: NoteEntity, newItem: NoteEntity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NoteEntity, newItem: NoteEntity): Boolean {
            // Compares the reset copies with data-class equality, so a change only in the reset
            // positions (1st, 3rd, 11th, 13th, 17th–20th and 22nd) does not rebind the card.
            return oldItem.forCompare() == newItem.forCompare()
        }

        // copy with the fields that don't count for content equality reset
        private fun NoteEntity.forCompare(): NoteEntity {
            return copy(
                null, component2(), null, component4(), component5(), component6(),
                component7(), component8(), component9(), component10(), "", component12(),
                null, component14(), component15(), component16(), null, null, null, null,
                component21(), null, component23()
            )
        }
    }

    /**
     * Replaced with the uiMode night bits when the adapter is attached, and not recomputed after
     * that.
     */
    protected var isNightMode = 16

    /**
     * Fires only when beSelectMode adds the first note to an empty selection.
     */
    var firstLongClick: (() -> Unit)? = null
    /**
     * Receives the selection count after each add or toggle, and 0 on clearSelected.
     */
    var sizeChanged: ((Int) -> Unit)? = null
    /**
     * Lookups and removal use NoteEntity equality, so a stored note only matches an entity with
     * every field equal.
     */
    val selectedItems = ArrayList<NoteEntity>()
    private val isSelectedMode get() = selectedItems.isNotEmpty()

    /**
     * The card's selected view becomes visible even if the note is already selected; in that case
     * nothing is added and no size is reported.
     */
    fun beSelectMode(item: NoteEntity, selectedView: View) {
        firstLongClick?.let {
            selectedView.visibility = View.VISIBLE
            if (isSelected(item))
                return@let
            if (selectedItems.isEmpty()) {
                selectedItems.add(item)
                it()
            } else {
                selectedItems.add(item)
            }

            sizeChanged?.invoke(selectedItems.size)
        }
    }

    /**
     * `item.id!!` throws for a note without an id. If the click handler returns false, the tap
     * selects the note instead.
     */
    fun onClick(item: NoteEntity, selectedView: View, click: (id: Long) -> Boolean) {
        if (isSelectedMode)
            updateSelected(item, selectedView)
        else {
            if (!click(item.id!!)) {
                updateSelected(item, selectedView)
            }
        }
    }

    /**
     * Toggles one note. For example, with {A, B} selected, tapping B hides its view, removes B and
     * reports 1.
     */
    private fun updateSelected(item: NoteEntity, selectedView: View) {
        sizeChanged?.let {
            val bol = isSelected(item)
            selectedView.updateVisibility(!bol)
            if (bol)
                selectedItems.remove(item)
            else
                selectedItems.add(item)
            it(selectedItems.size)
        }
    }

    /** Fills the card's background view with the note's background, as the editor shows it. */
    protected fun showBackground(item: NoteEntity, imageView: ImageView) {
        val context = imageView.context
        val background = Background.getByNote(context, item.colorStyle, item.customBackground)
        // A recycled card may still be loading the image of the note it showed before.
        Glide.with(imageView).clear(imageView)
        Background.setMainBg(context, background, Background.getBgMainColor(context, background, R.color.card_background), imageView)
    }

    fun isSelected(item: NoteEntity): Boolean {
        return selectedItems.contains(item)
    }


    /**
     * A full rebind is needed because every visible card may be showing a selected view.
     */
    fun clearSelected() {
        selectedItems.clear()
        sizeChanged?.invoke(0)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        isNightMode =
            recyclerView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }
}
