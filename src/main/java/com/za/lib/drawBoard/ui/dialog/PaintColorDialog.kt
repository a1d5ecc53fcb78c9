/*
 * A bottom dialog for one tool's colour, alpha and width. The tool type arrives in the arguments.
 * The colour list and the two seek bars write into the view model's LiveData and into PaintConfig,
 * and every observed change calls changed(), which redraws the preview circle and passes the
 * values to paintChanged. Colour is stored as soon as it is tapped, alpha and width only when a
 * drag ends.
 */
package com.za.lib.drawBoard.ui.dialog

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.databinding.DialogPaintColorBinding
import com.za.lib.drawBoard.ui.adapter.PaintColorAdapter
import com.za.lib.drawBoard.ui.bean.ToolType
import com.za.lib.drawBoard.ui.helpers.PaintConfig
import com.za.lib.drawBoard.ui.viewModel.PaintColorVM

/**
 * 画笔颜色、透明度、宽度设置，按工具类型保存到 PaintConfig
 */
class PaintColorDialog : DialogFragment() {
    companion object {
        fun newInstance(type: ToolType) = PaintColorDialog().apply {
            // Only the type id goes into the arguments; the caller sets paintChanged after
            // creation.
            arguments = bundleOf("type_id" to type.id)
        }
    }

    private var _binding: DialogPaintColorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val bind: DialogPaintColorBinding
        get() = _binding!!
    private val vm: PaintColorVM by viewModels()
    var paintChanged: ((color: Int, alpha: Int, width: Int) -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Full-width window pinned to the bottom with the decor padding removed.
        return Dialog(requireContext(), R.style.My_Dialog).apply {
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPaintColorBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An unknown id falls back to DefaultPaint.
        val type = ToolType.getById(requireArguments().getInt("type_id")) ?: ToolType.DefaultPaint
        val colorAdapter = PaintColorAdapter {
            vm.color.value = it
            PaintConfig.setColorByType(view.context, type, it)
        }
        bind.colorList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        bind.colorList.adapter = colorAdapter
        bind.alphaSeek.max = 255
        // The listeners are attached later, so these initial values do not reach the view model;
        // when it holds no value yet, the defaults are shown.
        bind.alphaSeek.progress = vm.alpha.value ?: PaintConfig.Default_Alpha
        bind.widthSeek.max = 60
        bind.widthSeek.progress = vm.width.value ?: PaintConfig.Default_Paint_Min_Width

        // Reselecting the colour in the list keeps the list in step with the view model after each
        // change.
        vm.color.observe(viewLifecycleOwner) {
            colorAdapter.beSelected(it)
            changed()
        }
        vm.alpha.observe(viewLifecycleOwner) { changed() }
        vm.width.observe(viewLifecycleOwner) { changed() }

        bind.alphaSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                vm.alpha.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Saved when the drag ends, not on every change.
                PaintConfig.setAlpha(seekBar.context, type, seekBar.progress)
            }
        })
        bind.widthSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Dragging below the minimum snaps back; setting progress calls this method again
                // with the minimum, which then goes into vm.width.
                if (progress < PaintConfig.Default_Paint_Min_Width) {
                    seekBar.progress = PaintConfig.Default_Paint_Min_Width
                    return
                }
                vm.width.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PaintConfig.setWidth(seekBar.context, type, seekBar.progress)
            }
        })
        // Tapping frame13 closes the dialog.
        bind.frame13.setOnClickListener { dismiss() }
    }

    /**
     * 预览并通知画板
     */
    private fun changed() {
        // Nothing is previewed or reported until a colour is chosen, so earlier alpha and width
        // changes wait for it.
        val color = vm.color.value ?: return
        val alpha = vm.alpha.value ?: PaintConfig.Default_Alpha
        val width = vm.width.value ?: PaintConfig.Default_Paint_Min_Width
        // The preview circle shows the colour with the chosen alpha applied.
        bind.view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorUtils.setAlphaComponent(color, alpha))
        }
        paintChanged?.invoke(color, alpha, width)
    }
}
