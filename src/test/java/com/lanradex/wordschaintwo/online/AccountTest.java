/*
 * Drives registration, login, online main and the profile through the UI against GameServer. Each
 * test sets up its state with direct service calls or logIn before launch, then taps through the
 * screens and waits for toasts or screen changes, because replies arrive on the main looper.
 * assertLoggedOut checks that logout clears the token, the stored name and password, the casual
 * high score and the online wait flag. storeScoreAndWait sets the last two beforehand, so their
 * reset can be seen.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.model.request.LoginRequest;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Registration, login, online main and profile. */
public class AccountTest extends AppTest {

    /**
     * Waits instead of checking once, because a toast for a server reply shows only after that
     * reply is handled. A toast with the same text left from an earlier step would also satisfy
     * the wait.
     */
    private void assertToast(String message) {
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertLoggedOut() {
        assertTrue(screen() instanceof MainMenuFragment);
        assertEquals("", AppPrefs.getToken(activity));
        assertArrayEquals(new String[]{"", ""}, AppPrefs.getUserPass(activity));
        assertEquals(0, AppPrefs.getHighCasualScore(activity));
        assertFalse(AppPrefs.getOnlineDidWait(activity));
    }

    private void storeScoreAndWait() {
        // Non-default values, so a reset is visible: 9 and true must become 0 and false.
        AppPrefs.updateHighCasualScore(getApplication(), 9);
        AppPrefs.saveOnlineDidWait(getApplication(), true);
    }

    @Test
    public void registrationChecksFieldsInOrderThenLogsInToOnlineMain() {
        launch();
        click(R.id.multi_button);
        assertTrue(screen() instanceof RegistrationFragment);

        // Each click comes after one more field is filled, so each toast shows that the checks
        // before it passed.
        click(R.id.wc_form_button);
        assertToast("ERROR: USERNAME CAN'T BE EMPTY!");
        type(R.id.registration_username, "zoe");
        click(R.id.wc_form_button);
        assertToast("ERROR: PASSWORD CAN'T BE EMPTY!");
        type(R.id.registration_password, "pw1");
        type(R.id.registration_retype_password, "pw2");
        click(R.id.wc_form_button);
        assertToast("ERROR: PASSWORDS MUST MATCH!");

        type(R.id.registration_retype_password, "pw1");
        click(R.id.wc_form_button);
        // Registration goes through the server, so the test waits for the screen change instead of
        // asserting it right after the click.
        waitFor(() -> screen() instanceof OnlineMainFragment);
        assertFalse(AppPrefs.getToken(activity).isEmpty());
        // The name is kept, the password is not
        assertArrayEquals(new String[]{"zoe", ""}, AppPrefs.getUserPass(activity));
    }

    @Test
    public void registrationWithTakenNameToasts() throws IOException {
        // The account is created as "Zoe" while the form types "zoe", so the test passes only if
        // the server treats the two names as the same.
        ApiClient.getUserService().createUser(new LoginRequest("Zoe", "other")).execute();
        launch();
        click(R.id.multi_button);
        type(R.id.registration_username, "zoe");
        type(R.id.registration_password, "pw");
        type(R.id.registration_retype_password, "pw");
        click(R.id.wc_form_button);

        assertToast("ERROR: FAILED TO REGISTER - THE USERNAME MAY BE TAKEN ALREADY");
        assertTrue(screen() instanceof RegistrationFragment);
        assertEquals("", AppPrefs.getToken(activity));
    }

    @Test
    public void loginRefusesEmptyFieldAndBadPasswordThenOpensOnlineMain() throws IOException {
        ApiClient.getUserService().createUser(new LoginRequest("max", "right")).execute();
        launch();
        click(R.id.multi_button);
        // The login screen uses the same field and button ids as the registration form.
        click(R.id.login_button);
        assertTrue(screen() instanceof LoginFragment);

        type(R.id.registration_username, "max");
        click(R.id.wc_form_button);
        assertToast("ERROR: PASSWORD CAN'T BE EMPTY!");
        type(R.id.registration_password, "wrong");
        click(R.id.wc_form_button);
        // A wrong password fails at the server, and no token is kept.
        assertToast("ERROR: LOGIN FAILED!");
        assertEquals("", AppPrefs.getToken(activity));

        type(R.id.registration_password, "right");
        click(R.id.wc_form_button);
        waitFor(() -> screen() instanceof OnlineMainFragment);
        assertFalse(AppPrefs.getToken(activity).isEmpty());
        // As with registration, the name is kept after login and the password is not.
        assertArrayEquals(new String[]{"max", ""}, AppPrefs.getUserPass(activity));
    }

    @Test
    public void onlineMainOpensMatchmakingAndLogsOut() throws IOException {
        // Logging in before launch makes the online button open online main instead of
        // registration.
        logIn("amy");
        storeScoreAndWait();
        launch();
        click(R.id.multi_button);
        assertTrue(screen() instanceof OnlineMainFragment);
        click(R.id.online_play_button);
        assertTrue(screen() instanceof OnlineWaitFragment);
        // Back leaves matchmaking and returns to online main, where the logout button is.
        activity.onBackPressed();

        click(R.id.logout_button);
        assertLoggedOut();
    }

    /**
     * Reads one text view inside one of the profile's four stat widgets.
     */
    private String widget(int widgetId, int textId) {
        return ((TextView) view(widgetId).findViewById(textId)).getText().toString();
    }

    @Test
    public void profileShowsServerStatsAndLogsOut() throws IOException {
        String token = logIn("bob");
        // Posts one won match for bob before launch, so the numbers on the profile come from the
        // server's stats for these games.
        MatchTest.postWin(token, MatchTest.game(1, "100,200,300,400,500,600", "50"),
                MatchTest.game(3, "100,200", ""), MatchTest.game(5, "", ""));
        storeScoreAndWait();

        launch();
        click(R.id.multi_button);
        click(R.id.profile_button);
        assertTrue(screen() instanceof ProfileFragment);
        // The test waits only for the name and then reads the widgets right away, so it relies on
        // both being filled by the same update.
        waitFor(() -> text(R.id.profile_name).equals("bob"));
        assertEquals("1", widget(R.id.widget1, R.id.profile_widget_number));
        assertEquals("WINS", widget(R.id.widget1, R.id.profile_widget_text));
        assertEquals("0", widget(R.id.widget2, R.id.profile_widget_number));
        assertEquals("LOSSES", widget(R.id.widget2, R.id.profile_widget_text));
        assertEquals("8", widget(R.id.widget3, R.id.profile_widget_number));
        assertEquals("WORDS", widget(R.id.widget3, R.id.profile_widget_text));
        assertEquals("1", widget(R.id.widget4, R.id.profile_widget_number));
        assertEquals("CHAINS", widget(R.id.widget4, R.id.profile_widget_text));

        // On the profile, the title bar's action button logs out.
        click(R.id.title_action_button);
        assertLoggedOut();
    }
}
