/*
 * Gson fills this from the IsValid flag and the Result array, one Result per row. Every value is a
 * wrapper type or String, so a key missing from the JSON leaves null rather than zero or false.
 * Each Result field also has a setter, so the same object can be built field by field in code and
 * put in place with setResult. Consumers then read either source through the same getters.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a vehicle's trips in a date range, also rebuilt from the Trips table. Element 0
 * of Result is the range row; the trips follow it. Date-times read "yyyy-MM-dd HH:mm:ss".
 */
public class TripListModel {

    /**
     * A boxed Boolean: it is null when IsValid is absent, and testing getIsValid() directly in an
     * if would then throw NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public Boolean getIsValid() {
        return isValid;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getResult.
     */
    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        @SerializedName("TripId")
        @Expose
        private Integer tripId;
        /**
         * Kept as text; nothing in this class parses it, so both date-time fields must be parsed
         * by whoever reads them.
         */
        @SerializedName("StartDateTime")
        @Expose
        private String startDateTime;
        @SerializedName("EndDateTime")
        @Expose
        private String endDateTime;
        @SerializedName("Mileage")
        @Expose
        private Double mileage;
        @SerializedName("TravelTime")
        @Expose
        private Integer travelTime;
        @SerializedName("TripType")
        @Expose
        private String tripType;
        /**
         * The Java name starts with a lower-case t, while the key and the accessors use TWID.
         */
        @SerializedName("TWID")
        @Expose
        private String tWID;
        @SerializedName("StartLocation")
        @Expose
        private String startLocation;
        @SerializedName("EndLocation")
        @Expose
        private String endLocation;

        public Integer getTripId() {
            return tripId;
        }

        public void setTripId(Integer tripId) {
            this.tripId = tripId;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public void setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public Double getMileage() {
            return mileage;
        }

        public void setMileage(Double mileage) {
            this.mileage = mileage;
        }

        public Integer getTravelTime() {
            return travelTime;
        }

        public void setTravelTime(Integer travelTime) {
            this.travelTime = travelTime;
        }

        public String getTripType() {
            return tripType;
        }

        public void setTripType(String tripType) {
            this.tripType = tripType;
        }

        public String getTWID() {
            return tWID;
        }

        public void setTWID(String tWID) {
            this.tWID = tWID;
        }

        public String getStartLocation() {
            return startLocation;
        }

        public void setStartLocation(String startLocation) {
            this.startLocation = startLocation;
        }

        public String getEndLocation() {
            return endLocation;
        }

        public void setEndLocation(String endLocation) {
            this.endLocation = endLocation;
        }

    }

}
