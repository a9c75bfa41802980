/*
 * Shows the live status of a set of tracked vehicles in a list, with a spinner whose entries both
 * summarise counts and pick a filter. onCreateView reads the vehicle list passed in the arguments
 * under "TwId", joins their IMEIs and starts a request through a Retrofit client. The first load,
 * each spinner selection and the refresh menu item all end in GetVehicleStatus; they differ only
 * in the sortBy string they pass. The response callback turns each result row into a VStatus with
 * separate date and time strings and replaces the RecyclerView adapter. The spinner entries carry
 * the counts from the first successful response only, guarded by fillSpinner.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.Interface.GetVehiclesStatus;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.adapter.VStatusRecyclerAdapter;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.Notification;
import com.altevel.trackingworld.model.VStatus;
import com.altevel.trackingworld.model.VehicleStatus;
import com.altevel.trackingworld.model.VehiclesStatusModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Listens to its own spinner, and each selection sends a new request, so the spinner works as a
 * filter rather than a plain label.
 */
public class VStatusFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Bundle bundle;
    ImageView imgBackPress;
    /**
     * Starts true and is set false once the first successful response fills the spinner, so later
     * responses keep the original totals in the labels.
     */
    Boolean fillSpinner = true;
    List<String> categories;
    Spinner spinner;
    /**
     * Only the refresh menu action uses this field; the other paths build their IMEI string in a
     * local.
     */
    String imeis;
    /**
     * Rebuilt from scratch on every response and handed to a new adapter, so rows from earlier
     * calls never pile up.
     */
    List<VStatus> vehiclesStatusModels;
    /**
     * Read again from the arguments each time it is needed rather than kept from onCreateView.
     */
    List<VehicleStatus.ItemsList> object;
    Map<String, String> map;
    GetVehiclesStatus getVehiclesStatus;
    /**
     * df and formatter_startD parse the time and date halves of each record timestamp and are
     * reused across responses, while the output formatters are created per row.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat formatter_startD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Registering for the options menu here makes the host call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    public VStatusFragment() {
        setHasOptionsMenu(true);
    }

    public static VStatusFragment newInstance() {
        return new VStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.frag_vehicle_status, container, false);
        // Null when the fragment was created without arguments, as newInstance does; every request
        // path checks it and shows a toast instead of querying.
        bundle = getArguments();
        imgBackPress = rootview.findViewById(R.id.imgBackPress);
        mRecyclerView = rootview.findViewById(R.id.vStatus_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The database is read here only to log stored notifications; nothing from it reaches the
        // list.
        DBHelper db = new DBHelper(getActivity());

        List<Notification> allNotifications = db.getAllNotifications();
        for (Notification notification : allNotifications) {
            String log = "Title: " + notification.getTitle() + " ,message: " + notification.getMessage() +
                    " ,Phone: " + notification.getDate();
            Log.d("db return ", log);
        }
        // Connect, read and write each get 80 seconds, so a stalled request can keep the progress
        // dialog visible that long.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        // The service is created once per view and reused by every GetVehicleStatus call.
        getVehiclesStatus = retrofit.create(GetVehiclesStatus.class);


        if (bundle != null) {
            object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
            String imei = "";
            // Each IMEI is prefixed by a comma, so the joined string starts with one: IMEIs A and
            // B give ",A,B", and an empty list gives "" while the request still goes out.
            for (int i = 0; i < object.size(); i++) {
                imei += "," + object.get(i).getIMEI();
            }
            // The first load always uses sortBy "ALL"; without a connection nothing is sent and
            // the list stays empty.
            if (CommonMethods.isNetworkAvailable(getActivity()))
                GetVehicleStatus(imei, "ALL");
            else
                Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();

        } else
            Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();

        imgBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal only happens when the fragment was added with the tag "VStatusFragment";
                // otherwise the click does nothing.
                Fragment fragment1 = getFragmentManager().findFragmentByTag("VStatusFragment");
                if (fragment1 != null) {
                    getFragmentManager().beginTransaction().remove(fragment1).commit();
                }

            }
        });
        // The spinner has no adapter until the first successful response, so no selection events
        // arrive before then.
        spinner = rootview.findViewById(R.id.spinner2);
        spinner.setOnItemSelectedListener(this);
        return rootview;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // ArrayAdapter uses the position as the item id, so ids 0 to 4 match the five labels built
        // in the response handler: 0 sends "ALL", 1 "IGION", 2 "IGIOFF", 3 "SV" and 4 "NR".
        // Reordering those labels means changing this mapping as well.
        if (spinner.getSelectedItemId() == 0) {
            if (bundle != null) {
                object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                String imei = "";
                for (int j = 0; j < object.size(); j++) {
                    imei += "," + object.get(j).getIMEI();
                }
                if (CommonMethods.isNetworkAvailable(getActivity()))
                    GetVehicleStatus(imei, "ALL");
                else
                    Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();


            } else
                Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();
        } else if (spinner.getSelectedItemId() == 1) {
            if (bundle != null) {
                object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                String imei = "";
                for (int j = 0; j < object.size(); j++) {
                    imei += "," + object.get(j).getIMEI();
                }
                if (CommonMethods.isNetworkAvailable(getActivity()))
                    GetVehicleStatus(imei, "IGION");
                else
                    Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();
        } else if (spinner.getSelectedItemId() == 2) {
            if (bundle != null) {
                object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                String imei = "";
                for (int k = 0; k < object.size(); k++) {
                    imei += "," + object.get(k).getIMEI();
                }
                if (CommonMethods.isNetworkAvailable(getActivity()))
                    GetVehicleStatus(imei, "IGIOFF");
                else
                    Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();
        } else if (spinner.getSelectedItemId() == 3) {
            if (bundle != null) {
                object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                String imei = "";
                for (int m = 0; m < object.size(); m++) {
                    imei += "," + object.get(m).getIMEI();
                }
                if (CommonMethods.isNetworkAvailable(getActivity()))
                    GetVehicleStatus(imei, "SV");
                else
                    Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();
        } else if (spinner.getSelectedItemId() == 4) {
            if (bundle != null) {
                object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                String imei = "";
                for (int m = 0; m < object.size(); m++) {
                    imei += "," + object.get(m).getIMEI();
                }
                if (CommonMethods.isNetworkAvailable(getActivity()))
                    GetVehicleStatus(imei, "NR");
                else
                    Toast.makeText(getActivity(), "Please Check Your Connections...", Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(getActivity(), "Please Select Vehicles First...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a progress dialog, then posts the fixed filter map with the given vehicles and sortBy
     * and rebuilds the list from the answer. Only sortBy changes from call to call.
     */
    private void GetVehicleStatus(String twID, String sortBy) {
        // The dialog opened here is closed in every callback outcome: success, a non-"Success"
        // message, any thrown exception and a network failure.
        CommonMethods.showProgressDialog(getActivity());

        // A new map is built per call; only sortBy and TWID vary, and the other entries are fixed
        // values sent with every request.
        map = new HashMap<String, String>();
        map.put("nrBuffer", "385");
        map.put("eiBuffer", "1");
        map.put("svBuffer", "0");
        map.put("svLimit", "60");
        map.put("cdBuffer", "265");
        map.put("tttBuffer", "505");
        map.put("stvLimit", "25");
        map.put("dtvLimit", "25");
        // Sent as an empty string rather than left out of the map.
        map.put("GroupID", "");
        map.put("sortBy", sortBy);
        map.put("TWID", twID);
        Log.d("GetVehicleStatus", map.toString());

        // The stored token string is passed as-is; if none is stored, an empty string is sent.
        String authToken = CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", "");

        Call<VehiclesStatusModel> call = getVehiclesStatus.GetVehiclesStatus(authToken, map);
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // the views directly.
        call.enqueue(new Callback<VehiclesStatusModel>() {
            @Override
            public void onResponse(Call<VehiclesStatusModel> call, Response<VehiclesStatusModel> response) {
                try {
                    vehiclesStatusModels = new ArrayList<>();
                    // body() is null for a non-2xx response; the next line then throws, and the
                    // catch below turns that into the parsing toast.
                    VehiclesStatusModel statusModel = response.body();
                    Log.d("Response Status", "" + statusModel.getResult());
                    // Only an errorMsg equal to "Success", ignoring case, fills the list; any
                    // other message leaves the previous list on screen and shows a failure toast.
                    if (statusModel.getErrorMsg().equalsIgnoreCase("Success")) {

                        int size = statusModel.getResult().size();

                        // The spinner's summary entries are built only from the first response
                        if (fillSpinner) {
                            categories = new ArrayList<String>();
                            // Counts come from the first result row only; an empty result on the
                            // first success throws here, ends in the parsing toast and leaves
                            // fillSpinner true, so the next success tries again.
                            categories.add("Total Vehicle Devices                                        " + statusModel.getResult().get(0).getTotal());
                            categories.add("Vehicle Devices Currently Moving                   " + statusModel.getResult().get(0).getIgnitionOn());
                            categories.add("Vehicle Devices Currently Stopped                 " + statusModel.getResult().get(0).getIgnitionOff());
                            categories.add("Speed Violation                                                  " + statusModel.getResult().get(0).getSpeedViolation());
                            categories.add("No Activity Recorded                                         " + statusModel.getResult().get(0).getNotReporting());
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(dataAdapter);
                            fillSpinner = false;
                        }

                        for (int i = 0; i < size; i++) {
                            // The timestamp is expected as a date, "T", a time and an optional "+"
                            // offset: a value ending in "T08:05:09+hh:mm" gives the date before
                            // the T and the time "08:05:09". Without a "T", separated[1] throws
                            // and the whole response is reported as a parsing error.
                            String[] separated = statusModel.getResult().get(i).getRecordDateTime().split("T");
                            Log.d("Resp Date", separated[0]);
                            String[] separated1 = separated[1].split("\\+");
                            Date date = formatter_startD.parse(separated[0]);
                            SimpleDateFormat dateFormatter_date = new SimpleDateFormat("yyyy-MM-dd");
                            // parse reads only the leading HH:mm:ss, so trailing text such as
                            // fractional seconds after the split is ignored rather than causing a
                            // failure.
                            Date time = df.parse(separated1[0]);
                            SimpleDateFormat dateFormatter_time = new SimpleDateFormat("HH:mm:ss");
                            // Formatting back with the same patterns produces the zero-padded date
                            // and time strings that VStatus receives.
                            String recordDate = dateFormatter_date.format(date);
                            String recordTime = dateFormatter_time.format(time);
                            // Direction is converted with intValue; a null direction throws and
                            // fails the whole response, not just this row.
                            vehiclesStatusModels.add(new VStatus(
                                    statusModel.getResult().get(i).getAlias(),
                                    statusModel.getResult().get(i).getLocation(),
                                    recordTime,
                                    recordDate,
                                    String.valueOf(statusModel.getResult().get(i).getSpeed()),
                                    statusModel.getResult().get(i).getStatusType(),
                                    statusModel.getResult().get(i).getReason(),
                                    statusModel.getResult().get(i).getDirection().intValue()));
                        }
                        // Each success installs a new adapter instead of updating the existing
                        // one.
                        mAdapter = new VStatusRecyclerAdapter(vehiclesStatusModels);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        CommonMethods.showToast("Failed in response", Toast.LENGTH_SHORT);
                    }
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    CommonMethods.hideProgressDialog();
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<VehiclesStatusModel> call, Throwable t) {
                // A network failure is logged and shown, and closes the dialog.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
                CommonMethods.showToast("" + t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the host menu, so only the view_point_menu
        // items appear while this fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.view_point_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Refresh always reloads with "ALL", whatever the spinner shows, and does not check
            // connectivity first, so an offline attempt ends in onFailure.
            case R.id.refresh:
                if (bundle != null) {
                    object = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");
                    imeis = "";
                    for (int j = 0; j < object.size(); j++) {
                        imeis += "," + object.get(j).getIMEI();
                    }
                    GetVehicleStatus(imeis, "ALL");
                } else
                    Toast.makeText(getActivity(), "Please Select Vehicles First", Toast.LENGTH_LONG).show();

                break;
        }
        // Returning true reports every item as handled here, including items other than refresh.
        return true;
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
