/*
 * Display row for one vehicle: name, location, time, date, speed, status text, a reason string and
 * an integer direction. All values are set once through the constructor, and afterward only reason
 * and direction can be changed.
 */
package com.altevel.trackingworld.model;

public class VStatus {
    /**
     * Speed, time and date are kept as display strings and are never parsed or checked here.
     */
    private String vehName, vehLoc, vehTime, vehDate, vehSpeed, vehStatus,reason;
    private int direction;

    public String getVehName() {
        return vehName;
    }

    public String getVehLoc() {
        return vehLoc;
    }

    public String getVehTime() {
        return vehTime;
    }

    public String getVehDate() {
        return vehDate;
    }

    public String getVehSpeed() {
        return vehSpeed;
    }

    public String getVehStatus() {
        return vehStatus;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Direction is a plain int that is stored unchanged, without clamping to any range.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public VStatus(String vehName, String vehLoc, String vehTime, String vehDate, String vehSpeed, String vehStatus, String reason, int direction) {
        this.vehName = vehName;
        this.vehLoc = vehLoc;
        this.vehTime = vehTime;
        this.vehDate = vehDate;
        this.vehSpeed = vehSpeed;
        this.vehStatus = vehStatus;
        this.reason = reason;
        this.direction = direction;
    }

    public String getReason() {
        return reason;
    }


    /**
     * Reason and direction are the only fields that can change after construction.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
