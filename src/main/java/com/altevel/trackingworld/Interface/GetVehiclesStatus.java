/*
 * Posts the caller's map as form fields, with the Authorization header, to fetch live vehicle
 * status parsed into a VehiclesStatusModel.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.VehiclesStatusModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GetVehiclesStatus {

    @POST("api/Vehicle/GetVehiclesLiveStatus")
    @FormUrlEncoded()
    Call<VehiclesStatusModel> GetVehiclesStatus(@Header("Authorization") String Authorization, @FieldMap Map<String, String> SubParam);

}
