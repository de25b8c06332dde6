/*
 * Reply that carries a friends list of User entries along with the inherited status and message.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.User;

import java.util.List;

public class FriendListResponse extends BaseResponse {

    private List<User> friends;

    public List<User> getFriends() {
        return friends;
    }
}
