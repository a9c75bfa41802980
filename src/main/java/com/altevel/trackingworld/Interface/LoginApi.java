/*
 * Retrofit endpoints for the token request and for driver tasks. getTokenAccess posts the map's
 * entries as form fields to get a TokenResponse. The other methods pass the Authorization header
 * to read or change task status.
 */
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
 * getTokenAccess sends no Authorization header.
 */
public interface LoginApi {

    //GET
    @GET("api/Task/GetTasksByLoginId")
    Call<TaskRsModel> getTasksByLoginId(@Header("Authorization") String Authorization
            , @Query("TWIDs") String twids
            , @Query("taskStatus") String taskStatus,
                                        @Query("taskId") long taskId);

    /**
     * Takes only the header and has no filter parameters.
     */
    @GET("api/Task/GetAssignedTasksByLoginId")
    Call<TaskRsModel> GetAssignTask(@Header("Authorization") String Authorization);

    /**
     * The map's entries become the form body of the status update.
     */
    @POST("api/Task/UpdateVehicleTaskStatus")
    @FormUrlEncoded()
    Call<UpdateTaskModel> updateVehiclesTask(@Header("Authorization") String Authorization, @FieldMap Map<String, String> subparam);

    /**
     * taskId is a String here, while getTasksByLoginId takes it as a long; both are sent as query
     * text.
     */
    @GET("api/Task/ChangeDriverTaskStatus")
    Call<TaskStatusModel> updateCompleteTask(@Header("Authorization") String Authorization
            , @Query("taskId") String taskId
            , @Query("taskStatus") String taskStatus);

    /**
     * Returns a TaskModel rather than the TaskRsModel that the other task reads return.
     */
    @GET("api/Task/GetDriverTasksByStatus")
    Call<TaskModel> taskByStatus(@Header("Authorization") String Authorization
            , @Query("taskStatus") String taskStatus);

    //POST
    @POST("Token")
    @FormUrlEncoded
    Call<TokenResponse> getTokenAccess(@FieldMap Map<String, String> subparam);
}
