/*
 * Lets the user pick a gradient background for the note being edited: a four-column grid whose
 * clicks write into the activity-scoped EditNoteVM, with the highlighted cell following
 * backgroundIdNote.
 */
package com.za.marknote.note.background.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.za.marknote.note.background.adapter.ThemeGradientAdapter
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.util.base.BasicListFragment

class BGGradientFragmentBasic : BasicListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteData = activityViewModels<EditNoteVM>()
        // Choosing a gradient clears customBackground and switches off content background and
        // bottom image, so only the gradient id describes the background.
        val adapter = ThemeGradientAdapter {
            noteData.value.customBackground.value = null
            noteData.value.backgroundIdNote.value = it.id
            noteData.value.isShowContentBg.value = false
            noteData.value.haveBottomImage.value = false
        }

        bind.list3.apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
        // Keeps the highlight in sync with backgroundIdNote, including changes made elsewhere
        // through the shared view model.
        noteData.value.backgroundIdNote.observe(viewLifecycleOwner) {
            adapter.refreshById(it)
        }
    }
}
