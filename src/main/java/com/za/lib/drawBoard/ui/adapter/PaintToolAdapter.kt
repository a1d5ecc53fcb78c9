/*
 * Lists drawing tools as images whose width follows each image's proportions, and lifts the
 * selected tool above the others. Items arrive through ListAdapter and are matched by tool type.
 * The selection is held in selectedType and changed through beSelected, which rebinds every row.
 */
package com.za.lib.drawBoard.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.lib.drawBoard.R
import com.za.lib.drawBoard.ui.bean.PaintTool
import com.za.lib.drawBoard.ui.bean.ToolType
import com.za.lib.drawBoard.ui.helpers.dp
import com.za.lib.drawBoard.ui.helpers.dpf
import com.za.marknote.util.ImageUtil
import com.za.marknote.util.ItemDiff

class PaintToolAdapter(private val click: (type: ToolType, isSelected: Boolean) -> Unit) :
    ListAdapter<PaintTool, PaintToolAdapter.Holder>(MyDiff) {

    companion object {
        /**
         * Items count as the same when their type matches; content comparison is left to ItemDiff.
         */
        val MyDiff = object : ItemDiff<PaintTool>() {
            override fun areItemsTheSame(oldItem: PaintTool, newItem: PaintTool): Boolean {
                return oldItem.type == newItem.type
            }
        }
    }

    private var selectedType: ToolType = ToolType.DefaultPaint

    val selected get() = selectedType

    fun beSelected(type: ToolType) {
        selectedType = type
        notifyDataSetChanged()
    }

    class Holder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tool: FrameLayout = itemView.findViewById(R.id.tool)
        val testImage: ImageView = itemView.findViewById(R.id.testImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_paint_tool, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tool = getItem(position)
        val context = holder.itemView.context

        // Any type not listed falls back to the text tool image.
        val resId = when (tool.type) {
            ToolType.DefaultPaint -> R.drawable.tool_default_paint
            ToolType.Pen -> R.drawable.tool_pen
            ToolType.Eraser -> R.drawable.tool_earser
            ToolType.Brush -> R.drawable.tool_bursh
            ToolType.Geometric -> R.drawable.tool_geometric
            ToolType.Sticker -> R.drawable.tool_image
            ToolType.Text -> R.drawable.tool_text
            else -> R.drawable.tool_text
        }

        val size = ImageUtil.getSize(context.resources, resId)!!
        // Scales the first value of the size pair by 85.dp over the second and adds one pixel: for
        // 200 and 100, with 85.dp at 255 pixels, the width is 200 * 255 / 100 + 1 = 511.
        val width = size.first * 85.dp / size.second + 1
        holder.testImage.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        holder.testImage.setImageResource(resId)

        if (tool.type == selectedType) {
            holder.tool.translationY = 0F
        } else {
            // Unselected tools sit 20dp lower, so the selected one stands out above the row.
            holder.tool.translationY = 20.dpf
        }
        holder.tool.setOnClickListener {
            // click runs before beSelected so its flag compares against the old selection, which
            // tells a repeat tap on the current tool apart from a switch.
            click(tool.type, tool.type == selectedType)
            beSelected(tool.type)
        }
    }
}
