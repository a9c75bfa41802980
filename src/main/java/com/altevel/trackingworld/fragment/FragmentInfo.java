/*
 * Shows a live status panel for one vehicle. The PointItem passed in the "vehicleStatus" argument
 * supplies an IMEI, which SendUnitId posts through a Retrofit GetMarkerPoint service. The first
 * item of the reply fills text views, a speedometer, a temperature row and, when the stored
 * feature flags allow it, a driver card. The reply also stores coordinates and a label that the
 * directions icon later hands to a map app through a geo URI. The refresh icon repeats the same
 * request, and the close icon removes this panel and the full-screen container from the fragment
 * manager.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.Utility.SpeedView;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.PointItem;
import com.altevel.trackingworld.model.VehicleStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentInfo extends Fragment {
    TextView txtLatLng, txtVehicleName, txtLocation, txtSpeed, txtdate_time, txtOdoMeter, dir, ign;
    TextView txtDriverName, txtCode, txtMobile, txtCnic, txtLicence, allowed,txtTemp;
    ImageView imgDriver, refresh_icon, cross_image, dirc_icon;
    SpeedView speedView;

    Bundle bundle;
    View rootView;
    PointItem vehicleStatus;
    GetMarkerPoint getMarkerPoint;
    /**
     * Coordinates of the last successful reply. They stay 0.0 until a reply with ErrorMsg
     * "Success" arrives, so the directions icon points at 0.0,0.0 before that.
     */
    double lat;
    double lng;
    /**
     * Static, so every FragmentInfo instance shares it, and it keeps the label of the last vehicle
     * loaded until a new reply overwrites it.
     */
    public static String mapLabel;
    RelativeLayout rlTemp;
    DBHelper dbHelper;
    /**
     * Feature flags read from DBHelper when the view is created; a value of "1" under
     * Driver_Information makes the driver card show.
     */
    HashMap<String, String> allowed_feature;
    Map<String, String> map;
    LinearLayout DriverInfo_layout;
    /**
     * Comma-separated solution type codes of the current item; only index 1 of the split array is
     * inspected.
     */
    String[] sol_type;
    String outpath;

    public static FragmentInfo newInstance() {
        return new FragmentInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Flags are loaded before any request is sent, so the response handler can consult them.
        dbHelper=new DBHelper(getActivity());
        allowed_feature = dbHelper.getAllowedFeatures();
        rootView = inflater.inflate(R.layout.vehicle_driver_info, null, false);
        bundle = getArguments();
        // Must run after rootView is inflated and before the listeners and the response handler
        // below touch the views it binds.
        Intialize();
        // The IMEI of this PointItem is read for the first request and on every refresh, so the
        // argument is needed in practice.
        if (bundle.containsKey("vehicleStatus")) {
            vehicleStatus = (PointItem) bundle.getSerializable("vehicleStatus");
        }
        dirc_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a URI such as geo:0,0?q=24.86,67.01&z=16 (Label). A map app reads this as
                // a pin at the last fetched coordinates, zoom 16, labelled with mapLabel.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q="+lat+","+lng+"&z=16 ("+mapLabel+")"));
                startActivity(intent);

            }
        });
        cross_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds this panel by the tag FragmentLayout gives it. DashboardActivity.open is
                // re-enabled, then this fragment and whatever sits in full_container are removed
                // in two separate transactions.
                Fragment fragment = getFragmentManager().findFragmentByTag("FragmentInfo");
                if (fragment != null) {
                    DashboardActivity.open.setEnabled(true);

                    getFragmentManager().beginTransaction().remove(fragment).commit();
                 Fragment container = getFragmentManager().findFragmentById(R.id.full_container);
                 getFragmentManager().beginTransaction().remove(container).commit();
                }
            }
        });

        // All three timeouts are 80 seconds. The client and service are rebuilt on every
        // onCreateView, so each panel has its own.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        getMarkerPoint = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(GetMarkerPoint.class);


        // The first fetch runs only when a connection is reported, while the refresh icon sends
        // without this check. The trailing comma forms the id list, e.g. IMEI 123 is sent as
        // "123,".
        if (CommonMethods.isNetworkAvailable(getActivity()))
        {
            SendUnitId(vehicleStatus.getIMEI()+",");
        }
        refresh_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendUnitId(vehicleStatus.getIMEI()+",");
            }
        });
        return rootView;
    }

    /**
     * Binds each view field from rootView by id; any view used by the listeners or the response
     * handler must be looked up here first.
     */
    public void Intialize() {
        txtLatLng = rootView.findViewById(R.id.txtLatLng);
        refresh_icon = rootView.findViewById(R.id.refresh_image);
        txtVehicleName = rootView.findViewById(R.id.txtVehicleName);
        txtLocation = rootView.findViewById(R.id.txtLocation);
        txtSpeed = rootView.findViewById(R.id.txtSpeed);
        txtdate_time = rootView.findViewById(R.id.txtdate_time);
        dir = rootView.findViewById(R.id.txtDirection);
        ign = rootView.findViewById(R.id.txtIgnition);
        txtOdoMeter = rootView.findViewById(R.id.txtOdoMeter);
        txtDriverName = rootView.findViewById(R.id.txtDriverName);
        txtCode = rootView.findViewById(R.id.txtCode);
        txtMobile = rootView.findViewById(R.id.txtMobile);
        txtCnic = rootView.findViewById(R.id.txtCnic);
        txtLicence = rootView.findViewById(R.id.txtLicence);
        imgDriver = rootView.findViewById(R.id.imgDriver);
        cross_image = rootView.findViewById(R.id.cross_image);
        allowed = rootView.findViewById(R.id.allowed);
        DriverInfo_layout = rootView.findViewById(R.id.driver_info_layout);
        speedView=rootView.findViewById(R.id.imgSpeedoMeter);
        dirc_icon=rootView.findViewById(R.id.dirc_icon);
        txtTemp=rootView.findViewById(R.id.txtTemp);
        rlTemp=rootView.findViewById(R.id.rlTemp);
    }


    /**
     * Posts the id list under the key VehicleTWIds, with the auth string kept in preference file
     * Auth_Details under Auth_Type_And_Token (empty when unset). A progress dialog is shown first
     * and hidden on every path of both callbacks. Only the first entry of the returned items list
     * is used.
     */
    private void SendUnitId(String unitIds) {
        CommonMethods.showProgressDialog(getActivity());
        map=new HashMap<>();
        map.put("VehicleTWIds",unitIds);
        Call<VehicleStatus> call = getMarkerPoint.getVehicleStatusDetails(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token",""),map);
        call.enqueue(new Callback<VehicleStatus>() {
            @Override
            public void onResponse(Call<VehicleStatus> call, Response<VehicleStatus> response) {
                Log.d("Response", response.message());
                CommonMethods.hideProgressDialog();
                // All reading of the reply sits inside this try. A missing body or an empty items
                // list throws here and is reported as ERROR IN PARSING instead of escaping the
                // callback.
                try {
                    CommonMethods.hideProgressDialog();
                    VehicleStatus vehicleStatus = response.body();
                    if (vehicleStatus.getErrorMsg().equalsIgnoreCase("Success")) {
                        txtLatLng.setText(vehicleStatus.getResult().getItemsList().get(0).getLatitude()+" , "+ vehicleStatus.getResult().getItemsList().get(0).getLongitude());
                        txtVehicleName.setText(vehicleStatus.getResult().getItemsList().get(0).getRegistrationNumber());
                        txtLocation.setText(vehicleStatus.getResult().getItemsList().get(0).getAddress());
                        txtLocation.setSelected(true);
                        txtSpeed.setText(String.valueOf(vehicleStatus.getResult().getItemsList().get(0).getSpeed()));

                        // The heading is truncated to an int and matched to 45-degree sectors with
                        // these labels. For example, 90 gives N, 135 gives NW and 45 gives NE.
                        // Values of 338 and above, or 22 and below, fall through to " E".
                        if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 67.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 112.5){
                            dir.setText("N");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 112.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 157.5){
                            dir.setText("NW");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 157.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 202.5){
                            dir.setText("W");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 202.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 247.5){
                            dir.setText("SW");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 247.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 292.5){
                            dir.setText("S");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 292.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 337.5){
                            dir.setText("SE");
                        }else if (vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() > 22.5 && vehicleStatus.getResult().getItemsList().get(0).getDirection().intValue() <= 67.5){
                            dir.setText("NE");
                        }else {
                            dir.setText(" E");
                        }
                        if (vehicleStatus.getResult().getItemsList().get(0).getLastIgnitionStatus()) {
                            ign.setText("ON");
                        } else {
                            ign.setText("OFF");
                        }
                        // The gauge is set up again on every reply, with a 200 maximum and no
                        // tremble, then moved to the truncated speed.
                        speedView.setSpeedometerWidth(15f);
                        speedView.setMaxSpeed(200);
                        speedView.setWithTremble(false);
                        speedView.setUnitUnderSpeedText(true);

                        speedView.speedTo(vehicleStatus.getResult().getItemsList().get(0).getSpeed().intValue());

                        // Integer division truncates, e.g. an odometer value of 12345 shows as 12.
                        int odo = vehicleStatus.getResult().getItemsList().get(0).getOdoMeter().intValue() / 1000;
                        txtOdoMeter.setText(String.valueOf(odo));
                        txtdate_time.setText(vehicleStatus.getResult().getItemsList().get(0).getRecordDateTime());

                        // An empty code string hides the temperature row. A list such as "1,2"
                        // shows probe temperature 1 only when its second code is 2. A single code
                        // 2 shows it, and 1 or 3 hide it. Any other single code, or a list whose
                        // second code is not 2, leaves the row visible without setting its text.
                        if (vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().length() > 0){
                            rlTemp.setVisibility(View.VISIBLE);
                            if (vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().contains(",")){
                                sol_type = vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().split(",");
                                if (sol_type[1].equalsIgnoreCase("2")){
                                    txtTemp.setText(String.valueOf(vehicleStatus.getResult().getItemsList().get(0).getProbeTemp1()));
                                }
                            }else {
                                if (vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().equalsIgnoreCase("1")){
                                    rlTemp.setVisibility(View.GONE);
                                }else if (vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().equalsIgnoreCase("2")){
                                    txtTemp.setText(String.valueOf(vehicleStatus.getResult().getItemsList().get(0).getProbeTemp1()));
                                }else if (vehicleStatus.getResult().getItemsList().get(0).getSolutionTypes().equalsIgnoreCase("3")){
                                    rlTemp.setVisibility(View.GONE);
                                }

                            }
                        }else {
                            rlTemp.setVisibility(View.GONE);
                        }

                        // With no Driver_Information key neither branch runs, so the driver card
                        // and the allowed notice keep their layout visibility.
                        if (allowed_feature.containsKey("Driver_Information")){
                            if (allowed_feature.get("Driver_Information").equalsIgnoreCase("1")){
                                // A stored path like ../Images/Drivers/no_image.png becomes
                                // /Images/Drivers/no_image.png, and that placeholder is swapped
                                // for uploads/driverImages/no_image.png. The result is appended to
                                // Constants.SERVER plus TrackingApi/, with "https" rewritten to
                                // "http", before Glide loads it.
                                String imageUrl = vehicleStatus.getResult().getItemsList().get(0).getDriverImagePath().replace("../","/");



                                if (imageUrl.equalsIgnoreCase("/Images/Drivers/no_image.png")) {
                                    outpath= "uploads/driverImages/no_image.png";
                                }else {
                                    outpath= imageUrl;
                                }
                                // Offline, only the picture load is skipped; the driver text
                                // fields below are still filled.
                                if (CommonMethods.isNetworkAvailable(getActivity())){
                                    Glide.with(getActivity()).load(Constants.SERVER + "TrackingApi/"+ outpath.replace("https","http")).into(imgDriver);
                                }
                                else {
                                    Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();
                                }
                                txtDriverName.setText(vehicleStatus.getResult().getItemsList().get(0).getDriverName());
                                txtCode.setText(vehicleStatus.getResult().getItemsList().get(0).getDriverCode());
                                txtMobile.setText(vehicleStatus.getResult().getItemsList().get(0).getDriverMobile());
                                txtCnic.setText(vehicleStatus.getResult().getItemsList().get(0).getDriverCNIC());
                                txtLicence.setText(vehicleStatus.getResult().getItemsList().get(0).getDriverLicense());

                            }else {
                                allowed.setVisibility(View.VISIBLE);
                                DriverInfo_layout.setVisibility(View.GONE);
                            }
                        }

                        // Saved for the directions icon. They are updated only on a Success reply,
                        // so an error reply keeps the earlier values.
                        lat = vehicleStatus.getResult().getItemsList().get(0).getLatitude();
                        lng = vehicleStatus.getResult().getItemsList().get(0).getLongitude();
                        mapLabel = vehicleStatus.getResult().getItemsList().get(0).getUnitName();
                    } else {
                        // Any ErrorMsg other than Success, compared ignoring case, leaves every
                        // view as it was.
                        Toast.makeText(getActivity(), "Failed in response", Toast.LENGTH_LONG).show();
                        CommonMethods.hideProgressDialog();
                    }
                    CommonMethods.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", 0);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<VehicleStatus> call, Throwable t) {
                // Network or conversion failures end here. The toast shows the throwable's
                // message, or the text "null" when it has none.
                Log.i("Response", "onFailure Message:    "+ t.getMessage());
                CommonMethods.hideProgressDialog();
                CommonMethods.showToast("" + t.getMessage(), 0);
            }
        });
    }
}
