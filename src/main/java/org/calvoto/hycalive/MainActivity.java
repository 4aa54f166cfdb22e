/*
 * Hosts a navigation drawer that swaps schedule and statistics fragments into one content frame,
 * and runs startup side tasks around it. onCreate may enqueue a push-token registration, seeds and
 * resets preferences, may start an asynchronous version check, wires the drawer toggle, and then
 * sends the starting menu id through itemSelection, the same method that handles drawer taps.
 * itemSelection either builds a fragment from the shared feed base URL and commits a replace, or
 * opens a dialog or another activity instead. The preference files "appsettings", "LoginDetails",
 * "matchscdata" and "sharedgcm" carry state between launches, the dialogs and the network
 * callbacks, which only write flags, log or show a dialog.
 */
package org.calvoto.hycalive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import org.calvoto.hycalive.api.RestAdapt;
import org.calvoto.hycalive.api.SportsAPI;
import org.calvoto.hycalive.fragment.international.MatchScheduleFragmentDomestic;
import org.calvoto.hycalive.fragment.hyca.PlayerStatsFragment;
import org.calvoto.hycalive.fragment.hyca.StandingsFragmentHYCA;
import org.calvoto.hycalive.fragment.hyca.TeamStatsFragment;
import org.calvoto.hycalive.fragment.hyca.TourStatsFragment;
import org.calvoto.hycalive.model.login.RetroFitModel;
import org.calvoto.hycalive.model.notification.DeviceRegisterResponce;
import org.calvoto.hycalive.model.notification.DeviceRegistrationPush;
import org.calvoto.hycalive.model.versionupdate.VersionData;
import org.calvoto.hycalive.model.versionupdate.VersionUpdateResponce;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Kept as a field because onConfigurationChanged must forward to the same toggle that onCreate
     * attached to the drawer.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * selectedItem holds the menu resource id last passed to itemSelection. mURL is assigned in
     * onCreate before the first itemSelection call and is handed to every fragment factory.
     */
    private int selectedItem = 0;private String mURL="";
    /**
     * 1 once the version check is settled, read from "LoginDetails"; 0 makes onCreate start
     * VersionUpdate.
     */
    private int verData=0;
    /**
     * Read from the launching intent's extras, defaulting to 0.
     */
    private int redirectFlag = 0;
    /**
     * "0" (the default when "LoginDetails" has no value) hides the sign-out entry in the drawer.
     */
    private String registerFrom = "0";
    /**
     * Assigned in FCMRegistration and reused inside its callback to write the registration result.
     */
    private SharedPreferences pref = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only reads "sharedgcm" and possibly enqueues a call, so the layout setup below is not
        // held up by the network.
        FCMRegistration();
        mURL= "http://www.feeds-host.example/feeds/";
        if(getIntent()!=null){
            // getExtras() returns null when the intent carries no extras; the catch turns that
            // into the default 0.
            try{redirectFlag = getIntent().getExtras().getInt("redirectFlag", 0);} catch(NullPointerException e){e.printStackTrace();}
        }
        // Writes "client" = 2 only when the key is absent, so a choice later saved by
        // settingsDialog (1 or 2) survives every relaunch.
        SharedPreferences pref = getSharedPreferences("appsettings", MODE_PRIVATE);
        if (pref.contains("client") == false) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("client", 2);
            editor.commit();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        if (sharedPreferences.contains("registerFrom")) {registerFrom = sharedPreferences.getString("registerFrom", "");}
        if (sharedPreferences.contains("verData")) {verData = sharedPreferences.getInt("verData", 0);}
        // The check repeats on every creation until verData becomes 1, set either by a non-newer
        // server version or by either button of the update dialog.
        if(verData==0){VersionUpdate();}
        // Match schedule filters are reset to 0 each time this activity is created, so fragments
        // reading "matchscdata" start from defaults.
        SharedPreferences matchSchedulePrefs =getSharedPreferences("matchscdata", MODE_PRIVATE);
        SharedPreferences.Editor editor = matchSchedulePrefs.edit();
        editor.putInt("data", 0);
        editor.putInt("season", 0);
        editor.putInt("association", 0);
        editor.putInt("compt", 0);
        editor.commit();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the toggle only tracks drawer state; syncState aligns its
        // indicator with whether the drawer is open.
        toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu leftMenu = navigationView.getMenu();
        // Trimmed before comparing, so a stored " 0" also hides sign-out.
        if (registerFrom.trim().equals("0")) {
            MenuItem signOutItem = leftMenu.findItem(R.id.nav_optsignout);
            signOutItem.setVisible(false);
            signOutItem.setChecked(false);
        }
        // getInt yields 0 when the bundle lacks the key, and 0 falls to the default case in
        // itemSelection, which shows the same schedule fragment as a fresh start.
        selectedItem = (savedInstanceState == null) ? R.id.nav_main_ksca
                : savedInstanceState.getInt("selectedItem");
        itemSelection(selectedItem);
    }
    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer; only with the drawer closed does it ask for exit
        // confirmation instead of finishing at once.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {   closeApplication();
        }
    }
    /**
     * Opens the drawer from code. Gravity.LEFT is the absolute left edge, whereas
     * GravityCompat.START used elsewhere follows the layout direction.
     */
    public void open()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT);
    }
    @SuppressWarnings("all")
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The settings action is consumed but does nothing; any other id goes to the default
        // handling.
        if (id == R.id.action_settings)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressWarnings("all")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // The tapped id is routed through the same itemSelection used at startup; returning true
        // reports the tap as handled.
        item.setChecked(false);
        selectedItem = item.getItemId();
        itemSelection(selectedItem);
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // toggle is non-null here because onCreate assigns it before any configuration change can
        // be delivered.
        toggle.onConfigurationChanged(newConfig);
    }
    /**
     * Cases that build a fragment get a replace, a title and a closed drawer; action cases leave
     * fragment null, so no transaction runs and their cTitle values are never passed to setTitle.
     * Example: nav_main_teamStats gives "HCA Team Stats", nav_main_standings gives "HCA
     * Standings" with two spaces.
     */
    private void itemSelection(int selectedID)
    {
        Fragment fragment = null;
        String cTitle = "HCA";
        switch (selectedID)
        {
            case R.id.nav_main:
                // This activity is finished and MainActivityDomestic started in its place; no
                // fragment is built.
                Intent i=new Intent(this, MainActivityDomestic.class);
                finish();startActivity(i);
                break;
            case R.id.nav_main_ksca:
                fragment = MatchScheduleFragmentDomestic.newInstance(cTitle, mURL);
                break;
            case R.id.nav_main_teamStats:
                cTitle = cTitle + " Team Stats";
                fragment = TeamStatsFragment.newInstance(cTitle, mURL);
                break;
            case R.id.nav_main_standings:
                cTitle = cTitle + "  Standings";
                // Only the standings fragment receives a trimmed URL; the others get mURL
                // unchanged.
                fragment = StandingsFragmentHYCA.newInstance(cTitle,mURL.trim());
                break;
            case R.id.nav_main_playerStats:
                fragment = PlayerStatsFragment.newInstance(cTitle,mURL);
                break;
            case R.id.nav_main_tourStats:
                fragment = TourStatsFragment.newInstance(cTitle,mURL);
                break;
            case R.id.nav_optSettings:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // The drawer is closed here because this case builds no fragment, so the closing
                // step at the end is skipped.
                if (drawer.isDrawerOpen(GravityCompat.START)){drawer.closeDrawer(GravityCompat.START);}
                settingsDialog(MainActivity.this);
                cTitle = "Settings";
                break;
            case R.id.nav_optExit:
                closeApplication();
                cTitle = "Exit";
                break;
            case R.id.nav_optsignout:
                signoutDialog();
                cTitle = "Sign Out";
                break;
            // Any unknown id, including 0, shows the schedule fragment.
            default:
                fragment = MatchScheduleFragmentDomestic.newInstance(cTitle, mURL);
                break;
        }
        if (fragment != null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment currently sits in flContent; commit schedules the
            // change rather than running it immediately.
            fragmentTransaction.replace(R.id.flContent, fragment).commit();
            setTitle(cTitle);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }
    /**
     * Locks the activity to landscape until another orientation request replaces it.
     */
    public void changeOrentationL() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    /**
     * Locks the activity to portrait until another orientation request replaces it.
     */
    public void changeOrentationP() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Non-cancelable, so the user must pick Yes or No. Yes writes "key" = 0 in "LoginDetails",
     * opens LoginScreen and finishes this activity; registerFrom and verData are left as they are.
     */
    public void signoutDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("LOG OUT");
        builder.setCancelable(false);
        builder.setMessage("Do you want to log out?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", 0);
                editor.commit();
                Intent i=new Intent(MainActivity.this, LoginScreen.class);
                startActivity(i);finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Non-cancelable confirmation; Yes finishes only this activity, No just dismisses.
     */
    private void closeApplication()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Closing App");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to close this App ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Sends the store link as plain text through a chooser; FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
     * drops the share target from this task when the task is reset.
     */
    private void shareAppUrl()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT,"Sharing APP");
        share.putExtra(Intent.EXTRA_TEXT,  "market://details?id=org.calvoto.hycalive");
        startActivity(Intent.createChooser(share, "Share link!"));
    }
    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
    /**
     * Posts the platform and app codes and compares the returned version with the fixed local one.
     * Only error code "-1" with a non-blank version counts as an answer; any other response or a
     * failure just logs, leaving verData at 0 so the next creation retries.
     */
    private void VersionUpdate(){
        String  baseUrl="http://service-host.example/SM_matchcenter/Services/api/Service/";
        SportsAPI apiService = new RestAdapt().getAPI(baseUrl);
        final VersionData data = new VersionData("ANDROID", "HYCA");
        // The installed version is fixed here as 1.1 and compared number by number. A server
        // version "1.2" or "1.10" raises the update alert, while "1.1" or "1.0" marks the check as done.
        final String versionName = "1.1";
        Call<VersionUpdateResponce> call = apiService.getVersionData(data);
        call.enqueue(new Callback<VersionUpdateResponce>() {
            @Override
            public void onResponse(Call<VersionUpdateResponce> call, Response<VersionUpdateResponce> response) {
                // Each condition short-circuits, so body, error code and version are never
                // dereferenced when null.
                if ((response != null) && (response.body() != null) && (response.body().getErrorCode() != null) && (response.body().getErrorCode().trim().equals("-1")) && (response.body().getVersion() != null) && (!response.body().getVersion().trim().equals(""))) {
                    Log.e("getVersion() " + response.body().getVersion(), "getVersion() curr " + String.valueOf(versionName));
                    if ((LoginScreen.isNewerVersion(response.body().getVersion(), versionName))) {
                        Log.e("getVersion() " + response.body().getVersion(), "getVersion() curr " + String.valueOf(versionName));
                        // The callback can arrive after the user has left; showing a Dialog on a
                        // finishing or destroyed activity fails with a window error, so the alert
                        // is skipped then.
                        if (!isFinishing() && !isDestroyed()) VersionUpdateAlert(MainActivity.this,""+response.body().getVersion().trim(),"New version update available.");
                    } else {
                        SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("verData", 1);
                        editor.commit();
                    }
                }
            }
            @Override
            public void onFailure(Call<VersionUpdateResponce> call, Throwable t) {
                System.out.println("Error client data -->" + t.getMessage());
                Log.e("", "Error client data -->" + t.getMessage());
            }
        });
    }
    /**
     * Both buttons dismiss and write verData = 1, so the alert appears at most once while that
     * preference stays; UPDATE also opens the store page. Example: title "1.2" shows "New version
     * 1.2 update available." with the content text hidden.
     */
    public void VersionUpdateAlert(Context context, String title, String message) {
        final Dialog customDialog = new Dialog(context);
        // requestFeature must come before setContentView, or the window rejects the request.
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_view);
        customDialog.setCancelable(false);
        ImageView imgClose = customDialog.findViewById(R.id.img_custdlg_logo);
        TextView txtTitle = customDialog.findViewById(R.id.txt_custdlg_title);
        TextView txtContent = customDialog.findViewById(R.id.txt_custdlg_content);
        Button btnPost = customDialog.findViewById(R.id.btn_custdlg_post);
        Button btnNeg = customDialog.findViewById(R.id.btn_custdlg_neg);
        btnPost.setText("UPDATE");
        btnNeg.setText("LATER");
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("verData", 1);
                editor.commit();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=org.calvoto.hycalive"));
                startActivity(intent);
            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("verData", 1);
                editor.commit();
            }
        });
        txtTitle.setText("New version " + title + " update available.");
        txtContent.setVisibility(View.GONE);
        customDialog.show();
    }
    /**
     * Preselects the radio matching the stored "client" value (1 domestic, 2 international); any
     * other value leaves both unchecked. The close icon dismisses without saving; Save writes 1 or
     * 2, or writes nothing new if neither is checked, and rebuilds nothing on screen.
     */
    public void settingsDialog(final Context context) {
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_settings);
        customDialog.setCancelable(false);
        final RadioButton rd_dometic = customDialog.findViewById(R.id.rb_set_domestic);
        final RadioButton rd_international = customDialog.findViewById(R.id.rb_set_international);
        ImageView imgClose = customDialog.findViewById(R.id.img_custset_close);
        Button btnPost = customDialog.findViewById(R.id.btn_custdlg_post);
        btnPost.setText("Save");
        SharedPreferences pref = getSharedPreferences("appsettings", MODE_PRIVATE);
        if (pref.contains("client") == true) {
            if (pref.getInt("client", 0) == 1) {rd_dometic.setChecked(true);
            }else if (pref.getInt("client", 0) == 2) {rd_international.setChecked(true);}
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {customDialog.dismiss();}});
        rd_dometic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other button fires its listener with isChecked false, which does
                // nothing, so the two listeners cannot loop.
                if (isChecked) {rd_dometic.setChecked(true);rd_international.setChecked(false);
                }
            }
        });
        rd_international.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {rd_dometic.setChecked(false);rd_international.setChecked(true);
                }
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SharedPreferences pref = getSharedPreferences("appsettings", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                if (rd_dometic.isChecked() == true) {editor.putInt("client", 1);
                } else if (rd_international.isChecked() == true) {editor.putInt("client", 2);
                }editor.commit();customDialog.dismiss();
            }
        });
        customDialog.show();
    }
    // Registers the stored push token with the notification service once.
    private void FCMRegistration(){
        // The field is set here so the asynchronous callback below writes to the same preference
        // file.
        pref = getSharedPreferences("sharedgcm", MODE_PRIVATE);
        String sharedgcmtoken = "";
        int registerFlag=0;
        // A token is taken only when non-blank, and the "register" flag is read only when a token
        // key exists; otherwise registerFlag stays 0.
        if (pref.contains("sharedgcmtoken") == true) {
            if (!pref.getString("sharedgcmtoken", "").trim().equals("")) {
                sharedgcmtoken = pref.getString("sharedgcmtoken", "");
            }if (pref.contains("register") == true) {
                registerFlag = pref.getInt("register",0);
            }
        }
        if((sharedgcmtoken!=null) && (!sharedgcmtoken.equals("")) && (registerFlag==0)){
            // ANDROID_ID identifies the device alongside the token in the registration request.
            String deviceId = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
            RetroFitModel model = new RetroFitModel(ConstantsClass.NOTIFACTIONBASE);
            model.getRetrofitInstance().putDeviceRegistration(new DeviceRegistrationPush(""+sharedgcmtoken,""+deviceId,"ANDROID","HYCA")).enqueue(new Callback<DeviceRegisterResponce>() {
                @Override
                public void onResponse(Call<DeviceRegisterResponce> call, Response<DeviceRegisterResponce> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            DeviceRegisterResponce responce=response.body();
                            if (responce!=null) {
                                // Only code "-1" counts as success; it stores "register" = 1 so
                                // later creations skip registration. Any other outcome leaves 0,
                                // and the numbered "fail" logs mark which check stopped it.
                                if ((responce.getCode()!=null) && (responce.getCode().trim().equals("-1"))) {
                                    SharedPreferences.Editor editorPush = pref.edit();
                                    editorPush.putString("sharedsnsstatus", "Success");
                                    editorPush.putInt("register", 1);
                                    editorPush.commit();
                                }
                            }else{Log.e("Device", "fail 3");}
                        }else{Log.e("Device", "fail 2");}
                    }else{Log.e("Device", "fail 1");}
                }
                @Override
                public void onFailure(Call<DeviceRegisterResponce> call, Throwable t) {Log.e("Device", "fail 0");
                }
            });
        }
    }
}
