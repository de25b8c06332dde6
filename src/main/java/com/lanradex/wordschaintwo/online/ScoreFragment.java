/*
 * Game-over screen for a casual round. It shows the last casual score, read from local
 * preferences, in large text, along with a button that starts a fresh single-player screen. It
 * also sends an asynchronous request, with the stored token, for the player's server-side casual
 * ranking. The result is only written to the log as rank/number of users, and the screen does not
 * change because of it.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.response.ScoreResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCFormButton;
import com.lanradex.wordschaintwo.view.WCTitleTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreFragment extends BaseFragment {

    View rootView;
    MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_score, container, false);
        initViews();

        return rootView;
    }

    void initViews(){
        activity = (MainActivity) getActivity();

        rootView.setBackgroundColor(UiHelper.getColor(R.color.primary, getContext()));

        WCTitleTextView gameOverTv = rootView.findViewById(R.id.game_over_text_view);
        gameOverTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        gameOverTv.setText("GAME OVER");

        WCTitleTextView scoreTextView = rootView.findViewById(R.id.score_text_view);
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 200);
        // Concatenating with an empty string turns the stored score into text, so 42 is shown as
        // "42"; this is the locally saved value, not the server's.
        scoreTextView.setText(AppPrefs.getLastCasualScore(getContext()) + "");

        WCTitleTextView scoreSubtitleTextView = rootView.findViewById(R.id.score_subtitle_text_view);
        scoreSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        scoreSubtitleTextView.setText("SCORE");

        WCFormButton formButton = rootView.findViewById(R.id.wc_form_button);
        formButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        formButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-again goes straight to a new single-player screen, using TOP_ONLY as the
                // back-stack mode.
                activity.showScreen(Screen.SINGLE_PLAYER, MainActivity.BackStackMode.TOP_ONLY);
            }
        });


        // fetch the server-side high score ranking
        ApiClient.getScoreService().getMyCasualScore(AppPrefs.getToken(getContext())).enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                // With the short-circuit &&, body() is read only when the HTTP status is
                // successful.
                if(response.isSuccessful() && response.body().getStatus().equals("ok")){
                    // For example, rank 3 among 120 users logs "3/120".
                    Logger.info("Server high score ranking: " + response.body().getRank() + "/" + response.body().getNumberOfUsers());
                }else{
                    Logger.error("Failed to get high score!");
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t) {
                // Network failures and bad replies log the same message.
                Logger.error("Failed to get high score!");
            }
        });
    }

}
