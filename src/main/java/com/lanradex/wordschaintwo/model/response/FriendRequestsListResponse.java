/*
 * Reply that carries a requests list of User entries along with the inherited status and message.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.User;

import java.util.List;

public class FriendRequestsListResponse extends BaseResponse {

    private List<User> requests;

    public List<User> getRequests() {
        return requests;
    }
}
