/*
 * Keeps bounded undo and redo stacks of command groups and replays them. New text or data commands
 * go on the undo stack and empty the redo stack. Undo runs a group's commands in reverse and moves
 * the group to redo; redo runs them forward and moves it back. The result of the last command run
 * is returned as the new note list, which may be null. After each change, a listener is told
 * whether either stack holds anything.
 */
package com.za.marknote.note.command.base

import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.AllNoteData
import com.za.marknote.note.command.base.other.FiringTextChangeCmd

class CommandExecutor(sizeLimit: Int = 10) {
    private val undoStack: CommandStack =
        CommandStack(sizeLimit)
    private val redoStack: CommandStack =
        CommandStack(sizeLimit)
    private var stackNotEmpty: ((undoStackSize: Boolean, redoStackSize: Boolean) -> Unit)? =
        null
    /**
     * Set while undo or redo drives a text command, so the text-change callback that follows is
     * not pushed; pushTextChange resets it.
     */
    var inputFromExecutor = false
    fun setNotEmptyListener(onSizeChange: (undoStackSize: Boolean, redoStackSize: Boolean) -> Unit) {
        stackNotEmpty = onSizeChange
        backSize()
    }

    private fun backSize() {
        stackNotEmpty?.invoke(undoStack.size > 0, redoStack.size > 0)
    }

    private fun executeCmd(
        cmd: EditCommand,
        isReDo: Boolean = false,
        isUnDo: Boolean = false
    ): List<NoteBean>? {
        // Redo and a plain call both run execute; only undo runs undo.
        val newNoteList: List<NoteBean>? = when {
            isReDo -> cmd.execute()
            isUnDo -> cmd.undo()
            else -> cmd.execute()
        }
        return newNoteList
    }

    fun pushTextChange(cmd: FiringTextChangeCmd) {
        // Text changes caused by undo/redo themselves are not recorded
        if (!inputFromExecutor) {
            if (cmd.after != cmd.before) {
                undoStack.push(CommandGroup(cmd))
                redoStack.clear()
                backSize()
            }
        } else inputFromExecutor = false
    }

    fun pushDataCmd(cmd: EditCommand) {
        if (cmd is AllNoteData) {
            // The lists are compared by their string form; identical strings mean nothing changed,
            // so no entry is pushed.
            if (cmd.beforeNote.toString() == cmd.afterNote.toString()) {
                return
            }
        }
        undoStack.push(CommandGroup(cmd))
        redoStack.clear()
        backSize()
    }

    fun undo(): List<NoteBean>? {
        val undoList = undoStack.pop()
        var newNoteList: List<NoteBean>? = null
        if (undoList != null) {
            if (undoList.size == 0) return null
            for (i in (undoList.size - 1) downTo 0) {
                val cmd: EditCommand = undoList[i]
                if (cmd is FiringTextChangeCmd) {
                    inputFromExecutor = true
                }
                newNoteList = executeCmd(cmd, isUnDo = true)
            }
            redoStack.push(undoList)
            backSize()

        }
        return newNoteList
    }

    fun redo(): List<NoteBean>? {
        val redoList = redoStack.pop()
        var newNoteList: List<NoteBean>? = null
        if (redoList != null) {
            for (i in redoList) {
                if (i is FiringTextChangeCmd) {
                    inputFromExecutor = true
                }
                newNoteList = executeCmd(i, isReDo = true)
            }
            // Redo clears the flag itself, while undo leaves it set for pushTextChange to clear.
            inputFromExecutor = false
            undoStack.push(redoList)
            backSize()
        }

        return newNoteList
    }

    fun clear() {
        undoStack.clear()
        redoStack.clear()
        backSize()
    }

}
