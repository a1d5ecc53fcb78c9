/*
 * Lets the user choose which normal note a home-screen widget shows. onCreate reads the widget id
 * from the launching intent, and loadData fills the view model's LiveData with notes that are
 * unbound or already bound to this widget. The observer marks the bound note as checked. Tapping a
 * note rebinds it to this widget on the IO dispatcher, refreshes the widget and returns RESULT_OK
 * with the id. onNewIntent reloads only when a different id arrives.
 */
package com.za.marknote.note.widget.aNote2

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.ANoteWidgetConfigureBinding
import com.za.marknote.note.widget.aNote.ANoteConfigAdapter
import com.za.marknote.note.widget.aNote.ANoteVM
import com.za.marknote.note.widget.aNote.deleteWidgetId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OldConfigureActivity : AppCompatActivity() {

    private lateinit var binding: ANoteWidgetConfigureBinding

    private val data: ANoteVM by viewModels()

    var widgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set to cancelled first, so leaving before a note is picked tells the widget host that
        // setup was cancelled.
        setResult(RESULT_CANCELED)

        binding = ANoteWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getWidgetId returns null when the id equals the current widgetId, which starts at 0. A
        // missing extra or INVALID_APPWIDGET_ID (0) therefore closes the screen.
        getWidgetId(intent) ?: finish().also { return }

        val adapter = ANoteConfigAdapter { id ->
            val dao = DataBaseManager.getInstance(application).noteDao()

            lifecycleScope.launch(Dispatchers.IO) {
                // Clearing this widget's old binding before setting the new one keeps the widget
                // tied to one note.
                deleteWidgetId(this@OldConfigureActivity, widgetId, dao)

                dao.setWidgetId(id, widgetId)
                BackgroundNoteWidget.updateBgWidget(this@OldConfigureActivity, widgetId, dao)
            }
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.adapter = adapter
        data.list.observe(this) {
            // This is -1 when no note is bound to this widget yet.
            val position = it.indexOfFirst { i -> i.widgetId == widgetId }
            adapter.setCheckedPosition(position)
            adapter.submitList(it)
        }

        loadData()

        binding.close.setOnClickListener {
            finish()
        }

    }

    override fun onNewIntent(intent: Intent) {
        getWidgetId(intent)?.let {
            loadData()
        }
        super.onNewIntent(intent)
    }

    // 根据id是否改变来确定Intent是否是新的
    private fun getWidgetId(intent: Intent): Int? {
        // Find the widget id from the intent.
        val intentExtras: Bundle? = intent.extras
        val id = intentExtras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: 0
        // For example, with widgetId 5, an intent for 5 returns null and one for 7 stores and
        // returns 7.
        if (id != widgetId) {
            widgetId = id
            return widgetId
        }
        return null
    }

    private fun loadData() {
        val dao = DataBaseManager.getInstance(application).noteDao()
        lifecycleScope.launch(Dispatchers.IO) {
            // Notes bound to other widgets are left out, so a note is never offered to two widgets
            // at once.
            val list = dao.getNormalNotes().filter { it.widgetId == null || it.widgetId == widgetId }
            data.list.postValue(list)
        }
    }

}
