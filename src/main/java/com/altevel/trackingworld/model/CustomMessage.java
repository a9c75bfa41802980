/*
 * Pairs a user name with message text in two public mutable fields.
 */
package com.altevel.trackingworld.model;

public class CustomMessage {
    public String UserName;
    public String Message;

    public CustomMessage(String userName, String message) {
        UserName = userName;
        Message = message;
    }


}
