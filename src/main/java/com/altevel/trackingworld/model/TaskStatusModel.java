/*
 * Gson mapping for a response envelope with the keys ErrorMsg, IsValid, Result and TotalRows. Here
 * Result is a single Boolean, not a list. Each field is filled straight from its JSON key by
 * @SerializedName, and the accessors only read or assign.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskStatusModel {
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Boxed Boolean with three states; a missing or null Result key leaves it null, so if
     * (model.getResult()) throws NullPointerException in that case.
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
