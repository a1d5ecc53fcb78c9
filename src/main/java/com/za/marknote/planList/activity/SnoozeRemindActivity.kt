/*
 * Shows SnoozeRemindFragment as a dialog for the plan id under Plan_Id and finishes once the
 * fragment posts a "dismiss_request" result; without an id nothing is shown and the activity stays
 * open.
 */
package com.za.marknote.planList.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.databinding.ActivitySnoozeRemindBinding
import com.za.marknote.planList.fragment.SnoozeRemindFragment

class SnoozeRemindActivity : AppCompatActivity() {

    companion object {

        const val Plan_Id = "plan_id"

    }

    private lateinit var bind: ActivitySnoozeRemindBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = ActivitySnoozeRemindBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // -2 marks a missing plan id
        val id = intent.getIntExtra(Plan_Id, -2)

        if (id != -2) {
            SnoozeRemindFragment.newOne(id).show(supportFragmentManager, null)
            // Registered with this activity as lifecycle owner, so the result is delivered only
            // while it is at least started.
            supportFragmentManager.setFragmentResultListener("dismiss_request", this) { key, _ ->
                if (key != "dismiss_request") return@setFragmentResultListener
                finish()
            }
        }
    }
}
