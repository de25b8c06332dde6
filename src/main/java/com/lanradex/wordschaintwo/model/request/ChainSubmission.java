/*
 * Request body that carries a list of words, stored as given.
 */
package com.lanradex.wordschaintwo.model.request;

import java.util.List;

public class ChainSubmission {
    private List<String> words;

    public ChainSubmission(List<String> words) {
        this.words = words;
    }
}
