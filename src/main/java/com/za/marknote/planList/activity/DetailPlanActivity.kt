/*
 * Shows the plan detail layout and forwards the "checklist_id" extra of each intent delivered
 * through onNewIntent to EditPlanVM.setId; -1 marks an absent extra and sets nothing. The
 * launching intent is not read in onCreate.
 */
package com.za.marknote.planList.activity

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
        intent.let {
            val extId = intent.getIntExtra("checklist_id", -1)
            if (extId != -1) {
                data.setId(this, extId)
            }

        }

        super.onNewIntent(intent)
    }
}
