/*
 * Runs a home-screen widget that shows one checklist plan, found through that plan's widgetId
 * column. updateData builds the widget views. The title comes from the bound plan, the rows come
 * from CheckListWidgetService, and row taps go back to this provider through a broadcast template.
 * The header opens the detail screen and the settings icon opens the configure screen. onReceive
 * handles a row tap: it toggles that item's isDone, records or removes a RepeatDoneEntity when the
 * parent plan repeats, and reloads the list. onDeleted clears the binding so the plan can be bound
 * again.
 */
package com.za.marknote.widget.onePlanWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.activity.DetailPlanActivity

/**
 * Implementation of App Widget functionality.
 */
open class ACheckListWidget : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only the widget's own action is handled here. Every broadcast, this one included, still
        // reaches super.onReceive at the end, which dispatches the standard update and delete
        // callbacks.
        if (intent.action == Done_From_Widget) {
            val appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            // The tapped row's item id comes in this extra. A value of -1 means the extra was
            // absent, and then nothing is changed or refreshed.
            val parentData = intent.getIntExtra(Key_Child_Plan_Id, -1)
            if (parentData != -1) {
                val db = DataBaseManager.getInstance(context)
                var item = db.planMainThreadDao().getById(parentData)
                item?.let {
                    // This flips the done state and stamps the modification time on the same
                    // object before it is written back.
                    item = it.apply {
                        isDone = !isDone
                        modifyTime = System.currentTimeMillis()
                    }
                    db.planMainThreadDao().update(item!!)

                    // Record or remove the completion of this repeat occurrence
                    val doneIdPlan: Int? = item?.parentId
                    var repeatPlan: PlanListEntity? = null
                    if (doneIdPlan != null) {
                        repeatPlan = db.planMainThreadDao()
                            .getById(doneIdPlan)
                    }

                    if (repeatPlan != null) {
                        // A done record is kept only when the parent has both a repeat rule and an
                        // execution time. The year, month and day come from the parent's execution
                        // time, not from today. For example, a parent scheduled on a given date
                        // yields a record keyed by the child id plus that date's first, second and
                        // last numbers.
                        if (repeatPlan.repeatRule != null && repeatPlan.executionTime != null) {
                            val originalTime =
                                PreviewPresenter.getDateNumber(repeatPlan.executionTime!!)
                            val repeatDoneEntity = RepeatDoneEntity(
                                planId = parentData,
                                year = originalTime[0],
                                month = originalTime[1],
                                day = originalTime.last()
                            )
                            // After the toggle, a now-done item adds the record for that
                            // occurrence, and a now-undone item removes it.
                            if (item!!.isDone) {
                                db.repeatDoneMainThreadDao()
                                    .insert(repeatDoneEntity)
                            } else {
                                db.repeatDoneMainThreadDao()
                                    .delete(repeatDoneEntity)
                            }
                        }
                    }
                }

                // The list reloads whenever an id was present, even if no item matched it.
                updateListData(context, appWidgetId)
            }
        }


        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateData(context, appWidgetId, appWidgetManager)
        }
    }


    /**
     * Deleting a widget unbinds its plan, so that plan no longer points at a widget id that no
     * longer exists.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // When the user deletes the widget, unlink the plan bound to it.
        for (appWidgetId in appWidgetIds) {
            deleteWidgetId(context, appWidgetId)
        }
    }

    companion object {
        const val Done_From_Widget = "za.nice.note.done.from.widget"
        const val Key_Child_Plan_Id = "data_id"

        /**
         * This returns the plan whose widgetId equals this id, or null when nothing is bound yet.
         */
        fun getDataByWidgetId(context: Context, widgetId: Int): PlanListEntity? {
            val db = DataBaseManager.getInstance(context).planMainThreadDao()
            return db.getByWidgetId(widgetId)
        }

        fun updateData(
            context: Context,
            appWidgetId: Int,
            appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        ) {
            val parentData = getDataByWidgetId(context, appWidgetId)
            // An unbound widget shows the literal "Title".
            val parentTitle = parentData?.text ?: "Title"

            val intent = Intent(context, CheckListWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Intent equality ignores extras. Putting the intent's own URI into its data makes
                // each widget id a distinct intent, so the system does not share one list factory
                // between widgets.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }

            val intentConfig = Intent(context, ACheckListWidgetConfigureActivity::class.java)
            intentConfig.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intentConfig.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Using the widget id as the request code keeps a separate PendingIntent per widget,
            // and FLAG_UPDATE_CURRENT refreshes its extras on each rebuild.
            val pendingIntentConfig = PendingIntent.getActivity(
                context, appWidgetId, intentConfig,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val appIntent = Intent(context, DetailPlanActivity::class.java)
            // The id extra is added only when a plan is bound. Otherwise the detail screen opens
            // without it.
            parentData?.id?.let { appIntent.putExtra("checklist_id", it) }
            val appPendingIntent = PendingIntent.getActivity(
                context, appWidgetId, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val appClickIntent = Intent(context, ACheckListWidget::class.java)
            appClickIntent.action = Done_From_Widget
            appClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            appClickIntent.data = Uri.parse(appClickIntent.toUri(Intent.URI_INTENT_SCHEME))
            // This template is filled in by each row's click intent. From Android S on it must be
            // explicitly mutable, because an immutable template would ignore the fill-in extras
            // such as the item id.
            val pendingIntentButton = PendingIntent.getBroadcast(
                context, appWidgetId,
                appClickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.a_check_list_widget).apply {
                setTextViewText(R.id.titleWidgetACheckList, parentTitle)
                setRemoteAdapter(R.id.aCheckListWidgetList, intent)
                setPendingIntentTemplate(R.id.aCheckListWidgetList, pendingIntentButton)
                setOnClickPendingIntent(R.id.aChecklistLayout, appPendingIntent)

                setOnClickPendingIntent(R.id.settingACheckList, pendingIntentConfig)
            }
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)

        }

        /**
         * This only makes the list's factory reload its data. Title and click targets are not
         * rebuilt here; updateData does that.
         */
        fun updateListData(context: Context, appWidgetId: Int) {
            AppWidgetManager.getInstance(context)
                .notifyAppWidgetViewDataChanged(
                    appWidgetId, R.id.aCheckListWidgetList
                )
        }

        /**
         * This clears the widget link on whichever plan holds this id and does nothing when none
         * does. It is used both on widget removal and before rebinding in the configure screen.
         */
        fun deleteWidgetId(context: Context, appWidgetId: Int) {
            val dao = DataBaseManager.getInstance(context).planMainThreadDao()
            val data = dao.getByWidgetId(appWidgetId)
            data?.let {
                dao.update(it.apply {
                    widgetId = null
                })
            }
        }

    }


}
