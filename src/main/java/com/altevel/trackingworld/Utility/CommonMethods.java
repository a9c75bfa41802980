package com.altevel.trackingworld.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Static helpers shared by the screens: preferences by file and key, one progress dialog, toasts,
 * network state and the soft keyboard.
 */
public final class CommonMethods {

    private static ProgressDialog progressDialog;
    /**
     * Application context seen last by any method that takes a Context; showToast uses it.
     */
    private static Context appContext;

    private CommonMethods() {
    }

    private static void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    private static SharedPreferences prefs(Context context, String prefsFile) {
        remember(context);
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String prefsFile, String key, String defValue) {
        return prefs(context, prefsFile).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory map at once, so a read right after sees the value.
     */
    public static void setStringPreference(Context context, String prefsFile, String key, String value) {
        prefs(context, prefsFile).edit().putString(key, value).apply();
    }

    public static int getIntPreference(Context context, String prefsFile, String key, int defValue) {
        return prefs(context, prefsFile).getInt(key, defValue);
    }

    /**
     * Replaces any dialog still showing. Only a live Activity can show one; for another context
     * no dialog is shown.
     */
    public static void showProgressDialog(Context context) {
        remember(context);
        hideProgressDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the window it belonged to is already gone
        }
        progressDialog = null;
    }

    public static void showToast(String message, int duration) {
        if (appContext != null) {
            Toast.makeText(appContext, message, duration).show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        remember(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(View view, Context context) {
        remember(context);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
