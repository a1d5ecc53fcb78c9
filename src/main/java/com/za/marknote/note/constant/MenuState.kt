/*
 * Menu states carrying a mutable container height, 300 for all four.
 */
package com.za.marknote.note.constant

enum class MenuState(var containerHeight: Int) {
    Normal(300),TextStyle(300),Paragraph(300),
    MoreMedia(300)
}
