/*
 * Passes each of TextView's four constructors through unchanged, so subclasses can be built in
 * code or from layout XML with any style arguments. The four-argument form exists only from API
 * 21, as TargetApi marks, so it must not be called on older devices.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Common base of the game's text views.
 */
public class WCBaseTextView extends TextView {

    public WCBaseTextView(Context context) {
        super(context);
    }

    public WCBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WCBaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public WCBaseTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
