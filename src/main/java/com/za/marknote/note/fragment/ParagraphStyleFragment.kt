/*
 * Builds the paragraph-style panel: a horizontal list of headline styles, three alignment buttons
 * and ordered/unordered list buttons. Its selection state lives in the activity-scoped
 * TextStyleVM, and observers on that state repaint the highlights. Each tap writes the new value
 * into the view model first. It then forwards the value to the host activity, but only when that
 * activity implements StyleClick. While a list style is active, the alignment group is dimmed and
 * its taps are ignored.
 */
package com.za.marknote.note.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.databinding.FragmentParagraphStyleBinding
import com.za.marknote.note.adapter.HandLineAdapter
import com.za.marknote.note.html.ParagraphHead
import com.za.marknote.note.viewModel.TextStyleVM

class ParagraphStyleFragment : Fragment() {
    private var _binding: FragmentParagraphStyleBinding? = null
    private val bind get() = _binding!!
    /**
     * Scoped to the activity, so the host activity and other fragments see the same LiveData
     * values.
     */
    val data: TextStyleVM by activityViewModels()

    /**
     * The host activity must implement this to apply styles to the text. Otherwise taps only
     * change the view model and highlights.
     */
    interface StyleClick {
        fun setParagraphAlign(align: Layout.Alignment)
        fun setListStyle(listStyle: ParagraphHead)
        fun setHeadLine(paragraphHead: ParagraphHead)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentParagraphStyleBinding.inflate(inflater, container, false)
        return bind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // as? yields null for an activity that does not implement StyleClick, and every later call
        // uses ?. on it.
        val click = (requireActivity() as? StyleClick)
        // A chosen headline is stored in listStyle. Because it is not a ListStyle, the listStyle
        // observer re-enables alignment.
        val adapter = HandLineAdapter {
            data.listStyle.value = it
            click?.setHeadLine(it)
        }
        bind.headLineList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        // If this returns null, selections clear every background and highlight nothing.
        val selectedDrawable = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.text_style_selected
        )
        data.alignSelected.observe(viewLifecycleOwner) {
            if (it != null) setAlignSelected(it, selectedDrawable)
        }
        data.listStyle.observe(viewLifecycleOwner) {
            bind.numberList.background = null
            bind.pointList.background = null
            when (it) {
                ParagraphHead.ListStyle.Ordered -> {
                    bind.numberList.background = selectedDrawable
                }
                ParagraphHead.ListStyle.Unordered -> {
                    bind.pointList.background = selectedDrawable
                }
                else -> {}
            }
            // Order matters here. Setting alignSelected on the main thread runs its observer at
            // once, which highlights left-align. The next line then clears that highlight, so
            // nothing stays highlighted while a list is active.
            if (it is ParagraphHead.ListStyle) {
                bind.alighGroup.alpha = 0.2f
                data.alignSelected.value = Layout.Alignment.ALIGN_NORMAL
                setAlignSelected(null, null)
                adapter.setSelection(ParagraphHead.None)
            } else {
                bind.alighGroup.alpha = 1f
                setAlignSelected(data.alignSelected.value, selectedDrawable)
            }
        }
        data.headLineLevel.observe(viewLifecycleOwner) {
            adapter.setSelection(it)
        }
        bind.leftAlign.setOnClickListener {
            if (isNotListStyle()) setParagraphAlign(Layout.Alignment.ALIGN_NORMAL,click)
        }
        bind.centerAlign.setOnClickListener {
            if (isNotListStyle()) setParagraphAlign(Layout.Alignment.ALIGN_CENTER,click)
        }
        bind.rightAlign.setOnClickListener {
            if (isNotListStyle()) setParagraphAlign(Layout.Alignment.ALIGN_OPPOSITE,click)
        }
        bind.numberList.setOnClickListener {
            setListStyle(ParagraphHead.ListStyle.Ordered,click)
        }
        bind.pointList.setOnClickListener {
            setListStyle(ParagraphHead.ListStyle.Unordered,click)
        }
    }

    /**
     * Every background is cleared before one is set, so at most one alignment button is
     * highlighted. A null align or drawable leaves all three blank.
     */
    private fun setAlignSelected(align: Layout.Alignment?, selectedDrawable: Drawable?) {
        bind.leftAlign.background = null
        bind.centerAlign.background = null
        bind.rightAlign.background = null
        when (align) {
            Layout.Alignment.ALIGN_NORMAL -> bind.leftAlign.background =
                selectedDrawable
            Layout.Alignment.ALIGN_CENTER -> bind.centerAlign.background =
                selectedDrawable
            Layout.Alignment.ALIGN_OPPOSITE -> bind.rightAlign.background =
                selectedDrawable
            else -> {}
        }
    }

    private fun setParagraphAlign(align: Layout.Alignment, styleClick: StyleClick?) {
        // Writing the value triggers the alignSelected observer, which moves the highlight before
        // the activity is told.
        data.alignSelected.value = align
        styleClick?.setParagraphAlign(align)
    }

    private fun setListStyle(ordered: ParagraphHead, styleClick: StyleClick?) {
        // If listStyle has no value yet, the tap is ignored and the activity is not notified.
        val value = data.listStyle.value ?: return
        // Acts as a toggle. Tapping Ordered while Ordered is active gives None, and tapping
        // Ordered while Unordered is active switches to Ordered.
        val result = if (ordered == value) ParagraphHead.None else ordered
        styleClick?.setListStyle(result)
        data.listStyle.value = result
    }

    /**
     * Guards the alignment click listeners; it is true for None, headlines or a null value.
     */
    fun isNotListStyle():Boolean{
        return data.listStyle.value !is ParagraphHead.ListStyle
    }
}
