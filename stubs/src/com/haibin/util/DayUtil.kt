// Stand-in for the unserved calendar-view fork's com.haibin.util: the start (local midnight) of a day.
package com.haibin.util

import java.util.Calendar

fun dayStartMill(time: Long = System.currentTimeMillis()): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}
