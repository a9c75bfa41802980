/*
 * Follows a notification from the second dashboard's history to the map screen that shows it. The
 * test checks the texts beside the map and that the back image closes the screen.
 */
package com.altevel.trackingworld.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.signIn;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapMarkerActivityTest extends AppTest {

    @Test
    public void aTappedNotificationShowsItsVehicleTextAndTime() throws Exception {
        useData("notices_chat.json");
        signIn("ali@test.pk", "pw1");
        DashboardSecond screen = Robolectric.buildActivity(DashboardSecond.class).setup().get();
        ListView list = DashboardSecondTest.history(screen);
        // getView builds row 7's view for the click even if the list has not laid it out; position
        // and id are both 7.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapMarkerActivity.class.getName(), next.getComponent().getClassName());

        // the map cannot draw here: onMapReady would mark the notification's Latitude/Longitude
        MapMarkerActivity place = Robolectric.buildActivity(MapMarkerActivity.class, next).setup().get();
        View v = place.getWindow().getDecorView();
        // The three fields together give type and vehicle, the message, and the date and time of
        // that notification.
        assertEquals("Ignition On - LEA-8: note 8, 2026-12-16 19:00:00",
                text(v, R.id.txtVehicleName) + ": " + text(v, R.id.notiMsg) + ", " + text(v, R.id.notiDateTime));
        place.findViewById(R.id.imgBackPress).performClick();
        // The back image finishes the screen rather than starting another one.
        assertTrue(place.isFinishing());
    }
}
