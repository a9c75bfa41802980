/*
 * Runs the app's sign-in screen. On creation it asks for the phone-state permission, wipes the
 * previous session's user details and trip table, looks up the device's LAN address, and fills the
 * form from remember-me preferences. A tap on the login button chains three calls: a
 * password-grant token request, then a login-info request using that token, then a login-log post
 * built by LogsUpdate. The dashboard opens only when that last call returns 200. The token header
 * string, the form map and the features list are shared fields that carry data from one callback
 * to the next. The remembered password is stored AES-GCM encrypted under a key held in the Android
 * key store.
 */
package com.altevel.trackingworld.activity;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.altevel.trackingworld.Interface.GetLoginApi;
import com.altevel.trackingworld.Interface.LoginApi;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.Utility.RetrofitMethod;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.LogModel;
import com.altevel.trackingworld.model.TokenResponse;
import com.altevel.trackingworld.model.UserAllowedFeature;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding the login form; all of the network callbacks below are anonymous classes that
 * write back into its fields and preferences.
 */
public class LoginActivity extends AppCompatActivity {

    //UI components
    private EditText editTextEmail, mPasswordView;
    private View mProgressView;
    /**
     * Retrofit client for the token endpoint; getLoginApi serves both the login-info call and the
     * user-log post.
     */
    LoginApi service;
    /**
     * The token request's form fields (grant_type, username, Password), reused unchanged as the
     * body of the login-info request.
     */
    Map<String, String> map;
    GetLoginApi getLoginApi;
    Boolean checked = true;
    /**
     * Last LAN address set by detectIpAddress; it keeps its previous value when neither a Wi-Fi
     * nor a mobile network is connected.
     */
    String IPaddress;
    Button mEmailSignInButton;
    CheckBox mRememberMeCB;
    DBHelper dbHelper;
    /**
     * Allowed features from the login-info response; the same list is saved to the database and
     * later handed to the dashboard as a Serializable extra, which works because it is an
     * ArrayList.
     */
    List<UserAllowedFeature.AllowedFeature> features;

    /**
     * Preference file from which the "regId" value is read and logged after a token is granted.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private static final String TAG = "LoginActivity";
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_screen);
        hideStatusBar();
        // The permission is requested up front so that GetDeviceID, which returns null without
        // READ_PHONE_STATE, can find an id when the log is sent.
        if (!checkPermission()) {
            requestPermission();
        }
        dbHelper = new DBHelper(getApplicationContext());
        // Every creation of this screen clears "User_Details" and the trip table, so nothing from
        // an earlier user remains before the new login writes its own values; commit writes
        // synchronously before the screen goes on.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("User_Details", Context.MODE_PRIVATE);
        settings.edit().clear().commit();
        dbHelper.DeleteTripTable();

        // The WAN address lookup waits on the network, so it runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("Response", getWanIpAddress());
            }
        }).start();
        // Called only to fill IPaddress; the returned string is discarded here.
        detectIpAddress();
        editTextEmail = findViewById(R.id.email);
        mPasswordView = findViewById(R.id.password);
        mRememberMeCB = findViewById(R.id.rememberMe_CB);

        editTextEmail.setText(CommonMethods.getStringPreference(this, "User_name_email", "User_name_email", ""));
        // Nothing remembered gives an empty field: "" splits into one part, so decryptPassword
        // returns "".
        mPasswordView.setText(decryptPassword(CommonMethods.getStringPreference(this, "User_Password", "User_Password", "")));
        features = new ArrayList<>();

        mEmailSignInButton = findViewById(R.id.btn_login);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check runs before attemptLogin, so the progress dialog is not
                // shown when offline.
                if (CommonMethods.isNetworkAvailable(LoginActivity.this)) {
                    attemptLogin();
                } else {
                    Toast.makeText(LoginActivity.this,"Please Check Your Internet Connection!",Toast.LENGTH_SHORT).show();

                }
            }

        });

        mProgressView = findViewById(R.id.login_progress);
        service = RetrofitMethod.OkHttp().create(LoginApi.class);
        getLoginApi = RetrofitMethod.OkHttp().create(GetLoginApi.class);

    }

    private void attemptLogin() {
        // The dialog is shown before validation, so each failing path below has to hide it again.
        CommonMethods.showProgressDialog(this);
        String emailStr = editTextEmail.getText().toString();
        String passStr = mPasswordView.getText().toString();
        boolean emailWiseError = false;
        // Check for a valid email address.
        if (TextUtils.isEmpty(emailStr)) {
            CommonMethods.hideProgressDialog();
            showSnackbar("Email is required");
            emailWiseError = true;
        } else if (!isEmailValid(emailStr)) {
            CommonMethods.hideProgressDialog();
            showSnackbar(getString(R.string.error_invalid_email));
            emailWiseError = true;
        }


        if (!emailWiseError) {

            CommonMethods.hideSoftKeyboard(mEmailSignInButton, this);

            map = new HashMap<>();
            map.put("grant_type", "password");
            map.put("username", emailStr);
            map.put("Password", passStr);
            // enqueue delivers its callbacks on the main thread, which is why the toasts and view
            // reads inside them work.
            service.getTokenAccess(map).enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(Call<TokenResponse> call, final Response<TokenResponse> response) {

                    int statusCode = response.code();
                    Log.d("Response Code", "" + statusCode);
                    // Any status other than 200 is reported as wrong credentials, server errors
                    // included.
                    if (statusCode == 200) {

                        TokenResponse tokenResponse = response.body();
                        pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        Log.d("Response Token", "" + pref.getString("regId", null));

                        // Stored as the ready-made Authorization value "<type> <token>", for
                        // example "bearer abc123", and read back by every later call.
                        CommonMethods.setStringPreference(LoginActivity.this, "Auth_Details", "Auth_Type_And_Token", tokenResponse.getToken_type() + " " + tokenResponse.getAccess_token());
                        CommonMethods.setStringPreference(LoginActivity.this, "Auth_Details", "token_expires_date", tokenResponse.getExpires());
                        getLoginApi.getlogininfo(CommonMethods.getStringPreference(LoginActivity.this, "Auth_Details", "Auth_Type_And_Token", ""), map).enqueue(new Callback<UserAllowedFeature>() {
                            @Override
                            public void onResponse(Call<UserAllowedFeature> call, Response<UserAllowedFeature> response) {
                                int statusCode = response.code();
                                Log.d("Response Code", "" + statusCode);
                                if (statusCode == 200) {
                                    UserAllowedFeature userAllowedFeature = response.body();
                                    // A 200 body is taken to hold result and login data; these ids
                                    // go into "User_Details", which onCreate cleared.
                                    CommonMethods.setStringPreference(LoginActivity.this, "User_Details", "login_id", String.valueOf(userAllowedFeature.getResult().getLoginData().getLoginID()));
                                    CommonMethods.setStringPreference(LoginActivity.this, "User_Details", "Solution_Access", String.valueOf(userAllowedFeature.getResult().getLoginData().getSolutionAccess()));

                                    // Clearing the list and the feature table first keeps a second
                                    // login on this screen from adding duplicate rows.
                                    features.clear();
                                    for (int i = 0; i < userAllowedFeature.getResult().getAllowedFeatures().size(); i++) {
                                        features.add(userAllowedFeature.getResult().getAllowedFeatures().get(i));
                                    }
                                    dbHelper.DeleteFeatureTable();
                                    dbHelper.insertFeatures(features);

                                    CommonMethods.setStringPreference(LoginActivity.this, "User_Details", "Username", userAllowedFeature.getResult().getLoginData().getUserName());
                                    CommonMethods.setStringPreference(LoginActivity.this, "User_Details", "CompanyName", userAllowedFeature.getResult().getLoginData().getCustomerName());
                                    CommonMethods.setStringPreference(LoginActivity.this, "User_Details", "logo", userAllowedFeature.getResult().getLoginData().getCompanyLogo());
                                    // The progress dialog stays up on success; LogsUpdate's
                                    // callback is what hides it and opens the dashboard.
                                    LogsUpdate(String.valueOf(userAllowedFeature.getResult().getLoginData().getLoginID()));

                                    // Remember-me is applied only after a successful login;
                                    // unchecking it wipes both stored values.
                                    if (mRememberMeCB.isChecked()) {
                                        CommonMethods.setStringPreference(LoginActivity.this, "User_name_email", "User_name_email", editTextEmail.getText().toString());
                                        // encryptPassword returns "" on failure or before Android
                                        // 6, so the next start then shows an empty password field.
                                        CommonMethods.setStringPreference(LoginActivity.this, "User_Password", "User_Password", encryptPassword(mPasswordView.getText().toString()));
                                    } else {
                                        CommonMethods.setStringPreference(LoginActivity.this, "User_name_email", "User_name_email", "");
                                        CommonMethods.setStringPreference(LoginActivity.this, "User_Password", "User_Password", "");
                                    }
                                } else {
                                    CommonMethods.hideProgressDialog();
                                    Toast.makeText(LoginActivity.this, "User Name or Password is Incorrect", Toast.LENGTH_SHORT).show();
                                }
                            }


                            @Override
                            public void onFailure(Call<UserAllowedFeature> call, Throwable t) {
                                Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                                Toast.makeText(LoginActivity.this, "FAILED" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                CommonMethods.hideProgressDialog();
                            }
                        });
                    } else {
                        CommonMethods.hideProgressDialog();
                        Toast.makeText(LoginActivity.this, "User Name or Password is Incorrect", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TokenResponse> call, Throwable t) {
                    Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                    Toast.makeText(LoginActivity.this, "FAILED" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    CommonMethods.hideProgressDialog();
                }
            });
        }
    }


    public void showSnackbar(String message) {
        // The snackbar is attached to the mainView layout; its OK action has an empty listener, so
        // tapping it only dismisses the bar.
        Snackbar.make(findViewById(R.id.mainView), message, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * This method is used to fetch the device IP address of the connected network i.e MOBILE or WIFI
     */
    private String detectIpAddress() {
        String ipAddress = "";
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    HaveConnectedMobile = true;
                }
            }

        }

        if (HaveConnectedWifi == true) {
            ipAddress = GetDeviceipWiFiData();
            Log.d("Response", "" + ipAddress);
            IPaddress = ipAddress;
        }

        if (HaveConnectedMobile == true) {
            ipAddress = GetDeviceipMobileData();
            Log.d("Response", "" + ipAddress);
            IPaddress = ipAddress;
        }
        return IPaddress;
    }


    // This Method returns the first non-loopback address of the device's network interfaces
    public String GetDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    // This Method Create device IP address from WIFI
    public String GetDeviceipWiFiData() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * execute blocks until the reply comes, so both callers run this on a separate thread. The
     * reply is read as JSON with an "ip" field; "" is returned on an IO or JSON error.
     */
    public String getWanIpAddress() {
        String ipAddress = "";
        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request.Builder().url(Constants.WAN_IP_URL).build();

        try {
            String  jsonData = httpClient.newCall(request).execute().body().string();
            JSONObject  jsonObject = new JSONObject(jsonData);
            ipAddress = jsonObject.getString("ip");
            Log.e("LoginActivity", "" + ipAddress);
        } catch (IOException e) {
            Log.e("LoginActivity", "error in getting response get request okhttp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }


    // This Method Create device IMEI/ID
    public String GetDeviceID() {
        int permissionStatus = ActivityCompat.checkSelfPermission(LoginActivity.this,
                READ_PHONE_STATE);

        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        String phoneId = null;
        // SDK is the version as a string, for example "28", parsed to 28 for the range checks.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        if (sdkVersion < Build.VERSION_CODES.M) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            phoneId = wm.getConnectionInfo().getMacAddress();

            if (phoneId == null) {
                TelephonyManager mngr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(LoginActivity.this,
                        READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                    return null;
                }
                phoneId = mngr.getDeviceId();
                CommonMethods.setStringPreference(getApplicationContext(), "mypref", "imei", phoneId);
            }

        } else if (sdkVersion > Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.Q) {

            TelephonyManager mngr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(LoginActivity.this,
                    READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            phoneId = mngr.getDeviceId();
            CommonMethods.setStringPreference(getApplicationContext(), "mypref", "imei", phoneId);

        } else {

            phoneId=Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            CommonMethods.setStringPreference(getApplicationContext(), "mypref", "imei", phoneId);
        }

        return phoneId;
    }


    /**
     * Builds the login-log form from the user id, device id and LAN and WAN addresses, and sends
     * it. Only a 200 reply moves on to the dashboard; a 401 just hides the dialog and leaves the
     * user on this screen without a message.
     */
    public void LogsUpdate(String userID) {
        CommonMethods.showProgressDialog(getApplicationContext());
        // This log line calls GetDeviceID as well, so the id is looked up and saved twice per
        // login.
        Log.d("Iemi", "" + GetDeviceID());
        final HashMap<String, String> logMap = new HashMap<>();
        // Content-type is sent as an ordinary form field, next to the fixed ID "0" and
        // ActionTypeId "1" that mark a login action.
        logMap.put("Content-type", "application/json");
        logMap.put("ID", "0");
        logMap.put("ActionDetail", "Login");
        logMap.put("ActionTypeId", "1");
        logMap.put("AddedBy", userID);
        // without the phone permission there is no device id, and the log names no machine
        String machine = GetDeviceID();
        logMap.put("AddedByMachine", machine != null ? machine : "");
        // May put null when the mobile scan found no address; HashMap accepts a null value.
        logMap.put("LANIP", detectIpAddress());
        // The WAN address lookup waits on the network, so it and the log that carries it go out from
        // another thread; the answer comes back on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The WAN address is added on this thread before enqueue, so the map is complete
                // when the request is built; logMap is final so the Runnable can capture it.
                logMap.put("WANIP", getWanIpAddress());

                getLoginApi.updateUserLog(CommonMethods.getStringPreference(LoginActivity.this, "Auth_Details", "Auth_Type_And_Token", ""), logMap).enqueue(new Callback<LogModel>() {
                    @Override
                    public void onResponse(Call<LogModel> call, Response<LogModel> response) {
                        Log.d("Response City Applied", "" + response.code());
                        if (response.code() == 200) {
                            try {
                                LogModel logModel = response.body();
                                Log.d("Response", "" + logModel.getResult());

                                Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                                // Passes the same list that was written to the database.
                                intent.putExtra("feature", (Serializable) features);
                                startActivity(intent);
                                // finish removes the login screen, so Back from the dashboard does
                                // not return to it.
                                finish();
                                CommonMethods.hideProgressDialog();

                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                                CommonMethods.hideProgressDialog();
                            }
                        } else if (response.code() == 401) {
                            // Hides the dialog without a toast, unlike the other failure codes.
                            CommonMethods.hideProgressDialog();
                        } else {
                            CommonMethods.hideProgressDialog();
                            Toast.makeText(LoginActivity.this, "FAILED" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LogModel> call, Throwable t) {
                        Log.i("Response", "onFailure Message: at    " + t.getMessage());
                        CommonMethods.hideProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * True only when READ_PHONE_STATE is granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(this, "Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }

    /**
     * Sets the window's fullscreen flag, which hides the status bar; onCreate calls it right after
     * setting the layout.
     */
    public void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Window w = this.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /* the remembered password is kept encrypted with an AES key that stays in the Android key store */
    private static final String PASSWORD_KEY = "remembered_password";

    /**
     * Creates the AES key under PASSWORD_KEY the first time it is needed and then reuses it from
     * the key store. With a null iv (encrypting), the key store picks a random IV that the caller
     * reads back from the cipher. Decrypting needs the stored IV and a 128-bit GCM tag length.
     */
    private static Cipher passwordCipher(int mode, byte[] iv) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A key-store provider must be loaded before use; null means no password protects it.
        keyStore.load(null);
        if (!keyStore.containsAlias(PASSWORD_KEY)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            generator.generateKey();
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (iv == null) {
            cipher.init(mode, keyStore.getKey(PASSWORD_KEY, null));
        } else {
            cipher.init(mode, keyStore.getKey(PASSWORD_KEY, null), new GCMParameterSpec(128, iv));
        }
        return cipher;
    }

    // The password as the preferences keep it: "iv:ciphertext" in Base64, or "" when it is empty or the
    // key store can't be had (before Android 6 it holds no AES keys, so nothing is remembered)
    public static String encryptPassword(String password) {
        // The empty check also stops an empty password from being saved as an encrypted value.
        if (password.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            Cipher cipher = passwordCipher(Cipher.ENCRYPT_MODE, null);
            // GCM appends a 16-byte tag, so "abc" (3 bytes) becomes 19 bytes, 28 Base64
            // characters.
            byte[] secret = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // Base64 never contains ':', so the separator is unambiguous; with the key store's
            // usual 12-byte IV the part before it is 16 characters.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(secret, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            return "";
        }
    }

    // The password that encryptPassword gave; "" when there is none or it can't be read back
    public static String decryptPassword(String stored) {
        // Anything not in "iv:ciphertext" form, an empty string included, yields "".
        String[] parts = stored.split(":");
        if (parts.length != 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            // A key that has been replaced or data that has been altered fails the GCM tag check
            // with a GeneralSecurityException; bad Base64 throws IllegalArgumentException. Both
            // end as "".
            Cipher cipher = passwordCipher(Cipher.DECRYPT_MODE, Base64.decode(parts[0], Base64.NO_WRAP));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return "";
        }
    }

    // Any non-empty email is accepted
    private boolean isEmailValid(String email) {
        // attemptLogin's invalid-email branch depends on this result; with true returned, only its
        // empty check can reject an address.
        return true;
    }

}
