/*
 * Identifies an app component within one user profile, so the same activity in two profiles gives
 * two distinct keys. A key is built directly, parsed from the string flattenToString makes, or
 * rebuilt from a Parcel. The string form needs a Context because UserManagerCompat turns the user
 * into a serial number and back. A missing user becomes the current user in every path.
 */
package com.midelor.hide.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

/**
 * An app component together with the user profile it belongs to. The flattened form is
 * "package/class#serial", the serial being the user's serial number from UserManagerCompat.
 */
public class ComponentKey implements Parcelable {

    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user != null ? user : UserHandleCompat.myUserHandle();
    }

    /**
     * Reads a key written by flattenToString. Without a "#serial" part, or for a serial that no
     * longer exists, the key belongs to the current user.
     */
    public ComponentKey(Context context, String flattened) {
        // Only the first '#' splits the string, and the rest must parse as a long, e.g.
        // "com.a/.Main#10" gives serial 10 and the name "com.a/.Main".
        int userDelimiter = flattened.indexOf('#');
        UserHandleCompat userHandle = null;
        if (userDelimiter != -1) {
            try {
                long serial = Long.parseLong(flattened.substring(userDelimiter + 1));
                userHandle = UserManagerCompat.getInstance(context).getUserForSerialNumber(serial);
            } catch (NumberFormatException ignored) {
            }
            // The suffix is cut off even when it failed to parse, so "com.a/.Main#x" still yields
            // the component, with the current user.
            flattened = flattened.substring(0, userDelimiter);
        }
        this.componentName = ComponentName.unflattenFromString(flattened);
        this.user = userHandle != null ? userHandle : UserHandleCompat.myUserHandle();
    }

    public String flattenToString(Context context) {
        // On a single-user platform UserManagerCompatV16 gives serial 0 and maps every serial back
        // to the current user, so the string comes back as an equal key.
        return componentName.flattenToString() + "#"
                + UserManagerCompat.getInstance(context).getSerialNumberForUser(user);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) return false;
        ComponentKey other = (ComponentKey) o;
        return componentName.equals(other.componentName) && user.equals(other.user);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal keys hash equally.
        return componentName.hashCode() * 31 + user.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The component is written before the UserHandle, and createFromParcel reads them in this
        // same order.
        dest.writeParcelable(componentName, flags);
        dest.writeParcelable(user.getUser(), flags);
    }

    public static final Creator<ComponentKey> CREATOR = new Creator<ComponentKey>() {
        @Override
        public ComponentKey createFromParcel(Parcel in) {
            ComponentName name = in.readParcelable(ComponentName.class.getClassLoader());
            UserHandle handle = in.readParcelable(UserHandle.class.getClassLoader());
            return new ComponentKey(name, UserHandleCompat.fromUser(handle));
        }

        @Override
        public ComponentKey[] newArray(int size) {
            return new ComponentKey[size];
        }
    };
}
