/*
 * Posts the contact form, form-encoded, to support.php; the leading slash resolves it at the root
 * of contactUrl's host, and Void discards the reply.
 */
package com.lanradex.wordschaintwo.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BakerService {

    @POST("/support.php")
    @FormUrlEncoded
    Call<Void> contact(@Field("nameField") String nameField, @Field("emailField") String emailField,
                    @Field("messageArea") String messageArea, @Field("gameType") String gameType,
                    @Field("submit") String submit);
}
