/*
 * Tests the temperature graph page. Choosing a period in the spinner and tapping analysis starts
 * LineChartActivity with start, end and device extras, and that activity draws the series from the
 * ops.json data. Preset periods are checked against the clock at run time, some in local time and
 * some in UTC. A period with no samples shows a toast and finishes, and an empty vehicle choice
 * asks for one.
 */
package com.altevel.trackingworld.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GraphFragmentTest extends AppTest {
    /**
     * Day pattern of the start and end extras, used to build the expected strings for the preset
     * periods.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Before
    public void data() throws Exception {
        useData("ops.json");
    }

    /**
     * Opens the dashboard for the given vehicle ids through FragmentImboTest, selects the graph
     * item in the drawer, and idles so the fragment is shown.
     */
    private static DashboardActivity graph(String twids) throws Exception {
        DashboardActivity d = FragmentImboTest.dashboard(twids);
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view_ve)).getMenu().findItem(R.id.nav_graph));
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** Opens a field's picker and sets it (hour, minute for a time). */
    private static void pick(DashboardActivity d, int field, int a, int b, int c) {
        d.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // DatePickerDialog months are zero-based, so month 2 in the calls below appears as 03 in
        // the extras. For a time picker, a and b are the hour and minute and c is unused.
        if (ShadowDialog.getLatestDialog() instanceof DatePickerDialog) ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(a, b, c);
        else ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(a, b);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Selects the spinner position, idles so the selection listener runs, taps analysis, and
     * returns the started intent, or null if nothing started.
     */
    private static Intent analysis(DashboardActivity d, int period) {
        ((Spinner) d.findViewById(R.id.marital)).setSelection(period);
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_analysis).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    /**
     * Copies a line's point y values into an array so that Arrays.toString can compare a whole
     * series in one assertion.
     */
    private static float[] ys(Line line) {
        float[] out = new float[line.getValues().size()];
        for (int i = 0; i < out.length; i++) out[i] = line.getValues().get(i).getY();
        return out;
    }

    @Test
    public void aCustomPeriodDrawsTheVehiclesTemperatureSeries() throws Exception {
        DashboardActivity d = graph("TW-1");
        ((Spinner) d.findViewById(R.id.marital)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.custom_DT).getVisibility());
        pick(d, R.id.startDateEdit, 2025, 2, 5);
        pick(d, R.id.startTimeEdit, 0, 0, 0);
        pick(d, R.id.endDateEdit, 2025, 2, 5);
        pick(d, R.id.endTimeEdit, 23, 59, 0);
        Intent intent = analysis(d, 4);
        assertEquals(LineChartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("05-03-2025 00:00:00", intent.getStringExtra("startD"));
        assertEquals("05-03-2025 23:59:00", intent.getStringExtra("endD"));
        // TwID carries a device number rather than the id TW-1 that chose the vehicle.
        assertEquals("350000000000001", intent.getStringExtra("TwID"));

        LineChartView chart = Robolectric.buildActivity(LineChartActivity.class, intent).setup().get().findViewById(R.id.chart);
        waitFor(() -> chart.getLineChartData().getLines().size() == 7);
        List<Line> lines = chart.getLineChartData().getLines();
        assertEquals("[8.0, 8.0, 8.0]", Arrays.toString(ys(lines.get(0))));
        assertEquals("[2.0, 2.0, 2.0]", Arrays.toString(ys(lines.get(1))));
        assertEquals("[1.0]", Arrays.toString(ys(lines.get(2))));
        assertEquals("[5.5, 4.5, 3.9]", Arrays.toString(ys(lines.get(6))));
        List<AxisValue> labels = chart.getLineChartData().getAxisXBottom().getValues();
        assertEquals(3, labels.size());
        // Each bottom-axis label is an hours:minutes string, and there are three labels for the
        // three samples.
        for (AxisValue label : labels) assertTrue(new String(label.getLabelAsChars()).matches("\\d\\d:\\d\\d"));
        // The axis name is compared exactly as the app spells it.
        assertEquals("Temperture (C)", chart.getLineChartData().getAxisYLeft().getName());
    }

    @Test
    public void thePresetPeriodsAndAPeriodWithNoSamples() throws Exception {
        DashboardActivity d = graph("TW-1");
        // Positions 1, 2, 3 and 0 give today, yesterday, the week and the hours period; each call
        // changes the selection and starts analysis again.
        Intent today = analysis(d, 1), yesterday = analysis(d, 2), week = analysis(d, 3), hours = analysis(d, 0);
        // Today's bounds use local time, while yesterday and the week use UTC. Near midnight the
        // two zones can fall on different days, so both dates are kept.
        String local = LocalDate.now().format(DAY), gmt = LocalDate.now(ZoneOffset.UTC).format(DAY);
        assertEquals(local + " 00:00:00", today.getStringExtra("startD"));
        // Today's end is one second short of the 23:59:59 that the other presets use.
        assertEquals(local + " 23:59:58", today.getStringExtra("endD"));
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusDays(1).format(DAY) + " 00:00:00", yesterday.getStringExtra("startD"));
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusDays(1).format(DAY) + " 23:59:59", yesterday.getStringExtra("endD"));
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusDays(7).format(DAY) + " 00:00:00", week.getStringExtra("startD"));
        assertEquals(gmt + " 23:59:59", week.getStringExtra("endD"));
        DateTimeFormatter full = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        // Only the length of the hours period is checked: end minus start is two hours, whatever
        // the current time.
        assertEquals(Duration.ofHours(2), Duration.between(LocalDateTime.parse(hours.getStringExtra("startD"), full),
                LocalDateTime.parse(hours.getStringExtra("endD"), full)));

        LineChartActivity chart = Robolectric.buildActivity(LineChartActivity.class, today).setup().get();
        // The data has no samples for today, so the activity shows the toast and finishes; waitFor
        // polls until it is finishing.
        waitFor(chart::isFinishing);
        assertEquals("No Record Found!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoVehicleChosenItAsksForOne() throws Exception {
        // An empty id string means no vehicle is chosen, so the button shows a toast and starts
        // nothing.
        DashboardActivity d = graph("");
        d.findViewById(R.id.btn_analysis).performClick();
        assertEquals("Please Select Vehicles First...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
