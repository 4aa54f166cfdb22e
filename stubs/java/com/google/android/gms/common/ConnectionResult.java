// Stand-in for Google Play services sign-in (no Google account service runs here): only what LoginScreen calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
