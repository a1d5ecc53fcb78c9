/*
 * Shows or hides the IME through the window's insets controller for a view; show requests focus
 * for the view first, and the Dialog overload does nothing when the dialog has no window.
 */
package com.za.marknote.util

import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Shows or hides the soft keyboard for a view of a window.
 */
object KeyboardUtil {
    fun show(window: Window, view: View) {
        view.requestFocus()
        WindowCompat.getInsetsController(window, view).show(WindowInsetsCompat.Type.ime())
    }

    fun show(dialog: Dialog, view: View) {
        dialog.window?.let { show(it, view) }
    }

    fun hide(window: Window, view: View) {
        WindowCompat.getInsetsController(window, view).hide(WindowInsetsCompat.Type.ime())
    }
}
