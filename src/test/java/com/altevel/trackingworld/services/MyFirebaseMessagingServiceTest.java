/*
 * Hands a push with a title and a body to the messaging service after a login, then checks the
 * notification it posts and what a tap on it opens. The test follows the message from
 * onMessageReceived, through the NotificationManager, to the PendingIntent's saved Intent and the
 * dashboard built from that Intent. That dashboard must show the message in a dialog and load the
 * notification history.
 */
package com.altevel.trackingworld.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.fragment.NotificationHistory;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushShowsAndItsTapOpensTheHistoryAndTheMessage() throws Exception {
        useData("session.json");
        logIn("ann@test.pk", "pw");
        // as the messaging service hands on a message with a notification part
        Bundle message = new Bundle();
        // With gcm.n.e set to "1", RemoteMessage treats the bundle as holding a notification, so
        // its title and body are read from the gcm.notification keys.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Ignition On");
        message.putString("gcm.notification.body", "ABC-111 ignition on");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification posted, which must be the one made from this
        // message.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ignition On", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ABC-111 ignition on", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        // getLatestDialog returns the dialog shown most recently, here the one the dashboard opens
        // from the tap's Intent.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ABC-111 ignition on", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Ignition On", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.full_container) instanceof NotificationHistory);
        // The history list fills only after its data arrives, so the test waits for at least one
        // row.
        waitFor(() -> ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount() > 0);
    }
}
