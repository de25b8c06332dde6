/*
 * Title text view that widens the spacing of its text and applies a fixed title style: white,
 * 40sp, the app font and a shadow cast downward. setup widens the text from XML first and then
 * applies the style. Callers can switch to a smaller shadow, or set new text through setKernedText
 * so it gets the same widening.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;

public class WCTitleTextView extends TextView {

    public WCTitleTextView(Context context) {
        super(context);
        setup(context);
    }

    public WCTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Converts dp to pixels and truncates the fraction; for example, 8dp at density 2.625 gives
     * 21.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * The shadow has a blur radius of 1 and is offset 8dp downward with no sideways offset.
     */
    public void applyTitleStyle() {
        setTextColor(UiHelper.getColor(R.color.white, getContext()));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
        setShadowLayer(1, 0, dpToPx(8), UiHelper.getColor(R.color.shadow, getContext()));
    }

    /**
     * Replaces only the shadow with a 4dp offset; the color, size and font are kept.
     */
    public void applySmallShadow() {
        setShadowLayer(1, 0, dpToPx(4), UiHelper.getColor(R.color.shadow, getContext()));
    }

    /**
     * Widened text changes the view's width, so the view is redrawn and measured again.
     */
    public void setKernedText(CharSequence text) {
        setText(TextStyles.widenLetters(text, 0.5f));
        invalidate();
        requestLayout();
    }

    /**
     * The text from XML is widened before the style is applied; plain setText later skips the
     * widening.
     */
    void setup(Context context) {
        setKernedText(getText());
        applyTitleStyle();
    }
}
