/*
 * Two form-encoded POSTs under api/Login that send the Authorization header and turn each entry of
 * the caller's map into a body field. One writes a user log entry; the other returns login data as
 * a UserAllowedFeature.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.LogModel;
import com.altevel.trackingworld.model.UserAllowedFeature;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GetLoginApi {
    //POST
    @POST("api/Login/CreateUserLog")
    @FormUrlEncoded
    Call<LogModel> updateUserLog(@Header("Authorization") String Authorization, @FieldMap Map<String, String> subparam);

    @POST("api/Login/GetLoginData")
    @FormUrlEncoded
    Call<UserAllowedFeature> getlogininfo(@Header("Authorization") String Authorization, @FieldMap Map<String, String> subparam);


}
