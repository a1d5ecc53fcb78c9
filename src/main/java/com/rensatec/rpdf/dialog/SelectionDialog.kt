/*
 * Dialog listing strings in a RecyclerView inside a transparent window. The row at selectPosition
 * gets a check mark, and thin lines separate the rows. Tapping a row dismisses the dialog, then
 * reports the row's index to the listener given to setOnItemClickListener.
 */
package com.rensatec.rpdf.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.rpdf.R
import com.rensatec.rpdf.databinding.MinderRpdfSelectionDialogListItemBinding
import com.rensatec.rpdf.utils.ScreenUtils

class SelectionDialog(
    context: Context,
    private val selectionName: List<String>,
    private val selectPosition: Int,
) : Dialog(context) {

    private val recyclerView: RecyclerView

    init {
        recyclerView = RecyclerView(context)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The list becomes the window content, with a width from ScreenUtils.getDp(280) and a
            // height that wraps its rows.
            addContentView(
                recyclerView,
                ViewGroup.LayoutParams(ScreenUtils.getDp(280), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val adapter = RcvAdapter(selectionName, selectPosition)
            val manager = LinearLayoutManager(context)

            recyclerView.background =
                ContextCompat.getDrawable(context, R.drawable.minder_rpdf_dialog_background)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(DividerItemDecorator())
        }


    }

    /**
     * Call this before the rows are bound, normally before show(). The adapter attaches click
     * handlers in onBindViewHolder only when a listener is already set.
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        (recyclerView.adapter as RcvAdapter).onItemClickListener = {
            dismiss()
            listener.invoke(it)
        }
    }

    private class DividerItemDecorator : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            style = Paint.Style.FILL
            color = 0x3a808080
        }

        // Draws a 1dp line below every child except the last one
        override fun onDrawOver(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            // Only attached children are counted, so the last visible row gets no line even when
            // more items follow. With no children, repeat(-1) draws nothing.
            repeat(parent.childCount - 1) { i ->
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line starts just below the child's bottom margin and spans the width inside
                // the RecyclerView's horizontal padding.
                val top = child.bottom + params.bottomMargin
                val bottom = top + ScreenUtils.getDp(1)
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }

    private class RcvAdapter(
        private val mData: List<String>,
        private val selectionPosition: Int,
    ) :
        RecyclerView.Adapter<RcvAdapter.MyHolder>() {
        var onItemClickListener: ((Int) -> Unit)? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(
                MinderRpdfSelectionDialogListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // A selectionPosition outside the list, such as -1, leaves every row unchecked.
            holder.bindData(mData[position], position == selectionPosition)
            onItemClickListener?.let {
                // The bound position is captured, so tapping row 2 reports 2.
                holder.itemView.setOnClickListener { _ -> it.invoke(position) }
            }
        }

        override fun getItemCount(): Int = mData.size

        class MyHolder(private val binding: MinderRpdfSelectionDialogListItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindData(selectionName: String, isCheck: Boolean) {
                binding.selectText.text = selectionName
                if (isCheck) {
                    binding.ivCheck.visibility = View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so the check icon takes no space on unchecked
                    // rows.
                    binding.ivCheck.visibility = View.GONE
                }
            }
        }
    }

}
