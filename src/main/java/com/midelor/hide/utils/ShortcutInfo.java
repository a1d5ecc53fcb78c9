/*
 * Holds one launchable entry's title, icon, package, user, intent and component, plus a selection
 * flag, and keeps a shared static list of such entries. cloneInfos copies that list while holding
 * the list's own lock.
 */
package com.midelor.hide.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;

public class ShortcutInfo {

    public static final ArrayList<ShortcutInfo> sAllAppInfos = new ArrayList<>();

    public String mTitle;
    public Bitmap mIcon;
    public String mPackageName;
    public UserHandle mUserHandle;
    public Intent mIntent;
    public ComponentName mComponentName;
    public boolean mSelected;

    public ShortcutInfo() {}

    public ShortcutInfo(String title, Bitmap icon, String packageName, UserHandle handle, Intent intent, ComponentName componentName) {
        mTitle = title;
        mIcon = icon;
        mPackageName = packageName;
        mUserHandle = handle;
        mIntent = intent;
        mComponentName = componentName;

        // When no user is given and Utilities.ATLEAST_JB_MR1 holds, the current process's user is
        // filled in.
        if (mUserHandle == null && Utilities.ATLEAST_JB_MR1)
            mUserHandle = Process.myUserHandle();
    }

    public static ArrayList<ShortcutInfo> cloneInfos() {
        synchronized (sAllAppInfos) {
            // The copy is shallow: a new list that holds the same ShortcutInfo objects.
            return (ArrayList<ShortcutInfo>) sAllAppInfos.clone();
        }
    }

    public interface ExtraLibInfo {

        void clearData();
        void updateInfos();
        void onAddInfo();
    }
}
