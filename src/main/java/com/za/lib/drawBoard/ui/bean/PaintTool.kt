/*
 * Pairs a drawing tool type with an optional color string as one immutable value.
 */
package com.za.lib.drawBoard.ui.bean

data class PaintTool(val type: ToolType, val color: String?)
