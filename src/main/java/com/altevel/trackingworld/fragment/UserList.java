/*
 * Lists chat users and opens a chat for a tapped one, using the platform android.app fragment
 * classes rather than the androidx ones. Opening this screen removes any fragment tagged
 * "VehiclesFragment". A tap replaces frame_container_main with a ChatFragment and puts the change
 * on the back stack under "UserList", while the back icon removes a fragment tagged "UserList".
 */
package com.altevel.trackingworld.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.adapter.UserListAdapter;
import com.altevel.trackingworld.model.ChatUser;

import java.util.ArrayList;
import java.util.List;

public class UserList extends Fragment implements View.OnClickListener {
    ListView listView;
    ImageView imgBackPress;
    List<ChatUser> chatUserList;
    private UserListAdapter adapter;
    /**
     * Only the disconnect callback writes this flag, and only to set it false.
     */
    private boolean mBound = false;
    private final UserList mContext = this;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_list, container, false);
        listView = view.findViewById(R.id.list);
        imgBackPress = view.findViewById(R.id.imgBackPress);
        imgBackPress.setOnClickListener(this);

        // Runs on every view creation, so the vehicles fragment is removed again whenever this
        // view is rebuilt.
        Fragment fragment_vehicle = getFragmentManager().findFragmentByTag("VehiclesFragment");
        if (fragment_vehicle != null) {
            getFragmentManager().beginTransaction().remove(fragment_vehicle).commit();
        }

        chatUserList = new ArrayList<>();
        final FragmentManager fragmentManager = getFragmentManager();
        // The adapter shares chatUserList, so entries added to that list show after
        // notifyDataSetChanged.
        adapter = new UserListAdapter(getActivity(), chatUserList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // The user ID is passed to the chat as a string under the "message" key.
                bundle.putString("message", "" + chatUserList.get(position).getUserId());
                ChatFragment fragInfo = new ChatFragment();
                fragInfo.setArguments(bundle);

                // Because of the back stack entry, Back returns from the chat to this list.
                fragmentManager.beginTransaction().replace(R.id.frame_container_main, fragInfo, "Chat").addToBackStack("UserList").commit();

            }
        });


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackPress:
                FragmentManager fragmentManager = getFragmentManager();
                // The lookup is by the "UserList" tag, so it removes this screen only if it was
                // added under that tag.
                Fragment userList = fragmentManager.findFragmentByTag("UserList");
                if (userList != null) {
                    fragmentManager.beginTransaction().remove(userList).commit();
                }
                break;
        }

    }
}
