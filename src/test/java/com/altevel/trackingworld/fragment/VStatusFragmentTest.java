/*
 * Drives the dashboard's vehicle-status screen, with data from ops.json, by picking its drawer
 * item, then checks the count spinner and the card list. The first test checks the five count
 * labels, the fields and colour of one card, a filter pick, a refresh and the back press. The
 * second test checks that only the vehicles handed to the dashboard are counted and listed, and
 * that a refresh lists them again. The card helper binds one position into a new holder, so any
 * card's fields can be read whether or not it is laid out.
 */
package com.altevel.trackingworld.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VStatusFragmentTest extends AppTest {

    @Before
    public void data() throws Exception {
        useData("ops.json");
    }

    /** Card i of the list, bound as the list binds it. */
    private static View card(RecyclerView list, int i) {
        // Creates a new holder of view type 0 and binds position i into it, without reading the
        // list's laid-out children, so any index below getItemCount works even when that row is
        // off screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View card, int id) {
        // The view is cast to a TextView, so an id that names another kind of view fails here with
        // a ClassCastException.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsFilterTheCardsAndRefreshAsksAgain() throws Exception {
        DashboardActivity d = FragmentImboTest.dashboard("TW-1,TW-2,TW-3,TW-4");
        NavigationView drawer = d.findViewById(R.id.nav_view_ve);
        d.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_vstatus));
        // Idling the main looper runs the work that the drawer pick queued before the spinner and
        // list are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = d.findViewById(R.id.spinner2);
        RecyclerView list = d.findViewById(R.id.vStatus_recyclerview);
        // Both adapters stay null until the data arrives, and waiting for all four cards keeps the
        // asserts below from reading a list that is only partly filled.
        waitFor(() -> spinner.getAdapter() != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        String[] counts = {"Total Vehicle Devices 4", "Vehicle Devices Currently Moving 2", "Vehicle Devices Currently Stopped 1",
                "Speed Violation 1", "No Activity Recorded 1"};
        // replaceAll turns each run of spaces into one, so the padding between a label and its
        // number does not matter: "Speed Violation   1" compares as "Speed Violation 1".
        for (int i = 0; i < 5; i++) assertEquals(counts[i], spinner.getItemAtPosition(i).toString().replaceAll(" +", " "));
        View first = card(list, 0);
        assertEquals("ABC-111", text(first, R.id.txtVName));
        assertEquals("Mall Road", text(first, R.id.txtVLoc));
        assertEquals("2025-03-05", text(first, R.id.txtDate));
        assertEquals("12:30:00", text(first, R.id.txtTime));
        assertEquals("40 km/hr", text(first, R.id.txtSpeed));
        assertEquals("Status: IGION", text(first, R.id.txtStatus));
        assertEquals("N", text(first, R.id.dir));
        // The background of linear_color must be a ColorDrawable, or the cast fails before the
        // colours are compared.
        assertEquals(Color.parseColor("#0078b7"), ((ColorDrawable) first.findViewById(R.id.linear_color).getBackground()).getColor());

        // Position 3 is the Speed Violation entry, which the counts above give as one vehicle, so
        // the list must shrink to a single card.
        spinner.setSelection(3);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("LMN-333", text(card(list, 0), R.id.txtVName));
        assertEquals("Status: SV", text(card(list, 0), R.id.txtStatus));

        // After the filter has left one card, the refresh passes the wait only once all four cards
        // are listed again.
        shadowOf(d).clickMenuItem(R.id.refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // A back press must remove the fragment tagged VStatusFragment from the support fragment
        // manager.
        d.findViewById(R.id.imgBackPress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(d.getSupportFragmentManager().findFragmentByTag("VStatusFragment"));
    }

    @Test
    public void onlyTheChosenVehiclesAreCountedListedAndRefreshed() throws Exception {
        // Only two of the ids are handed in, so both the total label and the list must count two.
        DashboardActivity d = FragmentImboTest.dashboard("TW-1,TW-3");
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view_ve)).getMenu().findItem(R.id.nav_vstatus));
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = d.findViewById(R.id.spinner2);
        RecyclerView list = d.findViewById(R.id.vStatus_recyclerview);
        waitFor(() -> spinner.getAdapter() != null && list.getAdapter() != null);
        assertEquals("Total Vehicle Devices 2", spinner.getItemAtPosition(0).toString().replaceAll(" +", " "));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("LMN-333", text(card(list, 1), R.id.txtVName));

        // refresh lists them again; the spinner's own first pick, which goes out at the next layout, is kept out
        spinner.setOnItemSelectedListener(null);
        // With the adapter cleared, the wait below can only pass once the refresh sets a new
        // adapter, and never on the one already there.
        list.setAdapter(null);
        shadowOf(d).clickMenuItem(R.id.refresh);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("ABC-111", text(card(list, 0), R.id.txtVName));
    }
}
