/*
 * Exercises the dashboard's vehicle tree against tree.json: expanding and collapsing groups,
 * ticking groups and units, searching units by name, and sending the ticked ones to the map.
 * Static helpers walk the view hierarchy by the text a view shows, so the tests find rows and
 * check boxes by their labels and not by their positions. Each test logs in, waits for the first
 * drawn node, acts through clicks and text changes, and idles the main looper so that queued UI
 * work runs before it asserts. The map Intent's TwId string and its BUNDLE list of vehicles are
 * what most checks compare.
 */
package com.altevel.trackingworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.Tree_Node;
import com.altevel.trackingworld.holder.IconTreeItemHolder;
import com.altevel.trackingworld.model.TestModel;
import com.altevel.trackingworld.model.VehicleStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleFragmentTest extends AppTest {

    @Before
    public void data() throws Exception {
        useData("tree.json");
    }

    /** Logs in as the user and opens the dashboard that the login starts, with its vehicle tree drawn. */
    static DashboardActivity dashboard(String email) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, logIn(email, "pw")).setup().get();
        // The wait ends as soon as any view with the id node_value exists, which means at least
        // one tree node has been drawn.
        waitFor(() -> dashboard.findViewById(R.id.node_value) != null);
        return dashboard;
    }

    /** The shown view with this text, or null. */
    static View find(View view, String text) {
        // isShown is false when the view or any ancestor is not VISIBLE, so the labels of
        // collapsed or hidden rows never match.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The ViewGroup test sits in the loop condition, so a leaf view skips the loop, and the
        // search goes depth first with the first match in child order winning.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** How many shown views have this text. */
    static int count(View view, String text) {
        // Uses the same test as find but adds up matches over the whole subtree instead of
        // stopping at the first one; the result is 0 when no shown view has the text.
        int n = view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), text);
        return n;
    }

    /** The tree row that shows this text: a tap on it expands or collapses the node. */
    static View row(Activity activity, String text) {
        View label = find(activity.findViewById(R.id.frame_container_main), text);
        // The row is taken as the label's parent's parent, so this depends on that nesting; the
        // result is null when no shown label has the text, as with a child of a collapsed group.
        return label == null ? null : (View) label.getParent().getParent();
    }

    /** The check box beside this text, in the tree or the search list. */
    static CheckBox box(Activity activity, String text) {
        // Unlike row, this throws when no shown label has the text, and it returns the first
        // CheckBox among the label's siblings.
        ViewGroup row = (ViewGroup) find(activity.findViewById(R.id.frame_container_main), text).getParent();
        for (int i = 0; ; i++) if (row.getChildAt(i) instanceof CheckBox) return (CheckBox) row.getChildAt(i);
    }

    /** Presses the map button and waits for the dashboard it opens. */
    static Intent map(Activity activity) throws Exception {
        activity.findViewById(R.id.fabMap).performClick();
        // The click starts the activity asynchronously, so the test polls; peek leaves the Intent
        // queued and getNext then takes it off, so later calls only see newer starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in, sends the user's whole fleet to the map and opens the panel of the vehicle at index there, as a marker tap does. */
    static DashboardActivity panel(String email, int index) throws Exception {
        Intent map = map(dashboard(email));
        DashboardActivity onMap = Robolectric.buildActivity(DashboardActivity.class, map).setup().get();
        VehicleStatus.ItemsList item = ((List<VehicleStatus.ItemsList>) map.getSerializableExtra("BUNDLE")).get(index);
        // showVehicle is called directly with the item at that index of the BUNDLE list, in the
        // way a marker tap would.
        onMap.showVehicle(item);
        waitFor(() -> find(onMap.findViewById(R.id.full_container), item.getRegistrationNumber()) != null);
        return onMap;
    }

    static String shown(Intent map) {
        String regs = "";
        // Each registration number is added with a trailing space that trim then removes: two
        // items give "ABC-111 XYZ-222" and an empty list gives "".
        for (VehicleStatus.ItemsList item : (List<VehicleStatus.ItemsList>) map.getSerializableExtra("BUNDLE")) regs += item.getRegistrationNumber() + " ";
        return regs.trim();
    }

    @Test
    public void tickedUnitsOfTheTreeGoToTheMap() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        assertTrue(box(dashboard, "Fleet").isChecked());
        // The top group starts collapsed, so its child group has no shown label and row returns
        // null.
        assertNull(row(dashboard, "Lahore"));
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        assertTrue(row(dashboard, "ABC-111").isShown());
        assertTrue(row(dashboard, "XYZ-222").isShown());
        // collapsing a group hides its own check box and its rows, not the last drawn row's box
        CheckBox lahore = box(dashboard, "Lahore"), unit = box(dashboard, "ABC-111");
        row(dashboard, "Lahore").performClick();
        assertNull(row(dashboard, "ABC-111"));
        assertEquals(View.GONE, lahore.getVisibility());
        assertEquals(View.VISIBLE, unit.getVisibility());
        row(dashboard, "Lahore").performClick();
        assertEquals(View.VISIBLE, lahore.getVisibility());

        // Unticking Fleet and then ticking only ABC-111 leaves one unit chosen, so TwId holds just
        // its id followed by a comma.
        box(dashboard, "Fleet").performClick();
        box(dashboard, "ABC-111").performClick();
        Intent map = map(dashboard);
        assertEquals(DashboardActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("TW-1,", map.getStringExtra("TwId"));
        assertEquals("ABC-111", shown(map));
    }

    @Test
    public void theMapButtonShowsTheChosenVehiclesOrAsksForUnits() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        // the top group starts ticked: it stands for all its units
        Intent map = map(dashboard);
        // The ticked top group goes out as its own id, G1, while the BUNDLE list still holds both
        // of its units.
        assertEquals("G1,", map.getStringExtra("TwId"));
        assertEquals("ABC-111 XYZ-222", shown(map));

        box(dashboard, "Fleet").performClick();
        // With nothing ticked, the button must show the prompt text, and no activity may be
        // started.
        dashboard.findViewById(R.id.fabMap).performClick();
        waitFor(() -> find(dashboard.findViewById(R.id.frame_container_main), "Please Select Unit..") != null);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void aTickedGroupTicksItsUnitsWhenTheyAreDrawn() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        // Fleet is unticked and Lahore ticked before Lahore's units are drawn; once expanded,
        // ABC-111 is ticked by its group and XYZ-222 is not, and TwId holds the group's id
        // followed by the unit's.
        box(dashboard, "Fleet").performClick();
        row(dashboard, "Fleet").performClick();
        box(dashboard, "Lahore").performClick();
        row(dashboard, "Lahore").performClick();
        assertTrue(box(dashboard, "ABC-111").isChecked());
        assertFalse(box(dashboard, "XYZ-222").isChecked());
        Intent map = map(dashboard);
        assertEquals("G2,TW-1,", map.getStringExtra("TwId"));
        assertEquals("ABC-111", shown(map));
    }

    /** Taps the row of the search list that shows this text. */
    static void tap(Activity activity, String text) {
        // The idle lets the list's filtered rows be drawn first; the item is the label's parent,
        // and its position comes from getPositionForView.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        View item = (View) find(list, text).getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    @Test
    public void searchTicksUnitsByNameAndClearingBringsTheTreeBackWithTheTicks() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        EditText search = dashboard.findViewById(R.id.edit_search);
        // "abc" matches only ABC-111, and while a search is typed the list replaces the tree, so
        // Fleet has no shown row.
        search.setText("abc");
        tap(dashboard, "ABC-111");
        assertNull(find(dashboard.findViewById(R.id.list_view), "XYZ-222"));
        assertNull(row(dashboard, "Fleet"));
        search.setText("-");
        // "-" matches both units, and tapping XYZ-222 twice ticks it and then unticks it, so only
        // ABC-111 stays ticked.
        tap(dashboard, "XYZ-222");
        tap(dashboard, "XYZ-222");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box(dashboard, "ABC-111").isChecked());
        assertFalse(box(dashboard, "XYZ-222").isChecked());

        // Clearing the search puts a VehiclesFragment2 in the container, and once expanded it must
        // show the ticks made in the list.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehiclesFragment2);
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        assertTrue(box(dashboard, "ABC-111").isChecked());
        assertFalse(box(dashboard, "XYZ-222").isChecked());
        assertEquals("ABC-111", shown(map(dashboard)));

        ((EditText) dashboard.findViewById(R.id.edit_search)).setText("x");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehicleFragment);
    }

    @Test
    public void unitsTickedInTheSearchAllStayTickedInTheTree() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        // the second round goes through the tree fetched anew
        for (int round = 0; round < 2; round++) {
            // From the second round on, typing makes the dashboard fetch and draw the tree again,
            // and the wait holds until a node is drawn.
            if (round > 0) {
                ((EditText) dashboard.findViewById(R.id.edit_search)).setText("x");
                waitFor(() -> dashboard.findViewById(R.id.node_value) != null);
            }
            EditText search = dashboard.findViewById(R.id.edit_search);
            search.setText("-");
            tap(dashboard, "ABC-111");
            tap(dashboard, "XYZ-222");
            search.setText("");
            shadowOf(Looper.getMainLooper()).idle();
            row(dashboard, "Fleet").performClick();
            row(dashboard, "Lahore").performClick();
            assertTrue(box(dashboard, "XYZ-222").isChecked());
            assertTrue(box(dashboard, "ABC-111").isChecked());
            Intent map = map(dashboard);
            // The expected TwId, TW-2 before TW-1, follows the same order as the registration
            // numbers in BUNDLE.
            assertEquals("TW-2,TW-1,", map.getStringExtra("TwId"));
            assertEquals("XYZ-222 ABC-111", shown(map));
        }
    }

    @Test
    public void aGroupTickedBeforeItsUnitsAreDrawnTicksThemWhateverRowsWereDrawnTickedBefore() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        // rows drawn ticked, here or on earlier screens, leave the rows' shared selection mode on or off
        for (boolean mode : new boolean[]{false, true}) {
            if (mode) {
                ((EditText) dashboard.findViewById(R.id.edit_search)).setText("x");
                waitFor(() -> dashboard.findViewById(R.id.node_value) != null);
            }
            EditText search = dashboard.findViewById(R.id.edit_search);
            search.setText("-");
            tap(dashboard, "XYZ-222");
            search.setText("");
            shadowOf(Looper.getMainLooper()).idle();
            // The holders' static selectionModeEnabled flag is forced to each value before Fleet
            // is ticked, so the same expectation is checked with the flag off and with it on.
            ReflectionHelpers.setStaticField(IconTreeItemHolder.class, "selectionModeEnabled", mode);
            box(dashboard, "Fleet").performClick();
            row(dashboard, "Fleet").performClick();
            row(dashboard, "Lahore").performClick();
            assertTrue(box(dashboard, "XYZ-222").isChecked());
            assertTrue(box(dashboard, "ABC-111").isChecked());
            // Both groups and both units end up in TwId, the groups first.
            assertEquals("G1,G2,TW-2,TW-1,", map(dashboard).getStringExtra("TwId"));
        }
    }

    @Test
    public void theHoldersSearchTicksTheUnitWithTheIdAtAnyDepthEachTime() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        // The root's first child is taken as the Fleet node; selectNodeById searches below it for
        // a unit id, and the second call checks that a later search still finds and ticks a unit
        // one level deeper.
        Tree_Node fleet = ((VehicleFragment) dashboard.getFragmentManager().findFragmentById(R.id.frame_container_main)).root.getChildren().get(0);
        IconTreeItemHolder.selectNodeById(fleet, true, "TW-2");
        assertTrue(box(dashboard, "XYZ-222").isChecked());
        IconTreeItemHolder.selectNodeById(fleet, true, "TW-1");
        assertTrue(box(dashboard, "ABC-111").isChecked());
    }

    @Test
    public void aTreeHandedInTheArgumentsIsShownWithItsTicksAndSearchable() throws Exception {
        DashboardActivity dashboard = dashboard("ali@test.pk");
        Bundle args = new Bundle();
        // Only the XYZ-222 entry has true as its first argument, and it is the one unit expected
        // to be ticked; ABC-111 is listed before the groups it sits under.
        args.putSerializable("data", new ArrayList<>(Arrays.asList(new TestModel(false, "TW-1", "G2", "ABC-111", 0),
                new TestModel(false, "G1", "#", "Fleet", 0), new TestModel(false, "G2", "G1", "Lahore", 0),
                new TestModel(true, "TW-2", "G1", "XYZ-222", 0))));
        VehicleFragment fragment = new VehicleFragment();
        fragment.setArguments(args);
        // commit runs asynchronously, so the looper is idled before the rows are looked up.
        dashboard.getFragmentManager().beginTransaction().replace(R.id.frame_container_main, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        assertTrue(box(dashboard, "XYZ-222").isChecked());
        assertFalse(box(dashboard, "ABC-111").isChecked());

        EditText search = dashboard.findViewById(R.id.edit_search);
        // Searching and then clearing rebuilds the tree as a VehiclesFragment2, which must carry
        // the argument tree's tick and list ABC-111 only once.
        search.setText("abc");
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.frame_container_main) instanceof VehiclesFragment2);
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        assertEquals(1, count(dashboard.findViewById(R.id.frame_container_main), "ABC-111"));
        assertTrue(box(dashboard, "XYZ-222").isChecked());
    }

    @Test
    public void unitsListedBeforeTheirGroupOrWithoutOneAreListedOnceAndTheTreeStillOpens() throws Exception {
        // This login's data is expected to hold a unit listed before its group and a unit with no
        // group.
        DashboardActivity dashboard = dashboard("bilal@test.pk");
        EditText search = dashboard.findViewById(R.id.edit_search);
        search.setText("-");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dashboard.findViewById(R.id.list_view);
        // Each unit must appear once in the search list, however its entry is ordered in the data.
        assertEquals(1, count(list, "ABC-111"));
        assertEquals(1, count(list, "XYZ-222"));

        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        row(dashboard, "Fleet").performClick();
        row(dashboard, "Lahore").performClick();
        assertEquals(1, count(dashboard.findViewById(R.id.frame_container_main), "ABC-111"));
        // The unit with no group has no row in the tree, though the search list shows it.
        assertNull(row(dashboard, "XYZ-222"));
    }
}
