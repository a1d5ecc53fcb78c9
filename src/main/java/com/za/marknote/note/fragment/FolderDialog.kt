/*
 * Shows a popup anchored at the top right that lists folders to pick from. The view model supplies
 * the folders as LiveData, and each update gets a leading no-category row and a trailing
 * new-folder row before it goes to the adapter. Tapping any row passes it to the click callback
 * and then dismisses the dialog. newInstance puts the current folder and a margin value into the
 * arguments bundle.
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
import com.za.marknote.databinding.DialogSelectFolderBinding
import com.za.marknote.note.adapter.SelectFolderAdapter
import com.za.marknote.note.bean.FolderSelect
import com.za.marknote.note.constant.FolderType
import com.za.marknote.note.viewModel.SelectFoldersVM

class FolderDialog : DialogFragment() {
    private var _binding: DialogSelectFolderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val bind get() = _binding!!
    var click: ((FolderSelect) -> Unit)? = null

    internal val data: SelectFoldersVM by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Top_Popup)
        dialog.window?.run {
            setGravity(Gravity.END or Gravity.TOP)
            // verticalMargin is a fraction of the screen height rather than pixels, so marginTop
            // must be a fraction.
            attributes.verticalMargin = data.marginTop
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSelectFolderBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // click is read when a row is tapped, so a caller can set it after the dialog is created.
        val adapter = SelectFolderAdapter {
            click?.invoke(it)
            dismiss()
        }
        bind.list11.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        data.folders().observe(viewLifecycleOwner) { list ->
            val newStr = context.getString(R.string.new_folder)
            val noCategory = context.getString(R.string.no_category)

            // The list is copied before the extra rows are added. The no-category row is selected
            // only when currentFolder is null, and the new-folder row is always selected.
            val mutableList = list.toMutableList()
            // 在列表前面添加"无分类"项
            mutableList.add(0, FolderSelect(FolderType.Inbox, 0, noCategory, data.currentFolder == null))
            // 在列表末尾添加"新建分类"项
            mutableList.add(FolderSelect(FolderType.Add, 0, newStr, true))
            // Each emission submits the whole list again, with both extra rows included.
            adapter.submitList(mutableList)
        }
    }

    companion object {
        const val Margin_Present = "margin_present"
        const val Current_Folder = "current_folder"

        /**
         * f defaults to 0 when not given. A null currentFolder is still put into the bundle, as a
         * null string.
         */
        fun newInstance(currentFolder: String?, f: Float = 0f): FolderDialog {
            return FolderDialog().apply {
                arguments = Bundle().apply {
                    putFloat(Margin_Present, f)
                    putString(Current_Folder, currentFolder)
                }
            }
        }
    }
}
