/*
 * Reply whose Stats payload sits under the field named user, not stats.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.Stats;

public class StatsResponse extends BaseResponse {

    private Stats user;

    public Stats getUser() {
        return user;
    }
}
