package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the commands already sent to a unit. Result stays null when the key is missing.
 */
public class SentUnitModel {

    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public Boolean getIsValid() {
        return isValid;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Static, so that Gson and the callers can create one without a SentUnitModel.
     */
    public static class Result {

        @SerializedName("ID")
        @Expose
        private Integer iD;
        @SerializedName("AddedOn")
        @Expose
        private String addedOn;
        @SerializedName("CommandType")
        @Expose
        private String commandType;
        @SerializedName("CommandStatus")
        @Expose
        private String commandStatus;

        /**
         * No args constructor for use in serialization
         */
        public Result() {
        }

        public Result(Integer iD, String addedOn, String commandType, String commandStatus) {
            this.iD = iD;
            this.addedOn = addedOn;
            this.commandType = commandType;
            this.commandStatus = commandStatus;
        }

        public Integer getID() {
            return iD;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public String getCommandType() {
            return commandType;
        }

        public String getCommandStatus() {
            return commandStatus;
        }

    }

}
