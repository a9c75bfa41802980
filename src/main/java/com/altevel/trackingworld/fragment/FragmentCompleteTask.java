/*
 * Lists a vehicle's completed tasks and opens FragmentMain for the one tapped. onCreateView reads
 * the "VID" argument, creates the Retrofit service with 80-second timeouts and sets the row click
 * handler; onResume then runs GetTaskDetail on each return to the screen. GetTaskDetail asks for
 * tasks with status "Completed" using the stored auth token and, on a "Success" message, sets
 * tasks and a new adapter from the same result list. The click handler reads tasks by row position
 * and sends it with "pos" set to "2".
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

public class FragmentCompleteTask extends Fragment {


    CustomAdapter adapter;
    ListView listView;

    /**
     * Empty until the first successful load, then swapped whole for each new result list.
     */
    List<TaskRsModel.Result> tasks;
    /**
     * Taken from the "VID" argument and sent with every fetch.
     */
    String vehicleId;
    TaskRsModel generalItem;
    LoginApi loginApi;


    public FragmentCompleteTask() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_comp_task, container, false);
        listView = v.findViewById(R.id.task_complete);
        tasks = new ArrayList<>();
        Bundle bundle = getArguments();
        vehicleId = bundle.getString("VID");
        // All three timeouts are 80 seconds, so onFailure for a stalled call can take over a
        // minute.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(80, TimeUnit.SECONDS).readTimeout(80, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS).build();
        loginApi = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build().create(LoginApi.class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), FragmentMain.class);
                // On a successful response, tasks is replaced by the list the adapter shows, so
                // position indexes the visible rows. Before that there are no rows to tap.
                intent.putExtra("data", tasks.get(position));
                // "pos" travels as the string "2"; the cancelled-task list uses "3".
                intent.putExtra("pos", "2");
                startActivity(intent);
            }
        });
        return v;
    }

    // Loads on every resume, so a task whose status changed in FragmentMain moves to its tab.
    @Override
    public void onResume() {
        super.onResume();
        GetTaskDetail();
    }

    public void GetTaskDetail() {
        String authToken = CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", "");
        // Only the single status "Completed" is asked for; the final 0L argument is passed
        // unchanged.
        Call<TaskRsModel> call = loginApi.getTasksByLoginId(authToken, vehicleId, "Completed", 0L);
        // The call runs off the main thread, and Retrofit on Android posts the callbacks back to
        // it, so the views can be touched here.
        call.enqueue(new Callback<TaskRsModel>() {
            @Override
            public void onResponse(Call<TaskRsModel> call, Response<TaskRsModel> response) {
                Log.d("Response City Applied", "" + response.code());
                int code = response.code();
                if (code == 200) {
                    try {
                        generalItem = response.body();
                        Log.d("Response", "" + generalItem.getResult());
                        // Case is ignored in the match; any other message becomes a toast and the
                        // list keeps what it showed.
                        if (generalItem.getErrorMsg().equalsIgnoreCase("Success")) {
                            tasks = generalItem.getResult();
                            // Each load wraps the result in a new adapter instead of refreshing
                            // the old one.
                            adapter = new CustomAdapter(getActivity(), generalItem.getResult());
                            listView.setAdapter(adapter);

                        } else {
                            CommonMethods.showToast(generalItem.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                        CommonMethods.hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                        CommonMethods.hideProgressDialog();
                    }
                } else if (response.code() == 401) {
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TaskRsModel> call, Throwable t) {
                // The failure is logged and the dialog hidden; the rows already shown stay.
                Log.i("Response", "onFailure Message: at    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }
}
