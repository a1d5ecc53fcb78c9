package com.za.marknote.helper

import android.content.Context
import android.content.SharedPreferences

class UseInfo {
    companion object {

        private const val LAST_NOTE_FOLDER_ID = "last_note_folder_id"
        private const val LAST_CHECKLIST_FOLDER_ID = "last_checklist_folder_id"
        private const val Nav_Last_Position = "nav_last_Position"
        /**
         * Unlike the other keys this one is public, so code outside this class can read or write
         * the version code directly under the same name.
         */
        const val Last_Time_Version_Code = "last_time_version_code"
        private const val FirstUseRemind = "first_use_reminder"
        private const val Show_Trash_Hint = "show_trash_hint"
        private const val Show_Cloud_Sync_Tip = "show_cloud_sync_tip"
        private const val Show_BG_Red_Point = "show_BG_red_point"
        private const val Overdue_Plans_Is_Open = "overdue_plans_is_open"
        private const val Inbox_Index = "inbox_index"
        private const val Last_Time_Use_Todo = "Last_Time_Use_Todo"
        /**
         * MODE_PRIVATE limits the file to this app; every accessor below reads and writes through
         * this one file.
         */
        fun getSP(context: Context): SharedPreferences {
            return context.getSharedPreferences(PreferencesName.SP_Name, Context.MODE_PRIVATE)
        }

        fun setNavLastPosition(context: Context, position: Int) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putInt(Nav_Last_Position, position)
            // apply updates the in-memory value at once, so a following getNavLastPosition already
            // sees it, while the disk write happens in the background.
            edit.apply()
        }

        /**
         * defValue comes back when no position was ever saved, for example on a fresh install.
         */
        fun getNavLastPosition(context: Context, defValue: Int): Int {
            return getSP(context).getInt(Nav_Last_Position, defValue)
        }

        /**
         *  保存最近使用的笔记目录
         */
        fun setLastNoteFolderId(context: Context, id: Long) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putLong(LAST_NOTE_FOLDER_ID, id)
            edit.apply()
        }

        /**
         * 获取最近使用的笔记文件夹
         */
        fun getLastNoteFolderId(context: Context, defValue: Long): Long {
            return getSP(context).getLong(LAST_NOTE_FOLDER_ID, defValue)
        }

        /**
         * 保存最近使用的待办目录
         */
        fun setLastChecklistFolderId(context: Context, id: Long) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putLong(LAST_CHECKLIST_FOLDER_ID, id)
            edit.apply()
        }

        fun getLastChecklistFolderId(context: Context, defValue: Long): Long {
            return getSP(context).getLong(LAST_CHECKLIST_FOLDER_ID, defValue)
        }

        fun setFirstUseRemind(context: Context, isFirst: Boolean) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putBoolean(FirstUseRemind, isFirst)
            edit.apply()
        }

        /**
         * Defaults to true, so the reminder counts as a first use until setFirstUseRemind(context,
         * false) stores otherwise.
         */
        fun getFirstUseRemind(context: Context): Boolean {
            return getSP(context).getBoolean(FirstUseRemind, true)
        }

        fun getShowTrashHint(context: Context): Boolean {
            // Like the other show flags below, this defaults to true, so the hint appears until a
            // setter stores false.
            return getSP(context).getBoolean(Show_Trash_Hint, true)
        }

        fun setShowTrashHint(context: Context, show: Boolean) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putBoolean(Show_Trash_Hint, show)
            edit.apply()
        }

        fun isShowSyncTip(context: Context): Boolean {
            return getSP(context).getBoolean(Show_Cloud_Sync_Tip, true)
        }

        fun setShowSyncTip(context: Context, isShow: Boolean) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putBoolean(Show_Cloud_Sync_Tip, isShow)
            edit.apply()
        }

        fun isShowBGRedPoint(context: Context): Boolean {
            return getSP(context).getBoolean(Show_BG_Red_Point, true)
        }

        fun setShowBGRedPoint(context: Context, isShow: Boolean) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putBoolean(Show_BG_Red_Point, isShow)
            edit.apply()
        }

        /**
         * 获取最近一次使用的主页tab
         */
        fun getInboxIndex(context: Context): Int {
            // Returns 0, the first tab, when no tab index has been saved yet.
            return getSP(context).getInt(Inbox_Index, 0)
        }

        /**
         * 设置最近一次退出的主页tab
         */
        fun setInboxIndex(context: Context, index: Int) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putInt(Inbox_Index, index)
            edit.apply()
        }

        /**
         * 卡片列表中‘已逾期’分类是否展开，默认为true
         */
        fun overdueIsOpen(context: Context): Boolean {
            // Absent key reads as true, so the overdue section starts expanded until
            // setOverdueState stores false.
            return getSP(context).getBoolean(Overdue_Plans_Is_Open, true)
        }

        /**
         * 记录‘已逾期’分类展开状态
         */
        fun setOverdueState(context: Context, isOpen: Boolean) {
            val sp = getSP(context)
            val edit = sp.edit()
            edit.putBoolean(Overdue_Plans_Is_Open, isOpen)
            edit.apply()
        }

        fun lastUseTodo(context: Context): Long {
            // Returns 1 rather than 0 when updateLastUseTodo has never run; otherwise the epoch
            // milliseconds it stored.
            return getSP(context).getLong(Last_Time_Use_Todo, 1)
        }

        fun updateLastUseTodo(context: Context) {
            val sp = getSP(context)
            val edit = sp.edit()
            // Wall-clock milliseconds since the epoch, so the stored value follows any change the
            // user makes to the device clock.
            edit.putLong(Last_Time_Use_Todo, System.currentTimeMillis())
            edit.apply()
        }
    }
}
