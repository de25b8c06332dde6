/*
 * Reads and writes settings and small pieces of game state in the default SharedPreferences:
 * casual scores, the server URL, the token, the stored username, a chains timestamp, an online
 * wait flag, and the current online match as Gson JSON. Every call fetches the preferences again
 * from the Context, so this class holds no state of its own. Writes use apply, which returns
 * before the disk write; saveOnlineMatch is the exception.
 */
package com.lanradex.wordschaintwo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanradex.wordschaintwo.model.Match;
import com.google.gson.Gson;

public class AppPrefs {
    public static int getLastCasualScore(Context context) {
        return getPrefs(context).getInt("lastcasualscore", 0);
    }

    public static void setLastCasualScore(Context context, int score) {
        getPrefsEditor(context).putInt("lastcasualscore", score).apply();
    }

    public static int getHighCasualScore(Context context) {
        return getPrefs(context).getInt("highcasualscore", 0);
    }

    /**
     * Keeps the larger of the stored and the given score. With 120 stored, 90 changes nothing and
     * 150 is written; an equal score is not rewritten.
     */
    public static void updateHighCasualScore(Context context, int score) {
        int highScore = getHighCasualScore(context);
        if (score > highScore) {
            setHighCasualScore(context, score);
        }
    }

    public static void setHighCasualScore(Context context, int score) {
        getPrefsEditor(context).putInt("highcasualscore", score).apply();
    }

    public static String getServerUrl(Context context) {
        return getPrefs(context).getString("serverURL", "");
    }

    /**
     * When nothing is saved, the "{}" default parses into a Match with every field null, so
     * callers get an object instead of null.
     */
    public static Match getOnlineMatch(Context context) {
        Gson gson = new Gson();
        String jsonString = getPrefs(context).getString("onlinematch", "{}");

        return gson.fromJson(jsonString, Match.class);
    }

    public static void saveOnlineMatch(Context context, Match match) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(match);

        // commit writes synchronously, so the match is on disk once this method returns.
        getPrefsEditor(context).putString("onlinematch", jsonString).commit();
    }

    public static boolean getOnlineDidWait(Context context) {
        return getPrefs(context).getBoolean("onlinedidwait", false);
    }

    public static void saveServerUrl(Context context, String url) {
        getPrefsEditor(context)
                .putString("serverURL", url)
                .apply();
    }

    public static void saveOnlineDidWait(Context context, boolean didWait) {
        getPrefsEditor(context)
                .putBoolean("onlinedidwait", didWait)
                .apply();
    }

    public static String getChainsLastUpdate(Context context) {
        return getPrefs(context).getString("chainslastupdate", "");
    }

    public static void setChainsLastUpdate(Context context, String timestamp) {
        getPrefsEditor(context)
                .putString("chainslastupdate", timestamp)
                .apply();
    }

    public static String getToken(Context context) {
        return getPrefs(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        getPrefsEditor(context).putString("token", token).apply();
    }

    /**
     * The -1 limit keeps a trailing empty part. saveUserPass stores "player1" plus a newline,
     * which splits into "player1" and an empty string; the default splits into two single spaces.
     */
    public static String[] getUserPass(Context context) {
        String userpass = getPrefs(context).getString("userpass", " \n ");

        return userpass.split("\n", -1);
    }

    public static void saveUserPass(Context context, String username, String password) {
        // The password is not kept: nothing reads it back, and prefs are stored in plain text.
        getPrefsEditor(context).putString("userpass", username + "\n").apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call returns a new Editor, so every setter applies only its own key.
     */
    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
