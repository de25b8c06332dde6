/*
 * Request body sent both to add a user and to accept that user's request.
 */
package com.lanradex.wordschaintwo.model.request;

/**
 * Asks the user with this id to be friends.
 */
public class FriendRequest {
    private int userID;

    public FriendRequest(int userID) {
        this.userID = userID;
    }
}
