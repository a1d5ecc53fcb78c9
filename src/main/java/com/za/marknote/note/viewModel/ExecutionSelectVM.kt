/*
 * Holds the state of an execution-time picker. The hour, remind and show-past flags start from
 * SavedStateHandle entries, falling back to false, false and true.
 */
package com.za.marknote.note.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.Calendar

private const val SAVE_LAN_HAVE_HOUR = "have_hour_init"
private const val SAVE_LAN_HAVE_REMIND = "have_remind"
private const val SAVE_LAN_SAVE_SHOW_PAST = "show_past"

class ExecutionSelectVM(handle: SavedStateHandle) : ViewModel() {
    val executionTime by lazy { MutableLiveData<Long>() }
    var haveHour = MutableLiveData(handle[SAVE_LAN_HAVE_HOUR] ?: false)
    var haveRemind = handle[SAVE_LAN_HAVE_REMIND] ?: false
    val rRule by lazy { MutableLiveData<String>() }
    val isHomeFragment by lazy { MutableLiveData(true) }
    val isShowPast = handle[SAVE_LAN_SAVE_SHOW_PAST] ?: true

    /**
     * Gives the current time when executionTime is unset, otherwise that stored instant.
     */
    fun getExecutionCalendar(): Calendar {
        return Calendar.getInstance().apply {
            executionTime.value?.let {
                timeInMillis = it
            }
        }
    }
}
