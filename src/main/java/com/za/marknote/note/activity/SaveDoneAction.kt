/*
 * Invokes the supplied callback once, synchronously, on the caller's thread.
 */
package com.za.marknote.note.activity

fun invokeSaveDone(saveDone:()->Unit) {
    saveDone()
}
