/*
 * Lets the user choose which note a home-screen note widget shows. onCreate reads the widget id
 * from the launch intent, and loadData posts the eligible notes into the view model's list; the
 * observer then marks the note already bound to this widget. Tapping a note rebinds it to the
 * widget, refreshes the widget in the background and returns RESULT_OK with the id.
 */
package com.za.marknote.widget.oneNoteWidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.ANoteWidgetConfigureBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OldConfigureActivity : AppCompatActivity() {

    private lateinit var binding: ANoteWidgetConfigureBinding
    /**
     * Starts at 0, which is also the value of INVALID_APPWIDGET_ID, so an intent without the extra
     * is treated as "no change".
     */
    internal var widgetId: Int = 0
    private val data: ANoteVM by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that closing or finishing early tells the host the widget was not
        // configured.
        setResult(Activity.RESULT_CANCELED)

        binding = ANoteWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getWidgetId returns null when the intent's id equals the stored one, including a missing
        // extra, and the activity then closes.
        getWidgetId(intent) ?: return finish()

        val adapter = ANoteConfigAdapter { id ->
            val noteDao = DataBaseManager.getInstance(application).noteDao()
            // Uses its own scope rather than lifecycleScope, so the database writes and the widget
            // refresh keep running after finish() below.
            CoroutineScope(Dispatchers.IO).launch {
                // The old binding is cleared before the chosen note receives this widget id.
                deleteWidgetId(this@OldConfigureActivity, widgetId, noteDao)
                noteDao.setWidgetId(id, widgetId)
                BackgroundNoteWidget.updateBgWidget(this@OldConfigureActivity, widgetId, noteDao)
            }

            val resultValue = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            }
            setResult(Activity.RESULT_OK, resultValue)
            finish()
        }
        binding.list.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        data.list.observe(this) {
            // Gives -1 when no note is bound to this widget, as for a new widget, so no row is
            // checked.
            val position: Int = it.indexOfFirst {
                val wId = it.widgetId
                wId != null && wId == this@OldConfigureActivity.widgetId
            }
            adapter.checkedPosition = position
            adapter.submitList(it)
        }
        loadData()
        binding.close.setOnClickListener { finish() }
    }

    override fun onNewIntent(intent: Intent) {
        // Reloads only when the new intent carries a different id; that call also stores the new
        // id.
        val widgetId = getWidgetId(intent)
        if (widgetId != null) {
            loadData()
        }

        super.onNewIntent(intent)
    }

    /**
     * 获取　widgetId　并更新
     */
    private fun getWidgetId(intent: Intent): Int? {
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        return if (widgetId != this.widgetId) {
            this.widgetId = widgetId
            widgetId
        } else {
            null
        }
    }

    private fun loadData() {
        val dao = DataBaseManager.getInstance(application).noteDao()
        lifecycleScope.launch(Dispatchers.IO) {
            val list = dao.getNormalNotes()
                .filter {
                    // Notes bound to other widgets are left out of the choice.
                    it.widgetId == null || it.widgetId == widgetId
                }
            data.list.postValue(list)
        }
    }
}
