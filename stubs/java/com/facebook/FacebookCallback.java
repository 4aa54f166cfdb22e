// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
