package org.videolan.libvlc;

/**
 * Stand-in for libVLC's native library handle (libvlc-android 2.x API): the native player cannot
 * run here. It only ties Media and MediaPlayer together; see MediaPlayer.
 */
public class LibVLC {
}
