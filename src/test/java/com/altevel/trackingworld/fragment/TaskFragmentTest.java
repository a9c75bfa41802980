/*
 * Helpers shared with TripsFragmentTest, plus one test of the task page. A dashboard is opened for
 * an account logged in with trips_tasks.json, a vehicle is shown as if its map marker were tapped,
 * and a bottom tab is chosen. The task page holds a ViewPager with four child fragments, one per
 * status. The test reads each page's task titles after swiping to it.
 */
package com.altevel.trackingworld.fragment;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.model.VehicleStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskFragmentTest extends AppTest {

    /** Logs in (data trips_tasks.json) through the login screen and opens the dashboard that it starts. */
    public static ActivityController<DashboardActivity> dashboard() throws Exception {
        useData("trips_tasks.json");
        // setup runs the activity through create, start and resume, so the returned dashboard is
        // ready for clicks.
        return Robolectric.buildActivity(DashboardActivity.class, logIn("dan@test.pk", "pw")).setup();
    }

    /** Taps vehicle ABC-111's marker (showVehicle, as the map does) and then the panel's bottom tab. */
    public static void openTab(DashboardActivity dashboard, int tab) {
        // ItemsList is an inner class, so an outer VehicleStatus instance is needed to create it.
        VehicleStatus.ItemsList item = new VehicleStatus().new ItemsList();
        item.setTWID("TW-1");
        item.setRegistrationNumber("ABC-111");
        item.setIMEI("350000000000001");
        // Idling after showVehicle lets the panel's fragments commit before the tab is clicked.
        dashboard.showVehicle(item);
        shadowOf(getMainLooper()).idle();
        tab(dashboard, tab);
    }

    public static void tab(DashboardActivity dashboard, int tab) {
        ((ViewGroup) dashboard.findViewById(R.id.navigation)).getChildAt(tab).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the tab (after a swipe to it) lists these task titles. */
    public static void assertTitles(Fragment taskFragment, int tab, String expected) throws Exception {
        try {
            // If waitFor times out, the finally block still asserts, so the failure shows the
            // expected and actual title lists instead of only a timeout.
            waitFor(() -> titles(taskFragment, tab).equals(expected));
        } finally {
            assertEquals(expected, titles(taskFragment, tab));
        }
    }

    static String titles(Fragment taskFragment, int tab) {
        ((ViewPager) taskFragment.getView().findViewById(R.id.pager)).setCurrentItem(tab);
        ListView list = page(taskFragment, tab);
        List<String> out = new ArrayList<>();
        // A missing page, or one without an adapter yet, gives "[]", so waitFor keeps polling
        // instead of failing.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.taskTitle)).getText().toString());
        return out.toString();
    }

    public static ListView page(Fragment taskFragment, int tab) {
        for (Fragment f : taskFragment.getChildFragmentManager().getFragments())
            if (f.getClass() == new Class<?>[]{PendingTask.class, FragmentTaskList.class, FragmentCompleteTask.class, FragmentCancelTask.class}[tab])
                return (ListView) f.getView();
        // Returns null when the pager has not yet created that tab's fragment.
        return null;
    }

    @Test
    public void tabsListTheVehiclesTasksByStatus() throws Exception {
        DashboardActivity dashboard = dashboard().get();
        openTab(dashboard, 2);
        Fragment tasks = dashboard.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        assertTitles(tasks, 0, "[Deliver boxes]");
        // Builds the first pending row; its first four children are TextViews checked in order.
        ViewGroup row = (ViewGroup) page(tasks, 0).getAdapter().getView(0, null, page(tasks, 0));
        String[] shown = {"Deliver boxes", "Depot", "Port", "12:30 PM"};
        for (int i = 0; i < 4; i++) assertEquals(shown[i], ((TextView) row.getChildAt(i)).getText().toString());
        // Tab 1 lists two tasks, in the order the adapter returns them.
        assertTitles(tasks, 1, "[Fetch crates, Fuel run]");
        assertTitles(tasks, 2, "[Morning round]");
        assertTitles(tasks, 3, "[Return pallets]");
    }
}
