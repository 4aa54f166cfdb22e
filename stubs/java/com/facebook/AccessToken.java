// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

/** The account the login screen returned; the current one lasts until LoginManager.logOut(). */
public class AccessToken {
    static AccessToken current;
    final String id, name, email;

    AccessToken(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
