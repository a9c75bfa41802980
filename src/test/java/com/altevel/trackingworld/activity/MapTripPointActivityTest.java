/*
 * Checks that the trip map passes lifecycle steps to its MapView and that GPS updates are
 * registered only while the screen is resumed. It runs on the plain Robolectric runner and uses no
 * server, because the trip arrives in the intent.
 */
package com.altevel.trackingworld.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.VehicalTripStep;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTripPointActivityTest {

    /** The trip's map as TripsFragment opens it. */
    private static ActivityController<MapTripPointActivity> open() {
        // A single step is parsed by Gson into the same model the app reads, then passed as the
        // BUNDLE extra along with the vehicle name VName.
        Intent trip = new Intent(RuntimeEnvironment.getApplication(), MapTripPointActivity.class).putExtra("VName", "ABC-111")
                .putExtra("BUNDLE", (Serializable) new Gson().fromJson("{Result:[{Latitude:31.5,Longitude:74.3,Speed:40}]}", VehicalTripStep.class).getResult());
        return Robolectric.buildActivity(MapTripPointActivity.class, trip).setup();
    }

    /** Without Play services the map view keeps the lifecycle steps it is given; 5 is onResume's. */
    private static boolean resumed(MapView map) throws Exception {
        Object helper = null;
        // Fields are matched by type, so their names need not be known: first MapView's
        // DeferredLifecycleHelper, then the helper's LinkedList of queued steps.
        for (Field f : MapView.class.getDeclaredFields())
            if (DeferredLifecycleHelper.class.isAssignableFrom(f.getType())) helper = ReflectionHelpers.getField(map, f.getName());
        for (Field f : DeferredLifecycleHelper.class.getDeclaredFields())
            if (f.getType() == LinkedList.class)
                for (Object step : (LinkedList<?>) ReflectionHelpers.getField(helper, f.getName()))
                    if ((int) ReflectionHelpers.callInstanceMethod(step, "getState") == 5) return true;
        return false;
    }

    @Test
    public void theMapResumesWithTheScreenAndGpsFixesStopWhileItIsPaused() throws Exception {
        // without location rights
        ActivityController<MapTripPointActivity> screen = open();
        MapView map = screen.get().findViewById(R.id.mapView);
        // Pausing drops the queued resume step, and resuming queues it again.
        screen.pause();
        assertFalse(resumed(map));
        screen.resume();
        assertTrue(resumed(map));
        // with them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A new screen is opened after the grant, so the permission is already in place when it
        // starts.
        screen = open();
        ShadowLocationManager gps = shadowOf((LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE));
        // One listener while resumed, none after pause, and one again after resume: updates are
        // removed and requested again with the lifecycle.
        assertEquals(1, gps.getLocationUpdateListeners().size());
        screen.pause();
        assertEquals(0, gps.getLocationUpdateListeners().size());
        screen.resume();
        assertEquals(1, gps.getLocationUpdateListeners().size());
    }
}
