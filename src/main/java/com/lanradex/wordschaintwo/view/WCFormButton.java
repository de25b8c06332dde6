/*
 * Button that uses the app font at 28sp and widens the spacing of the label it has when it is
 * built, via TextStyles.widenLetters.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.lanradex.wordschaintwo.util.TextStyles;

public class WCFormButton extends Button {

    public WCFormButton(Context context) {
        super(context);
        setup(context);
    }

    public WCFormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCFormButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @TargetApi(21)
    public WCFormButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup(context);
    }

    void setup(Context context) {
        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        // Only the text present at construction, such as text from XML attributes, is widened;
        // text set later is shown as given.
        setText(TextStyles.widenLetters(getText(), 0.5f));
    }
}
