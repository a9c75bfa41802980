/*
 * Loads the chat messages with one user, sending UserId as a query value along with the
 * Authorization header.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.SingleMsgModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SingleChatInterface {

    @GET("api/Chat/LoadChatWithUserId")
    Call<SingleMsgModel> getmsgs(@Header("Authorization") String Authorization, @Query("UserId") String userid);

}
