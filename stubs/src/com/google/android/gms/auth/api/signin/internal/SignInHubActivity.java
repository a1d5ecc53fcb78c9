// Stand-in for play-services-auth's sign-in screen: signs in the local account at once with the
// requested scopes and hands it back to the caller.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import java.util.ArrayList;
import java.util.HashSet;

public class SignInHubActivity extends Activity {
    public static final String LOCAL_ACCOUNT = "user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> scopes = getIntent().getStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES);
        if (scopes == null) scopes = new ArrayList<>();
        GoogleSignIn.save(this, LOCAL_ACCOUNT, new HashSet<>(scopes));
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, LOCAL_ACCOUNT)
                .putStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES, scopes));
        finish();
    }
}
