/*
 * Account, stats and friend endpoints on ApiClient.baseUrl. Gson parses each response type from
 * the JSON body, and callers pass the token string they hold for the header.
 */
package com.lanradex.wordschaintwo.service;

import com.lanradex.wordschaintwo.model.request.FriendRequest;
import com.lanradex.wordschaintwo.model.request.LoginRequest;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.model.response.FriendListResponse;
import com.lanradex.wordschaintwo.model.response.FriendRequestResponse;
import com.lanradex.wordschaintwo.model.response.FriendRequestsListResponse;
import com.lanradex.wordschaintwo.model.response.LoginResponse;
import com.lanradex.wordschaintwo.model.response.StatsResponse;
import com.lanradex.wordschaintwo.model.response.UserSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login and account creation send LoginRequest as a JSON body with no token. Every other call here
 * carries the lanradex-token header.
 */
public interface UserService {

    /**
     * Returns a LoginResponse with a token and Stats, unlike createUser, which yields only a
     * BaseResponse.
     */
    @POST("/api/v1/user/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("/api/v1/user/create")
    Call<BaseResponse> createUser(@Body LoginRequest loginRequest);

    /**
     * Unlike most calls here, this path sits outside /api/v1, as does user search.
     */
    @GET("/onlineinfo")
    Call<BaseResponse> onlineInfo(@Header("lanradex-token") String authHeader);

    @GET("/api/v1/user/stats/me")
    Call<StatsResponse> myStats(@Header("lanradex-token") String authHeader);



    // SOCIAL

    @GET("/user/search")
    Call<UserSearchResponse> searchUsers(@Header("lanradex-token") String authHeader, @Query("name") String name, @Query("offset") int offset);

    @POST("/api/v1/friend/request")
    Call<FriendRequestResponse> requestFriend(@Header("lanradex-token") String authHeader, @Body FriendRequest request);

    /**
     * These two list calls differ only by path, request versus requested, and both return
     * FriendRequestsListResponse.
     */
    @GET("/api/v1/friend/request/list")
    Call<FriendRequestsListResponse> friendRequestList(@Header("lanradex-token") String authHeader);

    @GET("/api/v1/friend/requested/list")
    Call<FriendRequestsListResponse> friendRequestedList(@Header("lanradex-token") String authHeader);

    /**
     * Removal is a GET carrying the target's numeric userID as a query parameter, and the result
     * is only a BaseResponse; removeFriend below follows the same pattern.
     */
    @GET("/api/v1/friend/request/remove")
    Call<BaseResponse> removeFriendRequest(@Header("lanradex-token") String authHeader, @Query("userID") int userID);

    @GET("/api/v1/friend/remove")
    Call<BaseResponse> removeFriend(@Header("lanradex-token") String authHeader, @Query("userID") int userID);

    /**
     * Returns the friends in a FriendListResponse for the token sent in the header.
     */
    @GET("/api/v1/friend/list")
    Call<FriendListResponse> friendList(@Header("lanradex-token") String authHeader);


}
