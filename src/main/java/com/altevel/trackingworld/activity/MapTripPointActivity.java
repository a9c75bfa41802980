/*
 * Shows a vehicle's recorded trip steps on a map and, in parallel, tracks the device's own
 * location. The steps arrive as a serialized list in the "BUNDLE" intent extra. Once the map is
 * ready, GetTripStepsList draws one marker per step and a polyline, fits the camera, and registers
 * a marker click listener. That listener finds the clicked step through markerStepIndex and fills
 * a slide-in detail panel. Device fixes come from the fused provider (via the GoogleApiClient
 * built in onCreate) and from the platform GPS provider (registered in onResume), and both land in
 * onLocationChanged. Three radio buttons switch between the normal map, satellite imagery and a
 * server tile overlay.
 */
package com.altevel.trackingworld.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.Interface.VehicalTrip;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.Utility.MapWrapperLayout;
import com.altevel.trackingworld.Utility.SpeedView;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.TripPointer;
import com.altevel.trackingworld.model.VehicalTripStep;
import com.altevel.trackingworld.model.VehicleStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements both the platform and the fused LocationListener, whose onLocationChanged signatures
 * match, so one method receives fixes from both sources. The activity is also the click listener
 * for the three map-type radio buttons.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class MapTripPointActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    ImageView cancel_btn;
    ImageView imgBackPress;
    TextView _address_trip, _latlng_trip;
    TextView dir_trip;
    TextView ign_trips;
    TextView odo_trip;
    TextView trip_latlng;
    TextView speed_ic;
    TextView last_trip;
    TileOverlay tileOverlay;
    boolean isOneTimeLocationShowed = false;
    double bearing;
    TextView step;
    private Animation animSlideIn, animSlideDown;
    ArrayList<LatLng> points;
    Map<String, String> map;
    /**
     * 60000 ms interval used for every accuracy setting except high accuracy.
     */
    private static final long LOCATION_REQUEST_TIME_SLOW = 1000 * 60;
    /**
     * Zero interval used under high accuracy, asking for fixes as fast as the provider delivers
     * them.
     */
    private static final long LOCATION_REQUEST_TIME_FAST = 0;
    private GoogleMap mMap;
    MapView mMapView;
    /**
     * After a draw this holds at most one marker, the last one added. GetTripStepsList tests its
     * size to decide whether to clear the map first.
     */
    private ArrayList<Marker> markersList = new ArrayList<>();
    private ArrayList<Marker> markersListpointer = new ArrayList<>();
    private List<String> providerNames;
    RelativeLayout layout;

    LatLngBounds.Builder bounds;
    private static final int ACCESS_COARSE_LOCATION_CODE = 10000;
    MapWrapperLayout mapWrapperLayout;
    /**
     * Maps each drawn marker to its index in trip_detail, so a click can be turned back into step
     * data by getPointTrip.
     */
    private HashMap<Marker, Integer> markerStepIndex = new HashMap<>();
    private GoogleApiClient mGoogleApiClient;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so the latest fix outlives this activity instance and is shared by every instance.
     * onLocationChanged and onResume both overwrite it.
     */
    public static Location mLastLocation = new Location("location");
    private static final float ZOOM_LEVEL = 15f;
    // REST API
    VehicalTrip getTripStep;
    String bundle;
    private LatLng center;
    LocationManager locationManager;
    GetMarkerPoint getMarkerPoint;
    private LocationRequest mLocationRequest;
    SharedPreferences sharedpreferences;
    TextView txtVehicleName;
    DBHelper dbHelper;
    TripPointer tripPointer;
    TextView gaugeText;
    FragmentManager fragmentManager;
    RadioButton googleButton, satelliteButton, naqshaButton;
    HashMap<String, String> allowed_feature;
    /**
     * When true, onMapReady installs its own marker click listener after GetTripStepsList has run,
     * which replaces the detail-panel listener. GetTripStepsList sets it back to false.
     */
    Boolean listen = false;
    List<VehicleStatus.ItemsList> vehicleStatuses;
    List<VehicalTripStep.Result> trip_detail;
    List<VehicleStatus.ItemsList> object2;
    SpeedView speedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout is set because the allowed features are read from it inside
        // the try block below.
        dbHelper = new DBHelper(getApplicationContext());
        animSlideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_in);
        animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out);
        vehicleStatuses = new ArrayList<>();
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        object2 = new ArrayList<>();
        // An inflation failure is only logged, so every view field stays null and later calls on
        // them will throw.
        try {
            setContentView(R.layout.activity_trips_map);
            cancel_btn = findViewById(R.id.cancel);
            imgBackPress = findViewById(R.id.imgBackPress);
            googleButton = findViewById(R.id.google_RB);
            satelliteButton = findViewById(R.id.satellite_RB);
            naqshaButton = findViewById(R.id.naqsha_RB);
            layout = findViewById(R.id.layout_marker_trips);
            dir_trip = findViewById(R.id._direct_trip);
            ign_trips = findViewById(R.id._ign_trip);
            _address_trip = findViewById(R.id._address_trip);
            _latlng_trip = findViewById(R.id._latlng_trip);
            odo_trip = findViewById(R.id.odo_trip_det);
            trip_latlng = findViewById(R.id._latlng_trip);
            speed_ic = findViewById(R.id.speed_temp);
            last_trip = findViewById(R.id.lastupdate_trips);
            step = findViewById(R.id.step);
            allowed_feature = dbHelper.getAllowedFeatures();
            mMapView = findViewById(R.id.mapView);
            txtVehicleName = findViewById(R.id.txtVehicleName);
            txtVehicleName.setText(getIntent().getStringExtra("VName"));
            mapWrapperLayout = findViewById(R.id.map_relative_layout2);
            speedView = findViewById(R.id.imgSpeedoMeter);
            trip_latlng = findViewById(R.id._latlng_trip);
        } catch (InflateException e) {
            Log.d("Response", e.getMessage());
        }
        Log.d("Response Bundle Size", bounds + "");
        // All three timeouts are 80 seconds, for the Retrofit services built below.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        // Both service interfaces share this client, base URL and Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);
        getTripStep = retrofit.create(VehicalTrip.class);
        // MapView needs the activity lifecycle forwarded to it. It is created and resumed here,
        // then resumed again in onResume and paused in onPause.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        imgBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            // Initializing the maps SDK here lets BitmapDescriptorFactory be used when the markers
            // are built later.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The client must be built before connect; onConnected then arrives asynchronously and
        // sets up the location request.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        googleButton.setOnClickListener(this);
        satelliteButton.setOnClickListener(this);
        naqshaButton.setOnClickListener(this);

        // mMap stays null until this callback runs, so everything that draws the trip waits here.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Log.d("Response", "onMap Called");
                mMap = googleMap;
                isOneTimeLocationShowed = true;
                center = mMap.getCameraPosition().target;
                // The wrapper gets a 35 dp offset converted to pixels; at density 2.0 that is 70
                // px.
                mapWrapperLayout.init(mMap, getPixelsFromDp(getApplicationContext(), 35));
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Shows the blue my-location dot only when fine location is already granted;
                    // no permission request is made here.
                    mMap.setMyLocationEnabled(true);
                } else {
                    CommonMethods.showToast("Permission Denied", Toast.LENGTH_SHORT);
                }
                // Clears anything on the map before the trip is drawn.
                mMap.clear();
                // Unchecked cast: the extra must be a serializable List of VehicalTripStep.Result,
                // and trip_detail must keep pointing at it so getPointTrip indexes the same list.
                if (getIntent().getSerializableExtra("BUNDLE") != null) {
                    trip_detail = (List<VehicalTripStep.Result>) getIntent().getSerializableExtra("BUNDLE");
                    GetTripStepsList(trip_detail);
                }
                CommonMethods.getIntPreference(getApplicationContext(), "Location_Details", "Location_Accuracy", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                // GetTripStepsList shows the progress dialog and returns early on an empty list
                // without hiding it, so it is hidden here in every case.
                CommonMethods.hideProgressDialog();
                center = mMap.getCameraPosition().target;
                if (listen) {
                    mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            mMap.getUiSettings().setZoomControlsEnabled(true);
                            mMap.getUiSettings().setMapToolbarEnabled(true);
                            return false;
                        }
                    });
                }
            }
        });

    }

    ///////////////////////////////// gpsLocation //////////////////////////////////////////////////////
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and adds only the location
        // services API.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Builds mLocationRequest before anything else, because requestLocation reads it when GPS
        // is off.
        Toast.makeText(this, "onConnected", Toast.LENGTH_SHORT).show();
        mLocationRequest = new LocationRequest();
        // The stored accuracy preference decides the rate. For example, PRIORITY_HIGH_ACCURACY
        // gives 0 ms intervals, and the default balanced value gives 60000 ms.
        if (CommonMethods.getIntPreference(getApplicationContext(), "Location_Details", "Location_Accuracy", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            mLocationRequest.setInterval(LOCATION_REQUEST_TIME_FAST);
            mLocationRequest.setFastestInterval(LOCATION_REQUEST_TIME_FAST);
        } else {
            mLocationRequest.setInterval(LOCATION_REQUEST_TIME_SLOW);
            mLocationRequest.setFastestInterval(LOCATION_REQUEST_TIME_SLOW); // the fastest rate in milliseconds at which your app can handle location updates
        }

        // The same preference value is used as the request priority, so it must hold one of the
        // LocationRequest priority constants.
        mLocationRequest.setPriority(CommonMethods.getIntPreference(MapTripPointActivity.this, "Location_Details", "Location_Accuracy", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY));
        // With GPS on, the code either asks for permission or starts fused updates right away.
        // With GPS off, requestLocation runs a settings check first.
        if (isGPSEnabled(MapTripPointActivity.this)) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only coarse location is requested, with code 10000. Fused updates are not
                    // started on this path.
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            ACCESS_COARSE_LOCATION_CODE);
                }
                Log.d("GPS NOT ENABLED", "IN IF");
            } else {
                Log.d("GPS ENABLED", "IN ELSE");
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                        this);
            }
        } else {
            requestLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives fixes from both the fused client and the platform GPS listener and stores each
        // one in the shared static field.
        mLastLocation = location;
        Log.d("Response", "onlocation Called");
        Log.d("locationtesting", "accuracy: " + location.getAccuracy() + " lat: " + location.getLatitude() + " lon: " + location.getLongitude());
        int savedLocationAccuracy = CommonMethods.getIntPreference(this, "Location_Details", "Location_Accuracy", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // The camera follows the device only under high accuracy and only once the map exists, so
        // trip viewing is not disturbed in the default mode.
        if (savedLocationAccuracy == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), ZOOM_LEVEL));
            }
        }
    }

    /**
     * Empty callbacks required by the listener and connection interfaces; provider changes,
     * suspension and connection failure are not handled.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Checks only the GPS provider, so an enabled network provider alone still counts as disabled
     * and leads to the settings dialog.
     */
    public boolean isGPSEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Requires mLocationRequest to be set already, which onConnected does before calling this.
     */
    private void requestLocation() {
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Asks Play services to show the settings dialog even when the user declined it before.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can
                        // initialize location requests here.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
                        } else
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                                    MapTripPointActivity.this);

                        Log.i("Success", "Success");
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user a dialog.
                        Log.i("RESOLUTION_REQUIRED", "RESOLUTION_REQUIRED");
                        // The dialog result comes back with request code 10009; a failure to
                        // launch it is swallowed.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(MapTripPointActivity.this, 10009);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("STNGS_CHNG_UNAVAILABLE", "STNGS_CHNG_UNAVAILABLE");
                        break;
                }
            }
        });
    }

    /**
     * Rounds by adding 0.8 and truncating. For example, 35 dp at density 1.5 gives 52.5 + 0.8 =
     * 53.3, which becomes 53 px, and at density 2.0 gives 70.8, which becomes 70 px.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.8f);
    }

    public TripPointer getPointTrip(Marker marker) {
        // The marker must have been registered in markerStepIndex by GetTripStepsList. For any other
        // marker, get returns null and unboxing it into int throws. The stored index points into
        // trip_detail, so trip_detail must be the same list the markers were drawn from.
        int pos = markerStepIndex.get(marker);
        // A fresh TripPointer is built on each click, copying the fields of the step at the stored
        // index.
        TripPointer trip = new TripPointer();
        trip.setAddress(trip_detail.get(pos).getAddress());
        trip.setLatitude(trip_detail.get(pos).getLatitude());
        trip.setLongitude(trip_detail.get(pos).getLongitude());
        trip.setDirection(trip_detail.get(pos).getDirection());
        trip.setSpeed(trip_detail.get(pos).getSpeed());
        trip.setReason(trip_detail.get(pos).getReason());
        trip.setOdoMeter(trip_detail.get(pos).getOdoMeter());
        trip.setRecordDateTime(trip_detail.get(pos).getRecordDateTime());
        trip.setSpeed(trip_detail.get(pos).getSpeed());
        return trip;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the client connected in onCreate; fused updates are tied to that connection.
        mGoogleApiClient.disconnect();
    }

    /**
     * Every branch ends in satellite mode. A visible tile overlay is hidden first so it does not
     * cover the imagery.
     */
    private void showSatelliteView() {
        if (tileOverlay != null) {
            if (tileOverlay.isVisible()) {
                tileOverlay.setVisible(false);
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * Hides the tile overlay if one was created and returns to the normal road map.
     */
    private void showGoogleTiles() {
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    /**
     * The overlay is created once, on first use, and reused afterward; later calls only make it
     * visible again.
     */
    private void showNaqshaTiles() {
        if (tileOverlay == null) {
            UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {
                @Override
                public URL getTileUrl(int x, int y, int z) {

                    // Builds the server URL as z/x/y. For example, z=5, x=10, y=12 gives
                    // Constants.SERVER followed by tiles/5/10/12.png.
                    final String url = String.format(Constants.SERVER + "tiles/%d/%d/%d.png", z, x, y);

                    // Returning null tells the map there is no tile here, so zoom levels outside 0
                    // to 19 are never requested from the server.
                    if (!checkTileExists(x, y, z)) {
                        return null;
                    }
                    try {
                        return new URL(url);
                    } catch (MalformedURLException e) {
                        throw new AssertionError(e);
                    }
                }

                private boolean checkTileExists(int x, int y, int zoom) {
                    return zoom >= 0 && zoom <= 19;
                }
            };
            // Requires mMap, so this branch only works after onMapReady has run.
            tileOverlay = mMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
        }
        tileOverlay.setVisible(true);
        // With the base map type set to none, only the overlay tiles are drawn.
        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
    }

    /**
     * The cast assumes the clicked view is a RadioButton, which holds because only the three
     * map-type buttons are registered here.
     */
    @Override
    public void onClick(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.google_RB:
                // Each switch runs only when the button ends up checked.
                if (checked) {
                    showGoogleTiles();
                }
                break;
            case R.id.satellite_RB:
                if (checked) {
                    showSatelliteView();
                }
                break;
            case R.id.naqsha_RB:
                if (checked) {
                    showNaqshaTiles();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        Log.d("Response", "OnResume Called");
        // Fetched on every resume; onPause uses this reference to remove the GPS listener.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

        // Without fine or coarse permission the method returns here; the map view is resumed
        // above either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The GPS listener is not registered in this case, although onPause still calls
            // removeUpdates.
            return;
        }
        // Asks for GPS fixes every 3000 ms with no minimum distance, delivered to
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, this);
        providerNames = locationManager.getProviders(true);
        Location location = null;
        // Each pass overwrites location, so the value kept is from the last enabled provider in
        // the list. If that provider has no cached fix, mLastLocation keeps its previous value.
        for (String provider : providerNames) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            location = locationManager.getLastKnownLocation(provider);
        }
        if (location != null) {
            mLastLocation = location;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // onResume registers the GPS listener again.
        locationManager.removeUpdates(this);
    }

    private void GetTripStepsList(List<VehicalTripStep.Result> response) {
        // The dialog is hidden at the end of this method, or by onMapReady after an early return.
        CommonMethods.showProgressDialog(MapTripPointActivity.this);
        // A new builder on each call, so the camera fits only the steps of this response.
        bounds = new LatLngBounds.Builder();
        Marker marker = null;
        // Wipes old markers and lines only when the previous draw left a marker; markerStepIndex
        // is not cleared here.
        if (markersList.size() > 0) {
            mMap.clear();
            markersList.clear();
        }
        // Must come before any drawing. A null map or an empty list ends the method, which also
        // keeps points.get(0) and bounds.build() from failing below.
        if (mMap == null || response.isEmpty()) {
            return;
        }
        points = new ArrayList<>();

        for (int i = 0; i < response.size(); i++) {

            bearing = response.get(i).getDirection();

            // Icon rule: a moving step (speed above 0) gets the arrow icon rotated to its
            // direction. A stopped step whose reason equals "Ignition on", ignoring case, gets the
            // yellow icon, and any other stopped step gets the black icon. For example, speed 0
            // with reason "IGNITION ON" gives yellow. A stopped step needs a non-null reason or
            // the comparison throws.
            if (response.get(i).getSpeed() > 0) {
                int width = 52;
                Bitmap b = getMarkerBitmap(MapTripPointActivity.this, "marker_90", width);
                // Flat and centre-anchored, so the arrow turns with the map and rotates around the
                // step position.
                marker = mMap.addMarker(new MarkerOptions()
                        .flat(true)
                        .position(response.get(i).getLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(b))
                        .anchor(0.5f, 0.5f).rotation((float) bearing));
            } else if (response.get(i).getReason().equalsIgnoreCase("Ignition on")) {
                int width = 52;
                Bitmap b = getMarkerBitmap(MapTripPointActivity.this, "marker_yellow", width);

                marker = mMap.addMarker(new MarkerOptions()
                        .title("VehicleTripStep")
                        .flat(true)
                        .position(response.get(i).getLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(b))
                        .anchor(0.5f, 0.5f));
            } else {
                int width = 52;
                Bitmap b = getMarkerBitmap(MapTripPointActivity.this, "marker_black", width);
                marker = mMap.addMarker(new MarkerOptions()
                        .title("VehicleTripStep")
                        .flat(true)
                        .position(response.get(i).getLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(b))
                        .anchor(0.5f, 0.5f));
            }
            LatLng position = response.get(i).getLatLng();
            points.add(position);
            // bounds collects every step position for the camera fit below.
            bounds.include(position);
            // Records the step index for the marker just added; getPointTrip relies on this entry.
            markerStepIndex.put(marker, i);

        }

        // Joins the steps in list order with a 10 px geodesic line in half-transparent green,
        // since the colour string has 0x80 alpha.
        mMap.addPolyline(new PolylineOptions().addAll(points)
                .geodesic(true)
                .width(10)
                .clickable(true)
                .color(Color.parseColor("#80669900")));
        // An empty response returns above, because points.get(0) and bounds.build() both fail on an
        // empty list. The camera first jumps to the first step at zoom 15. It then animates to
        // fit all steps inside a 400x400 px box with 5 px padding. Passing an explicit size lets
        // this run before the map view is laid out.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15));
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 400, 400, 5);
        mMap.animateCamera(cu);
        // Replaces any earlier marker click listener on the map; each click opens the detail panel
        // for that step.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Rebinds the close button on every click; it hides the panel without animation.
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                    }
                });

                layout.setVisibility(View.VISIBLE);
                layout.startAnimation(animSlideIn);
                // Throws for a marker missing from markerStepIndex, such as one left from an older
                // draw, because its lookup unboxes null.
                tripPointer = getPointTrip(marker);
                if (marker != null) {
                    // This maps the heading in degrees clockwise from north, as the marker is
                    // rotated, to a label using 45-degree sectors: (67.5, 112.5] is "E", (157.5,
                    // 202.5] is "S", (247.5, 292.5] is "W" and (22.5, 67.5] is "NE". Anything
                    // else, including 0, 360, values above 337.5 and values at or below 22.5,
                    // falls through to "N". For example, 100 gives "E" and 350 gives "N".
                    if (tripPointer.getDirection() > 67.5 && tripPointer.getDirection() <= 112.5) {
                        dir_trip.setText("E");
                    } else if (tripPointer.getDirection() > 112.5 && tripPointer.getDirection() <= 157.5) {
                        dir_trip.setText("SE");
                    } else if (tripPointer.getDirection() > 157.5 && tripPointer.getDirection() <= 202.5) {
                        dir_trip.setText("S");
                    } else if (tripPointer.getDirection() > 202.5 && tripPointer.getDirection() <= 247.5) {
                        dir_trip.setText("SW");
                    } else if (tripPointer.getDirection() > 247.5 && tripPointer.getDirection() <= 292.5) {
                        dir_trip.setText("W");
                    } else if (tripPointer.getDirection() > 292.5 && tripPointer.getDirection() <= 337.5) {
                        dir_trip.setText("NW");
                    } else if (tripPointer.getDirection() > 22.5 && tripPointer.getDirection() <= 67.5) {
                        dir_trip.setText("NE");
                    } else {
                        dir_trip.setText("N");
                    }
                    ign_trips.setText(tripPointer.getReason());
                    _address_trip.setText(tripPointer.getAddress());
                    odo_trip.setText(String.valueOf(tripPointer.getOdoMeter()));
                    trip_latlng.setText(tripPointer.getLatitude() + " , " + tripPointer.getLongitude());
                    // Shows the raw speed value followed by Km/hr; the gauge below is capped at
                    // 200 and moves to the speed truncated to int.
                    speed_ic.setText(tripPointer.getSpeed() + "Km/hr");
                    _address_trip.setSelected(true);
                    speedView.setSpeedometerWidth(15);
                    speedView.setMaxSpeed(200);
                    speedView.setWithTremble(false);
                    speedView.setUnitUnderSpeedText(true);
                    speedView.speedTo(tripPointer.getSpeed().intValue());

                    txtVehicleName.setText(getIntent().getStringExtra("VName"));
                    last_trip.setText("Record Time: " + tripPointer.getRecordDateTime());
                }
                // Returning true consumes the click, so the map's default info window and camera
                // move do not happen.
                return true;
            }
        });

        listen = false;
        // Only the last marker of the loop is kept, which is enough for the size test at the top
        // of the next call.
        if (marker != null)
            markersList.add(marker);
        CommonMethods.hideProgressDialog();
    }

    private Bitmap getMarkerBitmap(Activity activity, String image, int targetWidth) {
        // The drawable is looked up by name at runtime from this app's resources.
        int id = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());
        Bitmap b = BitmapFactory.decodeResource(getResources(), id);
        int width = b.getWidth();
        // This scales the drawable so its width becomes targetWidth and its height keeps the
        // aspect ratio. The product is divided as ints, so it is truncated before Math.round sees
        // it. For example, a 120x130 image with targetWidth 52 gives 130*52/120 = 6760/120 = 56,
        // so the result is 52x56. The image name must match an existing drawable, or no bitmap is
        // decoded and reading its width fails.
        int height = b.getHeight();

        // keep the aspect ratio for the requested width
        int scaledHeight = Math.round(height * targetWidth / width);

        //Scale the image using the calculated size
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, targetWidth, scaledHeight, true);
        // Wraps the scaled bitmap and hands back that same bitmap, which the caller turns into a
        // marker icon.
        BitmapDrawable drawableMarker = new BitmapDrawable(getResources(), bitmapResized);
        return drawableMarker.getBitmap();
    }

    /**
     * Returns true for every item, reporting the selection as handled whatever the item is.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.refresh_map) {
            // Reads the stored tracking id, defaulting to "0" when none has been saved.
            String tw_id = sharedpreferences.getString("twid", "0");
            tw_id.equalsIgnoreCase("0");
        }
        return true;

    }
}
