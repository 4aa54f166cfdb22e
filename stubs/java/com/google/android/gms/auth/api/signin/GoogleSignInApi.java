// Stand-in for Google Play services sign-in (no Google account service runs here): only what LoginScreen calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The sign-in screen answers with the account as extras "id", "displayName" and "email". */
public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id") || !data.hasExtra("displayName") || !data.hasExtra("email")) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), data.getStringExtra("email")));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }

    /** No account is remembered, so the silent sign-in is never done and answers a failed result. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(new GoogleSignInResult(null));
    }
}
