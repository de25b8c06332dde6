/*
 * Chain endpoints on ApiClient.baseUrl. ChainsUpdater calls getLastUpdated, then getAll only when
 * its stored timestamp is older; submitChain posts one ChainSubmission as JSON. The leading
 * slashes resolve each path at the host root.
 */
package com.lanradex.wordschaintwo.service;

import com.lanradex.wordschaintwo.model.request.ChainSubmission;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.model.response.ChainsAllResponse;
import com.lanradex.wordschaintwo.model.response.ChainsLastModifiedResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ChainService {

    @POST("/api/v1/chain/submit")
    Call<BaseResponse> submitChain(@Body ChainSubmission chain);

    @GET("/chains/all")
    Call<ChainsAllResponse> getAll();

    @GET("/chains/lastupdated")
    Call<ChainsLastModifiedResponse> getLastUpdated();
}
