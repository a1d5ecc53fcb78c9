/*
 * Tells whether a timestamp is on its month's last day by checking if one day later falls in
 * another month, e.g. Jan 31 becomes Feb 1.
 */
package com.za.marknote.planList.RFC

import java.util.Calendar

fun Long.isLastDayOfMonth(): Boolean {
    val c = Calendar.getInstance()
    c.setTimeInMillis(this)
    var month: Int = c.get(Calendar.MONTH)
    var endOfDayMis = this
    endOfDayMis += One_Day_Mis
    //查看是否还在本月
    c.setTimeInMillis(endOfDayMis)
    var endMonth: Int = c.get(Calendar.MONTH)
    return month != endMonth
}

const val One_Day_Mis = 1000 * 60 * 60 * 24L
const val A_Week_Mis = One_Day_Mis * 7
