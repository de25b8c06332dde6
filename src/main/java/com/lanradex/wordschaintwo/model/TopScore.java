/*
 * One leaderboard row: a username, boxed win and score counts that may be null, and a timestamp
 * kept as an unparsed string, all filled through setters.
 */
package com.lanradex.wordschaintwo.model;

public class TopScore {
    private String username;
    private Integer wins;
    private Integer score;
    private String timestamp;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getWins() {
        return wins;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
