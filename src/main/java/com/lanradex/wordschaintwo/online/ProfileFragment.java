/*
 * Shows the signed-in player's profile. onCreateView inflates the layout, and initViews sets up
 * the title bar's logout button and four stat widgets, then starts an asynchronous stats request
 * that sends the stored token. On an ok reply the callback fills in the name and the four widgets
 * with wins, losses, words and chains. Any other outcome is only logged, so the widgets keep
 * whatever the layout gives them. Logout wipes the stored login state and returns to the main menu
 * through the host activity captured in initViews.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.Stats;
import com.lanradex.wordschaintwo.model.response.StatsResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.view.WCFormButton;
import com.lanradex.wordschaintwo.view.WCProfileWidgetView;
import com.lanradex.wordschaintwo.view.WCTextView;
import com.lanradex.wordschaintwo.view.WCTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    private View rootView;
    /**
     * Cast once in initViews; logout depends on it, so initViews must have run before the button
     * can be tapped.
     */
    private MainActivity activity;
    private WCTextView nameTextView;
    private WCProfileWidgetView firstWidget, secondWidget, thirdWidget, fourthWidget;

    private void initViews(){
        activity = (MainActivity) getActivity();

        WCTitleView titleView = rootView.findViewById(R.id.wc_title_view);
        titleView.setInverse(true);
        titleView.setTitleText("Profile");
        WCFormButton actionButton = titleView.getActionButton();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("logout");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        nameTextView = rootView.findViewById(R.id.profile_name);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        firstWidget = rootView.findViewById(R.id.widget1);
        secondWidget = rootView.findViewById(R.id.widget2);
        thirdWidget = rootView.findViewById(R.id.widget3);
        fourthWidget = rootView.findViewById(R.id.widget4);

        // Must come after the widget lookups above, because the response callback writes into
        // those fields.
        loadStats();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews();

        return rootView;
    }

    private void loadStats(){
        ApiClient.getUserService().myStats(AppPrefs.getToken(getContext())).enqueue(new Callback<StatsResponse>() {
            @Override
            public void onResponse(Call<StatsResponse> call, Response<StatsResponse> response) {
                // With the short-circuit ||, body() is read only for a successful HTTP status; a
                // reply whose status text isn't "ok" counts as a failure too.
                if(!response.isSuccessful() || !response.body().getStatus().equals("ok")){
                    Logger.error("Failed to get my stats!");
                } else {
                    // The stats come from the response's user object.
                    Stats stats = response.body().getUser();
                    nameTextView.setText(stats.getUsername());
                    firstWidget.setNumber(stats.getWins());
                    firstWidget.setText("WINS");
                    secondWidget.setNumber(stats.getLosses());
                    secondWidget.setText("LOSSES");
                    thirdWidget.setNumber(stats.getWords());
                    thirdWidget.setText("WORDS");
                    fourthWidget.setNumber(stats.getChains());
                    fourthWidget.setText("CHAINS");
                }
            }

            @Override
            public void onFailure(Call<StatsResponse> call, Throwable t) {
                // Network failures are logged only; the player sees no message.
                Logger.logException(t, "Failed to get my stats! Network error");
            }
        });
    }

    /**
     * Overwrites the stored credentials and token with empty strings, resets the casual high
     * score to 0 and clears the waited flag, as online main's logout does, then goes to the main
     * menu.
     */
    void logout() {
        AppPrefs.saveUserPass(getContext(), "", "");
        AppPrefs.setToken(getContext(), "");
        AppPrefs.setHighCasualScore(getContext(), 0);
        AppPrefs.saveOnlineDidWait(getContext(), false);
        activity.showScreen(Screen.MAIN_MENU);
    }

}
