/*
 * Kinds of background resource; findByName matches exact, case-sensitive names, else null.
 */
package com.za.marknote.note.background.bean

enum class ResType {
    Color,
    GradientColor,
    Vector,
    ;

    companion object {
        fun findByName(name: String): ResType? {
            return ResType.entries.firstOrNull { it.name == name }
        }
    }
}
