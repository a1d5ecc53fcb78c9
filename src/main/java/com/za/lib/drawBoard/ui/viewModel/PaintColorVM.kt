/*
 * Reads the stored color, alpha and width for the tool whose id arrives in saved state under
 * type_id, and exposes each value as LiveData.
 */
package com.za.lib.drawBoard.ui.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.za.lib.drawBoard.ui.bean.ToolType
import com.za.lib.drawBoard.ui.helpers.PaintConfig

class PaintColorVM(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Null when type_id is absent or getById finds no tool; each LiveData then starts without a
     * value.
     */
    private val paintArg = handle.get<Int>("type_id").run {
        this?.run {
            ToolType.getById(this)?.run {
                PaintConfig.getConfigByType(application, this)
            }
        }
    }

    /**
     * The LiveData is created on first access and seeded from paintArg.
     */
    val color by lazy {
        MutableLiveData<Int>().apply {
            paintArg?.run { value = this.color }
        }
    }
    val alpha by lazy {
        MutableLiveData<Int>().apply {
            paintArg?.run { value = this.alpha}
        }
    }
    val width by lazy {
        MutableLiveData<Int>().apply {
            paintArg?.run { value = this.width}
        }
    }
}
