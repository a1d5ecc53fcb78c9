/*
 * Shows a text style panel with horizontal pickers for text color, background color and size, plus
 * bold, italic, underline and strike toggles. The current choices live in an activity-scoped
 * TextStyleVM. Each pick or toggle writes its new value to the view model and, when the host
 * activity implements StyleClick, passes it on there too. Observers on the view model's LiveData
 * then highlight the chosen item and scroll the pickers to it, so the panel shows the stored
 * choices again when its view is rebuilt.
 */
package com.za.marknote.note.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.databinding.FragmentTextStyleBinding
import com.za.marknote.note.adapter.BackgroundColorAdapter
import com.za.marknote.note.adapter.TextColorAdapter
import com.za.marknote.note.adapter.TextSizeAdapter
import com.za.marknote.note.viewModel.TextStyleVM
import com.za.marknote.util.backgroundVisibility
import com.za.marknote.util.dp

class TextStyleFragment : Fragment() {

    private var _binding: FragmentTextStyleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val bind get() = _binding!!

    /**
     * The host receives the new value for color, background, size, bold and italic, but
     * setUnderLine and setStrike carry no state, so the host must track those toggles itself. A
     * null background color is passed through unchanged.
     */
    interface StyleClick {
        fun setTextColor(color: Int)
        fun setTextBackgroundColor(color: Int?)
        fun setTextSize(px: Int)
        fun setTextBold(isBold: Boolean)
        fun setTextItalic(isItalic: Boolean)
        fun setUnderLine()
        fun setStrike()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTextStyleBinding.inflate(inflater, container, false)
        // With no arguments, the layout keeps its own bottom padding. When arguments exist but
        // lack "key_nav_height", the bottom padding falls back to 20.dp.
        arguments?.let { bundle ->
            val navHeight = bundle.getInt("key_nav_height", 20.dp)
            bind.mainLayout.setPadding(
                bind.mainLayout.paddingLeft,
                bind.mainLayout.paddingTop,
                bind.mainLayout.paddingRight,
                navHeight
            )
        }
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm by activityViewModels<TextStyleVM>()

        // The safe cast leaves click null if the activity does not implement StyleClick, so
        // choices then reach only the view model.
        val click = requireActivity() as? StyleClick

        // Color
        val colourSelection = TextColorAdapter { selectedColor ->

            vm.selectedTextColor.value = selectedColor
            click?.setTextColor(selectedColor)
        }

        bind.colourList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colourSelection
        }


        // Background
        val backGroundSelection = BackgroundColorAdapter { selectedBackGround ->
            vm.selectedBackground.value = selectedBackGround
            click?.setTextBackgroundColor(selectedBackGround)
        }

        bind.backgroundList.apply {
            layoutManager =
                LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = backGroundSelection

        }


        // Size
        val sizeSelection = TextSizeAdapter { dimentId ->
            val selectedSize = resources.getDimensionPixelOffset(dimentId)

            vm.selectedSizePx.value = selectedSize
            click?.setTextSize(selectedSize)
        }

        bind.sizeList.apply {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = sizeSelection

        }


        // One drawable instance is shared by all four toggle buttons.
        val selectedBg =
            AppCompatResources.getDrawable(requireContext(), R.drawable.text_style_selected)

        // The observers are bound to the view's lifecycle, so they stop at onDestroyView, before
        // the binding is cleared.
        val viewLifecycleOwner = viewLifecycleOwner
        // Observe Color
        vm.selectedTextColor.observe(viewLifecycleOwner) { color ->
            val selected = colourSelection.setSelection(color, requireContext())

            // setSelection returns the adapter position of the matching item, and the list scrolls
            // so that item is visible.
            bind.colourList.scrollToPosition(selected)
        }

        // Observe Background
        vm.selectedBackground.observe(viewLifecycleOwner) { color ->
            val selected = backGroundSelection.setSelection(color, requireContext())

            bind.backgroundList.scrollToPosition(selected)
        }

        // Observe TextSize
        vm.selectedSizePx.observe(viewLifecycleOwner) { size ->
            sizeSelection.setSelection(size, requireContext())
        }

        // Observe Styles
        vm.boldState.observe(viewLifecycleOwner) {
            bind.bold.backgroundVisibility(selectedBg, it)
        }

        vm.italicState.observe(viewLifecycleOwner) {
            bind.italic.backgroundVisibility(selectedBg, it)
        }

        vm.underLineState.observe(viewLifecycleOwner) {
            bind.underLine.backgroundVisibility(selectedBg, it)
        }

        vm.strikeState.observe(viewLifecycleOwner) {
            bind.strike.backgroundVisibility(selectedBg, it)
        }

        bind.bold.setOnClickListener {
            // The toggle only flips when the LiveData already holds a value; if it is null, the
            // click does nothing. For example, true becomes false, the observer removes the
            // highlight and the host receives false.
            vm.boldState.value?.let { bold ->
                val newState = !bold
                vm.boldState.value = newState

                click?.setTextBold(newState)
            }
        }

        bind.italic.setOnClickListener {
            vm.italicState.value?.let { italic ->
                val newState = !italic
                vm.italicState.value = newState

                click?.setTextItalic(newState)

            }
        }

        bind.underLine.setOnClickListener {
            vm.underLineState.value?.let { underline ->
                val newState = !underline
                vm.underLineState.value = newState
                // The new state is stored for the highlight only; the host gets no value.
                click?.setUnderLine()
            }
        }

        bind.strike.setOnClickListener {
            vm.strikeState.value?.let { strike ->
                val newState = !strike
                vm.strikeState.value = newState
                click?.setStrike()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}
