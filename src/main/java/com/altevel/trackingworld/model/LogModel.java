/*
 * Maps a server JSON response through Gson's @SerializedName keys ErrorMsg, IsValid, Result and
 * TotalRows, with Result left untyped.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogModel {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Typed Object, so Gson accepts any JSON shape here, and callers must check its runtime type
     * before casting.
     */
    @SerializedName("Result")
    @Expose
    private Object result;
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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

}
