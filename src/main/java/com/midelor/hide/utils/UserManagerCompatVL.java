package com.midelor.hide.utils;

import android.content.Context;

/**
 * Lollipop and later: serial numbers come from the system UserManager, as in V17.
 */
public class UserManagerCompatVL extends UserManagerCompatV17 {

    /**
     * Adds nothing to V17; all behaviour is inherited.
     */
    UserManagerCompatVL(Context context) {
        super(context);
    }
}
