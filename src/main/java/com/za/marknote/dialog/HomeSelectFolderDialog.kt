/*
 * Shows a popup folder list in the bottom-right corner of the window and reports the folder the
 * user taps. The window margins, the current folder id and the folder list all come from the
 * fragment's HomeSelectFolderVM. The list arrives as LiveData and is passed to a
 * HomeSelectFolderAdapter. A tap calls the caller's click callback and then dismisses the dialog.
 */
package com.za.marknote.dialog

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
import com.za.marknote.databinding.DialogHomeSelectFolderBinding
import com.za.marknote.note.adapter.HomeSelectFolderAdapter
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.viewModel.HomeSelectFolderVM
import com.za.marknote.util.animation.SimplyAnimation

/**
 * 主页弹出文件夹列表选择dialog，只用于选择，不用于显示数据！
 */
class HomeSelectFolderDialog : DialogFragment() {
    private var _binding: DialogHomeSelectFolderBinding? = null
    /**
     * Non-null shortcut to the binding that is only valid after onCreateView has set _binding,
     * otherwise the !! throws.
     */
    private val bind get() = _binding!!
    private val data: HomeSelectFolderVM by viewModels()

    // 自定义点击结果
    var click: ((item: FolderSelectItem) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Top_Popup).also { dialog ->
            dialog.window?.apply {
                //让dialog出现在右下角
                setGravity(Gravity.BOTTOM or Gravity.END)
                // WindowManager.LayoutParams reads both margins as fractions of the container
                // size, so these move the popup in from the bottom-right corner.
                attributes.verticalMargin = data.verticalMargin
                attributes.horizontalMargin = data.horizontalMargin
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogHomeSelectFolderBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        val adapter = HomeSelectFolderAdapter {
            click?.invoke(it)
            dismiss()
        }
        adapter.currentId = data.currentId
        bind.selectFolderList.layoutManager = LinearLayoutManager(context)
        bind.selectFolderList.adapter = adapter

        data.list.observe(viewLifecycleOwner) {
            // The fade-in is the commit callback, so it runs only after the adapter has applied
            // the new list.
            adapter.submitList(it){
                SimplyAnimation.fadeIn(bind.selectFolderList, 200L)
            }
        }
    }

    companion object {
        const val CURRENT_FOLDER_ID = "current_folder_id"
        const val CLICK_FROM_TYPE = "click_from_type"
        const val DIALOG_VERTICAL_MARGIN = "dialog_vertical_margin"
        const val DIALOG_HORIZONTAL_MARGIN = "dialog_horizontal_margin"
        const val CLICK_FROM_TODO = 1
        const val CLICK_FROM_NOTE = 0
    }
}
