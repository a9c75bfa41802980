/*
 * Holds a start date and an end date, plus an id and a mileage that are set only through setters.
 */
package com.altevel.trackingworld.model;

public class NaviItem {
    String StartDate;
    String EndDate;

    /**
     * Sets only the dates; id and milage stay null until their setters run.
     */
    public NaviItem(String startDate, String endDate) {
        StartDate = startDate;
        EndDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getMilage() {
        return milage;
    }

    public void setMilage(String milage) {
        this.milage = milage;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    String id;
    /**
     * Stored as a String, so any arithmetic needs parsing first.
     */
    String milage;

}
