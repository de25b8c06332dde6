/*
 * Reply that carries a list of Chain entries along with the inherited status and message.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.Chain;

import java.util.List;

public class ChainsAllResponse extends BaseResponse {

    private List<Chain> chains;

    public List<Chain> getChains() {
        return chains;
    }
}
