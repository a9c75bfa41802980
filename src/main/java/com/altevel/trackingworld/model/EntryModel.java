/*
 * Holds one chart point: a String label for the x axis and a float value for the y axis.
 */
package com.altevel.trackingworld.model;

public class EntryModel {
    String xaxix;
    float yaxix;

    public String getXaxix() {
        return xaxix;
    }

    public void setXaxix(String xaxix) {
        this.xaxix = xaxix;
    }

    public float getYaxix() {
        return yaxix;
    }

    public void setYaxix(float yaxix) {
        this.yaxix = yaxix;
    }

    public EntryModel(String xaxix, float yaxix) {
        this.xaxix = xaxix;
        this.yaxix = yaxix;
    }
}
