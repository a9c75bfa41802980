/*
 * Supplies the four task tabs of a pager: position 0 gives PendingTask, 1 FragmentTaskList, 2
 * FragmentCompleteTask and 3 FragmentCancelTask. Each new fragment gets a bundle whose "VID" entry
 * is read from the static TaskFragment.data at the moment getItem runs. That value must therefore
 * be set before the pager asks for the page.
 */
package com.altevel.trackingworld.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altevel.trackingworld.fragment.FragmentCancelTask;
import com.altevel.trackingworld.fragment.FragmentCompleteTask;
import com.altevel.trackingworld.fragment.FragmentTaskList;
import com.altevel.trackingworld.fragment.PendingTask;
import com.altevel.trackingworld.fragment.TaskFragment;

public class PageAdapter extends FragmentPagerAdapter {

    /**
     * The tab count set by the caller; any position of 4 or more makes getItem return null.
     */
    int mNumOfTabs;

    public PageAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only for a fragment it has not created yet, so a
        // later change to TaskFragment.data does not reach fragments that already exist.
        switch (position) {

            case 0:
                PendingTask tab1 = new PendingTask();
                Bundle bundle1=new Bundle();
                bundle1.putString("VID", TaskFragment.data);
                tab1.setArguments(bundle1);
                return tab1;
            case 1:
                FragmentTaskList tab2 = new FragmentTaskList();
                Bundle bundle2=new Bundle();
                bundle2.putString("VID", TaskFragment.data);
                tab2.setArguments(bundle2);
                return tab2;
            case 2:
                FragmentCompleteTask tab3 = new FragmentCompleteTask();
                Bundle bundle3=new Bundle();
                bundle3.putString("VID", TaskFragment.data);
                tab3.setArguments(bundle3);
                return tab3;
            case 3:
                FragmentCancelTask tab4 = new FragmentCancelTask();
                Bundle bundle4=new Bundle();
                bundle4.putString("VID", TaskFragment.data);
                tab4.setArguments(bundle4);
                return tab4;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
