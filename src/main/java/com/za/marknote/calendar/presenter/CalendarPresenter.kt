/*
 * Turns one day's plan entries into checklist rows: unfinished entries first, then a divider and
 * the finished ones.
 */
package com.za.marknote.calendar.presenter

import com.blankj.utilcode.util.StringUtils
import com.za.marknote.R
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.presenter.PreviewPresenter

class CalendarPresenter {

    fun makeByDay(entityList: List<PlanListEntity>): List<CheckList> {
        val list = ArrayList<CheckList>()

        // groupBy only creates keys that occur, so a day with no finished entries gets no divider
        // at all.
        val group = entityList.groupBy { it.isDone }
        val ing = group[false]
        if (ing != null) list.addAll(PreviewPresenter.sortInDay2(ing))

        val done = group[true]
        if (done != null) {
            val divider = PreviewPresenter.makeDivider(5, StringUtils.getString(R.string.done), true
            )
            list.add(divider)
            list.addAll(PreviewPresenter.makeChecklist(done))
        }

        return list
    }
}
