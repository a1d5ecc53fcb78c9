/*
 * Lets the user pick a style for one placed widget: onCreate reads the widget id from the
 * launching intent and checks the radio button for the stored style, and leaving the screen saves
 * the checked style and redraws that widget.
 */
package com.za.marknote.note.widget.list

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.R
import com.za.marknote.databinding.ActivitySettingListWidgetBinding

class SettingActivity : AppCompatActivity() {
    private lateinit var bind: ActivitySettingListWidgetBinding
    private var id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivitySettingListWidgetBinding.inflate(layoutInflater)
        setContentView(bind.root)
        val widgetId = getWidgetId(intent)
        // A missing id extra reads as 0, which equals the initial id, so getWidgetId returns null
        // and the screen closes at once.
        if (widgetId == null) {
            finish()
            return
        }
        val style = SPUtil.loadWidgetStylePref(this, id)
        bind.listWidegtRadios.check(
            when (style) {
                WidgetStyle.Default -> R.id.defaultWidgetStyle
                WidgetStyle.Black -> R.id.blackStyle
            }
        )
        bind.ok3.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val checked = bind.listWidegtRadios.checkedRadioButtonId
            // With no radio button checked, the back press is swallowed: super is never called, so
            // the screen stays open.
            if (checked == -1) {
                return
            }
            // Any checked button other than the black one maps to the default style.
            val value =
                if (checked == R.id.blackStyle) WidgetStyle.Black.styleId else WidgetStyle.Default.styleId
            SPUtil.saveWidgetStyleIdPref(this, value, id)
            NoteListWidget.updateData(this, id)
        }
        super.onBackPressed()
    }

    private fun getWidgetId(intent: Intent): Int? {
        val next = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        if (next != id) {
            id = next
            return next
        }
        return null
    }
}
