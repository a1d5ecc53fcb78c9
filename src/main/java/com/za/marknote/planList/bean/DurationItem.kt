package com.za.marknote.planList.bean

import com.za.marknote.planList.RFC.FREQ

/**
 * A choice of the repeat list; a null FREQ means no repeat.
 */
data class DurationItem(val text: String, val FREQ: FREQ?)
