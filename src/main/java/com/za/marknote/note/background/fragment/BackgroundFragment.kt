/*
 * Lists the background previews of one category in a four-column grid, headed by an entry with id
 * 0 that removes the background. Tapping id 0 clears the selection at once. Tapping any other
 * entry downloads that preview's resource zip first and then posts its id to the EditNoteVM shared
 * with the activity. The category comes in through newInstance's arguments and selects the list
 * from BackgroundVM's map. The highlighted item follows backgroundIdNote.
 */
package com.za.marknote.note.background.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lib.request.Request
import com.za.marknote.base.ListFragment
import com.za.marknote.note.background.BackgroundVM
import com.za.marknote.note.background.adapter.BgPreviewAdapter
import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.background.bean.BgPreview
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.util.gone
import com.za.marknote.util.visible
import java.io.File

class BackgroundFragment : ListFragment() {

    companion object {
        const val Category = "category"

        /**
         * The category is kept in the fragment arguments, so Android restores it when it recreates
         * the fragment.
         */
        fun newInstance(category: String): BackgroundFragment {
            val frag = BackgroundFragment()
            frag.arguments = Bundle().also { it.putString(Category, category) }
            return frag
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel: EditNoteVM by activityViewModels()
        val backgroundVM: BackgroundVM by viewModels()
        // The callback receives the tapped preview and that item's own progress bar, which is
        // shown while its download runs.
        val adapter = BgPreviewAdapter { bgPreview, progressBar ->

            if (bgPreview.id == 0) {
                viewModel.customBackground.value = null
                viewModel.backgroundIdNote.value = 0
            } else {
                val imgDir = Background.getBackgroundDir(requireContext())
                // Each background has a folder named by its id, so id 12 downloads into the
                // background directory's subfolder "12".
                val outDir = File(imgDir, bgPreview.id.toString())

                progressBar.visible()

                Request.downloadResource(
                    requireContext(),
                    bgPreview.resZipUrl,
                    outDir,
                    false,
                    object : Request.DownloadCallback {
                        override fun onProgress(transPortedBytes: Long, totalBytes: Long) {}

                        override fun onSuc() {
                            // The callback may run off the main thread, so the view change goes
                            // through runOnUiThread and the LiveData updates use postValue. If the
                            // fragment is no longer attached, activity is null and the bar is left
                            // as it is.
                            activity?.runOnUiThread {
                                progressBar.gone()
                            }
                            viewModel.customBackground.postValue(null)
                            viewModel.backgroundIdNote.postValue(bgPreview.id)
                        }

                        // A failed download hides the progress bar and leaves the selection
                        // unchanged.
                        override fun onError() {
                            activity?.runOnUiThread {
                                progressBar.gone()
                            }
                        }


                    })
            }
        }
        adapter.setContentBGClick {
            // A null value counts as false, so the first tap turns the content background on.
            viewModel.isShowContentBg.value = !(viewModel.isShowContentBg.value ?: false)
        }
        viewModel.backgroundIdNote.observe(viewLifecycleOwner) {
            // The observer is on the activity's view model, so every category page highlights the
            // same selection.
            adapter.setSelectId(it)
        }
        bind.list3.layoutManager = GridLayoutManager(bind.list3.context, 4)
        bind.list3.adapter = adapter
        // If the arguments have no category, or the map has no entry for it, nothing is submitted
        // and the grid keeps its current list.
        backgroundVM.map.observe(viewLifecycleOwner) { map ->
            arguments?.getString(Category)?.let {
                map[it]?.let { list ->
                    val newList = mutableListOf<BgPreview>()
                    // leading entry with id 0 clears the background
                    newList.add(BgPreview(0, "", "", "", ""))
                    // A category with three previews gives a four-item list whose first item is
                    // the id 0 entry.
                    newList.addAll(list)
                    adapter.submitList(newList)
                }
            }
        }
    }

}
