/*
 * TextView with the app font and a transparent background, like WCTextView.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;

public class WCTextViewLeft extends TextView {

    public WCTextViewLeft(Context context) {
        super(context);
        setup(context);
    }

    public WCTextViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCTextViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        // No gravity is set here, unlike in WCTextView, so the text keeps the XML or default
        // alignment.
        setBackgroundColor(UiHelper.getColor(R.color.transparent, context));
    }
}
