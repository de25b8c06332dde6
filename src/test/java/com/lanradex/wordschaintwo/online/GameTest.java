/*
 * Plays the single-player game through its six word buttons after the chain sync has finished. The
 * chain on screen is found by matching the first shown word against the Realm store. The next
 * right word is the chain entry whose index equals the number of words shown, and tap and tapWrong
 * use that to pick a button. The tests cover scoring, losing hearts, game over with and without a
 * login, the revive heart, finishing a chain and the score screen.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.model.Chain;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

/** The single-player game and its score screen, played through the buttons. */
public class GameTest extends AppTest {

    /**
     * The six buttons hold chain entries 1 to 6, and the seven word slots can show a whole chain
     * of seven words.
     */
    private static final int[] BUTTONS = {R.id.game_button_1, R.id.game_button_2, R.id.game_button_3,
            R.id.game_button_4, R.id.game_button_5, R.id.game_button_6};
    private static final int[] WORDS = {R.id.word1, R.id.word2, R.id.word3, R.id.word4, R.id.word5,
            R.id.word6, R.id.word7};

    private void startGame() {
        launch();
        // Waits for the sync so the game picks its chain from the synced store.
        waitFor(() -> !AppPrefs.getChainsLastUpdate(activity).isEmpty());
        click(R.id.play_button);
        assertTrue(screen() instanceof GameFragment);
    }

    /** The chain whose first word is shown. */
    private List<String> shownChain() {
        for (Chain chain : Realm.getDefaultInstance().where(Chain.class).findAll()) {
            // Compared ignoring case, because the screen shows the words in upper case.
            if (chain.getWord1().equalsIgnoreCase(text(R.id.word1)))
                return chain.getChain();
        }
        throw new AssertionError("No chain starts with " + text(R.id.word1));
    }

    private int shownWords() {
        int shown = 0;
        for (int id : WORDS) {
            // Hidden slots are the words not yet found, so the count is one more than the right
            // taps: 1 at the start and 3 after two right taps.
            if (view(id).getVisibility() == View.VISIBLE)
                shown++;
        }
        return shown;
    }

    private static Set<String> setOf(List<String> words) {
        return new HashSet<>(words);
    }

    private List<String> buttonWords() {
        List<String> words = new ArrayList<>();
        for (int id : BUTTONS)
            words.add(text(id).toLowerCase());
        return words;
    }

    private void tap(String word) {
        // Button labels are lowered before matching. A word that is on no button gives index -1
        // and throws.
        click(BUTTONS[buttonWords().indexOf(word)]);
    }

    private void tapWrong() {
        // With n words shown, the next right word is chain entry n, and any button with a
        // different label is a wrong tap.
        String next = shownChain().get(shownWords());
        for (int id : BUTTONS) {
            if (!text(id).equalsIgnoreCase(next)) {
                click(id);
                return;
            }
        }
        fail("Every button holds the right word");
    }

    private int heartAlpha(int id) {
        return ((ImageView) view(id)).getImageAlpha();
    }

    @Test
    public void rightWordsScoreThenThreeMistakesEndGameAndSubmitHighScore() throws Exception {
        String token = logIn("ann");
        startGame();
        List<String> chain = shownChain();
        assertEquals(1, shownWords());
        // The buttons hold exactly chain entries 1 to 6 in some order, so the check compares sets.
        assertEquals(setOf(chain.subList(1, 7)), setOf(buttonWords()));

        tap(chain.get(1));
        tap(chain.get(2));
        // Each right word scores one point, and the latest word shows in the next slot: entry 2
        // appears in word3.
        assertEquals("2", text(R.id.score_text_view));
        assertEquals(chain.get(2).toUpperCase(), text(R.id.word3));

        tapWrong();
        // A mistake dims the last full heart to alpha 51 and leaves the others at 255, so hearts
        // are lost from heart3 down to heart1.
        assertEquals(51, heartAlpha(R.id.heart3));
        assertEquals(255, heartAlpha(R.id.heart2));
        tapWrong();
        tapWrong();
        assertEquals(51, heartAlpha(R.id.heart1));
        assertEquals(View.VISIBLE, view(R.id.gameover_view).getVisibility());
        assertEquals("2", text(R.id.gameover_score));

        // ann is logged in, so the score is sent to the server, and the label changes once the
        // reply is handled.
        waitFor(() -> text(R.id.gameover_submitted).equals("SUBMITTED"));
        assertEquals(2, AppPrefs.getHighCasualScore(activity));
        // Both the locally stored high score and the server's casual score equal the game's score
        // of 2.
        assertEquals(Integer.valueOf(2), ApiClient.getScoreService().getMyCasualScore(token).execute().body().getScore());
    }

    @Test
    public void finishedChainShowsBannerAndDealsNextChain() {
        startGame();
        List<String> chain = shownChain();
        // Tapping entries 1 to 6 in order finishes the chain for 6 points.
        for (int i = 1; i < 7; i++)
            tap(chain.get(i));
        assertEquals("6", text(R.id.score_text_view));
        assertEquals(View.VISIBLE, view(R.id.chain_completion_view).getVisibility());

        // Moves the main looper 500 ms ahead, so the delayed step that deals the next chain runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> next = shownChain();
        assertNotEquals(chain, next);
        assertEquals(1, shownWords());
        assertEquals(setOf(next.subList(1, 7)), setOf(buttonWords()));

        // The score carries over between chains, so the first right word of the next chain makes
        // 7.
        tap(next.get(1));
        assertEquals("7", text(R.id.score_text_view));
    }

    @Test
    public void gameOverWithoutTokenToasts() {
        startGame();
        tapWrong();
        tapWrong();
        tapWrong();
        // Without a stored token, game over toasts at once and the submitted label stays empty.
        assertEquals("FAILED TO SUBMIT HIGH SCORE (NOT LOGGED IN)", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.gameover_submitted));
    }

    @Test
    public void heartRevivesOnceThenSecondGameOverHidesIt() {
        startGame();
        tapWrong();
        tapWrong();
        tapWrong();
        // Tapping the heart revives the game: the overlay hides, heart1 is full again, and the
        // first entry under the Ads log tag must report an interstitial shown.
        click(R.id.gameover_heartview);

        assertEquals(View.INVISIBLE, view(R.id.gameover_view).getVisibility());
        assertEquals(255, heartAlpha(R.id.heart1));
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Interstitial shown"));

        List<String> chain = shownChain();
        tap(chain.get(1));
        assertEquals("1", text(R.id.score_text_view));
        // After the revive only one heart is left, so one mistake ends the game again, and the
        // heart cannot be used a second time.
        tapWrong();
        assertEquals(View.VISIBLE, view(R.id.gameover_view).getVisibility());
        assertEquals(View.GONE, view(R.id.gameover_heartview).getVisibility());
    }

    @Test
    public void gameOverTapOpensScoreScreenWhoseButtonStartsNewGameAndBackReachesMenu() {
        startGame();
        tap(shownChain().get(1));
        tapWrong();
        tapWrong();
        tapWrong();
        // Tapping the game-over overlay opens the score screen with the final score of 1.
        click(R.id.gameover_view);

        assertTrue(screen() instanceof ScoreFragment);
        assertEquals("1", text(R.id.score_text_view));
        // The score screen's button starts a fresh game at 0. Back from that game skips the score
        // screen and lands on the main menu.
        click(R.id.wc_form_button);
        assertTrue(screen() instanceof GameFragment);
        assertEquals("0", text(R.id.score_text_view));
        assertEquals(1, shownWords());
        activity.onBackPressed();
        assertTrue(screen() instanceof MainMenuFragment);
    }
}
