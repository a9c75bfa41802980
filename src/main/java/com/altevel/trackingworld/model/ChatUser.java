package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat contact as the hub pushes it, with the last message and the unread count. Boxed fields
 * are null when their key is missing.
 */
public class ChatUser {

    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("IsOnline")
    @Expose
    private Boolean isOnline;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageSentOn")
    @Expose
    private String messageSentOn;
    @SerializedName("UnreadMsgCount")
    @Expose
    private Integer unreadMsgCount;
    @SerializedName("ProfilePicture")
    @Expose
    private String profilePicture;

    public Integer getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageSentOn() {
        return messageSentOn;
    }

    public Integer getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

}
