/*
 * Started and bound service that holds one SignalR connection to the ChatHub endpoint. The connect
 * and every hub call run on one single-thread executor, so calls queue behind the connect and go
 * out in order. Incoming raw hub messages are posted to the main thread and handed to the
 * registered Callbacks client, or, with no client, shown as a system notification. Activities bind
 * through LocalBinder, register themselves and later unregister, after which messages fall back to
 * notifications.
 */
package com.altevel.trackingworld.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.activity.ChatActivity;
import com.altevel.trackingworld.activity.UserChattingActivity;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.model.UserChat;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalRService extends Service {
    /**
     * The single registered client; while null, incoming messages become notifications. It is read
     * on the main thread through mHandler.
     */
    Callbacks activity;

    private static final String SERVER_HUB_URL = Constants.SERVER + "Api_Dev/signalr/ChatHub/hubs/";
    private final IBinder mBinder = new LocalBinder();

    private Handler mHandler;
    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Written only on the worker thread after a successful connect; it makes later connect
     * requests return at once.
     */
    private boolean mConnected;
    // The connect waits for the server, so it runs on this one background thread and not on the main
    // thread; the hub calls queue behind it there, so they go out once it is connected.
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * Shared connect task queued by both onStartCommand and onBind.
     */
    private final Runnable mStart = new Runnable() {
        @Override
        public void run() {
            startSignalR();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        mWorker.execute(mStart);
        // START_STICKY asks the system to recreate the service after killing it, which queues a
        // new connect.
        return Service.START_STICKY;
    }

    public void onDestroy() {
        Log.d("destroy", " SignalR service");
        // Queued behind any pending sends, so they go out before the connection stops; shutdown
        // then lets queued tasks finish but rejects new ones, so a send after this throws
        // RejectedExecutionException.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                mHubConnection.stop();
            }
        });
        mWorker.shutdown();
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {
        // Binding alone also starts the connect, so a client need not start the service first.
        mWorker.execute(mStart);
        return mBinder;
    }

    public void sendMessage(final String json) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                mHubProxy.invoke("SendChatMessage", json);
            }
        });
    }

    public void sendMessage_To(final String json, final String toUser) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Arguments go out in this order: target user, message JSON, then the literal "1".
                mHubProxy.invoke("SendMessageToUser", toUser, json, "1");
            }
        });
    }

    public void getuserList() {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // The reply, like every server message, arrives through the received handler set
                // up in startSignalR.
                mHubProxy.invoke("GetUserList");
            }
        });
    }

    private void startSignalR() {
        if (mConnected) {
            return;
        }
        // The Android HTTP components must be loaded before the connection is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        String token = CommonMethods.getStringPreference(getApplicationContext(), "Auth_Details", "Auth_Type_And_Token", "");
        // Create HubConnection instance. The token ("bearer ...") goes in the Authorization header, as
        // with the REST calls, not in the URL; without one the hub refuses the connect below.
        mHubConnection = new HubConnection(SERVER_HUB_URL, "", false, new Logger() {
            @Override
            public void log(String s, LogLevel logLevel) {
            }
        });
        mHubConnection.getHeaders().put("Authorization", token);

        // Create HubProxy instance.
        mHubProxy = mHubConnection.createHubProxy("ChatHub");
        Log.d("onMessageReceived", " ChatHub mHubConnection ");

        // Server-sent events are chosen directly instead of letting the client negotiate a
        // transport.
        ServerSentEventsTransport transport = new ServerSentEventsTransport(mHubConnection.getLogger());
        SignalRFuture<Void> signalRFuture = mHubConnection.start(transport);

        // The blocking get holds back every queued send until the connect ends; on failure
        // mConnected stays false and the next start or bind tries again.
        try {
            signalRFuture.get(); //if there is any issue on server side, This statement will thrown an exception.
            mConnected = true;
        } catch (InterruptedException | ExecutionException e) {
            Log.e("SimpleSignalR", e.toString());
            return;
        }

        // Handlers are attached only after a successful connect; pushChatMsgToPage calls are
        // parsed into UserChat and only logged here.
        mHubProxy.on("pushChatMsgToPage",
                new SubscriptionHandler1<UserChat>() {
                    @Override
                    public void run(final UserChat msg) {
                        Log.d("onMessageReceived", "test proxy");

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
                , UserChat.class);

        // Sees every raw message from the hub on a library thread, so it posts to the main thread
        // before touching a client or a notification.
        mHubConnection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(final JsonElement json) {
                Log.d("onMessageReceived ", json.toString());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("message:", json.toString());
                        if (activity != null) activity.updateClient(json);
                        else updateClient(json);
                    }
                });
            }
        });
    }

    /**
     * Each overload stores its argument as the one client, replacing any earlier one; both chat
     * activities must implement Callbacks for this assignment to compile.
     */
    public void registerClient(UserChattingActivity activity) {
        this.activity = activity;
    }

    public void registerClient(ChatActivity activity) {
        this.activity = activity;
    }

    public void registerClient(Callbacks activity) {
        this.activity = activity;
    }

    /** Drops the client if it is still the registered one; its messages then show as notifications. */
    public void unregisterClient(Callbacks activity) {
        // Compares by identity so an activity that closes after another has registered does not
        // remove the newer one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * A hub call arrives as an object with the method name in M and its arguments in A. For
     * {"M":"pushChatMsgToClient","A":[{"FromUserFullName":"Sender","MessageTxt":"Hi"}]} the
     * notification shows Sender as title and Hi as text; other method names are ignored.
     */
    public void updateClient(JsonElement data) {
        Log.d("data", "" + data.toString());
        // Non-object data, an empty A or a missing field throws a RuntimeException, which is
        // dropped, so that message is skipped without a notice.
        try {
            JsonObject json = data.getAsJsonObject();
            JsonElement method = json.get("M");
            // toString returns the JSON text with its quotes, so the compared name carries quotes
            // too.
            if (method != null && method.toString().equalsIgnoreCase("\"pushChatMsgToClient\"")) {
                JsonArray array = json.getAsJsonArray("A");
                JsonObject jsonObject = (JsonObject) array.get(0);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(jsonObject.get("FromUserFullName").getAsString())
                                .setContentText(jsonObject.get("MessageTxt").getAsString());

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 1, so each new chat message replaces the previous notification.
                mNotificationManager.notify(1, mBuilder.build());
            }

        } catch (RuntimeException e) {

        }
    }

    /**
     * Implemented by clients; updateClient receives each raw hub message on the main thread.
     */
    public interface Callbacks {
        public void updateClient(JsonElement data);
    }

    /**
     * Gives clients in the same process the service object itself once bound.
     */
    public class LocalBinder extends Binder {
        public SignalRService getService() {
            return SignalRService.this;
        }
    }

}
