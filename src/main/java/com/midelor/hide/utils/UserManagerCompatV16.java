/*
 * Answers user queries for a device with only one user: every handle maps to serial 0 and every
 * serial maps back to the current user. Creation time is 0, and labels and drawables come back
 * unbadged.
 */
package com.midelor.hide.utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-user platforms: the only user is the current one, with serial number 0, and nothing is
 * badged.
 */
public class UserManagerCompatV16 extends UserManagerCompat {

    UserManagerCompatV16() {
    }

    @Override
    public long getSerialNumberForUser(UserHandleCompat userHandle) {
        return 0;
    }

    @Override
    public UserHandleCompat getUserForSerialNumber(long serialNumber) {
        return UserHandleCompat.myUserHandle();
    }

    @Override
    public long getUserCreationTime(UserHandleCompat userHandle) {
        return 0;
    }

    @Override
    public List<UserHandleCompat> getUserProfiles() {
        // A new list is built on each call, so a caller that changes it affects no other caller.
        List<UserHandleCompat> profiles = new ArrayList<>(1);
        profiles.add(UserHandleCompat.myUserHandle());
        return profiles;
    }

    @Override
    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandleCompat user) {
        return label;
    }

    @Override
    public Drawable getBadgedDrawableForUser(Drawable unbadged, UserHandleCompat user) {
        return unbadged;
    }
}
