package com.lanradex.wordschaintwo.service;

import com.lanradex.wordschaintwo.model.Match;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.model.response.MatchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MatchService {

    /**
     * The token travels in the lanradex-token header. Retrofit omits the header when the value is
     * null.
     */
    @POST("/api/v1/match")
    Call<MatchResponse> getMatch(@Header("lanradex-token") String authHeader);

    @POST("/api/v1/match/result")
    Call<BaseResponse> postMatch(@Header("lanradex-token") String authHeader, @Body Match match);
}
