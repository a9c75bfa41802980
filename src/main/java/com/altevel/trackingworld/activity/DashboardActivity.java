/*
 * Hosts the tracking screens: a navigation drawer over a map, with fragments placed in two
 * containers. The vehicle lists go in frame_container_main, and the other screens go over the map
 * in full_container. onCreate picks what to show from the launching intent. A notification opens
 * the history with an alert, and a serialized vehicle list is plotted on the map. Otherwise the
 * device ID and Firebase token are sent to addUserDevice, and the vehicle tree is shown when the
 * server answers with success. Logout reverses the registration and clears the user details. Chat
 * messages from SignalRService arrive through updateClient.
 */
package com.altevel.trackingworld.activity;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.altevel.trackingworld.Interface.GetFCMResult;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.fragment.FavVehiclesFragment;
import com.altevel.trackingworld.fragment.FragmentLayout;
import com.altevel.trackingworld.fragment.GraphFragment;
import com.altevel.trackingworld.fragment.NotificationHistory;
import com.altevel.trackingworld.fragment.VStatusFragment;
import com.altevel.trackingworld.fragment.VehicleFragment;
import com.altevel.trackingworld.model.FCMModel;
import com.altevel.trackingworld.model.PointItem;
import com.altevel.trackingworld.model.VehicleStatus;
import com.altevel.trackingworld.model.UnRegisterToken;
import com.altevel.trackingworld.services.SignalRService;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Takes three roles: drawer item selection, receiving SignalRService messages through
 * updateClient, and map readiness, which is requested only when a vehicle list arrives.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SignalRService.Callbacks, OnMapReadyCallback {
    /* the control that brings back the vehicle tree; disabled while a vehicle's panel is open in full_container */
    public static View open;
    /* the tree that the vehicle fragments show */
    public static AndroidTree tView;
    /**
     * Set only from the "BUNDLE" extra. While it is null, the status and graph screens get no
     * arguments and no map callback is requested.
     */
    List<VehicleStatus.ItemsList> vehicleStatuses;
    MapView mapView;

    FragmentManager fragmentManager;
    TextView username, customername;
    /**
     * Name of the preferences file read into pref. Here only whether "regId" is present gets
     * logged.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private MenuItem itemToHide;
    /**
     * Set when a notification arrives through onNewIntent. After that, Back removes the
     * notification history without reopening the vehicle tree.
     */
    private boolean fromNotification = false;

    String pushMessage, refreshedToken;
    NavigationView navigationView;
    DBHelper dbHelper;

    GetFCMResult getFCMResult;
    TelephonyManager mngr;
    private boolean mBound = false;
    String message_main_ = null;
    String message_main_2 = null;
    private boolean mResumeNeedsToDoDispatch = false;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles);
        // Clicking it runs showScreen(R.id.home), which puts a new VehicleFragment in
        // frame_container_main.
        open = findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(R.id.home);
            }
        });
        mapView = findViewById(R.id.mapView);
        // A MapView must be passed each lifecycle call of its host; onResume, onPause and
        // onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState);
        dbHelper = new DBHelper(this);
        allowed_feature = dbHelper.getAllowedFeatures();
        fragmentManager = getSupportFragmentManager();
        /*toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Intent intent = new Intent(getApplicationContext(), SignalRService.class);
        // This runs on every creation. Calling startService on a service that is already running
        // only delivers another start request to it.
        getApplicationContext().startService(intent);
        pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Logs only whether a registration id is stored, not the id itself.
        Log.d("Response Token", "" + (pref.getString("regId", null) != null));
        Log.d("Response Token", "" + CommonMethods.getStringPreference(DashboardActivity.this, "mypref", "imei", ""));
        DrawerLayout drawer = findViewById(R.id.drawer_layout_ve);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view_ve);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        username = header.findViewById(R.id.username);
        customername = header.findViewById(R.id.customername);
        logo = header.findViewById(R.id.logo);

        // The header texts come from the "User_Details" preferences, which Logout clears; a
        // missing value shows as empty.
        username.setText(CommonMethods.getStringPreference(this, "User_Details", "Username", ""));
        customername.setText(CommonMethods.getStringPreference(this, "User_Details", "CompanyName", ""));

        // Only the two actions checked inside are handled; any other action is ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("Response", "Intent 2");

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to the `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {

                    // new push notification is received
                    pushMessage = intent.getStringExtra("message");

                }
            }
        };

        // The stored logo path is appended to SERVER + "AdminPanel/" after every "https" in it is
        // replaced by "http". Glide is given the application context, so the load follows the
        // application's lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(Constants.SERVER + "AdminPanel/" + (CommonMethods.getStringPreference(this, "User_Details", "logo", "").replace("https", "http"))).into(logo);

        // This is the same client setup as RetrofitMethod.OkHttp(): 80 s timeouts, Gson, and the
        // LOGIN_BASE_URL root.
        final OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient).build();

        // The one service used for both registering the device and removing it at logout.
        getFCMResult = retrofit.create(GetFCMResult.class);
        try {
            // getToken returns null while no token exists yet. The value is then passed to
            // GetFCMResponse as it is.
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d("Firbase id login", "Refreshed token received: " + (refreshedToken != null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There are four launch cases. A notification carrying both body and type opens the
        // history. A "BUNDLE" list is plotted on the map. Any other extras either register the
        // device, when the phone permission is granted, or show the vehicle tree. A body without a
        // type shows nothing.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("body")) {
                if (getIntent().getExtras().containsKey("type")) {
                    Bundle args = new Bundle();
                    args.putInt("VALUE1", 1);
                    NotificationHistory notificationHistory = new NotificationHistory();
                    notificationHistory.setArguments(args);
                    // add, not replace, puts the history on top of whatever full_container holds.
                    // VALUE1 is 1 here and 2 from onNewIntent, and the "NotificationHistory" tag
                    // is what onBackPressed looks up.
                    fragmentManager.beginTransaction().add(R.id.full_container, notificationHistory, "NotificationHistory").commit();

                    // body and type become the alert's message and title. fromNotification stays
                    // false, so Back afterwards reopens the vehicle tree.
                    body = getIntent().getExtras().getString("body");
                    type = getIntent().getExtras().getString("type");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(body)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).setTitle(type);
                    builder.create().show();
                }
            } else if (getIntent().hasExtra("BUNDLE")) {
                // The extra must be a serialized List of VehicleStatus.ItemsList. The cast is
                // unchecked, so any other element type only fails later, inside the loop in
                // onMapReady.
                vehicleStatuses = (List<VehicleStatus.ItemsList>) getIntent().getSerializableExtra("BUNDLE");
                // getMapAsync later calls onMapReady, which reads vehicleStatuses, so the list has
                // to be set first.
                mapView.getMapAsync(this);
            } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // getDeviceId needs READ_PHONE_STATE, so the device is registered only once that
                // permission is granted.
                GetFCMResponse(mngr.getDeviceId(), refreshedToken);
            } else {
                showScreen(R.id.home);
            }
        } else {
            /*permission*/
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission nothing is requested and no fragment is placed; only the
                // layout and the map show.
                return;
            }
            GetFCMResponse(mngr.getDeviceId(), refreshedToken);
        }
    }

    /**
     * Back first closes an open drawer. Next it removes the notification history if one is
     * present, reopening the vehicle tree unless that history came through onNewIntent. Otherwise
     * it asks before finishing.
     */
    public void onBackPressed() {

        // Looks only in the support manager, where the history is added. The vehicle lists live in
        // the framework manager, so they are never found here.
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("NotificationHistory");
        DrawerLayout drawer = findViewById(R.id.drawer_layout_ve);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            if (!fromNotification) {
                try {
                    // With home this reaches showScreen, which puts a new VehicleFragment in
                    // frame_container_main.
                    displaySelectedScreen(R.id.home);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Sigma Tracking App");
            alertDialog
                    .setMessage("Do You Really Want to Exit!")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })

                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Every drawer item goes through displaySelectedScreen. Its IOException is caught, so the
        // drawer is closed in every case.
        try {
            displaySelectedScreen(menuItem.getItemId());
        } catch (IOException e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout_ve);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Logout and chat are handled here, and every other id goes to showScreen, which ignores ids
     * it does not match.
     */
    private void displaySelectedScreen(int itemId) throws IOException {

        if (itemId == R.id.logout) {
            // Without READ_PHONE_STATE, logout does nothing: there is no server call and the
            // session stays.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Logout(mngr.getDeviceId());
        } else if (itemId == R.id.nav_chat_layout) {
            Intent i = new Intent(this, UserChattingActivity.class);
            startActivity(i);
        } else {
            showScreen(itemId);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_ve);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Sends the stored "Auth_Type_And_Token" value, the device ID and the Firebase token to
     * addUserDevice. An empty string is sent when no auth value is stored.
     */
    private void GetFCMResponse(String imei, String refreshedToken) {

        Call<FCMModel> call = getFCMResult.addUserDevice(CommonMethods.getStringPreference(getApplicationContext(), "Auth_Details", "Auth_Type_And_Token", ""), imei, refreshedToken);
        call.enqueue(new Callback<FCMModel>() {
            @Override
            public void onResponse(Call<FCMModel> call, Response<FCMModel> response) {
                Log.d("Response", response.message());
                try {
                    FCMModel fcmModel = response.body();
                    // Only an errorMsg equal to "Success", in any letter case, opens the vehicle
                    // tree. A null body or message throws here and is caught below, which shows
                    // the parsing toast.
                    if (fcmModel.getErrorMsg().equalsIgnoreCase("Success")) {


                        // On Android, Retrofit delivers enqueued callbacks on the main thread, so
                        // the fragment transaction can run directly here.
                        displaySelectedScreen(R.id.home);
                    } else {
                        CommonMethods.showToast("Failed in response", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<FCMModel> call, Throwable t) {
                // A network failure is only logged; no screen is placed and no message is shown.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
            }
        });
    }

    /**
     * Shows the progress dialog and asks removeUserDevice to drop this device. Only on "Success"
     * does it clear the user details, delete the trip table and start LoginActivity. The dialog is
     * hidden on every outcome: success, other message, parse error and failure.
     */
    private void Logout(String imei) {
        CommonMethods.showProgressDialog(DashboardActivity.this);
        Call<UnRegisterToken> call = getFCMResult.removeUserDevice(CommonMethods.getStringPreference(getApplicationContext(), "Auth_Details", "Auth_Type_And_Token", ""), imei);
        call.enqueue(new Callback<UnRegisterToken>() {
            @Override
            public void onResponse(Call<UnRegisterToken> call, Response<UnRegisterToken> response) {
                Log.d("Response", response.message());

                try {
                    UnRegisterToken unRegisterToken = response.body();
                    if (unRegisterToken.getErrorMsg().equalsIgnoreCase("Success")) {
                        CommonMethods.hideProgressDialog();
                        /*clear data of session*/
                        getApplicationContext().getSharedPreferences("User_Details", 0).edit().clear().commit();
                        dbHelper.DeleteTripTable();
                        /*redirect to login*/
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        CommonMethods.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<UnRegisterToken> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
                // This toast uses the activity directly instead of showToast. It appends the
                // failure message to "FAILED" with no space between them.
                Toast.makeText(DashboardActivity.this, "FAILED" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Hides any progress dialog still showing, such as one from Logout, each time the activity
        // resumes.
        CommonMethods.hideProgressDialog();
    }

    /**
     * Title and message of the most recent notification alert; onCreate and onNewIntent both
     * overwrite them.
     */
    private String body;
    private String type;

    /**
     * Receives later intents delivered to this running instance. Unlike onCreate, it replaces
     * full_container, passes VALUE1 2 and sets fromNotification. getIntent() still returns the
     * first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("body")) {
                if (intent.getExtras().containsKey("type")) {
                    body = intent.getExtras().getString("body");
                    type = intent.getExtras().getString("type");
                    Bundle args = new Bundle();
                    args.putInt("VALUE1", 2);
                    Log.d("value1:", "" + "2");
                    // Nothing in this class resets it, so from here on Back after the history does
                    // not reopen the vehicle tree.
                    fromNotification = true;
                    NotificationHistory notificationHistory = new NotificationHistory();
                    notificationHistory.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.full_container, notificationHistory, "NotificationHistory").commit();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(body).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).setTitle(type);
                    builder.create().show();

                }
            }
        }
    }

    SharedPreferences pref;
    HashMap<String, String> allowed_feature;

    /**
     * Static forwards to VehicleFragment with the same id, callable without an instance of this
     * activity.
     */
    public static void Check(String id) {
        VehicleFragment.Check(id);
    }

    public static void UnCheck(String id) {
        VehicleFragment.UnCheck(id);
    }

    /* the drawer's screens: the vehicle tree and the favourites in frame_container_main, the others over the map in full_container */
    private void showScreen(int itemId) {
        // The vehicle list goes under "TwId" only when one arrived. The two list fragments and the
        // notification history get no arguments; the status and graph screens get null arguments
        // when there is no list.
        Bundle args = new Bundle();
        if (vehicleStatuses != null) {
            args.putSerializable("TwId", (Serializable) vehicleStatuses);
        }
        if (itemId == R.id.home) {
            // Both list fragments are framework fragments, so they go through getFragmentManager()
            // and share the "VehiclesFragment" tag. replace leaves only one of them in
            // frame_container_main.
            getFragmentManager().beginTransaction().replace(R.id.frame_container_main, new VehicleFragment(), "VehiclesFragment").commit();
        } else if (itemId == R.id.nav_fav_vehicles) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container_main, new FavVehiclesFragment(), "VehiclesFragment").commit();
        } else if (itemId == R.id.nav_vstatus) {
            VStatusFragment vStatusFragment = new VStatusFragment();
            vStatusFragment.setArguments(vehicleStatuses != null ? args : null);
            fragmentManager.beginTransaction().replace(R.id.full_container, vStatusFragment, "VStatusFragment").commit();
        } else if (itemId == R.id.nav_graph) {
            GraphFragment graphFragment = new GraphFragment();
            graphFragment.setArguments(vehicleStatuses != null ? args : null);
            fragmentManager.beginTransaction().replace(R.id.full_container, graphFragment, "GraphFragment").commit();
        } else if (itemId == R.id.nav_notification_layout) {
            fragmentManager.beginTransaction().replace(R.id.full_container, new NotificationHistory(), "NotificationHistory").commit();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Adds one marker per vehicle and widens the bounds to include each position. An empty
        // list makes bounds.build() throw IllegalStateException.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (VehicleStatus.ItemsList item : vehicleStatuses) {
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            // The tag carries the whole ItemsList, so the click listener can open the vehicle's
            // panel without any lookup.
            googleMap.addMarker(new MarkerOptions().position(latLng).title(item.getRegistrationNumber())).setTag(item);
            bounds.include(latLng);
        }
        // Fits every marker in view with 100 px padding on each side.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showVehicle((VehicleStatus.ItemsList) marker.getTag());
                // Returning true consumes the click, so the map neither centres on the marker nor
                // opens its info window.
                return true;
            }
        });
    }

    /* opens the vehicle's panel over the map; its pages' close re-enables open */
    public void showVehicle(VehicleStatus.ItemsList item) {
        // Only the IMEI goes into the PointItem; the panel gets the id, registration number and
        // unit id as plain strings.
        PointItem pointItem = new PointItem();
        pointItem.setIMEI(item.getIMEI());
        Bundle bundle = new Bundle();
        bundle.putString("VID", item.getTWID());
        bundle.putString("VName", item.getRegistrationNumber());
        bundle.putString("VUID", item.getUnitId());
        bundle.putSerializable("vehicleStatus", pointItem);
        FragmentLayout fragmentLayout = new FragmentLayout();
        fragmentLayout.setArguments(bundle);
        open.setEnabled(false);
        // replace under the "FragmentLayout" tag keeps a single panel in full_container, and a tap
        // on another marker swaps it for the new one.
        fragmentManager.beginTransaction().replace(R.id.full_container, fragmentLayout, "FragmentLayout").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity does, and below it pauses and is destroyed before the
        // activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads messages of the form {"M": method, "A": args}. Only "pushChatMsgToClient" is acted on:
     * it posts a notification titled with the first argument's FromUserFullName and showing its
     * MessageTxt.
     */
    @Override
    public void updateClient(JsonElement data) {

        Log.d("data", "" + data.toString());

        try {
            JsonObject jsonResponseObj = data.getAsJsonObject();

            JsonElement method = jsonResponseObj.get("M");
            if (method != null) {
                // toString() of a JSON string keeps its quotes, which is why the literal includes
                // them.
                if (method.toString().equalsIgnoreCase("\"pushChatMsgToClient\"")) {
                    JsonArray args = jsonResponseObj.getAsJsonArray("A");
                    JsonObject message = (JsonObject) args.get(0);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext())
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    .setContentTitle(message.get("FromUserFullName").getAsString())
                                    .setContentText(message.get("MessageTxt").getAsString());

                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each chat message replace the previous notification
                    // instead of adding another one.
                    mNotifyMgr.notify(1, mBuilder.build());
                }
            }
        } catch (RuntimeException ex) {
            // A missing field, a payload that is not an object, a bad cast or an empty argument
            // list throws a runtime exception. Each of these ends here with a log entry.
            Log.e("data", "chat message not shown", ex);
        }
    }
}
