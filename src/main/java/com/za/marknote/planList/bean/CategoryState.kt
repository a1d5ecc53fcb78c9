/*
 * Bundles two flags, checked and isShowAll, into one immutable value with data-class equality.
 */
package com.za.marknote.planList.bean

data class CategoryState(val checked: Boolean, val isShowAll: Boolean)
