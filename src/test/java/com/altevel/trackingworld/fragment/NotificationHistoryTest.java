/*
 * Tests the notification history list. A dashboard started from a push intent shows the message in
 * a dialog and opens the history in the full container. The history is filled page by page from
 * notices_chat.json, with a day header on the first notice of each day. The load button fetches
 * the next page; a 401 answer adds nothing, and two quick taps load the page once. Offline, the
 * drawer entry shows a toast and an empty list until load is tapped back online.
 */
package com.altevel.trackingworld.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.DashboardSecond;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.signIn;
import static com.altevel.trackingworld.activity.UserChattingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationHistoryTest extends AppTest {

    /** Row i as shown: its day header (when shown), title, text, date and icon. */
    public static String row(ListView list, int i) {
        // The row is built from the adapter rather than read from the list, so rows outside the
        // visible area can be read too.
        View v = list.getAdapter().getView(i, null, list);
        // The icon is named by the resource it was created from, which is the last field of the
        // returned string.
        int icon = shadowOf(((ImageView) v.findViewById(R.id.icon_left)).getDrawable()).getCreatedFromResId();
        // The header belongs to the row and is visible only on a day's first notice, so it is
        // prefixed only then.
        return (v.findViewById(R.id.header_title).getVisibility() == View.VISIBLE ? text(v, R.id.header_title) + " | " : "")
                + text(v, R.id.notiTitle) + " | " + text(v, R.id.notiMsg) + " | " + text(v, R.id.notiDateTime) + " | " + v.getResources().getResourceEntryName(icon);
    }

    @Test
    public void pushTapShowsTheHistoryByDayPageByPage() throws Exception {
        useData("notices_chat.json");
        signIn("ali@test.pk", "pw1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent().putExtra("body", "LEA-1 ignition off").putExtra("type", "Ignition Off")).setup().get();
        assertEquals("LEA-1 ignition off", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        View history = dashboard.getSupportFragmentManager().findFragmentById(R.id.full_container).getView();
        ListView list = history.findViewById(R.id.list_view);
        // The first page holds ten notices and loads in the background.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("Thu Dec 17 2026 | Ignition Off - LEA-1 | note 1 | 2026-12-17 | igoff", row(list, 0));
        assertEquals("Main Power Off - LEA-2 | note 2 | 2026-12-17 | batteryoff", row(list, 1));
        assertEquals("Wed Dec 16 2026 | Speed Violation - LEA-7 | note 7 | 2026-12-16 | batteryon", row(list, 6));

        // a tap while the server no longer knows the session (401) adds nothing
        useData("notices_chat.json");
        history.findViewById(R.id.load).performClick();
        // idleFor advances the clock one second, so delayed work on the main looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signIn("ali@test.pk", "pw1");
        // then two quick taps: the next page goes below, once: its first day already has a header, the new day gets one
        history.findViewById(R.id.load).performClick();
        // This tap comes while the first request is still pending. A final count of 12, ten plus
        // two, shows that it did not load the page a second time.
        history.findViewById(R.id.load).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() >= 12);
        // Row 10 continues the last day of the first page, so it has no header; row 11 starts a
        // new day and gets one.
        assertEquals("Speed Violation - LEA-11 | note 11 | 2026-12-16 | batteryon", row(list, 10));
        assertEquals("Tue Dec 15 2026 | Ignition On - LEA-12 | note 12 | 2026-12-15 | igon", row(list, 11));
        assertEquals(12, list.getAdapter().getCount());

        history.findViewById(R.id.imgBackPress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back icon removes the history from the full container.
        assertNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.full_container));
    }

    @Test
    public void offlineItSaysSoAndAsksNothingTillLoadMoreShowsTheNewestPage() throws Exception {
        useData("notices_chat.json");
        signIn("ali@test.pk", "pw1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the connectivity check fail; the saved NetworkInfo restores
        // it later.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardSecond screen = Robolectric.buildActivity(DashboardSecond.class).setup().get();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification_layout, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.list_view);
        // While offline no request is made, so the list stays empty.
        assertEquals(0, list.getCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(R.id.load).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getCount() > 0);
        // Back online, load fetches the newest page from the start, so row 0 is the same first
        // notice as in the push test.
        assertEquals("Thu Dec 17 2026 | Ignition Off - LEA-1 | note 1 | 2026-12-17 | igoff", row(list, 0));
    }
}
