/*
 * Retrofit endpoints for vehicle exit records and unit commands. Each method takes the
 * Authorization header value as its first argument and returns an unexecuted Call that the caller
 * must enqueue or execute.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.CityExit;
import com.altevel.trackingworld.model.CityExitSubmit;
import com.altevel.trackingworld.model.ImmobiModel;
import com.altevel.trackingworld.model.SentUnitModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CityExitInt {

    @GET("api/Vehicle/GetVehiclesByUserIdWithExitInfo")
    Call<CityExit> cityExitVehicles(@Header("Authorization") String access_token, @Query("exitType") String exitType);

    /**
     * The exit is saved through a GET, so pin and remarks travel as URL query parameters.
     */
    @GET("api/Vehicle/SaveVehicleExit")
    Call<CityExitSubmit> cityExitSubmit(@Header("Authorization") String access_token, @Query("unitID") String unitID, @Query("pin") String pin, @Query("exitType") String exitType, @Query("exitUpTo") String exitUpTo, @Query("remarks") String remarks);

    /**
     * CommandID is sent as an int query value on a POST that has no body.
     */
    @POST("api/Vehicle/SendCommandUnit")
    Call<ImmobiModel> sendUnitCommand(@Header("Authorization") String access_token, @Query("TWID") String TWID, @Query("PinCode") String PinCode, @Query("CommandID") int CommandID);

    /**
     * The paging values pagenum, pagesize and the record start and end indexes are sent as query
     * values exactly as given, with no checks here.
     */
    @GET("api/Vehicle/GetSentUnitCommandByTWID")
    Call<SentUnitModel> SentUnit(@Header("Authorization") String access_token, @Query("TWID") String TWID, @Query("filterscount") int filterscount, @Query("groupscount") int groupscount
            , @Query("pagenum") int pagenum, @Query("pagesize") int pagesize, @Query("recordstartindex") int recordstartindex, @Query("recordendindex") int recordendindex);
}
