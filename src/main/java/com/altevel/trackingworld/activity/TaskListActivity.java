/*
 * Hosts a single TaskFragment as the whole content view. It hands the fragment the vehicle id from
 * the "data" extra under the "VID" key, and wires the fragment's close icon to finish the
 * activity.
 */
package com.altevel.trackingworld.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.fragment.TaskFragment;

/**
 * The four task tabs (TaskFragment) for the vehicle whose id comes in "data".
 */
public class TaskListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the earlier fragment, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("VID", getIntent().getStringExtra("data"));
            TaskFragment taskFragment = TaskFragment.newInstance();
            taskFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, taskFragment, "TaskListActivity").commit();
        }
    }

    /**
     * The close icon is in the fragment's layout, and commit() in onCreate only schedules the
     * transaction. The icon is therefore looked up here, once the fragment's view exists, and not
     * in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // here the tabs' close icon leaves the screen
        findViewById(R.id.imgBackPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
