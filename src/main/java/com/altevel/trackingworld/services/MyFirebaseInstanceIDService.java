/*
 * Receives each new or rotated Firebase instance ID token, logs it, keeps it in the process-wide
 * static latestToken and writes it under the key regId in the private MyPrefs preferences, so it
 * can still be read after a restart.
 */
package com.altevel.trackingworld.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Null until the first token refresh in this process; other classes read it directly.
     */
    public static String latestToken;
    @Override
    // Overriding onTokenRefresh method
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Response token: " + refreshedToken);
        latestToken=refreshedToken;


        storeRegIdInPref(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }


    private void sendRegistrationToServer(String token) {
        // Add custom implementation, as needed.
        latestToken=token;


    }



    private void storeRegIdInPref(String refreshedToken) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", refreshedToken);
        // commit writes to storage before returning, on the thread that delivered the refresh.
        editor.commit();

    }


}
