/*
 * IntentService whose worker thread is named test-service; it opens a DBHelper on creation, but
 * onHandleIntent is empty, so each intent is taken and dropped.
 */
package com.altevel.trackingworld.services;

import android.app.IntentService;
import android.content.Intent;

import com.altevel.trackingworld.database.DBHelper;

public class SqlService extends IntentService {
    private DBHelper dbHelper;
    private static final String MESSAGE_ID= "message_id";

    public SqlService() {
        super("test-service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper=new DBHelper(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
