/*
 * Leaderboard page from getTopCasualScores or getTopMatchScores, read from the JSON keys
 * casualScores and highscores; a list missing from the reply is null rather than empty, so callers
 * check it before iterating.
 */
package com.lanradex.wordschaintwo.model.response;

import com.lanradex.wordschaintwo.model.TopScore;

import java.util.List;

public class TopScoresResponse extends BaseResponse {

    private List<TopScore> casualScores;
    private List<TopScore> highscores;

    public List<TopScore> getCasualScores() {
        return casualScores;
    }

    public List<TopScore> getHighscores() {
        return highscores;
    }

    public void setCasualScores(List<TopScore> casualScores) {
        this.casualScores = casualScores;
    }

    public void setHighscores(List<TopScore> highscores) {
        this.highscores = highscores;
    }
}
