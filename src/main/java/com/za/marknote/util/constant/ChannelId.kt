/*
 * Constant channel id strings, each the lowercase form of its constant's name.
 */
package com.za.marknote.util.constant

object ChannelId {
    const val Reminders_Of_To_Do: String = "reminders_of_to_do"
    const val Quick_Add_plan: String = "quick_add_plan"
}
