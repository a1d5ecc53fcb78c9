/*
 * Stores per-widget appearance settings in one private SharedPreferences file. Each key is a
 * prefix plus the app widget id, so widget_theme_ and id 7 give the key widget_theme_7. Each
 * setting (theme, dark-follow flag, text size, background opacity) has its own save, load and
 * delete function. Saves and deletes go through the core-ktx edit block, which applies the change
 * asynchronously. Loads never fail on a missing key: they return a default, and stored ids that
 * match no enum entry map back to a default entry.
 */
package com.za.marknote.widget.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration

import androidx.core.content.edit

import com.za.marknote.widget.util.constant.WidgetStyle
import com.za.marknote.widget.util.constant.WidgetTextSize

object WidgetSettingSPUtil {
    /**
     * Every function reopens the same file by name, so all settings for all widgets share one
     * preferences store.
     */
    private fun getSetting(context: Context): SharedPreferences {
        return context.getSharedPreferences("setting_SP_name", Context.MODE_PRIVATE)
    }

    /**
     * Linear search over the enum entries; an id with no matching styleId returns Default rather
     * than throwing.
     */
    private fun getThemeById(id: Int): WidgetStyle {
        return WidgetStyle.entries.firstOrNull { id == it.styleId } ?: WidgetStyle.Default
    }

    private fun getTextSizeById(id: Int): WidgetTextSize {
        return WidgetTextSize.entries.firstOrNull { id == it.sizeId } ?: WidgetTextSize.Normal
    }

    // widget theme

    private const val WIDGET_THEME_KEY = "widget_theme_"
    /**
     * When oldWidgetId is given, only its theme entry is removed before the new id is written; its
     * dark-follow, text size and opacity entries stay. The removal and the write are two separate
     * edit transactions.
     */
    internal fun saveWidgetThemeIdPref(context: Context, styleId: Int,
                                     appWidgetId: Int, oldWidgetId: Int? = null) {
        oldWidgetId ?.let { deleteWidgetThemeIdPref(context, it) }
        getSetting(context).edit {
            putInt(WIDGET_THEME_KEY + appWidgetId, styleId)
        }
    }

    /**
     * Dark-follow defaults to true, so a widget with no saved flag shows Dark whenever the system
     * is in night mode and enableDarkFollowSetting is true. Passing false makes the call read the
     * stored theme regardless of night mode.
     */
    internal fun loadWidgetThemePref(context: Context,
                                    appWidgetId: Int, enableDarkFollowSetting: Boolean = true): WidgetStyle {
        // if the widget follow global dark theme setting, force to show dark theme
        if (loadDarkThemeFollowPref(context, appWidgetId) && enableDarkFollowSetting) {
            // Masking uiMode down to its night bits keeps other mode flags from affecting the
            // comparison.
            val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                return WidgetStyle.Dark
            }
        }
        val idPref = WIDGET_THEME_KEY + appWidgetId
        // With no saved theme the fallback is Default.styleId, which getThemeById maps back to
        // Default.
        return getThemeById(getSetting(context).getInt(idPref, WidgetStyle.Default.styleId))
    }

    internal fun deleteWidgetThemeIdPref(context: Context, appWidgetId: Int) {
        getSetting(context).edit {
            remove(WIDGET_THEME_KEY + appWidgetId)
        }
    }

    // dark theme setting

    private const val WIDGET_DARK_FOLLOW_KEY = "widget_dark_follow_"
    internal fun saveDarkThemeFollowPref(context: Context, isTrue: Boolean, appWidgetId: Int) {
        getSetting(context).edit {
            putBoolean(WIDGET_DARK_FOLLOW_KEY + appWidgetId, isTrue)
        }
    }

    /**
     * A missing key reads as true, which is what makes following the system dark mode the default
     * in loadWidgetThemePref.
     */
    internal fun loadDarkThemeFollowPref(context: Context, appWidgetId: Int): Boolean {
        return getSetting(context).getBoolean(WIDGET_DARK_FOLLOW_KEY + appWidgetId, true)
    }

    internal fun deleteDarkThemeFollowPref(context: Context, appWidgetId: Int) {
        getSetting(context).edit {
            remove(WIDGET_DARK_FOLLOW_KEY + appWidgetId)
        }
    }

    // text size

    private const val WIDGET_TEXT_SIZE_KEY = "widget_text_size_"
    internal fun saveTextSizePref(context: Context, sizeId: Int, appWidgetId: Int) {
        getSetting(context).edit {
            putInt(WIDGET_TEXT_SIZE_KEY + appWidgetId, sizeId)
        }
    }

    /**
     * Unsaved and unknown size ids both end up as Normal through getTextSizeById.
     */
    internal fun loadTextSizePref(context: Context, appWidgetId: Int): WidgetTextSize {
        return getTextSizeById(getSetting(context).getInt(
            WIDGET_TEXT_SIZE_KEY + appWidgetId, WidgetTextSize.Normal.sizeId))
    }

    internal fun deleteTextSizePref(context: Context, appWidgetId: Int) {
        getSetting(context).edit {
            remove(WIDGET_TEXT_SIZE_KEY + appWidgetId)
        }
    }

    // background opacity

    private const val WIDGET_OPACITY_KEY = "widget_opacity_"
    internal fun saveOpacityPref(context: Context, opacityNum: Int, appWidgetId: Int) {
        getSetting(context).edit {
            putInt(WIDGET_OPACITY_KEY + appWidgetId, opacityNum)
        }
    }

    internal fun loadOpacityPref(context: Context, appWidgetId: Int): Int {
        // Returns the stored number as is, or 100 when unset; no range check is made here.
        return getSetting(context).getInt(WIDGET_OPACITY_KEY + appWidgetId, 100)
    }

    internal fun deleteOpacityPref(context: Context, appWidgetId: Int) {
        getSetting(context).edit {
            remove(WIDGET_OPACITY_KEY + appWidgetId)
        }
    }
}
