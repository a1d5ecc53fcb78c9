/*
 * Pairs a category name with an id that may be null.
 */
package com.za.marknote.planList.bean

data class PlanCategory(val name: String, val categoryId: Long?)
