/*
 * Holds one server JSON response: Gson maps the keys ErrorMsg, IsValid and Result onto the fields
 * through @SerializedName, and @Expose marks fields for Gson setups that require it. Result is a
 * list of entries, each with a TWID, RegNo and UnitID string.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityExit {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * Boxed, so it is null when the key is absent, and unboxing it in a condition would then throw
     * NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Starts as null rather than an empty list, so callers must null-check getResult() before
     * iterating.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Non-static, so each Result needs an enclosing CityExit; code outside builds one with
     * outer.new Result(...).
     */
    public class Result {
        @SerializedName("TWID")
        @Expose
        private String tWID;
        @SerializedName("RegNo")
        @Expose
        private String regNo;
        @SerializedName("UnitID")
        @Expose
        private String unitID;

        public Result(String tWID, String regNo, String unitID) {
            this.tWID = tWID;
            this.regNo = regNo;
            this.unitID = unitID;
        }

        public String getTWID() {
            return tWID;
        }

        public void setTWID(String tWID) {
            this.tWID = tWID;
        }

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public String getUnitID() {
            return unitID;
        }

        public void setUnitID(String unitID) {
            this.unitID = unitID;
        }

    }
}
