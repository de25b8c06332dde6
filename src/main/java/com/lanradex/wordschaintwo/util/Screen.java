/*
 * Enumerates the screens the app can switch between, as plain constants that carry no data.
 */
package com.lanradex.wordschaintwo.util;

public enum Screen {
    MAIN_MENU,
    SINGLE_PLAYER,
    REGISTRATION,
    LOGIN,
    ONLINE_MAIN,
    ONLINE_WAIT,
    QUICK,
    SCORE,
    FRIENDS,
    PROFILE,
    SETTINGS,
    HIGH_SCORES,
    TUTORIAL,
    SUBMIT_A_CHAIN,
    CONTACT,
    CREDITS,
    DO_NOTHING
}
