/*
 * Immutable record of a stored notification: the constructor sets all four fields at once, and
 * getters expose the title, message and date.
 */
package com.altevel.trackingworld.model;

/**
 * One stored notification row; message holds the text column.
 */
public class Notification {
    private String title;
    private String message;
    private String date;
    private String type;

    public Notification(String title, String message, String date, String type) {
        this.title = title;
        this.message = message;
        this.date = date;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
