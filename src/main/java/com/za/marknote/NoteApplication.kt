/*
 * Starts app-wide services and the saved theme when the process is created. Umeng is always
 * pre-initialised, but only fully initialised once LauncherLoadingTermsView reports the first-run
 * welcome is finished; after that, the dark-mode choice saved in MySetting becomes the default
 * night mode.
 */
package com.za.marknote

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.umeng.commonsdk.UMConfigure
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.activity.MineFragment
import com.za.marknote.helper.MySetting

class NoteApplication : Application() {
    private val appKey = "YOUR_UMENG_APP_KEY"

    override fun onCreate() {
        super.onCreate()
        // Bit value 2 of the application flags picks the channel name, "debug" when set and
        // "google_play" otherwise.
        val isDubug = (applicationInfo.flags and 2) != 0
        val channel = if (isDubug) "debug" else "google_play"
        UMConfigure.preInit(this, appKey, channel)

        val mIsFirstRunWelcome = LauncherLoadingTermsView.getIsFirstRunWelcome(this)
        // When the check returns true, only preInit has run and full init is left for later.
        if (!mIsFirstRunWelcome) {
            /**
             * 初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口。
             * 注意：请务必确保在主进程中初始化
             */
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null)
        }

        val settings = MySetting(this)
        // Set here so every activity starts in the saved theme.
        AppCompatDelegate.setDefaultNightMode(MineFragment.getDarkModeFlag(settings.darkModeKey))
    }
}
