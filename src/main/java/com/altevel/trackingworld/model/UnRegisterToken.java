/*
 * Gson mapping for a response envelope that has the same four keys as the other status responses,
 * ErrorMsg, IsValid, Result and TotalRows, with Result as a single Boolean. The annotations bind
 * each key to its field, and the accessors only read or assign.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnRegisterToken {
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * A missing or null Result key leaves this null rather than false; callers should null-check
     * before unboxing it.
     */
    @SerializedName("Result")
    @Expose
    private Boolean result;
    @SerializedName("TotalRows")
    @Expose
    private Integer totalRows;

    /**
     *
     * @return
     *     The errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     *
     * @param errorMsg
     *     The ErrorMsg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     *
     * @return
     *     The isValid
     */
    public Boolean getIsValid() {
        return isValid;
    }

    /**
     *
     * @param isValid
     *     The IsValid
     */
    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    /**
     *
     * @return
     *     The result
     */
    public Boolean getResult() {
        return result;
    }

    /**
     *
     * @param result
     *     The Result
     */
    public void setResult(Boolean result) {
        this.result = result;
    }

    /**
     *
     * @return
     *     The totalRows
     */
    public Integer getTotalRows() {
        return totalRows;
    }

    /**
     *
     * @param totalRows
     *     The TotalRows
     */
    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }


}
