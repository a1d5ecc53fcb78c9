/*
 * A list of edit commands handled as one undo step, built empty, from one command, or from several
 * in argument order.
 */
package com.za.marknote.note.command.base

class CommandGroup : ArrayList<EditCommand> {
    constructor() : super()
    constructor(editCommand: EditCommand) : this() {
        add(editCommand)
    }

    constructor(vararg editCommands: EditCommand) : this() {
        for (i in editCommands) {
            add(i)
        }
    }

}
