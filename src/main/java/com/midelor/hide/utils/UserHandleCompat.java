/*
 * Wraps a platform UserHandle so equality, hashing and string form all follow the wrapped handle.
 * Instances come from the two factory methods; fromUser maps null to null instead of to a wrapper.
 */
package com.midelor.hide.utils;

import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

public class UserHandleCompat {

    private UserHandle mUser;

    private UserHandleCompat(UserHandle userHandle) {
        this.mUser = userHandle;
    }

    private UserHandleCompat() {
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return this.mUser;
    }

    @Override
    public String toString() {
        return this.mUser.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another wrapper whose handle is equal; any other object, including a raw
        // UserHandle, is unequal.
        if (obj instanceof UserHandleCompat)
            return this.mUser.equals(((UserHandleCompat) obj).mUser);

        return false;
    }

    @Override
    public int hashCode() {
        return this.mUser.hashCode();
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        if (user == null)
            return null;

        return new UserHandleCompat(user);
    }

    public void addToIntent(Intent intent, String extraName) {
        // The handle is added as an extra only where ATLEAST_LOLLIPOP holds and a handle is
        // present; otherwise the intent is left unchanged.
        if (Utilities.ATLEAST_LOLLIPOP) {
            if (this.mUser != null)
                intent.putExtra(extraName, this.mUser);
        }
    }
}
