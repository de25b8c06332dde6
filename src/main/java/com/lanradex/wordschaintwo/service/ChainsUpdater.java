/*
 * Keeps the local chain store current. loadOfflineChains seeds the store from the bundled
 * chains.json asset when it is empty. refreshDomain, checkChainsUpdate and downloadChains form an
 * asynchronous Retrofit chain in which each step starts the next from its callback. They share
 * ApiClient.baseUrl and the server URL and chain timestamp stored in AppPrefs, so the domain is
 * settled before the chain calls build their services.
 */
package com.lanradex.wordschaintwo.service;

import android.content.Context;

import com.lanradex.wordschaintwo.model.DomainConfig;
import com.lanradex.wordschaintwo.model.response.ChainsAllResponse;
import com.lanradex.wordschaintwo.model.response.ChainsLastModifiedResponse;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChainsUpdater {

    /**
     *  Initial chains for offline mode
     * @param context Application context
     */
    public static void loadOfflineChains(Context context) {
        // Any existing chains skip the asset entirely, so it only fills an empty store.
        if (ChainRepository.countChains() != 0) return;

        try {
            InputStream is = context.getAssets().open("chains.json");

            Gson gson = new Gson();
            InputStreamReader reader = new InputStreamReader(is);
            ChainsAllResponse response;
            try {
                response = gson.fromJson(reader, ChainsAllResponse.class);
            } finally {
                // Closing the reader in finally also closes the asset stream, even when parsing
                // fails.
                reader.close();
            }

            // An empty file, or one without a chains list, becomes an IOException, which the catch
            // below logs the same way as a missing asset.
            if (response == null || response.getChains() == null) {
                throw new IOException("Chains response badly formatted!");
            }
            Logger.info("Loading chains from offline json...");
            ChainRepository.saveChains(response.getChains());

        } catch (IOException ex) {
            Logger.logException(ex, "Failed to load offline chains!");
        }
    }

    public static void refreshDomain(final Context context) {
        String serverUrl = AppPrefs.getServerUrl(context);
        // A previously saved domain replaces the default before the lookup; an empty value keeps
        // baseUrl as it is.
        if(!serverUrl.isEmpty()) {
            ApiClient.baseUrl = serverUrl;
        }

        Call<DomainConfig> call = ApiClient.getFirebaseService().getDomain();

        call.enqueue(new Callback<DomainConfig>() {
            @Override
            public void onResponse(Call<DomainConfig> call, Response<DomainConfig> response) {
                // On an HTTP error the chain check is not started, unlike in the network failure
                // path below.
                if (!response.isSuccessful()) {
                    Logger.error("Failed to update URL from Firebase!");
                } else {
                    URL domainUrl;
                    try {
                        // A malformed domain returns early, leaving baseUrl and the saved URL
                        // untouched and skipping the chain check.
                        domainUrl = new URL(response.body().getDomain());

                    } catch (MalformedURLException ex) {
                        Logger.logException(ex, "Failed to update URL from Firebase!");
                        return;
                    }
                    ApiClient.baseUrl = domainUrl.toString();
                    Logger.info("Updated url: " + ApiClient.baseUrl);
                    // Saved so the next refreshDomain starts from this host; the chain check runs
                    // after baseUrl is set, so it targets the new domain.
                    AppPrefs.saveServerUrl(context, ApiClient.baseUrl);
                    checkChainsUpdate(context);
                }
            }

            @Override
            public void onFailure(Call<DomainConfig> call, Throwable t) {
                Logger.logException(t, "Failed to connect to Firebase!");
                // The chain check still runs, against the saved or default baseUrl set at the top
                // of refreshDomain.
                checkChainsUpdate(context);
            }
        });
    }

    private static void checkChainsUpdate(final Context context) {
        Call<ChainsLastModifiedResponse> call = ApiClient.getChainService().getLastUpdated();
        call.enqueue(new Callback<ChainsLastModifiedResponse>() {
            @Override
            public void onResponse(Call<ChainsLastModifiedResponse> call, Response<ChainsLastModifiedResponse> response) {
                // Besides a 2xx code, the body's status must equal ok.
                if (!response.isSuccessful() || !response.body().getStatus().equals("ok")) {
                    Logger.error("Failed to update chains!");
                    return;
                }
                try {
                    DateFormat timestampFormat = UiHelper.createTimestampFormat();
                    Date last = timestampFormat.parse(response.body().getLastModified());

                    String chainsLastUpdate = AppPrefs.getChainsLastUpdate(context);
                    Date date = new Date(0);
                    // With nothing stored the epoch is used, so any server time after 1970
                    // triggers a download; with a stored 10:00 and a server 11:00 on the same day
                    // the chains download, and with equal times they do not.
                    if (!chainsLastUpdate.isEmpty()) {
                        date = timestampFormat.parse(chainsLastUpdate);
                    }
                    if (date.before(last)) {
                        downloadChains(context);
                    } else {
                        Logger.info("Chains are up to date!");
                    }

                } catch (ParseException e) {
                    // An unparsable timestamp, from the server or from preferences, only prints
                    // the stack trace, and no download happens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChainsLastModifiedResponse> call, Throwable t) {
                Logger.logException(t, t.getMessage());
            }
        });
    }

    private static void downloadChains(final Context context) {
        Call<ChainsAllResponse> call = ApiClient.getChainService().getAll();
        call.enqueue(new Callback<ChainsAllResponse>() {
            @Override
            public void onResponse(Call<ChainsAllResponse> call, Response<ChainsAllResponse> response) {
                if (!response.isSuccessful() || !response.body().getStatus().equals("ok")) {
                    // A failure keeps the existing chains and the stored timestamp.
                    Logger.error(response.message());
                } else {
                    ChainRepository.saveChains(response.body().getChains());
                    // Stamps the device's current time rather than the server's value, so the next
                    // check downloads only when the server reports a change after this moment.
                    AppPrefs.setChainsLastUpdate(context, UiHelper.createTimestampFormat().format(new Date()));
                }
            }

            @Override
            public void onFailure(Call<ChainsAllResponse> call, Throwable t) {
                Logger.error("Failed to connect to server to download chains");
            }
        });
    }
}
