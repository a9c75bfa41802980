/*
 * Map marker item for the Google Maps Android clustering utility: the clusterer reads position,
 * title and snippet through the ClusterItem methods. Position is fixed at construction.
 */
package com.altevel.trackingworld.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyItem implements ClusterItem {
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;

    /**
     * Note the order: snippet comes before title.
     */
    public MyItem(double lat, double lng, String snippet, String title) {

        this.mSnippet = snippet;
        mPosition = new LatLng(lat, lng);
        this.mTitle = title;
    }

    /**
     * Leaves title and snippet null, so getTitle() and getSnippet() return null for items built
     * this way.
     */
    public MyItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }
}
