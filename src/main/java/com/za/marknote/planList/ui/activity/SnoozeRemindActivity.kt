/*
 * Hosts SnoozeRemindFragment as a dialog for the plan id in the launching intent, then finishes
 * itself once the fragment posts a "dismiss_request" result.
 */
package com.za.marknote.planList.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.databinding.ActivitySnoozeRemindBinding
import com.za.marknote.planList.ui.fragment.SnoozeRemindFragment

class SnoozeRemindActivity : AppCompatActivity() {
    private lateinit var bind: ActivitySnoozeRemindBinding

    companion object {
        const val Plan_Id = "plan_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivitySnoozeRemindBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // -2 marks a missing extra; in that case no dialog is shown and the activity stays open on
        // its bare layout.
        val id = intent.getIntExtra(Plan_Id, -2)
        if (id != -2) {
            val item = SnoozeRemindFragment.newOne(id)
            item.show(supportFragmentManager, null)
            // The listener is tied to this activity's lifecycle, so it is removed automatically
            // when the activity is destroyed.
            supportFragmentManager.setFragmentResultListener(
                "dismiss_request",
                this
            ) { key, _ ->
                if (key != "dismiss_request") return@setFragmentResultListener
                finish()
            }
        }
    }

}
