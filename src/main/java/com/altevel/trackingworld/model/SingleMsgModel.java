/*
 * Gson mapping for a response envelope whose Result key holds an array of message records.
 * @SerializedName binds each capitalised JSON key to a field in both directions. Deserialisation
 * fills ErrorMsg, IsValid and TotalRows directly and turns each array element into one nested
 * Result. Nothing here links TotalRows to the list size or checks IsValid before Result is read;
 * callers decide how to treat the flag and the message.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleMsgModel {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    /**
     * Boxed, so a missing or null IsValid key leaves it null rather than false; unboxing it
     * directly throws NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    /**
     * Stays null when the Result key is missing or null, and becomes an empty list for an empty
     * JSON array, so callers must handle both before iterating.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;
    /**
     * Taken from the response as is and never compared with result.size(); the two can differ.
     */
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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Static nested class, so Gson can create instances without an enclosing SingleMsgModel; each
     * element of the Result array becomes one instance.
     */
    public static class Result {

        @SerializedName("MessageId")
        @Expose
        private Integer messageId;
        @SerializedName("FromConnectionId")
        @Expose
        private String fromConnectionId;
        @SerializedName("FromUserId")
        @Expose
        private Integer fromUserId;
        @SerializedName("ToConnectionId")
        @Expose
        private String toConnectionId;
        @SerializedName("ToUserId")
        @Expose
        private Integer toUserId;
        @SerializedName("MessageType")
        @Expose
        private Integer messageType;
        /**
         * messageSentOn and messageSentOnStr are both stored as received strings; neither is
         * parsed or derived from the other.
         */
        @SerializedName("MessageSentOn")
        @Expose
        private String messageSentOn;
        @SerializedName("MessageSentOnStr")
        @Expose
        private String messageSentOnStr;
        /**
         * Declared as Object, so Gson stores whatever JSON value arrives in its default form: a
         * number as Double, text as String, an object as a map, null as null.
         */
        @SerializedName("MessageResourceId")
        @Expose
        private Object messageResourceId;
        @SerializedName("MessageResourcePath")
        @Expose
        private Object messageResourcePath;
        @SerializedName("MessageTxt")
        @Expose
        private String messageTxt;
        @SerializedName("FromUserFullName")
        @Expose
        private String fromUserFullName;
        @SerializedName("FromUserName")
        @Expose
        private String fromUserName;
        @SerializedName("ToUserFullName")
        @Expose
        private String toUserFullName;
        @SerializedName("ToUserName")
        @Expose
        private String toUserName;
        /**
         * Boxed Boolean; a missing key yields null, which callers must treat separately from
         * false.
         */
        @SerializedName("IsSentByYou")
        @Expose
        private Boolean isSentByYou;
        /**
         * Day, month and year arrive as three separate strings and are never combined or validated
         * against messageSentOn.
         */
        @SerializedName("MsgSentDay")
        @Expose
        private String msgSentDay;
        @SerializedName("MsgSentMonth")
        @Expose
        private String msgSentMonth;
        @SerializedName("MsgSentYear")
        @Expose
        private String msgSentYear;
        @SerializedName("IsSeen")
        @Expose
        private Boolean isSeen;
        /**
         * Independent of isSeen; nothing ensures seenOn is set only when isSeen is true.
         */
        @SerializedName("SeenOn")
        @Expose
        private String seenOn;

        public Integer getMessageId() {
            return messageId;
        }

        public void setMessageId(Integer messageId) {
            this.messageId = messageId;
        }

        public String getFromConnectionId() {
            return fromConnectionId;
        }

        public void setFromConnectionId(String fromConnectionId) {
            this.fromConnectionId = fromConnectionId;
        }

        public Integer getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(Integer fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getToConnectionId() {
            return toConnectionId;
        }

        public void setToConnectionId(String toConnectionId) {
            this.toConnectionId = toConnectionId;
        }

        public Integer getToUserId() {
            return toUserId;
        }

        public void setToUserId(Integer toUserId) {
            this.toUserId = toUserId;
        }

        public Integer getMessageType() {
            return messageType;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public String getMessageSentOn() {
            return messageSentOn;
        }

        public void setMessageSentOn(String messageSentOn) {
            this.messageSentOn = messageSentOn;
        }

        public String getMessageSentOnStr() {
            return messageSentOnStr;
        }

        public void setMessageSentOnStr(String messageSentOnStr) {
            this.messageSentOnStr = messageSentOnStr;
        }

        public Object getMessageResourceId() {
            return messageResourceId;
        }

        public void setMessageResourceId(Object messageResourceId) {
            this.messageResourceId = messageResourceId;
        }

        public Object getMessageResourcePath() {
            return messageResourcePath;
        }

        public void setMessageResourcePath(Object messageResourcePath) {
            this.messageResourcePath = messageResourcePath;
        }

        public String getMessageTxt() {
            return messageTxt;
        }

        public void setMessageTxt(String messageTxt) {
            this.messageTxt = messageTxt;
        }

        public String getFromUserFullName() {
            return fromUserFullName;
        }

        public void setFromUserFullName(String fromUserFullName) {
            this.fromUserFullName = fromUserFullName;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getToUserFullName() {
            return toUserFullName;
        }

        public void setToUserFullName(String toUserFullName) {
            this.toUserFullName = toUserFullName;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public Boolean getIsSentByYou() {
            return isSentByYou;
        }

        public void setIsSentByYou(Boolean isSentByYou) {
            this.isSentByYou = isSentByYou;
        }

        public String getMsgSentDay() {
            return msgSentDay;
        }

        public void setMsgSentDay(String msgSentDay) {
            this.msgSentDay = msgSentDay;
        }

        public String getMsgSentMonth() {
            return msgSentMonth;
        }

        public void setMsgSentMonth(String msgSentMonth) {
            this.msgSentMonth = msgSentMonth;
        }

        public String getMsgSentYear() {
            return msgSentYear;
        }

        public void setMsgSentYear(String msgSentYear) {
            this.msgSentYear = msgSentYear;
        }

        public Boolean getIsSeen() {
            return isSeen;
        }

        public void setIsSeen(Boolean isSeen) {
            this.isSeen = isSeen;
        }

        public String getSeenOn() {
            return seenOn;
        }

        public void setSeenOn(String seenOn) {
            this.seenOn = seenOn;
        }

    }
}
