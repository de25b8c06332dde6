/*
 * Title bar that inflates a layout holding a WCTitleTextView and a WCFormButton. setup finds both
 * views by id. setTitleText passes new text to the title view so it is widened there, and
 * getActionButton hands the button to callers.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanradex.wordschaintwo.R;

public class WCTitleView extends RelativeLayout {

    View rootView;
    WCTitleTextView titleTextView;
    WCFormButton actionButton;

    boolean inverse = false;

    public WCTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public WCTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCTitleView(Context context) {
        super(context);
        setup(context);
    }

    /**
     * Returns the inflated button, so callers can set its text or listeners; it is null only if
     * the layout lacks the id.
     */
    public WCFormButton getActionButton() {
        return actionButton;
    }

    /**
     * Stores the flag and asks for a redraw and a new layout pass.
     */
    public void setInverse(boolean inverse) {
        this.inverse = inverse;
        invalidate();
        requestLayout();
    }

    /**
     * The text is widened by WCTitleTextView.setKernedText; the extra layout request makes this
     * bar remeasure to the new title width.
     */
    public void setTitleText(CharSequence charSequence) {
        titleTextView.setKernedText(charSequence);
        invalidate();
        requestLayout();
    }

    void setup(Context context) {

        // The fields below need these ids to be WCTitleTextView and WCFormButton in the layout, or
        // construction throws.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        // Because the layout is attached to this view, rootView is this view, and the searches
        // cover only this view and its children.
        titleTextView = rootView.findViewById(R.id.title_text_view);
        actionButton = rootView.findViewById(R.id.title_action_button);

    }

}
