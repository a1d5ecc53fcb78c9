/*
 * Shows a dialog that asks the user to exempt the app from battery optimization and to grant
 * calendar read and write access, and dismisses itself once both are in place. Each button starts
 * a system screen or a permission prompt through an activity-result launcher, and each launcher's
 * callback calls checkPermissions. That method reads the real state, swaps each button for its
 * "already granted" view, and closes the dialog when nothing is left to request. onResume
 * schedules a delayed recheck and onPause cancels it, so a change made in system settings is
 * picked up after the user returns.
 */
package com.za.marknote.planList.ui.dialog

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.app.Dialog
import android.content.Context.POWER_SERVICE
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
    companion object {
        fun newInstance(): HintRemindDialog = HintRemindDialog()

    }

    private var _binding: DialogHintRemindBinding? = null
    private var recheckJob: Job? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView, because
     * _binding is cleared when the view is destroyed.
     */
    private val bind: DialogHintRemindBinding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_Center)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogHintRemindBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The settings screen returns no useful result, so the callback just rereads the actual
        // exemption state.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkPermissions()
        }
        val launcher2 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The calendar reminder setting is turned on only when every requested permission in
            // the result map was granted; the recheck runs either way.
            if(it.all { r -> r.value}){
                MySetting(requireContext()).setCalendarRemind(true)
            }
            checkPermissions()
        }
        bind.ignoreBattery.setOnClickListener {
            // The exemption request only exists from API 23, so on older versions the button does
            // nothing and checkPermissions counts the exemption as already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${requireActivity().packageName}")
                )
                launcher.launch(intent)
            }
        }
        bind.requestCalendar.setOnClickListener {
            launcher2.launch(arrayOf(READ_CALENDAR, WRITE_CALENDAR))
        }

    }

    override fun onPause() {
        // Cancelling here keeps the delayed recheck from running while another screen covers the
        // dialog, and onResume starts a fresh one.
        recheckJob?.cancel()
        recheckJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-check shortly after returning, e.g. from the system settings screen
        recheckJob = lifecycleScope.launch {
            // Waits 1100 ms after resuming before reading the state again.
            delay(1100)
            checkPermissions()
        }
    }
    private fun checkPermissions(){
        // Below API 23 this is true, so only the calendar permissions can keep the dialog open
        // there.
        val hadIgnoreBattery = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = requireActivity().getSystemService(POWER_SERVICE) as PowerManager
            powerManager.isIgnoringBatteryOptimizations(requireActivity().packageName)
        } else true
        bind.hadIgnoreBattery.updateVisibility(hadIgnoreBattery, true)
        bind.ignoreBattery.updateVisibility(!hadIgnoreBattery, true)

        val hadCalendar = arrayOf(READ_CALENDAR, WRITE_CALENDAR).checkSelfPermissions(requireContext())
        bind.hadCalendar.updateVisibility(hadCalendar, true)
        bind.requestCalendar.updateVisibility(!hadCalendar, true)

        // Closes the dialog only when both the battery exemption and both calendar permissions are
        // held.
        if(hadCalendar && hadIgnoreBattery) dismiss()

    }

}
