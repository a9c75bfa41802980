/*
 * Runs a one-to-one chat with the user named by the launching intent's "message" extra. onCreate
 * builds a Retrofit client and calls getmessages, which loads the history, installs a new adapter
 * over the returned list, and only then binds SignalRService. Once connected, mConnection
 * registers this activity for service callbacks and asks for the user list. updateClient then
 * handles pushed frames, appending chat messages to the shared list and posting a notification.
 * Sending does nothing until the binding exists, and onDestroy unregisters and unbinds.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.altevel.trackingworld.Interface.SingleChatInterface;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.adapter.ChatAdapter;
import com.altevel.trackingworld.model.ChatUser;
import com.altevel.trackingworld.model.CustomMessage;
import com.altevel.trackingworld.model.SingleMsgModel;
import com.altevel.trackingworld.services.SignalRService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatActivity extends AppCompatActivity implements  SignalRService.Callbacks {
    ImageView imgBackPress;
    SingleChatInterface singleChatInterface;
    private ChatAdapter adapter;
    ListView listView;
    EditText editText;
    Button submit;
    /**
     * Backs the chat adapter; it is replaced by the server's list once history loads, and pushed
     * messages are appended to that replacement.
     */
    ArrayList<SingleMsgModel.Result> list;
    private String toUser;
    private SignalRService mService;
    /**
     * Set true on connect and false on disconnect; the send button checks it together with
     * mService.
     */
    private boolean mBound = false;
    ArrayList<CustomMessage> customMessages;
    List<ChatUser> chatUserList;
    /**
     * Collects the FromUserName of every entry in each pushUserToClient frame; repeated pushes
     * append the same names again.
     */
    List<String> chatUserstrings;
    public ChatActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_fragment);
        customMessages=new ArrayList<>();
        chatUserList = new ArrayList<>();
        chatUserstrings = new ArrayList<>();

        listView=findViewById(R.id.list);
        submit=findViewById(R.id.submit);
        editText=findViewById(R.id.msg);

        listView.setDividerHeight(0);
        listView.setDivider(null);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is bound only after the message history has loaded
                if (!mBound || mService == null) {
                    return;
                }
                mService.sendMessage_To(editText.getText().toString(), toUser);
                editText.getText().clear();
            }
        });
        list=new ArrayList<>();
        // All three timeouts are 80 seconds, so a stalled history request can keep the progress
        // dialog up for 80 seconds or more before onFailure hides it.
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        // Gson conversion means SingleMsgModel is built from the JSON body returned under
        // LOGIN_BASE_URL.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build();
        singleChatInterface = retrofit.create(SingleChatInterface.class);
        // toUser names both the user whose history is fetched and the recipient of sent messages.
        toUser=getIntent().getStringExtra("message");
        // Starts with an empty adapter so the list view has one before the history arrives;
        // getmessages later replaces both list and adapter.
        adapter=new ChatAdapter(getApplicationContext(),list);
        listView.setAdapter(adapter);
        getmessages(toUser);
    }

    @Override
    protected void onDestroy() {
        // Lets go of the service bound once the history loaded, and of its callback to this screen.
        if (mService != null) {
            mService.unregisterClient(this);
            unbindService(mConnection);
        }
        super.onDestroy();
    }


    @Override
    public void updateClient(JsonElement data) {
        Log.d("data",""+data.toString());
        // A missing field or a non-object element throws a RuntimeException, which the catch below
        // logs, and that push is dropped.
        try {
            JsonObject jsonObject = data.getAsJsonObject();
            JsonElement method = jsonObject.get("M");
            if (method!=null) {
                // toString keeps the JSON quotes, so an M value of pushChatMsgToClient yields the
                // text "pushChatMsgToClient" with quotes, which is why each comparison includes
                // them.
                if (method.toString().equalsIgnoreCase("\"pushChatMsgToClient\"")) {


                    // A is the argument array; only its first element is read, and a non-object
                    // there fails the cast and is logged by the catch.
                    JsonArray args = jsonObject.getAsJsonArray("A");
                    JsonElement aElement = args.get(0);
                    JsonObject object = (JsonObject) aElement;
                    SingleMsgModel.Result objResult = new SingleMsgModel.Result();
                    // The replace strips the JSON quotes. For IsSentByYou, "true" (any case) gives
                    // true and any other text gives false. The text is read as the string it holds,
                    // with its own quotes and line breaks.
                    objResult.setMessageSentOn(object.get("MessageSentOn").toString().replace("\"", ""));
                    objResult.setIsSentByYou( Boolean.valueOf(object.get("IsSentByYou").toString().replace("\"", "")));
                    objResult.setMessageTxt(object.get("MessageTxt").getAsString());
                    // The service is bound only after history loads, so by now list is the
                    // server-provided list backing the current adapter.
                    list.add(objResult);
                    listView.smoothScrollToPosition(list.size()-1);
                    listView.setSelection(list.size()-1);
                    adapter.notifyDataSetChanged();
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(object.get("FromUserFullName").getAsString())
                            .setContentText(object.get("MessageTxt").getAsString());


                    NotificationManager mNotificationManager;
                    mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // The fixed id 1 makes each new message notification replace the previous one
                    // instead of stacking.
                    mNotificationManager.notify(1, mBuilder.build());


                } else if (method.toString().equalsIgnoreCase("\"pushUserToClient\"")) {

                    Gson gson = new Gson();
                    JsonArray args = jsonObject.getAsJsonArray("A");
                    JsonElement aElement = args.get(0);
                    JsonObject object = (JsonObject) aElement;
                    // Each Result entry is parsed as SingleMsgModel.Result only to read its
                    // FromUserName.
                    JsonArray results = object.getAsJsonArray("Result");
                    for (int i = 0; i < results.size(); i++) {
                        JsonElement element = results.get(i);
                        SingleMsgModel.Result user = gson.fromJson(element, SingleMsgModel.Result.class);
                        chatUserstrings.add(user.getFromUserName());
                    }

                    // The chat list itself is unchanged in this branch; the refresh and scroll
                    // only keep the view at its last row.
                    adapter.notifyDataSetChanged();
                    listView.smoothScrollToPosition(list.size() - 1);
                    listView.setSelection(list.size()-1);
                } else if (method.toString().equalsIgnoreCase("\"userListUpdateNotification\"")) {

                }
            }
        }catch (RuntimeException e){
            Log.e("updateClient", e.toString());
        }



    }

    /**
     * Bound in getmessages after a successful load; on connect it stores the service, registers
     * this activity to receive updateClient calls and requests the user list.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to SignalRService, cast the IBinder and get the service instance
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;

            mService.registerClient(ChatActivity.this);
            mService.getuserList();

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; mService stays set, so onDestroy still unregisters and
            // unbinds.
            mBound = false;
        }
    };
    /**
     * Fetches the conversation with strToUserName, passing the stored auth preference as the first
     * argument; the progress dialog stays up until either callback hides it.
     */
    private void getmessages(final String strToUserName) {
        CommonMethods.showProgressDialog(this);
        String authToken = CommonMethods.getStringPreference(this, "Auth_Details", "Auth_Type_And_Token", "");
        Call<SingleMsgModel> call = singleChatInterface.getmsgs(authToken,strToUserName);
        call.enqueue(new Callback<SingleMsgModel>() {
            @Override
            public void onResponse(Call<SingleMsgModel> call, Response<SingleMsgModel> response) {
                Log.d("Response", response.message());
                try {
                    SingleMsgModel item = response.body();
                    // A null body throws here and a result list that is not an ArrayList fails the
                    // cast; either way the catch shows a toast and the service is not bound, so
                    // sending stays disabled.
                    list=(ArrayList<SingleMsgModel.Result>)item.getResult();
                    // A fresh adapter over the new list replaces the one from onCreate, because
                    // that one was built over the earlier empty list.
                    adapter=new ChatAdapter(ChatActivity.this,list);
                    listView.setAdapter(adapter);
                    CommonMethods.hideProgressDialog();
                    Intent intent = new Intent();
                    intent.setClass(ChatActivity.this, SignalRService.class);
                    // Binding only here, after the history is shown, is what enables sending and
                    // live pushes.
                    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<SingleMsgModel> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }

}
