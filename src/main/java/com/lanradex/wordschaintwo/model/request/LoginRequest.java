/*
 * Request body with a username and password, used both to create an account and to log in.
 */
package com.lanradex.wordschaintwo.model.request;

public class LoginRequest {
    private String username;
    private String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
