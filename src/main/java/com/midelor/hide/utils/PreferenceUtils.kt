/*
 * Persists hide-app and app-lock settings in one preference file through PrefHelper, using
 * commit-style puts for every write. Component lists are stored as flattened ComponentKey strings,
 * each followed by ";;". They are read back by splitting on ";;" and skipping empty pieces, so the
 * trailing separator never yields an empty key. Saving the hidden list through setHideAppsCNKeys
 * also sends a HIDE_APPS_CHANGE_ACTION broadcast. setHideApps writes the same key without
 * broadcasting.
 */
package com.midelor.hide.utils

import android.content.Context
import android.content.Intent

class PreferenceUtils {
    companion object {
        /**
         * hide apps
         */
        private const val HIDE_APPS_PREF_NAME = "hide_apps_pref"
        /**
         * HIDE_APPS_KEY and APP_LOCK_KEY hold separate lists in the same preference file, and both
         * use the same ";;"-terminated format.
         */
        private const val HIDE_APPS_KEY = "hide_apps_key"
        /**
         * hide app
         */
        private const val HIDE_APP_LOCK = "hide_app_lock"

        /**
         * pattern lock
         */
        private const val UNLOCK_PATTERN = "unlock_pattern"// unlock pattern
        private const val PATTERN_VISIBLE = "pattern_visible"// pattern whether visible

        /**
         * 支持指纹解锁
         */
        private const val FINGERPRINT_ENABLE = "fingerprint_enable"

        /**
         * 应用锁
         */
        private const val APP_LOCK_ENABLE = "app_lock_enable"
        private const val APP_LOCK_KEY = "app_lock_key"

        /**
         * 隐藏应用变更广播的Action
         */
        const val HIDE_APPS_CHANGE_ACTION = "HIDE_APPS_CHANGE_ACTION"

        private fun getHideApps(context: Context): String {
            return PrefHelper.with(context)
                .getStringCustomDefault(HIDE_APPS_PREF_NAME, HIDE_APPS_KEY, "")
        }

        /**
         * For example, the stored value "a;;b;;" splits into ["a","b",""]; the empty last piece is
         * dropped, so two keys are returned. An empty stored value returns an empty list.
         */
        fun getHideAppCnKeys(context: Context): java.util.ArrayList<ComponentKey> {
            val hideApps = getHideApps(context)
            val keyList = java.util.ArrayList<ComponentKey>()
            if (hideApps.isNotEmpty()) {
                val keys = hideApps.split(";;")
                for (key in keys) {
                    if (key.isNotEmpty()) {
                        keyList.add(ComponentKey(context, key))
                    }
                }
            }
            return keyList
        }

        /**
         * save hide apps
         */
        fun setHideApps(context: Context, infoList: ArrayList<ShortcutInfo>) {
            val builder = StringBuilder()
            for (info in infoList) {
                // Builds the key from the shortcut's component and user, so it flattens the same
                // way as keys saved by setHideAppsCNKeys.
                val key = ComponentKey(info.mComponentName, UserHandleCompat.fromUser(info.mUserHandle))
                builder.append(key.flattenToString(context))
                builder.append(";;")
            }
            PrefHelper.with(context).putStringCommit(HIDE_APPS_PREF_NAME, HIDE_APPS_KEY, builder.toString())
        }

        fun setHideAppsCNKeys(context: Context, cnKeys: java.util.ArrayList<ComponentKey>) {
            val builder = StringBuilder()
            for (key in cnKeys) {
                // Rebuilds a ComponentKey from component and user before flattening, so the stored
                // text depends only on those two fields. An empty list stores "", which reads back
                // as an empty list.
                builder.append(ComponentKey(key.componentName, key.user).flattenToString(context))
                builder.append(";;")
            }
            PrefHelper.with(context).putStringCommit(HIDE_APPS_PREF_NAME, HIDE_APPS_KEY, builder.toString())
            val intent = Intent(HIDE_APPS_CHANGE_ACTION)
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }

        /**
         * fingerprint
         */
        fun getFingerprintEnable(context: Context): Boolean {
            return PrefHelper.with(context)
                .getBooleanCustomDefault(HIDE_APPS_PREF_NAME, FINGERPRINT_ENABLE, false)
        }

        fun setFingerprintEnable(context: Context, flag: Boolean) {
            PrefHelper.with(context).putBooleanCommit(HIDE_APPS_PREF_NAME, FINGERPRINT_ENABLE, flag)
        }

        /**
         * pattern lock
         */
        fun setUnlockPattern(context: Context, pwd: String) {
            PrefHelper.with(context).putStringCommit(HIDE_APPS_PREF_NAME, UNLOCK_PATTERN, pwd)
        }

        /**
         * Returns an empty string when no pattern has been saved.
         */
        fun getUnlockPattern(context: Context): String {
            return PrefHelper.with(context).getStringCustomDefault(HIDE_APPS_PREF_NAME, UNLOCK_PATTERN, "")
        }

        /**
         * Pattern visibility defaults to true when never set, while the other flags default to
         * false.
         */
        fun getPatternVisible(context: Context): Boolean {
            return PrefHelper.with(context)
                .getBooleanCustomDefault(HIDE_APPS_PREF_NAME, PATTERN_VISIBLE, true)
        }

        fun setPatternVisible(context: Context, flag: Boolean) {
            PrefHelper.with(context).putBooleanCommit(HIDE_APPS_PREF_NAME, PATTERN_VISIBLE, flag)
        }

        /**
         * enable or disable hide apps
         */
        fun setHideAppLock(context: Context, flag: Boolean) {
            // This flag is what isHideAppEnable reads back; it is false until first set.
            PrefHelper.with(context).putBooleanCommit(HIDE_APPS_PREF_NAME, HIDE_APP_LOCK, flag)
        }

        fun isHideAppEnable(context: Context): Boolean {
            return PrefHelper.with(context).getBooleanCustomDefault(HIDE_APPS_PREF_NAME, HIDE_APP_LOCK, false)
        }


        fun isAppLockEnable(context: Context): Boolean {
            return PrefHelper.with(context).getBooleanCustomDefault(HIDE_APPS_PREF_NAME, APP_LOCK_ENABLE, false)
        }

        fun setAppLockEnable(context: Context, flag: Boolean) {
            PrefHelper.with(context).putBooleanCommit(HIDE_APPS_PREF_NAME, APP_LOCK_ENABLE, flag)
        }

        private fun getAppLockApps(context: Context): String {
            return PrefHelper.with(context).getStringCustomDefault(HIDE_APPS_PREF_NAME, APP_LOCK_KEY, "")
        }

        /**
         * Re-reads and parses the whole stored list on every call, and matches through
         * ComponentKey equality.
         */
        fun isAppLockComponent(context: Context, key: ComponentKey): Boolean {
            return getAppLockCnKeys(context).contains(key)
        }


        fun getAppLockCnKeys(context: Context): java.util.ArrayList<ComponentKey> {
            val lockApps = getAppLockApps(context)
            val keyList = java.util.ArrayList<ComponentKey>()
            if (lockApps.isNotEmpty()) {
                val keys = lockApps.split(";;")
                for (key in keys) {
                    if (key.isNotEmpty()) {
                        keyList.add(ComponentKey(context, key))
                    }
                }
            }
            return keyList
        }

        /**
         * Unlike setHideAppsCNKeys, this sends no broadcast after saving.
         */
        fun setAppLockCnKeys(context: Context, cnKeys: java.util.ArrayList<ComponentKey>) {
            val builder = StringBuilder()
            for (key in cnKeys) {
                builder.append(ComponentKey(key.componentName, key.user).flattenToString(context))
                builder.append(";;")
            }
            PrefHelper.with(context).putStringCommit(HIDE_APPS_PREF_NAME, APP_LOCK_KEY, builder.toString())
        }


    }
}
