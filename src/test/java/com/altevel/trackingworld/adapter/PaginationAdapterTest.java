/*
 * Drives PaginationAdapter inside a real RecyclerView under Robolectric, with a plain Activity as
 * context, and reads what each bound row shows. Because the list is never attached to a window,
 * each test measures and lays it out by hand after every adapter change so that rows are bound.
 * One test checks notification rows, the loading footer, footer removal and the position passed to
 * the click listener. The other checks that a day header shows only where a row's date differs
 * from the row above it.
 */
package com.altevel.trackingworld.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.NotificationModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.altevel.trackingworld.activity.UserChattingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaginationAdapterTest extends AppTest {

    /**
     * Flattens child i into "title | message | date | icon". The icon is named through the
     * Robolectric shadow of its drawable, which records the resource id it was built from.
     * getChildAt counts laid-out children, so i matches the adapter position here only because the
     * list is never scrolled.
     */
    private static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        int icon = shadowOf(((ImageView) v.findViewById(R.id.icon_left)).getDrawable()).getCreatedFromResId();
        return text(v, R.id.notiTitle) + " | " + text(v, R.id.notiMsg) + " | " + text(v, R.id.notiDateTime) + " | " + v.getResources().getResourceEntryName(icon);
    }

    /**
     * Without this pass a detached RecyclerView binds no rows. The fixed 480x800 size makes the
     * layout repeatable, and calling it again after a change brings the children up to date.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void showsTheGivenNotificationsWithALoadingRowAndHandsOnTaps() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, removed or changed rows are not kept on as animating children, so
        // child counts match the adapter right after the next layout.
        list.setItemAnimator(null);
        PaginationAdapter adapter = new PaginationAdapter(activity);
        List<Integer> tapped = new ArrayList<>();
        adapter.setClickListener((v, position) -> tapped.add(position));
        list.setAdapter(adapter);
        // Gson's lenient reading accepts the unquoted names and single-quoted strings in this
        // JSON.
        adapter.addAll(Arrays.asList(new Gson().fromJson("[{RegNo:'LEA-1',NotificationType:'Ignition On',NotificationBody:'on',AddedOn:'2026-12-17T08:00:00'},"
                + "{RegNo:'LEA-2',NotificationType:'Main Power Off',NotificationBody:'off',AddedOn:'2026-12-17T09:00:00'}]", NotificationModel.Result[].class)));
        adapter.addLoadingFooter();
        layOut(list);
        // The title is "type - RegNo" and the date is the day part of AddedOn. The icon follows
        // the type: Ignition On gives igon, and Main Power Off gives batteryoff.
        assertEquals("Ignition On - LEA-1 | on | 2026-12-17 | igon", row(list, 0));
        assertEquals("Main Power Off - LEA-2 | off | 2026-12-17 | batteryoff", row(list, 1));
        // The footer added after the two items is bound as a bare ProgressBar in the third slot.
        assertTrue(list.getChildAt(2) instanceof ProgressBar);

        adapter.removeLoadingFooter();
        layOut(list);
        assertEquals(2, list.getChildCount());
        // Tapping the second row passes position 1 to the listener set on the adapter.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void aDayHeaderShowsWhereTheDateDiffersFromTheRowAboveWhateverTheBindOrder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(null);
        PaginationAdapter adapter = new PaginationAdapter(activity);
        list.setAdapter(adapter);
        adapter.addAll(Arrays.asList(new Gson().fromJson("[{NotificationType:'Ignition On',AddedOn:'2026-12-17T09:00:00'},"
                + "{NotificationType:'Ignition On',AddedOn:'2026-12-17T08:00:00'},{NotificationType:'Ignition On',AddedOn:'2026-12-16T08:00:00'}]", NotificationModel.Result[].class)));
        layOut(list);
        // the middle row is bound again, as when the list scrolls back up to it
        adapter.notifyItemChanged(1);
        layOut(list);
        // Rows dated 17th, 17th and 16th give visible, gone, visible. The first row has no row
        // above it, the second matches the first, and the third differs from the second. The
        // middle row must stay gone after being rebound alone.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), Arrays.asList(header(list, 0), header(list, 1), header(list, 2)));
    }

    /**
     * Visibility of the header_title view in child i.
     */
    private static int header(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.header_title).getVisibility();
    }
}
