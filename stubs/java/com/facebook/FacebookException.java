// Stand-in for the Facebook SDK login (no Facebook service runs here): only what LoginScreen calls.
package com.facebook;

public class FacebookException extends RuntimeException {
}
