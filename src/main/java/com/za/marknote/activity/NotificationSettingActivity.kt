/*
 * Settings screen for notifications and reminders. The header is padded by the top system-bar
 * inset, and a switch shows the saved notificationToolbar flag. Each time the switch is toggled,
 * the new value is saved and the QuickAddService bar is opened or closed to match. One row opens
 * KeepRemindSettingActivity, and the back icon closes this screen.
 */
package com.za.marknote.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.za.marknote.R
import com.za.marknote.databinding.ActivityNotificationSettingBinding
import com.za.marknote.helper.MySetting
import com.za.marknote.planList.service.QuickAddService

class NotificationSettingActivity : AppCompatActivity() {

    private lateinit var bind : ActivityNotificationSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityNotificationSettingBinding.inflate(layoutInflater)

        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            // Only the header takes the top inset; the rest of the layout is left as inflated.
            bind.notificationHeader.updatePadding(top = top)
            insets
        }
        setContentView(bind.root)
        bind.textView34.text = getString(R.string.menu_notifications_and_reminders)

        setContentView(bind.root)
        val setting = MySetting(this)
        // Set before the change listener is attached, so restoring the saved state does not open
        // or close the bar a second time.
        bind.openNotificationBar.isChecked = setting.notificationToolbar

        bind.textView35.setOnClickListener {
            val intent = Intent(it.context, KeepRemindSettingActivity::class.java)
            startActivity(intent)
        }

        bind.imageView38.setOnClickListener {
            onBackPressed()
        }

        bind.openNotificationBar.setOnCheckedChangeListener { _, checked ->
            setting.notificationToolbar = checked
            if (checked) {
                QuickAddService.openBar(this)
            } else {
                QuickAddService.closeBar(this)
            }
        }
    }
}
