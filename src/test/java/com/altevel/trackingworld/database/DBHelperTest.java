/*
 * Runs DBHelper against a real SQLite database under Robolectric. It checks the feature table as a
 * name-to-flag map, the trip cache's de-duplication by TripId, and what survives an upgrade from
 * schema version 1. The trips helper wraps a JSON array in a Result object so rows are parsed as
 * the server's TripListModel would be.
 */
package com.altevel.trackingworld.database;

import com.altevel.trackingworld.model.TripListModel;
import com.altevel.trackingworld.model.UserAllowedFeature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private static final Gson GSON = new Gson();

    private static List<UserAllowedFeature.AllowedFeature> features(String json) {
        return GSON.fromJson(json, new TypeToken<List<UserAllowedFeature.AllowedFeature>>() {}.getType());
    }

    private static List<TripListModel.Result> trips(String json) {
        return GSON.fromJson("{Result:" + json + "}", TripListModel.class).getResult();
    }

    @Test
    public void featuresMapTheirNameToIsAllowedAndALoginReplacesThemWhole() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getAllowedFeatures().isEmpty());
        db.insertFeatures(features("[{FeatureId:1,FeatureName:'Arm_Disarm',IsAllowed:'1'},{FeatureId:2,FeatureName:'Geofence_Exit',IsAllowed:'0'}]"));
        HashMap<String, String> expected = new HashMap<>();
        expected.put("Arm_Disarm", "1");
        expected.put("Geofence_Exit", "0");
        assertEquals(expected, db.getAllowedFeatures());
        // the next login: DeleteFeatureTable, then insertFeatures
        db.DeleteFeatureTable();
        db.insertFeatures(features("[{FeatureId:3,FeatureName:'Driver_Tasks',IsAllowed:'1'}]"));
        assertEquals(Collections.singletonMap("Driver_Tasks", "1"), db.getAllowedFeatures());
    }

    @Test
    public void tripsCacheKeepsTheFirstCopyOfATripUntilDropped() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // TripId 1 appears twice. The cache keeps two rows, and the first copy of trip 1 (mileage
        // 12.5) wins over the later one (mileage 99).
        db.insertTrip(trips("[{TripId:1,StartDateTime:'2026-12-17T08:00:00',EndDateTime:'2026-12-17T08:30:00',Mileage:12.5,TravelTime:30,"
                + "TripType:'Trip',TWID:'TW-1',StartLocation:'Depot',EndLocation:'Mall Road'},{TripId:2,Mileage:1,TravelTime:5},{TripId:1,Mileage:99,TravelTime:1}]"));
        List<TripListModel.Result> cached = db.getTrips().getResult();
        assertEquals(2, cached.size());
        TripListModel.Result first = cached.get(0);
        assertEquals(Integer.valueOf(1), first.getTripId());
        // A delta of 0 demands the exact mileage that was stored.
        assertEquals(12.5, first.getMileage(), 0);
        assertEquals(Integer.valueOf(30), first.getTravelTime());
        assertEquals("2026-12-17T08:00:00 2026-12-17T08:30:00 Trip TW-1 Depot Mall Road", first.getStartDateTime() + " " + first.getEndDateTime()
                + " " + first.getTripType() + " " + first.getTWID() + " " + first.getStartLocation() + " " + first.getEndLocation());
        db.DeleteTripTable();
        assertTrue(db.getTrips().getResult().isEmpty());
        // the recreated table still keeps one copy per trip
        db.insertTrip(trips("[{TripId:3,Mileage:1,TravelTime:5},{TripId:3,Mileage:2,TravelTime:6}]"));
        assertEquals(1, db.getTrips().getResult().size());
    }

    @Test
    public void anUpgradeFromVersionOneRecreatesTheTablesItHad() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertTrip(trips("[{TripId:1,Mileage:1,TravelTime:5}]"));
        // The stored version is lowered to 1 and the helper is closed. The next helper then finds
        // an older schema, and SQLiteOpenHelper runs its upgrade on reopen, after which both the
        // trip and vehicle tables are empty.
        db.getWritableDatabase().setVersion(1);
        db.close();
        db = new DBHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getTrips().getResult().isEmpty());
        assertTrue(db.getVehicle().isEmpty());
    }
}
