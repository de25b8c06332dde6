/*
 * Replaces Toast.makeText in tests: the toast is made as ShadowToast makes it, then given a
 * LinearLayout that holds a TextView with the same text, so code that reads a text toast's view
 * finds one.
 */
package com.lanradex.wordschaintwo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A text toast keeps its view, as the platform gives it to apps that target SDK 29 or lower. */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The wrapping layout is what becomes the toast's view; the TextView inside it carries the
        // text.
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
