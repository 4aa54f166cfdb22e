// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
