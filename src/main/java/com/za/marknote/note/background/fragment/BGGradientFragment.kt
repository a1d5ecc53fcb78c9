/*
 * Shows the gradient themes in a four-column grid. Picking one clears any custom background and
 * stores the theme's id in the EditNoteVM shared with the activity. Watching that id keeps the
 * adapter's highlighted item in step, including changes made elsewhere.
 */
package com.za.marknote.note.background.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.za.marknote.base.ListFragment
import com.za.marknote.note.background.adapter.ThemeGradientAdapter
import com.za.marknote.note.viewModel.EditNoteVM

class BGGradientFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel: EditNoteVM by activityViewModels()
        val adapter = ThemeGradientAdapter {
            // The custom background is nulled so that the chosen gradient id, not an earlier
            // custom image, is the note's background.
            viewModel.customBackground.value = null
            viewModel.backgroundIdNote.value = it.id
        }
        bind.list3.layoutManager = GridLayoutManager(bind.list3.context, 4)
        bind.list3.adapter = adapter
        viewModel.backgroundIdNote.observe(viewLifecycleOwner) {
            adapter.refreshById(it)
        }
    }

}
