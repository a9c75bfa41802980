/*
 * Hosts a navigation drawer that slides and shrinks the main content as it opens, instead of
 * covering it, and opens a notification-history screen from the drawer menu. onCreate wires a
 * drawer toggle that transforms the content layout as the drawer moves, and registers the activity
 * as the menu's listener. A menu tap goes through onNavigationItemSelected to
 * displaySelectedScreen, which adds a fragment and closes the drawer.
 */
package com.altevel.trackingworld.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.fragment.NotificationHistory;

public class DashboardSecond extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;

    FragmentManager fragmentManager;


    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dashboard_2);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawerLayout);
        final LinearLayout content =  findViewById(R.id.content);

        // Slides and shrinks the main content as the drawer opens
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.open, R.string.close
        ) {
            private float scaleFactor = 6f;

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The content moves by the same distance the drawer has opened and shrinks by a
                // sixth of the offset: with slideOffset 0.5 and a 600 px drawer it shifts 300 px
                // and scales to about 0.92, and fully open it shifts 600 px and scales to about
                // 0.83.
                float slideX = drawerView.getWidth() * slideOffset;
                content.setTranslationX(slideX);
                content.setScaleX(1 - (slideOffset / scaleFactor));
                content.setScaleY(1 - (slideOffset / scaleFactor));
            }
        };
        // With no dimming scrim and no drawer shadow, the shrunken content stays fully visible
        // beside the drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerElevation(0f);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView =   findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    private void displaySelectedScreen(int itemId) {
        if (itemId == R.id.nav_notification_layout) {
            // This uses add, not replace, so each tap stacks another NotificationHistory on
            // full_container; any other item id only closes the drawer.
            fragmentManager.beginTransaction()
                    .add(R.id.full_container, new NotificationHistory(), "NotificationHistory")
                    .commit();

        }


         drawerLayout.closeDrawer(GravityCompat.START);
    }
}
