/*
 * Stores drawing tool settings in a private SharedPreferences file named paint_config. Each tool's
 * color, width and alpha sit under keys made from the tool's id followed by "color", "width" or
 * "alpha". getConfigByType reads all three into an Arg, falling back to defaults, and the three
 * set functions each write one key. The eraser width is a single shared key, read and written
 * through the instance property.
 */
package com.za.lib.drawBoard.ui.helpers

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.ColorInt
import androidx.core.content.edit

import com.za.lib.drawBoard.ui.bean.ToolType

class PaintConfig(private val context: Context) {
    private fun getSP() = getPreferences(context)

    /**
     * 橡皮擦宽度
     */
    var eraserWidth: Int
        get() = getSP().getInt(Key_Eraser_Width, 50)
        set(value) {
            getSP().edit {
                putInt(Key_Eraser_Width, value)
            }
        }


    companion object{
        private const val Alpha = "alpha"
        private const val Color = "color"
        private const val Width = "width"
        private val spName = "paint_config"
        private const val Key_Eraser_Width = "eraser_width"

        /**
         * 默认宽度 3
         */
        const val Default_Paint_Min_Width = 3

        /**
         * 画笔宽度 15
         */
        const val Pen_Min_Width = 15
        /**
         * 默认透明度
         */
        const val Default_Alpha = 255
        /**
         * 默认颜色
         */
        const val Default_Color = -65536

        private fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE)

        fun getConfigByType(context: Context, type: ToolType): Arg{
            val sp = getPreferences(context)
            // Keys are the id string with a suffix appended. A tool with id 2 reads "2color",
            // "2width" and "2alpha", which are the same keys the setters write.
            return "${type.id}".run{
                Arg(
                    sp.getInt(plus(Color), Default_Color),
                    sp.getInt(plus(Width), when(type){
                        ToolType.Pen, ToolType.Brush -> Pen_Min_Width
                        else -> 10
                    }),
                    sp.getInt(plus(Alpha), Default_Alpha)
                )
            }
        }

        /**
         * color
         */
        fun setColorByType(context: Context, type: ToolType, @ColorInt color: Int) {"${type.id}".run {
            getPreferences(context).edit {
                putInt(plus(Color), color)
            }
        }}

        /**
         * 设置透明度
         */
        fun setAlpha(context: Context, type: ToolType, alpha: Int) {"${type.id}".run {
            getPreferences(context).edit {
                putInt(plus(Alpha), alpha)
            }
        }}

        /**
         * 设置宽度
         */
        fun setWidth(context: Context, type: ToolType, width: Int) {"${type.id}".run {
            getPreferences(context).edit {
                putInt(plus(Width), width)
            }
        }}
    }

    /**
     * Plain holder for the three values that getConfigByType reads; changing its fields does not
     * write anything back to preferences.
     */
    class Arg(val color: Int, val width: Int, val alpha: Int)
}
