/*
 * A mutable holder for one user's statistics: counts of games, wins, losses, words and chains, a
 * score, the user id and name, and two date strings. Nothing here checks or derives values, so
 * wins plus losses need not match games unless whatever fills the object keeps them in step.
 */
package com.lanradex.wordschaintwo.model;

public class Stats {
    private String username;
    private int score;
    private int userid;
    private int games;
    /**
     * Both dates are kept as unparsed strings, so sorting or reformatting them requires parsing
     * first.
     */
    private String dateCreated;
    private String lastgameplayed;
    /**
     * The counters are primitive ints and read as 0 until set.
     */
    private int wins;
    private int losses;
    private int words;
    private int chains;

    public int getChains() {
        return chains;
    }

    public void setChains(int chains) {
        this.chains = chains;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getLastgameplayed() {
        return lastgameplayed;
    }

    public void setLastgameplayed(String lastgameplayed) {
        this.lastgameplayed = lastgameplayed;
    }
}
