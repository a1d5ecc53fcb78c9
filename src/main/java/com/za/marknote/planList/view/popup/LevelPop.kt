/*
 * A wrap-content popup whose level buttons each pass a level number to the constructor callback
 * and then close the popup. Closing also fires the optional dismissDone hook, so a caller hears
 * about every close that goes through dismiss, whether or not a level was picked.
 */
package com.za.marknote.planList.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.za.marknote.databinding.PopPlanLevelBinding

class LevelPop(context: Context, selectedLevel: (Int) -> Unit) :
    PopupWindow(context) {


    private val bind = PopPlanLevelBinding.inflate(LayoutInflater.from(context), null, false)

    var dismissDone: (() -> Unit)? = null
    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With no background drawable, only the inflated layout's own styling shows.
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
        // 9 means no level
        bind.noLevel.setOnClickListener {
            selectedLevel(9)
            dismiss()
        }
    }

    /**
     * dismissDone runs after the window has closed.
     */
    override fun dismiss() {
        super.dismiss()
        dismissDone?.invoke()
    }

}
