/*
 * Lets the user pick which note an app widget shows. The widget id comes from the launching
 * intent, and the list holds normal notes that are either unbound or bound to this widget. Tapping
 * a note moves the binding to it and redraws the widget. Notes are read on the IO dispatcher and
 * posted to the view model's live list, whose observer feeds the adapter.
 */
package com.za.marknote.widget.oneNoteWidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.ANoteWidgetConfigureBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ANoteWidgetConfigureActivity : AppCompatActivity() {
    private lateinit var binding: ANoteWidgetConfigureBinding
    /**
     * Starts at 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, so an intent without the
     * extra makes getWidgetId return null and the activity finishes.
     */
    var widgetId: Int = 0
    private val data: ANoteVM by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays canceled unless a note is tapped, so closing or backing out returns a canceled
        // result.
        setResult(RESULT_CANCELED)
        binding = ANoteWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //获取appWidgetId
        getWidgetId(intent) ?: return finish()
        val adapter = ANoteConfigAdapter {
            val dao = DataBaseManager.getInstance(application).noteDao()
            lifecycleScope.launch(Dispatchers.IO) {
                // The old binding is cleared before the new one is set, so this widget id is left
                // on the tapped note only.
                deleteWidgetId(this@ANoteWidgetConfigureActivity, widgetId, dao)
                dao.setWidgetId(it, widgetId)
                ANoteWidget.updateANoteWidget(this@ANoteWidgetConfigureActivity, widgetId, dao)
            }
            Intent().also {
                it.putExtra(EXTRA_APPWIDGET_ID, widgetId)
                setResult(RESULT_OK, it)
            }
            finish()
        }
        binding.list.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        data.list.observe(this) {
            // This is -1 when no listed note is bound to this widget yet.
            adapter.checkedPosition = it.indexOfFirst { note->note.widgetId==widgetId }
            adapter.submitList(it)
        }
        loadData()
        binding.close.setOnClickListener { finish() }
    }

    override fun onNewIntent(intent: Intent) {
        // An intent carrying the id already held makes getWidgetId return null, so only a
        // different widget id triggers a reload.
        if (getWidgetId(intent)!=null) loadData()
        super.onNewIntent(intent)
    }

    //获取appWidgetId
    private fun getWidgetId(intent: Intent) = intent.getIntExtra(
        EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    ).takeIf { it != widgetId }?.also {
        widgetId = it
    }

    private fun loadData() {
        val dao = DataBaseManager.getInstance(application).noteDao()
        lifecycleScope.launch(Dispatchers.IO) {
            val list = dao.getNormalNotes().filter { it.widgetId==null||it.widgetId==widgetId }
            data.list.postValue(list)
        }
    }
}
