/*
 * A bottom sheet that lets the user push back a plan's reminder from its notification. It loads
 * the plan by id on the IO dispatcher to show the plan's text and relative time, then switches to
 * Main for the views. The snooze buttons add a fixed offset to the stored execution time, while
 * the date button opens ExecutionSelectDialog for a full reschedule. Both paths save or set the
 * alarm on IO, then call finishNotification to clear the notification and close the sheet. Every
 * dismissal posts an empty Dismiss_Request fragment result so the host can react.
 */
package com.za.marknote.planList.fragment

import android.app.NotificationManager
import android.content.Context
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
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.DialogInterface

class SnoozeRemindFragment : BottomSheetDialogFragment() {

    companion object {
        const val Plan_Id = "plan_id"
        const val Dismiss_Request = "dismiss_request"

        /**
         * The id stored here is read back in onCreate. Without it, the header stays unfilled and
         * every button returns early.
         */
        fun newOne(planId: Int): SnoozeRemindFragment {
            return SnoozeRemindFragment().apply {
                arguments = Bundle().apply {
                    putInt(Plan_Id, planId)
                }
            }
        }

    }
    private var _binding: FragmentSnoozeRemindBinding? = null
    // -2 means no plan id was passed
    private var planId = -2
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val bind get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.Note_BG_Theme)
        super.onCreate(savedInstanceState)
        arguments?.let {
            planId = it.getInt(Plan_Id, -2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSnoozeRemindBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (planId != -2) {
            // If the plan is missing, or its text or time is null, the matching view keeps its
            // layout default.
            lifecycleScope.launch(Dispatchers.IO) {
                val dao = DataBaseManager.getInstance(requireContext()).planListDao()
                dao.getById(planId)?.let { planList ->
                    withContext(Dispatchers.Main) {
                        planList.text?.let {
                            bind.planText3.text = it
                        }
                        planList.executionTime?.let {
                            // Formatted relative to now, for example "in 5 minutes" or "2 hours
                            // ago".
                            bind.timeText2.text = DateUtils.getRelativeTimeSpanString(it)
                        }
                    }
                }
            }
        }
        bind.minute15.setOnClickListener {
            // Offsets are in milliseconds: 15 * 60 * 1000 = 900000.
            setNewTime(15 * 60 * 1000L)
        }
        bind.oneHour.setOnClickListener {
            setNewTime(60 * 60 * 1000L)
        }
        bind.threeHour.setOnClickListener {
            setNewTime(3 * 60 * 60 * 1000L)
        }
        bind.snoozeTomorrow.setOnClickListener {
            // Adds exactly 24 hours to the plan's time, not to now, so a plan due at 09:00 today
            // moves to 09:00 tomorrow.
            setNewTime((24 * 60 * 60 * 1000L))
        }
        bind.changeDate4.setOnClickListener {
            changeDate()
        }
    }

    /**
     * The notification is cancelled on the caller's IO dispatcher first; Toast and dismiss then run
     * on Main, and nothing runs after dismiss().
     */
    private suspend fun finishNotification(){
        val manager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is the plan id, so this clears the reminder that opened this sheet.
        // It is cleared before dismiss(), which ends this fragment's scope.
        manager.cancel(planId)
        withContext(Dispatchers.Main) {
            Toast.makeText(requireContext(), getString(R.string.successfully_set), Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    private fun setNewTime(addTime: Long) {
        if (planId == -2) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(requireContext()).planListDao()
            val entity = dao.getById(planId)?: return@launch
            // A plan with no execution time cannot be snoozed. The coroutine ends quietly and the
            // sheet stays open.
            val oriTime = entity.executionTime?: return@launch
            val newTime = oriTime + addTime
            // The offset is added to the stored time, not to the current time. A plan due two
            // hours ago plus one hour still lands in the past and is rejected with a toast.
            if (newTime <= System.currentTimeMillis()) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.past_time, Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            val context = requireContext()
            // For a repeating plan, the stored time and rule stay as they are, and only a one-off
            // alarm for the same id is set at newTime.
            if (entity.repeatRule != null) {
                val son = RemindHelper.getSonText(context, planId)
                val text = entity.text?:""
                RemindNotification(text, son, planId.toLong()).setPlanAlarm(context, newTime)
            } else {
                // For a one-off plan, the new time is written back with the reminder switched on.
                // setPlanNearRemind then schedules the next alarm from the database.
                val entity2 = entity.copy(
                    executionTime = newTime,
                    haveReminder = true,
                )
                dao.update(entity2)
                RemindHelper.setPlanNearRemind(context)
            }
            finishNotification()
        }
    }

    private fun changeDate() {
        if (planId == -2) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(requireContext()).planListDao()
            dao.getById(planId)?.let { entity ->
                val oriTime = entity.executionTime?: return@launch
                withContext(Dispatchers.Main) {
                    ExecutionSelectDialog.newInstance(oriTime, haveHourTime = true, haveRemind = true, rRule = entity.repeatRule)
                        .showDialog(parentFragmentManager, this@SnoozeRemindFragment){
                                // This callback gets the chosen rule, time, hour flag and reminder
                                // flag. It starts a new IO coroutine because the outer coroutine
                                // has already finished.
                                rRule, time, haveHour, haveRemind ->
                            val entity2 = entity.copy(
                                executionTime = time,
                                repeatRule = rRule,
                                haveHourTime = haveHour,
                                haveReminder = haveRemind
                            )
                            lifecycleScope.launch(Dispatchers.IO) {
                                dao.update(entity2)
                                RemindHelper.setPlanNearRemind(requireContext())
                                finishNotification()
                            }
                        }
                }
            }
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        // Sent before super.onDismiss on every close, whether after a successful snooze or when
        // the user swipes the sheet away.
        setFragmentResult(Dismiss_Request, Bundle())
        super.onDismiss(dialog)
    }
}
