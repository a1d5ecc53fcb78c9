/*
 * Keeps the file_path saved-state argument and a mutable beforeJson string, which starts empty.
 */
package com.za.lib.drawBoard.ui.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

class DrawVM(application: Application, handle: SavedStateHandle): AndroidViewModel(application) {
    val parentPath = handle.get<String>("file_path")
    var beforeJson = ""
}
