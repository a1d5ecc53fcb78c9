/*
 * A bounded stack of command groups with the newest at index 0. Push trims the oldest entries from
 * the end. A listener gets the new size after each push and pop, and after a clear that removes
 * entries.
 */
package com.za.marknote.note.command.base

class CommandStack(private val sizeLimit: Int = 5) {
    private val cmdList = arrayListOf<CommandGroup>()
    private var onSizeChange: ((size: Int) -> Unit)? = null
    val size
        get() = cmdList.size

    fun push(cmd: CommandGroup) {
        // Drop the oldest entries so the new one fits within the limit
        if (cmdList.size >= sizeLimit) {
            // With a limit of 5 and 5 entries, index 4 is removed, which leaves room for the new
            // group at index 0.
            for (i in (cmdList.size - 1) downTo (sizeLimit - 1)) {
                cmdList.removeAt(i)
            }
        }
        cmdList.add(0, cmd)
        onSizeChange?.invoke(cmdList.size)
    }

    fun pop(): CommandGroup? {
        return if (cmdList.isNotEmpty()) {
            cmdList.removeAt(0).apply {
                onSizeChange?.invoke(cmdList.size)
            }
        } else null
    }

    fun clear() {
        // The listener fires only when entries were actually removed.
        if (cmdList.isNotEmpty()) {
            cmdList.clear()
            onSizeChange?.invoke(cmdList.size)
        }
    }

    fun forEach(action: (CommandGroup) -> Unit) {
        cmdList.forEach {
            action(it)
        }
    }

    fun setOnSizeChangeListener(onSizeChange: ((size: Int) -> Unit)) {
        this.onSizeChange = onSizeChange
        onSizeChange(this.cmdList.size)
    }
}
