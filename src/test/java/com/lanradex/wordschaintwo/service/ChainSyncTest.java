/*
 * Checks how the app finds its server and refreshes its stored chains at launch. Before each test,
 * the server is given a one-chain set unlike the bundled chains. A second server is also started
 * and stopped at once, to get a URL that nothing answers. Each test expects the app to reach the
 * running server anyway and end with only that one chain stored.
 */
package com.lanradex.wordschaintwo.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.lanradex.wordschaintwo.AppTest;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;
import com.lanradex.wordschaintwo.util.UiHelper;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import io.realm.Realm;
import standin.GameServer;

public class ChainSyncTest extends AppTest {

    private String unreachable;

    @Before
    public void serveOtherChains() throws IOException {
        // The set holds only id 1, so a store holding exactly this chain shows the server's set
        // replaced the earlier ones.
        server.setChains(JsonParser.parseString("[{\"id\": 1, \"word1\": \"bed\", \"word2\": \"room\", \"word3\": \"mate\","
                + " \"word4\": \"ship\", \"word5\": \"yard\", \"word6\": \"stick\", \"word7\": \"ball\"}]").getAsJsonArray());
        // This server is stopped at once, so its URL refuses connections.
        GameServer stopped = new GameServer();
        stopped.stop();
        unreachable = stopped.url();
    }

    private void assertServerChainsStored() {
        waitFor(() -> !AppPrefs.getChainsLastUpdate(activity).isEmpty());
        assertEquals(1, ChainRepository.countChains());
        assertEquals(Arrays.asList("bed", "room", "mate", "ship", "yard", "stick", "ball"),
                ChainRepository.getChainById(Realm.getDefaultInstance(), 1).getChain());
    }

    @Test
    public void lookupSetsAndSavesServerUrlThenNewerChainsReplaceStore() {
        // There is no saved URL and baseUrl is unreachable. The chains can therefore only arrive
        // through the domain lookup, which must then set and save the server's URL.
        AppPrefs.saveServerUrl(getApplication(), "");
        ApiClient.baseUrl = unreachable;

        launch();

        assertServerChainsStored();
        assertEquals(server.url(), ApiClient.baseUrl);
        assertEquals(server.url(), AppPrefs.getServerUrl(activity));
    }

    @Test
    public void failedLookupKeepsSavedUrlForChainCheck() {
        // Both the lookup and baseUrl fail, so the saved server URL is all that leads the app to
        // the chains.
        ApiClient.firebaseUrl = unreachable;
        ApiClient.baseUrl = unreachable;

        launch();

        assertServerChainsStored();
        assertEquals(server.url(), ApiClient.baseUrl);
    }

    @Test
    public void chainsChangedSinceLastDownloadAreFetchedOutsideUtc() {
        TimeZone zone = TimeZone.getDefault();
        // Five hours from UTC is more than the one-hour gap. The chains are therefore fetched only
        // if the two timestamps are compared in the same zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            // The last download, an hour before the server's chains changed
            AppPrefs.setChainsLastUpdate(getApplication(),
                    UiHelper.createTimestampFormat().format(new Date(System.currentTimeMillis() - 3600000)));

            launch();

            waitFor(() -> ChainRepository.countChains() == 1);
        } finally {
            // The default zone is restored even when the wait fails, so later tests run in their
            // usual zone.
            TimeZone.setDefault(zone);
        }
    }
}
