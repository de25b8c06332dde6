/*
 * Compound view that inflates a layout holding a large number label and a caption label, then lets
 * callers set each one. The sizes are set in code after inflation, so they replace any sizes in
 * the layout.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanradex.wordschaintwo.R;

import java.util.Locale;

public class WCProfileWidgetView extends RelativeLayout {

    private WCGameTextView numberView;
    private WCTextView textView;

    public WCProfileWidgetView(Context context) {
        super(context);
        setup(context);
    }

    public WCProfileWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCProfileWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        // With a non-null root and no attach flag, inflate adds the layout's views to this view.
        LayoutInflater.from(context).inflate(R.layout.view_profile_widget, this);

        numberView = findViewById(R.id.profile_widget_number);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);

        textView = findViewById(R.id.profile_widget_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public void setNumber(int number) {
        // Locale.US gives ASCII digits on any device locale; for example, 1234 becomes "1234" with
        // no grouping separators.
        numberView.setText(String.format(Locale.US, "%d", number));
    }

    /**
     * This is a new method on the layout, not an override of TextView; it only sets the caption
     * label.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
