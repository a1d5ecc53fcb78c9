/*
 * Edits the ordered list of NoteBean entries behind the note editor and returns the new list to
 * the caller. The instance methods work on flat copies: they swap two entries, drop empty type 2
 * entries while keeping one near the end, and remove a media entry while joining the type 2 text
 * on either side of it. The companion turns the line under the NoteEditText cursor into a type 9
 * title and nests the entries that follow it under that title. checkDataFormat then regroups the
 * whole tree by titleLevel. The companion also collects preview text, the first image entry and
 * flags for some types.
 */
package com.za.marknote.note.presenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.html.ParagraphHead
import com.za.marknote.note.html.removeSpans
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.note.html.util.WMUtil
import com.za.marknote.note.view.NoteEditText
import java.util.Collections

class EditNotePresenter {

    /**
     * Returns a new list with the two positions exchanged, so the caller's list keeps its order,
     * though both lists hold the same NoteBean objects. Collections.swap throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    fun swapData(
        data: List<NoteBean>, fromPosition: Int, toPosition: Int
    ): ArrayList<NoteBean> {
        val list = ArrayList<NoteBean>()
        list.addAll(data)
        Collections.swap(list, fromPosition, toPosition)
        return list
    }

    /**
     * Drops every type 2 entry whose content is empty, then makes sure a type 2 entry is last, or
     * sits just before a trailing type 7. Example: [2:"a", 5, 2:"", 7] loses the empty entry,
     * lastIndex steps back past the 7 to the 5, and a new empty type 2 goes in at index 2.
     */
    fun update(data: List<NoteBean>): ArrayList<NoteBean> {
        val list = ArrayList<NoteBean>()
        list.addAll(data)

        val removeList = ArrayList<NoteBean>()
        list.forEach {
            if (it.type == 2) {
                if (it.content.isEmpty()) {
                    removeList.add(it)
                }
            }
        }
        list.removeAll(removeList)

        val lastType = list.last().type
        var lastIndex = list.lastIndex
        if (lastType == 7) {
            lastIndex--
        }
        if (list[lastIndex].type != 2) {
            list.add(lastIndex + 1, NoteBean(2, ""))
        }
        return list
    }

    /**
     * Removes the entry at targetPosition. When both of its neighbours are type 2, the next
     * entry's text is appended to the previous one after a newline and the next entry is removed
     * too. Example: [A, M, B] with target 1 becomes [A], where A holds A's text, a newline and B's
     * text.
     */
    fun deleteMedia(
        context: Context, targetList: List<NoteBean>, targetPosition: Int
    ): ArrayList<NoteBean> {
        val list = ArrayList<NoteBean>()
        list.addAll(targetList)

        if (targetPosition == 0 || list.size <= 2) {
            //不合并
            list.removeAt(targetPosition)
        } else {
            //delete media type data, 2 date will merge to 1
            val targetData = list[targetPosition - 1]
            val merge = list[targetPosition + 1]
            val mergeType = merge.type

            // The earlier entry is changed in place, so targetList sees the merged content through
            // the same object.
            if (targetData.type == 2 && mergeType == 2) {
                val removeSpannable = HtmlUtils.fromHtml(context, merge.content)
                if (removeSpannable.isNotBlank()) {
                    val targetSpannable = HtmlUtils.fromHtml(context, targetData.content)
                    targetData.content = HtmlUtils.toHtml(
                        SpannableStringBuilder(targetSpannable)
                            .append("\n")
                            .append(removeSpannable)
                    )
                }
                // The later index is removed first so that targetPosition still points at the
                // media entry.
                list.removeAt(targetPosition + 1)
            }
            list.removeAt(targetPosition)
        }
        return list
    }

    companion object {
        /**
         * 获取预览界面参数
         */
        fun getPreviewInfo(
            context: Context,
            data: List<NoteBean>,
            callback: (String?, NoteBean?, Boolean, Boolean, Boolean) -> Unit,
        ) {
            // Non-blank text entries are joined with newlines, and only the first image entry is
            // kept. Types 6, 4 and 8 each only set a flag. The callback gets null instead of HTML
            // when no text was found.
            var img: NoteBean? = null
            val temp = SpannableStringBuilder()

            var hasCheck = false
            var hasVoice = false
            var hasCube = false
            TreeModel.forEach(data) {
                val type = it.type
                if (NoteConstant.isTextType(type)) {
                    val span = HtmlUtils.fromHtml(context, it.content)
                    if (span.isNotBlank()) {
                        if (temp.isNotBlank()) {
                            temp.append("\n")
                        }
                        temp.append(span)
                    }
                } else {
                    if (NoteConstant.isImageContent(type)) {
                        if (img == null) {
                            img = it
                        }
                    } else if (type == 6) {
                        hasCheck = true
                    } else if (type == 4) {
                        hasVoice = true
                    } else if (type == 8) {
                        hasCube = true
                    }
                }
            }
            callback(
                if (temp.isNotBlank()) {
                    HtmlUtils.toHtml(temp)
                } else {
                    null
                }, img, hasCheck, hasVoice, hasCube
            )
        }


        /**
         * Returns null when the resource is missing or is not a GradientDrawable; otherwise the
         * drawable's corner radius is set to 0.
         */
        fun getGradientBGDrawable(context: Context, resInt: Int): Drawable? {
            return AppCompatResources.getDrawable(context, resInt)?.let { bgDraw ->
                (bgDraw as? GradientDrawable)?.let {
                    it.cornerRadius = 0f
                    it
                }
            }
        }

        fun getLineArg(editText: EditText): Pair<Int, Int> {
            val layout = editText.layout
            val line = layout.getLineForOffset(editText.selectionStart)
            val start = WMUtil.getTextLead(editText.selectionStart, editText)
            // Layout.getLineEnd gives the offset after the line, which includes the line's
            // trailing newline when it has one.
            val end = layout.getLineEnd(line)
            return Pair(start, end)
        }

        /**
         * Replaces curBean with up to three parts: a type 2 entry for the text before the cursor
         * line, a type 9 title made from that line, and under the title the text after it plus the
         * following siblings up to the next title with the same or a lower titleLevel. The
         * callback runs before the tree is rebuilt.
         */
        fun addTitleToData(
            source: List<NoteBean>,
            curBean: NoteBean,
            editText: NoteEditText,
            headLine: ParagraphHead.HeadLine,
            callback: (Boolean, Int) -> Unit
        ): List<NoteBean> {
            var list = source.toMutableList()

            var curSelectPos = editText.selectionStart

            val parentBean = TreeModel.findParent(list, curBean)
            val originData = parentBean?.childNodes ?: list

            // curBean itself is never copied into tempList; only the entries before it and the
            // entries from extendIndex on are kept.
            val originIndex = originData.indexOf(curBean)

            val tempList = ArrayList<NoteBean>()
            if (originIndex >= 0) {
                tempList.addAll(originData.subList(0, originIndex))
            }
            var before = false
            //计算段落数据
            val (from, to) = getLineArg(editText)

            val editableText = editText.editableText

            val titleLevel = headLine.id
            if (from > 0) {
                //标题上数据
                before = true

                var charSeq = editableText.subSequence(0, from)

                //trim end '\n'
                if (charSeq.last() == '\n') {
                    charSeq = charSeq.dropLast(1)
                }
                tempList.add(
                    NoteBean(
                        2, HtmlUtils.toHtml(SpannedString.valueOf(charSeq))
                    )
                )
                // Makes the cursor relative to the title text: with from = 3 and selectionStart 4
                // it becomes 1.
                curSelectPos = editText.selectionStart - from
            }
            var titleChar = editableText.subSequence(from, to)

            //trim end '\n'
            if (titleChar.lastOrNull() == '\n') {
                titleChar = titleChar.dropLast(1)
            }
            val contentSpannable = SpannableString.valueOf(titleChar)
            contentSpannable.removeSpans(type = AbsoluteSizeSpan::class.java)

            val content = HtmlUtils.toHtml(contentSpannable)

            val childList = ArrayList<NoteBean>()
            if (to < editableText.length) {
                childList.add(
                    NoteBean(
                        2, HtmlUtils.toHtml(
                            SpannedString.valueOf(
                                editableText.subSequence(
                                    to, editableText.length
                                )
                            )
                        )
                    )
                )
            }

            // The first later sibling that is a title with an equal or lower titleLevel ends the
            // title's section. Without one, extendIndex is the list size and the section runs to
            // the end.
            var nextTitleIndex =
                originData.firstOrNull { it.type == 9 && it.titleLevel <= titleLevel && originData.indexOf(it) > originIndex }

            val extendIndex = nextTitleIndex?.let {
                originData.indexOf(it)
            } ?: originData.lastIndex + 1

            //add origin data sub => childList insert
            if (originIndex + 1 <= extendIndex) {
                childList.addAll(originData.subList(originIndex + 1, extendIndex))
            }

            val middleBean = NoteBean(
                type = 9,
                content = content,
                imgId = 0,
                remoteImgUrl = null,
                titleLevel = titleLevel,
                childNodes = childList
            )
            if (parentBean != null) {
                var parentNode: NoteBean = parentBean
                var parentLevel = parentNode.titleLevel
                // parentData defaults to the root list that is returned, so inserting into it
                // changes the result directly.
                var parentData = list
                //插入节点
                if (titleLevel <= parentLevel) {
                    //do not use parent
                    fun findInsertParent() {
                        //递归查找
                        val node = TreeModel.findParent(list, parentNode) ?: return
                        parentLevel = node.titleLevel

                        //find parent if need
                        if (titleLevel > parentLevel) {
                            //insert after the current node among the parent's children
                            val bl = node.childNodes
                            if (bl != null) {
                                parentData = bl
                            }
                        } else {
                            parentNode = node
                            findInsertParent()
                        }
                    }
                    // The climb goes upward from parentBean. While the new level is not deeper
                    // than the ancestor found, that ancestor becomes parentNode. The first
                    // shallower ancestor supplies its childNodes as parentData. Example: a level 2
                    // title under a level 2 parent that sits inside a level 1 title goes into the
                    // level 1 title's children, right after that parent.
                    findInsertParent()
                    val index = parentData.indexOf(parentNode)
                    if (index != -1) {
                        parentData.add(index + 1, middleBean)
                    } else {
                        // node not found in the target list, title is not inserted
                        HtmlCompat.fromHtml(parentNode.content, 63).toString()
                        HtmlCompat.fromHtml(parentData.first().content, 63).toString()
                    }
                } else {
                    // A title deeper than its parent stays among curBean's siblings.
                    tempList.add(middleBean)
                }
            } else {
                tempList.add(middleBean)
            }

            val originEdIndex = originData.lastIndex + 1
            // Siblings from the ending title onward follow the new entries. Without such a title,
            // extendIndex equals originEdIndex and nothing is added.
            if (extendIndex in 0..< originEdIndex) {
                tempList.addAll(
                    originData.subList(extendIndex, originEdIndex)
                )
            }

            callback(before, curSelectPos)

            // With no parent, the rebuilt siblings become the root. Otherwise they replace the
            // parent's children in place, and list still holds that parent.
            if (parentBean == null) {
                list = tempList
            } else {
                parentBean.childNodes = tempList
            }
            return checkDataFormat(list).toMutableList()
        }

        /**
         * Each type 9 entry that is not deeper than the open title closes that title and opens a
         * new one. Other entries join the open title's childNodes, and entries before the first
         * title stay at the top level. Children are regrouped the same way. Example with T1 and
         * T1' at level 1 and T2 at level 2: [T1, x, T2, y, T1'] becomes [T1[x, T2[y]], T1'].
         */
        private fun formatList(list: List<NoteBean>): List<NoteBean> {
            val tempList = ArrayList<NoteBean>()
            var currentParent: NoteBean? = null

            for (bean in list) {
                // For the first title currentParent is null, so its level is compared with itself
                // and it always opens a group.
                if (bean.type == 9 && bean.titleLevel <= (currentParent?.titleLevel
                        ?: bean.titleLevel)
                ) {
                    currentParent?.let {
                        it.childNodes?.let { c -> it.childNodes = formatList(c).toMutableList() }
                        tempList.add(it)
                    }
                    currentParent = bean
                } else if (currentParent != null) {
                    // An existing childNodes list is appended to in place; a new list is made only
                    // when it is null.
                    currentParent.childNodes?.let { list ->
                        list.add(bean)
                    } ?: apply {
                        currentParent.childNodes = ArrayList<NoteBean>().apply {
                            add(bean)
                        }
                    }
                } else {
                    tempList.add(bean)
                }
                bean.childNodes?.let { _list ->
                    bean.childNodes = formatList(_list).toMutableList()
                }
            }
            currentParent?.let {
                it.childNodes?.let { c -> it.childNodes = formatList(c).toMutableList() }
                tempList.add(it)
            }

            return tempList
        }

        /**
         * 按标题层级整理数据
         */
        fun checkDataFormat(
            source: List<NoteBean>,
        ): List<NoteBean> {
            return formatList(source)
        }

    }

}
