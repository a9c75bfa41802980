/*
 * Lists the user's favourite vehicles, filters them as text is typed, and opens TaskListActivity
 * for a tapped row. onCreateView wires the row click and the search watcher, builds Retrofit Auth
 * and GetMarkerPoint services with 80-second timeouts, and calls getVehiclesList. That call keeps
 * only result entries whose attribute value is "Unit", appends them to search_obj, and only then
 * creates the adapter the watcher waits for. The click handler reads the same search_obj by
 * position. UpdateMyVehicle posts one vehicle id and reports the outcome in a toast without
 * touching the list.
 */
package com.altevel.trackingworld.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.altevel.trackingworld.Interface.Auth;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.TaskListActivity;
import com.altevel.trackingworld.adapter.FavVehicleAdapter;
import com.altevel.trackingworld.model.FavVehicleModel;
import com.altevel.trackingworld.model.TreeModel;
import com.altevel.trackingworld.model.VehicleStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavVehiclesFragment extends Fragment {

    private ListView lv;
    FavVehicleAdapter adapter;
    Auth auth_service;
    /**
     * Holds the latest response body; getVehiclesList and UpdateMyVehicle both overwrite it.
     */
    private TreeModel generalItem;
    List<VehicleStatus.ItemsList> vehicleStatuses;
    /**
     * Shared with the adapter and read by position in the click handler; filled only by
     * getVehiclesList.
     */
    List<FavVehicleModel> search_obj;
    GetMarkerPoint getMarkerPoint;
    EditText search;
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_frag, container, false);
        lv = view.findViewById(R.id.list_view);
        search = view.findViewById(R.id.edit_search_fav);


        vehicleStatuses = new ArrayList<>();
        search_obj = new ArrayList<>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position indexes search_obj directly. The row's tag must be the adapter's
                // PlanetViewHolder for the cast to succeed, and its checkbox is set to match the
                // toggled flag.
                final FavVehicleModel item = search_obj.get(position);
                item.toggleChecked();
                FavVehicleAdapter.PlanetViewHolder viewHolder = (FavVehicleAdapter.PlanetViewHolder) view.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
                Toast.makeText(getActivity(), search_obj.get(position).getName() + search_obj.get(position).getId(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), TaskListActivity.class);
                // The vehicle's id travels as the "data" extra; the toast before it shows the name
                // and id run together.
                intent.putExtra("data", search_obj.get(position).getId());
                startActivity(intent);


            }
        });
        // Capture Text in EditText
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // An empty box brings the whole list back. adapter stays null until the
                // list arrives, and text typed before then filters nothing.
                if (adapter != null) {

                    // Lowercased with the default locale before filtering.
                    String text = search.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            }
        });

        // HTTP Client Builder for Timeout
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        // Retrofit Client build
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // GetService Services
        auth_service = retrofit.create(Auth.class);
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);
        // The request starts as soon as the view exists, and the list is empty until it answers.
        getVehiclesList();

        return view;
    }

    /**
     * Asks for the favourites with the stored token and builds the list from the answer. A body
     * whose isValid is false gives a toast and leaves the list alone.
     */
    private void getVehiclesList() {
        auth_service.getUserFavouriteVehicles(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", "")).enqueue(new Callback<TreeModel>() {
            @Override
            public void onResponse(Call<TreeModel> call, Response<TreeModel> response) {
                Log.d("Response", response.message());
                // body() is null for an error status; the exception on getIsValid then goes to the
                // catch below.
                generalItem = response.body();
                try {
                    if (generalItem.getIsValid()) {
                        // Entries whose attribute values are "Unit", "unit" and "Group" keep the
                        // first two, since equalsIgnoreCase ignores case. An entry with a null
                        // attribute throws into the catch.
                        for (int i = 0; i < generalItem.getResult().size(); i++) {
                            if (generalItem.getResult().get(i).getLiAttr().getValue().equalsIgnoreCase("Unit")) {
                                // The entry's text becomes the name and its id the id; every
                                // vehicle starts unchecked.
                                search_obj.add(new FavVehicleModel(generalItem.getResult().get(i).getText(), generalItem.getResult().get(i).getId(), false));
                            }
                        }
                        adapter = new FavVehicleAdapter(getActivity(), search_obj);
                        lv.setAdapter(adapter);
                        Log.e("testing Excep", "e.getMessage()");
                    } else {
                        CommonMethods.showToast("Failed in response", 0);
                    }
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("testing Excep", e.getMessage());
                    CommonMethods.showToast("ERROR IN PARSING" + "\n" + e.getMessage(), 0);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TreeModel> call, Throwable t) {
                // Unlike a parse error, a network failure only logs and hides the dialog; the user
                // sees no toast.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();

            }
        });
    }

    /**
     * Posts one vehicle id with the stored token. A valid body gives a success toast, an invalid
     * one a failure toast, and a null body the parsing-error toast via the catch.
     */
    private void UpdateMyVehicle(String id) {
        auth_service.updateMyVehicle(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), id).enqueue(new Callback<TreeModel>() {
            @Override
            public void onResponse(Call<TreeModel> call, Response<TreeModel> response) {
                Log.d("Response", response.message());
                generalItem = response.body();
                try {
                    if (generalItem.getIsValid()) {
                        CommonMethods.showToast("Vehicle Update Successfully", 0);
                    } else {
                        CommonMethods.showToast("Failed in response", 0);
                    }

                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("testing Excep", e.getMessage());
                    CommonMethods.showToast("ERROR IN PARSING" + "\n" + e.getMessage(), 0);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TreeModel> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();

            }
        });
    }
}
