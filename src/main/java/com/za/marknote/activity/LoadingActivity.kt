/*
 * Launch screen that decides whether stored data must be migrated before the main screen opens. It
 * compares the installed version code with the one saved in preferences, and when they differ it
 * runs UpdateFileData.update on an IO coroutine with a progress bar and blocks Back meanwhile.
 * Both paths end in launchMainActivity, which saves the current version and opens MainActivity.
 */
package com.za.marknote.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.za.marknote.MainActivity
import com.za.marknote.databinding.ActivityLoadingBinding
import com.za.marknote.helper.UseInfo
import com.za.marknote.note.helper.updateFile.UpdateFileData
import com.za.marknote.util.versionCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 开屏页
class LoadingActivity : AppCompatActivity() {

    private lateinit var bind: ActivityLoadingBinding
    /**
     * True while the migration runs; onBackPressed ignores Back then.
     */
    private var isUpdating = false

    override fun onBackPressed() {
        if(!isUpdating)super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sp = UseInfo.getSP(this)
        val nowVersionCode = packageManager.versionCode(packageName)
        // A missing value reads as 1, so a first install with version code 1 skips migration,
        // while any other version migrates from 1.
        val lastTimeVersionCode = sp.getLong("last_time_version_code", 1)

        bind = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(bind.root)

        if(nowVersionCode == lastTimeVersionCode) {
            launchMainActivity(sp, nowVersionCode)
        } else {
            bind.updateState.visibility = View.VISIBLE
            isUpdating = true
            lifecycleScope.launch(Dispatchers.IO) {
                UpdateFileData.update(this@LoadingActivity, lastTimeVersionCode) {
                    bind.progressBar2.setProgress(it)
                }
                withContext(Dispatchers.Main) {
                    launchMainActivity(sp, nowVersionCode)
                }
            }
        }

    }

    /**
     * Saving the version makes the next launch skip migration; finish keeps Back from returning to
     * this screen.
     */
    private fun launchMainActivity(preferences: SharedPreferences, l: Long) {
        isUpdating = false
        preferences.edit().run {
            putLong("last_time_version_code", l)
            apply()
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
