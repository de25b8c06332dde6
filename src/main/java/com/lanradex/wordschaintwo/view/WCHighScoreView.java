/*
 * One row of a high-score list: a rank, a name and a score inflated from a layout, with one of two
 * background styles. setup inflates the row, finds its three labels and binds a placeholder row.
 * bind fills the labels, using -1 for a missing rank or score, and picks the background pair from
 * colorIndex.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanradex.wordschaintwo.R;

public class WCHighScoreView extends RelativeLayout {

    View rootView;
    WCTextView numberView;
    WCTextView primaryView;
    WCTextView secondaryView;

    public WCHighScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public WCHighScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCHighScoreView(Context context) {
        super(context);
        setup(context);
    }

    @TargetApi(21)
    public WCHighScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {

        // With attachToRoot set to true, inflate returns this view, so rootView is the row itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_hs_item, this, true);
        // The layout must hold WCTextView views at these three ids, or the assignments fail when
        // the view is built.
        numberView = rootView.findViewById(R.id.number_text_view);
        primaryView = rootView.findViewById(R.id.primary_text_view);
        // This replaces the centered gravity that WCTextView sets, so the name stays at the
        // layout's default position.
        primaryView.setGravity(Gravity.NO_GRAVITY);
        secondaryView = rootView.findViewById(R.id.secondary_text_view);
        // Placeholder row: no rank, "YOU", "NOT RANKED" and the second background style.
        bind(-1, "YOU", -1, 0);
    }

    /**
     * For example, bind(3, "PLAYER", 120, 1) shows "3", "PLAYER" and "120" on the first style; a
     * rank or score of 0 still shows "0", since only values below 0 count as missing.
     */
    public void bind(int number, String primaryText, int score, int colorIndex) {

        if (number > -1) {
            numberView.setText(String.valueOf(number));
        } else {
            numberView.setText("");
        }
        if (primaryText != null) {
            primaryView.setText(primaryText);
        } else {
            primaryView.setText("");
        }
        if (score > -1) {
            secondaryView.setText(String.valueOf(score));
        } else {
            secondaryView.setText("NOT RANKED");
        }

        // Any colorIndex other than 1, including 0, uses the second background pair.
        if (colorIndex == 1) {
            numberView.setBackgroundResource(R.drawable.hsrankbg1);
            setBackgroundResource(R.drawable.hsbg1);
        } else {
            numberView.setBackgroundResource(R.drawable.hsrankbg2);
            setBackgroundResource(R.drawable.hsbg2);
        }
    }
}
