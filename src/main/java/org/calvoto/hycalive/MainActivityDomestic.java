/*
 * Runs the domestic-league screen: a navigation drawer whose menu ids itemSelection maps to
 * content fragments placed in flContent, or to the exit, sign-out and settings dialogs, or a
 * switch to MainActivity. onCreate chooses the first item from saved state or the redirectFlag
 * extra, and onSaveInstanceState stores the current id so a recreated activity reopens the same
 * screen. Several SharedPreferences files act as shared state: "appsettings" holds the client
 * choice, "LoginDetails" holds registerFrom and the verData flag, and "videoBack" tells
 * onBackPressed whether the video player takes the press. While verData is 0, each onCreate runs
 * an asynchronous version check that may show an update prompt.
 */
package org.calvoto.hycalive;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.TimeZone;

import org.calvoto.hycalive.api.RestAdapt;
import org.calvoto.hycalive.api.SportsAPI;
import org.calvoto.hycalive.fragment.international.MatchScheduleFragmentDomestic;
import org.calvoto.hycalive.fragment.tpl.PlayerStatsFragmentTPL;
import org.calvoto.hycalive.fragment.tpl.StandingsFragmentTPL;
import org.calvoto.hycalive.fragment.tpl.TeamStatsFragmentTPL;
import org.calvoto.hycalive.fragment.tpl.TourStatsFragmentTPL;
import org.calvoto.hycalive.model.versionupdate.VersionData;
import org.calvoto.hycalive.model.versionupdate.VersionUpdateResponce;
import org.calvoto.hycalive.newsphotosvideos.fragment.TopStoriesFragment;
import org.calvoto.hycalive.teams.fragment.TeamFragment;
import org.calvoto.hycalive.videoplayer.JCVideoPlayer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the drawer's item listener, so every drawer tap arrives in onNavigationItemSelected
 * and from there goes to itemSelection.
 */
public class MainActivityDomestic extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    String isSkip;

    /**
     * Created in onCreate and also used by onConfigurationChanged, so it must exist before any
     * configuration change reaches this activity.
     */
    private ActionBarDrawerToggle toggle;

    /**
     * Menu resource id of the current drawer entry. It is written on each selection and saved
     * under "selectedItem" for recreation.
     */
    private int selectedItem;
    /**
     * Base feed address, set in onCreate before the first itemSelection call and passed to the
     * schedule, stats, teams and standings fragments.
     */
    private String mURL = "";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code used by checkPermission for the calendar permission request.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 123;
    private SharedPreferences pref;

    /**
     * Request code for the storage permission. onRequestPermissionsResult returns at once for any
     * other code.
     */
    private int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    /**
     * Read from the launching intent. A nonzero value makes top stories the first screen instead
     * of the match schedule.
     */
    private int redirectFlag = 0;
    /**
     * 1 once the version check has been settled, either because the server reported no newer
     * version or because the user answered the prompt. 0 makes onCreate run the check.
     */
    private int verData = 0;
    String skip = "yes";

    /**
     * Loaded from LoginDetails. A trimmed value of "0" hides the sign-out entry in the drawer.
     */
    String registerFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_domestic);

        // getExtras() returns null when the intent carries no extras. The resulting
        // NullPointerException is caught, and redirectFlag then keeps its default of 0.
        if (getIntent() != null) {
            try {
                redirectFlag = getIntent().getExtras().getInt("redirectFlag", 0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Must be assigned before itemSelection runs below, because the fragments receive this
        // value when they are created.
        mURL = "http://feeds.leaguedata.example/feeds/";

        // Seeds client=1 only when the key is absent, so a later choice of 2 made in
        // settingsDialog survives relaunches, and the dialog always finds a value to preselect.
        SharedPreferences prefClient = getSharedPreferences("appsettings", MODE_PRIVATE);
        if (!prefClient.contains("client")) {
            SharedPreferences.Editor ed = prefClient.edit();
            ed.putInt("client", 1);
            ed.commit();
        }

        // The toggle has no toolbar. syncState matches its indicator to whether the drawer is
        // currently open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_kpl);
        toggle = new ActionBarDrawerToggle(MainActivityDomestic.this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // The contains checks keep the field defaults ("" and 0) when a key has never been
        // written.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        if (sharedPreferences.contains("registerFrom")) {
            registerFrom = sharedPreferences.getString("registerFrom", "");
        }
        if (sharedPreferences.contains("verData")) {
            verData = sharedPreferences.getInt("verData", 0);
        }

        // The check repeats on every launch until one of the outcomes in VersionUpdate or
        // VersionUpdateAlert stores verData=1.
        if (verData == 0) {
            VersionUpdate();
        }

        NavigationView navigationView = findViewById(R.id.nav_view_kpl);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        MenuItem nav_signOut = menu.findItem(R.id.nav_optkpl_signout);

        // trim() lets a stored " 0" also hide sign-out. setChecked(false) keeps the hidden entry
        // from showing as selected.
        if (registerFrom.trim().equals("0")) {
            nav_signOut.setVisible(false);
            nav_signOut.setChecked(false);
        }

        // Saved state wins over redirectFlag. A first launch with redirectFlag=1 opens top
        // stories, and a rotation afterwards restores whatever id was saved. If the key is
        // missing, getInt yields 0, which no case matches, so the default branch in itemSelection
        // shows top stories.
        if (redirectFlag == 0) {
            selectedItem = savedInstanceState == null ? R.id.nav_main_ksca_kpl : savedInstanceState.getInt("selectedItem");
        } else {
            selectedItem = savedInstanceState == null ? R.id.nav_main_topstories : savedInstanceState.getInt("selectedItem");
        }
        itemSelection(selectedItem);
    }

    @Override
    public void onBackPressed() {

        // Back handling has three steps in order: the video player when flagged, then closing an
        // open drawer, then the exit confirmation.
        boolean videoBackHandled = false;
        SharedPreferences pref = getSharedPreferences("videoBack", MODE_PRIVATE);
        // A value of 1 under "back" hands the press to JCVideoPlayer.backPress. The flag is then
        // reset to 0, so the next press falls through to the drawer or exit logic.
        if(pref.contains("back")) {
            if(pref.getInt("back", 0) == 1) {
                JCVideoPlayer.backPress();
                videoBackHandled = true;
            }
        }

        if(videoBackHandled) {
            SharedPreferences.Editor ed = pref.edit();
            ed.putInt("back", 0);
            ed.commit();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout_kpl);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                closeApplication();
            }
        }
    }

    /**
     * Opens the drawer from the left edge. It is public so that code holding a reference to this
     * activity can open it.
     */
    public void open() {
        DrawerLayout dl = findViewById(R.id.drawer_layout_kpl);
        dl.openDrawer(Gravity.LEFT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings action is consumed without doing anything. Every other item goes to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item is unchecked so no entry stays highlighted. Each tap re-runs itemSelection,
        // even on the current item, and that replaces the fragment again.
        item.setChecked(false);

        selectedItem = id;
        itemSelection(selectedItem);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The toggle has to see configuration changes to redraw its indicator correctly.
        toggle.onConfigurationChanged(configuration);
    }

    private void requestStoragePermission() {
        Log.e("'requestCode", "requestCode ");
        // Both branches make the same request with EXTERNAL_STORAGE_PERMISSION_CONSTANT. The
        // rationale check changes only the log text.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("'requestCode", "requestCode 1");
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        } else {
            Log.e("'requestCode", "requestCode 2");
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("'requestCode", "requestCode " + requestCode);
        if (requestCode != EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            return;
        }
        // If request is cancelled, the result arrays are empty.
        boolean granted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // After a denial, a rationale of true means the system will still show the request, so
            // the user gets a retry dialog. A rationale of false usually means "don't ask again"
            // was chosen, so only the settings screen can grant the permission.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.e("'should", "should " + showRationale);
            if (showRationale) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // Setting Dialog Title
                alertDialog.setTitle("PERMISSION DENIED.");
                // Setting Dialog Message
                alertDialog.setMessage("Without Read/Write permission the app is unable to share the content. Are you sure you want to deny this permission?");
                alertDialog.setPositiveButton("I'M SURE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // RE-TRY requests again. Its outcome comes back into this same method, so
                        // the dialog can repeat.
                        requestStoragePermission();
                    }
                });
                alertDialog.show();
            } else {
                promptSettings();
            }
        }
    }

    /**
     * Shown when the permission can no longer be requested in-app. GO TO SETTINGS leads to
     * goToSettings, and CANCEL just closes the dialog.
     */
    private void promptSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("PERMISSION DENIED.");
        builder.setMessage("You have denied Read/Write permission the app is unable to share the content. Please go to app settings and allow permission.");
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToSettings();
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    private void goToSettings() {
        // Opens the system details screen for this package, where the user can grant permissions
        // by hand. FLAG_ACTIVITY_NEW_TASK starts it as its own task.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myAppSettings);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the same size. The view must already be laid
     * out, because a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Maps a drawer id to a fragment and title. The title starts as "TTL" and some cases add a
     * suffix; for example, nav_main_ksca_team gives "TTL Stats". The exit, sign-out and settings
     * cases only open dialogs and leave fragment null, so the current screen and title stay as
     * they are.
     */
    private void itemSelection(int selectedItem) {
        try {

            Fragment fragment = null;

            String title = "TTL";
            switch (selectedItem) {
                case R.id.nav_main_ksca_kpl:
                    fragment = MatchScheduleFragmentDomestic.newInstance(title, mURL);
                    break;

                case R.id.nav_main_ksca_team:
                    title = title + " " + "Stats";
                    fragment = TeamStatsFragmentTPL.newInstance(title, mURL);
                    break;
                case R.id.nav_main_ksca_tour:
                    title = title + " " + "Stats";
                    fragment = TourStatsFragmentTPL.newInstance(title, mURL);
                    break;
                // Switches to MainActivity and finishes this one. The early return skips the
                // fragment transaction below.
                case R.id.nav_main_ksca:
                    Intent intent = new Intent(this, MainActivity.class);
                    finish();
                    startActivity(intent);
                    return;

                case R.id.nav_main_ksca_Teams:
                    title = title + " " + "Teams";
                    fragment = TeamFragment.newInstance(title, mURL);
                    break;
                case R.id.nav_main_ksca_Videos:
                    title = title + " " + "STANDINGS";
                    fragment = StandingsFragmentTPL.newInstance(title, mURL.trim());
                    break;
                case R.id.nav_main_topstories:
                    // Top stories takes its own base address and fixed extra arguments instead of
                    // mURL.
                    fragment = TopStoriesFragment.newInstance(title, "http://panel.clientfeeds.example/cpanel/clients/", "4", 1);
                    break;
                case R.id.nav_main_ksca_Stats:
                    title = title + " " + "Stats";
                    fragment = PlayerStatsFragmentTPL.newInstance(title, mURL);
                    break;
                case R.id.nav_optExit_kpl:
                    closeApplication();
                    title = "Exit";
                    break;
                case R.id.nav_optkpl_signout:
                    signoutDialog();
                    title = "Exit";
                    break;
                case R.id.nav_optSettings:
                    title = "Settings";
                    // The drawer is closed here because the common close below runs only when a
                    // fragment was created.
                    DrawerLayout drawer = findViewById(R.id.drawer_layout_kpl);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    settingsDialog(MainActivityDomestic.this);
                    break;

                // Any unmatched id falls back to top stories.
                default:
                    fragment = TopStoriesFragment.newInstance(title, "http://panel.clientfeeds.example/cpanel/clients/", "4", 1);
                    break;
            }

            if (fragment != null) {
                // commitAllowingStateLoss lets the replacement go through even after state has
                // been saved. The cost is that this transaction can be lost if the activity is
                // then recreated.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                ft.replace(R.id.flContent, fragment).commitAllowingStateLoss();
                // set the toolbar title
                setTitle(title);

                DrawerLayout drawer = findViewById(R.id.drawer_layout_kpl);
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            // Any failure while building or committing a fragment is only printed, and the
            // previous screen stays visible.
            e.printStackTrace();
        }
    }

    /**
     * Yes stores 0 under "key" in LoginDetails, opens LoginScreen and finishes this activity, so
     * Back does not return here. No only dismisses.
     */
    public void signoutDialog() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        dialog.setTitle("Warning");
        dialog.setMessage("Do you want to sign out?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt("key", 0);
                ed.commit();

                Intent loginActivity = new Intent(MainActivityDomestic.this, LoginScreen.class);
                startActivity(loginActivity);
                finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Read back in onCreate so that a recreated activity reselects the same drawer entry.
        savedInstanceState.putInt("selectedItem", selectedItem);
    }

    /**
     * Yes finishes this activity only. The null listener on No just lets the dialog close.
     */
    private void closeApplication() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle("Closing App");
        alertDialog.setMessage("Are you sure you want to close this App ?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialog.setNegativeButton("No", null);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Locks the activity to landscape until another setRequestedOrientation call changes it.
     */
    public void changeOrentationL() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Locks the activity to portrait until another setRequestedOrientation call changes it.
     */
    public void changeOrentationP() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Settings popup that can't be cancelled, so it closes only through the close image or Save.
     * It preselects the button matching the stored client value, 1 for domestic and 2 for
     * international. Save writes only that preference, and within this class the value is read
     * again only by this dialog.
     */
    public void settingsDialog(final Context context) {
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_settings);
        customDialog.setCancelable(false);

        final RadioButton rd_dometic = customDialog.findViewById(R.id.rb_set_domestic);
        final RadioButton rd_international = customDialog.findViewById(R.id.rb_set_international);
        Button btnOk = customDialog.findViewById(R.id.btn_custdlg_post);
        btnOk.setText("Save");

        SharedPreferences prefClient = getSharedPreferences("appsettings", MODE_PRIVATE);
        if (prefClient.contains("client")) {
            if (prefClient.getInt("client", 0) == 1) {
                rd_dometic.setChecked(true);
            } else if (prefClient.getInt("client", 0) == 2) {
                rd_international.setChecked(true);
            }
        }
        ImageView imgclose = customDialog.findViewById(R.id.img_custset_close);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        // Each listener clears the other button when its own becomes checked, which keeps the two
        // mutually exclusive whatever grouping the layout uses.
        rd_dometic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rd_dometic.setChecked(true);
                    rd_international.setChecked(false);
                }
            }
        });

        rd_international.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rd_dometic.setChecked(false);
                    rd_international.setChecked(true);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                SharedPreferences pref = getSharedPreferences("appsettings", MODE_PRIVATE);
                SharedPreferences.Editor ed = pref.edit();

                // If neither button is checked, nothing is put and the commit leaves the stored
                // value unchanged.
                if (rd_dometic.isChecked()) {
                    ed.putInt("client", 1);
                } else if (rd_international.isChecked()) {
                    ed.putInt("client", 2);
                }
                ed.commit();

                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Below Android M, permissions are granted at install, so this returns true. On M and above, a
     * missing grant shows a rationale dialog or requests directly, then returns false. The answer
     * arrives with code 123, which onRequestPermissionsResult returns on at once, so a grant is
     * seen only on a later call to this method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivityDomestic.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivityDomestic.this, Manifest.permission.WRITE_CALENDAR)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivityDomestic.this);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write calendar permission is necessary to write event!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivityDomestic.this, new String[]{Manifest.permission.WRITE_CALENDAR}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(MainActivityDomestic.this, new String[]{Manifest.permission.WRITE_CALENDAR}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Inserts one event into calendar id 1 at fixed times. Calendar months count from 0, so a
     * month value of 6 is the seventh month. The start at 10:07 and end at 10:10 give a
     * three-minute event. Inserting needs WRITE_CALENDAR, and without it the provider throws
     * SecurityException.
     */
    private void writeCalendarEvent() {
        int startYear = 2017;
        int startMonth = 6;
        int startDay = 13;
        int startHour = 10;
        int startMinute = 7;
        int endYear = 2017;
        int endMonth = 6;
        int endDay = 13;
        int endHour = 10;
        int endMinute = 10;

        // set() with five fields leaves seconds and milliseconds from the current time, so both
        // millisecond values carry that same leftover offset.
        Calendar beginTime = Calendar.getInstance();
        beginTime.set(startYear, startMonth, startDay, startHour, startMinute);
        long startMillis = beginTime.getTimeInMillis();
        Calendar endTime = Calendar.getInstance();
        endTime.set(endYear, endMonth, endDay, endHour, endMinute);
        long endMillis = endTime.getTimeInMillis();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, "titless");
        values.put(CalendarContract.Events.DESCRIPTION, "description");
        values.put(CalendarContract.Events.EVENT_LOCATION, "location");

        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.ALL_DAY, 0);   // 0 for false, 1 for true
        values.put(CalendarContract.Events.HAS_ALARM, 1); // 0 for false, 1 for true
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = null;
        // The events URI is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            uri = Uri.parse("content://com.android.calendar/events");
        else
            uri = Uri.parse("content://calendar/events");
        // The insert goes through the application context's resolver. The toast is shown whatever
        // the insert returns.
        getApplicationContext().getContentResolver().insert(uri, values);
        Toast.makeText(getApplicationContext(), "Event Created", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asynchronous version check through Retrofit, whose callbacks run on the main thread on
     * Android. Only a body with error code "-1" and a non-blank version leads anywhere. Any other
     * response, or a failure, leaves verData at 0, so the check runs again on the next onCreate.
     */
    private void VersionUpdate() {

        SportsAPI sportsAPI = new RestAdapt().getAPI("http://services.matchapi.example/SM_matchcenter/Services/api/Service/");
        VersionData versionData = new VersionData("ANDROID", "HYCA");

        // The installed version is compared number by number. A server value of "1.2" or "1.10"
        // is newer and shows the prompt. "1.1" or "1.0" is not newer, and marks the check done.
        final String versionName = "1.1";
        // versionName is the installed version compared against the server value in
        // LoginScreen.isNewerVersion.
        Call<VersionUpdateResponce> versionCall = sportsAPI.getVersionData(versionData);
        versionCall.enqueue(new retrofit2.Callback<VersionUpdateResponce>() {
            @Override
            public void onResponse(Call<VersionUpdateResponce> call, Response<VersionUpdateResponce> response) {
                if (null != response) {
                    if (null != response.body()) {
                        if (null != response.body().getErrorCode()) {
                            if (response.body().getErrorCode().trim().equals("-1")) {
                                if (null != response.body().getVersion()) {
                                    if (!response.body().getVersion().trim().equals("")) {
                                        Log.e("getVersion() " + response.body().getVersion(), "getVersion() curr " + String.valueOf(versionName));
                                        if (LoginScreen.isNewerVersion(response.body().getVersion(), versionName)) {
                                            Log.e("getVersion() " + response.body().getVersion(), "getVersion() curr " + String.valueOf(versionName));
                                            // The response can arrive after the activity has
                                            // closed. Showing a dialog on a finishing or destroyed
                                            // activity fails, so in that case the prompt is
                                            // skipped and verData stays 0.
                                            if (!isFinishing() && !isDestroyed()) VersionUpdateAlert(MainActivityDomestic.this, "" + response.body().getVersion().trim(), "New version update available.");
                                        } else {
                                            // The server version is not newer, so the check is
                                            // marked done and won't run on later launches.
                                            SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                                            SharedPreferences.Editor ed = pref.edit();
                                            ed.putInt("verData", 1);
                                            ed.commit();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionUpdateResponce> call, Throwable t) {
                // Failures are only logged. verData is unchanged, so the next launch retries.
                System.out.println("Error client data -->" + t.getMessage());
                Log.e("", "Error client data -->" + t.getMessage());
            }
        });
    }

    /**
     * Update prompt that can't be cancelled. Both buttons store verData=1, so whichever the user
     * picks, the prompt won't show on later launches. UPDATE also opens the app's store listing
     * through a market URI; startActivity throws ActivityNotFoundException if no installed app
     * handles that URI.
     */
    public void VersionUpdateAlert(final Context context, String version, String message) {
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_view);
        customDialog.setCancelable(false);

        ImageView img_logo = customDialog.findViewById(R.id.img_custdlg_logo);
        TextView txt_title = customDialog.findViewById(R.id.txt_custdlg_title);
        TextView txt_content = customDialog.findViewById(R.id.txt_custdlg_content);
        Button btnOk = customDialog.findViewById(R.id.btn_custdlg_post);
        Button btnNeg = customDialog.findViewById(R.id.btn_custdlg_neg);

        btnOk.setText("UPDATE");
        btnNeg.setText("LATER");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt("verData", 1);
                ed.commit();

                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.calvoto.hycalive"));
                startActivity(myIntent);
            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt("verData", 1);
                ed.commit();
            }
        });
        // The title carries the whole message, for example "New version 2.0 update available." for
        // a server version of "2.0", and the content view is hidden.
        txt_title.setText("New version " + version + " update available.");
        txt_content.setVisibility(View.GONE);
        customDialog.show();
    }
}
