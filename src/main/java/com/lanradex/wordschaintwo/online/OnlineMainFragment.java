/*
 * Wires the online menu's buttons once the layout is inflated, and each navigation button forwards
 * to MainActivity.showScreen with a Screen value. setupViews must run after rootView is set,
 * because every view lookup goes through it.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.view.WCButton;

/**
 * Online menu. Play opens the matchmaking screen, friends and profile their screens; logout
 * clears the stored account data.
 */
public class OnlineMainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_online_main, container, false);

        setupViews();

        return rootView;
    }

    View rootView;
    MainActivity mainActivity;
    private boolean isLoading = false;

    void setupViews() {
        // Assumes the host activity is MainActivity; the cast fails otherwise.
        mainActivity = (MainActivity)getActivity();

        // Start gameplay button
        WCButton playButton = rootView.findViewById(R.id.online_play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showScreen(Screen.ONLINE_WAIT);
            }
        });

        WCButton friendsButton = rootView.findViewById(R.id.friends_button);
        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showScreen(Screen.FRIENDS);
            }
        });

        WCButton profileButton = rootView.findViewById(R.id.profile_button);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showScreen(Screen.PROFILE);
            }
        });

        // Logout button
        WCButton logoutButton = rootView.findViewById(R.id.logout_button);
        // Only the logout button is given an explicit style here.
        logoutButton.setType(WCButton.ButtonType.TYPE2);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    void logout() {
        // Reset user info, back to the main menu
        AppPrefs.setHighCasualScore(getContext(), 0);
        // Blanks the stored name, password and token.
        AppPrefs.saveUserPass(getContext(), "", "");
        AppPrefs.setToken(getContext(), "");
        // Clearing the did-wait flag brings back the six-second base delay that
        // OnlineWaitFragment.scheduleStart adds for a player who has not waited before.
        AppPrefs.saveOnlineDidWait(getContext(), false);

        mainActivity.showScreen(Screen.MAIN_MENU);
    }
}
