/*
 * Guides the user through two grants that reminders depend on: an exemption from battery
 * optimization and calendar read/write permission. Each button opens a system screen or permission
 * request, and every return path ends in checkPermissions. That method swaps each step's button
 * for its done indicator. The same check also runs about 1.1 s after each resume, catching changes
 * made outside the dialog, and the dialog dismisses itself once both grants are present.
 */
package com.za.marknote.planList.view.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.za.marknote.R
import com.za.marknote.databinding.DialogHintRemindBinding
import com.za.marknote.helper.MySetting
import com.za.marknote.util.checkSelfPermissions
import com.za.marknote.util.updateVisibility
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HintRemindDialog : DialogFragment() {

    private var _binding: DialogHintRemindBinding? = null
    /**
     * The delayed check started in onResume; it is cancelled and cleared in onPause so at most one
     * is pending.
     */
    private var recheckJob: Job? = null
    private val bind get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_Center)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogHintRemindBinding.inflate(inflater, container, false)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The settings screen's result code is ignored; the real state is read again by
        // checkPermissions.
        val ig = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            checkPermissions()
        }
        val calendar = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // calendarNo is true only when the map is non-empty and some permission was refused.
            // For {READ: true, WRITE: false} it is true and the setting is left alone; an empty
            // map counts as success and turns calendar reminders on.
            val calendarNo = if (it.isNotEmpty()) {
                !(it.values.all { i -> i })
            } else {
                false
            }

            if (!calendarNo) {
                // 申请成功，默认开启功能日程提醒功能
                MySetting(requireContext()).setCalendarRemind(true)
            }

            checkPermissions()
        }

        bind.ignoreBattery.setOnClickListener {
            // The exemption request exists only from API 23. Below that the click does nothing,
            // and checkPermissions treats the exemption as already present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.setData(Uri.parse("package:" + requireActivity().packageName))
                ig.launch(intent)
            }
        }

        bind.requestCalendar.setOnClickListener {
            calendar.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
                )
            )
        }

    }

    override fun onPause() {
        recheckJob?.cancel()
        recheckJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Tied to the fragment lifecycle and cancelled on pause, so the check runs about 1.1 s
        // after each resume only while the dialog is still in front.
        recheckJob = lifecycleScope.launch {
            // 稍等一会再检查权限状态
            delay(1_100)
            checkPermissions()
        }
    }

    /**
     * Reads bind, so it may only run between onCreateView and onDestroyView.
     */
    private fun checkPermissions() {
        // o是忽略电池 c是日历
        val o = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE)
            ((powerManager as PowerManager).isIgnoringBatteryOptimizations(requireActivity().packageName))
        } else {
            true
        }

        bind.hadIgnoreBattery.updateVisibility(o, true)
        bind.ignoreBattery.updateVisibility(!o, true)

        // Checks the same two permissions the requestCalendar button asks for.
        val c = checkSelfPermissions(
            arrayOf(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
            ), requireContext()
        )

        // Once both o and c hold, the dialog dismisses itself, even on the first check after
        // opening if everything was already granted.
        bind.hadCalendar.updateVisibility(c, true)
        bind.requestCalendar.updateVisibility(!c, true)

        // 都完成就可以离开
        if (o && c) dismiss()
    }

    companion object {
        /**
         * Takes no arguments; all state is read from the system at check time.
         */
        fun newInstance(): HintRemindDialog {
            return HintRemindDialog()
        }
    }
}
