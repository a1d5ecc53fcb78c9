/*
 * Lists recurrence frequencies; findByName needs an exact name match and falls back to WEEKLY
 * otherwise.
 */
package com.za.marknote.planList.RFC

// daily weekly monthly yearly
enum class FREQ {
    DAILY, WEEKLY, MONTHLY, YEARLY;

    companion object {
        fun findByName(name: String): FREQ {
            entries.forEach { if (it.name == name) return it }
            return WEEKLY
        }
    }
}
