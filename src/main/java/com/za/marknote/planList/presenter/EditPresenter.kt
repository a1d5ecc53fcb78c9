/*
 * Turns plan items and recurrence rules into the list and text an edit screen shows. sonViewData
 * builds the displayed list from stored entities: undone items by position, then a blank
 * placeholder, then done items with the newest modification first. getNeedData strips that
 * placeholder again, and makeCalendarDescription numbers the undone items. makeRepeatText reads an
 * RFC 5545 rule string and renders a short localized repeat label.
 */
package com.za.marknote.planList.presenter

import android.content.Context

import com.za.marknote.R
import com.za.marknote.calendar.util.DateUtil
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.RFC.RRULE
import org.dmfs.rfc5545.recur.RecurrenceRule
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.util.constant.DayOfWeek

class EditPresenter {

    // copies the items without the blank placeholder item (id -11)
    fun getNeedData(data: List<PlanItem>): List<PlanItem> {
        // Builds new PlanItem objects from id, isDone and text.
        return data
            .filterNot { it.id == -11 }
            .map { PlanItem(it.id, it.isDone, it.text) }
    }


    // numbered list of the undone items, one per line
    fun makeCalendarDescription(data: List<PlanItem>): String {
        // For undone texts "milk" and "bread" the result is "1. milk\n2. bread"; with no undone
        // items it stays empty.
        var description = ""
        val undone = getNeedData(data).filterNot { it.isDone }
        val end: Int = undone.lastIndex
        for ((index, data) in undone.withIndex()) {
            description += ((index + 1).toString() + ". ") + data.text
            // Comparing with the last index keeps a trailing newline off the final line.
            if (index != end) description += "\n"
        }
        return description
    }


    // repeat --------------------------------------------------------------------------------------
    fun makeRepeatText(context: Context, rule: String): String? {
        val rrule = RRULE(rule)
        // Null when the rule has no frequency, or when a weekly rule has no BYDAY.
        return rrule.freq?.let { freq ->
            when (freq) {
                FREQ.DAILY -> context.getString(R.string.Daily)
                FREQ.WEEKLY -> rrule.BYDAY?.let { byDay ->
                    val day = context.getString(DayOfWeek.findByName(byDay).textRes)
                    context.getString(R.string.weekly) + "($day)"
                }
                FREQ.MONTHLY -> {
                    val recurrenceRule = RecurrenceRule(rule)
                    // Only the first BYMONTHDAY value is shown: -1 gets the_last_day text, and any
                    // other number is shown as digits.
                    val d = recurrenceRule.getByPart(RecurrenceRule.Part.BYMONTHDAY)[0]
                    val day = if (d == -1) context.getString(R.string.the_last_day)
                    else d.toString()
                    context.getString(R.string.Monthly) + "($day)"
                }
                FREQ.YEARLY -> {
                    val recurrenceRule = RecurrenceRule(rule)
                    val month =
                        (recurrenceRule.getByPart(RecurrenceRule.Part.BYMONTH)[0].toInt() + 1)
                    val month1 = DateUtil.getMonthShort(context, month)
                    val day = recurrenceRule.getByPart(RecurrenceRule.Part.BYMONTHDAY)[0]
                    context.getString(R.string.Yearly) + "($month1 $day)"
                }
            }
        }
    }


    companion object {
        /**
         * Example: undone entities at positions 2 and 1 plus one done entity give [position 1,
         * position 2, blank, done]. No blank is added when the last undone text is already empty.
         * Every entity needs a non-null id.
         */
        fun sonViewData(entityList: List<PlanListEntity>, addItemNull: Boolean = true): List<PlanItem> {
            val resultList = ArrayList<PlanItem>()
            entityList.groupBy { it.isDone }.let { data ->
                // for undone
                data[false]?.sortedBy { it.position }
                    ?.map { PlanItem(it.id!!, it.isDone, it.text.orEmpty()) }
                    ?.let { resultList.addAll(it) }
                // add a blank item
                if (addItemNull && (resultList.isEmpty() || resultList.last().text != "")) {
                    resultList.add(PlanItem(-11, false, ""))
                }
                // for done
                data[true]?.sortedByDescending { it.modifyTime }
                    ?.map { PlanItem(it.id!!, it.isDone, it.text.orEmpty()) }
                    ?.let { resultList.addAll(it) }
            }
            return resultList
        }
    }
}
