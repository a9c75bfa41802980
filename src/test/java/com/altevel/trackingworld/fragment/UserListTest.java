/*
 * Checks that a UserList fragment, added under its tag to a bare host activity, removes itself
 * when its back-arrow view is clicked.
 */
package com.altevel.trackingworld.fragment;

import android.app.Activity;
import android.app.FragmentManager;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class UserListTest extends AppTest {

    @Test
    public void theBackArrowClosesTheList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentManager fm = host.getFragmentManager();
        // commitNow adds the fragment before returning, so the lookup on the next line already
        // finds it.
        fm.beginTransaction().add(android.R.id.content, new UserList(), "UserList").commitNow();
        assertNotNull(fm.findFragmentByTag("UserList"));
        host.findViewById(R.id.imgBackPress).performClick();
        // The click only queues the removal, so pending transactions are run before the tag is
        // looked up again.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("UserList"));
    }
}
