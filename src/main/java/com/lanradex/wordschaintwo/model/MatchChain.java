/*
 * The result for one chain inside a Match: a score, two chain ids and two time strings that are
 * stored as given and never parsed here.
 */
package com.lanradex.wordschaintwo.model;

public class MatchChain {
    /**
     * Primitive ints, so an unset field or a missing JSON key reads as 0, never null.
     */
    private int score;
    private int chainID;
    private int fillerChainID;
    private String strikeTimes;
    private String wordTimes;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getChainID() {
        return chainID;
    }

    public void setChainID(int chainID) {
        this.chainID = chainID;
    }

    public int getFillerChainID() {
        return fillerChainID;
    }

    public void setFillerChainID(int fillerChainID) {
        this.fillerChainID = fillerChainID;
    }

    public String getStrikeTimes() {
        return strikeTimes;
    }

    public void setStrikeTimes(String strikeTimes) {
        this.strikeTimes = strikeTimes;
    }

    public String getWordTimes() {
        return wordTimes;
    }

    public void setWordTimes(String wordTimes) {
        this.wordTimes = wordTimes;
    }
}
