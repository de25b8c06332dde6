/*
 * Holds one seven-word chain as a Realm object, with vote counts and a played flag. Every public
 * getter and setter passes through a matching realmGet$/realmSet$ accessor from
 * ChainRealmProxyInterface. Those accessors are the only code that touches the fields, so a change
 * made to an accessor pair reaches every caller. ChainRepository stores, queries and updates these
 * objects, and it names the fields by string.
 */
package com.lanradex.wordschaintwo.model;

import io.realm.ChainRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Arrays;
import java.util.List;

public class Chain extends RealmObject implements ChainRealmProxyInterface{
    /**
     * ChainRepository queries this field by the literal name "id", so renaming it breaks those
     * lookups without any compile error.
     */
    private int id;
    private String word1;
    private String word2;
    private String word3;
    private String word4;
    private String word5;
    private String word6;
    private String word7;
    /**
     * Boxed, so a chain can hold no vote count at all; unboxing a null from getUpVotes or
     * getDownVotes into an int throws NullPointerException.
     */
    private Integer upVotes;
    private Integer downVotes;
    /**
     * ChainRepository.pickRandomChain queries this as "played". It sets the flag when a chain is
     * drawn and clears it on every chain once none are left unplayed.
     */
    private boolean played;

    /**
     * Realm needs a public no-argument constructor; it leaves all words and both vote counts null.
     */
    public Chain() {}

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getWord1() {
        return realmGet$word1();
    }

    public void setWord1(String word1) {
        realmSet$word1(word1);
    }

    public String getWord2() {
        return realmGet$word2();
    }

    public void setWord2(String word2) {
        realmSet$word2(word2);
    }

    public String getWord3() {
        return realmGet$word3();
    }

    public void setWord3(String word3) {
        realmSet$word3(word3);
    }

    public String getWord4() {
        return realmGet$word4();
    }

    public void setWord4(String word4) {
        realmSet$word4(word4);
    }

    public String getWord5() {
        return realmGet$word5();
    }

    public void setWord5(String word5) {
        realmSet$word5(word5);
    }

    public String getWord6() {
        return realmGet$word6();
    }

    public void setWord6(String word6) {
        realmSet$word6(word6);
    }

    public String getWord7() {
        return realmGet$word7();
    }

    public void setWord7(String word7) {
        realmSet$word7(word7);
    }

    public Integer getUpVotes() {
        return realmGet$upVotes();
    }

    public void setUpVotes(Integer upVotes) {
        realmSet$upVotes(upVotes);
    }

    public Integer getDownVotes() {
        return realmGet$downVotes();
    }

    public void setDownVotes(Integer downVotes) {
        realmSet$downVotes(downVotes);
    }

    public boolean isPlayed() {
        return realmGet$played();
    }

    public void setPlayed(boolean played) {
        realmSet$played(played);
    }

    /**
     * Returns word1 to word7 in order, nulls included, as a fixed-size list: add or remove throws
     * UnsupportedOperationException, and a set on the list never reaches the fields.
     */
    public List<String> getChain() {
        return Arrays.asList(
                realmGet$word1(),
                realmGet$word2(),
                realmGet$word3(),
                realmGet$word4(),
                realmGet$word5(),
                realmGet$word6(),
                realmGet$word7()
        );
    }

    public int realmGet$id() {
        return id;
    }

    public String realmGet$word1() {
        return word1;
    }

    public String realmGet$word2() {
        return word2;
    }

    public String realmGet$word3() {
        return word3;
    }

    public String realmGet$word4() {
        return word4;
    }

    public String realmGet$word5() {
        return word5;
    }

    public String realmGet$word6() {
        return word6;
    }

    public String realmGet$word7() {
        return word7;
    }

    public Integer realmGet$upVotes() {
        return upVotes;
    }

    public Integer realmGet$downVotes() {
        return downVotes;
    }

    public boolean realmGet$played() {
        return played;
    }

    /**
     * The setters store whatever they are given, so null words and null vote counts are accepted.
     */
    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$word1(String word1) {
        this.word1 = word1;
    }

    public void realmSet$word2(String word2) {
        this.word2 = word2;
    }

    public void realmSet$word3(String word3) {
        this.word3 = word3;
    }

    public void realmSet$word4(String word4) {
        this.word4 = word4;
    }

    public void realmSet$word5(String word5) {
        this.word5 = word5;
    }

    public void realmSet$word6(String word6) {
        this.word6 = word6;
    }

    public void realmSet$word7(String word7) {
        this.word7 = word7;
    }

    public void realmSet$upVotes(Integer upVotes) {
        this.upVotes = upVotes;
    }

    public void realmSet$downVotes(Integer downVotes) {
        this.downVotes = downVotes;
    }

    public void realmSet$played(boolean played) {
        this.played = played;
    }
}
