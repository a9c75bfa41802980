/*
 * Robolectric tests of the vehicle info page, run against the fake server loaded from tree.json.
 * The first test reads the page's text fields and speedometer. It then edits TW-1's status on the
 * server so that a refresh tap shows new values, checks the directions intent, and checks that
 * closing the page empties the full-screen container and turns the drawer toggle back on. The
 * second test checks that an account without the driver feature sees the "allowed" notice instead
 * of driver details.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.SpeedView;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentInfoTest extends AppTest {

    @Before
    public void data() throws Exception {
        // Both tests read vehicles, statuses and drivers from this data set, so it must be loaded
        // before panel() signs in.
        useData("tree.json");
    }

    /**
     * Casts the view to TextView, so an id that belongs to another kind of view fails with a
     * ClassCastException.
     */
    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsTheVehiclesLiveStatusAndRefreshes() throws Exception {
        DashboardActivity dashboard = VehicleFragmentTest.panel("ali@test.pk", 0);
        // All eight fields are joined with single spaces into one string, so a single failed
        // assertion shows every field at once.
        assertEquals("ABC-111 Mall Road 31.5 , 74.3 65 N ON 5000 2026-12-17T12:30:00", text(dashboard, R.id.txtVehicleName) + " "
                + text(dashboard, R.id.txtLocation) + " " + text(dashboard, R.id.txtLatLng) + " " + text(dashboard, R.id.txtSpeed) + " "
                + text(dashboard, R.id.txtDirection) + " " + text(dashboard, R.id.txtIgnition) + " " + text(dashboard, R.id.txtOdoMeter) + " "
                + text(dashboard, R.id.txtdate_time));
        // A delta of 0f demands exact float equality, so the gauge must hold the status speed
        // exactly.
        assertEquals(65f, ((SpeedView) dashboard.findViewById(R.id.imgSpeedoMeter)).getSpeed(), 0f);
        assertEquals(200f, ((SpeedView) dashboard.findViewById(R.id.imgSpeedoMeter)).getMaxSpeed(), 0f);
        assertEquals("Driver One D1 0300 1-2-3 L1", text(dashboard, R.id.txtDriverName) + " " + text(dashboard, R.id.txtCode) + " "
                + text(dashboard, R.id.txtMobile) + " " + text(dashboard, R.id.txtCnic) + " " + text(dashboard, R.id.txtLicence));
        ImageView photo = dashboard.findViewById(R.id.imgDriver);
        // The status has no driver image path yet, so the photo view has no drawable.
        assertNull(photo.getDrawable());

        // refresh asks again: the new speed, address and driver photo show
        JsonObject status = server.data().getAsJsonObject("Vehicles").getAsJsonObject("TW-1").getAsJsonObject("Status");
        status.addProperty("Speed", 30);
        status.addProperty("Address", "Canal Bank");
        status.addProperty("DriverImagePath", "../uploads/driverImages/1.png");
        dashboard.findViewById(R.id.refresh_image).performClick();
        // The refresh finishes in the background, so waitFor polls until both the speed text and
        // the photo have changed; the photo can arrive after the text.
        waitFor(() -> text(dashboard, R.id.txtSpeed).equals("30") && photo.getDrawable() != null);
        assertEquals("Canal Bank", text(dashboard, R.id.txtLocation));

        dashboard.findViewById(R.id.dirc_icon).performClick();
        // The directions icon starts a view intent; its geo URI carries the status coordinates and
        // the registration as the label.
        Intent maps = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:0,0?q=31.5,74.3&z=16 (ABC-111)", maps.getData().toString());

        dashboard.findViewById(R.id.cross_image).performClick();
        // Idling the main looper lets the fragment removal commit before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.full_container));
        // open is a static field on DashboardActivity; it is off while the page covers the
        // dashboard and must be on again after closing.
        assertTrue(DashboardActivity.open.isEnabled());
    }

    @Test
    public void driverDetailsNeedTheirFeature() throws Exception {
        DashboardActivity dashboard = VehicleFragmentTest.panel("sara@test.pk", 0);
        // This account shows the notice, hides the driver block and leaves the driver name empty.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.allowed).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.driver_info_layout).getVisibility());
        assertEquals("", text(dashboard, R.id.txtDriverName));
    }
}
