/*
 * Controls video playback speed with a seek bar, either in a dialog or in a vertical bar embedded
 * in the caller's layout, and keeps the volume that was heard before the speed changed. All state
 * is static, so the rate in rateValue carries across calls and is shared by both variants. Each
 * entry point first reapplies that rate to the player and positions its bar from it. Progress maps
 * to rate as 4^(progress/100 − 1), so progress 100 means 1.00X. While the embedded bar is held,
 * hideSpeedLayoutLater keeps postponing its hide, and it hides the layout four seconds after
 * release.
 */
package org.calvoto.hycalive;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import org.calvoto.hycalive.SeekBar.VerticalSeekBar;

import vlcplayer.VlcVideoView;

public class CommonDialogs {

    static Dialog dialog;
    /**
     * Current playback rate, kept between calls and starting at 1.0; the listeners compare against
     * 1.0 to detect the first move away from normal speed.
     */
    private static float rateValue = 1.0f;
    private static VlcVideoView sVideoView;

    private static SeekBar mSeekbar;
    private static SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            Log.e("progress", "" + progress);
            // Progress 0 gives 0.25, 100 gives 1.0, 150 gives 4^0.5 = 2.0, and 200 would give 4.0.
            float value = (float) Math.pow(4.0, ((double) progress / 100) - 1);
            // Volume is captured only while the rate is still at normal speed, so the saved value
            // is the one heard before any speed change, and a reading of zero does not overwrite
            // it.
            if (rateValue == 1.0f) {
                if (sVideoView.getVolume() != 0) {
                    volume = sVideoView.getVolume();
                    Log.e("volume","volume "+volume);
                }
            }
            rateValue = value;
            resetButton.setText(formatRateString(value));
            if (sVideoView != null)
                sVideoView.setPlaybackSpeedMedia(value);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private static Button resetButton;
    private static VerticalSeekBar seekbarV;
    private static RelativeLayout slowlayouts;

    /**
     * setProgress(100) only triggers the bar listener when the progress actually changes, so the
     * rate and the player speed are also set here directly, covering a bar that already sits at
     * 100.
     */
    private static View.OnClickListener mResetListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSeekbar.setProgress(100);
            rateValue = 1; // default
            sVideoView.setPlaybackSpeedMedia(1);
        }
    };

    /**
     * Builds and shows a new dialog on every call and replaces the static dialog, bar and button
     * references, then reapplies the saved rate so that reopening keeps the previous speed.
     */
    public static void advancedSpeedControl(Context context, VlcVideoView mVideoView) {
        sVideoView = mVideoView;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.expandable_speed_selector);
        dialog.setTitle("Custom Dialog");

        mSeekbar = dialog.findViewById(R.id.speed_seek_bar);
        resetButton = dialog.findViewById(R.id.reset);


        if (sVideoView != null)
            sVideoView.setPlaybackSpeedMedia(rateValue);
        resetButton.setText(formatRateString(rateValue));
        // Inverse of the listener's mapping: rate 2.0 gives log4(2) = 0.5, so progress 150. The
        // listener is attached only afterwards, so this initial positioning does not run it.
        mSeekbar.setProgress((int) (100 * (1 + (Math.log(rateValue) / Math.log(4)))));
        mSeekbar.setOnSeekBarChangeListener(mSeekBarListener);
        resetButton.setOnClickListener(mResetListener);
        dialog.show();
    }
    /**
     * Inline variant for a vertical bar. The layout, bar and context go into static fields so
     * hideSpeedLayoutLater and getVolume can reach them later.
     */
    public static void advancedSpeedControlData(final Context contexts, VlcVideoView mVideoView,
                                         final VerticalSeekBar seekbarV, LinearLayout resetLayout, final TextView resetText, RelativeLayout slowlayouts) {
        sVideoView = mVideoView;
        sVideoView.setPlaybackSpeedMedia(rateValue);
        CommonDialogs.slowlayouts = slowlayouts;
        CommonDialogs.seekbarV = seekbarV;
        CommonDialogs.contexts=contexts;
        resetText.setText(formatRateString(rateValue));
        seekbarV.setProgress((int) (100 * (1 + (Math.log(rateValue) / Math.log(4)))));
        seekbarV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.e("progress", "" + progress);
                float value = (float) Math.pow(4.0, ((double) progress / 100) - 1);
                Log.e("volume","volume "+sVideoView.getVolume());
                // On leaving normal speed, a nonzero music-stream volume is stored under "volume".
                // When the stream is muted, the stored positive value is kept instead of being
                // replaced with zero.
                if (rateValue == 1.0f) {
                    volume = ((AudioManager) contexts.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                  if(volume!=0) {
                        SharedPreferences.Editor editor = contexts.getSharedPreferences("volumeData", Context.MODE_PRIVATE).edit();
                        editor.putInt("volume", volume);
                      Log.e("volume","volume "+volume);
                        editor.commit();
                    }
                  else{
                      SharedPreferences pref = contexts.getSharedPreferences("volumeData", Context.MODE_PRIVATE);
                      if(pref.contains("volume")) {
                            if(pref.getInt("volume",0)>0)
                            {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("volume", pref.getInt("volume", 0));
                                Log.e("volume","volume "+pref.getInt("volume", 0));
                                editor.commit();
                            }
                        }
                  }
                }



                rateValue = value;

                resetText.setText(formatRateString(value));
                seekbarV.setProgress(progress);
                // Marks the bar as held, so a pending hide reschedules itself instead of hiding
                // the layout in the middle of a drag.
                speedBarHeld =1;
                if (sVideoView != null)
                    sVideoView.setPlaybackSpeedMedia(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar clears the held flag and starts the four-second hide
                // countdown.
                speedBarHeld=0;
               hideSpeedLayoutLater();
                Log.e("stopIntraction","stopIntraction "+speedBarHeld);
            }
        });

        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reset also clears the held flag and schedules the hide, so the layout
                // disappears four seconds after a reset.
                seekbarV.setProgress(100);
                resetText.setText("1.00X");
                rateValue = 1; // default
                sVideoView.setPlaybackSpeedMedia(1);
                speedBarHeld =0;
                hideSpeedLayoutLater();
            }
        });


    }
    private static int slowTextData;
    private static  int speedBarHeld;
    /**
     * Returns 1 while the vertical bar is being moved, and 0 before any use or after a release or
     * reset.
     */
    public static  int speedBarHeld(){

        return  speedBarHeld;
    }
    private static  int  volume;

    public static float getRate(){
        return rateValue;
    }
    /**
     * Reads the music-stream volume and stores it when it is nonzero; when the stream is muted, it
     * falls back to the stored value. If the inline variant has never supplied a context, it
     * returns the cached field, which is 0 unless a listener set it.
     */
    public static  int getVolume(){
        if (contexts != null) {
            volume = ((AudioManager) contexts.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            if(volume!=0) {
                SharedPreferences.Editor editor = contexts.getSharedPreferences("volumeData", Context.MODE_PRIVATE).edit();
                editor.putInt("volume", volume);
                Log.e("volume","volume " + volume);
                editor.commit();
            }
            else{
                SharedPreferences pref = contexts.getSharedPreferences("volumeData", Context.MODE_PRIVATE);
                if(pref.contains("volume")) {
                    volume = pref.getInt("volume",0);
                }
            }
        }
        Log.e("volume","volumes " + volume);
        return volume;

    }
    public static void clearDialog() {
    }

    /**
     * Resets only the stored rate. The player and the bars pick it up the next time an entry point
     * reapplies rateValue.
     */
    public static void setRate() {
        rateValue = 1.0f;
    }


    /**
     * Locale.US keeps the decimal separator a period on every device, so 1.5f gives "1.50X".
     */
    public static String formatRateString(float rate) {
        return String.format(Locale.US, "%.2fX", rate);
    }
    private static Runnable runnable;
    private static Context contexts;
    // Hides the speed layout 4 seconds after the user stops interacting with it
    public static void hideSpeedLayoutLater() {
         // new Handler() binds to the calling thread's looper, and the runnable touches views, so
         // this must be called on the UI thread. A hide still pending from an earlier call is dropped.
         if (mHandler != null)
             mHandler.removeCallbacks(runnable);
         mHandler = new Handler();
         // The old runnable was removed above before this reference is replaced; removing it
         // afterwards could no longer cancel the earlier pending hide.
         runnable = new Runnable() {
            @Override
            public void run() {
                // While the bar is still held, the runnable reposts itself and checks again every
                // four seconds until the bar is released.
                if (speedBarHeld == 0 )
                { if(slowlayouts!=null)
                    slowlayouts.setVisibility(View.GONE);
                }
            else
                {
                    mHandler.postDelayed(runnable, 4000);


                }


            }
        };

        mHandler.postDelayed(runnable, 4000);

    }
    private static Handler mHandler;

}
