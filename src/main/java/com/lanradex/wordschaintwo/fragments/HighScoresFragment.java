/*
 * Shows a leaderboard of top scores in a single vertical list. onCreateView inflates the layout
 * and calls reload, which binds the RecyclerView and asks the score service for either casual or
 * match scores, depending on isCasual. A reply whose status is "ok" goes to showScores, which
 * installs a new ScoreAdapter. Errors are only logged, so the list stays as it was, which is empty
 * on first load. There is no refresh control here, so scores load once per created view.
 */
package com.lanradex.wordschaintwo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.adapter.ScoreAdapter;
import com.lanradex.wordschaintwo.model.TopScore;
import com.lanradex.wordschaintwo.model.response.TopScoresResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.service.ScoreService;
import com.lanradex.wordschaintwo.util.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighScoresFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Picks both the endpoint and the response field. True uses getTopCasualScores and
     * getCasualScores; false uses getTopMatchScores and getHighscores. Nothing in this class
     * changes it after initialization, so only the casual branch runs here.
     */
    private boolean isCasual = true;

    /**
     * The RecyclerView is bound before the request is queued, so recyclerView is set by the time
     * the callback calls showScores.
     */
    private void reload() {
        initRecyclerView();
        fetchScores();
    }

    private void fetchScores() {
        ScoreService scoreService = ApiClient.getScoreService();
        if (isCasual) {
            // Both branches pass the same argument 0 and differ only in which call is made and
            // which list is read from the body.
            scoreService.getTopCasualScores(0).enqueue(new Callback<TopScoresResponse>() {
                        @Override
                        public void onFailure(Call<TopScoresResponse> call, Throwable t) {
                            Logger.error("Failed to get top scores! - Network failure");
                        }

                        @Override
                        public void onResponse(Call<TopScoresResponse> call, Response<TopScoresResponse> response) {
                            // Success needs a 2xx code and a body whose status equals "ok".
                            // Anything else is only logged.
                            if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                                showScores(response.body().getCasualScores());
                            } else {
                                Logger.error("Failed to get top scores!");
                            }
                        }
                    }
            );
        } else {
            scoreService.getTopMatchScores(0).enqueue(new Callback<TopScoresResponse>() {
                        @Override
                        public void onFailure(Call<TopScoresResponse> call, Throwable t) {
                            Logger.error("Failed to get top scores! - Network failure");
                        }

                        @Override
                        public void onResponse(Call<TopScoresResponse> call, Response<TopScoresResponse> response) {
                            if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                                // The match branch reads getHighscores rather than
                                // getCasualScores, even though both replies are the same response
                                // type.
                                showScores(response.body().getHighscores());
                            } else {
                                Logger.error("Failed to get top scores!");
                            }
                        }
                    }
            );
        }
    }

    private void showScores(List<TopScore> topScores) {
        // topScores must not be null here, because its size is read before the adapter is built.
        Logger.info("Got new scores data! Count: " + topScores.size());
        ScoreAdapter scoreAdapter = new ScoreAdapter(topScores);
        // A new adapter replaces any previous one, and the list shows the scores in the order the
        // server returned them.
        recyclerView.setAdapter(scoreAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hs_list, container, false);
        reload();
        return rootView;
    }

    void initRecyclerView() {
        // Called on each reload, so the view and its layout manager are looked up and set again
        // from rootView.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
}
