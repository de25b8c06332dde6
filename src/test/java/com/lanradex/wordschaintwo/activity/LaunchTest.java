package com.lanradex.wordschaintwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.ChainRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsMainMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();

        assertEquals(14, ChainRepository.countChains());
        assertEquals("PLAY", ((Button) activity.findViewById(R.id.play_button)).getText().toString());
        assertTrue(activity.findViewById(R.id.multi_button).isShown());
        assertTrue(activity.findViewById(R.id.settings_button).isShown());
        assertTrue(activity.findViewById(R.id.highscores_button).isShown());
        // the banner stand-in shows once loaded
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }
}
