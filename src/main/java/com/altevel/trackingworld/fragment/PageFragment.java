/*
 * Holds a single page index, given to newInstance and stored in the arguments, and displays it as
 * "Fragment #" followed by the number. onCreate reads the index back, so the fragment must be made
 * through newInstance, and the custom_tab layout's root must be a TextView for the cast in
 * onCreateView.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.R;

public class PageFragment extends Fragment

{

    public static final String ARG_PAGE = "ARG_PAGE";

    private int mPage;

    public static PageFragment newInstance(int page) {

        Bundle args = new Bundle();

        args.putInt(ARG_PAGE, page);

        PageFragment fragment = new PageFragment();

        fragment.setArguments(args);

        return fragment;

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stored arguments survive recreation, so mPage is restored the same way after a restart.
        mPage = getArguments().getInt(ARG_PAGE);

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.custom_tab, container, false);

        TextView textViews = (TextView) view;

        textViews.setText("Fragment #" + mPage);

        return view;

    }

}
