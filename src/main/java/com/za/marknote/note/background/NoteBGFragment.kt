/*
 * Bottom sheet for picking a note background, with one tab per page. The first page holds
 * gradients, there is one template page for each tag that BackgroundVM loads, and the last page is
 * custom. Each emission of the tag map builds a new pager adapter and tab mediator. It then
 * selects the tab that holds the note's current background, read from the activity-scoped
 * EditNoteVM. The binding exists only between onCreateView and onDestroyView.
 */
package com.za.marknote.note.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.za.marknote.R
import com.za.marknote.databinding.FragmentNoteBgDialogBinding
import com.za.marknote.note.background.fragment.BGCustomFragmentBasic
import com.za.marknote.note.background.fragment.BGGradientFragmentBasic
import com.za.marknote.note.background.fragment.BGTemplateFragmentBasic
import com.za.marknote.note.viewModel.EditNoteVM

class NoteBGFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentNoteBgDialogBinding? = null
    /**
     * Throws if read outside the onCreateView–onDestroyView window.
     */
    private val bind get() = _binding!!
    private val vm by viewModels<BackgroundVM>()
    private val editVm by activityViewModels<EditNoteVM>()
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate creates the dialog, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.Note_BG_Theme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        _binding = FragmentNoteBgDialogBinding.inflate(inflater, container, false)
        return bind.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.map.observe(viewLifecycleOwner) {
            // Titles are ordered color, tags in map order, then custom. For example, tags {x, y}
            // give [color, x, y, custom]: page 0 is gradient, pages 1–2 are templates and page 3
            // is custom.
            val list = ArrayList<String>().apply {
                add(getString(R.string.color))
                addAll(it.keys)
                add(getString(R.string.custom))
            }
            // The adapter is rebuilt on every emission, so the pages are recreated from the new
            // titles.
            bind.pager3.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return list.size
                }
                override fun createFragment(position: Int): Fragment {
                    // The list always holds at least two titles, so position 0 and lastIndex never
                    // coincide.
                    return if (position == 0) {
                        BGGradientFragmentBasic()
                    } else if (position == list.lastIndex) {
                        BGCustomFragmentBasic()
                    } else {

                        BGTemplateFragmentBasic.newInstance(list[position])
                    }

                }
            }

            TabLayoutMediator(bind.tabs7, bind.pager3)
            { tab, position ->
                tab.text = list[position]
            }.attach()

            // A bgID of 0 skips preselection. Otherwise the first preview with a matching id ends
            // the search, whether or not its tab is found.
            editVm.backgroundIdNote.value?.let { bgID ->
                if (bgID != 0) {
                    for (bgs in it) {
                        bgs.value.firstOrNull { a -> a.id == bgID }?.also { b ->
                            val tab  = list.indexOf(b.tag)
                            if (tab != -1) {
                                bind.tabs7.getTabAt(tab)?.let { bd->
                                    bind.tabs7.selectTab(bd)
                                }
                            }
                            return@let
                        }
                    }
                }
            }
        }
    }
}
