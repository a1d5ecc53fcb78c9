/*
 * Helpers for tag marks written as either the ASCII '#' or the full-width '＃'.
 */
package com.za.marknote.note.presenter

/**
 * Strips a leading run of '#' and then a leading run of '＃', once each, so "#＃#a" becomes "#a".
 * Text made only of marks gives an empty sequence.
 */
fun CharSequence.dropTagKey(): CharSequence {
    val length = this.length

    //trim start '#'
    val temp = run {
        var charSeq: CharSequence = ""
        for (index in 0 until length) {
            val it = this[index]
            if (it != '#') {
                charSeq = this.subSequence(index, this.length)
                break
            } else {
                continue
            }
        }
        charSeq
    }

    //trim start '＃'
    return run {
        var charSeq: CharSequence = ""
        val tempLength = temp.length
        for (index in 0 until tempLength) {
            val it = temp[index]
            if (it != '＃') {
                charSeq = temp.subSequence(index, temp.length)
                break
            } else {
                continue
            }
        }
        charSeq
    }
}

fun Char.isMyTagKey(): Boolean {
    return this == '#' || this == '＃'
}
