/*
 * TextView that uses the app font, has a transparent background and centers its text in both
 * directions. Each constructor runs setup after the superclass has read its attributes.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;

public class WCTextView extends TextView {

    public WCTextView(Context context) {
        super(context);
        setup(context);
    }

    public WCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        // Setting these after the attributes are read replaces any background or gravity given in
        // XML.
        setBackgroundColor(UiHelper.getColor(R.color.transparent, context));
        setGravity(Gravity.CENTER);
    }
}
