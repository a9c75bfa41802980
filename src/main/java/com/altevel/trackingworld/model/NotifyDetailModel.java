package com.altevel.trackingworld.model;

/**
 * One notification as the map screen gets it, in a Serializable list. isSectionHeader is 1 for
 * the first notification of a day and 0 for the others.
 */
public class NotifyDetailModel extends NotificationModel.Result {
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

    public int getIsSectionHeader() {
        return isSectionHeader;
    }
}
