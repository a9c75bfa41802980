/*
 * Registers and removes this device's push-notification entry on the server: addUserDevice links
 * an IMEI to an FCM token, and removeUserDevice drops the entry by IMEI alone.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.FCMModel;
import com.altevel.trackingworld.model.UnRegisterToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface GetFCMResult {

    @GET("api/PushNotification/AddUserDevice")
    Call<FCMModel> addUserDevice(@Header("Authorization") String Authorization, @Query("IMEI") String IMEI, @Query("FCMID") String FCMID);

    @GET("api/PushNotification/RemoveUserDevice")
    Call<UnRegisterToken> removeUserDevice(@Header("Authorization") String Authorization, @Query("IMEI") String IMEI);
}
