/*
 * Shows a progress bar in a BaseDialog and keeps the screen on from content creation until
 * dismissal. updateProgress turns off cancelling while progress is being reported, and finish
 * turns it back on before dismissing.
 */
package com.za.marknote.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.za.marknote.databinding.DialogProgressBinding

class ProgressDialog : BaseDialog<DialogProgressBinding>() {
    override fun onCreateMy(savedInstanceState: Bundle?) {

    }

    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isCancelable = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        //移除屏幕常亮标志位
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDismiss(dialog)
    }

    fun finish() {
        isCancelable = true
        dismiss()
    }

    fun updateProgress(progress: Int) {
        isCancelable = false
        // The safe calls make an update before the content binding exists, or after it is cleared,
        // do nothing.
        _contentBind?.progressBar4?.setProgress(progress)
    }

    override fun okResult(): Any = "okClick"

    override fun needShow(): Boolean = true
}
