// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

public class Profile {
    public static Profile getCurrentProfile() {
        return AccessToken.current == null ? null : new Profile();
    }
}
