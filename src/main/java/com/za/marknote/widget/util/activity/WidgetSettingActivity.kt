/*
 * Edits one app widget's theme, dark-mode following, opacity and text size, holding the choices in
 * a view model whose observers restyle a preview card. onCreate reads the widget id, picks the
 * preview parts by kind, seeds the view model from stored settings and wires the controls to it.
 * save writes the view model back under the widget id, asks the matching provider to redraw and
 * returns the id.
 */
package com.za.marknote.widget.util.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.za.marknote.databinding.ActivitySettingListWidgetBinding
import com.za.marknote.widget.noteListWidget.NoteListWidget
import com.za.marknote.widget.noteListWidget.NoteListWidgetVM
import com.za.marknote.widget.noteToolbarWidget.NoteToolbarWidget
import com.za.marknote.widget.planListWidget.PlanListWidget
import com.za.marknote.widget.todayTodoWidget.TodayPlanWidget
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.adapter.WidgetThemeColorAdapter
import com.za.marknote.widget.util.constant.WidgetTextSize
import com.za.marknote.widget.weeklyPlanWidget.WeeklyPlanWidget

/**
 * Theme, dark-mode following, opacity and text size of one widget. The widget passes its id and
 * its kind under "widget_type_key" (1 note list, 2 plan list, 3 note toolbar, 4 today, 5 weekly),
 * which picks the preview card; saving stores the settings and redraws the widget.
 */
class WidgetSettingActivity : AppCompatActivity() {
    private lateinit var bind: ActivitySettingListWidgetBinding
    private val data: NoteListWidgetVM by viewModels()
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var widgetType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result stays cancelled unless save runs, so backing out, or a missing widget id,
        // reports an unfinished setup.
        setResult(RESULT_CANCELED)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // With no valid widget id there is nothing to key settings by, so the screen closes before
        // inflating.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        bind = ActivitySettingListWidgetBinding.inflate(layoutInflater)
        setContentView(bind.root)

        widgetType = intent.getIntExtra("widget_type_key", 1)
        // Kinds 3, 4 and 5 have their own preview; 1, 2 and any other value use the note list
        // preview.
        val preview = when (widgetType) {
            3 -> bind.run { Preview(toolbarWidgetPreview, toolbarWidgetPreviewTopBg, toolbarWidgetPreviewBottom, toolbarWidgetPreviewTitle) }
            4 -> bind.run { Preview(todayListWidgetPreview, todayListWidgetPreviewTopBg, todayListWidgetPreviewBottom, todayListWidgetPreviewTitle) }
            5 -> bind.run { Preview(weeklyPlanWidgetPreview, weeklyPlanWidgetPreviewTopBg, weeklyPlanWidgetPreviewBottom, weeklyPlanWidgetPreviewTitle) }
            else -> bind.run { Preview(noteListWidgetPreview, noteListWidgetPreviewTopBg, noteListWidgetPreviewBottom, noteListWidgetPreviewCagetoryTitle) }
        }
        val (card, topBg, bottom, title) = preview
        card.visibility = View.VISIBLE

        // These values are seeded before the controls below, which read them with !!, and before
        // the observers that draw them.
        data.themeColor.value = WidgetSettingSPUtil.loadWidgetThemePref(this, appWidgetId, false)
        data.darkFollow.value = WidgetSettingSPUtil.loadDarkThemeFollowPref(this, appWidgetId)
        data.textSize.value = WidgetSettingSPUtil.loadTextSizePref(this, appWidgetId)
        data.opacity.value = WidgetSettingSPUtil.loadOpacityPref(this, appWidgetId)

        val themeAdapter = WidgetThemeColorAdapter { data.themeColor.value = it }
        bind.widgetThemeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bind.widgetThemeList.adapter = themeAdapter
        themeAdapter.initSelected(data.themeColor.value!!)

        bind.widgetThemeCheckbox.isChecked = data.darkFollow.value!!
        bind.widgetThemeCheckbox.setOnCheckedChangeListener { _, isChecked -> data.darkFollow.value = isChecked }

        bind.widgetOpacitySeekBar.progress = data.opacity.value!!
        bind.widgetOpacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                data.opacity.value = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val sizeViews = mapOf(
            WidgetTextSize.Small to bind.textSizeSmall,
            WidgetTextSize.Normal to bind.textSizeNormal,
            WidgetTextSize.Big to bind.textSizeBig
        )
        // Each size view writes its size into the view model; the textSize observer then marks
        // only the matching view selected.
        sizeViews.forEach { (size, view) -> view.setOnClickListener { data.textSize.value = size } }

        // Theme and opacity changes both call applyOpacity, so the preview keeps the chosen
        // opacity whichever of the two changed last.
        data.themeColor.observe(this) {
            topBg.setImageResource(it.topResBG)
            bottom.setBackgroundResource(it.bottomResBG)
            applyOpacity(topBg, bottom)
        }
        data.opacity.observe(this) {
            bind.widgetOpacitySeekBarText.text = "$it%"
            applyOpacity(topBg, bottom)
        }
        data.textSize.observe(this) { size ->
            sizeViews.forEach { (s, view) -> view.isSelected = s == size }
            title.textSize = size.headerSP.toFloat()
        }

        bind.close.setOnClickListener { finish() }
        bind.ok3.setOnClickListener { save() }
    }

    private fun applyOpacity(topBg: ImageView, bottom: View) {
        // Converts the percentage to an alpha with truncation, e.g. 50 gives 127; a missing value
        // counts as fully opaque.
        val alpha = ((data.opacity.value ?: 100) / 100f * 255).toInt().coerceIn(0, 255)
        topBg.imageAlpha = alpha
        // mutate gives this background its own drawable state, so the alpha does not spread to
        // other drawables loaded from the same resource; with no background nothing happens.
        bottom.background?.mutate()?.alpha = alpha
    }

    private fun save() {
        // Each setting is keyed by appWidgetId, the same id WeeklyPlanWidget uses when it reads
        // them back.
        WidgetSettingSPUtil.saveWidgetThemeIdPref(this, data.themeColor.value!!.styleId, appWidgetId)
        WidgetSettingSPUtil.saveDarkThemeFollowPref(this, data.darkFollow.value!!, appWidgetId)
        WidgetSettingSPUtil.saveTextSizePref(this, data.textSize.value!!.sizeId, appWidgetId)
        WidgetSettingSPUtil.saveOpacityPref(this, data.opacity.value!!, appWidgetId)

        // The widget's own provider redraws it; list widgets get a new list service intent, so
        // their rows reload with the new look too.
        when (widgetType) {
            // A kind outside 1 to 5 matches no branch, so the settings are saved but no widget is
            // redrawn.
            1 -> NoteListWidget.updateData(this, appWidgetId)
            2 -> PlanListWidget.updateData(this, appWidgetId)
            3 -> NoteToolbarWidget.updateData(this, appWidgetId)
            4 -> TodayPlanWidget.updateData(this, appWidgetId)
            5 -> WeeklyPlanWidget.updateData(this, appWidgetId)
        }
        // RESULT_OK with the widget id tells the widget host that configuration finished.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    /** The preview card of one widget kind and the parts the settings change. */
    private data class Preview(val card: View, val topBg: ImageView, val bottom: View, val title: TextView)
}
