/*
 * Shows one vehicle task passed in by intent and lets the user change its status on the server.
 * onCreate reads the task and a list code, fills the detail views through registerview and sizes
 * the locations list to its rows. It then sets the action buttons in two passes, first by the list
 * code and then by the task's current status, so the status pass wins where both apply. Each
 * button sends a status word through TaskStatus, which posts it as request headers and reports the
 * outcome in a toast. The floating button hands the task's route to a maps app.
 */
package com.altevel.trackingworld.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.altevel.trackingworld.Interface.LoginApi;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.adapter.CustomAdapter;
import com.altevel.trackingworld.adapter.LocationAdapter;
import com.altevel.trackingworld.model.TaskModel;
import com.altevel.trackingworld.model.TaskRsModel;
import com.altevel.trackingworld.model.UpdateTaskModel;

import java.text.ParseException;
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

public class FragmentMain extends AppCompatActivity {
    TextView clientName, temp, volume, weight, price, phone, added_on, notes, topbar;
    FloatingActionButton floatingActionButton;
    ImageView imgBackPress;
    ListView myList;
    CustomAdapter adapter;
    List<TaskRsModel.Result> object;
    Button cancel, complete, onhold, start, see_all;
    TaskRsModel.Result task;
    LoginApi loginApi;
    String pos;
    String holdStatus;
    /**
     * Parses only the time part of the server's date-time strings; registerview turns it into
     * 12-hour text, so 14:05:00 shows as 02:05 PM.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    private TaskModel generalItem;
    String lat = "18.520561";
    String longit = "73.872435";
    String wayPoints = lat + "," + longit + "|" + "18.519254,73.876614|18.52152,73.877327|18.52019,73.879935" + "|";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_tdetail);
        floatingActionButton = findViewById(R.id.fab);
        topbar = findViewById(R.id.txtTopbar);
        imgBackPress = findViewById(R.id.imgBackPress);
        object = new ArrayList<>();
        cancel = findViewById(R.id.cancel);
        complete = findViewById(R.id.complete);
        onhold = findViewById(R.id.onhold);
        start = findViewById(R.id.start);
        // Both extras must be present: task and pos are dereferenced below without null checks.
        task = (TaskRsModel.Result) getIntent().getSerializableExtra("data");
        pos = getIntent().getStringExtra("pos");
        holdStatus = task.getStatus();
        // Must run after task is read, since it parses the task's timestamps.
        registerview();
        myList = findViewById(R.id.list);
        myList.setAdapter(new LocationAdapter(FragmentMain.this, task.getLocations()));
        // Runs after the adapter is set, since the helper returns without resizing when there is
        // none; the list then takes the full height of its rows instead of scrolling on its own.
        setListViewHeightBasedOnChildren(myList);
        myList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over gestures that start on the list; returning
                // false still lets the list handle them.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every location, first and last included, goes into the pipe-separated waypoints:
                // with locations A, B and C the origin is A, the destination C and the waypoints
                // A|B|C|. The task needs at least one location.
                String waypointList = "";
                for (int i = 0; i < task.getLocations().size(); i++) {
                    waypointList += task.getLocations().get(i).getLatitide() + "," + task.getLocations().get(i).getLongitude() + "|";
                }
                String endPoint = task.getLocations().get(task.getLocations().size() - 1).getLatitide() + "," + task.getLocations().get(task.getLocations().size() - 1).getLongitude();
                String startPoint = task.getLocations().get(0).getLatitide() + "," + task.getLocations().get(0).getLongitude();
                Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin="+startPoint+"&destination="+endPoint+"&waypoints="+waypointList+"&travelmode=driving");

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");
                // Attempt to start an activity that can handle the Intent
                startActivity(mapIntent);

            }
        });
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(80, TimeUnit.SECONDS).readTimeout(80, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS).build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        loginApi = retrofit.create(LoginApi.class);


        imgBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list code sets the base layout: 2 and 3 hide every button, 1 shows only Start, 4
        // turns Cancel and Complete into Reject and Accept, and any other code keeps all four
        // buttons with their default labels.
        if (pos.equalsIgnoreCase("2")) {
            cancel.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            onhold.setVisibility(View.GONE);
            topbar.setText("Complete Task");
        } else if (pos.equalsIgnoreCase("3")) {
            cancel.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            onhold.setVisibility(View.GONE);
            topbar.setText("Cancel Task");
        } else if (pos.equalsIgnoreCase("1")) {
            cancel.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            onhold.setVisibility(View.GONE);
            topbar.setText("My Task");
        } else if (pos.equalsIgnoreCase("4")) {
            cancel.setText("Reject");
            complete.setText("Accept");
            start.setVisibility(View.GONE);
            onhold.setVisibility(View.GONE);
            topbar.setText("Pending Task");
        } else {
            cancel.setText("Cancel");
            complete.setText("Complete");
        }

        // A task already under way overrides the list code: Started, InProgress and OnResume each
        // show Cancel, Complete and the hold button and hide Start. So a code 2 task with status
        // Started still gets three buttons. InProgress and OnResume also relabel the hold button.
        if (task.getStatus().equalsIgnoreCase("Started")) {
            cancel.setVisibility(View.VISIBLE);
            complete.setVisibility(View.VISIBLE);
            onhold.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
            topbar.setText("My Task");
        } else if (task.getStatus().equalsIgnoreCase("InProgress")) {
            cancel.setVisibility(View.VISIBLE);
            complete.setVisibility(View.VISIBLE);
            onhold.setVisibility(View.VISIBLE);
            onhold.setText("OnResume");
            start.setVisibility(View.GONE);
            topbar.setText("My Task");
        } else if (task.getStatus().equalsIgnoreCase("OnResume")) {
            cancel.setVisibility(View.VISIBLE);
            complete.setVisibility(View.VISIBLE);
            onhold.setVisibility(View.VISIBLE);
            onhold.setText("OnHold");
            start.setVisibility(View.GONE);
            topbar.setText("My Task");
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons switch before the server answers and stay switched whatever the
                // update returns.
                cancel.setVisibility(View.VISIBLE);
                complete.setVisibility(View.VISIBLE);
                onhold.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                TaskStatus("Started");

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 marks a pending task, so this button sends Rejected there and Cancelled
                // everywhere else.
                if (pos.equalsIgnoreCase("4")) {
                    TaskStatus("Rejected");
                } else {
                    TaskStatus("Cancelled");
                }


            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending tasks send Accepted, matching the relabelled button.
                if (pos.equalsIgnoreCase("4")) {
                    TaskStatus("Accepted");
                } else {
                    TaskStatus("Completed");
                }


            }
        });
        onhold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the status this button sent last, at first the one the task
                // arrived with.
                if (holdStatus.equalsIgnoreCase("InProgress")) {
                    // A task that arrived as Started sends InProgress on the first tap, OnResume
                    // on the second, then alternates; the button text shows the status just sent.
                    holdStatus = "OnResume";
                    TaskStatus("OnResume");
                    onhold.setText("OnResume");
                } else {
                    holdStatus = "InProgress";
                    TaskStatus("InProgress");
                    onhold.setText("InProgress");
                }


            }
        });
    }


    /**
     * Binds the detail views and fills name, phone, added-on time and notes from task. Both
     * timestamps must contain a T followed by an HH:mm:ss time.
     */
    void registerview() {
        price = findViewById(R.id.price);
        weight = findViewById(R.id.weight);
        volume = findViewById(R.id.volume);
        temp = findViewById(R.id.temp);
        clientName = findViewById(R.id.client_name);
        phone = findViewById(R.id.phone);
        added_on = findViewById(R.id.added_on);
        notes = findViewById(R.id.textView5);
        see_all = findViewById(R.id.see_all);
        String[] addedOnParts = task.getAddedOn().split("T");
        String[] taskDateTimeParts = task.getTaskDateTime().split("T");
        Date addedOnTime = null;
        Date taskTime = null;
        try {
            addedOnTime = df.parse(addedOnParts[1]);
            taskTime = df.parse(taskDateTimeParts[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String inTime = new SimpleDateFormat("hh:mm a").format(addedOnTime);
        String outTime = new SimpleDateFormat("hh:mm a").format(taskTime);

        clientName.setText(task.getDriverName());
        phone.setText(task.getPhoneNo());
        added_on.setText(inTime);
        // Appending an empty string turns a null note into the text null rather than passing null
        // to setText.
        notes.setText(task.getNotes() + "");


    }

    /**
     * Sizes a ListView to the total height of its rows so it shows every row at once. Each row
     * comes from the adapter, reusing the previous row view, and is measured with no height limit;
     * only the first row gets wrap-content layout params. With three rows of 100 px and a 2 px
     * divider, the height becomes 300 + 2 × 2 = 304 px. A list with no adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The UNSPECIFIED mode ignores the list's width, so rows are measured at their natural
        // size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();


        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Sends one status change for this task and reports the result. The task's ids, the new status
     * and a fixed UpdatedBy of 0 travel as request headers, with the stored auth token as a
     * separate argument. Every outcome path hides the progress dialog shown here, and none of them
     * changes the buttons.
     */
    public void TaskStatus(String status) {
        CommonMethods.showProgressDialog(getApplicationContext());
        Map<String, String> header = new HashMap<>();
        header.put("Content-type", "application/json");
        header.put("VehicleTaskId", String.valueOf(task.getVehicleTaskId()));
        header.put("SessionNo", String.valueOf(task.getSessionNo()));
        header.put("TWID", task.getTWID());
        header.put("TaskStatus", status);
        header.put("UpdatedBy", "0");
        Call<UpdateTaskModel> call = loginApi.updateVehiclesTask(CommonMethods.getStringPreference(FragmentMain.this, "Auth_Details", "Auth_Type_And_Token", ""), header);
        call.enqueue(new Callback<UpdateTaskModel>() {
            @Override
            public void onResponse(Call<UpdateTaskModel> call, Response<UpdateTaskModel> response) {
                Log.d("Response City Applied", response.code() + "");

                // Only a 200 is parsed. Success with a true result is the one outcome reported as
                // updated, Success with false reports a failure, and any other ErrorMsg is shown
                // as given. A null body lands in the catch.
                if (response.code() == 200) {
                    try {

                        UpdateTaskModel updateTaskModel = response.body();
                        Log.d("Response", updateTaskModel.getResult() + "");

                        if (updateTaskModel.getErrorMsg().equalsIgnoreCase("Success")) {
                            if (updateTaskModel.getResult()) {
                                Toast.makeText(FragmentMain.this, "Task Updated Successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(FragmentMain.this, "Task Update Fail", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            Toast.makeText(FragmentMain.this, updateTaskModel.getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        CommonMethods.hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);


                        CommonMethods.hideProgressDialog();
                    }


                } else if (response.code() == 401) {

                    // An unauthorised reply closes the dialog without any message.
                    CommonMethods.hideProgressDialog();


                } else {
                    // Every other status code gets the generic failure toast.
                    CommonMethods.hideProgressDialog();
                    Toast.makeText(FragmentMain.this, "Task Update Fail", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<UpdateTaskModel> call, Throwable t) {
                // A network error or timeout only logs, and the user sees no toast.
                Log.i("Response", "onFailure Message: at    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }

    /**
     * Hides the status bar by making the window fullscreen, on API 15 and later.
     */
    public void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
