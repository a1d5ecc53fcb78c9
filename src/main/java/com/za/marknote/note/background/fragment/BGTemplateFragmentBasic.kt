/*
 * Shows the background templates of one category as a four-column grid, and downloads a template's
 * resource zip before applying it to the note being edited. The category comes from the fragment
 * arguments set in newInstance, and the list comes from BackgroundVM's map keyed by category.
 * Choices go into the activity-scoped EditNoteVM, whose backgroundIdNote also drives the adapter's
 * selectId.
 */
package com.za.marknote.note.background.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lib.request.Request
import com.za.marknote.note.background.BackgroundVM
import com.za.marknote.note.background.adapter.ThemeTemplatePreviewAdapter
import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.background.bean.BgPreview
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.util.base.BasicListFragment
import com.za.marknote.util.gone
import com.za.marknote.util.visible
import java.io.File

class BGTemplateFragmentBasic : BasicListFragment() {
    companion object {
        const val Category = "category"

        /**
         * Create the fragment through this method so the category argument exists; without it the
         * lookup in the map observer finds nothing and the grid stays empty.
         */
        fun newInstance(category: String): BGTemplateFragmentBasic {
            return BGTemplateFragmentBasic().apply {
                arguments = bundleOf(
                    Category to category
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteData = activityViewModels<EditNoteVM>()
        val backgroundVm = viewModels<BackgroundVM>()


        val adapter =
            ThemeTemplatePreviewAdapter { bgPreview, transBtn ->

                if (bgPreview.id == 0) {
                    // Id 0 is the entry prepended to every list below; choosing it resets the note
                    // background at once, with no download.
                    noteData.value.customBackground.value = null
                    noteData.value.backgroundIdNote.value = 0
                    noteData.value.isShowContentBg.value = false
                    noteData.value.haveBottomImage.value = false

                } else {
                    // The download target is named after the template id inside the background
                    // directory.
                    val file = File(Background.getBackgroundDir(requireContext()), bgPreview.id.toString())
                    // transBtn stays visible until one of the download callbacks hides it.
                    transBtn.visible()
                    Request.downloadResource(
                        requireContext(), bgPreview.resZipUrl, file, false, object : Request.DownloadCallback {
                            // Callbacks may arrive off the main thread, so the view change goes
                            // through runOnUiThread and the LiveData updates use postValue; unlike
                            // the id 0 branch, isShowContentBg and haveBottomImage are left as
                            // they are.
                            override fun onSuc() {
                                activity?.runOnUiThread { transBtn.gone() }
                                noteData.value.customBackground.postValue(null)
                                noteData.value.backgroundIdNote.postValue(bgPreview.id)
                            }

                            // On failure transBtn is hidden and the current background is left
                            // unchanged.
                            override fun onError() {
                                activity?.runOnUiThread { transBtn.gone() }
                            }

                            override fun onProgress(transPortedBytes: Long, totalBytes: Long) {
                            }

                        }
                    )
                }
            }

        noteData.value.backgroundIdNote.observe(viewLifecycleOwner) {
            // Lets the adapter mark the template matching the current background id.
            adapter.selectId = it
        }
        bind.list3.apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }

        // Every new map value rebuilds the list; if the category has no key in the map, the list
        // already shown is kept.
        backgroundVm.value.map.observe(viewLifecycleOwner) {
            this.arguments?.getString(Category)?.let { cg ->
                it[cg]?.let { list ->
                    adapter.submitList(arrayListOf<BgPreview>().apply {
                        add(BgPreview(0, "", "", "", "")) //无背景
                        addAll(list)
                    })
                }
            }
        }
    }
}
