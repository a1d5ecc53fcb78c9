/*
 * Lists the notes a search matches, taken from the view model shared with the host activity, and
 * opens the note editor when one is tapped. The view binding exists only between onCreateView and
 * onDestroyView. The activity-result launcher is registered in onCreate, so it exists before any
 * tap can use it.
 */
package com.za.marknote.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.databinding.FragmentNoteSearchBinding
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.adapter.previewHome.ListStyleAdapter
import com.za.marknote.util.KeyboardUtil

class NoteSearchFragment : Fragment() {
    private var _binding: FragmentNoteSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val bind
        get() = _binding!!
    private val activityData: SearchVM by activityViewModels()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object {
        @JvmStatic
        fun newInstance() = NoteSearchFragment()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding here stops the old view
        // hierarchy from being kept in memory.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNoteSearchBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val adapter = ListStyleAdapter {
            // Hides the soft keyboard before the editor is started.
            KeyboardUtil.hide(requireActivity().window , bind.root)
            val intent = Intent(context , EditNoteActivity::class.java)
            intent.putExtra("id" , it)
            resultLauncher.launch(intent)
            true
        }
        bind.list7.layoutManager = LinearLayoutManager(context)
        bind.list7.adapter = adapter
        // Bound to viewLifecycleOwner, so a recreated view gets one fresh observer instead of
        // adding to an old one.
        activityData.notes().observe(viewLifecycleOwner){ adapter.submitList(it)}
    }

}
