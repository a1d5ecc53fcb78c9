/*
 * Lets the user pick an execution time, an hour flag, a reminder flag and a repeat rule for a
 * plan, then hands them back to the caller as a fragment result. The arguments built by
 * newInstance seed an activity-scoped view model in onCreate. The confirm button reads that model
 * back into a bundle under Back_Key. showDialog shows the dialog and registers the listener that
 * unpacks that bundle into the callback. The delete button sends a bundle with no time, and cancel
 * sends nothing at all.
 */
package com.za.marknote.planList.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import com.za.marknote.R
import com.za.marknote.databinding.DialogExecutionSelectBinding
import com.za.marknote.note.viewModel.ExecutionSelectVM
import com.za.marknote.util.dayLastSec
import com.za.marknote.util.updateVisibility

class ExecutionSelectDialog : DialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; bind throws if read outside
     * that window.
     */
    private var _binding: DialogExecutionSelectBinding? = null
    private val bind get() = _binding!!
    /**
     * Scoped to the host activity, so any other fragment of the same activity that asks for
     * ExecutionSelectVM sees and changes these same values.
     */
    private val data: ExecutionSelectVM by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to defaults. With no Execution_Time (newInstance skips it when
        // the time is null), the time becomes dayLastSec(); with no Have_Remind, the flag is
        // false.
        arguments?.apply {
            val haveHour = getBoolean(Have_Hour, false)
            // 没有传入执行时间时，使用当日最后一秒
            data.executionTime.value = getLong(Execution_Time, dayLastSec())
            data.haveRemind = getBoolean(Have_Remind)
            data.rRule.value = getString(R_Rule)
            data.haveHour.value = haveHour
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_Center).apply {
            // Back is handled here because the dialog hosts its own navigation controller on
            // fragments3. When isHomeFragment is true or still unset, returning false lets the
            // dialog's default back handling run. Otherwise both the down and up events are
            // consumed so the dialog stays open, and only the up event navigates up, so one press
            // moves back exactly once.
            setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (data.isHomeFragment.value != false) {
                            false
                        } else {
                            if (event.action == KeyEvent.ACTION_UP) {
                                bind.fragments3.findNavController().navigateUp()
                            }
                            true
                        }
                    }

                    else -> false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogExecutionSelectBinding.inflate(inflater, container, false)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The key exists only when newInstance received a non-null executionTime, so delete is
        // offered only for a plan that already had a time.
        val haveExecutionTime = arguments?.containsKey(Execution_Time) == true
        bind.deleteDate.updateVisibility(haveExecutionTime)

        // The confirm button's visibility follows isHomeFragment for as long as this view lives.
        data.isHomeFragment.observe(viewLifecycleOwner) {
            bind.ok3.updateVisibility(it, true)
        }

        // 选中日期
        bind.ok3.setOnClickListener {
            val bundle = Bundle().apply {
                // Falls back to the current time and false when the model holds no value, so a
                // confirmed result always carries a time that the listener does not map to null.
                putLong(Execution_Time, data.executionTime.value ?: System.currentTimeMillis())
                putBoolean(Have_Hour, data.haveHour.value ?: false)
                putBoolean(Have_Remind, data.haveRemind)
                putString(R_Rule, data.rRule.value)
            }
            setFragmentResult(Back_Key, bundle)
            dismiss()
        }

        // 删除计划的时间
        bind.deleteDate.setOnClickListener {
            // Execution_Time and Have_Hour are left out, so the listener in showDialog reads -1
            // and false and the callback receives (null, null, false, false).
            val bundle = Bundle().apply {
                putBoolean(Have_Remind, false)
                putString(R_Rule, null)
            }

            setFragmentResult(Back_Key, bundle)
            dismiss()
        }

        // 取消执行计划的执行
        bind.cancel11.setOnClickListener {
            // Closes without setting a result, so the showDialog callback is not called.
            dismiss()
        }
    }

    fun showDialog(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        tag: String? = null,
        callback: (rRule: String?, execution: Long?, haveHour: Boolean, haveRemind: Boolean) -> Unit
    ) {
        // Without a tag, the owner's toString() becomes the fragment tag.
        show(
            fragmentManager,
            tag ?: lifecycleOwner.toString()
        )

        // Registered on the same manager the dialog is shown on, which is the parent manager its
        // setFragmentResult posts to. A later registration for Back_Key replaces this one, and
        // results are delivered only while lifecycleOwner is at least started.
        fragmentManager.setFragmentResultListener(
            Back_Key,
            lifecycleOwner
        ) { key, bundle ->
            when (key) {
                Back_Key -> {
                    val rule = bundle.getString(R_Rule)
                    // Uses -1 as the marker for an absent time; a stored value of exactly -1 would
                    // also come out as null.
                    val r = bundle.getLong(Execution_Time, -1L)
                    val exe = if (r == -1L) null else r
                    val haveHour = bundle.getBoolean(Have_Hour)
                    val haveRemind = bundle.getBoolean(Have_Remind)

                    callback(
                        rule,
                        exe,
                        haveHour,
                        haveRemind
                    )
                }

                else -> {}
            }
        }
    }


    companion object {
        /**
         * These keys are shared by the arguments bundle and the result bundle, so confirmed values
         * travel under the same names the dialog was opened with.
         */
        const val Back_Key = "back_key"
        const val Show_Past = "show_past"
        const val Execution_Time = "execution_time"
        const val R_Rule = "r_rule"
        const val Have_Hour = "have_hour_init"
        const val Have_Remind = "have_remind"

        /**
         * Execution_Time is stored only for a non-null executionTime; its presence later decides
         * whether the delete button is shown.
         */
        fun newInstance(
            executionTime: Long?,
            haveHourTime: Boolean,
            haveRemind: Boolean,
            rRule: String?,
            showPast: Boolean = true,
        ): ExecutionSelectDialog {
            val fragment = ExecutionSelectDialog()
            val bundle = Bundle().apply {
                executionTime?.let { putLong(Execution_Time, it) }
                putBoolean(Have_Hour, haveHourTime)
                putBoolean(Have_Remind, haveRemind)
                putString(R_Rule, rRule)
                putBoolean(Show_Past, showPast)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
