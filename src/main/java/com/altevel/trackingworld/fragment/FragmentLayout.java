/*
 * Hosts a vehicle screen with a five-tab bottom bar and swaps the matching child panel into
 * frame_layout. Feature flags loaded from DBHelper gate the task, vehicle exit and Imbo tabs: when
 * a flag is not "1", the tab shows DisableFragment, chosen through the index 444. This fragment's
 * own arguments (VID, VName, VUID and the serialized vehicleStatus) are copied into each child's
 * arguments, so they must be set before the view is created. Creating the view also clears the
 * trip table.
 */
package com.altevel.trackingworld.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eightbitlab.bottomnavigationbar.BottomBarItem;
import com.eightbitlab.bottomnavigationbar.BottomNavigationBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.PointItem;
import com.altevel.trackingworld.model.VehicleStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLayout extends Fragment {
    Bundle bundle;
    BottomNavigationBar bottomNavigationBar;
    BottomNavigationView bottomNavigationView;
    BottomBarItem tripsItem ;
    BottomBarItem vehicleExitItem ;
    BottomBarItem vehicleInfoItem ;
    BottomBarItem taskItem;
    BottomBarItem imboItem;
    Fragment currentFragment;
    Fragment selectedFragment;
    String tag;
    DBHelper db;
    HashMap<String, String> allowed_feature = new HashMap<>();
    PointItem vehicleStatus;
    List<VehicleStatus.ItemsList> items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom, container, false);
        bottomNavigationBar = view.findViewById(R.id.navigation);
        // Flags are read once per view creation, so a change in the database applies only when the
        // view is rebuilt.
        db=new DBHelper(getActivity());
        allowed_feature = db.getAllowedFeatures();
        db.DeleteTripTable();
        items = new ArrayList<>();
        bundle=getArguments();
        if (bundle.containsKey("vehicleStatus")) {
            vehicleStatus = (PointItem) bundle.getSerializable("vehicleStatus");
        }
        // Runs before the tabs are added and reads bundle, so the arguments must already be
        // fetched above.
        showContent(0);  // Show the vehicle info tab on loading

        tripsItem = new BottomBarItem(R.drawable.trips, R.string.trips);
        vehicleExitItem = new BottomBarItem(R.drawable.cityprovinceexit, R.string.vehicle_exit);
        vehicleInfoItem = new BottomBarItem(R.drawable.map, R.string.vehicle_info);
        taskItem = new BottomBarItem(R.drawable.task, R.string.task);
        imboItem=new BottomBarItem(R.drawable.immobi, R.string.imbo);

            // The order of addTab fixes the positions the listener receives: 0 vehicle info, 1
            // trips, 2 task, 3 vehicle exit, 4 Imbo. These match the indexes showContent handles.
            bottomNavigationBar
                    .addTab(vehicleInfoItem)
                    .addTab(tripsItem)
                    .addTab(taskItem)
                    .addTab(vehicleExitItem)
                    .addTab(imboItem);
            bottomNavigationBar.setOnSelectListener(new BottomNavigationBar.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    // Positions 4, 3 and 2 each check one flag (Arm_Disarm, Geofence_Exit,
                    // Driver_Tasks) and show DisableFragment unless it equals "1", ignoring case.
                    // Positions 0 and 1 pass straight through.
                    if (position == 4) {
                        if (allowed_feature.get("Arm_Disarm").equalsIgnoreCase("1")){
                            showContent(4);
                        }else {
                            showContent(444);
                        }
                    } else if (position == 3){
                        if (allowed_feature.get("Geofence_Exit").equalsIgnoreCase("1")){
                            showContent(3);
                        }else {
                            showContent(444);
                        }
                    }else if(position == 2) {
                        if (allowed_feature.get("Driver_Tasks").equalsIgnoreCase("1")){
                            showContent(2);
                        }else {
                            showContent(444);
                        }
                    }else {
                        showContent(position);
                    }
                }
            });

        return view;
    }

    public void AlertBox(){

    }

    public void Finish(){

    }
    /**
     * True only when the current configuration is portrait.
     */
    private boolean isInPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean atLeastKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Puts the panel for an index into frame_layout. For every index but 0, a panel is created
     * only if frame_layout does not already hold that type, so selecting the same tab again leaves
     * it alone. An index outside the handled values leaves selectedFragment null, and nothing is
     * committed.
     */
    public void showContent(int index) {
        selectedFragment = null;
        currentFragment = getFragmentManager().findFragmentById(R.id.frame_layout);
        if (index == 1) {
            if (!(currentFragment instanceof TripsFragment)) {
                selectedFragment = TripsFragment.newInstance();
                // Trips receives only VID and VName.
                Bundle bundle1=new Bundle();
                bundle1.putString("VID",bundle.getString("VID"));
                bundle1.putString("VName",bundle.getString("VName"));
                tag = "TripsFragment";
                selectedFragment.setArguments(bundle1);
            }
        }
        else if (index == 3) {
            if (!(currentFragment instanceof CityExitFragment)) {
                selectedFragment = CityExitFragment.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putString("VName",bundle.getString("VName"));
                bundle1.putString("VUID",bundle.getString("VUID"));
                bundle1.putString("VID",bundle.getString("VID"));
                selectedFragment.setArguments(bundle1);
                tag = "CityExitFragment";
            }
        }
        else if (index == 0) {
            // The info panel is always rebuilt and committed here, so selecting its tab reloads
            // the status. It is tagged FragmentInfo because its close button looks itself up by
            // that tag.
            FragmentInfo allExpenseShowFragment=new FragmentInfo();
            Bundle bundle1=new Bundle();
            bundle1.putString("VName",bundle.getString("VName"));
            bundle1.putString("VUID",bundle.getString("VUID"));
            bundle1.putString("VID",bundle.getString("VID"));
            bundle1.putSerializable("vehicleStatus",vehicleStatus);
            tag = "FragmentInfo";
            allExpenseShowFragment.setArguments(bundle1);
            getFragmentManager().beginTransaction().replace(R.id.frame_layout,allExpenseShowFragment,"FragmentInfo").commit();
        }
        else if (index == 2) {
            if (!(currentFragment instanceof TaskFragment)) {
                selectedFragment = TaskFragment.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putString("VName",bundle.getString("VName"));
                bundle1.putString("VUID",bundle.getString("VUID"));
                bundle1.putString("VID",bundle.getString("VID"));
                selectedFragment.setArguments(bundle1);
                tag = "TaskFragment";
            }
        }
        else if (index == 4) {
            if (!(currentFragment instanceof FragmentImbo)) {
                selectedFragment = FragmentImbo.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putString("VName",bundle.getString("VName"));
                bundle1.putString("VUID",bundle.getString("VUID"));
                bundle1.putString("VID",bundle.getString("VID"));
                selectedFragment.setArguments(bundle1);
                tag = "FragmentImbo";
            }
        }else if (index == 444) {
            if (!(currentFragment instanceof DisableFragment)) {
                // DisableFragment is given no arguments.
                selectedFragment = DisableFragment.newInstance();
                tag = "DisableFragment";
            }
        }
        // One commit serves every branch that chose a panel, using the tag set in that branch.
        if (selectedFragment != null) {
        getFragmentManager().beginTransaction().replace(R.id.frame_layout , selectedFragment,tag).commit();
        }
    }


}
