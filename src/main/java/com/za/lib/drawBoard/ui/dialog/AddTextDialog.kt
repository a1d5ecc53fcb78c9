/*
 * Shows a full-width dialog at the bottom of the screen where the user enters text, optionally
 * prefilled, and passes the result to a callback set by the caller. newInstance stores the prefill
 * in the arguments bundle, onCreate reads it back, and onViewCreated puts it into the field, wires
 * both buttons and opens the keyboard. The binding exists only between onCreateView and
 * onDestroyView, so bind must not be read outside that window.
 */
package com.za.lib.drawBoard.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.databinding.FragmentEditTextBinding
import com.za.marknote.util.KeyboardUtil

class AddTextDialog : DialogFragment() {
    /**
     * Must be set by the caller; while it is null, pressing OK has no effect.
     */
    var textBack: ((text: String?) -> Unit)? = null
    private var beforeText: String? = null
    private var _binding: FragmentEditTextBinding? = null
    private val bind: FragmentEditTextBinding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val Before_Text = "before_text"
        fun newInstance(beforeText: String? = null) = AddTextDialog().apply {
            arguments = Bundle().apply {
                // A null beforeText adds no key, so onCreate leaves beforeText null and the field
                // starts empty.
                beforeText?.let {
                    putString(Before_Text, it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is missing, the current value is kept.
            beforeText = it.getString(Before_Text) ?: beforeText
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.My_Dialog).apply {
            window?.apply {
                // Clearing the decor padding and matching the parent width makes the dialog span
                // the screen edge to edge.
                decorView.setPadding(0, 0, 0, 0)
                attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditTextBinding.inflate(inflater, container, false)
        return bind.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        beforeText?.let {
            bind.editText.setText(it)
        }
        bind.ok.setOnClickListener {
            val text = bind.editText.editableText
            // OK only hands over the text and does not dismiss the dialog; the callback's owner
            // decides that.
            textBack?.invoke(text.toString())
        }
        bind.cancel.setOnClickListener {
            dismiss()
        }

        dialog?.let {
            // Opens the keyboard for this dialog with the text field as its target.
            KeyboardUtil.show(it, bind.editText)
        }
    }

}
