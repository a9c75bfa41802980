/*
 * Mutable Serializable holder for one record of position, unit, vehicle, driver, probe and status
 * values, filled and read only through plain getters and setters. Every field is a reference type,
 * so null stands for a value never set. No accessor validates, converts or defaults anything. No
 * setter updates a related field: latlng against latitude/longitude, odoMeter against milage,
 * fuelLevel against fuelCapacity, or min against max. Callers that need those values consistent
 * must set each of them. The only shared state is one field, iMEI, which two accessor pairs reach.
 */
package com.altevel.trackingworld.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an instance go through Java object serialization, which only succeeds if every
 * non-null value it holds is itself serializable, including those in the Object-typed fields and
 * the elements of listProbes; otherwise writing throws NotSerializableException.
 */
public class PointItem implements Serializable{


    /**
     * Kept as its own string, separate from latitude and longitude; setting either side never
     * updates the other, so they can disagree.
     */
    private String latlng;
    /**
     * Read and written by two accessor pairs, getiMEI/setiMEI and getIMEI/setIMEI, so a value set
     * through either pair is returned by both getters.
     */
    private String iMEI;
    /**
     * Capitalised field name; the setter below can assign it without "this." only because its
     * parameter name differs in case.
     */
    private String SolutionTypes;
    private Integer clientId;
    private String unitId;
    private Integer unitHistoryId;
    private String registrationNumber;
    private Integer vehicleModel;
    private String type;
    private String vehicleType;
    private String vehicleName;
    private String unitName;
    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * No range check on direction or speed; any Integer, including negative or null, is stored as
     * given.
     */
    private Integer direction;
    private Integer speed;
    /**
     * Nothing enforces min <= max; setting min 90 and max 10 is accepted unchanged.
     */
    private Integer min;
    private Integer max;
    /**
     * Boolean with three states: true, false and null for unknown, so a test such as if
     * (item.getLastIgnitionStatus()) throws when it was never set.
     */
    private Boolean lastIgnitionStatus;
    /**
     * Date-time kept as text and never parsed here; any ordering of two values by string
     * comparison depends on the text format supplied.
     */
    private String lastIgnitionStatusDateTime;
    /**
     * unitIsNR and unitIsNR1 are independent fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    private Boolean unitIsNR;
    private String recordDateTime;
    /**
     * odoMeter and milage (further down) are separate Integers and neither is derived from the
     * other.
     */
    private Integer odoMeter;
    private Boolean unitIsNR1;
    private String reason;
    /**
     * Object-typed fields accept any value; readers must check the runtime type before casting, or
     * a mismatched value throws ClassCastException.
     */
    private Object geofenceName;
    private Object geofenceReason;
    private String address;
    private Integer vehicleId;
    private Object vehicleAverage;
    private Object driverId;
    private String driverName;
    private String driverMobile;
    private String driverTelephone;
    private String driverCode;
    private String driverImagePath;
    private String driverLink;
    private String driverCNIC;
    private String driverLicense;
    private Object probeCount;
    private Object probeTemp1;
    private Object probeTemp2;
    private Object probeTemp3;
    /**
     * Explicitly null until setListProbes is called, so getListProbes can return null and callers
     * must check before iterating.
     */
    private List<Object> listProbes = null;
    private Integer unitType;
    private Object unitTypeDesc;
    private Integer milage;
    /**
     * No relation between fuelLevel and fuelCapacity is checked; a level above capacity is stored
     * as given.
     */
    private Integer fuelCapacity;
    private Integer fuelLevel;
    private String stopDuration;
    private String batteryStatus;
    private String doorStatus;


    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    /**
     * Returns the same field as getIMEI below; the two getters can never return different values.
     */
    public String getiMEI() {
        return iMEI;
    }

    public void setiMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getSolutionTypes() {
        return SolutionTypes;
    }

    /**
     * The assignment is unqualified; if the parameter were renamed to SolutionTypes it would
     * shadow the field and assign to itself, leaving the field unchanged.
     */
    public void setSolutionTypes(String solutionTypes) {
        SolutionTypes = solutionTypes;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getUnitHistoryId() {
        return unitHistoryId;
    }

    public void setUnitHistoryId(Integer unitHistoryId) {
        this.unitHistoryId = unitHistoryId;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public Integer getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(Integer vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Second accessor pair over iMEI; setIMEI overwrites whatever setiMEI stored, and the reverse.
     */
    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    /**
     * Returns the boxed value, so int s = item.getSpeed() throws NullPointerException when speed
     * was never set.
     */
    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Boolean getLastIgnitionStatus() {
        return lastIgnitionStatus;
    }

    public void setLastIgnitionStatus(Boolean lastIgnitionStatus) {
        this.lastIgnitionStatus = lastIgnitionStatus;
    }

    public String getLastIgnitionStatusDateTime() {
        return lastIgnitionStatusDateTime;
    }

    public void setLastIgnitionStatusDateTime(String lastIgnitionStatusDateTime) {
        this.lastIgnitionStatusDateTime = lastIgnitionStatusDateTime;
    }

    public Boolean getUnitIsNR() {
        return unitIsNR;
    }

    public void setUnitIsNR(Boolean unitIsNR) {
        this.unitIsNR = unitIsNR;
    }

    public String getRecordDateTime() {
        return recordDateTime;
    }

    public void setRecordDateTime(String recordDateTime) {
        this.recordDateTime = recordDateTime;
    }

    public Integer getOdoMeter() {
        return odoMeter;
    }

    public void setOdoMeter(Integer odoMeter) {
        this.odoMeter = odoMeter;
    }

    public Boolean getUnitIsNR1() {
        return unitIsNR1;
    }

    public void setUnitIsNR1(Boolean unitIsNR1) {
        this.unitIsNR1 = unitIsNR1;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(Object geofenceName) {
        this.geofenceName = geofenceName;
    }

    public Object getGeofenceReason() {
        return geofenceReason;
    }

    public void setGeofenceReason(Object geofenceReason) {
        this.geofenceReason = geofenceReason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Object getVehicleAverage() {
        return vehicleAverage;
    }

    public void setVehicleAverage(Object vehicleAverage) {
        this.vehicleAverage = vehicleAverage;
    }

    public Object getDriverId() {
        return driverId;
    }

    public void setDriverId(Object driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverTelephone() {
        return driverTelephone;
    }

    public void setDriverTelephone(String driverTelephone) {
        this.driverTelephone = driverTelephone;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverImagePath() {
        return driverImagePath;
    }

    public void setDriverImagePath(String driverImagePath) {
        this.driverImagePath = driverImagePath;
    }

    public String getDriverLink() {
        return driverLink;
    }

    public void setDriverLink(String driverLink) {
        this.driverLink = driverLink;
    }

    public String getDriverCNIC() {
        return driverCNIC;
    }

    public void setDriverCNIC(String driverCNIC) {
        this.driverCNIC = driverCNIC;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public Object getProbeCount() {
        return probeCount;
    }

    public void setProbeCount(Object probeCount) {
        this.probeCount = probeCount;
    }

    public Object getProbeTemp1() {
        return probeTemp1;
    }

    public void setProbeTemp1(Object probeTemp1) {
        this.probeTemp1 = probeTemp1;
    }

    public Object getProbeTemp2() {
        return probeTemp2;
    }

    public void setProbeTemp2(Object probeTemp2) {
        this.probeTemp2 = probeTemp2;
    }

    public Object getProbeTemp3() {
        return probeTemp3;
    }

    public void setProbeTemp3(Object probeTemp3) {
        this.probeTemp3 = probeTemp3;
    }

    public Integer getUnitType() {
        return unitType;
    }

    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }

    public Object getUnitTypeDesc() {
        return unitTypeDesc;
    }

    public void setUnitTypeDesc(Object unitTypeDesc) {
        this.unitTypeDesc = unitTypeDesc;
    }

    public Integer getMilage() {
        return milage;
    }

    public void setMilage(Integer milage) {
        this.milage = milage;
    }

    public Integer getFuelCapacity() {
        return fuelCapacity;
    }

    public void setFuelCapacity(Integer fuelCapacity) {
        this.fuelCapacity = fuelCapacity;
    }

    public Integer getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Integer fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getStopDuration() {
        return stopDuration;
    }

    public void setStopDuration(String stopDuration) {
        this.stopDuration = stopDuration;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * item's probes.
     */
    public List<Object> getListProbes() {
        return listProbes;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up
     * through getListProbes.
     */
    public void setListProbes(List<Object> listProbes) {
        this.listProbes = listProbes;
    }
}
