/*
 * Shows the open tasks of one vehicle in a list and opens FragmentMain for the task the user taps.
 * onCreateView reads the "VID" argument, builds a LoginApi client and sets the click handler.
 * onResume then calls GetTaskDetail, which needs loginApi, so onCreateView must run first, as the
 * fragment lifecycle ensures. GetTaskDetail enqueues the request and, on a successful reply, swaps
 * both the tasks field and the adapter. The progress dialog is hidden on a 200 reply, a parse
 * error, a 401 and a network failure; other status codes leave it as it is.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.altevel.trackingworld.Interface.LoginApi;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.FragmentMain;
import com.altevel.trackingworld.adapter.CustomAdapter;
import com.altevel.trackingworld.model.TaskRsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The list rows, the click extras and the adapter all come from the tasks field, which only a
 * successful load replaces.
 */
public class FragmentTaskList extends Fragment {

    ListView lv;
    TaskRsModel generalItem;
    String vehicleId;
    List<TaskRsModel.Result> tasks;
    LoginApi loginApi;
    CustomAdapter adapter;
    FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_task_list, container, false);
        lv = rootView.findViewById(R.id.listView);

        fragmentManager = getActivity().getSupportFragmentManager();
        // The fragment must be created with an arguments Bundle that holds "VID"; getArguments()
        // returns null when none was set, and this line would then throw.
        vehicleId = getArguments().getString("VID");
        // Starts empty, so the list has no rows and no clicks until the first successful load
        // replaces it.
        tasks=new ArrayList<>();

        // Each of connect, read and write may take up to 80 seconds before the call fails into
        // onFailure.
        OkHttpClient okHttpClient =
                new OkHttpClient().newBuilder()
                        .connectTimeout(80, TimeUnit.SECONDS)
                        .readTimeout(80, TimeUnit.SECONDS)
                        .writeTimeout(80, TimeUnit.SECONDS)
                        .build();


        // Gson turns the JSON reply into TaskRsModel, so the field names there must match the
        // server's keys.
        loginApi = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginApi.class);



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), FragmentMain.class);
                // position indexes tasks, the same list given to the adapter, so the tapped row
                // and the extra always match. "pos" is always "1" from this screen.
                i.putExtra("data",tasks.get(position));
                i.putExtra("pos","1");
                startActivity(i);
            }
        });

        return rootView;
    }


    // Loads on every resume, so a task whose status changed in FragmentMain moves to its tab.
    @Override
    public void onResume() {
        super.onResume();
        GetTaskDetail();
    }

    /**
     * Runs asynchronously: it returns at once, and the list changes later in onResponse.
     */
    public void GetTaskDetail() {
        // Sends the stored auth string from preference file "Auth_Details" (empty if missing), the
        // vehicle id and one comma-separated status filter. Tasks in any other status are not
        // requested.
        Call<TaskRsModel> call = loginApi.getTasksByLoginId(
                CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), vehicleId,"Accepted,Started,OnHold,InProgress,OnResume",0L);
        call.enqueue(new Callback<TaskRsModel>() {
            @Override
            public void onResponse(Call<TaskRsModel> call, Response<TaskRsModel> response) {
                Log.d("Response City Applied", "" + response.code());
                // Only a 200 reply is parsed; a 401 only hides the dialog.
                if (response.code() == 200) {
                    // A null body or a null error message throws inside this block and ends in the
                    // "ERROR IN PARSING" toast.
                    try {
                        generalItem = response.body();
                        Log.d("Response", "" + generalItem.getResult());

                        // The match ignores case. Any other message is the server's error, shown as it is.
                        if (generalItem.getErrorMsg().equalsIgnoreCase("Success")) {
                            // The same list goes to the adapter on the next line, so a row's
                            // position picks the matching task on click.
                            tasks=generalItem.getResult();
                            adapter=new CustomAdapter(getActivity(),generalItem.getResult());
                            lv.setAdapter(adapter);

                        } else {
                            CommonMethods.showToast(generalItem.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                        CommonMethods.hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.showToast("ERROR IN PARSING",Toast.LENGTH_SHORT);
                        CommonMethods.hideProgressDialog();
                    }
                } else if (response.code() == 401) {
                    CommonMethods.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<TaskRsModel> call, Throwable t) {
                // The failure is only logged; the user sees no message and the old list stays on
                // screen.
                Log.i("Response", "" + "onFailure" + " Message: " + "at" + "    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }


        });

    }
}
