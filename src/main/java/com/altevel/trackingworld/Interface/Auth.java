/*
 * Retrofit declarations for two authorized GET calls that both return a TreeModel: one sets the
 * user's current vehicle from twid, the other lists the user's favourite vehicles.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.TreeModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface Auth {

    @GET("api/Login/UpdateUserCurrentVehicle")
    Call<TreeModel> updateMyVehicle(@Header("Authorization") String access_token, @Query("twid") String twid);

    @GET("api/Vehicle/GetUserFavouriteVehicles")
    Call<TreeModel> getUserFavouriteVehicles(@Header("Authorization") String access_token);


}
