/*
 * Shows a bottom sheet for one plan, chosen by the id passed to newOne, that lets the user push
 * its reminder later. When the view is created, the plan's text and relative execution time are
 * loaded on an IO coroutine and written to the views on the main thread. Each snooze button adds a
 * fixed offset to the stored execution time through setNewTime, and the change-date button opens
 * ExecutionSelectDialog for a free edit. Both paths end in finishNotification, and every dismissal
 * posts an empty result under Dismiss_Request.
 */
package com.za.marknote.planList.ui.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.FragmentSnoozeRemindBinding
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.helper.RemindNotification
import com.za.marknote.planList.ui.edit.ExecutionSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SnoozeRemindFragment : BottomSheetDialogFragment() {

    companion object {
        const val Plan_Id = "plan_id"
        /**
         * The id travels in the arguments bundle so it is still there when the fragment is
         * recreated; a missing key reads back as -2 in onCreate.
         */
        fun newOne(planId: Int): SnoozeRemindFragment {
            val fragment = SnoozeRemindFragment()
            val bundle = Bundle()
            bundle.putInt(Plan_Id, planId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Request key for the empty result that onDismiss sends, so a parent can react to the
         * sheet closing.
         */
        const val Dismiss_Request = "dismiss_request"
    }

    private var _binding: FragmentSnoozeRemindBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val bind get() = _binding!!

    // -2 means no plan id was passed in the arguments
    private var planId: Int = -2

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, ahead of the dialog being built.
        setStyle(STYLE_NO_TITLE, R.style.Note_BG_Theme)
        super.onCreate(savedInstanceState)

        arguments?.let {
            planId = it.getInt(Plan_Id, -2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSnoozeRemindBinding.inflate(
            inflater,
            container,
            false
        )

        return bind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a plan id the views keep their layout defaults, and every button below returns
        // early.
        if (planId != -2) {
            lifecycleScope.launch(Dispatchers.IO) {
                DataBaseManager.getInstance(requireContext()).planListDao().getById(planId)
                    ?.let { plan ->
                        withContext(Dispatchers.Main) {
                            plan.text?.let {
                                bind.planText3.text = it
                            }
                            // Shown relative to the current time rather than as a clock time.
                            plan.executionTime?.let {
                                bind.timeText2.text =
                                    DateUtils.getRelativeTimeSpanString(it)
                            }

                        }
                    }
            }
        }

        bind.minute15.setOnClickListener {
            // Offsets are in milliseconds: 1000 × 60 × 15 = 900,000 ms for fifteen minutes.
            val addTime = 1000L * 60 * 15
            setNewTime(addTime)
        }
        bind.oneHour.setOnClickListener {
            val addTime = 1000L * 3600
            setNewTime(addTime)
        }
        bind.threeHour.setOnClickListener {
            val addTime = 1000L * 3600 * 3
            setNewTime(addTime)
        }
        bind.snoozeTomorrow.setOnClickListener {
            // Tomorrow is a flat 86,400,000 ms added to the old execution time, not a jump to a
            // calendar date.
            val addTime = 1000L * 3600 * 24
            setNewTime(addTime)
        }
        bind.changeDate4.setOnClickListener {
            changeDate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Called from IO coroutines; the toast and dismiss switch to the main thread, and then the
     * system notification whose id equals the plan id is cancelled.
     */
    private suspend fun finishNotification() {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                requireContext(),
                getString(R.string.successfully_set),
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }
        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            planId
        )
    }

    private fun setNewTime(addTime: Long) {
        if (planId == -2) return
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(requireContext()).planListDao()
            val plan = dao.getById(planId) ?: return@launch
            val oldExecution = plan.executionTime ?: return@launch
            // Snoozing is based on the stored time, not on now, so an overdue plan can stay in the
            // past: a time two hours ago plus one hour is dropped silently, with no toast and no
            // dismiss.
            val newTime = oldExecution + addTime
            if (newTime <= System.currentTimeMillis()) {
                return@launch
            }
            if (plan.repeatRule != null) {
                // repeating plans keep their stored time and only get a one-off alarm
                val notification = RemindNotification(
                    plan.text?:"",
                    RemindHelper.getSonText(requireContext(), planId),
                    planId
                )
                // Only the alarm is scheduled here; the database row is left unchanged. The title
                // falls back to an empty string when the plan has no text.
                notification.setPlanAlarm(requireContext(), newTime)
            } else {
                // One-off plans get the new time written and are flagged for near reminding.
                val newEntity = plan.copy(
                    executionTime = newTime,
                    isNearRemind = true
                )
                dao.update(newEntity)
                // Runs after the update so the rescheduled reminders see the new row.
                RemindHelper.setPlanNearRemind(requireContext())
            }
            finishNotification()
        }

    }

    private fun changeDate() {
        if (planId == -2) return
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(requireContext()).planListDao()
            val plan = dao.getById(planId) ?: return@launch
            val oldExecution = plan.executionTime ?: return@launch
            withContext(Dispatchers.Main) {
                // The picker is seeded with the current time and repeat rule, and its callback
                // values replace the text, time and flags in a copy of the plan.
                ExecutionSelectDialog.newInstance(oldExecution, true, true, plan.repeatRule)
                    .showDialog(parentFragmentManager, this@SnoozeRemindFragment) { text, execution_time, isHide, isAlarm ->
                        val newPlan = plan.copy(executionTime = execution_time, text = text, isNearRemind = isAlarm, isAlarm = isHide)
                        // The write goes back to IO, and then reminders are rescheduled and the
                        // sheet finishes the same way as a snooze.
                        lifecycleScope.launch(Dispatchers.IO) {
                            dao.update(newPlan)
                            RemindHelper.setPlanNearRemind(requireContext())
                            finishNotification()
                        }
                    }
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent before super.onDismiss on every dismissal, whether it comes from finishNotification
        // or from the user closing the sheet.
        setFragmentResult(Dismiss_Request, Bundle())
        super.onDismiss(dialog)
    }
}
