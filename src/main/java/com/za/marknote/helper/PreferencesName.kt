/*
 * Names of SharedPreferences files; UseInfo opens the one named SP_Name.
 */
package com.za.marknote.helper

class PreferencesName {
    companion object {
        const val SP_Name = "use_info"
        const val settingSpName = "setting_SP_name"
    }
}
