/*
 * Shows a small dialog pinned to the top-right corner of the screen that lists folders for the
 * user to pick from. The list comes from the view model's folders LiveData, wrapped with a leading
 * "no category" entry and a trailing "new folder" entry. A tap on any row passes the chosen item
 * to the caller-supplied click callback and closes the dialog. newInstance places the margin and
 * current folder in the fragment arguments under the companion keys.
 */
package com.za.marknote.note.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.databinding.DialogNoteSelectFolderBinding
import com.za.marknote.note.adapter.SelectFolderAdapter
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import com.za.marknote.note.viewModel.NoteSelectFolderVM

class NoteSelectFolderDialog : DialogFragment() {
    private var _binding: DialogNoteSelectFolderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val bind get() = _binding!!
    private val data: NoteSelectFolderVM by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Plain property, not saved in the arguments, so after the fragment is recreated it is null
     * and taps only dismiss the dialog.
     */
    var click: ((FolderSelectItem) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Top_Popup).apply {
            window?.apply {
                setGravity(Gravity.TOP or Gravity.END)
                attributes.apply {
                    // verticalMargin is a fraction of the screen height, not pixels, so a value of
                    // 0.1 pushes the dialog down by a tenth of the screen.
                    verticalMargin = data.marginTop
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogNoteSelectFolderBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val adapter = SelectFolderAdapter {
            click?.invoke(it)
            dismiss()
        }
        bind.list11.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        data.folders().observe(viewLifecycleOwner) {
            val newFolder = context.getString(R.string.new_folder)
            val inbox = context.getString(R.string.no_category)
            // toMutableList builds a new list, so adding the extra rows leaves the LiveData's own
            // list untouched.
            val list = it.toMutableList()
            // The inbox row is marked selected only when no current folder is set. With two
            // folders the submitted list becomes inbox, folder1, folder2, new folder.
            list.add(0, FolderSelectItem(FolderType.Inbox, 0, inbox, data.currentFolder == null))
            list.add(FolderSelectItem(FolderType.Add, 0, newFolder, true))
            adapter.submitList(list)
        }
    }

    companion object {
        const val Margin_Present = "margin_present"
        const val Current_Folder = "current_folder"

        fun newInstance(currentFolder: String?, margin: Float = 0f): NoteSelectFolderDialog {
            return NoteSelectFolderDialog().apply {
                arguments = Bundle().apply {
                    putFloat(Margin_Present, margin)
                    putString(Current_Folder, currentFolder)
                }
            }
        }
    }
}
