package com.altevel.trackingworld.model;

/**
 * The mileage of one trip under its formatted day, summed per day by the trips screen.
 */
public class Item {
    private String date;
    private double mileage;

    public Item(String date, double mileage) {
        this.date = date;
        this.mileage = mileage;
    }

    public String getDate() {
        return date;
    }

    public double getMileage() {
        return mileage;
    }
}
