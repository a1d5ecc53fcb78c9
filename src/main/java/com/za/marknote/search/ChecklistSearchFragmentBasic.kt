/*
 * Shows a search's checklist results as a vertical list, taken from the view model shared with the
 * host activity. Tapping a row opens the checklist detail screen with that row's id. The launcher
 * for that screen is registered in onCreate, before any view exists, and every tap reuses it.
 */
package com.za.marknote.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.adapter.TaskSelectionListAdapter
import com.za.marknote.util.base.BasicListFragment
import com.za.marknote.util.getDp

class ChecklistSearchFragmentBasic : BasicListFragment() {
    /**
     * Scoped to the activity, so sibling fragments of that activity share one instance and its
     * results.
     */
    private val activityData: SearchVM by activityViewModels()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object {
        @JvmStatic
        fun newInstance() = ChecklistSearchFragmentBasic()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the top padding is replaced; the left, right and bottom padding keep their current
        // values.
        bind.list3.setPadding(bind.list3.paddingLeft,10.getDp(), bind.list3.paddingRight, bind.list3.paddingBottom)
        val adapter = TaskSelectionListAdapter{ longId ->

            val intent = Intent(requireContext() , DetailPlanActivity::class.java)
            intent.putExtra("checklist_id" , longId)
            resultLauncher.launch(intent)
        }
        bind.list3.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // The observer is tied to the view's lifecycle, so updates stop once the view is
        // destroyed.
        activityData.checkList().observe(viewLifecycleOwner){ adapter.submitList(it)}
    }

}
