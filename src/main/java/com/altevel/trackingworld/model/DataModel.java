/*
 * Serializable row for a trip list, filled by one of two constructors that set separate field
 * sets: (icon, title) for a header row, or the ten-argument form for trip details. Fields the
 * chosen constructor skips keep Java defaults: null for Strings and Integers, 0 or 0.0 for
 * primitives. A header row therefore has triptype2 0, the same value as TRIP_Header.
 */
package com.altevel.trackingworld.model;

import java.io.Serializable;

public class DataModel implements Serializable {
    public static final int TRIP_DESC = 1;
    public static final int TRIP_Header = 0;

    public String title;
    /**
     * Package-private with no getter or setter, so only code in this package can read the icon a
     * header row was given.
     */
    int icon;

    public double getTotal_milage() {
        return total_milage;
    }

    public void setTotal_milage(double total_milage) {
        this.total_milage = total_milage;
    }

    /**
     * Set by neither constructor, only by setTotal_milage; it is a separate field from mileage.
     */
    double total_milage;



    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }


    public String endDateTime;

    public Integer getTripId() {
        return tripId;
    }

    public void setTripId(Integer tripId) {
        this.tripId = tripId;
    }

    public Integer tripId;

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double mileage;

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String startDateTime;

    public Integer getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Integer travelTime) {
        this.travelTime = travelTime;
    }

    public Integer travelTime;

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String tripType;

    public String gettWID() {
        return tWID;
    }

    public void settWID(String tWID) {
        this.tWID = tWID;
    }

    public String tWID;

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    public String StartLocation;

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String endLocation) {
        EndLocation = endLocation;
    }

    public String EndLocation;

    /**
     * getTriptype/setTriptype and getTriptype2/setTriptype2 both read and write this one field, so
     * a change through either pair shows in the other.
     */
    int triptype2;

    public int getTriptype() {
        return triptype2;
    }

    public void setTriptype(int triptype) {
        this.triptype2 = triptype;
    }

    public DataModel(int icon, String title) {
        this.title = title;
        this.icon = icon;
    }


    /**
     * tripType is a String while triptype2 is an int, and endDateTime and tripID come last, after
     * triptype2 rather than next to startDateTime. Example: new DataModel(12.5, start, 30, type,
     * id, from, to, 1, end, 7) gives triptype2 1, which equals TRIP_DESC.
     */
    public DataModel(double mileage, String startDateTime, Integer travelTime, String tripType, String tWID, String startLocation, String endLocation, int triptype2, String endDateTime, Integer tripID) {
        this.mileage = mileage;
        this.startDateTime = startDateTime;
        this.travelTime = travelTime;
        this.tripType = tripType;
        this.tWID = tWID;
        this.StartLocation = startLocation;
        this.EndLocation = endLocation;
        this.triptype2 = triptype2;
        this.endDateTime = endDateTime;
        this.tripId = tripID;

    }

    public int getTriptype2() {
        return triptype2;
    }

    public void setTriptype2(int triptype2) {
        this.triptype2 = triptype2;
    }
}
