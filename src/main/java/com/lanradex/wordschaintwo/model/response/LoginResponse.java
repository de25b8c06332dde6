/*
 * Reply from UserService.login holding the session token string and the user's Stats; either stays
 * null when the JSON omits it.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.Stats;

public class LoginResponse extends BaseResponse {

    private String token;
    private Stats user;

    public String getToken() {
        return token;
    }

    public Stats getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(Stats user) {
        this.user = user;
    }
}
