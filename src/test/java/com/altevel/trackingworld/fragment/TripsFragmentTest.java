/*
 * Tests the trips tab of the vehicle panel against the trips_tasks.json server. Trips are listed
 * by day under a header row with the day's total. They are stored in the local Trips table, and
 * the tab's next opening reads them from there. A range panel with date and time pickers chooses
 * which days are asked for. Tapping a trip starts MapTripPointActivity with its points and the
 * vehicle's name, and a tab without a vehicle asks for one.
 */
package com.altevel.trackingworld.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.MapTripPointActivity;
import com.altevel.trackingworld.database.DBHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.dashboard;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.openTab;
import static com.altevel.trackingworld.fragment.TaskFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TripsFragmentTest extends AppTest {
    /**
     * Each test gets a fresh dashboard, signed in through TaskFragmentTest.dashboard.
     */
    DashboardActivity dashboard;
    JsonArray serverTrips;

    @Before
    public void trips() throws Exception {
        dashboard = dashboard().get();
        // The live array the fake server reads; adding to or removing from it changes the next
        // answer without reloading the data set.
        serverTrips = server.data().getAsJsonObject("Vehicles").getAsJsonObject("TW-1").getAsJsonArray("Trips");
    }

    /** The trips tab's rows, each as its texts, once the list has loaded. */
    private String rows() throws Exception {
        // The adapter is set only once the trips have loaded, so waitFor polls for it first.
        waitFor(() -> list().getAdapter() != null);
        RecyclerView.Adapter a = list().getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Rows are created and bound through the adapter instead of read from the screen, so
            // rows outside the visible area are included; the view type selects a header or a trip
            // row.
            RecyclerView.ViewHolder row = a.createViewHolder(list(), a.getItemViewType(i));
            a.bindViewHolder(row, i);
            ViewGroup v = (ViewGroup) row.itemView;
            // A row's children are joined with commas and rows with newlines, which yields strings
            // shaped like RANGE.
            for (int j = 0; j < v.getChildCount(); j++) out.append(j > 0 ? "," : i > 0 ? "\n" : "").append(((TextView) v.getChildAt(j)).getText());
        }
        return out.toString();
    }

    private RecyclerView list() {
        return dashboard.findViewById(R.id.tripsRecyclerView);
    }

    private void click(int id) {
        dashboard.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks a value in the dialog that the range field opens. */
    private void pick(int field, int a, int b, int c) {
        click(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) {
            // The date pickers must not reach past the current time, so their max date is at most
            // now.
            assertTrue(((DatePickerDialog) dialog).getDatePicker().getMaxDate() <= System.currentTimeMillis());
            ((DatePickerDialog) dialog).updateDate(a, b, c);
        } else {
            ((TimePickerDialog) dialog).updateTime(a, b);
        }
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the field's listener run after the positive button is pressed.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row as a finger does and returns the map screen that the tap starts, if any. */
    private Intent tap(int row) throws Exception {
        // findViewByPosition returns only rows that have been laid out, so the row must be on
        // screen.
        View v = list().getLayoutManager().findViewByPosition(row);
        // Clearing toasts lets started tell a toast from this tap apart from an earlier one.
        ShadowToast.reset();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            list().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getX() + 1, v.getY() + 1, 0));
        return started();
    }

    private Intent started() throws Exception {
        // Waits for either a started activity or a toast, since a tap can end in a toast instead
        // of the map.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Returns null when only a toast appeared.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void todaysTripsByDayAreKeptForTheTabsNextOpening() throws Exception {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(now);
        // The added trip starts and ends at midnight today with mileage 1500, which the row shows
        // as 1.5km; the JSON has unquoted fields, which Gson's lenient parsing accepts.
        serverTrips.add(new JsonParser().parse("{TripId: 4, StartDateTime: '" + day + " 00:00:00', EndDateTime: '" + day + " 00:00:00',"
                + "Mileage: 1500, TravelTime: 0, StartLocation: Gate, EndLocation: Yard}"));
        openTab(dashboard, 1);
        // A header with today's day and total, then one row with time, start, end and mileage;
        // only the added trip falls on today.
        String today = new SimpleDateFormat("EEE MMM dd yyyy").format(now) + ",1.5KM\n12:00 AM,Gate,Yard,Milage: 1.5km   End: 12:00 am";
        assertEquals(today, rows());
        assertEquals("ABC-111", ((TextView) dashboard.findViewById(R.id.titlevehtext)).getText().toString());
        // The Trips table now holds two rows from this load, and the reopening below depends on
        // that stored copy.
        assertEquals(2, new DBHelper(dashboard).getTrips().getResult().size());
        // the list comes from the Trips table when the tab opens again, not from the server
        serverTrips.remove(3);
        tab(dashboard, 0);
        tab(dashboard, 1);
        assertEquals(today, rows());
    }

    /**
     * Each day's header shows its total, 1.5km plus 500m making 2.0KM for the first day. Mileage
     * under 1000 is shown in metres, and the double space before 02:20 is part of the app's
     * output.
     */
    private static final String RANGE = "Sat Mar 01 2025,2.0KM\n08:00 AM,Depot,Mall,Milage: 1.5km   End: 08:30 am\n"
            + "02:05 PM,Mall,Port,Milage: 500.0m   End:  02:20 pm\nSun Mar 02 2025,4.0KM\n09:00 AM,Port,Depot,Milage: 4.0km   End: 09:40 am";

    @Test
    public void theRangePanelAsksForTheChosenDays() throws Exception {
        openTab(dashboard, 1);
        // title_vfrag becomes visible once the tab has loaded.
        waitFor(() -> dashboard.findViewById(R.id.title_vfrag).getVisibility() == View.VISIBLE);
        View panel = dashboard.findViewById(R.id.reveal_items);
        // Both the calendar icon and the settings menu item open the range panel; cancel hides it
        // after a delay, hence the one-second idle.
        click(R.id.cal);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.btnCancel);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.action_settings));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // DatePickerDialog months are zero-based, so month 2 here is the third month.
        pick(R.id.startDateEdit, 2025, 2, 1);
        pick(R.id.startTimeEdit, 0, 0, 0);
        pick(R.id.endDateEdit, 2025, 2, 2);
        ((TextView) dashboard.findViewById(R.id.endTimeEdit)).setText("");
        click(R.id.btnSet);
        assertEquals("Fields Cannot Be Empty", ShadowToast.getTextOfLatestToast());
        pick(R.id.endTimeEdit, 23, 59, 0);
        click(R.id.btnSet);
        assertEquals(RANGE, rows());
        // A successful set hides the panel again.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // days without trips leave no row of the earlier list to tap
        View row = list().getLayoutManager().findViewByPosition(1);
        ((TextView) dashboard.findViewById(R.id.startDateEdit)).setText("2025-1-1");
        ((TextView) dashboard.findViewById(R.id.endDateEdit)).setText("2025-1-2");
        click(R.id.btnSet);
        // The Trips table holding one row shows that the empty range's answer has been stored.
        waitFor(() -> new DBHelper(dashboard).getTrips().getResult().size() == 1);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            list().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getX() + 1, row.getY() + 1, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        // a login that has expired is told so, and the wait ends
        CommonMethods.setStringPreference(dashboard, "Auth_Details", "Auth_Type_And_Token", "bearer expired");
        ShadowToast.reset();
        click(R.id.btnSet);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("SomeThing Wrong", ShadowToast.getTextOfLatestToast());
        // After the failure the wait dialog must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTripsReplayOpensTheMapWithItsStepsAndTheVehiclesName() throws Exception {
        openTab(dashboard, 1);
        waitFor(() -> dashboard.findViewById(R.id.title_vfrag).getVisibility() == View.VISIBLE);
        int[] fields = {R.id.startDateEdit, R.id.endDateEdit, R.id.endTimeEdit};
        // The start time keeps its value; the other three fields are typed directly.
        for (int i = 0; i < 3; i++) ((TextView) dashboard.findViewById(fields[i])).setText(new String[]{"2025-3-1", "2025-3-2", "23:59:59"}[i]);
        click(R.id.btnSet);
        assertEquals(RANGE, rows());
        // Row 1 is the first trip of the first day; its intent carries the vehicle name and two
        // points.
        Intent trip = tap(1);
        assertEquals(MapTripPointActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("ABC-111", trip.getStringExtra("VName"));
        assertEquals(2, ((List<?>) trip.getSerializableExtra("BUNDLE")).size());
        assertEquals(2, ((List<?>) tap(0).getSerializableExtra("BUNDLE")).size());
        dashboard.findViewById(R.id.titlevehtext).performClick();
        // Tapping the vehicle title also starts the map, here with three points.
        assertEquals(3, ((List<?>) started().getSerializableExtra("BUNDLE")).size());
        // Row 2's tap ends in a toast instead of the map, so tap returns null.
        assertEquals(null, tap(2));
        assertEquals("Record Not Found", ShadowToast.getTextOfLatestToast());
        // the map screen opens with the steps (drawing them needs the map, which never comes here)
        MapTripPointActivity replay = Robolectric.buildActivity(MapTripPointActivity.class, trip).setup().get();
        assertEquals("ABC-111", ((TextView) replay.findViewById(R.id.txtVehicleName)).getText().toString());
        // from the Trips table the replay still names the vehicle
        tab(dashboard, 0);
        tab(dashboard, 1);
        // After reopening, the list comes from the table, and a tap there still carries the
        // vehicle's name.
        assertEquals(RANGE, rows());
        assertEquals("ABC-111", tap(1).getStringExtra("VName"));
    }

    @Test
    public void withoutAVehicleItAsksForOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosted with no vehicle, the fragment shows the toast at once and keeps its title view
        // visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TripsFragment()).commitNow();
        assertEquals("Please Select Vehicles First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.findViewById(R.id.title_vfrag).getVisibility());
    }
}
