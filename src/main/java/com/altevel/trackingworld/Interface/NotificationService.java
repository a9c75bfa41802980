/*
 * Fetches one page of the user's notifications; PageNo and PageSize are sent unchanged as query
 * values along with the Authorization header.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.NotificationModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NotificationService {
    @GET("api/PushNotification/GetUserNotifications")
    Call<NotificationModel> getUserNotifications(@Header("Authorization") String Authorization
            , @Query("PageNo") int PageNo
            , @Query("PageSize") int PageSize);


}
