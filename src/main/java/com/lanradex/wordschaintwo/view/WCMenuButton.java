/*
 * Button that draws only its text: the app font at 25sp, centered, on a transparent background,
 * with the text shown in its own case.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;

public class WCMenuButton extends Button {

    public WCMenuButton(Context context) {
        super(context);
        setup(context);
    }

    public WCMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCMenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        // A transparent color replaces the default button background drawable.
        setBackgroundColor(UiHelper.getColor(R.color.transparent, context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        setGravity(Gravity.CENTER);
        // Both calls stop the button style from changing the text to upper case, so the label is
        // shown exactly as given.
        setAllCaps(false);
        setTransformationMethod(null);
    }
}
