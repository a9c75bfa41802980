/*
 * Requests the trip list of one vehicle by TWID between two dates, sent as startdate and enddate
 * query strings in whatever format the caller supplies.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.TripListModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface GetTripList {

    @GET("api/Vehicle/GetVehicleTripsList")
    Call<TripListModel> GetTripList(@Header("Authorization") String Authorization, @Query("TWID") String twid,
                                    @Query("startdate") String fDate, @Query("enddate") String tDate);
}
