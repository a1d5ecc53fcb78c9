/*
 * Turns a flat list of plans into the sectioned list the plan widget shows, with divider rows
 * between groups. beGroup first splits plans into done and not done, then splits undone plans by
 * whether they have an execution time. Timed plans are further split into overdue, today and
 * later. Each non-empty group is sorted by a PreviewPresenter helper and placed after its divider,
 * giving the order Today, Overdue, Later, SomeDay, Done; a group with no plans gets no divider.
 */
package com.za.marknote.planList.widget.list

import android.content.Context
import com.za.marknote.R
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.isToday
import com.za.marknote.util.overdue

class WidgetPresenter  {

      companion object{
            /**
             * Marks divider rows so they can be told apart from real plans in the widget list.
             */
            const val Category_Default_Id = -2

            /**
             * Builds a plan row that acts only as a section header, carrying Category_Default_Id
             * and the given section name.
             */
            private fun makeDivider(name:String): PlanListEntity {
                  return  PlanListEntity(
                        Category_Default_Id,
                        0L,
                        true,
                        100,
                        false,
                        name,
                        "",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        9,
                        false,
                        false
                  )
            }

            fun beGroup(context: Context,beforeList: List<PlanListEntity>): List<PlanListEntity> {
                  val list = arrayListOf<PlanListEntity>()

                  //first group by is done
                  val map = beforeList.groupBy {
                        it.isDone
                  }

                  val notDone = map[false]
                  if (notDone != null) {
                        //then group by has time
                        val notDoneMap = notDone.groupBy { it.executionTime == null }
                        val notAllDayList = notDoneMap[false]
                        if (notAllDayList != null) {
                              //then group by is overdue
                              val overdueMap = notAllDayList.groupBy { it.executionTime!!.overdue() }
                              val beforeTodayList = arrayListOf<PlanListEntity>()
                              val overdueList = overdueMap[false]
                              if (overdueList != null) {
                                    //then group by is today
                                    val todayMap = overdueList.groupBy { it.executionTime!!.isToday() }
                                    val todayList = todayMap[true]
                                    if (todayList != null) {
                                          list.add(makeDivider(context.getString(R.string.today)))
                                          list.addAll(PreviewPresenter.sortInDay(todayList))
                                    }

                                    // Plans that are neither overdue nor today are held here, so
                                    // they can be added after the Overdue section under Later.
                                    val notTodayList = todayMap[false]
                                    if (notTodayList != null) {
                                          beforeTodayList.addAll(notTodayList)
                                    }
                              }

                              val overdueListAfterLaterGroup = overdueMap[true]
                              if (overdueListAfterLaterGroup != null) {
                                    list.add(makeDivider(context.getString(R.string.overdue)))
                                    list.addAll(PreviewPresenter.sortInDay(overdueListAfterLaterGroup))
                              }

                              if (beforeTodayList.isNotEmpty()) {
                                    list.add(makeDivider(context.getString(R.string.later)))
                                    list.addAll(PreviewPresenter.sortInDay(beforeTodayList))
                              }


                        }

                        // Plans with no execution time form the SomeDay group, which is sorted
                        // with sortByLevel rather than sortInDay.
                        val allDayList = notDoneMap[true]
                        if (allDayList != null) {
                              list.add(makeDivider("SomeDay"))
                              list.addAll(PreviewPresenter.sortByLevel(allDayList))
                        }


                  }

                  // Done plans go last whatever their time; for example, a done plan due today
                  // appears under Done, not Today.
                  val doneList = map[true]
                  if (doneList != null) {
                        //add divider
                        list.add(makeDivider(context.getString(R.string.done)))
                        list.addAll(PreviewPresenter.firstSort(doneList))
                  }

                  return list
            }
      }
}
