/*
 * Shows a popup sized to its content with four level buttons. Each button passes its value to the
 * selectedLevel callback and then closes the popup. Any call to dismiss, including these, also
 * runs the optional dismissDone hook after the window has closed.
 */
package com.za.marknote.planList.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import com.za.marknote.databinding.PopPlanLevelBinding

class LevelPop(context: Context,
               selectedLevel: (Int) -> Unit) : PopupWindow (context) {

    private val bind = PopPlanLevelBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        contentView = bind.root

        bind.level1.setOnClickListener {
            selectedLevel(1)
            dismiss()
        }
        bind.level2.setOnClickListener {
            selectedLevel(2)
            dismiss()
        }
        bind.level3.setOnClickListener {
            selectedLevel(3)
            dismiss()
        }
        bind.noLevel.setOnClickListener {
            // The no-level button reports 9, unlike the 1 to 3 reported by the other buttons.
            selectedLevel(9)
            dismiss()
        }
    }

    var dismissDone: (() -> Unit)? = null

    override fun dismiss() {
        super.dismiss()
        // This runs only after super.dismiss, so the hook sees the window already closed.
        dismissDone?.invoke()
    }
}
