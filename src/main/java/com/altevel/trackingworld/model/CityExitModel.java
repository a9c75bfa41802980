/*
 * Plain holder for the same three strings as CityExit.Result, with no JSON annotations, filled by
 * the constructor or the setters.
 */
package com.altevel.trackingworld.model;

public class CityExitModel {
    private String tWID;
    private String regNo;
    private String unitID;

    public String gettWID() {
        return tWID;
    }

    public String getUnitID() {
        return unitID;
    }

    public String getRegNo() {
        return regNo;
    }

    public void settWID(String tWID) {
        this.tWID = tWID;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    /**
     * Arguments go tWID, regNo, unitID; all are Strings, so swapped arguments still compile.
     */
    public CityExitModel(String tWID, String regNo, String unitID) {
        this.tWID = tWID;
        this.regNo = regNo;
        this.unitID = unitID;
    }


}
