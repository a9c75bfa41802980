/*
 * Checks that the tab strip and the pager are linked both ways: selecting a tab moves the pager,
 * and moving the pager selects the tab.
 */
package com.altevel.trackingworld.activity;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BottomDrawerActivityTest extends AppTest {

    @Test
    public void tabsAndPagesMoveTogether() {
        BottomDrawerActivity activity = Robolectric.setupActivity(BottomDrawerActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Tab 3", tabs.getTabAt(2).getText());

        tabs.getTabAt(2).select();
        // Runs the work the selection posts, so the page change and its fragment exist before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 2 finds the third page.
        assertEquals("Fragment #3", ((TextView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView()).getText());

        pager.setCurrentItem(4);
        assertEquals(4, tabs.getSelectedTabPosition());
    }
}
