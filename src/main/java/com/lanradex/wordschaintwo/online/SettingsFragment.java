/*
 * Settings menu built in initViews. Three buttons go through the host activity to the
 * submit-chain, contact and credits screens. The remove-ads button and the refresh image button
 * share one listener that only shows a "Coming soon!" toast. The money label gets the Luckiest Guy
 * font and is raised above its siblings. The refresh button also has a touch listener that tints
 * its image white and its background warm pink while pressed and clears both on release; it
 * returns false, so the touch still reaches the click listener.
 */
package com.lanradex.wordschaintwo.online;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCButton;
import com.lanradex.wordschaintwo.view.WCButton.ButtonType;

public class SettingsFragment extends BaseFragment {

    View rootView;
    MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        initViews();

        return rootView;
    }

    void initViews(){
        activity = (MainActivity) getActivity();

        WCButton submitButton = rootView.findViewById(R.id.submit_button);
        WCButton contactButton = rootView.findViewById(R.id.contact_button);
        WCButton creditsButton = rootView.findViewById(R.id.credits_button);
        WCButton removeAdsButton = rootView.findViewById(R.id.remove_ads_button);
        TextView moneyTextView = rootView.findViewById(R.id.money_tv);
        ImageButton refreshButton = rootView.findViewById(R.id.refresh_button);

        // Each button's look comes from setType, with the ButtonType matching that button's role.
        submitButton.setType(ButtonType.SETTINGS_SUBMIT_CHAIN);
        contactButton.setType(ButtonType.SETTINGS_CONTACT);
        creditsButton.setType(ButtonType.SETTINGS_CREDITS);
        removeAdsButton.setType(ButtonType.SETTINGS_REMOVE_ADS);

        moneyTextView.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
        // bringToFront changes only the drawing order among siblings. From Lollipop the label is
        // also given an elevation, since setElevation exists only from that API level; it takes
        // pixels, so 10 means 10 px, not dp.
        moneyTextView.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            moneyTextView.setElevation(10);
        }

        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than down and up, such as a move, leaves the current tint
                // unchanged.
                int eventAction = event.getAction();

                // Highlight the image
                Drawable imageDrawable = ((ImageButton)v).getDrawable();
                // The null checks let the listener work whether or not the button has an image and
                // a background.
                if (imageDrawable != null) {
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        // SRC_ATOP paints the white only over the image's opaque pixels, so the
                        // icon keeps its shape.
                        imageDrawable.setColorFilter(UiHelper.getColor(R.color.white, getContext()), PorterDuff.Mode.SRC_ATOP);
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Transparent with SRC_ATOP leaves the pixels unchanged, which removes the
                        // press tint.
                        imageDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                // Highlight the background
                Drawable background = ((ImageButton)v).getBackground();
                if (background != null) {
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        // Same press highlight as the image, in warm pink, applied to the button
                        // background.
                        background.setColorFilter(UiHelper.getColor(R.color.warmpink, getContext()), PorterDuff.Mode.SRC_ATOP);
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs and the click listener set below fires.
                return false;
            }
        });


        //ClickListeners
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.SUBMIT_A_CHAIN);
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.CONTACT);
            }
        });
        creditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.CREDITS);
            }
        });
        // One listener instance serves both placeholder buttons.
        View.OnClickListener soonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showToast(getContext(), "Coming soon!", false);
            }
        };
        removeAdsButton.setOnClickListener(soonListener);
        refreshButton.setOnClickListener(soonListener);

    }


}
