/*
 * Robolectric tests of the main dashboard, each starting from the session data set and opening
 * DashboardActivity through a controller with a chosen phone id. The tests read both the screen
 * and the first user's record in the server's data. Phone registration is checked through the
 * first user's Devices array, which starts with one entry. Opening the dashboard with a readable
 * id adds that id as a second entry, and logging out removes it again. Anything that depends on a
 * server answer is polled with waitFor instead of being read at once.
 */
package com.altevel.trackingworld.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.fragment.VehicleFragment;
import com.altevel.trackingworld.model.TripListModel;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardActivityTest extends AppTest {

    /**
     * Runs before every test, so each one starts from the same data set; the device counts below
     * rely on the first user holding exactly one device at the start.
     */
    @Before
    public void data() throws Exception {
        useData("session.json");
    }

    /** Opens the dashboard with the intent on a phone whose device id is imei. */
    private static DashboardActivity open(Intent intent, String imei) {
        // The controller is only built here, not created, so the telephony shadow gets its device
        // id before setup() runs the lifecycle; any read of the id during creation already sees
        // it.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent);
        // Passing null leaves the device id unset; the tests that pass null make no claim about
        // registration.
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        return controller.setup().get();
    }

    /**
     * Reads the first user's Devices array from the server's data each time it is called, so
     * waitFor conditions see entries the app adds or removes later.
     */
    private static JsonArray devices() {
        return server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Devices");
    }

    @Test
    public void headerShowsWhoIsLoggedInAndTheCompanyLogo() throws Exception {
        // The intent comes from the session login; with no device id, the main frame still holds
        // the vehicle list.
        DashboardActivity activity = open(logIn("ann@test.pk", "pw"), null);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehicleFragment);
        View header = ((NavigationView) activity.findViewById(R.id.nav_view_ve)).getHeaderView(0);
        assertEquals("ann", ((TextView) header.findViewById(R.id.username)).getText().toString());
        assertEquals("Ann Freight", ((TextView) header.findViewById(R.id.customername)).getText().toString());
        // Glide loads the logo asynchronously; wrapping the header's image view in a target reads
        // the request attached to that view, and the test waits until it completes.
        waitFor(() -> new DrawableImageViewTarget(header.findViewById(R.id.logo)).getRequest().isComplete());
    }

    @Test
    public void updateFeatureListRefreshesTheFeaturesAndTheDashboardRegistersThePhone() throws Exception {
        logIn("ann@test.pk", "pw");
        // Turns off the first allowed feature on the server before UpdateFeatureList runs, so a
        // local value of "0" afterwards proves the list was fetched again and not kept from the
        // login.
        server.data().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("AllowedFeatures")
                .get(0).getAsJsonObject().addProperty("IsAllowed", "0");
        UpdateFeatureList update = Robolectric.buildActivity(UpdateFeatureList.class).setup().get();
        // UpdateFeatureList ends by starting the next screen, so that start marks the end of the
        // refresh.
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals("0", new DBHelper(update).getAllowedFeatures().get("Arm_Disarm"));
        Intent next = shadowOf(update).getNextStartedActivity();
        // The started intent has no extras, so the dashboard opened from it must work without the
        // feature list that a login passes.
        assertNull(next.getExtras());
        DashboardActivity activity = open(next, "350000000000099");
        // Registration appends the phone as the second device, after the one already on the
        // server.
        waitFor(() -> devices().size() == 2);
        assertEquals("350000000000099", devices().get(1).getAsJsonObject().get("IMEI").getAsString());
        waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehicleFragment);
    }

    @Test
    public void logInRegistersThePhoneAndLogOutUnregistersItAndClearsTheSession() throws Exception {
        DashboardActivity activity = open(logIn("ann@test.pk", "pw"), "350000000000099");
        waitFor(() -> devices().size() == 2);
        assertEquals("350000000000099", devices().get(1).getAsJsonObject().get("IMEI").getAsString());
        waitFor(() -> activity.findViewById(R.id.node_value) != null);
        // A stored trip gives logout something to clear: the table must be empty afterwards.
        TripListModel.Result trip = new TripListModel.Result();
        trip.setTripId(1);
        trip.setMileage(1.0);
        trip.setTravelTime(1);
        new DBHelper(activity).insertTrip(Collections.singletonList(trip));
        NavigationView nav = activity.findViewById(R.id.nav_view_ve);
        // Logout goes straight through the drawer's menu handler instead of a tap in the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.logout));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After logout the dashboard finishes, the server keeps only the original device, the
        // stored username is gone and no trips remain.
        assertTrue(activity.isFinishing());
        assertEquals(1, devices().size());
        assertEquals("350000000000077", devices().get(0).getAsJsonObject().get("IMEI").getAsString());
        assertFalse(activity.getSharedPreferences("User_Details", 0).contains("Username"));
        assertTrue(new DBHelper(activity).getTrips().getResult().isEmpty());
    }

    @Test
    public void withoutThePhonePermissionTheLoginsDashboardShowsTheTreeUnregistered() throws Exception {
        Intent login = logIn("ann@test.pk", "pw");
        // READ_PHONE_STATE is denied after the login but before the dashboard opens, so the device
        // id set below cannot be read; the tree still appears and the device count stays at one.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        DashboardActivity activity = open(login, "350000000000099");
        waitFor(() -> activity.findViewById(R.id.node_value) != null);
        assertEquals(1, devices().size());
    }

    @Test
    public void backClosesThePushHistoryAndShowsTheTree() throws Exception {
        logIn("ann@test.pk", "pw");
        // The body and type extras make the dashboard open as if from a push notification, and it
        // raises a notice dialog, kept here for the identity check at the end.
        DashboardActivity activity = open(new Intent().putExtra("body", "ABC-1 ignition off").putExtra("type", "Ignition Off"), null);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // Idling the main looper runs the pending fragment transaction before the frames are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.full_container));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehicleFragment);
        // The latest dialog is still the notice, so this back press raised no exit prompt.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // An empty feature list is passed as the extra; this test makes no login.
        DashboardActivity activity = open(new Intent().putExtra("feature", (java.io.Serializable) new ArrayList<>()), null);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do You Really Want to Exit!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the prompt and the activity keeps running; the second back
        // press raises a new prompt whose positive button finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
