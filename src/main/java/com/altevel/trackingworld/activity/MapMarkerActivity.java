/*
 * Shows one notification from a list passed in the Intent. onCreate picks the notification by
 * index, fills the header texts and asks the MapView for its map. onMapReady then drops a marker
 * at the notification's coordinates. The notification field carries the chosen item from onCreate
 * to that asynchronous callback, and the MapView gets its lifecycle calls forwarded from onCreate,
 * onResume, onPause and onDestroy.
 */
package com.altevel.trackingworld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.NotifyDetailModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The place of the notification at "pos" of the list in "data", on a map.
 */
public class MapMarkerActivity extends AppCompatActivity implements OnMapReadyCallback {
    MapView mapView;
    NotifyDetailModel notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_marker);
        // "data" must hold a List of NotifyDetailModel. A missing "pos" selects index 0, and a
        // position past the end of the list throws IndexOutOfBoundsException.
        List<NotifyDetailModel> list = (List<NotifyDetailModel>) getIntent().getSerializableExtra("data");
        notification = list.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.txtVehicleName)).setText(notification.getNotificationType() + " - " + notification.getRegNo());
        ((TextView) findViewById(R.id.notiMsg)).setText(notification.getNotificationBody());
        ((TextView) findViewById(R.id.notiDateTime)).setText(notification.getAddedOn().replace("T", " "));
        findViewById(R.id.imgBackPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = findViewById(R.id.mapView);
        // The MapView gets the same saved bundle before getMapAsync, so it can restore its own
        // state before the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // String.valueOf followed by parseDouble turns the text coordinate into a double. A null
        // coordinate becomes "null" and, like any non-numeric text, throws NumberFormatException.
        LatLng latLng = new LatLng(Double.parseDouble(String.valueOf(notification.getLatitude())), Double.parseDouble(String.valueOf(notification.getLongitude())));
        googleMap.addMarker(new MarkerOptions().position(latLng).title(notification.getRegNo()).snippet(notification.getNotificationBody()));
        // Moves the camera, without animation, onto the marker at zoom level 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
