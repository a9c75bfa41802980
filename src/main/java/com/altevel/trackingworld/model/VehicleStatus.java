/*
 * Holds the decoded form of a JSON reply that Gson fills by matching each @SerializedName key to a
 * field. The outer envelope has an error message, a validity flag and a Result. Result wraps a
 * list of ItemsList records, one per element of the reply's ItemsList array, each carrying
 * position, ignition, driver, probe, fuel and battery values exactly as sent. Nothing is computed
 * or checked here: every getter returns its stored field and every setter replaces it. So a field
 * whose key is absent or null in the JSON stays null, and callers must test before use.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reaching the items takes two null checks, getResult() and then getItemsList(), because a reply
 * without a Result key leaves result null.
 */
public class VehicleStatus
{

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * This is a boxed Boolean rather than boolean, so a missing IsValid key gives null instead of
     * false. Writing if (status.getIsValid()) then throws NullPointerException through
     * auto-unboxing, while Boolean.TRUE.equals(status.getIsValid()) treats null as not valid.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Gson builds this inner Result from the JSON object found under the Result key.
     */
    @SerializedName("Result")
    @Expose
    private VehicleStatus.Result result;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public VehicleStatus.Result getResult() {
        return result;
    }

    /**
     * Stores the reference as given, with no copy and no null check, so passing null clears the
     * result.
     */
    public void setResult(VehicleStatus.Result result) {
        this.result = result;
    }


    /**
     * This extra level mirrors the reply's shape, where Result is an object that contains
     * ItemsList rather than being the array itself. Flattening it would stop Gson from matching
     * the reply.
     */
    public class Result {

        @SerializedName("ItemsList")
        @Expose
        private List<VehicleStatus.ItemsList> itemsList = null;

        /**
         * Returns the stored list itself rather than a copy, so changes made through it alter this
         * Result.
         */
        public List<VehicleStatus.ItemsList> getItemsList() {
            return itemsList;
        }

        /**
         * Keeps the caller's list object, so later additions or removals on that list show through
         * getItemsList.
         */
        public void setItemsList(List<VehicleStatus.ItemsList> itemsList) {
            this.itemsList = itemsList;
        }

    }

    /**
     * One record per element of the ItemsList array. Fields are boxed so an absent JSON value
     * stays null rather than becoming 0 or false. For example, a record sent without Speed gives
     * getSpeed() == null, and int s = item.getSpeed() would then throw NullPointerException.
     */
    public class ItemsList implements Serializable {

        @SerializedName("ClientId")
        @Expose
        private Integer clientId;
        @SerializedName("UnitId")
        @Expose
        private String unitId;
        /**
         * The annotation binds the JSON key TWID, so renaming the field tWID or its
         * getTWID/setTWID accessors does not change the mapping.
         */
        @SerializedName("TWID")
        @Expose
        private String tWID;
        @SerializedName("UnitHistoryId")
        @Expose
        private Integer unitHistoryId;
        @SerializedName("RegistrationNumber")
        @Expose
        private String registrationNumber;
        @SerializedName("VehicleModel")
        @Expose
        private Integer vehicleModel;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON token: a string gives String,
         * a number gives Double (3 arrives as 3.0), true/false gives Boolean, an object gives a
         * Map and an array gives a List. Callers must test with instanceof before casting.
         */
        @SerializedName("Type")
        @Expose
        private Object type;
        @SerializedName("VehicleType")
        @Expose
        private String vehicleType;
        @SerializedName("VehicleName")
        @Expose
        private String vehicleName;
        @SerializedName("IMEI")
        @Expose
        private String iMEI;
        @SerializedName("UnitName")
        @Expose
        private String unitName;
        /**
         * These coordinates are kept as Double, unlike the LAT and LON strings in
         * VehiclesStatusModel.Result, so they come ready for arithmetic without parsing. A null
         * means the reply omitted the coordinate.
         */
        @SerializedName("Latitude")
        @Expose
        private Double latitude;
        @SerializedName("Longitude")
        @Expose
        private Double longitude;
        /**
         * Integer fields such as Direction and Speed need whole JSON numbers. A fractional value
         * like 12.5 makes Gson fail with a JsonSyntaxException instead of rounding.
         */
        @SerializedName("Direction")
        @Expose
        private Integer direction;
        @SerializedName("Speed")
        @Expose
        private Integer speed;
        @SerializedName("Min")
        @Expose
        private Integer min;
        @SerializedName("Max")
        @Expose
        private Integer max;
        @SerializedName("LastIgnitionStatus")
        @Expose
        private Boolean lastIgnitionStatus;
        /**
         * The date-time fields, such as this one and RecordDateTime, are plain strings and are not
         * parsed here. Whatever format the reply uses reaches callers unchanged, so any date
         * parsing, and its failures, happen in the caller.
         */
        @SerializedName("LastIgnitionStatusDateTime")
        @Expose
        private String lastIgnitionStatusDateTime;
        /**
         * UnitIsNR and UnitIsNR1 are bound to two separate keys, each with its own Boolean, and
         * nothing here keeps them consistent with each other.
         */
        @SerializedName("UnitIsNR")
        @Expose
        private Boolean unitIsNR;
        @SerializedName("RecordDateTime")
        @Expose
        private String recordDateTime;
        @SerializedName("OdoMeter")
        @Expose
        private Integer odoMeter;
        @SerializedName("UnitIsNR1")
        @Expose
        private Boolean unitIsNR1;
        @SerializedName("Reason")
        @Expose
        private String reason;
        /**
         * Read as whatever JSON type arrives, following the same rules as Type; a null from the
         * reply stays null.
         */
        @SerializedName("GeofenceName")
        @Expose
        private Object geofenceName;
        @SerializedName("GeofenceReason")
        @Expose
        private Object geofenceReason;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("VehicleId")
        @Expose
        private Integer vehicleId;
        @SerializedName("VehicleAverage")
        @Expose
        private String vehicleAverage;
        /**
         * Typed Object rather than Integer, so a numeric id arrives as Double: 42 becomes 42.0,
         * and (Integer) item.getDriverId() throws ClassCastException. Convert with ((Number)
         * value).intValue() after an instanceof Number check.
         */
        @SerializedName("DriverId")
        @Expose
        private Object driverId;
        @SerializedName("DriverName")
        @Expose
        private String driverName;
        @SerializedName("DriverMobile")
        @Expose
        private String driverMobile;
        @SerializedName("DriverTelephone")
        @Expose
        private String driverTelephone;
        @SerializedName("DriverCode")
        @Expose
        private String driverCode;
        @SerializedName("DriverImagePath")
        @Expose
        private String driverImagePath;
        @SerializedName("DriverLink")
        @Expose
        private String driverLink;
        @SerializedName("DriverCNIC")
        @Expose
        private String driverCNIC;
        @SerializedName("DriverLicense")
        @Expose
        private String driverLicense;
        /**
         * ProbeCount is stored on its own, and nothing here checks it against the three ProbeTemp
         * strings or the size of ListProbes.
         */
        @SerializedName("ProbeCount")
        @Expose
        private Integer probeCount;
        @SerializedName("ProbeTemp1")
        @Expose
        private String probeTemp1;
        @SerializedName("ProbeTemp2")
        @Expose
        private String probeTemp2;
        @SerializedName("ProbeTemp3")
        @Expose
        private String probeTemp3;
        @SerializedName("UnitType")
        @Expose
        private Integer unitType;
        @SerializedName("UnitTypeDesc")
        @Expose
        private Object unitTypeDesc;
        @SerializedName("SolutionTypes")
        @Expose
        private String solutionTypes;
        @SerializedName("SolutionNames")
        @Expose
        private String solutionNames;
        /**
         * SpeedLimit and IsVehicleOverSpeeding both come straight from the reply. The flag is not
         * derived from Speed and SpeedLimit in this class, so it reflects only what the reply
         * says.
         */
        @SerializedName("SpeedLimit")
        @Expose
        private Integer speedLimit;
        @SerializedName("Milage")
        @Expose
        private Integer milage;
        @SerializedName("FuelCapacity")
        @Expose
        private Integer fuelCapacity;
        @SerializedName("FuelLevel")
        @Expose
        private Integer fuelLevel;
        @SerializedName("StopDuration")
        @Expose
        private String stopDuration;
        @SerializedName("BatteryStatus")
        @Expose
        private String batteryStatus;
        @SerializedName("DoorStatus")
        @Expose
        private String doorStatus;
        /**
         * Object-typed like Type, so a percentage sent as 85 arrives as Double 85.0, while one
         * sent as "85" arrives as String.
         */
        @SerializedName("BatteryPercent")
        @Expose
        private Object batteryPercent;
        @SerializedName("DataUsage")
        @Expose
        private Object dataUsage;
        @SerializedName("AppVersion")
        @Expose
        private Object appVersion;
        @SerializedName("IsVehicleOverSpeeding")
        @Expose
        private Boolean isVehicleOverSpeeding;
        /**
         * Elements are untyped. Each JSON object in the array becomes a Map of key to value, with
         * numbers inside it as Double, so reading a probe means casting each element to Map and
         * handling its values as described for Type.
         */
        @SerializedName("ListProbes")
        @Expose
        private List<Object> listProbes = null;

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

        public String getTWID() {
            return tWID;
        }

        public void setTWID(String tWID) {
            this.tWID = tWID;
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

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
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

        public String getVehicleAverage() {
            return vehicleAverage;
        }

        public void setVehicleAverage(String vehicleAverage) {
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

        public Integer getProbeCount() {
            return probeCount;
        }

        public void setProbeCount(Integer probeCount) {
            this.probeCount = probeCount;
        }

        /**
         * The declared return type is Object although the field and setProbeTemp1 use String. At
         * run time the value is a String or null, so a cast to String succeeds; the same holds for
         * the ProbeTemp2 and ProbeTemp3 getters.
         */
        public Object getProbeTemp1() {
            return probeTemp1;
        }

        public void setProbeTemp1(String probeTemp1) {
            this.probeTemp1 = probeTemp1;
        }

        public Object getProbeTemp2() {
            return probeTemp2;
        }

        public void setProbeTemp2(String probeTemp2) {
            this.probeTemp2 = probeTemp2;
        }

        public Object getProbeTemp3() {
            return probeTemp3;
        }

        public void setProbeTemp3(String probeTemp3) {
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

        public String getSolutionTypes() {
            return solutionTypes;
        }

        public void setSolutionTypes(String solutionTypes) {
            this.solutionTypes = solutionTypes;
        }

        public String getSolutionNames() {
            return solutionNames;
        }

        public void setSolutionNames(String solutionNames) {
            this.solutionNames = solutionNames;
        }

        public Integer getSpeedLimit() {
            return speedLimit;
        }

        public void setSpeedLimit(Integer speedLimit) {
            this.speedLimit = speedLimit;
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

        public Object getBatteryPercent() {
            return batteryPercent;
        }

        public void setBatteryPercent(Object batteryPercent) {
            this.batteryPercent = batteryPercent;
        }

        public Object getDataUsage() {
            return dataUsage;
        }

        public void setDataUsage(Object dataUsage) {
            this.dataUsage = dataUsage;
        }

        public Object getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(Object appVersion) {
            this.appVersion = appVersion;
        }

        public Boolean getIsVehicleOverSpeeding() {
            return isVehicleOverSpeeding;
        }

        public void setIsVehicleOverSpeeding(Boolean isVehicleOverSpeeding) {
            this.isVehicleOverSpeeding = isVehicleOverSpeeding;
        }

        public List<Object> getListProbes() {
            return listProbes;
        }

        /**
         * Stores the list reference directly; a null argument makes getListProbes return null.
         */
        public void setListProbes(List<Object> listProbes) {
            this.listProbes = listProbes;
        }

    }
}
