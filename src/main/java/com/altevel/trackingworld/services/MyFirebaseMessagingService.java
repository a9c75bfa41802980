/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications;
 * data-only messages are ignored. onMessageReceived keeps the body in the static message_main and
 * hands the message to handleNotification. That method builds a notification whose tap opens
 * DashboardActivity with the body and title as extras. From Android 8 a high-importance channel is
 * created before posting; older versions post without one. Any exception in either method is
 * logged under the tag Here and swallowed, so a malformed message does not crash the service.
 */
package com.altevel.trackingworld.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;

import java.text.SimpleDateFormat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    SimpleDateFormat formatter_startD = new SimpleDateFormat("EEE MMM dd hh:mm:ss yyyy");
    /**
     * Body of the latest notification message, shared process-wide; it keeps its old value when a
     * message has no notification part.
     */
    public static String message_main;
    NotificationManager notificationManager;
    String type;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try
        {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (remoteMessage.getNotification() != null)
            {
                message_main = remoteMessage.getNotification().getBody();
                handleNotification(remoteMessage);
            }

        } catch (Exception e) {
            Log.d("Here", String.valueOf(e));
        }
    }



    private void handleNotification(RemoteMessage remoteMessage)
    {
        try {
            // Casting the millisecond clock to int keeps only its low 32 bits, so the id may be
            // negative. It serves as both the notification id and the request code, so each
            // message gets its own notification and pending intent instead of replacing the last
            // one.
            int notificationId = (int) System.currentTimeMillis();
            // Vibration pattern: wait 500 ms, then vibrate for 1000 ms, played once.
            long[] pattern = {500, 1000};
            Intent intent = new Intent(MyFirebaseMessagingService.this, DashboardActivity.class);
            intent.putExtra("body", remoteMessage.getNotification().getBody());
            // The title travels under the extra name type.
            intent.putExtra("type", remoteMessage.getNotification().getTitle());
            // If DashboardActivity is already in the task, the activities above it are closed and
            // it comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent;
            // FLAG_IMMUTABLE stops whoever fires it from changing the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, notificationId /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                String CHANNEL_ID = "1001";
                CharSequence name = "Connect";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Create the channel for the notification
                NotificationChannel mChannel =
                        new NotificationChannel(CHANNEL_ID, name, importance);

                // On Android 8 and later the channel's settings decide sound and vibration, so the
                // sound and pattern set on the builder take effect only on older versions.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.mipmap.ic_launcher_round)        //a resource for your custom small icon
                                .setContentTitle(remoteMessage.getNotification().getTitle())  //the "title" value you sent in your notification
                                .setContentText(remoteMessage.getNotification().getBody()) //ditto
                                .setAutoCancel(true)   //dismisses the notification on click
                                .setSound(defaultSoundUri)
                                .setVibrate(pattern)
                                .setContentIntent(pendingIntent)
                                .setChannelId(CHANNEL_ID);

                NotificationManager manager = (NotificationManager) this.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // The channel must exist before notify; creating it again with the same id on
                // later messages does not reset user changes to it.
                manager.createNotificationChannel(mChannel);
                manager.notify( notificationId, notificationBuilder.build() );
                Notification notification = notificationBuilder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
            else
            {
                // Same notification without a channel id, for versions before Android 8.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.mipmap.ic_launcher_round)        //a resource for your custom small icon
                                .setContentTitle(remoteMessage.getNotification().getTitle())  //the "title" value you sent in your notification
                                .setContentText(remoteMessage.getNotification().getBody()) //ditto
                                .setAutoCancel(true)   //dismisses the notification on click
                                .setSound(defaultSoundUri)
                                .setVibrate(pattern)
                                .setContentIntent(pendingIntent);


                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(notificationId, notificationBuilder.build());
                Notification notification = notificationBuilder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        }catch (Exception ex){
            Log.d("Here",String.valueOf(ex));
        }
    }

}
