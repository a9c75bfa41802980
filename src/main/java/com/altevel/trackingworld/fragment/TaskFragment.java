/*
 * Hosts the task screen for one vehicle: a four-tab strip, Pending, My Task, Completed and
 * Canceled, kept in step with a ViewPager whose pages come from PageAdapter. The "VID" argument is
 * copied to the static data field, where code outside this fragment can read it without a
 * reference to it. The back icon re-enables DashboardActivity.open and removes the fragment in
 * full_container.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.adapter.PageAdapter;

public class TaskFragment extends Fragment {
    ImageView imageViewCross;
    /**
     * Static, so it holds the last vehicle ID set by any instance and lives beyond this fragment.
     */
    public static String data;
    Bundle bundle;
    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_task_list, container, false);
        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        imageViewCross = view.findViewById(R.id.imgBackPress);
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("My Task"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addTab(tabLayout.newTab().setText("Canceled"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        bundle = getArguments();
        // Requires arguments with "VID"; a fragment made by newInstance alone has none, and this
        // line would throw.
        data = bundle.getString("VID");
        final ViewPager viewPager = view.findViewById(R.id.pager);
        // The page count is taken from the tab strip, so it is 4 and stays matched to the tabs
        // added above.
        final PageAdapter adapter = new PageAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes move the tab indicator here, and the tab listener below moves the pager on a tap;
        // together they keep both on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imageViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless a fragment tagged "TaskFragment" is in the manager; the
                // fragment removed is the one in full_container.
                if(getFragmentManager().findFragmentByTag("TaskFragment")!=null) {
                    DashboardActivity.open.setEnabled(true);
                    Fragment prev_fragment = getFragmentManager()
                            .findFragmentById(R.id.full_container);
                    getFragmentManager().beginTransaction().remove(prev_fragment)
                            .commit();
                }
            }
        });
        return view;
    }




}
