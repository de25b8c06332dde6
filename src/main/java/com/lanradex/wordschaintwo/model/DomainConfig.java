/*
 * Gets its only value from the parsed reply, as it has no setter or constructor.
 */
package com.lanradex.wordschaintwo.model;

/**
 * The domain lookup's answer: the game server's base URL.
 */
public class DomainConfig {
    private String domain;

    public String getDomain() {
        return domain;
    }
}
