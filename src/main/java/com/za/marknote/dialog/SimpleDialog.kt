/*
 * Confirmation box on BaseDialog whose needShow is true only once mOkClick is set.
 */
package com.za.marknote.dialog

import android.os.Bundle
import android.view.View

import com.za.marknote.databinding.DialogSimpleBinding
import com.za.marknote.util.dp

/**
 * 简单的确认提示框
 */
class SimpleDialog : BaseDialog<DialogSimpleBinding>() {

    override fun onCreateMy(savedInstanceState: Bundle?) {

    }

    override fun okResult(): Any = "okClick"

    override fun needShow(): Boolean = mOkClick != null

    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        //根据内容和是否有title来设置文字的padding
        val paddingBottom = if (message.isBlank() && title.isNotBlank()) {
            24.dp
        } else {
            0
        }
        with(parentBind.dialogTitle) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }
}
