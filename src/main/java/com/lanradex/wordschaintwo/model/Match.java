/*
 * The data for one online match, which AppPrefs writes to JSON with Gson and reads back. Gson
 * matches JSON keys to these field names, so renaming a field changes the stored key and loses
 * values saved under the old name.
 */
package com.lanradex.wordschaintwo.model;

import java.util.List;

public class Match {
    private String opponentName;
    /**
     * Boxed fields stay null when the JSON lacks them, as with the "{}" default that AppPrefs
     * parses when no match is saved.
     */
    private Integer gameRank;
    private Integer score;
    private Boolean won;
    private List<MatchChain> chains;
    private List<MatchChain> games;

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public Integer getGameRank() {
        return gameRank;
    }

    public void setGameRank(Integer gameRank) {
        this.gameRank = gameRank;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Boolean getWon() {
        return won;
    }

    public void setWon(Boolean won) {
        this.won = won;
    }

    public List<MatchChain> getChains() {
        return chains;
    }

    public void setChains(List<MatchChain> chains) {
        this.chains = chains;
    }

    public List<MatchChain> getGames() {
        return games;
    }

    public void setGames(List<MatchChain> games) {
        this.games = games;
    }
}
