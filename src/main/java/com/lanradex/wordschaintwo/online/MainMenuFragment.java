/*
 * Routes taps to the single-player, online, settings and high-score screens through
 * MainActivity.showScreen. The multiplayer button checks for a stored token first and sends the
 * player to registration when none is saved. The two image buttons also share a touch listener
 * that gives press feedback by tinting their icons.
 */
package com.lanradex.wordschaintwo.online;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.service.UserService;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.view.WCButton;

public class MainMenuFragment extends BaseFragment
{
    MainActivity activity;
    View rootView;
    UserService userService;
    boolean enabled = false;

    public void openOnlineOrLogin()
    {
        // Any non-empty stored token is treated as logged in; there is no server check here, so
        // the online screen opens on the token's presence alone.
        if (!AppPrefs.getToken(getContext()).isEmpty())
            activity.showScreen(Screen.ONLINE_MAIN);
        else
            activity.showScreen(Screen.REGISTRATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initViews();
        return rootView;
    }

    void initViews()
    {
        activity = (MainActivity)getActivity();
        userService = ApiClient.getUserService();

        WCButton play = rootView.findViewById(R.id.play_button);
        WCButton multi = rootView.findViewById(R.id.multi_button);
        // Only the multiplayer button gets a non-default style type.
        multi.setType(WCButton.ButtonType.TYPE2);
        ImageButton settings = rootView.findViewById(R.id.settings_button);
        ImageButton highscores = rootView.findViewById(R.id.highscores_button);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.SINGLE_PLAYER);
            }
        });

        multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOnlineOrLogin();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.SETTINGS);
            }
        });

        highscores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.HIGH_SCORES);
            }
        });

        // Shared by the two image buttons. It tints the icon gray on press and clears the tint on
        // release or cancel.
        View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                ImageButton imgButton = (ImageButton) v;
                Drawable drawable = imgButton.getDrawable();
                // Buttons without a drawable are skipped, and other actions such as a move leave
                // the current tint as it is.
                if (drawable != null)
                {
                    if (action == MotionEvent.ACTION_DOWN)
                    {
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                    }
                    else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    {
                        // A transparent color with SRC_ATOP draws nothing over the icon, which
                        // restores its normal look.
                        drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                    }
                }
                // Returning false leaves the event unconsumed, so the click listeners set above
                // still fire.
                return false;
            }
        };
        // One listener instance serves both buttons because it reads the touched view from its
        // argument.
        settings.setOnTouchListener(imageTouchListener);
        highscores.setOnTouchListener(imageTouchListener);
    }
}
