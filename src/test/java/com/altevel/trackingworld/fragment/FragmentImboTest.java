/*
 * Holds helpers that the other fragment tests share. dashboard logs in against the ops.json server
 * data and, for given TWIDs, fetches their status to open DashboardActivity on them. tab then
 * opens a bottom tab of the first vehicle's panel. The tests here cover tab index 4, FragmentImbo,
 * which lists a vehicle's commands and sends a pin-checked disarm command. They check the reload
 * after sending, the refusals, pull-to-refresh and its offline case, closing the panel, and
 * answers that arrive after the user has left.
 */
package com.altevel.trackingworld.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.model.VehicleStatus;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentImboTest extends AppTest {

    @Before
    public void data() throws Exception {
        useData("ops.json");
    }

    /** Logs in, then opens the dashboard on the map of the vehicles twids ("" for none), as the vehicle tree does. */
    static DashboardActivity dashboard(String twids) throws Exception {
        Intent intent = logIn("omar@test.pk", "pw1");
        if (!twids.isEmpty()) {
            String token = CommonMethods.getStringPreference(RuntimeEnvironment.getApplication(), "Auth_Details", "Auth_Type_And_Token", "");
            VehicleStatus status = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).addConverterFactory(GsonConverterFactory.create())
                    .build().create(GetMarkerPoint.class).getVehicleStatusDetails(token, Collections.singletonMap("VehicleTWIds", twids)).execute().body();
            intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("BUNDLE", (Serializable) status.getResult().getItemsList()).putExtra("TwId", twids);
        }
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    /** Taps the first vehicle's marker, then the panel's bottom tab. */
    @SuppressWarnings("unchecked")
    static void tab(DashboardActivity d, int tab) {
        d.showVehicle(((List<VehicleStatus.ItemsList>) d.getIntent().getSerializableExtra("BUNDLE")).get(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) d.findViewById(R.id.navigation)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds row i fresh and reads the text of one of its views.
     */
    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The TW-1 command list in the server data. Sent commands are added here, and the seed data
     * holds one.
     */
    private static JsonArray commands() {
        return server.data().getAsJsonObject("Vehicles").getAsJsonObject("TW-1").getAsJsonArray("Commands");
    }

    @Test
    public void disarmWithThePinSendsTheCommandAndReloadsTheList() throws Exception {
        DashboardActivity d = dashboard("TW-1");
        tab(d, 4);
        ListView list = d.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("ABC-111", ((TextView) d.findViewById(R.id.vehicle_name)).getText().toString());
        // a command sent at 12:30 shows as past noon
        assertEquals("2025-03-05 12:30 PM", row(list, 0, R.id.date_));

        // Disarm with pin 1111 adds a Disarm command on the server. The list then reloads with the
        // new row first, marked Sent, above the older Executed one.
        d.findViewById(R.id.radiodisarm).performClick();
        ((EditText) d.findViewById(R.id.editTextPin)).setText("1111");
        d.findViewById(R.id.btnSubmit).performClick();
        // A count of 2 is the sign that the list was reloaded after the send.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Successfully Submit", ShadowToast.getTextOfLatestToast());
        assertEquals("Disarm", commands().get(1).getAsJsonObject().get("CommandType").getAsString());
        assertEquals("8", row(list, 0, R.id.sr_no));
        assertEquals("Disarm", row(list, 0, R.id.command_));
        assertEquals("Sent", row(list, 0, R.id.status_));
        assertEquals("Executed", row(list, 1, R.id.status_));

        d.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.full_container));
        assertTrue(DashboardActivity.open.isEnabled());
    }

    @Test
    public void anEmptyOrWrongPinSendsNothingAndBackCloses() throws Exception {
        DashboardActivity d = dashboard("TW-1");
        tab(d, 4);
        // While the panel is up, the dashboard's open control is disabled.
        assertFalse(DashboardActivity.open.isEnabled());
        // An empty pin is refused at once without a request, so the toast can be read straight
        // away.
        d.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Pin Code", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.editTextPin)).setText("9999");
        // A wrong pin reaches the server and fails, so the test waits for that answer. The command
        // list stays at its single seed entry.
        d.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Failed, Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, commands().size());

        d.findViewById(R.id.imgBackPress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.full_container));
        assertTrue(DashboardActivity.open.isEnabled());
    }

    @Test
    public void pullingDownReloadsTheListOrSaysWhenOffline() throws Exception {
        DashboardActivity d = dashboard("TW-1");
        tab(d, 4);
        ListView list = d.findViewById(R.id.listView);
        SwipeRefreshLayout refresh = d.findViewById(R.id.refresh);
        FragmentImbo page = (FragmentImbo) d.getSupportFragmentManager().findFragmentByTag("FragmentImbo");
        // Waiting for the first load and its refresh indicator to end keeps that load's result
        // from being mistaken for the refresh's.
        waitFor(() -> list.getAdapter() != null && !refresh.isRefreshing());
        // Adds a second server command, copied from the first but with a distinct ID, so a real
        // reload shows two rows.
        commands().add(commands().get(0).deepCopy());
        commands().get(1).getAsJsonObject().addProperty("ID", 9);
        // Turning the indicator on stands in for the pull gesture. Waiting for it to go off shows
        // that the fragment stops it once the reload ends.
        refresh.setRefreshing(true);
        page.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 2 && !refresh.isRefreshing());

        // With no active network, onRefresh toasts at once and stops the indicator instead of
        // asking the server.
        shadowOf((ConnectivityManager) d.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.setRefreshing(true);
        page.onRefresh();
        assertEquals("Please Check Your Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void answersThatComeAfterTheFormIsLeftStillSayHowTheCommandWent() throws Exception {
        DashboardActivity d = dashboard("TW-1");
        tab(d, 4);
        ((EditText) d.findViewById(R.id.editTextPin)).setText("1111");
        // the list is asked again and the command sent; the user turns to the info tab before either is answered
        ((FragmentImbo) d.getSupportFragmentManager().findFragmentByTag("FragmentImbo")).onRefresh();
        d.findViewById(R.id.btnSubmit).performClick();
        ((ViewGroup) d.findViewById(R.id.navigation)).getChildAt(0).performClick();
        d.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> "Successfully Submit".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, commands().size());
    }
}
