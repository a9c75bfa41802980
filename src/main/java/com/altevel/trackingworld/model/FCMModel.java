/*
 * Maps a server JSON response through Gson's @SerializedName keys ErrorMsg, IsValid, Result and
 * TotalRows, where the outcome is a single flag rather than a data payload.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FCMModel {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * A Boolean here, unlike the list or object that Result holds in similar response classes; it
     * is null when the key is absent, so unboxing it directly would throw NullPointerException.
     */
    @SerializedName("Result")
    @Expose
    private Boolean result;
    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;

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

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

}
