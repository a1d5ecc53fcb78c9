/*
 * Answers serial-number lookups by unwrapping to the platform UserManager taken from the context's
 * user service.
 */
package com.midelor.hide.utils;

import android.content.Context;
import android.os.UserManager;

public class UserManagerCompatV17 extends UserManagerCompatV16 {

    protected UserManager mUserManager;

    UserManagerCompatV17(Context context) {
        this.mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    @Override
    public long getSerialNumberForUser(UserHandleCompat user) {
        return this.mUserManager.getSerialNumberForUser(user.getUser());
    }

    @Override
    public UserHandleCompat getUserForSerialNumber(long serialNumber) {
        // If the platform returns no user, fromUser turns that null into a null result rather than
        // a wrapper.
        return UserHandleCompat.fromUser(this.mUserManager.getUserForSerialNumber(serialNumber));
    }
}
