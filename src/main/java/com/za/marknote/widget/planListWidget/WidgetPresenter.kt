/*
 * Turns a flat list of plans into the sectioned order the plan-list widget shows, inserting
 * divider entries as section titles. Sections always come in this order: Today, Overdue, Later,
 * Someday, Done, and each appears only if it has items. For example, plans due today (A), overdue
 * (B), due tomorrow (C), with no time (D) and done (E) become [Today, A, Overdue, B, Later, C,
 * Someday, D, Done, E].
 */
package com.za.marknote.widget.planListWidget

import android.content.Context
import com.za.marknote.R
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.isToday
import com.za.marknote.util.overdue

class WidgetPresenter {
    companion object{
        const val Category_Default_Id = -2

        fun beGroup(context: Context,beforeList:List<PlanListEntity>):List<PlanListEntity>{
            val finalList = ArrayList<PlanListEntity>()
            // groupBy leaves out keys with no items, so a missing group yields null and its
            // section and divider are skipped.
            val mapOfBoolean = beforeList.groupBy { it.isDone }
            mapOfBoolean[false]?.also { it0 ->
                val mapOfNull = it0.groupBy { it.executionTime == null }
                val withoutETList = ArrayList<PlanListEntity>()
                mapOfNull[false]?.also { it1 ->
                    val map2 = it1.groupBy { overdue(it.executionTime!!) }
                    map2[false]?.also { it2 ->
                        val map3 = it2.groupBy { isToday(it.executionTime!!) }
                        map3[true]?.also { it3 ->
                            finalList.add(makeDivider(context.getString(R.string.today)))
                            finalList += PreviewPresenter.sortInDay(it3)
                        }
                        // Timed plans that are neither overdue nor today are collected here, but
                        // they are added only after the Overdue section.
                        map3[false]?.also { it4 ->
                            withoutETList.addAll(it4)
                        }
                    }
                    map2[true]?.also { it3 ->
                        finalList.add(makeDivider(context.getString(R.string.overdue)))
                        finalList += PreviewPresenter.sortInDay(it3)
                    }
                    if (withoutETList.isNotEmpty()){
                        finalList.add(makeDivider(context.getString(R.string.later)))
                        finalList += PreviewPresenter.sortInDay(withoutETList)
                    }
                }
                mapOfNull[true]?.also { it1 ->
                    finalList.add(makeDivider(context.getString(R.string.someday)))
                    finalList += PreviewPresenter.sortByLevel(it1)
                }
            }
            mapOfBoolean[true]?.also { it0 ->
                finalList.add(makeDivider(context.getString(R.string.done)))
                finalList += PreviewPresenter.firstSort(it0)
            }
            return finalList
        }

        /**
         * A divider is a PlanListEntity whose title is the section name, built with
         * Category_Default_Id (-2) as its first constructor argument and fixed filler values.
         */
        private fun makeDivider(title: String):PlanListEntity{
            return PlanListEntity(
                Category_Default_Id, 0L, 0L, true, 100, false, title, "",
                null, null, null, null, null, null, 9, false, false
            )
        }
    }
}
