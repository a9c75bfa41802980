// Stand-in for FirebaseInstanceIdService of the Firebase Instance ID library, written from this
// app's callers (services/MyFirebaseInstanceIDService). The served firebase-iid 20.0.1 no longer has
// this class, only FirebaseInstanceId beside it in this package; nothing delivers onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    /** Called when the instance ID token changes. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
