/*
 * Dialog that asks for one line of text. An optional default text travels in the arguments. The
 * keyboard opens when the content is created. Ok yields the text, or null when the text is blank,
 * in which case the callback is skipped.
 */
package com.za.marknote.dialog

import android.os.Bundle
import android.view.View
import com.za.marknote.databinding.DialogEditTextBinding
import com.za.marknote.util.KeyboardUtil

class EditTextDialog:BaseDialog<DialogEditTextBinding>() {
    /**
     * 如果输入为null，则表示输入的内容为空
     */
    companion object{
        private const val Text_Default = "text_default"
        /**
         * @param defaultText 输入框默认文本
         */
        fun newInstance(defaultText:String = ""):EditTextDialog{
            return EditTextDialog().apply { 
                createArg().let {
                    // A blank default is not stored, so the box keeps its layout text.
                    if (defaultText.isNotBlank()){
                        it.putString(Text_Default, defaultText)
                    }
                }
            }
        }
    }

    override fun onCreateMy(savedInstanceState: Bundle?) {

    }

    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getString(Text_Default)?.let {
            bind.editTextDialog.setText(it)
        }
        dialog?.let {
            // Only runs when the dialog object already exists.
            KeyboardUtil.show(it, bind.editTextDialog)
        }
    }

    override fun okResult(): String? {
        val editable = bind.editTextDialog.editableText!!
        // "  " gives null and the dialog stays open. " a " is returned untrimmed.
        return if (editable.isBlank()) null else editable.toString()
    }

    override fun needShow(): Boolean {
        // Without setOkButton, the dialog closes at once.
        return mOkClick != null
    }

}
