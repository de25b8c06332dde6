/*
 * EditText with the app font and a single input line, whose background and padding come from a
 * small set of field kinds. Each constructor runs setup. setType sets the background and then the
 * padding, converting dp to pixels for the current screen density.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;

public class WCEditText extends EditText {

    /**
     * Each kind maps to one background drawable; NONE maps to 0, which removes the background.
     */
    public enum EditTextType {

        TYPE1(R.drawable.text1),
        TYPE2(R.drawable.text2),
        BIG(R.drawable.textbig),
        NONE(0);
 private int backgroundRes;

        EditTextType(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    public WCEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public WCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCEditText(Context context) {
        super(context);
        setup(context);
    }

    public WCEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * Converts dp to pixels and truncates; for example, 15dp at density 2.625 is 39.375, which
     * becomes 39.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * The padding is set after the background because setting a background can replace the padding
     * with the drawable's own padding.
     */
    public void setType(EditTextType editTextType) {
        setBackgroundResource(editTextType.backgroundRes);

        int verticalPadding = dpToPx(15);
        int horizontalPadding = dpToPx(30);

        // BIG uses 40dp at the top and bottom, the other kinds use 15dp; every kind gets 30dp on
        // the left and right.
        if (editTextType == EditTextType.BIG) {
            setPadding(horizontalPadding, dpToPx(40), horizontalPadding, dpToPx(40));
        } else {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    /**
     * No kind is applied here, so the field keeps its XML or theme background until setType is
     * called.
     */
    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        setSingleLine(true);
    }

}
