/*
 * Top-level Kotlin extensions shared across the app: toast and visibility helpers, a click-toggled
 * ImageView icon, density conversions, Gson parsing into a reified generic type, search helpers
 * that return null when nothing matches, and list edits on NoteBean items. Most helpers stand
 * alone. The exception is setCheckable, which keeps its on/off state in a local variable captured
 * by its click listener and routes each change through the private changeState.
 */
package com.za.marknote.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.marknote.note.bean.NoteBean

fun Context.showToast(text:String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/**设置View不可见*/
fun View.gone() {
    visibility = View.GONE
}

/**设置View可见*/
fun View.visible() {
    visibility = View.VISIBLE
}

/**设置View占着不可见*/
fun View.inVisible() {
    visibility = View.INVISIBLE
}

/**切换View显示状态*/
fun View.changeVisibility() {
    visibility = if (visibility== View.VISIBLE) View.INVISIBLE else View.VISIBLE
}

/**
 * With visible false, he picks GONE (frees layout space) over INVISIBLE (keeps the space); he is
 * ignored when visible is true.
 */
fun View.updateVisibility(visible: Boolean, he: Boolean = false) {
    visibility = if (visible) View.VISIBLE else {
        if (he) View.GONE else View.INVISIBLE
    }
}

fun View.backgroundVisibility(drawable: Drawable?, isShow: Boolean) {
    background = if (isShow) drawable else null
}

/**
 * The listener fires once right away with defaultState, then after every click; the state lives
 * only in this closure, so calling it again on the same view starts a fresh state.
 */
fun ImageView.setCheckable(normalRes: Int, checkRes: Int, defaultState: Boolean = false, changeListener: (Boolean)->Unit) {
    var state = defaultState
    changeState(checkRes, normalRes ,state, changeListener)
    setOnClickListener {
        state = !state
        changeState(checkRes, normalRes, state, changeListener)
    }
}

/**
 * 改变状态
 * @param iconResHasData 当[checked]为true 时,显示该Icon
 * @param iconResNoData 当[checked]为false 时,显示该Icon
 * @param checked 对应的状态
 * @param changeListener 改变后的监听
 */
private fun ImageView.changeState(
    iconResHasData: Int,
    iconResNoData: Int,
    checked: Boolean,
    changeListener: (Boolean)-> Unit) {
    // Picks the drawable for the new state before notifying, so the listener always sees the icon
    // already swapped.
    if (checked) {
        this.setImageDrawable(ContextCompat.getDrawable(context, iconResHasData))
    } else {
        this.setImageDrawable(ContextCompat.getDrawable(context, iconResNoData))
    }
    changeListener.invoke(checked)
}


/**
 * Uses system display metrics, not a view's context, and truncates: with density 2.75, 3.dp is
 * 8.25 → 8.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()


val Int.dpf: Float
    get() = (this * Resources.getSystem().displayMetrics.density)



val Float.dp: Float
    get() = (this * Resources.getSystem().displayMetrics.density)


/**
 * The anonymous TypeToken subclass together with reified T keeps the full generic type, such as
 * List<NoteBean>, for Gson at runtime.
 */
inline fun <reified T> String.beJson(): T =
    Gson().fromJson(this, object : TypeToken<T>() {}.type)



fun <T : Any> T.logD(msg: Any) {
}

/**
 * 从末尾开始查找第一个满足条件的字符下标,没有则返回null
 */
fun CharSequence.indexOrNullOfLastMy(predicate: (Char) -> Boolean): Int? {
    // Scans from the end, so in "a1b2" with isDigit the result is 3; an empty sequence never
    // enters the loop and gives null.
    for (index in length - 1 downTo 0) {
        if (predicate(this[index])) return index
    }
    return null
}

/**
 * Being inline lets the return inside forEachIndexed leave this function directly with the first
 * matching index.
 */
inline fun <T> Iterable<T>.getIndexOrNuLL(predicate: (T) -> Boolean): Int? {
    forEachIndexed { index, t ->
        if (predicate(t)) return index
    }
    return null
}

fun List<NoteBean>.setIndex() {
    // Rewrites every index to its list position, so call it after any insert or removal.
    forEachIndexed { index, noteBean ->
        noteBean.index = index
    }
}
/**上一项类型为2时,将选中项内容合并到上一项并移除选中项*/
fun ArrayList<NoteBean>.dataInit(selectedIndex: Int, selectedLength: (Int)->Unit) {
    // Example: previous "ab" (type 2) and selected "cd" give "ab\ncd" and a callback of 3, the
    // offset where the merged text starts; an empty selected item gives 2 and nothing is appended.
    // In both cases the selected item is removed.
    if (selectedIndex >= 1) {
        val al = get(selectedIndex-1)
        if (al.type == 2) {
            //内容字符长度
            var length = al.content.length
            val cl = get(selectedIndex)
            val clStr = cl.content

            if (clStr.isNotEmpty()) {
                //需要一个回车键占位
                val str = al.content.let { content->
                    if (al.type == 2) "$content\n" else content
                }
                val string = "$str$clStr"
                al.content = string

                //加上换行符的长度
                length ++
            }

            //回调合并后的长度
            selectedLength(length)
            removeAt(selectedIndex)
        }
    }

}

@JvmName("checkSelfPermissionsOf")
fun checkSelfPermissions(permissions: Array<String>, context: Context) = permissions.checkSelfPermissions(context)

fun Array<String>.checkSelfPermissions(context: Context): Boolean {
    // PERMISSION_DENIED is -1, so this is true as soon as any single permission is not denied; an
    // empty array gives false.
    return any {
        //返回的是-1表示false
        ContextCompat.checkSelfPermission(context, it) != -1
    }
}
