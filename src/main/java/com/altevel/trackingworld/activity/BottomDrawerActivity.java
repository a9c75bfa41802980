/*
 * Shows a full-screen set of swipeable pages under a tab strip. onCreate inflates the layout and
 * hides the status bar on API 17 and above. It then gives the ViewPager a
 * SampleFragmentPagerAdapter built over the support fragment manager, and links the TabLayout to
 * that pager so tabs and pages follow each other.
 */
package com.altevel.trackingworld.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.adapter.SampleFragmentPagerAdapter;

public class BottomDrawerActivity extends AppCompatActivity {


    private TabLayout tabLayout;
    private LinearLayout container;
    TabLayout.Tab firstTab,secondTab,thirdTab,fourthTab,fifthTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_activity);
        // The full-screen flag is set only from API 17 up; on older devices the status bar stays
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }


        // Get the ViewPager and set it's PagerAdapter so that it can display items
        ViewPager viewPager = findViewById(R.id.viewpager);
        SampleFragmentPagerAdapter adapter=new SampleFragmentPagerAdapter(getSupportFragmentManager(),
                BottomDrawerActivity.this);
        viewPager.setAdapter(adapter);

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

    }
}
