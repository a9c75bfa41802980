package com.altevel.trackingworld.model;

import java.io.Serializable;

/**
 * A flat node of the vehicle tree with its checked state. Lists of these are handed between the
 * vehicle fragments in a Bundle, so it is Serializable.
 */
public class TestModel implements Serializable {
    private boolean check;
    private String id;
    private String parent;
    private String text;
    private int icon;

    public TestModel(boolean check, String id, String parent, String text, int icon) {
        this.check = check;
        this.id = id;
        this.parent = parent;
        this.text = text;
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }
}
