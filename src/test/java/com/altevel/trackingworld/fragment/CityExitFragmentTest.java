/*
 * Tests the vehicle panel's fourth bottom tab (index 3), a form that asks the server for a city or
 * province exit. It reuses FragmentImboTest's login, dashboard and tab helpers against the test
 * server's ops.json data. It checks what an accepted exit records under the vehicle's Exits array,
 * the order in which empty fields are refused, the wrong-pin and lost-session failures, and
 * closing the form. It also checks that an answer arriving after the user leaves the form still
 * produces its toast.
 */
package com.altevel.trackingworld.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityExitFragmentTest extends AppTest {

    @Before
    public void data() throws Exception {
        // Loads the server's ops.json data before each test. Loading it again mid-test leaves the
        // server with no known session.
        useData("ops.json");
    }

    private static void type(DashboardActivity d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Taps submit and waits until the latest toast is exactly the expected text, so the test
     * cannot go on until that answer shows.
     */
    private static void submit(DashboardActivity d, String toast) throws Exception {
        d.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The TW-1 record in the server data, where accepted exits are added under Exits.
     */
    private static JsonObject vehicle() {
        return server.data().getAsJsonObject("Vehicles").getAsJsonObject("TW-1");
    }

    @Test
    public void aProvinceExitIsAskedWithThePickedDateAndTime() throws Exception {
        DashboardActivity d = FragmentImboTest.dashboard("TW-1");
        FragmentImboTest.tab(d, 3);
        d.findViewById(R.id.radioPrivince).performClick();
        type(d, R.id.editTextPin, "1111");
        d.findViewById(R.id.startDateEdit).performClick();
        // Idling the main looper lets the tap's dialog be created before it is fetched as the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 is March.
        date.updateDate(2025, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.findViewById(R.id.endDateEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(d, R.id.editTextComments, "Wedding in Multan");
        submit(d, "Successfully Submit");
        JsonObject exit = vehicle().getAsJsonArray("Exits").get(0).getAsJsonObject();
        assertEquals("Provience Exit", exit.get("exitType").getAsString());
        // The fields are not zero-padded: March 7 2025 at 14:05 is sent as "2025-3-7 14:5:00", and
        // the exit type is spelled "Provience Exit" exactly.
        assertEquals("2025-3-7 14:5:00", exit.get("exitUpTo").getAsString());
        assertEquals("Wedding in Multan", exit.get("remarks").getAsString());
        // the trips' saved start time is left alone
        assertFalse(d.getSharedPreferences("DateTime", 0).contains("StartTime"));

        // Back removes the form from full_container and enables the dashboard's open control
        // again.
        d.findViewById(R.id.imgBackPress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.full_container));
        assertTrue(DashboardActivity.open.isEnabled());
    }

    @Test
    public void eachEmptyFieldOrAWrongPinSendsNothing() throws Exception {
        DashboardActivity d = FragmentImboTest.dashboard("TW-1");
        FragmentImboTest.tab(d, 3);
        submit(d, "Enter Pin Code");
        type(d, R.id.editTextPin, "9999");
        submit(d, "Enter Date");
        type(d, R.id.startDateEdit, "2025-3-7");
        submit(d, "Enter Time");
        type(d, R.id.endDateEdit, "9:30:00");
        submit(d, "Enter Remarks");
        type(d, R.id.editTextComments, "Wedding");
        submit(d, "Failed, Try Again.");
        assertFalse(vehicle().has("Exits"));

        // Cancel closes the form just as back does.
        d.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.full_container));
    }

    @Test
    public void anErrorStatusSaysItFailedAndAnAnswerAfterTheFormIsLeftStillShows() throws Exception {
        DashboardActivity d = FragmentImboTest.dashboard("TW-1");
        FragmentImboTest.tab(d, 3);
        type(d, R.id.editTextPin, "1111");
        type(d, R.id.startDateEdit, "2025-3-7");
        type(d, R.id.endDateEdit, "9:30:00");
        type(d, R.id.editTextComments, "Wedding");
        // the server no longer knows the session: 401 without a body
        useData("ops.json");
        // With the session gone the request fails, and nothing is recorded for the vehicle.
        submit(d, "Failed, Try Again.");
        assertFalse(vehicle().has("Exits"));

        // A fresh login gives the server a known session again, and the next submit succeeds with
        // it.
        logIn("omar@test.pk", "pw1");
        d.findViewById(R.id.btnSubmit).performClick();
        // the user turns to the info tab before the answer comes
        ((ViewGroup) d.findViewById(R.id.navigation)).getChildAt(0).performClick();
        d.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> "Successfully Submit".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one exit is recorded even though the form was left before the answer came.
        assertEquals(1, vehicle().getAsJsonArray("Exits").size());
    }
}
