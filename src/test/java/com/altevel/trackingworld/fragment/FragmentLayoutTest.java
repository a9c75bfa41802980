/*
 * Tests the bottom bar of the vehicle panel. The panel fills the full-screen container with the
 * drawer toggle off, and each tab puts its page into the inner frame. Tabs the account may not use
 * show DisableFragment with its notice.
 */
package com.altevel.trackingworld.fragment;

import android.os.Looper;
import android.view.ViewGroup;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentLayoutTest extends AppTest {
    /**
     * Text that DisableFragment shows; finding it or not tells a blocked tab from an allowed one.
     */
    private static final String DISABLED = "This feature is not enabled for your account.";

    /**
     * Clicks the bar's child at index and idles so the transaction commits, then returns whatever
     * fragment now fills the frame.
     */
    private static androidx.fragment.app.Fragment tab(DashboardActivity dashboard, int index) {
        ((ViewGroup) dashboard.findViewById(R.id.navigation)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void theBottomBarMovesBetweenTheVehiclesPagesThatAreAllowed() throws Exception {
        useData("tree.json");
        DashboardActivity dashboard = VehicleFragmentTest.panel("ali@test.pk", 0);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.full_container) instanceof FragmentLayout);
        assertFalse(DashboardActivity.open.isEnabled());
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof FragmentInfo);

        assertTrue(tab(dashboard, 1) instanceof TripsFragment);
        // Tabs 2 and 4 are not enabled for this account and show the notice; tab 3 shows its own
        // page with no notice.
        assertTrue(tab(dashboard, 2) instanceof DisableFragment);
        assertNotNull(VehicleFragmentTest.find(dashboard.findViewById(R.id.frame_layout), DISABLED));
        assertTrue(tab(dashboard, 3) instanceof CityExitFragment);
        assertNull(VehicleFragmentTest.find(dashboard.findViewById(R.id.frame_layout), DISABLED));
        assertTrue(tab(dashboard, 4) instanceof DisableFragment);
        // Returning to tab 0 shows the info page again.
        assertTrue(tab(dashboard, 0) instanceof FragmentInfo);
    }
}
