// Stand-in for play-services-auth's GoogleAuthUtil: hands the signed-in local account a token
// ("Bearer"-able, "local." + base64 of the account name) that the Drive stand-in server accepts.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import java.nio.charset.StandardCharsets;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    /** scope is "oauth2:" followed by the scope URIs, space separated; each must have been granted. */
    public static String getToken(Context context, Account account, String scope) {
        // Made locally, not fetched from Google; failures throw IllegalStateException, not
        // GoogleAuthException.
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        if (signedIn == null || !account.name.equals(signedIn.getEmail())) {
            throw new IllegalStateException(account.name + " is not signed in");
        }
        for (String uri : scope.replaceFirst("^oauth2:", "").split(" ")) {
            if (!GoogleSignIn.hasPermissions(signedIn, new Scope(uri))) {
                throw new IllegalStateException("Scope not granted: " + uri);
            }
        }
        return "local." + Base64.encodeToString(account.name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
