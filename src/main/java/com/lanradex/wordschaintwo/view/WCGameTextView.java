/*
 * Text view built on WCBaseTextView that always uses the app font, centers text horizontally and
 * sets the size to 23sp. Each constructor calls setup after the superclass constructor has run.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.lanradex.wordschaintwo.util.TextStyles;

public class WCGameTextView extends WCBaseTextView {


    public WCGameTextView(Context context) {
        super(context);
        setup(context);
    }

    public WCGameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCGameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @TargetApi(21)
    public WCGameTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup(context);
    }

    /**
     * These run after the superclass constructor has read the XML attributes, so they replace any
     * typeface, gravity or text size given in the layout.
     */
    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    }
}
