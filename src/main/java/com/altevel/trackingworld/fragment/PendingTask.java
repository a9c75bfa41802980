/*
 * Lists the "Pending" tasks of one vehicle, whose ID arrives as the "VID" argument, and opens
 * FragmentMain for a tapped task. The view and Retrofit service are set up once in onCreateView;
 * GetTaskDetail runs on every onResume and replaces the list's adapter with the latest answer.
 * Clicks read from generalItem, the last response body kept by GetTaskDetail, so positions match
 * the rows that response put on screen.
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

public class PendingTask extends Fragment {
    ListView listView;
    LoginApi loginApi;
    String vehicleId;
/**
 * Last response body; the click listener reads the tapped task from it.
 */
TaskRsModel generalItem;
CustomAdapter adapter;
List<TaskRsModel.Result> tasks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cancel_task, container, false);
        listView=view.findViewById(R.id.task_cancel);
        tasks=new ArrayList<>();
        // The "VID" argument is required: without arguments getArguments returns null and this
        // line throws.
        vehicleId= getArguments().getString("VID");
        OkHttpClient objClient=new OkHttpClient.Builder().connectTimeout(80, TimeUnit.SECONDS).readTimeout(80, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS)
                .build();
        loginApi = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).client(objClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoginApi.class);




        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), FragmentMain.class);
                // The selected task object goes as "data", and "pos" is sent as the string "4",
                // not an int.
                intent.putExtra("data", generalItem.getResult().get(position));
                intent.putExtra("pos","4");
                startActivity(intent);

            }
        });
        return view;
    }

    // Loads on every resume, so a task whose status changed in FragmentMain moves to its tab.
    @Override
    public void onResume() {
        super.onResume();
        GetTaskDetail();
    }

    /**
     * Asks for this vehicle's tasks with the status "Pending" and 0L as the last argument, using
     * the saved auth header. Only a 200 reply whose error message is "Success", compared without
     * case, changes the list.
     */
    public void GetTaskDetail() {
        String userToken= CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", "");
        Call<TaskRsModel> call = loginApi.getTasksByLoginId(
                userToken,
                vehicleId,
                "Pending",
                0L
        );

        call.enqueue(new Callback<TaskRsModel>() {

            @Override
            public void onResponse(Call<TaskRsModel> call, Response<TaskRsModel> response) {
                Log.d("Response City Applied", ""+response.code());
                if (response.code() == 200) {
                    try {
                        // An empty 200 body gives null here, and the next line's call throws,
                        // which lands in the catch below.
                        generalItem = response.body();
                        Log.d("Response", ""+generalItem.getResult());

                        if (generalItem.getErrorMsg().equalsIgnoreCase("Success"))
                        {
                            tasks=generalItem.getResult();
                            // A new adapter replaces the old one on each load, so the list shows
                            // only the latest reply.
                            adapter=new CustomAdapter(getActivity(),generalItem.getResult());
                            listView.setAdapter(adapter);
                        }

                        else
                        {
                            // Any other message is the server's error, shown as it is.
                            CommonMethods.showToast(generalItem.getErrorMsg(),0);
                        }
                        CommonMethods.hideProgressDialog();
                    }

                    catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.showToast("ERROR IN PARSING",0);
                        CommonMethods.hideProgressDialog();
                    }


                }

                else if (response.code() == 401) {

                    CommonMethods.hideProgressDialog();
                }


            }

            @Override
            public void onFailure(Call<TaskRsModel> call, Throwable t) {
                Log.i("Response", "onFailure Message: at    " + t.getMessage());
                CommonMethods.hideProgressDialog();

            }

        });
    }
}
