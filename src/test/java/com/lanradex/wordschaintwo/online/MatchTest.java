/*
 * Drives online matchmaking and a whole match by idling Robolectric's main looper in set amounts,
 * so the matchmaking delay, the four-second intermissions and the 15-second rounds can be timed
 * exactly. A rival's result is posted through ApiClient first, and the server then offers it to
 * ann as her opponent, whose word and strike times are replayed while she taps. Other tests cover
 * the length of the wait, a match naming chains the app never stored, leaving mid-match and
 * turning the screen off and on.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.model.Match;
import com.lanradex.wordschaintwo.model.MatchChain;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;

/** Matchmaking and the online match against a replayed opponent. */
public class MatchTest extends AppTest {

    /**
     * These are the six answer buttons, searched in this order by tap and tapWrong.
     */
    private static final int[] BUTTONS = {R.id.game_button_1, R.id.game_button_2, R.id.game_button_3,
            R.id.game_button_4, R.id.game_button_5, R.id.game_button_6};
    /** Chains 1, 3 and 5 of the bundled ones, whose words the player taps. */
    private static final List<String> SUN = Arrays.asList("sun", "flower", "pot", "hole", "punch", "line", "up");
    private static final List<String> RAIN = Arrays.asList("rain", "bow", "tie", "break", "fast", "food", "court");

    private void idleFor(long millis) {
        // Advances the looper clock by exactly this much and runs every task that falls due, so
        // the game's timers fire at known moments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens matchmaking from online main and waits for the stand-in's match to arrive. */
    private void openMatchmaking() {
        launch();
        // Waits until a chain download has recorded its time, so the chains are stored before
        // matchmaking starts.
        waitFor(() -> !AppPrefs.getChainsLastUpdate(activity).isEmpty());
        click(R.id.multi_button);
        click(R.id.online_play_button);
        assertTrue(screen() instanceof OnlineWaitFragment);
    }

    /** Idles the delay away, in small steps, until the online game shows; returns the time it took. */
    private long waitForGame() {
        // Timing starts only once the app has logged "Delayed time", so the measured wait counts
        // from that message and not from the click.
        waitFor(() -> ShadowLog.getLogsForTag("WordsChain").stream().anyMatch(log -> log.msg.startsWith("Delayed time")));
        long start = SystemClock.uptimeMillis();
        // The screen is checked after each 100 ms step, so the measured time can exceed the real
        // delay by less than 100 ms. The 20-second cap ends the loop if the game never shows.
        while (!(screen() instanceof OnlineGameFragment) && SystemClock.uptimeMillis() - start < 20000)
            idleFor(100);
        assertTrue(screen() instanceof OnlineGameFragment);
        return SystemClock.uptimeMillis() - start;
    }

    /** Opens an online match as ann, who waited before. */
    private void startMatch() throws IOException {
        logIn("ann");
        // Marking ann as having waited before gives her the shorter delay, without the first-wait
        // extra.
        AppPrefs.saveOnlineDidWait(getApplication(), true);
        openMatchmaking();
        waitForGame();
    }

    @Test
    public void matchmakingOpensOnlineGameAfterItsDelay() throws IOException {
        logIn("ann");
        openMatchmaking();
        // The shortest wait is 2 + 6 = 8 s and the longest is 8 + 6 = 14 s. A 100 ms step may
        // overshoot, which gives the upper bound of 14100.
        long waited = waitForGame();

        // 2 to 8 seconds, plus 6 on a player's first wait
        assertTrue(waited >= 8000 && waited < 14100);
        assertTrue(AppPrefs.getOnlineDidWait(activity));
        // No result has been posted, so the server builds a house opponent with three games.
        assertEquals(3, AppPrefs.getOnlineMatch(activity).getChains().size());
    }

    @Test
    public void matchWithChainMissingLocallyFails() throws IOException {
        logIn("ann");
        launch();
        waitFor(() -> !AppPrefs.getChainsLastUpdate(activity).isEmpty());
        // This replaces the chains after the first sync. The match the server builds then names
        // chains 90 and 91, which the app never downloaded.
        server.setChains(JsonParser.parseString("[{\"id\": 90}, {\"id\": 91}]").getAsJsonArray());
        click(R.id.multi_button);
        click(R.id.online_play_button);

        waitFor(() -> "ERROR FETCHING CHAINS!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("FAILED TO LOAD MATCH", text(R.id.wc_title_view));
        assertEquals("RETRY...", text(R.id.searching));
        assertEquals(View.GONE, view(R.id.wait1).getVisibility());
    }

    /** Posts a won match of these games to the stand-in, as the player with this token. */
    static void postWin(String token, MatchChain... games) throws IOException {
        Match match = new Match();
        match.setWon(true);
        match.setGames(Arrays.asList(games));
        ApiClient.getMatchService().postMatch(token, match).execute();
    }

    /**
     * The filler id is always the chain id plus one, which the full-match test checks again in
     * ann's posted games.
     */
    static MatchChain game(int chainID, String wordTimes, String strikeTimes) {
        MatchChain game = new MatchChain();
        game.setChainID(chainID);
        game.setFillerChainID(chainID + 1);
        game.setWordTimes(wordTimes);
        game.setStrikeTimes(strikeTimes);
        return game;
    }

    private void tap(String word) {
        for (int id : BUTTONS) {
            if (text(id).equals(word)) {
                click(id);
                return;
            }
        }
        throw new AssertionError("No button holds " + word);
    }

    /** Taps a button that doesn't hold the word after the shown one. */
    private void tapWrong(List<String> chain) {
        // Finds the shown word in the chain and avoids the word that follows it. If the shown word
        // is not in the list, indexOf gives -1 and the first word is avoided instead.
        String next = chain.get(chain.indexOf(text(R.id.character_tv)) + 1);
        for (int id : BUTTONS) {
            if (!text(id).equals(next)) {
                click(id);
                return;
            }
        }
    }

    private int alpha(int id) {
        // Hearts show state through their alpha: 0xFF is a heart still held and 0x33 a lost one.
        return ((ImageView) view(id)).getImageAlpha();
    }

    @Test
    public void wholeMatchReplaysOpponentAndPostsResult() throws IOException {
        // The opponent: the result that rival posted last
        String rivalToken = logIn("rival");
        // The rival's games are as follows. Chain 1 has six words and a strike at 1.5 s. Chain 3
        // has no words and three strikes. Chain 5 has six words and no strike.
        postWin(rivalToken, game(1, "1000,2000,3000,4000,5000,6000", "1500"),
                game(3, "", "1000,2000,3000"), game(5, "1000,2000,3000,4000,5000,6000", ""));
        startMatch();

        // Chain 1: a four-second intermission, then a 15-second round
        assertEquals("CHAIN 1/3", text(R.id.intermission_round));
        assertEquals("ann", text(R.id.username));
        assertEquals("rival", text(R.id.username_oppo));
        // The countdown's starting value is not fixed here; only its drop of one per second is
        // checked.
        int countdown = Integer.parseInt(text(R.id.intermission_countdown));
        idleFor(1000);
        assertEquals(String.valueOf(countdown - 1), text(R.id.intermission_countdown));
        // After 4 s in all, the intermission is over and the round starts with 15 seconds.
        idleFor(3000);
        assertEquals(View.INVISIBLE, view(R.id.intermission_view).getVisibility());
        assertEquals("15", text(R.id.timer));
        assertEquals("sun", text(R.id.character_tv));

        tap("flower");
        assertEquals("50", text(R.id.score_text_view));
        assertEquals("flower", text(R.id.character_tv));
        tapWrong(SUN);
        // The first strike dims the last heart, heart3, and leaves heart2 lit.
        assertEquals(0x33, alpha(R.id.heart3));
        assertEquals(0xFF, alpha(R.id.heart2));
        // Tapping pot through up finishes the chain with no looper time passed. The words give
        // 450, the chain gives 50 and 15 × 15 = 225 comes from the seconds left, for 725; the
        // strike cost no points.
        for (String word : SUN.subList(2, 7))
            tap(word);
        // 50+60+70+80+90+100 for the words, 50 for the chain, 15 for each second left
        assertEquals("725", text(R.id.score_text_view));
        // Finishing the chain disables the answer buttons for the rest of the round.
        assertFalse(view(R.id.game_button_1).isEnabled());

        // One second into the round, the opponent's first word (at 1000 ms) has played, giving 50
        // points and "2/7".
        idleFor(1000);
        assertEquals("50", text(R.id.score_text_view_oppo));
        assertEquals("2/7", text(R.id.character_tv_oppo));
        // At 1.5 s the opponent's strike dims its heart3.
        idleFor(500);
        assertEquals(0x33, alpha(R.id.heart3_oppo));
        // Adding 1000 + 500 + 13500 idles out the whole 15-second round.
        idleFor(13500);

        // Chain 2: three strikes disable the buttons
        assertEquals("CHAIN 2/3", text(R.id.intermission_round));
        // The rival's six words give 450 plus 50 for the chain, which is 500. The opponent gets no
        // bonus for seconds left.
        assertEquals("500", text(R.id.score_text_view_oppo));
        idleFor(4000);
        tapWrong(RAIN);
        tapWrong(RAIN);
        tapWrong(RAIN);
        assertEquals(0x33, alpha(R.id.heart1));
        assertFalse(view(R.id.game_button_1).isEnabled());
        // We are now 3 s into the round, so the rival's strikes at 1000, 2000 and 3000 ms have
        // cost it all its hearts.
        idleFor(3000);
        assertEquals(0x33, alpha(R.id.heart1_oppo));
        // Another 3 + 12 = 15 s ends chain 2's round.
        idleFor(12000);

        // Chain 3: the player waits, the opponent finishes
        assertEquals("CHAIN 3/3", text(R.id.intermission_round));
        // Hearts are full again for each new chain.
        assertEquals(0xFF, alpha(R.id.heart1));
        // ann taps nothing in chain 3. The rival's six words add another 500, for a total of 1000.
        idleFor(4000 + 15000);

        assertEquals(View.VISIBLE, view(R.id.gameover_view).getVisibility());
        assertEquals("rival WON", text(R.id.gameover_winner));
        assertEquals("725", text(R.id.gameover_score));
        assertEquals("1000", text(R.id.gameover_score_oppo));

        // The rival's result was posted first, so ann's result is at index 1.
        waitFor(() -> server.results.size() == 2);
        GameServer.Result result = server.results.get(1);
        assertEquals("ann", result.playerName);
        assertEquals(725, result.match.get("score").getAsInt());
        assertFalse(result.match.get("won").getAsBoolean());
        JsonArray games = result.match.getAsJsonArray("games");
        assertEquals(3, games.size());
        // These are ann's word and strike counts per game. Chain 1 had six words and one strike,
        // chain 2 had three strikes and chain 3 had nothing.
        int[][] counts = {{6, 1}, {0, 3}, {0, 0}};
        for (int i = 0; i < 3; i++) {
            JsonObject game = games.get(i).getAsJsonObject();
            // ann's games use the rival's chains, 1, 3 and 5, with fillers 2, 4 and 6.
            assertEquals(2 * i + 1, game.get("chainID").getAsInt());
            assertEquals(2 * i + 2, game.get("fillerChainID").getAsInt());
            assertEquals(counts[i][0], count(game.get("wordTimes").getAsString()));
            assertEquals(counts[i][1], count(game.get("strikeTimes").getAsString()));
        }
    }

    @Test
    public void leavingTheMatchStopsTheOpponent() throws IOException {
        startMatch();
        idleFor(4000);
        // The view is kept from before leaving, so its text can still be read once another screen
        // shows.
        TextView opponentProgress = (TextView) view(R.id.character_tv_oppo);

        activity.onBackPressed();
        idleFor(15000);

        assertTrue(screen() instanceof OnlineMainFragment);
        // The opponent's first word, at 1000 ms, would have made this "2/7". Staying at "1/7"
        // shows the replay stopped when the match was left.
        assertEquals("1/7", opponentProgress.getText().toString());
    }

    @Test
    public void screenOffAndOnKeepsOneChainPlaying() throws IOException {
        startMatch();

        // The screen turns off and on in the first intermission
        controller.pause().stop().restart().resume();
        // The intermission, one round and one more second have passed. Chain 2's intermission must
        // therefore show, meaning chain 1 was played exactly once across the lifecycle cycle.
        idleFor(4000 + 15000 + 1000);

        assertEquals("CHAIN 2/3", text(R.id.intermission_round));
    }

    /**
     * An empty string counts as zero, because splitting it would give one empty entry.
     */
    private static int count(String times) {
        return times.isEmpty() ? 0 : times.split(",").length;
    }
}
