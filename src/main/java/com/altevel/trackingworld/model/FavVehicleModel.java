package com.altevel.trackingworld.model;

/**
 * A vehicle in the favourites list, with the checked state of its row.
 */
public class FavVehicleModel {
    private String name;
    private String id;
    private boolean checked;

    public FavVehicleModel(String name, String id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
