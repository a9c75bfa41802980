/*
 * Opens each listed activity once, in order. Before that it signs in against the session data and
 * lets bindService reach a real SignalRService binder for the chat screens. Each Intent is built
 * as that screen's caller would build it, with extras parsed by Gson from the same JSON shapes the
 * app's models read. Failures are collected rather than thrown, so one run names every screen that
 * fails to open instead of stopping at the first.
 */
package com.altevel.trackingworld;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.altevel.trackingworld.activity.BottomDrawerActivity;
import com.altevel.trackingworld.activity.ChatActivity;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.DashboardSecond;
import com.altevel.trackingworld.activity.FavVehicalActivity;
import com.altevel.trackingworld.activity.FragmentMain;
import com.altevel.trackingworld.activity.MapMarkerActivity;
import com.altevel.trackingworld.activity.MapTripPointActivity;
import com.altevel.trackingworld.activity.TaskListActivity;
import com.altevel.trackingworld.activity.UserChattingActivity;
import com.altevel.trackingworld.fragment.LineChartActivity;
import com.altevel.trackingworld.model.NotifyDetailModel;
import com.altevel.trackingworld.model.TaskRsModel;
import com.altevel.trackingworld.model.VehicalTripStep;
import com.altevel.trackingworld.model.VehicleStatus;
import com.altevel.trackingworld.services.SignalRService;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity of the manifest opens as its callers start it, with the extras they give. LoginActivity (the
 * launcher), UpdateFeatureList and the dashboard's other ways in are opened by their jobs' tests.
 */
public class StartTest extends AppTest {

    @Test
    public void everyActivityOpensAsItsCallersStartIt() throws Exception {
        // Loaded before logging in, because the login request is answered from this data.
        useData("session.json");
        // Called for the signed-in session it leaves; the intent it returns is not needed here.
        logIn("ann@test.pk", "pw");
        Gson gson = new Gson();
        Context app = RuntimeEnvironment.getApplication();
        // the system hands the chat screens the service's binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SignalRService.class), Robolectric.setupService(SignalRService.class).onBind(null));
        // The (Serializable) casts pick putExtra's Serializable overload for the lists. They
        // succeed at run time because the lists Gson builds and Collections.singletonList's list
        // are both Serializable.
        Intent[] intents = {
                // VehicleFragment's map button
                new Intent(app, DashboardActivity.class).putExtra("BUNDLE_TYPE", "BUNDLE").putExtra("TwId", "TW-1,").putExtra("BUNDLE",
                        (Serializable) gson.fromJson("{Result:{ItemsList:[{TWID:'TW-1',UnitId:'1',IMEI:'350000000000001',RegistrationNumber:'ABC-111',"
                                + "Latitude:31.5,Longitude:74.3}]}}", VehicleStatus.class).getResult().getItemsList()),
                // nothing starts these three; as a launcher would
                new Intent(app, DashboardSecond.class),
                new Intent(app, FavVehicalActivity.class),
                new Intent(app, BottomDrawerActivity.class),
                // PendingTask
                new Intent(app, FragmentMain.class).putExtra("pos", "4").putExtra("data", gson.fromJson("{VehicleTaskId:1,SessionNo:1,TWID:'TW-1',"
                        + "Title:'Load',Status:'Pending',TaskDateTime:'2026-12-17T12:30:00',AddedOn:'2026-12-16T09:00:00',DriverName:'D',PhoneNo:'0300',"
                        + "Notes:'-',Locations:[{LocationName:'Depot',Latitide:31.5,Longitude:74.3}]}", TaskRsModel.Result.class)),
                // TripsFragment
                new Intent(app, MapTripPointActivity.class).putExtra("BUNDLE_TYPE", "BUNDLE2").putExtra("VName", "ABC-111").putExtra("BUNDLE",
                        (Serializable) gson.fromJson("{Result:[{Latitude:31.5,Longitude:74.3,Speed:40,RecordDateTime:'2026-12-17T12:30:00'}]}",
                                VehicalTripStep.class).getResult()),
                // NotificationHistory
                new Intent(app, MapMarkerActivity.class).putExtra("pos", 0).putExtra("data", (Serializable) Collections.singletonList(
                        new NotifyDetailModel(7, "ABC-111", "Ignition On", "ABC-111 ignition on", "31.5", "74.3", "2026-12-17T12:30:00", 1, 1))),
                // FavVehiclesFragment
                new Intent(app, TaskListActivity.class).putExtra("data", "TW-1"),
                // the dashboard's drawer, then a chat user's row
                new Intent(app, UserChattingActivity.class),
                new Intent(app, ChatActivity.class).putExtra("message", "2"),
                // GraphFragment
                new Intent(app, LineChartActivity.class).putExtra("startD", "17-12-2026 00:00:00").putExtra("endD", "17-12-2026 23:59:59")
                        .putExtra("TwID", "350000000000001"),
        };
        List<String> failed = new ArrayList<>();
        for (Intent intent : intents) {
            try {
                // asSubclass gives buildActivity a typed class; a class that is not an Activity
                // throws ClassCastException, which the catch records like any other failure.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the activity through create, start, resume and visible. The intent
                // is passed so that getIntent returns the extras above.
                Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable t) {
                // getShortClassName drops the component's package when the class lies in it,
                // keeping each entry short.
                failed.add(intent.getComponent().getShortClassName() + ": " + t);
            }
        }
        // Comparing with an empty list, instead of asserting isEmpty, puts every collected entry
        // in the failure message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
