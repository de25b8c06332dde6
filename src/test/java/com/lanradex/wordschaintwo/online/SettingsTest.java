/*
 * Clicks through the settings screen and the screens it opens on a launched app. The two form
 * tests use submitExpecting, which counts toasts before each click, so every submission must add
 * exactly one toast with the expected text. They also check that the server records nothing until
 * the form passes all of the app's checks.
 */
package com.lanradex.wordschaintwo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings and the screens it opens: submit a chain, contact, credits. */
public class SettingsTest extends AppTest {

    /**
     * The seven word fields of the chain form, in chain order.
     */
    private static final int[] WORDS = {R.id.word1, R.id.word2, R.id.word3, R.id.word4, R.id.word5,
            R.id.word6, R.id.word7};

    private void openSettings() {
        launch();
        click(R.id.settings_button);
        assertTrue(screen() instanceof SettingsFragment);
    }

    /** Taps the form's button and checks that it showed this toast, and only this one. */
    private void submitExpecting(String toast) {
        // The count is taken before the click, so a toast left over from an earlier step can't
        // satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        click(R.id.wc_form_button);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // A second toast from the same click would fail here.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensItsScreensAndToastsComingSoon() {
        openSettings();
        click(R.id.remove_ads_button);
        assertEquals("COMING SOON!", ShadowToast.getTextOfLatestToast());
        // Refresh also shows a toast, making it the second one shown; its text is not checked.
        click(R.id.refresh_button);
        assertEquals(2, ShadowToast.shownToastCount());

        click(R.id.submit_button);
        assertTrue(screen() instanceof SubmitChainFragment);
        activity.onBackPressed();
        click(R.id.contact_button);
        assertTrue(screen() instanceof ContactFragment);
        activity.onBackPressed();
        click(R.id.credits_button);
        assertTrue(screen() instanceof CreditsFragment);
        assertEquals("v1.54", text(R.id.version_tv));
    }

    @Test
    public void submitChainChecksWordsThenSendsThem() {
        openSettings();
        click(R.id.submit_button);
        List<String> words = Arrays.asList("egg", "shell", "fish", "bowl", "cut", "back", "pack");
        // Only six fields are filled, so the empty seventh field triggers the first check.
        for (int i = 0; i < 6; i++)
            type(WORDS[i], words.get(i));

        submitExpecting("WORDS CAN'T BE EMPTY!");
        type(R.id.word7, "p");
        submitExpecting("WORDS MUST BE AT LEAST 2 LETTERS LONG");
        // "packpackpackpac" has 15 letters, so it fails the rule that a word has fewer than 15.
        type(R.id.word7, "packpackpackpac");
        submitExpecting("WORDS HAVE TO BE LESS THAN 15 CHARACTERS");
        // None of the rejected forms reached the server.
        assertTrue(server.submittedChains.isEmpty());

        type(R.id.word7, "pack");
        submitExpecting("THANK YOU! CHAIN SUBMITTED!");
        assertTrue(screen() instanceof MainMenuFragment);
        // The server received the seven words in field order.
        assertEquals(words, server.submittedChains.get(0));
    }

    @Test
    public void contactChecksFieldsThenSendsForm() {
        openSettings();
        click(R.id.contact_button);

        submitExpecting("YOU NEED TO ENTER A NAME");
        type(R.id.contact_name, "Ida");
        // "ida@" has no domain, so it is rejected as an email.
        type(R.id.contact_email, "ida@");
        submitExpecting("YOU NEED TO ENTER A VALID EMAIL");
        type(R.id.contact_email, "ida@example.org");
        submitExpecting("YOU NEED TO ENTER A MESSAGE");
        assertTrue(server.contactForms.isEmpty());

        type(R.id.contact_message, "More chains, please");
        submitExpecting("MESSAGE SENT, WE WILL RESPOND AS QUICKLY AS POSSIBLE!");
        assertTrue(screen() instanceof MainMenuFragment);
        Map<String, String> form = new HashMap<>();
        form.put("nameField", "Ida");
        form.put("emailField", "ida@example.org");
        form.put("messageArea", "More chains, please");
        // gameType and submit are not typed by the user, yet they are expected in every form sent.
        form.put("gameType", "Words Chain Android");
        form.put("submit", "Send Message");
        assertEquals(form, server.contactForms.get(0));
    }
}
