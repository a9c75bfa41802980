/*
 * Inflates the temp_fragment layout and looks up its ExpandableListView, but never sets an adapter
 * on it or fills the header and child fields.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.adapter.ExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

public class FragmentTemp extends Fragment {

        /**
         * Holds the list view found in onCreateView; nothing here gives it data.
         */
        ExpandableListView expListView;
        ExpandableListAdapter listAdapter;
        HashMap<String, List<String>> listDataChild;
         List<String> listDataHeader;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.temp_fragment, container, false);

        expListView = rootView.findViewById(R.id.lvExp);

        return rootView;
    }
}
