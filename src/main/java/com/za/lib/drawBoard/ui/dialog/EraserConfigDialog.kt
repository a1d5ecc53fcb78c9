/*
 * Lets the user pick an eraser width with a seek bar in a dialog anchored to the bottom of the
 * screen. onViewCreated sets the bar and its label from the stored PaintConfig width and updates
 * the label while the bar moves. It reports the chosen value through eraserWidthChanged only when
 * the touch ends. Tapping frame15 closes the dialog.
 */
package com.za.lib.drawBoard.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.databinding.DialogEraserConfigBinding
import com.za.lib.drawBoard.ui.helpers.PaintConfig

class EraserConfigDialog : DialogFragment() {
    companion object {
        fun newInstance() = EraserConfigDialog()
    }

    private var _binding: DialogEraserConfigBinding? = null
    private val bind: DialogEraserConfigBinding
        get() = _binding!!
    /**
     * Called once per finished drag; this dialog does not save the width itself.
     */
    var eraserWidthChanged: ((value: Int) -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.My_Dialog).apply {
            window?.apply {
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEraserConfigBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PaintConfig(view.context).eraserWidth.also {
            bind.seekBar4.progress = it
            bind.textView.text = it.toString()
        }

        bind.seekBar4.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Keeps the width at 3 or more. Setting progress runs this listener again with 3,
                // which then updates the label; for example, dragging to 1 snaps back to 3 and
                // shows "3".
                if (progress < 3) {
                    seekBar.progress = 3
                    return
                }
                bind.textView.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Reports only on release, so positions passed during the drag never reach the
                // callback.
                eraserWidthChanged?.invoke(seekBar.progress)
            }
        })
        bind.frame15.setOnClickListener { dismiss() }
    }
}
