/*
 * Shows the checklist results of a search as a vertical list and opens a tapped checklist in
 * DetailPlanActivity. The list data comes from the SearchVM shared with the host activity. The
 * result launcher is registered in onCreate, before the fragment starts, as
 * registerForActivityResult requires; its callback ignores the result.
 */
package com.za.marknote.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.base.ListFragment
import com.za.marknote.planList.ui.activity.DetailPlanActivity
import com.za.marknote.planList.ui.adapter.CheckListAdapter
import com.za.marknote.util.getDp

class ChecklistSearchFragment:ListFragment(){
    companion object{
        @JvmStatic
        fun newInstance():ChecklistSearchFragment =ChecklistSearchFragment()
    }

    private lateinit var resultLauncher:ActivityResultLauncher<Intent>
    private val activityData by activityViewModels<SearchVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind.list3.updatePadding(top = 10.getDp())
        // The adapter's click callback hands over the tapped item's value, which is sent to
        // DetailPlanActivity as the "checklist_id" extra.
        val adapter = CheckListAdapter{
            resultLauncher.launch(
                Intent(requireContext(),DetailPlanActivity::class.java).putExtra(
                "checklist_id",it
            ))
        }
        bind.list3.apply {
            layoutManager =LinearLayoutManager(context)
            this.adapter =adapter
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; submitList
        // diffs each new list against the shown one.
        activityData.checkList().observe(viewLifecycleOwner){
            adapter.submitList(it)
        }
    }
}
