/*
 * Configures a widget by letting the user pick which task it shows. The widget id is read from the
 * launch intent. Tasks load from CheckListWidgetVM into a selection list. A pick unbinds any plan
 * already tied to the widget, binds the chosen one, redraws the widget and returns RESULT_OK. The
 * companion refresh helper picks a widget's provider by class name, so it also serves
 * TinyPlanWidget.
 */
package com.za.marknote.widget.onePlanWidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.WidgetConfigListBinding
import com.za.marknote.planList.adapter.TaskSelectionListAdapter
import com.za.marknote.widget.tinyPlanWidget.TinyPlanWidget

/**
 * The configuration screen for the [ACheckListWidget] AppWidget.
 */
class ACheckListWidgetConfigureActivity : AppCompatActivity() {

    private lateinit var binding: WidgetConfigListBinding

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        binding = WidgetConfigListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Find the widget id from the intent.
        val intent = intent
        val extras = intent.extras
        // Missing extras and a missing key both fall back to the invalid id, which closes the
        // screen.
        val appWidgetId = extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // If this activity was started with an intent without an app widget ID, finish.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        binding.whereTextConfig.text = "Select a checklist"

        val viewModel: CheckListWidgetVM by viewModels()
        // The old binding is cleared before the new id is written, so two plans cannot carry the
        // same widget id at once. The redraw comes before finishing because changing the database
        // alone does not repaint the widget.
        val adapter = TaskSelectionListAdapter { id ->
            val db = DataBaseManager.getInstance(this).planMainThreadDao()
            ACheckListWidget.deleteWidgetId(this, appWidgetId)
            db.updateWidgetId(id, appWidgetId)
            updateACheckListWidget(this, appWidgetId)

            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // RESULT_OK with the widget id confirms placement to the host. Leaving by the close
            // button keeps the earlier CANCELED result instead.
            setResult(RESULT_OK, resultValue)
            finish()
        }
        binding.list.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        viewModel.taskList.observe(this) { list ->
            adapter.submitList(list)
        }
        // The load starts only after the observer is attached, so the first list it emits reaches
        // the adapter.
        viewModel.getListData(this)

        binding.close.setOnClickListener {
            finish()
        }
    }

    companion object {

        /**
         * This picks the refresh by the widget's provider class. An unknown provider, or an id
         * with no widget info, refreshes nothing. The checklist widget gets both its views and its
         * list data rebuilt.
         */
        fun updateACheckListWidget(context: Context, widgetId: Int) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val info = appWidgetManager.getAppWidgetInfo(widgetId)
            val className: String? = info?.provider?.className
            val aCheckList = ComponentName(context, ACheckListWidget::class.java).className
            val smallPlanList = ComponentName(context, TinyPlanWidget::class.java).className
            if (className == aCheckList) {
                ACheckListWidget.updateData(context, widgetId)
                ACheckListWidget.updateListData(context, widgetId)
            } else if (className == smallPlanList) {
                TinyPlanWidget.updateAppWidget(context, appWidgetManager, widgetId)
            }
        }
    }
}
