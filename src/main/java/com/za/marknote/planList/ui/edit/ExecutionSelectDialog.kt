/*
 * Dialog for choosing a plan's execution time, whether it carries an hour, whether it has a
 * reminder, and its repeat rule, with the choices held in the activity-scoped ExecutionSelectVM.
 * newInstance packs the starting values into arguments, and onCreate copies them into the VM. The
 * nested pages under fragments3 then edit the VM, while isHomeFragment tracks whether the back key
 * should navigate up inside them. OK checks that the time lies in the future and publishes a
 * Bundle under Back_Key; delete publishes one with no time and no rule. showDialog shows the
 * dialog and registers a listener on the same FragmentManager that unpacks that Bundle into the
 * callback.
 */
package com.za.marknote.planList.ui.edit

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
import com.za.marknote.util.showToast
import com.za.marknote.util.updateVisibility

class ExecutionSelectDialog : DialogFragment() {
    private var _binding: DialogExecutionSelectBinding? = null
    private val bind get() = _binding!!
    private val data: ExecutionSelectVM by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Seeding the VM here, before any nested page is created, means those pages start from the
     * caller's values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val haveInit = it.getBoolean(Have_Hour, false)
            // An argument Bundle without a time key yields dayLastSec() as the starting time.
            val time = it.getLong(Execution_Time, dayLastSec())
            data.executionTime.value = time
            data.haveRemind = it.getBoolean(Have_Remind)
            data.RRule.value = it.getString(R_Rule)
            data.haveHour.value = haveInit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog_Center)
        // back key navigates up inside the nested nav host when not on its home page
        dialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A null flag counts as home, so the back key is then left to the dialog's default
                // handling.
                if (!(data.isHomeFragment.value ?: true)) {
                    // Both the down and up events are consumed, but navigation runs only on
                    // ACTION_UP so one press moves back one page.
                    if (event.action == KeyEvent.ACTION_UP) {
                        bind.fragments3.findNavController().navigateUp()
                    }
                    true
                } else false
            } else false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogExecutionSelectBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getLong(Execution_Time).also {
            bind.deleteDate.updateVisibility(it != null)
        }
        data.isHomeFragment.observe(viewLifecycleOwner) {
            bind.ok3.updateVisibility(it, true)
        }
        bind.ok3.setOnClickListener {
            val time = data.executionTime.value ?: System.currentTimeMillis()
            // Only a time strictly after now is accepted; a missing time becomes now, fails this
            // check and shows the past-time toast.
            if (time > System.currentTimeMillis()) {
                val result = Bundle()
                result.putLong(Execution_Time, time)
                result.putBoolean(Have_Hour, data.haveHour.value ?: false)
                result.putBoolean(Have_Remind, data.haveRemind)
                result.putString(R_Rule, data.RRule.value)
                setFragmentResult(Back_Key, result)
                dismiss()
            } else {
                requireContext().showToast(requireContext().getString(R.string.past_time))
            }
        }
        bind.deleteDate.setOnClickListener {
            val result = Bundle()
            result.putBoolean(Have_Remind, false)
            // No Execution_Time is put, so the listener in showDialog reports a null date.
            result.putString(R_Rule, null)
            setFragmentResult(Back_Key, result)
            dismiss()
        }
        bind.cancel11.setOnClickListener {
            dismiss()
        }
    }

    fun showDialog(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        tag: String? = null,
        callback: (recycle: String?, date: Long?, haveHour: Boolean, haveRemind: Boolean) -> Unit,
    ) {
        // Without a tag, the lifecycle owner's toString is used as the fragment tag.
        show(fragmentManager, tag ?: lifecycleOwner.toString())
        // The dialog's setFragmentResult delivers to the manager it was shown with, so the
        // listener is registered there and removed once lifecycleOwner is destroyed.
        fragmentManager.setFragmentResultListener(
            Back_Key,
            lifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey != Back_Key) return@setFragmentResultListener
            val r = bundle.getString(R_Rule)
            // -1 marks an absent time, as in a delete result, and is turned into a null date for
            // the callback.
            val d = bundle.getLong(Execution_Time, -1)
            val date = if (d == -1L) null else d
            val haveRemind = bundle.getBoolean(Have_Remind)
            callback(r, date, bundle.getBoolean(Have_Hour), haveRemind)
        }
    }

    companion object {
        const val Execution_Time = "execution_time"
        const val Have_Remind = "have_remind"
        const val Have_Hour = "have_hour_init"
        const val R_Rule = "r_rule"
        const val Show_Past = "show_past"

        fun newInstance(
            executionTime: Long?,
            haveHourTime: Boolean,
            haveRemind: Boolean,
            rRule: String?,
            showPast: Boolean = true,
        ): ExecutionSelectDialog {
            val instance = ExecutionSelectDialog()
            val bundle = Bundle()
            // The time key is written only for a non-null value, leaving onCreate to apply its
            // dayLastSec() default.
            executionTime?.let {
                bundle.putLong(Execution_Time, executionTime)
            }
            bundle.putBoolean(Have_Hour, haveHourTime)
            bundle.putBoolean(Have_Remind, haveRemind)
            bundle.putString(R_Rule, rRule)
            bundle.putBoolean(Show_Past, showPast)
            instance.arguments = bundle
            return instance
        }

        /**
         * Single request key shared by setFragmentResult and the listener in showDialog.
         */
        const val Back_Key = "back_key"
    }
}
