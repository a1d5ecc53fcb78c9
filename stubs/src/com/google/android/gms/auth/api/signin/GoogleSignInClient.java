// Stand-in for play-services-auth's GoogleSignInClient: its sign-in intent opens the local
// SignInHubActivity; signing out forgets the local account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        return GoogleSignIn.signInIntent(context, options.getScopes());
    }

    public Task<Void> signOut() {
        GoogleSignIn.save(context, null, null);
        return Tasks.forResult(null);
    }
}
