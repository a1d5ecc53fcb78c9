package com.za.marknote.util

import android.text.format.DateUtils
import java.util.Calendar

/** Same calendar day as now, e.g. a time any hour today. */
@JvmName("isTodayTime")
fun isToday(time: Long): Boolean = DateUtils.isToday(time)

fun Long.isToday(): Boolean = isToday(this)

/**
 * A time counts as tomorrow when the same time one day earlier falls today.
 */
@JvmName("isTomorrowTime")
fun isTomorrow(time: Long): Boolean = DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS)

fun Long.isTomorrow(): Boolean = isTomorrow(this)

fun Long.isYesterday(): Boolean = DateUtils.isToday(this + DateUtils.DAY_IN_MILLIS)

/** The time has passed. */
@JvmName("overdueTime")
fun overdue(time: Long): Boolean = time < System.currentTimeMillis()

/**
 * The clock is read on each call, so the answer can change between calls.
 */
fun Long.overdue(): Boolean = overdue(this)

/** 23:59:59 of the day of this time. */
fun Long.dayLastSec(): Long = Calendar.getInstance().run {
    // Milliseconds are set to 0, so the result can be up to 999 ms before the last millisecond
    // that getDayStartAndEnd gives.
    timeInMillis = this@dayLastSec
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}

/** 23:59:59 of today. */
@JvmName("todayLastSec")
fun dayLastSec(): Long = System.currentTimeMillis().dayLastSec()

/** 00:00:00.000 of today. */
fun dayStartMill(): Long = TimeUtils.getDayStartAndEnd(System.currentTimeMillis()).first
