package com.altevel.trackingworld.model;

/**
 * Row of the notification history that opens a day: title is the day, "EEE MMM dd yyyy", and the
 * other fields are that day's first notification.
 */
public class ListSection extends ListItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
