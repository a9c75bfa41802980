/*
 * Shows one chat thread fetched from the server and lets the back image close it. onCreateView
 * finds the views, builds a Retrofit client with 80-second timeouts and a Gson converter, binds an
 * empty ChatAdapter, then calls getmessages with the id taken from the arguments. getmessages
 * sends that id with the stored auth token, and its callback swaps in the server's result list
 * behind a new adapter. A progress dialog is shown before the request and hidden on success, on a
 * parsing error and on failure.
 */
package com.altevel.trackingworld.fragment;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.altevel.trackingworld.Interface.SingleChatInterface;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.adapter.ChatAdapter;
import com.altevel.trackingworld.model.SingleMsgModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatFragment extends Fragment implements View.OnClickListener {
    ListView listView;
    private ChatAdapter adapter;
    ImageView imgBackPress;
    /**
     * Starts empty and is replaced, not filled, by a successful response, so the adapter made in
     * onCreateView never holds the server's data.
     */
    ArrayList<SingleMsgModel.Result> list;
    SingleChatInterface singleChatInterface;


    private boolean mBound = false;

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    EditText  editText;
    Button submit;
    private String userId;

    public ChatFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        listView = view.findViewById(R.id.list);
        submit = view.findViewById(R.id.submit);
        editText = view.findViewById(R.id.msg);
        imgBackPress = view.findViewById(R.id.imgBackPress);
        imgBackPress.setOnClickListener(this);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        list = new ArrayList<>();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Must exist before getmessages runs, which is why it is created before the call below.
        singleChatInterface = retrofit.create(SingleChatInterface.class);

        // The "message" argument carries the id that getmessages sends as the request's second
        // parameter.
        userId = getArguments().getString("message");

        adapter = new ChatAdapter(getActivity(),list);
        listView.setAdapter(adapter);


        // The list shows empty until the asynchronous response arrives.
        getmessages(userId);

        return view;
    }


    private void getmessages(String userId) {
      CommonMethods.showProgressDialog(getActivity());
        // The token comes from the "Auth_Type_And_Token" preference, or "" if it is unset. enqueue
        // returns at once, and Retrofit runs the callbacks on the main thread.
        singleChatInterface.getmsgs(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""),userId).enqueue(new Callback<SingleMsgModel>() {
            @Override
            public void onResponse(Call<SingleMsgModel> call, Response<SingleMsgModel> response) {
                Log.d("Response", response.message());
                try {
                    // body() is null for an error status, and the NullPointerException that
                    // follows lands in the catch below. A result list that is not an ArrayList
                    // also ends up there.
                    SingleMsgModel chatmsg = response.body();
                    list = (ArrayList<SingleMsgModel.Result>) chatmsg.getResult();
                    // A new adapter is needed because list now points to a different object than
                    // the one the old adapter holds.
                    adapter = new ChatAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", 0);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<SingleMsgModel> call, Throwable t) {
                // A failure is logged and shown to the user.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
                CommonMethods.showToast("FAILED" + t.getMessage(), 0);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackPress:
                // Only a fragment added under the tag "Chat" is found; otherwise the click does
                // nothing. commit schedules the removal rather than applying it at once.
                if (getFragmentManager().findFragmentByTag("Chat") != null) {
                    Fragment f = getFragmentManager().findFragmentByTag("Chat");
                    android.app.FragmentManager fragmentManager = getFragmentManager();

                    fragmentManager.beginTransaction().remove(f).commit();
                }
                break;

        }
    }
}
