/*
 * Maps a server JSON response through Gson's @SerializedName keys, where Result is one nested
 * object holding an ID and a string reply. Getting the reply takes two calls,
 * getResult().getResult(), and the outer call returns null when the key is absent.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImmobiModel {

    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;
    /**
     * Holds the nested object, not a list; a missing key leaves it null, so the chained call
     * getResult().getResult() would throw NullPointerException.
     */
    @SerializedName("Result")
    @Expose
    private Result result;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    /**
     * Non-static, so each instance needs an enclosing ImmobiModel.
     */
    public class Result {

        @SerializedName("ID")
        @Expose
        private Integer iD;
        /**
         * Uses the same JSON key "Result" as the outer field, but one level down and typed String.
         */
        @SerializedName("Result")
        @Expose
        private String result;

        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

    }
}
