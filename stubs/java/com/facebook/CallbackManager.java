// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

/** The login screen answers with the account as extras "id", "name" and "email"; anything else is a cancel. */
public class CallbackManager {
    private FacebookCallback<LoginResult> callback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        if (data == null || !data.hasExtra("id") || !data.hasExtra("name") || !data.hasExtra("email")) {
            callback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("email"));
        AccessToken.current = token;
        callback.onSuccess(new LoginResult(token));
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
