/*
 * Gson fills result with one Result per notification from the "Result" key, and result stays null
 * when that key is missing. Result is Serializable and its fields are package-private. This lets
 * NotifyDetailModel, in the same package, fill them in its constructor and travel in an Intent
 * extra to MapMarkerActivity.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one page of the user's push notifications. AddedOn reads "yyyy-MM-ddTHH:mm:ss";
 * Latitude and Longitude arrive as strings.
 */
public class NotificationModel {

    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {

        @SerializedName("ID")
        @Expose
        Integer iD;
        @SerializedName("RegNo")
        @Expose
        String regNo;
        @SerializedName("NotificationType")
        @Expose
        String notificationType;
        @SerializedName("NotificationBody")
        @Expose
        String notificationBody;
        /**
         * MapMarkerActivity turns these strings into doubles with Double.parseDouble when it
         * places the marker.
         */
        @SerializedName("Latitude")
        @Expose
        String latitude;
        @SerializedName("Longitude")
        @Expose
        String longitude;
        /**
         * MapMarkerActivity shows this value with the "T" replaced by a space.
         */
        @SerializedName("AddedOn")
        @Expose
        String addedOn;
        @SerializedName("Rn")
        @Expose
        Integer rn;

        public Integer getID() {
            return iD;
        }

        public String getRegNo() {
            return regNo;
        }

        public String getNotificationType() {
            return notificationType;
        }

        public String getNotificationBody() {
            return notificationBody;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public Integer getRn() {
            return rn;
        }

    }

}
