/*
 * Fetches step-level trip details for one TWID. It takes the same header, TWID and date arguments
 * as GetTripList but calls a different path and returns a VehicalTripStep.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.VehicalTripStep;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VehicalTrip {

    @GET("api/Vehicle/GetTripDetails")
    Call<VehicalTripStep> getTripStepDetail(@Header("Authorization") String Authorization, @Query("TWID") String twid,
                                            @Query("startdate") String fDate, @Query("enddate") String tDate);
}
