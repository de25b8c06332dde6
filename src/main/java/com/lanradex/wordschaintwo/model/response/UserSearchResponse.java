/*
 * Reply that carries the users list of a search along with the inherited status and message.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.User;

import java.util.List;

public class UserSearchResponse extends BaseResponse {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
