/*
 * A player's own score reply from ScoreService's /me endpoints. Rank and user count arrive as
 * strings, while score and wins are boxed Integers that stay null if the JSON omits them, so
 * unboxing them needs a null check.
 */
package com.lanradex.wordschaintwo.model.response;

public class ScoreResponse extends BaseResponse {

    private String numberOfUsers;
    private String rank;
    private Integer score;
    private Integer wins;

    public String getNumberOfUsers() {
        return numberOfUsers;
    }

    public String getRank() {
        return rank;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getWins() {
        return wins;
    }

    public void setNumberOfUsers(String numberOfUsers) {
        this.numberOfUsers = numberOfUsers;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }
}
