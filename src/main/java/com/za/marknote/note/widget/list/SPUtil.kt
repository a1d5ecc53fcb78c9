package com.za.marknote.note.widget.list

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Stores a style id for each widget in one private preferences file, using the key prefix followed
 * by the widget id.
 */
object SPUtil {
    private const val Widget_PREFIX_KEY = "note_list_widget_style_"

    /**
     * An unknown or stale id maps to Default, so loading a style never fails.
     */
    fun getById(id: Int): WidgetStyle {
        for (style in WidgetStyle.values()) {
            if (style.styleId == id) {
                return style
            }
        }
        return WidgetStyle.Default
    }

    private fun getSetting(context: Context): SharedPreferences {
        return context.getSharedPreferences("setting_SP_name", Context.MODE_PRIVATE)
    }

    /**
     * Deletes the style preference for a specific widget.
     *
     * @param context     The context.
     * @param appWidgetId The ID of the widget.
     */
    internal fun deleteWidgetStyleIdPref(context: Context, appWidgetId: Int) {
        getSetting(context).edit {
            remove(Widget_PREFIX_KEY + appWidgetId)
        }
    }

    /**
     * Saves the style preference for a specific widget.
     * If an old ID is provided, it deletes the old preference.
     *
     * @param context     The context.
     * @param styleId     The style ID to save.
     * @param appWidgetId The new widget ID.
     * @param oldWidgetId The old widget ID (optional).
     */
    internal fun saveWidgetStyleIdPref(
        context: Context,
        styleId: Int,
        appWidgetId: Int,
        oldWidgetId: Int? = null
    ) {
        // The old key is removed in a separate edit before the new one is written, so the two
        // changes are not committed together.
        oldWidgetId?.let {
            deleteWidgetStyleIdPref(context, it)
        }
        getSetting(context).edit {
            putInt(Widget_PREFIX_KEY + appWidgetId, styleId)
        }
    }

    /**
     * Loads the style preference for a specific widget.
     *
     * @param context     The context.
     * @param appWidgetId The ID of the widget.
     * @return The [WidgetStyle] for the widget.
     */
    internal fun loadWidgetStylePref(context: Context, appWidgetId: Int): WidgetStyle {
        // Example: widget 42 gives the key "note_list_widget_style_42".
        val key = Widget_PREFIX_KEY + appWidgetId
        return getById(
            getSetting(context)
                .getInt(key, WidgetStyle.Default.styleId)
        )
    }
}
