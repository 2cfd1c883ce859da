/*
 * Each method posts its JSONObject as the body through RetrofitCore's text converter. The raw
 * reply text goes to the callback, and since the methods are void with a Callback, Retrofit runs
 * them asynchronously.
 */
package com.mibetec.retrofit.service;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/** The project member calls of the older server. */
public interface MemberService {

    @POST("/project/savemembers")
    void addProjectMember(@Body JSONObject params, Callback<String> callback);

    @POST("/project/deletemember")
    void deleteProjectMember(@Body JSONObject params, Callback<String> callback);

    @POST("/project/saveteamscale")
    void saveMemberCount(@Body JSONObject params, Callback<String> callback);
}
