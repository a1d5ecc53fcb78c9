/*
 * Works on a forest of NoteBean nodes linked through childNodes, where a hidden node is still
 * reported itself but its descendants are skipped unless showHide is set. Pre-order walks use
 * explicit stacks, pushing siblings in reverse so the first sibling pops first, and breadth-first
 * walks use a queue. The companion holds helpers that walk, index, search, collect, remove, reset
 * and copy nodes. The instance methods map between a position in the visible pre-order sequence
 * and a node.
 */
package com.za.marknote.note.presenter

import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.constant.NoteConstant
import java.util.ArrayDeque
import java.util.Stack

class TreeModel {
    companion object {
        /**
         * Pre-order walk that passes each node and its depth to ergodic, with roots at depth 1;
         * returning false stops the whole walk at once. For roots A with child B, then C, the
         * calls are A/1, B/2, C/1.
         */
        fun ergodicTreeWithoutHide(
            noteBeanList: List<NoteBean>,
            showHide: Boolean = false,
            ergodic: (item: NoteBean, layer: Int) -> Boolean,
        ) {
            val nodeStack = Stack<NoteBean>()
            var layer = 1
            // Kept in step with nodeStack: every push onto one has a matching push onto the other,
            // so each pop pair gives a node and its own depth.
            val layerStack = Stack<Int>()
            for (i in noteBeanList.size - 1 downTo 0) {
                nodeStack.add(noteBeanList[i])
                layerStack.add(1)
            }
            while (nodeStack.isNotEmpty()) {
                val node = nodeStack.pop() ?: continue
                layer = layerStack.pop()

                if (!ergodic(node, layer)) {
                    break
                }
                if (node.childNodes?.isNotEmpty() == true && (showHide || !node.isHidden)) {
                    // Raising layer before the pushes gives every child its parent's depth plus
                    // one. The next pop resets layer, so siblings don't add up.
                    layer++
                    for (i in node.childNodes!!.size - 1 downTo 0) {
                        nodeStack.push(node.childNodes!![i])
                        layerStack.push(layer)
                    }
                }
            }
        }

        /**
         * Numbers every node 0, 1, 2… in pre-order, including children of hidden nodes; for A(B),
         * C this gives A=0, B=1, C=2.
         */
        fun setIndex(source: List<NoteBean>) {
            val nodeStack = Stack<NoteBean>()
            var index = 0
            for (i in source.size - 1 downTo 0) {
                nodeStack.add(source[i])
            }
            while (nodeStack.isNotEmpty()) {
                val node = nodeStack.pop() ?: continue
                node.index = index
                index++
                if (node.childNodes?.isNotEmpty() == true) {
                    for (i in node.childNodes!!.size - 1 downTo 0) {
                        nodeStack.push(node.childNodes!![i])
                    }
                }
            }
        }

        /**
         * Returns null when the target is in the top-level list. Matching uses ==, so NoteBean's
         * equals decides what counts as the target.
         */
        fun findParent(source: List<NoteBean>, targetBean: NoteBean): NoteBean? {
            var result: NoteBean? = null
            fun findInChild(bean: NoteBean, list: List<NoteBean>): Boolean {
                for (item in list) {
                    if (item == bean) {
                        return true
                    }
                }
                for (item in list) {
                    val childNodes = item.childNodes ?: continue
                    // Set before descending, so a match among these direct children leaves result
                    // on the node that owns them. A deeper match overwrites it with the deeper
                    // owner.
                    result = item
                    if (findInChild(bean, childNodes)) {
                        return true
                    }
                }
                return false
            }
            findInChild(targetBean, source)
            return result
        }

        /**
         * Collects media-type nodes in pre-order, including those under hidden nodes.
         */
        fun getAllMedias(sourceList: List<NoteBean>): List<NoteBean> {
            val result = arrayListOf<NoteBean>()
            fun findMedias(list: ArrayList<NoteBean>, sourceList: List<NoteBean>) {
                sourceList.forEach {
                    if (NoteConstant.isMediaContent(it.type)) { //是媒体类型
                        result.add(it)
                    }
                    if (it.childNodes != null) {
                        findMedias(result, it.childNodes!!)
                    }
                }
            }
            findMedias(result, sourceList)
            return result
        }

        /**
         * When the item has a parent, it is removed from that parent's child list in place and the
         * same source list is returned. At top level, source is left as it is and a new list
         * without the item is returned, so callers must keep the returned list.
         */
        fun removeItem(source: List<NoteBean>, deleteItem: NoteBean): List<NoteBean> {
            val resultList = source

            val parent = findParent(source, deleteItem)
            if (parent != null) {
                parent.childNodes?.remove(deleteItem)
            } else {
                //remove from current
                return source.toMutableList().apply {
                    remove(deleteItem)
                }
            }
            return resultList
        }

        /**
         * Clears the hidden flag and sets index to 0 for the node and its whole subtree.
         */
        private fun setItemAllShowAndNoIndex(bean: NoteBean) {
            bean.isHidden = false
            bean.index = 0
            bean.childNodes?.forEach {
                setItemAllShowAndNoIndex(it)
            }
        }

        fun setAllShowAndNoIndex(source: List<NoteBean>) {
            source.forEach {
                setItemAllShowAndNoIndex(it)
            }
        }

        /**
         * copy(...) keeps the same references for the fields it isn't given, so the image list and
         * childNodes are rebuilt here. As a result, the copy shares no child list and no image
         * entry with the source.
         */
        private fun copyList(list: List<NoteBean>): List<NoteBean> {
            val resultList = list.map {
                it.copy(
                    imageList = it.imageList?.map { source ->
                        source.copy()
                    }?.toMutableList()
                )
            }
            resultList.forEach {
                if (it.childNodes != null) {
                    // Only the fresh copy's child reference is replaced; the source node keeps its
                    // own list.
                    it.childNodes = copyList(it.childNodes!!).toMutableList()
                }
            }
            return resultList
        }

        fun copy(source: List<NoteBean>): List<NoteBean> {
            return copyList(source)
        }

        /**
         * Visits every node in pre-order, children of hidden nodes included.
         */
        fun forEach(source: List<NoteBean>, action: (NoteBean) -> Unit) {
            source.forEach {
                action(it)
                it.childNodes?.let { children -> forEach(children, action) }
            }
        }
    }

    /**
     * Breadth-first visit: all roots first, then their children level by level. As in the
     * pre-order walk, hidden nodes are reported, but their children are queued only when showHide
     * is true. The callback cannot stop the walk.
     */
    fun ergodicTreeWithoutHideBFS(
        noteBeanList: List<NoteBean>, showHide: Boolean = false,
        ergodic: (item: NoteBean) -> Unit,
    ) {
        val queue = ArrayDeque<NoteBean>()
        queue.addAll(noteBeanList)
        while (!queue.isEmpty()) {
            val item = queue.poll() ?: continue
            ergodic(item)
            val childrenList = item.childNodes
            if (childrenList.isNullOrEmpty() || !showHide && item.isHidden) {
                continue
            } else {
                queue.addAll(childrenList)
            }
        }
    }

    /**
     * 按可视时显示的顺序获取item
     */
    fun getShowItemByPosition2(
        noteBeanList: List<NoteBean>,
        position: Int, showHide: Boolean = false
    ): Pair<NoteBean, Int>? {
        // Counts positions over the same pre-order sequence as ergodicTreeWithoutHide and returns
        // the node at position together with its depth. For roots A with child B, then C, position
        // 2 gives C with layer 1. A position past the last visible node gives null.
        if (position < 0) return null
        var pointerPosition = 0
        val nodeStack = Stack<NoteBean>()
        var layer = 1
        var result: NoteBean? = null
        val layerStack = Stack<Int>()
        for (i in noteBeanList.size-1 downTo 0) {
            nodeStack.add(noteBeanList[i])
            layerStack.add(1)
        }
        var flag = true
        while (nodeStack.isNotEmpty() && flag) {
            flag = true
            val item = nodeStack.pop() ?: continue
            layer = layerStack.pop()
            if (pointerPosition == position) {
                flag = false
                result = item
            } else {
                pointerPosition++
            }
            // Breaking here keeps layer equal to the matched node's depth, because layer was read
            // from layerStack when that node was popped.
            if (!flag) break
            if (item.childNodes?.isNotEmpty() == true && (showHide || !item.isHidden)) {
                layer++
                for (i in item.childNodes!!.size-1 downTo 0) {
                    nodeStack.push(item.childNodes!![i])
                    layerStack.push(layer)
                }
            }
        }
        return result?.let { it to layer }
    }

    /**
     * 按可视时显示的顺序获取item
     */
    fun getShowItemByPosition(
        noteBeanList: List<NoteBean>,
        position: Int, showHide: Boolean = false
    ): NoteBean? {
        return getShowItemByPosition2(noteBeanList, position, showHide)?.first
    }

    /**
     * Returns how many visible nodes come before the match in pre-order. A node matches on
     * content, type, titleLevel and index rather than on identity, so index values like those from
     * setIndex separate lines that are otherwise identical. Children of hidden nodes are always
     * skipped here. When nothing matches, the number of nodes visited is returned.
     */
    fun getShowPositionByItem(source: List<NoteBean>, target: NoteBean): Int {
        var position = 0
        var pointerPosition = 0
        val nodeStack = Stack<NoteBean>()
        for (i in source.size -1 downTo 0) {
            nodeStack.add(source[i])
        }
        var flag = true
        while (nodeStack.isNotEmpty() && flag) {
            flag = true
            val item = nodeStack.pop() ?: continue
            if (item.content == target.content && item.type == target.type &&
                item.titleLevel == target.titleLevel && item.index == target.index
            ) {
                flag = false
            } else {
                pointerPosition++
                position = pointerPosition
            }
            if (!flag) break
            if (item.childNodes?.isNotEmpty() == true && !item.isHidden) {
                for (i in item.childNodes!!.size -1 downTo 0) {
                    nodeStack.push(item.childNodes!![i])
                }
            }
        }
        return position
    }

    /**
     * Counts nodes breadth-first with the same hiding rule as the pre-order walks, so the result
     * equals the number of positions getShowItemByPosition2 can resolve for the same showHide.
     */
    fun getShowNodeSize(noteBeanList: List<NoteBean>, showHide: Boolean = false): Int {
        var result = 0
        val queue = ArrayDeque<NoteBean>()
        queue.addAll(noteBeanList)
        while (!queue.isEmpty()) {
            val item = queue.poll() ?: continue
            result++
            val childrenList = item.childNodes
            if (childrenList.isNullOrEmpty() || !showHide && item.isHidden) {
                continue
            } else {
                queue.addAll(childrenList)
            }
        }
        return result
    }
}
