/*
 * Hosts FragmentTemp alone in a plain FragmentActivity and checks that it inflates an
 * ExpandableListView and is on screen.
 */
package com.altevel.trackingworld.fragment;

import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class FragmentTempTest extends AppTest {

    @Test
    public void showsItsExpandableList() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FragmentTemp fragment = new FragmentTemp();
        // commitNow adds the fragment synchronously, so its views exist on the next line without
        // idling the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(host.findViewById(R.id.lvExp) instanceof ExpandableListView);
        assertTrue(fragment.getView().isShown());
    }
}
