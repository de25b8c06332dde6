/*
 * Builds Retrofit service proxies for three hosts: the game API at baseUrl, the domain lookup at
 * firebaseUrl and the contact form at contactUrl. Each getter builds a fresh Retrofit from the
 * current static URL, so changing a URL affects only services obtained afterwards. All but the
 * contact service share one Gson converter.
 */
package com.lanradex.wordschaintwo.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static String defaultBaseUrl = "https://game-api.example/";

    /**
     * Public and mutable, because ChainsUpdater replaces it with a stored or looked-up domain;
     * Retrofit requires a base URL to end in a slash.
     */
    public static String baseUrl = defaultBaseUrl;

    /**
     * Hosts of the domain lookup and of the contact form, settable like baseUrl.
     */
    public static String firebaseUrl = "https://your-project-id.firebaseio.com/";
    public static String contactUrl = "https://studio-site.example/";

    private static final GsonConverterFactory gsonConverter = GsonConverterFactory.create();


    public static ChainService getChainService() {
        return buildRetrofit().create(ChainService.class);
    }

    public static UserService getUserService() {
        return buildRetrofit().create(UserService.class);
    }

    public static MatchService getMatchService() {
        return buildRetrofit().create(MatchService.class);
    }

    public static ScoreService getScoreService() {
        return buildRetrofit().create(ScoreService.class);
    }

    public static FirebaseService getFirebaseService() {
        // Its own host, so the domain lookup works whatever baseUrl holds.
        Retrofit firebaseRetrofit = new Retrofit.Builder()
                .baseUrl(firebaseUrl)
                .addConverterFactory(gsonConverter)
                .build();
        return firebaseRetrofit.create(FirebaseService.class);
    }

    /**
     * No converter is added because the form fields are plain strings and Call<Void> discards the
     * body, and Retrofit's built-in converters handle both.
     */
    public static BakerService getBakerService() {
        Retrofit contactRetrofit = new Retrofit.Builder()
                .baseUrl(contactUrl)
                .build();
        return contactRetrofit.create(BakerService.class);
    }


    /**
     * @return ready to use retrofit for API calls
     */
    private static Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverter)
                .build();
    }
}
