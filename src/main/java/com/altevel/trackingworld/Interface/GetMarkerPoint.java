/*
 * Fetches vehicle status details through a form-encoded POST whose fields come from the caller's
 * map. It also fetches temperature analysis for one TWID over a start and end date range through a
 * GET.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.TempModel;
import com.altevel.trackingworld.model.VehicleStatus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetMarkerPoint {
    /**
     * Each SubParam entry becomes one form field of the request body.
     */
    @POST("api/Vehicle/GetVehicleStatusDetails_Post")
    @FormUrlEncoded()
    Call<VehicleStatus> getVehicleStatusDetails(@Header("Authorization") String Authorization, @FieldMap Map<String, String> SubParam);

    /**
     * Unlike getVehicleStatusDetails, this call carries no Authorization header.
     */
    @GET("api/Analysis/GetTempAnalysis")
    Call<TempModel> getTempAnalysis(@Query("TWID") String twid, @Query("StartDate") String StartDate, @Query("EndDate") String EndDate);
}
