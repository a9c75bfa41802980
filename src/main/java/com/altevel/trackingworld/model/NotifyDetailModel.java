package com.altevel.trackingworld.model;

import java.io.Serializable;

/**
 * One notification as the map screen gets it, in a Serializable list. isSectionHeader is 1 for
 * the first notification of a day and 0 for the others.
 */
public class NotifyDetailModel implements Serializable {
    private Integer iD;
    private String regNo;
    private String notificationType;
    private String notificationBody;
    private String latitude;
    private String longitude;
    private String addedOn;
    private Integer rn;
    private int isSectionHeader;

    public NotifyDetailModel(Integer iD, String regNo, String notificationType, String notificationBody, String latitude, String longitude, String addedOn, Integer rn, int isSectionHeader) {
        this.iD = iD;
        this.regNo = regNo;
        this.notificationType = notificationType;
        this.notificationBody = notificationBody;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addedOn = addedOn;
        this.rn = rn;
        this.isSectionHeader = isSectionHeader;
    }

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

    public int getIsSectionHeader() {
        return isSectionHeader;
    }
}
