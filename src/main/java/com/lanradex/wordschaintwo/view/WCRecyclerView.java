/*
 * RecyclerView that turns off the overscroll glow and stretch effect at the ends of a list.
 */
package com.lanradex.wordschaintwo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WCRecyclerView extends RecyclerView {

    public WCRecyclerView(Context context) {
        super(context);
        setup(context);
    }

    public WCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    void setup(Context context) {
        // This runs after the XML attributes are read, so it replaces any overScrollMode set in
        // the layout.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
