/*
 * Shows a full-screen splash, fetches the live-competition feed, then sends the user to a login,
 * live-schedule or main screen. onCreate reads the saved client choice into id. It starts the feed
 * request when the network is up, or skips it and routes with toLive false, and separately
 * registers the push token. The feed callback unwraps and parses the JSON into modelCompetition,
 * caches it in Realm, then calls checkCompt, which works out toLive and hands it to intentMethod.
 * intentMethod either waits SPLASH_TIME_OUT before starting the next screen or opens
 * settingsDialog, whose Save stores the client choice and routes at once.
 */
package org.calvoto.hycalive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import org.calvoto.hycalive.model.competition.ModelCompetition;
import org.calvoto.hycalive.model.login.RetroFitModel;
import org.calvoto.hycalive.model.notification.DeviceRegisterResponce;
import org.calvoto.hycalive.model.notification.DeviceRegistrationPush;
import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.util.networkClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before the delayed routes in intentMethod(Boolean) start the next
     * screen, so the splash stays visible for about three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Feed address used by the request and passed on as the "URL" extra to every screen this
     * activity starts.
     */
    private String mURL = "http://www.scores.example/feeds/";
    /**
     * Stays null until a feed parses, and checkCompt treats null as no live competition.
     */
    private ModelCompetition modelCompetition;
    /**
     * Opened in onCreate and written to in the feed callback to cache the raw feed JSON.
     */
    private Realm realm;
    /**
     * Association name stored with each cached feed row.
     */
    private String mTitle = "HCA";
    /**
     * Client choice, where 0 means none saved yet, and 1 and 2 select the Domestic-suffixed and
     * unsuffixed screens. settingsDialog can change it after onCreate has read it.
     */
    int id = 0;
    /**
     * Kept as a field so the asynchronous registration callback can write the success flags into
     * the same preferences.
     */
    private SharedPreferences pref = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // Each launch resets the "back" flag in "videoBack" to 0. commit writes it at once, before
        // any later screen can read it.
        SharedPreferences.Editor editor1 = getSharedPreferences("videoBack", MODE_PRIVATE).edit();
        editor1.putInt("back", 0);
        editor1.commit();
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        // Only the stored values 1 and 2 change id, so a missing key or any other number leaves id
        // at 0, and that later opens the settings dialog.
        SharedPreferences settings = getSharedPreferences("appsettings", MODE_PRIVATE);
        if (settings.contains("client")) {
            if (settings.getInt("client", 0) == 1) {
                id = 1;
            } else if (settings.getInt("client", 0) == 2) {
                id = 2;
            }
        }

        Log.e("IDsssss ", "Idssssss " + id);

        // Resets "verData" in LoginDetails to 0 on every launch, in the same file whose "key"
        // intentMethod later reads as the login flag.
        SharedPreferences.Editor loginDetailsEditor = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
        loginDetailsEditor.putInt("verData", 0);
        loginDetailsEditor.commit();

        // The feed callback uses this instance, and Retrofit on Android delivers callbacks on the
        // main thread, the same thread that opened it.
        realm = Realm.getDefaultInstance();


        // Without a connection no feed is requested, so routing goes ahead with toLive false. It
        // still waits for the delay unless id is 0.
        if (networkClass.isNetworkConnected(this)) {
            getCompetitionsService();
        } else {
            intentMethod(false);
        }

        // Registration runs after the feed request has only been queued, so neither one waits for
        // the other, and its result does not affect routing.
        FCMRegistration();
    }

    /**
     * Sends the stored push token to the notification server once. It gives up early unless a
     * non-blank token exists under "sharedgcmtoken" and "register" is still 0.
     */
    private void FCMRegistration() {

        pref = getSharedPreferences("sharedgcm", MODE_PRIVATE);
        String register_token = "";
        int register_status = 0;
        if (pref.contains("sharedgcmtoken")) {
            if (!pref.getString("sharedgcmtoken", "").trim().equals("")) {
                register_token = pref.getString("sharedgcmtoken", "");
            }
        }
        if (pref.contains("register")) {
            register_status = pref.getInt("register", 0);
        }

        // Example: token "abc" with register 1 returns here, so a device already registered is not
        // sent again, while a blank token skips the call until one is saved.
        if (register_token == null || register_token.equals("") || register_status != 0) {
            return;
        }

        // Device Registration
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Concatenating with "" turns a null value into the text "null", so the request always
        // carries strings for token and device ID.
        Call<DeviceRegisterResponce> call = new RetroFitModel(ConstantsClass.NOTIFACTIONBASE).getRetrofitInstance()
                .putDeviceRegistration(new DeviceRegistrationPush("" + register_token, "" + androidID, "ANDROID", "YOUR_APP_ID"));
        // Only a reply code of "-1" sets register to 1. Any other code, error reply or network
        // failure leaves it at 0, so the next launch tries again.
        call.enqueue(new Callback<DeviceRegisterResponce>() {
            @Override
            public void onResponse(@NonNull Call<DeviceRegisterResponce> call, @NonNull Response<DeviceRegisterResponce> response) {

                if (response != null) {
                    if (response.isSuccessful()) {
                        DeviceRegisterResponce deviceRegisterResponce = response.body();
                        if (deviceRegisterResponce != null) {
                            // The code is trimmed first, so " -1 " also counts as success. A null
                            // code is rejected before trim is called.
                            if (deviceRegisterResponce.getCode() != null && deviceRegisterResponce.getCode().trim().equals("-1")) {
                                SharedPreferences.Editor editor1 = pref.edit();
                                editor1.putString("sharedsnsstatus", "Success");
                                editor1.putInt("register", 1);
                                editor1.commit();

                                Log.e("SplashScreen ", "Token Registration Success");
                            }
                        } else {
                            Log.e("Device", "fail 3");
                        }

                    } else {
                        Log.e("Device", "fail 2");
                    }
                } else {
                    Log.e("Device", "fail 1");
                }
            }

            // A transport failure is only logged, and nothing is stored.
            @Override
            public void onFailure(@NonNull Call<DeviceRegisterResponce> call, @NonNull Throwable t) {
                Log.e("Device", "fail 0");

            }
        });
    }

    /**
     * Chooses mURL from id, requests the feed, and always ends in checkCompt, whether the reply
     * succeeds, fails or cannot be parsed.
     */
    private void getCompetitionsService() {


        // mURL is fixed here before the call is built, and the routing code later passes it on as
        // the "URL" extra.
        if (id == 1) {
            mURL = "http://www.scores.example/feeds/";
        } else if (id == 2) {
            mURL = "http://www.scores.example/feeds/";
        } else
            mURL = "http://www.scores.example/feeds/";



        // The feed is requested as a raw string, so the callback wrapper can be stripped before
        // JSON parsing.
        Call<String> call = new RetrofitService(mURL).getRetrofitInstance().getCompetition();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                // When the reply is 2xx but the body is null, checkCompt below still runs with
                // whatever modelCompetition already held.
                if (response.isSuccessful()) {
                    if (response.body() != null) {


                        String result = response.body();
                        // The wrapper only needs to appear somewhere in the body. The next replace
                        // removes every occurrence of "oncomptetion(", not just a leading one.
                        if (result.contains("oncomptetion(")) {
                            // The feed arrives wrapped as a callback call. For example,
                            // oncomptetion({"a":1}); becomes {"a":1}. Only the closing ");" at the
                            // end is removed, so a ");" inside the body is kept.
                            String responceNew = result.replace("oncomptetion(", "");
                            String responce = responceNew.replaceAll("\\);\\s*$", "");

                            // The feed is parsed before it is cached. A malformed feed is therefore
                            // neither cached nor used, and the user is routed on as on a failure.
                            try {
                                Gson gson = new Gson();
                                // If parsing throws, modelCompetition keeps its earlier value,
                                // null on a fresh activity.
                                modelCompetition = gson.fromJson(responce, ModelCompetition.class);

                                CompetitionDB competitionDB = new CompetitionDB();
                                competitionDB.setAssociationName(mTitle);
                                competitionDB.setComptJsonString(responce);

                                // copyToRealmOrUpdate replaces a stored object with the same
                                // primary key instead of failing on the duplicate. The write
                                // happens only after a successful parse.
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(competitionDB);
                                realm.commitTransaction();
                            } catch (JsonSyntaxException e) {
                                // Nothing is cached, and checkCompt below routes on.
                            }
                        }
                    }
                    // Runs on every 2xx reply, after the cache write when there was one, so
                    // routing never waits on a second request.
                    checkCompt();
                } else {
                    // A non-2xx reply or a failed request still goes through checkCompt, using
                    // whatever modelCompetition already holds, so the user is routed onward. So does
                    // a 2xx reply whose body is empty, unwrapped or malformed.
                    checkCompt();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                checkCompt();

            }
        });
    }


    /**
     * Sets toLive when a live competition fits the chosen client. For id 1, a trimmed
     * division ID of "11" qualifies. For any other id, including 0, the entry needs a non-blank
     * competition ID and a division other than "11". The loop stops at the first match. A null
     * model or an empty list both give false.
     */
    private void checkCompt() {
        // The javadoc cases in order: a null model or an empty live list gives false, otherwise
        // the entries are scanned.
        if (modelCompetition != null) {
            boolean toLive = false;
            // Null entries in the list are skipped rather than stopping the scan.
            if (modelCompetition.getLivecompetition().size() > 0) {
                for (int s = 0; s < modelCompetition.getLivecompetition().size(); s++) {
                    if (modelCompetition.getLivecompetition().get(s) != null) {
                        if (id == 1) {
                            Log.e("ID 1", "Id " + id);
                            // Example: for id 1 and divisions "5" then " 11 ", the second entry
                            // trims to "11", so toLive becomes true and the loop stops.
                            if (modelCompetition.getLivecompetition().get(s).getDivisionID() != null && modelCompetition.getLivecompetition().get(s).getDivisionID().trim().equals("11")) {
                                toLive = true;
                                break;
                            }
                        } else {
                            Log.e("ID 2", "Id " + id);
                            // Example: for id 2, an entry with competition ID "" and division "3"
                            // is skipped. The next entry, with "42" and "3", sets toLive true.
                            if (modelCompetition.getLivecompetition().get(s).getDivisionID() != null && modelCompetition.getLivecompetition().get(s).getCompetitionID() != null
                                    && !modelCompetition.getLivecompetition().get(s).getCompetitionID().trim().equals("")
                                    && !modelCompetition.getLivecompetition().get(s).getDivisionID().trim().equals("11")) {
                                toLive = true;
                                break;
                            }
                        }
                    }
                }
                Log.e("ID ", "Id " + id);
                intentMethod(toLive);

            } else {
                intentMethod(false);
            }
        } else {
            // No competition data could be loaded; continue without live matches
            intentMethod(false);
        }
    }

    /**
     * Routes according to login state and client. If "key" is not 1, the user goes to LoginScreen
     * after SPLASH_TIME_OUT. If the user is logged in but id is 0, the settings dialog opens at
     * once without a delay. Otherwise, after SPLASH_TIME_OUT, toLive chooses between the live
     * schedule screens and the main screens.
     */
    private void intentMethod(Boolean toLive) {
        // The LoginDetails "key" value decides logged in (1) or not, with a missing key treated as
        // 0.
        SharedPreferences sharedPreference = getSharedPreferences("LoginDetails", MODE_PRIVATE);

        int status = 0;
        if (sharedPreference.contains("key")) {
            status = sharedPreference.getInt("key", 0);
        }
        // Logged-in users are split first by toLive and then by id. Everyone else goes to
        // LoginScreen whatever toLive is.
        if (status == 1) {


            Log.e("IDsssss ", "Idssssss " + id);
            // When toLive is true and id is 0, the dialog opens with no delay. For ids 1 and 2 the
            // screen starts after the delay.
            if (toLive){
                if (id == 0) {
                    settingsDialog(this, toLive);
                } else {
                    // The Handler is created on the main thread, so the runnable runs there after
                    // SPLASH_TIME_OUT and may start activities and finish this one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // id is read when the runnable runs, not when it is posted, so a
                            // change made in the meantime picks the target.
                            if (id == 1) {
                                Intent intent = new Intent(
                                        SplashScreen.this,
                                        LiveMatchScheduleActivityDomestic.class);
                                intent.putExtra("URL", mURL);
                                intent.putExtra("redirectFlag", 0);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(0, R.anim.splasfade);
                            } else if (id == 2) {
                                Intent intent = new Intent(
                                        SplashScreen.this,
                                        LiveMatchScheduleActivity.class);
                                intent.putExtra("URL", mURL);
                                intent.putExtra("redirectFlag", 0);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(0, R.anim.splasfade);
                            } else {
                                // Reached only when id is neither 0, 1 nor 2, for example a saved
                                // client of 3 left id at 0. The dialog then opens after the delay.
                                settingsDialog(SplashScreen.this, toLive);
                            }

                        }
                    }, SPLASH_TIME_OUT);
                }
            }



            else{


                // In the non-live case any id other than 0 and 1 goes to MainActivity, so id 2 and
                // unexpected values behave alike.
                if (id == 0) {
                    settingsDialog(this, toLive);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (id == 1) {
                                Intent intent = new Intent(
                                        SplashScreen.this,
                                        MainActivityDomestic.class);
                                intent.putExtra("URL", mURL);
                                intent.putExtra("redirectFlag", 0);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(0, R.anim.splasfade);
                            } else {
                                // Example: id 2 with toLive false starts MainActivity with the
                                // "URL" extra and redirectFlag 0 after 3000 ms.
                                Intent intent = new Intent(
                                        SplashScreen.this,
                                        MainActivity.class);
                                intent.putExtra("URL", mURL);
                                intent.putExtra("redirectFlag", 0);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(0, R.anim.splasfade);
                            }
                        }
                    }, SPLASH_TIME_OUT);
                }
            }
        } else {
            // LoginScreen receives only the "URL" extra, not redirectFlag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(
                            SplashScreen.this,
                            LoginScreen.class);
                    intent.putExtra("URL", mURL);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, R.anim.splasfade);
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * For a logged-in user, this variant with no arguments sets "register" to 1 in LoginDetails, a
     * different file from the "sharedgcm" flag FCMRegistration checks. After a fixed 3000 ms it
     * starts MainActivity or LoginScreen without the "URL" extra.
     */
    private void intentMethod() {

        SharedPreferences sharedPreference = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        int status = 0;
        if (sharedPreference.contains("key")) {
            status = sharedPreference.getInt("key", 0);
        }
        if (status == 1) {
            // Both branches end with register set to 1. The check only avoids rewriting a value
            // that is already nonzero.
            if (sharedPreference.contains("register")) {
                int register_status = 0;
                register_status = sharedPreference.getInt("register", 0);

                if (register_status == 0) {
                    SharedPreferences.Editor editor1 = sharedPreference.edit();
                    editor1.putInt("register", 1);
                    editor1.commit();
                }
            } else {
                SharedPreferences.Editor editor1 = sharedPreference.edit();
                editor1.putInt("register", 1);
                editor1.commit();
            }


            // The delay is written as 3000 here rather than SPLASH_TIME_OUT, so changing the field
            // does not affect this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(
                            SplashScreen.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, R.anim.splasfade);
                }
            }, 3000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(
                            SplashScreen.this,
                            LoginScreen.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, R.anim.splasfade);
                }
            }, 3000);
        }

    }

    /**
     * Lets the user pick a client, saves it to "appsettings", updates id and mURL, and then starts
     * the screen that matches toLive with no further delay.
     */
    public void settingsDialog(Context context, Boolean toLive) {
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_settings);
        // With cancel turned off, back or an outside tap cannot close the dialog, so Save is the
        // only way onward.
        customDialog.setCancelable(false);

        RadioButton rd_dometic = customDialog.findViewById(R.id.rb_set_domestic);
        RadioButton rd_international = customDialog.findViewById(R.id.rb_set_international);
        final Button postButton = customDialog.findViewById(R.id.btn_custdlg_post);
        postButton.setText("Save");

        // Pre-checks the saved choice. With no saved value, or one other than 1 or 2, both buttons
        // start unchecked.
        SharedPreferences settings = getSharedPreferences("appsettings", MODE_PRIVATE);

        if (settings.contains("client")) {
            if (settings.getInt("client", 0) == 1) {
                rd_dometic.setChecked(true);
            } else if (settings.getInt("client", 0) == 2) {
                rd_international.setChecked(true);
            }
        }


        // Exclusivity between the two buttons is enforced in code. Checking one clears the other.
        // That clear fires the other listener with isChecked false, which does nothing, so the two
        // listeners do not loop.
        rd_dometic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rd_dometic.setChecked(true);
                    rd_international.setChecked(false);
                }
            }
        });

        rd_international.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rd_dometic.setChecked(false);
                    rd_international.setChecked(true);
                }
            }
        });


        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Save first persists the choice with commit, so the value is on disk before the
                // next screen starts.
                SharedPreferences.Editor editor = getSharedPreferences("appsettings", MODE_PRIVATE).edit();
                // Neither button checked takes international (2), the rule checkCompt applied for
                // id 0, so Save always routes on.
                if (rd_dometic.isChecked()) {
                    editor.putInt("client", 1);
                } else {
                    editor.putInt("client", 2);
                }
                editor.commit();

                // Reading the choice back always sets id, because only 1 or 2 was just written.
                SharedPreferences settings = getSharedPreferences("appsettings", MODE_PRIVATE);
                if (settings.contains("client")) {
                    if (settings.getInt("client", 0) == 1) {

                        id = 1;

                    } else if (settings.getInt("client", 0) == 2) {

                        id = 2;

                    }
                }

                // On this path the live screens get redirectFlag 0, while the main screens get
                // only "URL". The delayed path in intentMethod gives both.
                if (id == 1) {
                    mURL = "http://www.scores.example/feeds/";
                    if (toLive) {
                        Intent intent = new Intent(
                                SplashScreen.this,
                                LiveMatchScheduleActivityDomestic.class);
                        intent.putExtra("URL", mURL);
                        intent.putExtra("redirectFlag", 0);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, R.anim.splasfade);
                    } else {
                        Intent intent = new Intent(
                                SplashScreen.this,
                                MainActivityDomestic.class);
                        intent.putExtra("URL", mURL);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, R.anim.splasfade);
                    }
                } else if (id == 2) {
                    mURL = "http://www.scores.example/feeds/";
                    if (toLive) {
                        Intent intent = new Intent(
                                SplashScreen.this,
                                LiveMatchScheduleActivity.class);
                        intent.putExtra("URL", mURL);
                        intent.putExtra("redirectFlag", 0);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, R.anim.splasfade);
                    } else {
                        Intent intent = new Intent(
                                SplashScreen.this,
                                MainActivity.class);
                        intent.putExtra("URL", mURL);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, R.anim.splasfade);
                    }
                }
                customDialog.dismiss();
            }
        });

        // The dialog is shown last, after its listeners are set, so Save is wired before the user
        // can press it.
        customDialog.show();

    }


}
