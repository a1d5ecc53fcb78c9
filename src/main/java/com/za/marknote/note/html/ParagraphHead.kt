/*
 * Closed set of paragraph kinds: plain, one of three heading levels each tied to a size dimension
 * resource, or one of three list styles.
 */
package com.za.marknote.note.html

import com.za.marknote.R

sealed class ParagraphHead {
    object None : ParagraphHead()
    sealed class HeadLine(val id: Int, val spRes: Int) : ParagraphHead() {
        companion object {
            /**
             * Returns the heading whose id matches (1, 2 or 3); any other id, such as 0, yields
             * null.
             */
            fun getHeadLineById(id: Int): HeadLine? {
                return when (id) {
                    HeadOne.id -> HeadOne
                    HeadTwo.id -> HeadTwo
                    HeadThree.id -> HeadThree
                    else -> null
                }
            }
        }

        object HeadOne : HeadLine(id = 1, spRes = R.dimen.h_1)
        object HeadTwo : HeadLine(id = 2, spRes = R.dimen.h_2)
        object HeadThree : HeadLine(id = 3, spRes = R.dimen.h_3)
    }

    sealed class ListStyle : ParagraphHead() {
        object Ordered : ListStyle() // 有序列表
        object Unordered : ListStyle() // 无序列表
        object Todo : ListStyle() // todo list
    }

    companion object {
        const val NoneHeadLine = 20
    }
}
