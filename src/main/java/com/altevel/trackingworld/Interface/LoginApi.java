package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.model.TaskModel;
import com.altevel.trackingworld.model.TaskRsModel;
import com.altevel.trackingworld.model.TaskStatusModel;
import com.altevel.trackingworld.model.TokenResponse;
import com.altevel.trackingworld.model.UpdateTaskModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In updateUserOnServer, userName is sent as TWIDs, password as taskStatus and status as taskId.
 * getTokenAccess sends no Authorization header.
 */
public interface LoginApi {

    //GET
    @GET("api/Task/GetTasksByLoginId")
    Call<TaskRsModel> updateUserOnServer(@Header("Authorization") String Authorization
            , @Query("TWIDs") String userName
            , @Query("taskStatus") String password,
                                         @Query("taskId") long status);

    @GET("api/Task/GetAssignedTasksByLoginId")
    Call<TaskRsModel> GetAssignTask(@Header("Authorization") String Authorization);

    /**
     * Form post; a null key or value in subparam makes Retrofit throw.
     */
    @POST("api/Task/UpdateVehicleTaskStatus")
    @FormUrlEncoded()
    Call<UpdateTaskModel> updateVehiclesTask(@Header("Authorization") String Authorization, @FieldMap Map<String, String> subparam);

    /**
     * userName is sent as taskId, and password as taskStatus.
     */
    @GET("api/Task/ChangeDriverTaskStatus")
    Call<TaskStatusModel> updateCompleteTask(@Header("Authorization") String Authorization
            , @Query("taskId") String userName
            , @Query("taskStatus") String password);

    /**
     * password is sent as the taskStatus query value.
     */
    @GET("api/Task/GetDriverTasksByStatus")
    Call<TaskModel> taskByStatus(@Header("Authorization") String Authorization
            , @Query("taskStatus") String password);

    //POST
    @POST("Token")
    @FormUrlEncoded
    Call<TokenResponse> getTokenAccess(@FieldMap Map<String, String> subparam);
}
