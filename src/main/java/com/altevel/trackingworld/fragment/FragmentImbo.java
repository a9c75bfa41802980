/*
 * Shows a form for sending a PIN-protected command to one unit and lists the commands already sent
 * to it. onCreateView binds the views, takes the title, "VName" and "VID" from the arguments,
 * builds the Retrofit service and posts the first history load to run after the view is returned.
 * The radio buttons set commandId; Submit goes through validateData, which sends the PIN, unit id
 * and commandId and, on a valid result, reloads the history through SentUnit. A swipe down reruns
 * SentUnit via onRefresh, and Cancel or back removes the fragment from full_container. SentUnit's
 * callbacks own the refresh spinner and stop it on every outcome.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altevel.trackingworld.Interface.CityExitInt;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.adapter.CustomAdapter_Imbi;
import com.altevel.trackingworld.model.ImmobiModel;
import com.altevel.trackingworld.model.SentUnitModel;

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
 * This fragment is its own click and refresh listener, so onClick tells the buttons and radios
 * apart by view id.
 */
public class FragmentImbo extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView txtTopBar;
    private CityExitInt service;
    private SwipeRefreshLayout swipeRefreshLayout;
    CustomAdapter_Imbi adapter_imbi;
    ListView list;
    Bundle bundle;
    /**
     * Shown until the "title" argument is read in onCreateView, which falls back to the same text.
     */
    String strTopBar = "IMMOBI";
    ImageView imgBackPress;
    private TextView Vehicle_name;
    /**
     * Filled only by SentUnit, which clears and refills it on each valid load before handing it to
     * a new adapter.
     */
    List<SentUnitModel.Result> listObject;
    public EditText eTxtPin, eTxtComments;
    private RadioButton radioArm, radioDisArm;
    /**
     * Taken from "VID" and sent both with the history request and with each command.
     */
    String unitId = "";
    /**
     * Starts at 2, the value the arm radio sets, so a submit with no radio tapped sends 2; the
     * disarm radio sets 3.
     */
    int commandId =2;
    private Button btnCancel, btnSubmit;

    public static FragmentImbo newInstance() {
        return new FragmentImbo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bundle = getArguments();
        listObject = new ArrayList<>();
        View v = inflater.inflate(R.layout.fragment_imbo, container, false);
        txtTopBar = v.findViewById(R.id.txtTopbar);
        swipeRefreshLayout = v.findViewById(R.id.refresh);
        list = v.findViewById(R.id.listView);
        imgBackPress = v.findViewById(R.id.imgBackPress);
        imgBackPress.setOnClickListener(this);
        Vehicle_name = v.findViewById(R.id.vehicle_name);
        eTxtPin = v.findViewById(R.id.editTextPin);
        radioArm = v.findViewById(R.id.radioarm);
        radioDisArm = v.findViewById(R.id.radiodisarm);
        radioDisArm.setOnClickListener(this);
        radioArm.setOnClickListener(this);

        txtTopBar.setText(strTopBar);
        strTopBar = getArguments().getString("title", "IMMOBI");
        txtTopBar.setText(strTopBar);
        btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The post defers the first load until after onCreateView returns, so service, which is
        // created further down, is set before SentUnit uses it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is shown right away; the offline branch stops it again with no
                // request made.
                swipeRefreshLayout.setRefreshing(true);
                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    SentUnit();
                } else {
                    Toast.makeText(getActivity(), "Please Check Your Internet", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        Vehicle_name.setText(bundle.getString("VName"));
        unitId = bundle.getString("VID");
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        service = retrofit.create(CityExitInt.class);

        return v;
    }

    public void validateData() {
        // An empty PIN only shows a toast and sends nothing.
        if (eTxtPin.length() == 0 || eTxtPin.equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Enter Pin Code", Toast.LENGTH_SHORT).show();
        } else {
            if (eTxtPin != null) {

                String strPin = eTxtPin.getText().toString();
                // Sends the stored auth token, the unit id, the typed PIN and the commandId
                // current at the moment of submit.
                Call<ImmobiModel> call = service.sendUnitCommand(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), unitId, strPin, commandId);

                call.enqueue(new Callback<ImmobiModel>() {
                    @Override
                    public void onResponse(Call<ImmobiModel> call, Response<ImmobiModel> response) {

                        // Only a 200 answer gives feedback; other codes are only logged.
                        int code = response.code();
                        Log.d("Response Code", "" + code);
                        if (code == 200) {
                            ImmobiModel immobiModel = response.body();
                            System.out.println("Response is : " + immobiModel.toString());

                            // The toasts use the application's context, as the form may be left
                            // by now.
                            if (immobiModel.getIsValid()) {
                                CommonMethods.showToast("Successfully Submit", Toast.LENGTH_SHORT);
                                // After a valid result, the history is reloaded so the new command
                                // shows in the list, while the form is still shown.
                                if (getActivity() != null) SentUnit();
                            } else {
                                CommonMethods.showToast("Failed, Try Again.", Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ImmobiModel> call, Throwable t) {
                        Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                        CommonMethods.hideProgressDialog();
                    }
                });
                // This runs as soon as the call is queued, not when its answer arrives.
                CommonMethods.hideProgressDialog();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCancel:
                // The check looks for the "FragmentImbo" tag, but what gets removed is whatever
                // fragment currently sits in full_container.
                if (getFragmentManager().findFragmentByTag("FragmentImbo") != null) {

                    // DashboardActivity.open is re-enabled before the removal.
                    DashboardActivity.open.setEnabled(true);
                    Fragment fragment = getFragmentManager().findFragmentById(R.id.full_container);
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                }
                break;
            case R.id.btnSubmit:
                validateData();
                break;
            // Back does exactly what Cancel does.
            case R.id.imgBackPress:
                if (getFragmentManager().findFragmentByTag("FragmentImbo") != null) {

                    DashboardActivity.open.setEnabled(true);
                    Fragment fragment = getFragmentManager().findFragmentById(R.id.full_container);
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                }
                break;
            case R.id.radioarm:
                // commandId changes only when the tapped button ends up checked.
                if (radioArm.isChecked()) {
                     commandId = 2;
                }
                break;

            case R.id.radiodisarm:
                // Choosing disarm switches the value sent on the next submit to 3.
                if (radioDisArm.isChecked()) {
                    commandId = 3;
                }
                break;
            default:
                break;
        }
    }


    public void SentUnit() {
        // Set again here because onRefresh and the submit path call this method without it.
        swipeRefreshLayout.setRefreshing(true);
        // The numeric arguments after unitId are fixed and sent the same way on the first load,
        // after a submit and on each refresh.
        Call<SentUnitModel> call = service.SentUnit(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), unitId, 0, 0, 0, 50, 0, 50);
        call.enqueue(new Callback<SentUnitModel>() {
            @Override
            public void onResponse(Call<SentUnitModel> call, Response<SentUnitModel> response) {
                // the form was left before the answer came
                if (getActivity() == null) return;
                int code = response.code();
                Log.d("Response Code", "" + code);
                if (code == 200) {
                    SentUnitModel object = response.body();
                    System.out.println("Response is : " + object.toString());

                    // An invalid body leaves the old rows and shows a toast; the spinner stops on
                    // this path and on every other one below.
                    if (object.getIsValid()) {

                        // Replace the previous rows instead of appending duplicates on refresh
                        listObject.clear();
                        for (int i = 0; i < object.getResult().size(); i++) {
                            // Each row is copied into a new Result that keeps only its ID,
                            // added-on time, command type and status.
                            listObject.add(new SentUnitModel.Result(object.getResult().get(i).getID(), object.getResult().get(i).getAddedOn(), object.getResult().get(i).getCommandType(), object.getResult().get(i).getCommandStatus()));
                        }

                        // The adapter is rebuilt around the same listObject on every valid load.
                        adapter_imbi = new CustomAdapter_Imbi(getActivity(), listObject);
                        list.setAdapter(adapter_imbi);
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Failed, Try Again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Failed, Try Again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SentUnitModel> call, Throwable t) {
                // On a network failure the spinner stops and the rows already shown stay.
                Log.i("FAIL: ", "ON FAIL: " + t.getMessage());
                CommonMethods.hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Like the call in validateData, this runs right after the request is queued, before any
        // answer.
        CommonMethods.hideProgressDialog();
    }

    @Override
    public void onRefresh() {

        // Uses the same network check as the first load. With no network, a toast is shown
        // and the spinner stops; no request is made.
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            SentUnit();
        } else {
            Toast.makeText(getActivity(), "Please Check Your Internet", Toast.LENGTH_LONG).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
