/*
 * Checks a cold start on an empty chain store. Launch alone leaves 14 chains stored and the main
 * menu on top with its buttons; the test then waits until the chain sync has recorded its
 * last-update time.
 */
package com.lanradex.wordschaintwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.online.MainMenuFragment;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launchShowsMainMenu() {
        launch();

        // The store is emptied before each test, so all 14 chains come from launch itself.
        assertEquals(14, ChainRepository.countChains());
        assertTrue(screen() instanceof MainMenuFragment);
        assertEquals("PLAY", text(R.id.play_button));
        assertEquals("ONLINE", text(R.id.multi_button));
        assertTrue(view(R.id.settings_button).isShown());
        assertTrue(view(R.id.highscores_button).isShown());
        // the banner stand-in shows once loaded
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        // the chain sync runs to its end
        waitFor(() -> !AppPrefs.getChainsLastUpdate(activity).isEmpty());
    }
}
