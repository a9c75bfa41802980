/*
 * Gson turns the Result array into a list of recorded points. Each point keeps the JSON values as
 * boxed numbers and strings and derives a LatLng only on request. Only that list travels on, so
 * the outer class is not Serializable.
 */
package com.altevel.trackingworld.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the recorded points of one trip. The list goes to the trip map in an Intent
 * extra, so Result is static and Serializable.
 */
public class VehicalTripStep {

    /**
     * Gson builds an ArrayList for a List field, and ArrayList is Serializable, so this list can
     * be passed to putExtra as a Serializable.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {

        @SerializedName("Latitude")
        @Expose
        private Double latitude;
        @SerializedName("Longitude")
        @Expose
        private Double longitude;
        @SerializedName("Direction")
        @Expose
        private Integer direction;
        @SerializedName("Speed")
        @Expose
        private Integer speed;
        @SerializedName("Reason")
        @Expose
        private String reason;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("OdoMeter")
        @Expose
        private Integer odoMeter;
        @SerializedName("RecordDateTime")
        @Expose
        private String recordDateTime;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        /**
         * Built from latitude and longitude on each call, because LatLng is not Serializable.
         */
        public LatLng getLatLng() {
            // Unboxes both Doubles, so a point lacking Latitude or Longitude throws
            // NullPointerException here. LatLng also clamps latitude to -90..90 and wraps
            // longitude, so 190 becomes -170.
            return new LatLng(latitude, longitude);
        }

        public Integer getDirection() {
            return direction;
        }

        public Integer getSpeed() {
            return speed;
        }

        public String getReason() {
            return reason;
        }

        public String getAddress() {
            return address;
        }

        public Integer getOdoMeter() {
            return odoMeter;
        }

        public String getRecordDateTime() {
            return recordDateTime;
        }

    }

}
