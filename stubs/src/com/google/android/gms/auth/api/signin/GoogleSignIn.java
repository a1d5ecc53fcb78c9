// Stand-in for play-services-auth's GoogleSignIn (Google sign-in is a service, not rebuilt here):
// it signs in one local account, kept in this app's preferences, with the scopes the options request.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignIn {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_SCOPES = "scopes";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString(EXTRA_EMAIL, null);
        if (email == null) return null;
        return account(email, new ArrayList<>(prefs.getStringSet(EXTRA_SCOPES, new HashSet<>())));
    }

    /** The result the sign-in activity hands back: the signed-in account, or failure when it gave none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        return Tasks.forResult(account(email, data.getStringArrayListExtra(EXTRA_SCOPES)));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /**
     * The account argument is ignored here, unlike the library, which requests the scopes for that
     * account; and since save clears the stored state first, the local account afterwards holds
     * only the scopes asked for in this call.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        fragment.startActivityForResult(signInIntent(fragment.requireContext(), Arrays.asList(scopes)), requestCode);
    }

    static Intent signInIntent(Context context, List<Scope> scopes) {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : scopes) uris.add(scope.getScopeUri());
        return new Intent(context, SignInHubActivity.class).putStringArrayListExtra(EXTRA_SCOPES, uris);
    }

    /** Records the signed-in account; an email of null signs out. */
    public static void save(Context context, String email, Set<String> scopes) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (email != null) editor.putString(EXTRA_EMAIL, email).putStringSet(EXTRA_SCOPES, scopes);
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    private static GoogleSignInAccount account(String email, List<String> scopes) {
        Scope[] granted = new Scope[scopes == null ? 0 : scopes.size()];
        for (int i = 0; i < granted.length; i++) granted[i] = new Scope(scopes.get(i));
        Account account = new Account(email, "com.google");
        return granted.length == 0 ? GoogleSignInAccount.fromAccount(account)
                : GoogleSignInAccount.fromAccountAndScopes(account, granted[0], Arrays.copyOfRange(granted, 1, granted.length));
    }
}
