/*
 * Shows the player's own rank and score plus a list of top scores, switchable between casual and
 * match modes. initViews wires two toggle buttons and the list, then loadScores starts four
 * independent asynchronous requests: own casual score, own match score, top casual scores and top
 * match scores. Each successful callback stores its result in a field and calls showScores, which
 * redraws from whatever has arrived so far, so arrival order does not matter. The showCasual flag,
 * set by the buttons through setCasual, picks which pair of fields is displayed. Failed requests
 * are logged and shown as error toasts.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.adapter.ScoreAdapter;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.TopScore;
import com.lanradex.wordschaintwo.model.response.ScoreResponse;
import com.lanradex.wordschaintwo.model.response.TopScoresResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.service.ScoreService;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCButton;
import com.lanradex.wordschaintwo.view.WCHighScoreView;
import com.lanradex.wordschaintwo.view.WCTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighScoresFragment extends BaseFragment
{
    MainActivity activity;
    View rootView;
    /**
     * Selects which mode's fields showScores reads; it starts true, matching the single button
     * being marked selected in initViews.
     */
    boolean showCasual = true;
    /**
     * These start as empty responses and empty lists so showScores can run before any request
     * completes; each callback replaces its field wholesale.
     */
    ScoreResponse casualScore = new ScoreResponse();
    ScoreResponse matchScore = new ScoreResponse();
    List<TopScore> casualScores = new ArrayList<>();
    List<TopScore> matchScores = new ArrayList<>();
    WCHighScoreView highScoreView;
    RecyclerView recyclerView;

    private void loadScores()
    {
        // The four requests run in parallel with no ordering between them; the two own-score calls
        // send the stored token, while the top-score calls pass 0 and no token.
        ScoreService scoreService = ApiClient.getScoreService();
        scoreService.getMyCasualScore(AppPrefs.getToken(getContext())).enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response)
            {
                // A result counts only if the HTTP call succeeded and the body's status is "ok";
                // otherwise the previous value stays and an error toast appears.
                if (response.isSuccessful() && response.body().getStatus().equals("ok"))
                {
                    casualScore = response.body();
                    showScores();
                }
                else
                {
                    String err = "Failed to get casual score!";
                    Logger.error(err);
                    showToast(err);
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t)
            {
                String err = "Failed to get casual score! Network error";
                Logger.error(err);
                showToast(err);
            }
        });
        scoreService.getMyMatchScore(AppPrefs.getToken(getContext())).enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response)
            {
                if (response.isSuccessful() && response.body().getStatus().equals("ok"))
                {
                    matchScore = response.body();
                    showScores();
                }
                else
                {
                    String err = "Failed to get match score!";
                    Logger.error(err);
                    showToast(err);
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t)
            {
                String err = "Failed to get match score! Network error";
                Logger.error(err);
                showToast(err);
            }
        });
        scoreService.getTopCasualScores(0).enqueue(new Callback<TopScoresResponse>() {
            @Override
            public void onResponse(Call<TopScoresResponse> call, Response<TopScoresResponse> response)
            {
                if (response.isSuccessful() && response.body().getStatus().equals("ok"))
                {
                    // The casual list comes from getCasualScores, while the match list below comes
                    // from getHighscores.
                    casualScores = response.body().getCasualScores();
                    showScores();
                }
                else
                {
                    String err = "Failed to get top casual scores!";
                    Logger.error(err);
                    showToast(err);
                }
            }

            @Override
            public void onFailure(Call<TopScoresResponse> call, Throwable t)
            {
                String err = "Failed to get top casual scores! Network error";
                Logger.error(err);
                showToast(err);
            }
        });
        scoreService.getTopMatchScores(0).enqueue(new Callback<TopScoresResponse>() {
            @Override
            public void onResponse(Call<TopScoresResponse> call, Response<TopScoresResponse> response)
            {
                if (response.isSuccessful() && response.body().getStatus().equals("ok"))
                {
                    matchScores = response.body().getHighscores();
                    showScores();
                }
                else
                {
                    String err = "Failed to get top match scores!";
                    Logger.error(err);
                    showToast(err);
                }
            }

            @Override
            public void onFailure(Call<TopScoresResponse> call, Throwable t)
            {
                String err = "Failed to get top match scores! Network error";
                Logger.error(err);
                showToast(err);
            }
        });
    }

    private void showScores()
    {
        // Callbacks can arrive after the fragment has left its activity; returning here avoids
        // touching views or prefs without a context.
        if (getActivity() == null || getContext() == null)
            return;

        // The name shown is the first element of the stored credentials, and a null name is shown
        // as blank.
        String username = AppPrefs.getUserPass(getContext())[0];
        if (username == null)
            username = "";

        ScoreResponse scoreResponse = showCasual ? casualScore : matchScore;
        // Rank stays -1 when the rank string is missing or not a number, as it is before the
        // own-score response arrives.
        int rank = -1;
        try
        {
            rank = Integer.parseInt(scoreResponse.getRank());
        }
        catch (Exception e)
        {
            // ignore
        }

        int mode = 2;
        // score takes precedence over wins when both are present, and with neither, -1 is bound.
        // For example, a match response with score null and wins 7 binds 7.
        int score = -1;
        if (scoreResponse.getScore() != null)
        {
            score = scoreResponse.getScore();
        }
        else if (scoreResponse.getWins() != null)
        {
            score = scoreResponse.getWins();
        }

        highScoreView.bind(rank, username, score, mode);

        List<TopScore> topScores = showCasual ? casualScores : matchScores;
        // A fresh adapter is built on every redraw, so toggling modes or a late callback simply
        // replaces the whole list.
        ScoreAdapter topScoreAdapter = new ScoreAdapter(topScores);
        recyclerView.setAdapter(topScoreAdapter);
    }

    private void setCasual(boolean casual)
    {
        // Only the flag changes and no new requests are made; the cached fields are redrawn.
        showCasual = casual;
        showScores();
    }

    private void showToast(String text)
    {
        UiHelper.showErrorToast(getContext(), text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_high_scores, container, false);
        initViews();
        return rootView;
    }

    void initViews()
    {
        activity = (MainActivity) getActivity();

        WCTextView highscoresTv = rootView.findViewById(R.id.highscores_tv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            highscoresTv.setLetterSpacing(0.1F);
        }

        WCButton singleButton = rootView.findViewById(R.id.single_button);
        WCButton onlineButton = rootView.findViewById(R.id.online_button);
        singleButton.setType(WCButton.ButtonType.SINGLE);
        onlineButton.setType(WCButton.ButtonType.NONE);
        // Each button marks itself selected and the other unselected before switching mode.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                singleButton.setType(WCButton.ButtonType.SINGLE);
                onlineButton.setType(WCButton.ButtonType.NONE);
                setCasual(true);
            }
        });
        onlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                singleButton.setType(WCButton.ButtonType.NONE);
                onlineButton.setType(WCButton.ButtonType.ONLINE);
                setCasual(false);
            }
        });

        highScoreView = rootView.findViewById(R.id.my_hs_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // This is called last, after highScoreView and recyclerView are assigned, because every
        // callback calls showScores, which uses both.
        loadScores();
    }
}
