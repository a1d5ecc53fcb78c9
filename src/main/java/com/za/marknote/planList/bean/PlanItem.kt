package com.za.marknote.planList.bean

/**
 * A sub-task of a checklist; id -11 marks the blank row used for typing a new one.
 */
data class PlanItem(val id: Int?, var isDone: Boolean, val text: String) {
    /**
     * A not-done item, as used for the rows Enter adds.
     */
    constructor(id: Int?, text: String) : this(id, false, text)
}
