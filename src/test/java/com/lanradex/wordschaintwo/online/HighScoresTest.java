/*
 * Checks the high-score screen against scores the test server holds. Casual scores and a match win
 * are posted through ApiClient before the app is launched. The screen's own-rank row and top list
 * are then read back as "rank name score" strings, first in single mode and then in online mode. A
 * second test stops the server so that every score request fails.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.model.request.ScoreRequest;
import com.lanradex.wordschaintwo.service.ApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The high-score screen. */
public class HighScoresTest extends AppTest {

    /**
     * execute() runs the call on the calling thread, so the score is stored before the test
     * launches the app.
     */
    static void submitCasual(String token, int score) throws IOException {
        ScoreRequest request = new ScoreRequest();
        request.setScore(score);
        ApiClient.getScoreService().submitCasualScore(token, request).execute();
    }

    /** Rank, name and score of a high-score row. */
    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.number_text_view)).getText() + " "
                + ((TextView) row.findViewById(R.id.primary_text_view)).getText() + " "
                + ((TextView) row.findViewById(R.id.secondary_text_view)).getText();
    }

    /** The top list's rows, each as rank, name and score. */
    static List<String> scoreRows(View list) {
        List<String> texts = new ArrayList<>();
        for (View item : rows(list))
            texts.add(row(item));
        return texts;
    }

    @Test
    public void showsOwnRowAndTopListForSingleThenOnline() throws IOException {
        submitCasual(logIn("cat"), 30);
        String token = logIn("dan");
        submitCasual(token, 50);
        MatchTest.postWin(token);

        launch();
        click(R.id.highscores_button);
        assertTrue(screen() instanceof HighScoresFragment);
        // dan ranks first in single mode because his 50 beats cat's 30.
        waitFor(() -> row(view(R.id.my_hs_view)).equals("1 dan 50"));
        waitFor(() -> scoreRows(view(R.id.recycler_view)).size() == 2);
        assertEquals("[1 dan 50, 2 cat 30]", scoreRows(view(R.id.recycler_view)).toString());

        click(R.id.online_button);
        // Online mode ranks by match wins. dan's one posted win reads "1 dan 1", and cat, who
        // posted no match, is left out of the list.
        waitFor(() -> row(view(R.id.my_hs_view)).equals("1 dan 1"));
        waitFor(() -> scoreRows(view(R.id.recycler_view)).toString().equals("[1 dan 1]"));
        click(R.id.single_button);
        // This is asserted without waiting, so the single-mode row must be back on screen as soon
        // as the button is clicked.
        assertEquals("1 dan 50", row(view(R.id.my_hs_view)));
    }

    @Test
    public void eachFailedRequestToasts() {
        launch();
        // The server is stopped after launch, so every request the high-score screen sends fails
        // with a network error.
        server.stop();
        click(R.id.highscores_button);

        // The screen sends four separate requests: own casual score, own match score, top casual
        // list and top match list. That gives exactly four toasts.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.showedToast("ERROR: FAILED TO GET CASUAL SCORE! NETWORK ERROR"));
        assertTrue(ShadowToast.showedToast("ERROR: FAILED TO GET MATCH SCORE! NETWORK ERROR"));
        assertTrue(ShadowToast.showedToast("ERROR: FAILED TO GET TOP CASUAL SCORES! NETWORK ERROR"));
        assertTrue(ShadowToast.showedToast("ERROR: FAILED TO GET TOP MATCH SCORES! NETWORK ERROR"));
    }
}
