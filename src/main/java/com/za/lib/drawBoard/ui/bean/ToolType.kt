package com.za.lib.drawBoard.ui.bean

enum class ToolType(val id: Int) {
    DefaultPaint(0x0),
    Pen(0x1),
    Brush(0x2),
    Eraser(0xA),
    Text(0xB),
    Sticker(0xC),
    Geometric(0xD);//几何图形

    companion object {

        /**
         * Scans values() in declaration order and returns the first match; each id belongs to one
         * type, and unknown ids give null.
         */
        fun getById(id: Int): ToolType? {
            ToolType.values().forEach {
                if (it.id == id) {
                    return it;
                }
            }
            return null;
        }
    }
}
