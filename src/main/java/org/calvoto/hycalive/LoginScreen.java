/*
 * Runs the sign-in screen, where the user signs in with Google or Facebook or skips. Every path
 * ends by picking a client, fetching the competition feed and opening either a live-match schedule
 * or a main screen. Provider sign-in hands name, email and provider ID to loginValidation, which
 * posts them to the login service and records the outcome in the LoginDetails preferences. The
 * client choice lives in the id field, loaded from appsettings and set by settingsDialog;
 * getCompetitionsService parses and caches the feed, then checkCompt and intentMethod route on it.
 * A version check and push-device registration run in the background as the screen opens.
 */
package org.calvoto.hycalive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Fade;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;
import org.calvoto.hycalive.api.RestAdapt;
import org.calvoto.hycalive.api.SportsAPI;
import org.calvoto.hycalive.model.competition.ModelCompetition;
import org.calvoto.hycalive.model.login.APIServices;
import org.calvoto.hycalive.model.login.LoginArguments;
import org.calvoto.hycalive.model.login.LoginHead;
import org.calvoto.hycalive.model.login.LoginResponce;
import org.calvoto.hycalive.model.login.RetroFitModel;
import org.calvoto.hycalive.model.notification.DeviceRegisterResponce;
import org.calvoto.hycalive.model.notification.DeviceRegistrationPush;
import org.calvoto.hycalive.model.versionupdate.VersionData;
import org.calvoto.hycalive.model.versionupdate.VersionUpdateResponce;
import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.util.networkClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles Google API connection failures itself. The View.OnClickListener method does not drive
 * the buttons; each button gets its own listener in onCreate.
 */
public class LoginScreen extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LoginScreen.class.getSimpleName();
    private ImageView googlePlus, facebook;
    private Button loginSkip;
    /**
     * Request code for the Google sign-in intent. onActivityResult sends every other code to the
     * Facebook callback manager, so this value must differ from the codes that flow uses.
     */
    private static final int RC_SIGN_IN = 7;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Shared dialog used only by showProgressDialog and hideProgressDialog; each login step
     * creates its own ProgressDialog instead.
     */
    private ProgressDialog mProgressDialog;
    private CallbackManager callbackManager;
    private ImageView imgProfilePic;
    private LinearLayout llProfileLayout;
    /**
     * Base URL for both the login service and the version check.
     */
    public static final String loginURL ="http://api.matchfeed.example/SM_matchcenter/Services/api/Service/";
    /**
     * Feed base URL. getCompetitionsService may replace it by client, and intentMethod passes it
     * to the next screen as the URL extra.
     */
    private String mURL = "http://feeds.matchfeed.example/feeds/";
    /**
     * Stored as the association name of the cached competition row.
     */
    private String mTitle = "HCA";
    private Realm realm;
    /**
     * Last feed parsed by getCompetitionsService. It stays null until a feed parses and keeps its
     * old value when a later feed fails to parse.
     */
    private ModelCompetition modelCompetition;
    private int value = 0;
    /**
     * Chosen client: 1 for the domestic option, 2 for international, 0 while none has been saved.
     * A zero id sends each flow through settingsDialog before the feed is fetched.
     */
    private int id = 0;
    /**
     * Set by FCMRegistration and read again inside its async callback to store the registration
     * flag.
     */
    private SharedPreferences pref = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before the callback manager and LoginManager below are
        // used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.login_screen);
        callbackManager = CallbackManager.Factory.create();
        llProfileLayout         =   findViewById(R.id.llProfile);
        imgProfilePic           =   findViewById(R.id.imgProfilePic);

        // Default Realm instance held for the activity's lifetime; getCompetitionsService writes
        // the feed cache through it.
        realm =  Realm.getDefaultInstance();

        //Print SHA Key for facebook development
        printKeyHash(this);

        // Requests the email scope so handleSignInResult can read the account email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googlePlus = findViewById(R.id.button);
        loginSkip = findViewById(R.id.login_skip);


        /*get version*/
        VersionUpdate();
        /*register*/
        FCMRegistration();

        /*set client local*/
        SharedPreferences sharedPreferences = getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        // Only the stored values 1 and 2 set id. A missing key or any other value leaves it at 0,
        // which later forces the client dialog.
        if(sharedPreferences.contains("client")) {
            if (sharedPreferences.getInt("client", 0) == 1) {
                id = 1;
            } else if (sharedPreferences.getInt("client",0) == 2){
                id = 2;
            }
        }

        loginSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping records a guest session: key 0, UserID "0" and an empty liked value.
                // These overwrite the same keys left by an earlier sign-in.
                SharedPreferences.Editor pEdit = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
                pEdit.putInt("key", 0);
                pEdit.putString("registerFrom", "0");
                pEdit.putString("userAlreadyLike", "");
                pEdit.putString("UserID", "0");
                pEdit.commit();

                /*register*/
                FCMRegistration();
                // Greys the skip label as feedback once it is tapped.
                loginSkip.setTextColor(Color.parseColor("#7b7b7b"));
                if (networkClass.isNetworkConnected(LoginScreen.this)) {

                    final ProgressDialog progressDialog    =   new ProgressDialog(LoginScreen.this);
                    progressDialog.setTitle("Processing");
                    progressDialog.setMessage("Please Wait.");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Without a saved client, the dialog asks for one first; its Save button then
                    // fetches the feed using this same progress dialog.
                    if (id == 0) {
                        settingsDialog(LoginScreen.this,true,progressDialog);

                    } else {
                        getCompetitionsService(progressDialog);
                    }

                }  else {
                    // Offline with a client already saved, the user goes straight to the non-live
                    // main screen; intentMethod accepts the null dialog.
                    if (id == 0) {
                        DialogAlert("Please connect to the network and try again.");
                    } else {
                        intentMethod(false,null);
                    }
                }
            }
        });

        googlePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkClass.isNetworkConnected(LoginScreen.this)) {
                    value = 1;
                    try {
                        // Signs out of any connected Google account and clears the default
                        // account, so the last account is not kept as the default for the sign-in
                        // intent below.
                        if (mGoogleApiClient != null) {
                            if (mGoogleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                        new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(@NonNull Status status) {
                                                mGoogleApiClient.clearDefaultAccountAndReconnect();
                                            }
                                        });

                                mGoogleApiClient.clearDefaultAccountAndReconnect();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The result comes back through onActivityResult under RC_SIGN_IN and ends in
                    // handleSignInResult.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }else{
                    DialogAlert("Please connect to the network and try again.");
                }
            }
        });

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        facebook = findViewById(R.id.button2);

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkClass.isNetworkConnected(LoginScreen.this)) {
                    // With a current token and profile, logs out first so the login flow runs
                    // again instead of reusing the existing session.
                    if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                        LoginManager.getInstance().logOut();
                        FacebookSdk.sdkInitialize(getApplicationContext());
                    }
                    // The result reaches the callback registered below, through onActivityResult
                    // and callbackManager.
                    LoginManager.getInstance().logInWithReadPermissions(LoginScreen.this, Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
                }else{
                    DialogAlert("Please connect to the network and try again.");
                }
            }
        });


        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // After a successful login, fetches the user's own profile with the fields set on
                // the request below, then calls the login service from its completion callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    if(response.toString()!=null) {

                                        Log.v("LoginActivity", response.toString());
                                        String email = "";
                                        // JSONObject.getString throws JSONException when a key is
                                        // absent. A profile without email, name or id therefore
                                        // ends in the catch below with the generic retry message.
                                        if(object.getString("email")!=null){
                                            email = object.getString("email");
                                            Log.i("email "," email "+email);
                                        }
                                        String userName = "";
                                        if(object.getString("name")!=null){
                                            userName = object.getString("name");
                                        }
                                        String userId = "";
                                        if(object.getString("id")!=null){
                                            userId = object.getString("id");
                                        }

                                        final ProgressDialog progressDialog    =   new ProgressDialog(LoginScreen.this);
                                        progressDialog.setTitle("Processing");
                                        progressDialog.setMessage("Please Wait.");
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                        // Disabled so the login cannot be sent twice;
                                        // loginValidation re-enables it when the call returns.
                                        facebook.setClickable(false);
                                        // A Facebook login sends no password or mobile number,
                                        // along with the HYCA client code and the Facebook user
                                        // ID.
                                        loginValidation(facebook,progressDialog,""+userName,"",email,"HYCA","","facebook",""+userId);

                                    }else{
                                        DialogAlert("Please try again.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DialogAlert("Please try again.");
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            // A cancelled or failed Facebook login leaves the screen unchanged and shows no
            // message.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        // Fade and setEnterTransition need API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade());
        }
    }


    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of the app package and returns the
     * last one. It returns null when the package info or digest cannot be obtained; every error is
     * logged rather than thrown.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
//getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

//Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo("org.calvoto.hycalive",
                    PackageManager.GET_SIGNATURES);
            Log.e("Pkg=org.calvoto.hycalive", context.getApplicationContext().getPackageName());

            // key is overwritten for each signature, so with several certificates only the last
            // hash is returned.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", key);
            }
        }
        catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        }
        catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }
    /**
     * Launches Google sign-in without the sign-out step the Google button performs, then logs the
     * key hash.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
        Log.i("printKeyHash",""+printKeyHash(this));

    }

    /**
     * Builds the login request from a Google sign-in result. A null result, an unsuccessful result
     * or a missing account each shows a retry alert, and a null name, email or ID becomes an empty
     * string.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        String personName = "";
        String personEmailId="";
        String personId = "";
        if(result!=null) {
            if(result.isSuccess()) {
                Log.d(TAG, "handleSignInResult:" + result.isSuccess());
                if(result.getSignInAccount()!=null){
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct.getDisplayName()!=null) {
                        Log.e(TAG, "display name: " + acct.getDisplayName());
                        personName = acct.getDisplayName();
                    }

                    if (acct.getEmail()!=null) {
                        personEmailId = acct.getEmail();
                    }

                    if (acct.getId()!=null) {
                        personId = acct.getId();
                    }



                    final ProgressDialog progressDialog    =   new ProgressDialog(LoginScreen.this);
                    progressDialog.setTitle("Processing");
                    progressDialog.setMessage("Please Wait.");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Disabled until loginValidation's callback restores it, so a second login
                    // cannot start meanwhile.
                    googlePlus.setClickable(false);
                    // A Google login sends the display name, email, HYCA client code and Google
                    // account ID, with no password or mobile number.
                    loginValidation(googlePlus,progressDialog,personName,"",personEmailId,"HYCA","","google",""+personId);

                }else{
                    Log.e("getSignInAccount","error");
                    DialogAlert("Please try again.");
                }
            }else{
                Log.e("handleSignInResult","error");
                DialogAlert("Please try again.");
            }
        }else{
            Log.e("result null","error");
            DialogAlert("Please try again.");
        }

    }

    /**
     * Required by View.OnClickListener. It reads the view id and does nothing else, since every
     * button has its own listener.
     */
    @Override
    public void onClick(View v) {

        int i = v.getId();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }else{
            // Any other request code goes to the Facebook callback manager, which completes the
            // LoginManager flow.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Tries a silent Google sign-in each time the activity starts. Neither branch logs in or
        // navigates; login only begins from the buttons.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();

        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // Only hides the shared progress dialog if it happens to be showing.
                    hideProgressDialog();
                }
            });
        }
    }


    /**
     * enableAutoManage routes unresolvable connection errors here. They are only logged, and the
     * Google button still launches its intent.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }

    /**
     * Creates the shared dialog once and reuses it on later calls.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading..");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * hide keeps the dialog instance so showProgressDialog can show it again.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


    /**
     * Posts the user's details as a loginMcUser request to the login service. On code "-1" it
     * stores the session in LoginDetails and keeps the progress dialog open while the client
     * dialog or feed fetch runs. Every other outcome dismisses the dialog and shows either the
     * server description or a retry message.
     */
    private void loginValidation(final View view,final ProgressDialog progressDialog,String userName,String pasword,String emailId,String clientCode,String userLoginMobile,String registerFrom,String userId){

        // Retries push registration if it has not yet succeeded; FCMRegistration sends nothing
        // once its stored flag is 1.
        FCMRegistration();
        APIServices apiInterface =   new RetroFitModel(loginURL).getRetrofitInstance();
        Log.i("Validation ","validation");

        LoginArguments loginArguments           =   new LoginArguments(userName,pasword,emailId,clientCode,userLoginMobile,registerFrom,userId);
        LoginHead loginHead                     =   new LoginHead("loginMcUser",loginArguments);
        Call<LoginResponce> loginCall           =   apiInterface.getLoginDetails(loginHead);

        loginCall.enqueue(new Callback<LoginResponce>() {
            @Override
            public void onResponse(Call<LoginResponce> call, Response<LoginResponce> response) {

                // Re-enables the provider button whatever the outcome.
                view.setClickable(true);
                // The dialog is dismissed here unless the body carries code "-1"; in that case the
                // later routing dismisses it. Example: code "0" dismisses it now, while code "-1"
                // leaves it open for settingsDialog or getCompetitionsService.
                if (response == null || response.body() == null || !"-1".equals(response.body().getCode())) {
                    progressDialog.dismiss();
                }
                Log.e("Validation ","validation");
                if(response!=null){
                    if(response.isSuccessful()){
                        if(response.body()!=null) {
                            LoginResponce loginResponce = response.body();
                            if (loginResponce != null) {
                                if (loginResponce.getCode() != null) {
                                    if (loginResponce.getCode().equals("-1")) {
                                        Log.e("Validation ", "validation11");
                                        SharedPreferences.Editor pEdit = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
                                        // Logged-in state: key 1, plus the provider name, the
                                        // server's liked value (default "0") and the provider's
                                        // user ID.
                                        pEdit.putInt("key", 1);
                                        pEdit.putString("registerFrom", ""+registerFrom);
                                        if(loginResponce.getUserAlreadyLike()!=null) {
                                            pEdit.putString("userAlreadyLike", "" + loginResponce.getUserAlreadyLike());
                                        }else{
                                            pEdit.putString("userAlreadyLike", "0");
                                        }
                                        pEdit.putString("UserID",""+userId);
                                        pEdit.commit();

                                        // Same routing as the skip button: ask for the client
                                        // first when none is saved.
                                        if (id == 0) {
                                            settingsDialog(LoginScreen.this,true,progressDialog);

                                        } else {
                                            getCompetitionsService(progressDialog);
                                        }

                                    } else if (loginResponce.getDescription() != null) {
                                        // A blank description falls back to the generic message,
                                        // so the alert is never empty.
                                        if(!loginResponce.getDescription().trim().equals("")){
                                            DialogAlert("" + loginResponce.getDescription());
                                        }else {
                                            DialogAlert("Please try again.");
                                        }
                                    }else{
                                        DialogAlert("Please try again.");
                                    }
                                } else if (loginResponce.getDescription() != null) {
                                    if(!loginResponce.getDescription().trim().equals("")){
                                        DialogAlert("" + loginResponce.getDescription());
                                    }else {
                                        DialogAlert("Please try again.");
                                    }
                                } else {
                                    DialogAlert("Please try again.");
                                }
                            }
                        }else{
                            DialogAlert("Please try again.");
                        }
                    }else{
                        DialogAlert("Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponce> call, Throwable t) {
                view.setClickable(true);
                progressDialog.dismiss();
                DialogAlert("Please try again.");
            }
        });
    }
    /* --------------------------------------------------------------------------------------------*/


    private void getCompetitionsService(final ProgressDialog progressDialog) {

        // Chooses the feed base by client before the fetch; the chosen URL stays in mURL for
        // intentMethod.
        if(id == 1){//HCA
            mURL = "http://feeds.matchfeed.example/feeds/";
        }else if(id ==2){//TTL
            mURL = "http://feeds.matchfeed.example/feeds/";
        }
        RetrofitService apiService = new RetrofitService(mURL);
        // The feed is requested as a plain string because it arrives wrapped in an oncomptetion(
        // ... ) call rather than as bare JSON.
        Call<String> responceCall = apiService.getRetrofitInstance().getCompetition();

        responceCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if(response!=null){
                    if(response.isSuccessful()){
                        if(response.body()!=null) {

                            String comptString = response.body();
                            // Strips the wrapper. For example, oncomptetion({...}); followed by a
                            // newline becomes {...}. A body without the prefix is neither parsed
                            // nor cached.
                            if (comptString.contains("oncomptetion(")) {
                                comptString = comptString.replace("oncomptetion(", "");
                                comptString = comptString.replaceAll("\\);\\s*$", "");
                                // Parsed before caching: a malformed feed is neither cached nor used.
                                try {
                                    modelCompetition = (new Gson()).fromJson(comptString, ModelCompetition.class);

                                    // The raw JSON text, not the parsed model, is cached, under
                                    // the association name taken from mTitle.
                                    final CompetitionDB comptDB = new CompetitionDB();
                                    comptDB.setAssociationName(mTitle);
                                    comptDB.setComptJsonString(comptString);

                                    // Realm writes must sit inside a transaction.
                                    // copyToRealmOrUpdate replaces the stored row with the same
                                    // primary key instead of adding another.
                                    realm.beginTransaction();
                                    realm.copyToRealmOrUpdate(comptDB);
                                    realm.commitTransaction();
                                } catch (JsonSyntaxException e) {
                                    // Nothing is cached, and checkCompt below routes on.
                                }
                            }

                        }
                        // Every outcome, including HTTP errors and network failure, ends in
                        // checkCompt, so the progress dialog is always passed on to routing.
                        checkCompt(progressDialog);
                    }else{
                        checkCompt(progressDialog);
                    }
                }else{
                    checkCompt(progressDialog);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // On network failure, routing uses whatever model an earlier fetch left in
                // modelCompetition, or none.
                checkCompt(progressDialog);


            }
        });
    }
    /* --------------------------------------------------------------------------------------------*/

    private void checkCompt(ProgressDialog progressDialog){
        // Decides whether to open the live schedule. For client 1, any live competition with
        // division ID "11" qualifies; for any other id, a live entry qualifies when its division
        // is not "11" and its competition ID is non-blank. Example: one live entry with division
        // "11" and competition "5" gives true for client 1 and false for client 2. No model, or an
        // empty live list, means not live.
        boolean toLive = false;
        if (modelCompetition!=null) {
            // The log reads getCompetition().size(), so a parsed model is expected to carry a
            // competition list as well as the live list.
            Log.e("comptString 2", "comptString " + modelCompetition.getCompetition().size());

            if (modelCompetition.getLivecompetition().size()>0) {
                for (int compCount = 0; (compCount < modelCompetition.getLivecompetition().size()); compCount++) {
                    if (modelCompetition.getLivecompetition().get(compCount) != null) {
                        if (id == 1) {//HCA
                            if (modelCompetition.getLivecompetition().get(compCount).getDivisionID() != null) {
                                if (modelCompetition.getLivecompetition().get(compCount).getDivisionID().trim().equals("11")) {
                                    toLive = true;
                                    break;
                                }
                            }
                        } else {
                            if (modelCompetition.getLivecompetition().get(compCount).getDivisionID() != null) {
                                if (modelCompetition.getLivecompetition().get(compCount).getCompetitionID() != null) {
                                    if (!modelCompetition.getLivecompetition().get(compCount).getDivisionID().trim().equals("11")) {
                                        if (!modelCompetition.getLivecompetition().get(compCount).getCompetitionID().trim().equals("")) {
                                            toLive = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // id 0 still routes through the client dialog, passing along the live decision;
                // otherwise intentMethod opens the matching screen.
                if (toLive) {
                    if (id == 0) {
                        settingsDialog(LoginScreen.this,true,progressDialog);
                    } else {
                        intentMethod(true,progressDialog);
                    }
                } else {
                    if (id == 0) {
                        settingsDialog(LoginScreen.this,false,progressDialog);
                    } else {
                        intentMethod(false,progressDialog);
                    }
                }
            } else {
                if (id == 0) {
                    settingsDialog(LoginScreen.this,false,progressDialog);
                } else {
                    intentMethod(false,progressDialog);
                }
            }
        }else{
            if (id == 0) {

                settingsDialog(LoginScreen.this,false,progressDialog);
            } else {
                intentMethod(false,progressDialog);
            }
        }
    }

    /**
     * Dismisses the progress dialog, if any, then opens the live schedule when toLive is true and
     * the main screen otherwise. The Domestic variant is used for client 1 and the other variant
     * for any other id. The login screen finishes so Back does not return to it.
     */
    private void intentMethod(Boolean toLive,ProgressDialog progressDialog) {
        if (toLive) {
            if(progressDialog!=null) {
                // Any exception from dismiss is only logged, so navigation still happens.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(id==1) {
                Intent intent = new Intent(LoginScreen.this, LiveMatchScheduleActivityDomestic.class);
                intent.putExtra("URL", mURL);
                // redirectFlag 0 is passed to the live schedule screens; the main screens get only
                // the URL.
                intent.putExtra("redirectFlag", 0);
                startActivity(intent);
                LoginScreen.this.finish();
            }else{
                Intent intent = new Intent(LoginScreen.this, LiveMatchScheduleActivity.class);
                intent.putExtra("URL", mURL);
                intent.putExtra("redirectFlag", 0);
                startActivity(intent);
                LoginScreen.this.finish();
            }
        } else {
            if(progressDialog!=null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(id==1) {
                Intent intent = new Intent(LoginScreen.this, MainActivityDomestic.class);
                intent.putExtra("URL", mURL);
                startActivity(intent);
                LoginScreen.this.finish();
            }else{
                Intent intent = new Intent(LoginScreen.this, MainActivity.class);
                intent.putExtra("URL", mURL);
                startActivity(intent);
                LoginScreen.this.finish();
            }

        }
    }
    /**
     * Modal error alert. It cannot be closed by Back or outside taps, only by its OK button.
     */
    private void DialogAlert(String error){
        AlertDialog.Builder ad = new AlertDialog.Builder(LoginScreen.this);
        ad.setTitle("Error!");
        ad.setCancelable(false);
        ad.setMessage(error);
        ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.show();
    }

    /**
     * Finishes the activity directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        LoginScreen.this.finish();
    }


    // On time App Version  Update
    private void VersionUpdate() {
        // Installed version as this check sees it; isNewerVersion compares the server value
        // against this constant.
        final String versionName = "1.1";

        // Uses the same base URL as the login service.
        SportsAPI sportsAPI = new RestAdapt().getAPI(loginURL);
        VersionData vData = new VersionData("ANDROID","HYCA");
        Call<VersionUpdateResponce> versionCall = sportsAPI.getVersionData(vData);
        versionCall.enqueue(new Callback<VersionUpdateResponce>() {
            @Override
            public void onResponse(Call<VersionUpdateResponce> call, Response<VersionUpdateResponce> response) {
                if (response != null) {
                    if (response.body() != null) {
                        VersionUpdateResponce versionResponse = response.body();
                        if (versionResponse != null) {
                            // Acts only when errorCode is "-1" and the reported version is
                            // non-blank; any other reply is ignored and leaves verData untouched.
                            if(versionResponse.getErrorCode() != null) {
                                if(versionResponse.getErrorCode().trim().equals("-1")){
                                    if(versionResponse.getVersion()!=null) {
                                        if(!versionResponse.getVersion().trim().equals("")) {
                                            Log.e("getVersion() " + versionResponse.getVersion(), "getVersion() curr " + versionName);
                                            if (isNewerVersion(versionResponse.getVersion(), versionName)) {
                                                Log.e("getVersion() " + versionResponse.getVersion(), "getVersion() curr " + versionName);
                                                // The reply can arrive after the activity is
                                                // finishing or destroyed, and a dialog cannot be
                                                // shown on a dead window, so the alert is skipped in
                                                // that case.
                                                if (!isFinishing() && !isDestroyed()) VersionUpdateAlert(LoginScreen.this, "" + versionResponse.getVersion().trim(),"New version update available.");

                                                //update
                                            }else{
                                                //don't update
                                                SharedPreferences.Editor pEdit = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
                                                // verData 1 is recorded when no update is needed;
                                                // both buttons of the update alert set it too.
                                                pEdit.putInt("verData", 1);
                                                pEdit.commit();
                                            }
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
                // Failures are only logged; the screen works the same without the version check.
                System.out.println("Error client data -->" + t.getMessage());
                Log.e("", "Error client data -->" + t.getMessage());
            }
        });
    }

    /** True when version is newer than current, compared number by number: "1.10" and "1.2.3" are newer than "1.1". */
    static boolean isNewerVersion(String version, String current) {
        // version is trimmed but current is not. A missing part counts as 0, and each part must
        // parse as an int, otherwise Integer.parseInt throws NumberFormatException.
        String[] v = version.trim().split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(v.length, c.length); i++) {
            // Example: "1.10" against "1.1" gives 1-1=0 at part 0 and 10-1=9 at part 1, so true.
            // "1.0.5" against "1.1" stops at part 1 with 0-1=-1, so false.
            int d = (i < v.length ? Integer.parseInt(v[i]) : 0) - (i < c.length ? Integer.parseInt(c[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        // Equal versions, such as "1.1.0" against "1.1", are not newer.
        return false;
    }

    /**
     * Shows an update prompt that cannot be cancelled, with a title naming the new version; the
     * content line is hidden.
     */
    public void VersionUpdateAlert(final Context context, String subText,String msg) {
        final Dialog customDialog = new Dialog(context);
        // requestFeature must be called before setContentView, which is why the title is removed
        // first.
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_view);
        customDialog.setCancelable(false);

        ImageView imgVerLogo = customDialog.findViewById(R.id.img_custdlg_logo);
        TextView txtTitle = customDialog.findViewById(R.id.txt_custdlg_title);
        final TextView txtContent = customDialog.findViewById(R.id.txt_custdlg_content);
        Button btnUpdate = customDialog.findViewById(R.id.btn_custdlg_post);
        Button btnLater = customDialog.findViewById(R.id.btn_custdlg_neg);

        btnUpdate.setText("UPDATE");
        btnLater.setText("LATER");

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Update records verData 1, then opens the app's store page through the market:
                // scheme.
                SharedPreferences.Editor pEdit = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
                pEdit.putInt("verData", 1);
                pEdit.commit();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.calvoto.hycalive"));
                startActivity(intent);
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SharedPreferences.Editor pEdit = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
                pEdit.putInt("verData", 1);
                pEdit.commit();
            }
        });
        txtTitle.setText("New version " + subText + " update available.");
        txtContent.setVisibility(View.GONE);
        customDialog.show();
    }


    /**
     * Sends the stored push token and the device's ANDROID_ID to the notification service. It does
     * so only when a non-blank token is saved in sharedgcm and its register flag is still 0. A
     * reply with code "-1" sets register to 1, so later calls from onCreate, skip and login do
     * nothing; any other result leaves it at 0, so the next call tries again.
     */
    private void FCMRegistration(){
        String sharedFCMToken   = "";
        String sharedDeviceId = "";
        int register            =   0;
        pref = getSharedPreferences("sharedgcm", Context.MODE_PRIVATE);
        // register is read only when a token key exists; without one it stays 0, but nothing is
        // sent anyway.
        if(pref.contains("sharedgcmtoken")){
            if(!pref.getString("sharedgcmtoken","").trim().equals("")){
                sharedFCMToken  =   pref.getString("sharedgcmtoken","");
            }
            if(pref.contains("register")){
                register    =   pref.getInt("register",0);
            }
        }

        if(sharedFCMToken!=null) {
            if (!sharedFCMToken.equals("")) {
                if (register == 0) {
                    sharedDeviceId =    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    APIServices apiServices = new RetroFitModel(ConstantsClass.NOTIFACTIONBASE).getRetrofitInstance();
                    DeviceRegistrationPush deviceRegistrationPush = new DeviceRegistrationPush(""+sharedFCMToken, ""+sharedDeviceId, "ANDROID","HYCA");
                    Call<DeviceRegisterResponce> registrationCall = apiServices.putDeviceRegistration(deviceRegistrationPush);
                    registrationCall.enqueue(new Callback<DeviceRegisterResponce>() {
                        @Override
                        public void onResponse(Call<DeviceRegisterResponce> call, Response<DeviceRegisterResponce> response) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    DeviceRegisterResponce deviceRegisterResponce = response.body();
                                    if (deviceRegisterResponce != null) {
                                        if (deviceRegisterResponce.getCode() != null) {
                                            if (deviceRegisterResponce.getCode().trim().equals("-1")) {
                                                // Uses the pref field set at the start of this call.
                                                SharedPreferences.Editor pEdit = pref.edit();
                                                pEdit.putString("sharedsnsstatus", "Success");
                                                pEdit.putInt("register",1);
                                                pEdit.commit();

                                            }
                                        }
                                    }else{
                                        Log.e("Device", "fail 3");
                                    }
                                }else{
                                    Log.e("Device", "fail 2");
                                }
                            }else{
                                Log.e("Device", "fail 1");
                            }
                        }

                        @Override
                        public void onFailure(Call<DeviceRegisterResponce> call, Throwable t) {
                            Log.e("Device","fail 0");
                        }
                    });
                }
            }
        }
    }
    /**
     * Asks the user to choose domestic or international before the feed is fetched. It cannot be
     * cancelled and its close icon is hidden, so pressing Save with a choice is the only way on.
     * Save stores the client, sets id and calls getCompetitionsService with the progress dialog
     * passed in.
     */
    public void settingsDialog(final Context context, final Boolean toLive , final ProgressDialog progressDialog) {
        final Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_settings);
        customDialog.setCancelable(false);

        final RadioButton rd_dometic = customDialog.findViewById(R.id.rb_set_domestic);
        final RadioButton rd_international = customDialog.findViewById(R.id.rb_set_international);
        Button btnSave = customDialog.findViewById(R.id.btn_custdlg_post);
        btnSave.setText("Save");

//        image back and forward
        ImageView imageView = customDialog.findViewById(R.id.img_custset_close);
        imageView.setVisibility(View.INVISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        // Pre-checks the option saved earlier, if any.
        if(sharedPreferences.contains("client")) {
            if (sharedPreferences.getInt("client", 0) == 1) {
                rd_dometic.setChecked(true);
            } else if (sharedPreferences.getInt("client",0) == 2){
                rd_international.setChecked(true);
            }
        }

        // The two listeners keep at most one option checked: checking either one unchecks the
        // other.
        rd_dometic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rd_dometic.setChecked(true);
                    rd_international.setChecked(false);
                }
            }
        });

        rd_international.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rd_dometic.setChecked(false);
                    rd_international.setChecked(true);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with neither option checked shows an alert and keeps the dialog open.
                if (rd_dometic.isChecked() || rd_international.isChecked()) {
                    customDialog.dismiss();
                    SharedPreferences.Editor pEdit = getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit();
                    int clintid = 0;
                    if(rd_dometic.isChecked()) {
                        clintid = 1;
                        pEdit.putInt("client", clintid);
                    }else if(rd_international.isChecked()){
                        clintid = 2;
                        pEdit.putInt("client", clintid);
                    }

                    pEdit.commit();

                    // Reads back the value just committed. commit writes synchronously, so the new
                    // client is already visible and id becomes 1 or 2.
                    SharedPreferences sPrefs = getSharedPreferences("appsettings", Context.MODE_PRIVATE);
                    if(sPrefs.contains("client")){
                        if(sPrefs.getInt("client",0)==1){
                            id = 1;
                        }else if(sPrefs.getInt("client",0)==2){
                            id = 2;
                        }
                    }


                    // With id now set, checkCompt routes straight to intentMethod rather than back
                    // to this dialog.
                    getCompetitionsService(progressDialog);
                    customDialog.dismiss();
                }else{
                    DialogAlert("Please choose HCA/TTL  to continue.");
                }
            }
        });
        customDialog.show();
    }

}
