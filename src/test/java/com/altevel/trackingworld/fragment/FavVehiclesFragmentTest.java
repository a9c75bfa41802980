/*
 * Opens the dashboard through TaskFragmentTest's helper, then picks favourite vehicles from the
 * navigation drawer. It checks how the list filters as the search text changes, including text
 * typed before the list has loaded. It then checks that tapping a unit toasts its name and TWID
 * and starts TaskListActivity. That activity is built from the started intent and checked for its
 * tabs, task titles and back button.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.TaskListActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.assertTitles;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.dashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavVehiclesFragmentTest extends AppTest {

    /** The unit names that the list shows, once it has loaded. */
    public static String names(ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.product_name)).getText().toString());
        return out.toString();
    }

    @Test
    public void theDrawersFavouritesFilterAndOpenAUnitsTasks() throws Exception {
        DashboardActivity dashboard = dashboard().get();
        // the tree that the login's dashboard shows once the phone is registered
        waitFor(() -> dashboard.findViewById(R.id.node_value) != null);
        // The drawer's favourites item is handed straight to the activity's selection handler
        // instead of being tapped.
        dashboard.onNavigationItemSelected(((NavigationView) dashboard.findViewById(R.id.nav_view_ve)).getMenu().findItem(R.id.nav_fav_vehicles));
        // Running the pending commit now puts the search field and the list into the view tree.
        dashboard.getFragmentManager().executePendingTransactions();
        // typed and wiped before the list has come
        EditText search = dashboard.findViewById(R.id.edit_search_fav);
        search.setText("x");
        search.setText("");
        ListView list = dashboard.findViewById(R.id.list_view);
        // Text typed and cleared before the list loaded leaves no filter behind.
        assertEquals("[ABC-111, XYZ-222]", names(list));
        // "xyz" matches XYZ-222, so matching ignores case.
        search.setText("xyz");
        assertEquals("[XYZ-222]", names(list));
        search.setText("");
        assertEquals("[ABC-111, XYZ-222]", names(list));

        // Clicking position 0 toasts the unit name followed directly by its TWID, "ABC-111" and
        // "TW-1".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("ABC-111TW-1", ShadowToast.getTextOfLatestToast());
        // The tap's started intent is used to build the task screen as the app would open it.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
        assertEquals(4, ((TabLayout) tasks.findViewById(R.id.tab_layout)).getTabCount());
        Fragment tabs = tasks.getSupportFragmentManager().findFragmentByTag("TaskListActivity");
        // Tab 0 lists one task, and tab 1 lists two.
        assertTitles(tabs, 0, "[Deliver boxes]");
        assertTitles(tabs, 1, "[Fetch crates, Fuel run]");
        // Back finishes the task screen.
        tasks.findViewById(R.id.imgBackPress).performClick();
        assertTrue(tasks.isFinishing());
    }
}
