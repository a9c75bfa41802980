/*
 * Tests the second dashboard's drawer: its notification item puts the notification history into
 * full_container, and opening the drawer shifts and shrinks the main content beside it.
 */
package com.altevel.trackingworld.activity;

import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.fragment.NotificationHistory;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.signIn;
import static com.altevel.trackingworld.fragment.NotificationHistoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DashboardSecondTest extends AppTest {

    /** The drawer's notification item chosen: the history's list, with its first page in. */
    static ListView history(DashboardSecond screen) throws Exception {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification_layout, 0);
        // The history arrives asynchronously, so the helper waits first for the fragment and then
        // for its rows.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.full_container) instanceof NotificationHistory);
        ListView list = screen.findViewById(R.id.list_view);
        // Ten rows is the first page for this data set; MapMarkerActivityTest clicks row 7 of it.
        waitFor(() -> list.getAdapter().getCount() == 10);
        return list;
    }

    @Test
    public void drawerOpensTheHistoryAndTheContentSlidesAside() throws Exception {
        useData("notices_chat.json");
        signIn("ali@test.pk", "pw1");
        DashboardSecond screen = Robolectric.buildActivity(DashboardSecond.class).setup().get();
        // A row starts with the date, then the notification type and the vehicle, joined as shown.
        assertTrue(row(history(screen), 0).startsWith("Thu Dec 17 2026 | Ignition Off - LEA-1"));

        View drawer = screen.findViewById(R.id.nav_view), content = screen.findViewById(R.id.content);
        ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        assertTrue(drawer.getWidth() > 0);
        // With the drawer fully open, the content is shifted by the drawer's whole width and
        // scaled to 5/6, about 0.833, on both axes.
        assertEquals(drawer.getWidth(), content.getTranslationX(), 0.01);
        assertEquals(5 / 6f, content.getScaleX(), 0.001);
        assertEquals(5 / 6f, content.getScaleY(), 0.001);
    }
}
