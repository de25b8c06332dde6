/*
 * Matchmaking screen: on creation it notes the start time, asks the server for a match and fades
 * in three waiting dots. A usable reply is kept in foundMatch, and its chain and filler ids are
 * checked against the local chain store. scheduleStart then waits a random delay, after which
 * startGame saves the match, where OnlineGameFragment.initialize reads it, and shows Screen.QUICK.
 * Each failure path ends in showError, which changes the texts and shows a toast.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.Match;
import com.lanradex.wordschaintwo.model.MatchChain;
import com.lanradex.wordschaintwo.model.response.MatchResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.ChainRepository;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineWaitFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_online_wait, container, false);

        setupViews();

        return rootView;
    }

    View rootView;
    MainActivity mainActivity;
    WCTextView wait1Text;
    WCTextView wait2Text;
    WCTextView wait3Text;
    WCTextView searchingText;
    WCTextView titleView;
    /**
     * System.nanoTime() taken at setup, before the request, so network time counts toward the
     * wait; scheduleStart subtracts it to get the seconds already spent.
     */
    long startNanos;
    Match foundMatch;

    void setupViews() {
        mainActivity = (MainActivity)getActivity();

        // Get views
        titleView = rootView.findViewById(R.id.wc_title_view);
        wait1Text = rootView.findViewById(R.id.wait1);
        wait2Text = rootView.findViewById(R.id.wait2);
        wait3Text = rootView.findViewById(R.id.wait3);
        searchingText = rootView.findViewById(R.id.searching);

        // Grab start time
        startNanos = System.nanoTime();

        // Start HTTP request
        requestMatch();
        animateDots();
    }

    void animateDots() {
        // The dots fade in over 300 ms each, starting 1.0, 1.8 and 2.6 s after setup, and stay
        // visible through setFillAfter.
        wait1Text.startAnimation(createFadeIn(300, 1 * 1000));
        wait2Text.startAnimation(createFadeIn(300, 1800));
        wait3Text.startAnimation(createFadeIn(300, 2600));
    }

    AlphaAnimation createFadeIn(long duration, long startOffset) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f);
        fadeIn.setDuration(duration);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setFillAfter(true);
        return fadeIn;
    }

    void requestMatch() {
        // Get the API token
        String token = AppPrefs.getToken(getContext());
        Call<MatchResponse> call = ApiClient.getMatchService().getMatch(token);
        call.enqueue(new Callback<MatchResponse>() {
            @Override
            public void onResponse(Call<MatchResponse> call, Response<MatchResponse> response) {
                // Fails on an HTTP error, a status other than "ok" or a missing match; the checks
                // short-circuit in that order.
                if (!response.isSuccessful() ||
                        !response.body().getStatus().equals("ok") ||
                        response.body().getMatch() == null) {
                    showError("Failed to get match!");
                    return;
                }
                Logger.debug(new Gson().toJson(response.body().getMatch()));
                foundMatch = response.body().getMatch();

                // Validate that all chain ids exist
                validateChains();
            }

            @Override
            public void onFailure(Call<MatchResponse> call, Throwable t) {
                showError("Failed to get match! Network error");
            }
        });
    }

    void validateChains() {
        // Grab chain ids
        List<Integer> ids = new ArrayList<Integer>();
        // Two ids per chain, so a three-chain match yields six; the check needs every one stored
        // locally.
        for (MatchChain chain : foundMatch.getChains()) {
            ids.add(chain.getChainID());
            ids.add(chain.getFillerChainID());
        }
        if (!ChainRepository.allChainIdsExist(ids)) {
            showError("Error fetching chains!");
            return;
        }

        scheduleStart();
    }

    void scheduleStart() {
        long now = System.nanoTime();
        // Whole seconds spent so far; the base delay below is 6 only for a player who has not
        // waited before.
        long spent = TimeUnit.NANOSECONDS.toSeconds(Math.abs(now - startNanos));

        // Skip the extra delay if the user already waited before
        int baseDelay = (AppPrefs.getOnlineDidWait(getContext()))
            ? 0
            : 6;

        // Compute the minimum delay
        long min = 2 - spent + baseDelay;
        if (min < 0)
            min = 0;

        // Compute the maximum delay
        long max = 8 - spent + baseDelay;

        Random rand = new Random();
        rand.setSeed(now);
        // nextInt's bound is exclusive. On a first wait with 1 s spent, min = 2 − 1 + 6 = 7 and
        // max = 8 − 1 + 6 = 13, so the delay is 7 to 12 s. A returning player with 3 s spent gets
        // min 0 and max 5, so 0 to 4 s. Once max is not above min, the delay is just min, for
        // example 0 after 8 s with no base delay.
        long delay = (max > min) ? min + rand.nextInt((int)(max-min)) : min;

        Logger.debug("Delayed time: " + delay + " base time: " + baseDelay);
        // The delay is in seconds, while postDelayed takes milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        }, delay * 1000);
    }

    void startGame() {
        // The user may have left during the delay; then nothing is saved, and showError does
        // nothing because the activity is gone.
        if (getActivity() != null && getContext() != null &&
                foundMatch != null) {
            // Save the match locally
            AppPrefs.saveOnlineDidWait(getContext(), true);
            // Sets the flag that removes the six-second base delay from later searches, and stores
            // the match for the game screen.
            AppPrefs.saveOnlineMatch(getContext(), foundMatch);

            // The screen change is posted to the UI thread.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showScreen(Screen.QUICK);
                }
            });
        } else {
            showError("Failed to start!");
        }
    }

    void showError(final String msg) {
        // Skipped when the fragment is detached; otherwise the views are updated on the UI thread,
        // because network callbacks call this.
        if (getActivity() != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText("FAILED TO LOAD MATCH");
                    searchingText.setText("RETRY...");
                    wait1Text.setVisibility(View.GONE);
                    wait2Text.setVisibility(View.GONE);
                    wait3Text.setVisibility(View.GONE);
                    UiHelper.showToast(getContext(), msg, false);
                }
            });
        }
    }
}
