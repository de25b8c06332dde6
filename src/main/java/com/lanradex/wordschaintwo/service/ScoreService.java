/*
 * Score endpoints on ApiClient.baseUrl for casual play and matches. The /me reads and the casual
 * submission send the lanradex-token header, while the leaderboard reads take no token.
 */
package com.lanradex.wordschaintwo.service;

import com.lanradex.wordschaintwo.model.request.ScoreRequest;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.model.response.ScoreResponse;
import com.lanradex.wordschaintwo.model.response.TopScoresResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ScoreService {

    @GET("/api/v1/casual/me")
    Call<ScoreResponse> getMyCasualScore(@Header("lanradex-token") String authHeader);

    @GET("/api/v1/match/highscores/me")
    Call<ScoreResponse> getMyMatchScore(@Header("lanradex-token") String authHeader);

    /**
     * offset is a primitive int, so the query parameter is always sent, as 0 when the caller
     * passes nothing larger.
     */
    @GET("/api/v1/casual")
    Call<TopScoresResponse> getTopCasualScores(@Query("offset") int offset);

    @GET("/api/v1/match/highscores")
    Call<TopScoresResponse> getTopMatchScores(@Query("offset") int offset);

    /**
     * The shared Gson converter serializes ScoreRequest to JSON.
     */
    @POST("/api/v1/casual")
    Call<BaseResponse> submitCasualScore(@Header("lanradex-token") String authHeader, @Body ScoreRequest scoreRequest);
}
