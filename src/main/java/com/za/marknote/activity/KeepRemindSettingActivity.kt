/*
 * Settings screen that shows and requests the permissions reminders depend on: exemption from
 * battery optimisation, notification permission and calendar access. checkNeedPermission copies
 * the system's real notification and battery state onto two switches, both at creation and again
 * after the user returns from a system settings page. The calendar switch is instead backed by
 * MySetting.calendarRemind and asks for calendar permissions through an activity-result launcher.
 * Switches are synced before their listeners are attached, so the initial sync starts no request.
 */
package com.za.marknote.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.za.marknote.databinding.ActivityKeepRemindSettingBinding
import com.za.marknote.helper.MySetting
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeepRemindSettingActivity : AppCompatActivity() {

    private lateinit var bind: ActivityKeepRemindSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityKeepRemindSettingBinding.inflate(layoutInflater)

        // Runs before any listener is set, so setting isChecked here triggers no settings page.
        checkNeedPermission()

        ViewCompat.setOnApplyWindowInsetsListener(bind.root) {v,inset->
            inset.getInsets(WindowInsetsCompat.Type.systemBars()).let {
                bind.keepRemindHeader.setPadding(
                    bind.keepRemindHeader.paddingLeft,
                    it.top,
                    bind.keepRemindHeader.paddingRight,
                    bind.keepRemindHeader.paddingBottom)
            }
            inset
        }

        setContentView(bind.root)

        setContentView(bind.root)
        val setting = MySetting(this)
        bind.openCalendarRemind.isChecked = setting.calendarRemind

        bind.switch1.setOnClickListener {
            // Re-syncing first undoes the click's own toggle, so the switch keeps showing the real
            // exemption state; below API 23 that is all the click does.
            checkNeedPermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                val uri = Uri.parse("package:$packageName")
                intent.data = uri
                startActivity(intent)
            }
        }

        // Registered during onCreate, as activity-result launchers must be before the activity
        // starts.
        val calendarRemindReq = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()){
            // Despite its name, allGranted is true when any permission was denied. Example:
            // READ_CALENDAR granted, WRITE_CALENDAR denied gives true, so the setting is saved
            // false and the switch is unchecked.
            val allGranted = it.any{ b->!b.value }
            setting.calendarRemind=!allGranted
            bind.openCalendarRemind.isChecked = !allGranted
        }
        bind.openCalendarRemind.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                calendarRemindReq.launch(arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR))
            } else {
                // Only the saved flag is cleared; granted permissions stay granted.
                setting.calendarRemind = false
            }
        }

        bind.imageView30.setOnClickListener {
            onBackPressed()
        }

        // Turning the switch on opens settings only when notifications are off; turning it off
        // does nothing here.
        bind.notificationOpend.setOnCheckedChangeListener { _, isOpen ->
            if(isOpen){
                val notificationManager = NotificationManagerCompat.from(this)
                if(!notificationManager.areNotificationsEnabled()){
                    // Below API 26 this stays the general settings screen; from 26 it opens this
                    // app's notification page.
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    if(Build.VERSION.SDK_INT >= 26){
                        intent.action=Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    }
                    startActivity(intent)
                }
            }
        }
        // Long press opens the system list of battery-optimisation exemptions.
        bind.textView39.setOnLongClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                startActivity(intent)
            }
            true
        }
    }

    /**
     * Re-reads system state when the user comes back from one of the settings screens opened
     * above.
     */
    override fun onRestart() {
        super.onRestart()
        lifecycleScope.launch {
            // 延时1秒检查权限
            delay(1000L)
            checkNeedPermission()
        }
    }

    /**
     * Touches only the notification and battery switches; below API 23 the battery switch keeps
     * its layout state.
     */
    private fun checkNeedPermission(){
        val notificationManager = NotificationManagerCompat.from(this)
        bind.notificationOpend.isChecked=notificationManager.areNotificationsEnabled()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            val ignore = pm.isIgnoringBatteryOptimizations(packageName)
            bind.switch1.isChecked = ignore
        }
    }
}
