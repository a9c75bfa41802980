/*
 * Checks that the favourite-vehicles screen lists the vehicles of the user signed in by
 * dashboard(), by name and in order.
 */
package com.altevel.trackingworld.activity;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.altevel.trackingworld.fragment.FavVehiclesFragmentTest.names;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.dashboard;
import static org.junit.Assert.assertEquals;

public class FavVehicalActivityTest extends AppTest {

    @Test
    public void listsTheUsersUnits() throws Exception {
        // dashboard() runs only for the session and data it sets up; its controller is not used
        // here.
        dashboard();
        FavVehicalActivity units = Robolectric.buildActivity(FavVehicalActivity.class).setup().get();
        assertEquals("[ABC-111, XYZ-222]", names(units.findViewById(R.id.list_view)));
    }
}
