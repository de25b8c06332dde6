/*
 * Reply that carries one Match along with the inherited status and message.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.Match;

public class MatchResponse extends BaseResponse {

    private Match match;

    public Match getMatch() {
        return match;
    }
}
