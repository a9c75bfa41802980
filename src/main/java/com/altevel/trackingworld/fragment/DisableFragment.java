/*
 * Displays the fixed fragment_disable layout, inflated against its container without attaching it,
 * and has no other behaviour of its own.
 */
package com.altevel.trackingworld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.altevel.trackingworld.R;

public class DisableFragment extends Fragment {


    public DisableFragment() {
        // Asks the host to route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    public static DisableFragment newInstance() {
        return new DisableFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_disable,
                container, false);


        return  view;
    }
}
