/*
 * Wraps activity.onBackPressedAccess as a suspend invoke with no other work.
 */
package com.za.marknote.note.activity

class BackPressedSave(private val activity: EditNoteActivity) {
    suspend operator fun invoke(){
        activity.onBackPressedAccess()
    }
}
