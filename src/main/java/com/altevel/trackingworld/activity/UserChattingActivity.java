/*
 * Shows the chat users supplied by a bound SignalRService and opens ChatActivity for the user
 * tapped. onCreate wires a ListView to an adapter over chatUserList and binds the service. Once
 * connected, the activity registers itself as the service's callback and asks for the user list.
 * Incoming payloads reach updateClient, which switches on the "M" field: a chat message raises a
 * notification, a user list refills the shared list, and a list-change notice requests the list
 * again. onDestroy drops the callback and the binding.
 */
package com.altevel.trackingworld.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.adapter.UserListAdapter;
import com.altevel.trackingworld.model.ChatUser;
import com.altevel.trackingworld.services.SignalRService;

import java.util.ArrayList;
import java.util.List;

public class UserChattingActivity extends AppCompatActivity implements SignalRService.Callbacks, View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Set true when the service connects and false when it disconnects.
     */
    private boolean mBound = false;

    /**
     * The adapter holds this same list object, so it must be changed in place (clear and add)
     * rather than reassigned, or the screen would keep showing the old list.
     */
    List<ChatUser> chatUserList;
    private UserListAdapter adapter;

    /**
     * The anonymous ServiceConnection uses this reference to hand the activity to the service; the
     * cast at registration works because this class implements SignalRService.Callbacks.
     */
    private final Context mContext = this;

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.registerClient((SignalRService.Callbacks) mContext);
            // The activity is registered before the list is requested, so the reply arriving
            // through updateClient has a receiver.
            mService.getuserList();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    private SignalRService mService;

    ListView listView;
    ImageView imgBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list);

        listView = findViewById(R.id.list);
        chatUserList = new ArrayList<>();

        getFragmentManager();

        adapter = new UserListAdapter(getApplicationContext(), chatUserList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(UserChattingActivity.this, ChatActivity.class);
                // The tapped user's id is passed as a string under the extra key "message"; the
                // empty-string concatenation does the conversion.
                intent.putExtra("message", "" + chatUserList.get(position).getUserId());
                startActivity(intent);

            }
        });

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SignalRService.class);
        // Binding is asynchronous, so mService stays null until onServiceConnected runs;
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Lets go of the service bound in onCreate and of its callback to this screen.
        if (mService != null) {
            // The callback is removed before unbinding, while the service reference is still
            // usable.
            mService.unregisterClient(this);
            unbindService(mConnection);
        }
        super.onDestroy();
    }

    @Override
    public void updateClient(JsonElement data) {

        Gson gson = new Gson();

        Log.d("data", "" + data.toString());

        try {
            JsonObject jsonResponseObj = data.getAsJsonObject();

            // "M" carries the hub method name and "A" its argument array; payloads without "M" are
            // ignored.
            JsonElement method = jsonResponseObj.get("M");
            if (method != null) {
                // toString on a JSON string keeps its quotes, so the method value
                // pushChatMsgToClient prints as "\"pushChatMsgToClient\"", which is why the
                // literals include escaped quotes.
                if (method.toString().equalsIgnoreCase("\"pushChatMsgToClient\"")) {
                    JsonArray args = jsonResponseObj.getAsJsonArray("A");
                    // Only the first argument is read; a non-object there throws
                    // ClassCastException, which the catch below handles.
                    JsonObject message = (JsonObject) args.get(0);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext())
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    .setContentTitle(message.get("FromUserFullName").getAsString())
                                    .setContentText(message.get("MessageTxt").getAsString());

                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each new message replace the previous notification
                    // instead of stacking a new one.
                    mNotifyMgr.notify(1, mBuilder.build());
                } else if (method.toString().equalsIgnoreCase("\"pushUserToClient\"")) {

                    JsonArray args = jsonResponseObj.getAsJsonArray("A");

                    JsonObject reply = (JsonObject) args.get(0);
                    JsonArray result = reply.getAsJsonArray("Result");

                    // The list is emptied first so the reply fully replaces it; entries are added
                    // in server order, duplicates included.
                    chatUserList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        ChatUser chatUser = gson.fromJson(result.get(i), ChatUser.class);
                        chatUserList.add(chatUser);
                    }
                    adapter.notifyDataSetChanged();
                    Log.d("a", "" + chatUserList.size());
                } else if (method.toString().equalsIgnoreCase("\"userListUpdateNotification\"")) {
                    // This asks for the whole list again; the reply returns as pushUserToClient
                    // and refills the list in the branch above.
                    mService.getuserList();
                }
            }
        } catch (RuntimeException ex) {
            // Malformed payloads, such as missing fields (NullPointerException) or wrong JSON
            // types (IllegalStateException or ClassCastException), are logged and dropped without
            // updating the screen.
            Log.e("updateClient", ex.toString());
        }
    }
}
