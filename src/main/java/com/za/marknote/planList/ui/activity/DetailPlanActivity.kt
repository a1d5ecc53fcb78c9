/*
 * Shows the plan detail layout and, when a later intent reaches this running instance, passes its
 * "checklist_id" to the shared EditPlanVM.
 */
package com.za.marknote.planList.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.R
import com.za.marknote.planList.viewModel.EditPlanVM

class DetailPlanActivity : AppCompatActivity() {
    private val data: EditPlanVM by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_detail)
    }

    override fun onNewIntent(intent: Intent) {
        // -1 marks a missing extra, which is ignored; onCreate does not read the launching
        // intent's id.
        val t = intent.getIntExtra("checklist_id", -1)
        if (t != -1) {
            data.setId(this, t)
        }
        super.onNewIntent(intent)
    }
}
