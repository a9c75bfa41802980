/*
 * Trip-list row with the same trip fields as DataModel, but as a ListData subtype and with no
 * constructor, so every field starts at a Java default until a setter runs. It adds getTitle and
 * setTitle for header rows. All values come through setters or the public fields, so the caller
 * chooses which fields a header row or a detail row fills.
 */
package com.altevel.trackingworld.model;

public class ListSectionTrips extends ListData {
    /**
     * Values 1 and 0; nothing here compares them with triptype2, so callers must set triptype2
     * themselves, since its default of 0 equals TRIP_Header.
     */
    public static final int TRIP_DESC = 1;
    public static final int TRIP_Header = 0;

    public String title;
    /**
     * Package-private with no accessor and never assigned here, so it stays 0 unless code in this
     * package writes it.
     */
    int icon;

    public double getTotal_milage() {
        return total_milage;
    }

    public void setTotal_milage(double total_milage) {
        this.total_milage = total_milage;
    }

    /**
     * A separate value from mileage; each has its own setter and neither updates the other.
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
     * Both accessor pairs below read and write this same field, so setTriptype(1) makes
     * getTriptype2() return 1.
     */
    int triptype2;

    public int getTriptype() {
        return triptype2;
    }

    public void setTriptype(int triptype) {
        this.triptype2 = triptype;
    }

    public int getTriptype2() {
        return triptype2;
    }

    public void setTriptype2(int triptype2) {
        this.triptype2 = triptype2;
    }

    /**
     * The title field is also public, so code may read or write it directly without going through
     * this getter and setter.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
