/*
 * Serializable record of one chat message between two users, holding sender and recipient ids,
 * connection ids, names, the message text, an optional attached resource, and the send time as
 * text. The fields are public, so code can read or assign them directly or through the getters and
 * setters, which only pass values through. Nothing in the class derives one field from another:
 * the send-time strings and the day, month and year parts are each set on their own. Being
 * Serializable, an instance can be stored or passed as a whole object.
 */
package com.altevel.trackingworld.model;

import java.io.Serializable;

public class UserChat implements Serializable {

    /**
     * Public fields use PascalCase names and can be written directly, bypassing the setters; both
     * ways change the same field.
     */
    public long MessageId;
    public String FromConnectionId;
    /**
     * Primitive ids default to 0 when never set, so an unset sender or recipient cannot be told
     * apart from an id of 0.
     */
    public long FromUserId;
    public String ToConnectionId;
    public long ToUserId;
    /**
     * Plain int with no mapping in this class to what each value means; it is 0 until set.
     */
    public int MessageType;
    /**
     * Two separate text forms of the send time, and setting one never updates the other.
     */
    public String MessageSentOn;
    public String MessageSentOnStr;
    /**
     * Resource id and path describe an attachment; the id defaults to 0 and the path to null when
     * the message has none.
     */
    public long MessageResourceId;
    public String MessageResourcePath;
    public String MessageTxt;
    public String FromUserFullName;
    public String FromUserName;
    public String ToUserFullName;
    public String ToUserName;
    /**
     * Boxed Boolean, so it may be null, and unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean IsSentByYou;
    /**
     * Day, month and year are held as separate strings and are not parsed from or checked against
     * MessageSentOn.
     */
    public String MsgSentDay;
    public String MsgSentMonth;
    public String MsgSentYear;

    public long getMessageId() {
        return MessageId;
    }

    public void setMessageId(long messageId) {
        MessageId = messageId;
    }

    public String getFromConnectionId() {
        return FromConnectionId;
    }

    public void setFromConnectionId(String fromConnectionId) {
        FromConnectionId = fromConnectionId;
    }

    public long getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(long fromUserId) {
        FromUserId = fromUserId;
    }

    public String getToConnectionId() {
        return ToConnectionId;
    }

    public void setToConnectionId(String toConnectionId) {
        ToConnectionId = toConnectionId;
    }

    public long getToUserId() {
        return ToUserId;
    }

    public void setToUserId(long toUserId) {
        ToUserId = toUserId;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getMessageSentOn() {
        return MessageSentOn;
    }

    public void setMessageSentOn(String messageSentOn) {
        MessageSentOn = messageSentOn;
    }

    public String getMessageSentOnStr() {
        return MessageSentOnStr;
    }

    public void setMessageSentOnStr(String messageSentOnStr) {
        MessageSentOnStr = messageSentOnStr;
    }

    public long getMessageResourceId() {
        return MessageResourceId;
    }

    public void setMessageResourceId(long messageResourceId) {
        MessageResourceId = messageResourceId;
    }

    public String getMessageResourcePath() {
        return MessageResourcePath;
    }

    public void setMessageResourcePath(String messageResourcePath) {
        MessageResourcePath = messageResourcePath;
    }

    public String getMessageTxt() {
        return MessageTxt;
    }

    public void setMessageTxt(String messageTxt) {
        MessageTxt = messageTxt;
    }

    public String getFromUserFullName() {
        return FromUserFullName;
    }

    public void setFromUserFullName(String fromUserFullName) {
        FromUserFullName = fromUserFullName;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getToUserFullName() {
        return ToUserFullName;
    }

    public void setToUserFullName(String toUserFullName) {
        ToUserFullName = toUserFullName;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    /**
     * The accessor pair is named getSentByYou/setSentByYou, not after the IsSentByYou field, so
     * tools that match properties by accessor name see the property as sentByYou.
     */
    public Boolean getSentByYou() {
        return IsSentByYou;
    }

    public void setSentByYou(Boolean sentByYou) {
        IsSentByYou = sentByYou;
    }

    public String getMsgSentDay() {
        return MsgSentDay;
    }

    public void setMsgSentDay(String msgSentDay) {
        MsgSentDay = msgSentDay;
    }

    public String getMsgSentMonth() {
        return MsgSentMonth;
    }

    public void setMsgSentMonth(String msgSentMonth) {
        MsgSentMonth = msgSentMonth;
    }

    public String getMsgSentYear() {
        return MsgSentYear;
    }

    public void setMsgSentYear(String msgSentYear) {
        MsgSentYear = msgSentYear;
    }
}
