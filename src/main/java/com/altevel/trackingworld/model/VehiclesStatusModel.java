/*
 * Holds a decoded JSON reply that Gson fills through the @SerializedName keys: an envelope with an
 * error message, a validity flag, a row total and a list of Result rows. Each Result row mixes
 * counters such as IgnitionOn, SpeedViolation and HarshBrakes with one record's position text,
 * speed, direction, group and alias. As in VehicleStatus, no value is computed or validated:
 * getters return the stored field, setters replace it, and absent keys stay null.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike VehicleStatus, Result here is the JSON array itself, so getResult() yields the rows
 * directly with no ItemsList wrapper in between.
 */
public class VehiclesStatusModel {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;
    /**
     * TotalRows is stored as sent and is not tied to result.size(). For example, a reply with
     * TotalRows 50 and a 10-element Result array yields 50 and 10, so counting code must not
     * assume they match.
     */
    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns null when IsValid is absent, and unboxing that in a condition throws
     * NullPointerException.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * One row of the reply's Result array. Counters are boxed Integer, so a missing counter is
     * null rather than 0, and summing getIgnitionOn() across rows needs a null check before each
     * unboxing.
     */
    public class Result {

        /**
         * Total is read as sent; nothing here checks it against IgnitionOn plus IgnitionOff or
         * against any other counter.
         */
        @SerializedName("Total")
        @Expose
        private Integer total;
        @SerializedName("IgnitionOn")
        @Expose
        private Integer ignitionOn;
        @SerializedName("IgnitionOff")
        @Expose
        private Integer ignitionOff;
        @SerializedName("SpeedViolation")
        @Expose
        private Integer speedViolation;
        @SerializedName("NotReporting")
        @Expose
        private Integer notReporting;
        @SerializedName("ProhibitedTimeViolation")
        @Expose
        private Integer prohibitedTimeViolation;
        /**
         * The key keeps the reply's spelling ContinousDriving. It must match exactly, so changing
         * the spelling in the annotation would leave this field null.
         */
        @SerializedName("ContinousDriving")
        @Expose
        private Integer continousDriving;
        @SerializedName("HarshBrakes")
        @Expose
        private Integer harshBrakes;
        @SerializedName("GeoFenceIn")
        @Expose
        private Integer geoFenceIn;
        @SerializedName("StopTimeViolation")
        @Expose
        private Integer stopTimeViolation;
        @SerializedName("DriveTimeViolation")
        @Expose
        private Integer driveTimeViolation;
        @SerializedName("GeofenceSpeedViolation")
        @Expose
        private Integer geofenceSpeedViolation;
        /**
         * StopTime, CDTime, DriveTimeViolationDuration and DTV are kept as strings, while
         * CDDuration and STV are Integers. No conversion between these forms is done here, so each
         * reaches callers in the form the reply used.
         */
        @SerializedName("StopTime")
        @Expose
        private String stopTime;
        @SerializedName("CDTime")
        @Expose
        private String cDTime;
        @SerializedName("DriveTimeViolationDuration")
        @Expose
        private String driveTimeViolationDuration;
        @SerializedName("GroupName")
        @Expose
        private String groupName;
        @SerializedName("TWID")
        @Expose
        private String tWID;
        @SerializedName("Alias")
        @Expose
        private String alias;
        @SerializedName("RecordDateTime")
        @Expose
        private String recordDateTime;
        @SerializedName("Location")
        @Expose
        private String location;
        /**
         * LAT and LON are strings, unlike the Double Latitude and Longitude in
         * VehicleStatus.ItemsList. Using them as numbers needs Double.parseDouble, which throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        @SerializedName("LAT")
        @Expose
        private String lAT;
        @SerializedName("LON")
        @Expose
        private String lON;
        @SerializedName("Speed")
        @Expose
        private Integer speed;
        @SerializedName("Direction")
        @Expose
        private Integer direction;
        @SerializedName("Reason")
        @Expose
        private String reason;
        @SerializedName("CDDuration")
        @Expose
        private Integer cDDuration;
        @SerializedName("StatusType")
        @Expose
        private String statusType;
        /**
         * Sort is only stored: the list from getResult keeps the reply's array order and is not
         * reordered by this value here.
         */
        @SerializedName("Sort")
        @Expose
        private Integer sort;
        /**
         * The key GeoFenceName differs in case from GeofenceName in VehicleStatus.ItemsList, so
         * each annotation must match its own reply. Being Object-typed, a string arrives as String
         * and a number as Double.
         */
        @SerializedName("GeoFenceName")
        @Expose
        private Object geoFenceName;
        @SerializedName("GeofenceReason")
        @Expose
        private Object geofenceReason;
        @SerializedName("STV")
        @Expose
        private Integer sTV;
        @SerializedName("DTV")
        @Expose
        private String dTV;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getIgnitionOn() {
            return ignitionOn;
        }

        public void setIgnitionOn(Integer ignitionOn) {
            this.ignitionOn = ignitionOn;
        }

        public Integer getIgnitionOff() {
            return ignitionOff;
        }

        public void setIgnitionOff(Integer ignitionOff) {
            this.ignitionOff = ignitionOff;
        }

        public Integer getSpeedViolation() {
            return speedViolation;
        }

        public void setSpeedViolation(Integer speedViolation) {
            this.speedViolation = speedViolation;
        }

        public Integer getNotReporting() {
            return notReporting;
        }

        public void setNotReporting(Integer notReporting) {
            this.notReporting = notReporting;
        }

        public Integer getProhibitedTimeViolation() {
            return prohibitedTimeViolation;
        }

        public void setProhibitedTimeViolation(Integer prohibitedTimeViolation) {
            this.prohibitedTimeViolation = prohibitedTimeViolation;
        }

        public Integer getContinousDriving() {
            return continousDriving;
        }

        public void setContinousDriving(Integer continousDriving) {
            this.continousDriving = continousDriving;
        }

        public Integer getHarshBrakes() {
            return harshBrakes;
        }

        public void setHarshBrakes(Integer harshBrakes) {
            this.harshBrakes = harshBrakes;
        }

        public Integer getGeoFenceIn() {
            return geoFenceIn;
        }

        public void setGeoFenceIn(Integer geoFenceIn) {
            this.geoFenceIn = geoFenceIn;
        }

        public Integer getStopTimeViolation() {
            return stopTimeViolation;
        }

        public void setStopTimeViolation(Integer stopTimeViolation) {
            this.stopTimeViolation = stopTimeViolation;
        }

        public Integer getDriveTimeViolation() {
            return driveTimeViolation;
        }

        public void setDriveTimeViolation(Integer driveTimeViolation) {
            this.driveTimeViolation = driveTimeViolation;
        }

        public Integer getGeofenceSpeedViolation() {
            return geofenceSpeedViolation;
        }

        public void setGeofenceSpeedViolation(Integer geofenceSpeedViolation) {
            this.geofenceSpeedViolation = geofenceSpeedViolation;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public String getCDTime() {
            return cDTime;
        }

        public void setCDTime(String cDTime) {
            this.cDTime = cDTime;
        }

        public String getDriveTimeViolationDuration() {
            return driveTimeViolationDuration;
        }

        public void setDriveTimeViolationDuration(String driveTimeViolationDuration) {
            this.driveTimeViolationDuration = driveTimeViolationDuration;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getTWID() {
            return tWID;
        }

        public void setTWID(String tWID) {
            this.tWID = tWID;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getRecordDateTime() {
            return recordDateTime;
        }

        public void setRecordDateTime(String recordDateTime) {
            this.recordDateTime = recordDateTime;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLAT() {
            return lAT;
        }

        public void setLAT(String lAT) {
            this.lAT = lAT;
        }

        public String getLON() {
            return lON;
        }

        public void setLON(String lON) {
            this.lON = lON;
        }

        public Integer getSpeed() {
            return speed;
        }

        public void setSpeed(Integer speed) {
            this.speed = speed;
        }

        public Integer getDirection() {
            return direction;
        }

        public void setDirection(Integer direction) {
            this.direction = direction;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getCDDuration() {
            return cDDuration;
        }

        public void setCDDuration(Integer cDDuration) {
            this.cDDuration = cDDuration;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Object getGeoFenceName() {
            return geoFenceName;
        }

        public void setGeoFenceName(Object geoFenceName) {
            this.geoFenceName = geoFenceName;
        }

        public Object getGeofenceReason() {
            return geofenceReason;
        }

        public void setGeofenceReason(Object geofenceReason) {
            this.geofenceReason = geofenceReason;
        }

        public Integer getSTV() {
            return sTV;
        }

        public void setSTV(Integer sTV) {
            this.sTV = sTV;
        }

        public String getDTV() {
            return dTV;
        }

        public void setDTV(String dTV) {
            this.dTV = dTV;
        }

    }
}
