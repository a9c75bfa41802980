/*
 * Tests the task detail screen FragmentMain as the dashboard's task tab opens it: each test taps a
 * row in one of the tab's pages and builds the screen from the intent that tap starts. The status
 * buttons send changes to the server. The tests then read the task's Status back from vehicle
 * TW-1's tasks in the server's data. Pausing and resuming the dashboard makes the tab reload, so
 * the page a task moved to can be checked. Pages 0 to 3 hold pending, my, completed and canceled
 * tasks, as the titles and status texts show.
 */
package com.altevel.trackingworld.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.Interface.LoginApi;
import com.altevel.trackingworld.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.altevel.trackingworld.fragment.TaskFragmentTest.assertTitles;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.dashboard;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.openTab;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMainTest extends AppTest {
    /**
     * Kept for the whole test so that pause and resume act on the same dashboard whose tab is
     * read.
     */
    ActivityController<DashboardActivity> dashboard;
    /**
     * The tab fragment, found by its tag; its pages are read through page() and assertTitles.
     */
    Fragment tasks;

    @Before
    public void taskTab() throws Exception {
        dashboard = dashboard();
        // Index 2 selects the task tab.
        openTab(dashboard.get(), 2);
        tasks = dashboard.get().getSupportFragmentManager().findFragmentByTag("TaskFragment");
    }

    /** Taps the row of the tab (which lists these titles) and opens the task screen that the tap starts. */
    private FragmentMain open(int tab, String titles, int row) throws Exception {
        assertTitles(tasks, tab, titles);
        // With a null view, the page's click listener gets both position and id equal to row.
        page(tasks, tab).performItemClick(null, row, row);
        // The screen is built from the very intent the tap started, so it opens the task the app
        // would open.
        Intent next = shadowOf(dashboard.get()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentMain.class, next).setup().get();
    }

    private void press(FragmentMain main, int button, long task, String status) throws Exception {
        // Reset first so that an earlier success toast cannot satisfy the wait below.
        ShadowToast.reset();
        main.findViewById(button).performClick();
        waitFor(() -> ShadowToast.showedToast("Task Updated Successfully"));
        // The server's status is read only once the success toast shows, after the update has been
        // answered.
        assertEquals(status, status(task));
    }

    /**
     * Returns the Status of the task with that VehicleTaskId among TW-1's tasks, or null when none
     * matches.
     */
    private String status(long task) {
        for (JsonElement t : server.data().getAsJsonObject("Vehicles").getAsJsonObject("TW-1").getAsJsonArray("Tasks"))
            if (t.getAsJsonObject().get("VehicleTaskId").getAsLong() == task) return t.getAsJsonObject().get("Status").getAsString();
        return null;
    }

    /**
     * Joins the texts of the visible views, each followed by a semicolon, and skips hidden ones; a
     * visible title and start button give "My Task;Start;". Every id must name a TextView.
     */
    private static String shown(FragmentMain main, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            View v = main.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append(';');
        }
        return out.toString();
    }

    /**
     * The title and the four status buttons, in the order shown() reports them; which buttons are
     * visible and what they say depend on the task's status.
     */
    private static final int[] BAR = {R.id.txtTopbar, R.id.start, R.id.onhold, R.id.complete, R.id.cancel};

    @Test
    public void acceptingAPendingTaskListsItUnderMyTask() throws Exception {
        FragmentMain main = open(0, "[Deliver boxes]", 0);
        assertEquals("Ali Driver;0300111;09:00 AM;Fragile;", shown(main, R.id.client_name, R.id.phone, R.id.added_on, R.id.textView5));
        ListView locations = main.findViewById(R.id.list);
        // Three locations are given, and all three rows are laid out.
        assertEquals(3, locations.getAdapter().getCount());
        assertEquals(3, locations.getChildCount());
        assertEquals("Pending Task;Accept;Reject;", shown(main, BAR));
        // the route button hands every location to the maps app
        main.findViewById(R.id.fab).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.google.android.apps.maps", route.getPackage());
        // The first location is the origin, the last is the destination, and all three appear as
        // waypoints, each followed by a bar.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=31.5,74.3&destination=31.52,74.32"
                + "&waypoints=31.5,74.3|31.51,74.31|31.52,74.32|&travelmode=driving", route.getData().toString());

        // On a pending task the complete button reads Accept, so pressing it stores Accepted.
        press(main, R.id.complete, 5, "Accepted");
        // Pause and resume reload the tab, and the task moves from page 0 to page 1.
        dashboard.pause().resume();
        assertTitles(tasks, 0, "[]");
        assertTitles(tasks, 1, "[Deliver boxes, Fetch crates, Fuel run]");
    }

    @Test
    public void myTaskStartsHoldsResumesAndCompletes() throws Exception {
        FragmentMain main = open(1, "[Fetch crates, Fuel run]", 0);
        assertEquals("My Task;Start;", shown(main, BAR));
        press(main, R.id.start, 6, "Started");
        // Once started, the task offers On Hold, Complete and Cancel instead of Start.
        assertEquals("My Task;On Hold;Complete;Cancel;", shown(main, BAR));
        dashboard.pause().resume();
        assertTitles(tasks, 1, "[Fetch crates, Fuel run]");
        // The same button is pressed twice: the first press stores InProgress, the second
        // OnResume.
        press(main, R.id.onhold, 6, "InProgress");
        press(main, R.id.onhold, 6, "OnResume");
        press(main, R.id.complete, 6, "Completed");
        dashboard.pause().resume();
        // The completed task joins the one already on page 2.
        assertTitles(tasks, 2, "[Fetch crates, Morning round]");
    }

    @Test
    public void rejectedAndCancelledTasksAreListedUnderCanceled() throws Exception {
        // On a pending task the cancel button reads Reject, and pressing it stores Rejected.
        press(open(0, "[Deliver boxes]", 0), R.id.cancel, 5, "Rejected");
        // Row 1 of page 1 is task 7, which is on hold, so its onhold button reads OnResume.
        FragmentMain held = open(1, "[Fetch crates, Fuel run]", 1);
        assertEquals("My Task;OnResume;Complete;Cancel;", shown(held, BAR));
        press(held, R.id.cancel, 7, "Cancelled");
        dashboard.pause().resume();
        // The rejected task and the cancelled one join the task already on page 3.
        assertTitles(tasks, 3, "[Deliver boxes, Fuel run, Return pallets]");
    }

    @Test
    public void aStatusChangeTheServerRefusesIsReported() throws Exception {
        FragmentMain main = open(1, "[Fetch crates, Fuel run]", 0);
        // the change goes to a root where the server has no such call, which it answers with 404
        main.loginApi = new Retrofit.Builder().baseUrl(server.url() + "none/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(LoginApi.class);
        main.findViewById(R.id.start).performClick();
        waitFor(() -> ShadowToast.showedToast("Task Update Fail"));
        // The failed call leaves the server's status at Accepted.
        assertEquals("Accepted", status(6));
    }

    @Test
    public void aFinishedTaskOffersNoChange() throws Exception {
        FragmentMain done = open(2, "[Morning round]", 0);
        // Only the title is visible: all four buttons are hidden for a completed task.
        assertEquals("Complete Task;", shown(done, BAR));
        // added in the noon hour: after noon
        assertEquals("12:05 PM", ((TextView) done.findViewById(R.id.added_on)).getText().toString());
    }
}
