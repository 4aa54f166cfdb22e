// Stand-in for Google Play services sign-in (no Google account service runs here): only what LoginScreen calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id, displayName, email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
