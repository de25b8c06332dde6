package com.lanradex.wordschaintwo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanradex.wordschaintwo.model.Match;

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

    public static void updateHighCasualScore(Context context, int score) {
        int highScore = getHighCasualScore(context);
        if (score > highScore) {
            getPrefsEditor(context).putInt("highcasualscore", score).apply();
        }
    }

    public static void setHighCasualScore(Context context, int score) {
        getPrefsEditor(context).putInt("highcasualscore", score).apply();
    }

    public static String getServerUrl(Context context) {
        SharedPreferences prefs = getPrefs(context);

        String serverUrl = prefs.getString("serverURL", "");

        return serverUrl;
    }

    public static Match getOnlineMatch(Context context) {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        SharedPreferences prefs = getPrefs(context);
        String jsonString = prefs.getString("onlinematch", "{}");

        Match m = gson.fromJson(jsonString, Match.class);

        return m;
    }

    public static void saveOnlineMatch(Context context, Match match) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String jsonString = gson.toJson(match);

        SharedPreferences.Editor prefs = getPrefsEditor(context);
        prefs.putString("onlinematch", jsonString).commit();
    }

    public static boolean getOnlineDidWait(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean didWait = prefs.getBoolean("onlinedidwait", false);

        return didWait;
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
        SharedPreferences prefs = getPrefs(context);

        String chainsLastUpdate = prefs.getString("chainslastupdate", "");

        return chainsLastUpdate;
    }

    public static void setChainsLastUpdate(Context context, String timestamp) {
        SharedPreferences.Editor edit = getPrefsEditor(context);

        edit
                .putString("chainslastupdate", timestamp)
                .apply();
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = getPrefs(context);

        String token = prefs.getString("token", "");

        return token;
    }

    public static void setToken(Context context, String token) {
        SharedPreferences.Editor edit = getPrefsEditor(context);

        edit.putString("token", token).apply();
    }

    public static String[] getUserPass(Context context) {
        SharedPreferences prefs = getPrefs(context);

        String userpass = prefs.getString("userpass", " \n ");
        String[] split = userpass.split("\n", -1);

        return split;
    }

    public static void saveUserPass(Context context, String username, String password) {
        SharedPreferences.Editor edit = getPrefsEditor(context);

        // The password is not kept: nothing reads it back, and prefs are stored in plain text.
        edit.putString("userpass", username + "\n").apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
