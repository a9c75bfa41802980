package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to a vehicle exit request. Only IsValid is read.
 */
public class CityExitSubmit {

    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;

    public Boolean getIsValid() {
        return isValid;
    }

}
