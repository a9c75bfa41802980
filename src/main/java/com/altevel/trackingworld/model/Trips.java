/*
 * Mutable holder for one row of text values: title, address, start time, mileage and end time. An
 * int type lets a caller tell header rows from description rows using the two constants.
 */
package com.altevel.trackingworld.model;

public class Trips {

    /**
     * The two values a caller can pass as type: 0 for a header row, 1 for a description row.
     */
    public static final int TRIP_Header = 0;
    public static final int TRIP_DESC = 1;

    private String mTitle;
    private String mAddress;

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getMilage() {
        return mMilage;
    }

    public void setMilage(String milage) {
        this.mMilage = milage;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    private String mStartTime;
    private String mMilage;
    private String mEndTime;

    private int mType;

    /**
     * The type argument is stored without checking it against TRIP_Header or TRIP_DESC, so any int
     * is accepted.
     */
    public Trips(String title, String address, String startTime, String milage,
                 String endTime, int type) {
        mTitle = title;
        mAddress = address;
        mStartTime = startTime;
        mMilage = milage;
        mEndTime = endTime;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
