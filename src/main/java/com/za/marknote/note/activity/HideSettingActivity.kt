/*
 * Settings screen that shows and toggles the stored fingerprint preference and opens the
 * lock-pattern chooser.
 */
package com.za.marknote.note.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.midelor.hide.lock.ChooseLockPatternActivity
import com.midelor.hide.utils.PreferenceUtils
import com.za.marknote.databinding.ActivityHideSettingBinding

class HideSettingActivity :AppCompatActivity() {
    private lateinit var bind: ActivityHideSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = ActivityHideSettingBinding.inflate(layoutInflater)

        setContentView(bind.root)
        // The switch is seeded before its listener is attached, so restoring the saved state does
        // not write it back.
        bind.fingerVerify.isChecked = PreferenceUtils.getFingerprintEnable(this)
        // Every toggle is persisted at once; there is no separate save step.
        bind.fingerVerify.setOnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.setFingerprintEnable(this, isChecked)
        }

        bind.changePattern.setOnClickListener {
            ChooseLockPatternActivity.startChooseLockActivity(this, 0x044E)
        }
        bind.imageView52.setOnClickListener {
            // Tapping this image is handled like a system back press.
            onBackPressed()
        }
    }

}
