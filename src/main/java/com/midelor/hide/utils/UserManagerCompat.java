/*
 * Declares the user and profile queries as abstract methods and chooses an implementation by
 * platform level.
 */
package com.midelor.hide.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class UserManagerCompat {

    protected UserManagerCompat() {}

    public abstract long getSerialNumberForUser(UserHandleCompat userHandle);

    public abstract UserHandleCompat getUserForSerialNumber(long serialNumber);

    public abstract long getUserCreationTime(UserHandleCompat userHandle);

    public abstract List<UserHandleCompat> getUserProfiles();

    public abstract CharSequence getBadgedLabelForUser(CharSequence label, UserHandleCompat user);

    public abstract Drawable getBadgedDrawableForUser(Drawable unbadged, UserHandleCompat user);

    /**
     * Builds a new instance on every call: UserManagerCompatVL where ATLEAST_LOLLIPOP holds,
     * otherwise UserManagerCompatV17.
     */
    public static UserManagerCompat getInstance(Context context) {
        if (Utilities.ATLEAST_LOLLIPOP)
            return new UserManagerCompatVL(context);

        return new UserManagerCompatV17(context);
    }
}
