/*
 * Gson builds a TaskRsModel from a response whose "Result" array holds tasks. Each task has an
 * origin, a destination and a list of further Location objects. Every field is boxed or a
 * reference, so a key missing from the JSON leaves it null, and callers must check before unboxing
 * or iterating. Result can cross to another screen only as a whole object graph, so each type it
 * reaches must also be Serializable.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a driver's task list. A task travels to its detail screen in an Intent extra, so
 * Result and Location are static and Serializable.
 */
public class TaskRsModel {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * Initialized to null and left null when the response has no "Result" key.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Serializing a Result also writes its Location fields and its locations list. Gson fills that
     * list with an ArrayList, which is Serializable.
     */
    public static class Result implements Serializable {

        @SerializedName("VehicleTaskId")
        @Expose
        private Integer vehicleTaskId;
        @SerializedName("SessionNo")
        @Expose
        private Integer sessionNo;
        @SerializedName("TWID")
        @Expose
        private String tWID;
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("Origin")
        @Expose
        private Location origin;
        @SerializedName("Destination")
        @Expose
        private Location destination;
        @SerializedName("Locations")
        @Expose
        private List<Location> locations = null;
        @SerializedName("TaskDateTime")
        @Expose
        private String taskDateTime;
        @SerializedName("AddedOn")
        @Expose
        private String addedOn;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("DriverName")
        @Expose
        private String driverName;
        @SerializedName("PhoneNo")
        @Expose
        private String phoneNo;
        @SerializedName("Notes")
        @Expose
        private String notes;

        public Integer getVehicleTaskId() {
            return vehicleTaskId;
        }

        public Integer getSessionNo() {
            return sessionNo;
        }

        public String getTWID() {
            return tWID;
        }

        public String getTitle() {
            return title;
        }

        public Location getOrigin() {
            return origin;
        }

        public Location getDestination() {
            return destination;
        }

        public List<Location> getLocations() {
            return locations;
        }

        public String getTaskDateTime() {
            return taskDateTime;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public String getStatus() {
            return status;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getNotes() {
            return notes;
        }

    }

    /**
     * Must stay Serializable, because Result holds Location fields; writing a Result with a
     * non-Serializable field would throw NotSerializableException.
     */
    public static class Location implements Serializable {

        @SerializedName("LocationName")
        @Expose
        private String locationName;
        /**
         * Gson matches this key exactly, so only a JSON key spelled "Latitide" fills the field.
         */
        @SerializedName("Latitide")
        @Expose
        private Double latitide;
        @SerializedName("Longitude")
        @Expose
        private Double longitude;

        public String getLocationName() {
            return locationName;
        }

        public Double getLatitide() {
            return latitide;
        }

        public Double getLongitude() {
            return longitude;
        }

    }

}
