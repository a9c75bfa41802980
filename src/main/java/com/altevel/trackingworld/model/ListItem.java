/*
 * Plain holder for one notification row, filled through its setters; every field stays null until
 * it is set. SectionedBaseAdapter reads the type, body, regNo and addedOn to bind the row.
 */
package com.altevel.trackingworld.model;

/**
 * A notification row of the history (ListSection is the one that opens a day).
 */
public class ListItem extends ListData {
    private String notificationType;
    private String notificationBody;
    private String regNo;
    /**
     * Coordinates are kept as the text they arrive in and are not parsed here.
     */
    private String latitude;
    private String longitude;
    /**
     * SectionedBaseAdapter shows only the text before the first "T", so "yyyy-MM-ddTHH:mm:ss"
     * shows as its date part.
     */
    private String addedOn;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }
}
