/*
 * Maps a server JSON response through Gson's @SerializedName keys, where Result is one nested
 * object with a login ID and two Integer values for how far history and report data are available.
 * Every field is boxed or an object, so any key missing from the JSON leaves its field null.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryModel {

    /**
     * Typed Object, so any JSON shape is accepted here; callers must check the runtime type before
     * casting, for example to String.
     */
    @SerializedName("ErrorMsg")
    @Expose
    private Object errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * A single object, not a list; null when the response has no Result key.
     */
    @SerializedName("Result")
    @Expose
    private Result result;
    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing HistoryModel; all three
     * fields are Integer and can be null.
     */
    public class Result {

        @SerializedName("LoginID")
        @Expose
        private Integer loginID;
        @SerializedName("HistoryDataAvailabilityUpTo")
        @Expose
        private Integer historyDataAvailabilityUpTo;
        @SerializedName("ReportDataAvailabilityUpTo")
        @Expose
        private Integer reportDataAvailabilityUpTo;

        public Integer getLoginID() {
            return loginID;
        }

        public void setLoginID(Integer loginID) {
            this.loginID = loginID;
        }

        public Integer getHistoryDataAvailabilityUpTo() {
            return historyDataAvailabilityUpTo;
        }

        public void setHistoryDataAvailabilityUpTo(Integer historyDataAvailabilityUpTo) {
            this.historyDataAvailabilityUpTo = historyDataAvailabilityUpTo;
        }

        public Integer getReportDataAvailabilityUpTo() {
            return reportDataAvailabilityUpTo;
        }

        public void setReportDataAvailabilityUpTo(Integer reportDataAvailabilityUpTo) {
            this.reportDataAvailabilityUpTo = reportDataAvailabilityUpTo;
        }

    }
}
