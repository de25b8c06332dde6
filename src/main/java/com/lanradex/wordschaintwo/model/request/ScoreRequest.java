/*
 * Request body with one score, which stays 0 until setScore is called.
 */
package com.lanradex.wordschaintwo.model.request;

public class ScoreRequest {
    private int score;

    public void setScore(int score) {
        this.score = score;
    }
}
