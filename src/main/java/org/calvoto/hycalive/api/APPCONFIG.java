package org.calvoto.hycalive.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.calvoto.hycalive.R;

public class APPCONFIG {

    public static String WIFI = "No Internet Connection";
    public static String WIFI_MSG = "Please check your network connection and try again.";

    // A dialog of custom_dialog_view with the given icon, title and message; the caller sets up
    // the two buttons and shows it.
    public static Dialog CustomAlert(Context context, int icon, String title, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_view);
        dialog.setCancelable(false);
        ((ImageView) dialog.findViewById(R.id.img_custdlg_logo)).setImageResource(icon);
        ((TextView) dialog.findViewById(R.id.txt_custdlg_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txt_custdlg_content)).setText(message);
        return dialog;
    }
}
