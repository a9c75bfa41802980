/*
 * Loads the signed-in user's favourite vehicles from the server and lists the unit entries in a
 * ListView. onCreate builds a Retrofit client with 80-second timeouts and Gson parsing, then calls
 * getVehiclesList. Its asynchronous callback fills the lists and attaches the adapter on success.
 * The auth token comes from shared preferences under Auth_Details, and each callback path hides
 * the shared progress dialog.
 */
package com.altevel.trackingworld.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altevel.trackingworld.Interface.Auth;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.adapter.SearchVehicalAdapter;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.TestModel;
import com.altevel.trackingworld.model.TreeModel;
import com.altevel.trackingworld.model.VehicleStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavVehicalActivity extends AppCompatActivity {
    Bundle bundle;
    private ListView lv;
    List<TestModel> object_store;
    List<TestModel> object_store2;
    private TreeModel generalItem;
    List<Object> obj;
    List<VehicleStatus.ItemsList> vehicleStatuses;
    List<TreeModel.Result> search_obj;
    SearchVehicalAdapter adapter;
    DBHelper dbHelper;
    Auth auth_service;
    GetMarkerPoint getMarkerPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_frag);
        object_store = new ArrayList<>();
        object_store2 = new ArrayList<>();
        lv = findViewById(R.id.list_view);
        obj = new ArrayList<>();
        vehicleStatuses = new ArrayList<>();
        search_obj = new ArrayList<>();
        // Connect, read and write each time out after 80 seconds, so a stalled request reaches
        // onFailure only after that long.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(80, TimeUnit.SECONDS).readTimeout(80, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS).build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                .build();

        auth_service = retrofit.create(Auth.class);
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);

        getVehiclesList();

    }

    private void getVehiclesList() {

        // The stored token, with its type, is the only argument; a missing preference sends an
        // empty string.
        Call<TreeModel> call = auth_service.getUserFavouriteVehicles(CommonMethods.getStringPreference(getApplicationContext(), "Auth_Details", "Auth_Type_And_Token", ""));
        call.enqueue(new Callback<TreeModel>() {
            @Override
            public void onResponse(Call<TreeModel> call, Response<TreeModel> response) {
                Log.d("Response", response.message());
                // A null body, as Retrofit gives on an error status, makes getIsValid throw inside
                // the try, so that case ends in the ERROR IN PARSING toast.
                generalItem = response.body();
                try {
                    if (generalItem.getIsValid()) {
                        for (int i = 0; i < generalItem.getResult().size(); i++) {
                            // Every result, unit or folder, becomes a TestModel with the folder
                            // icon, in server order.
                            object_store.add(new TestModel(false, generalItem.getResult().get(i).getId(), generalItem.getResult().get(i).getParent(), generalItem.getResult().get(i).getText(), R.string.ic_folder));

                            // Only units are listed for searching
                            if (generalItem.getResult().get(i).getLiAttr().getValue().equalsIgnoreCase("Unit")) {
                                search_obj.add(generalItem.getResult().get(i));
                            }

                        }
                        // The adapter receives only the filtered search_obj; for example, three
                        // results with one marked Unit show a single row.
                        adapter = new SearchVehicalAdapter(getApplicationContext(), search_obj);
                        lv.setAdapter(adapter);
                        Log.e("testing Excep", "e.getMessage()");

                    } else {
                        CommonMethods.showToast("Failed in response", Toast.LENGTH_SHORT);

                    }
                    // Both the valid and the invalid branch reach this, and the catch below hides
                    // the dialog as well.
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("testing Excep", e.getMessage());
                    CommonMethods.showToast("ERROR IN PARSING\n" + e.getMessage(), Toast.LENGTH_SHORT);


                    CommonMethods.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<TreeModel> call, Throwable t) {
                // A network error or timeout only logs and hides the dialog, and the list stays
                // empty.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });

    }
}
