/*
 * Fetches config.json under ApiClient.firebaseUrl; its domain becomes the game API base URL.
 */
package com.lanradex.wordschaintwo.service;

import com.lanradex.wordschaintwo.model.DomainConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FirebaseService {
    @GET("config.json")
    Call<DomainConfig> getDomain();
}
