/*
 * Shared text and touch styling: a process-wide cache that loads each bundled font from assets
 * once, a helper that spreads letters apart with scaled non-breaking spaces, and two touch
 * listeners that tint a view's background while it is pressed. The font cache is public and
 * static, and UiHelper.showToast uses it too.
 */
package com.lanradex.wordschaintwo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanradex.wordschaintwo.R;

import java.util.HashMap;
import java.util.Map;

public class TextStyles {
    /**
     * Keyed by font file name, so each asset is read once per process.
     */
    public static Map<String, Typeface> typefaces = new HashMap<>();

    public enum FontFile {
        LUCKIESTGUY("LuckiestGuy.ttf");

        private String fileName;

        FontFile(String fileName){
            this.fileName = fileName;
        }

        public String toString() {
            return fileName;
        }
    }

    /**
     * The first call for a font builds it from assets under fonts/ and caches it; later calls
     * return the same Typeface instance.
     */
    public static Typeface loadTypeface(FontFile fontFile, Context context) {
        String fontName = fontFile.toString();
        Typeface tf;

        if (typefaces.containsKey(fontName)) {
            tf = typefaces.get(fontName);
        }
        else {
            Log.d("Style", "Creating font type " + fontFile.name());
            String fontPath = "fonts/" + fontName;
            tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaces.put(fontName, tf);
        }

        return tf;
    }

    public static Spannable widenLetters(CharSequence text, float widthIncreasePercent) {
        if (text == null) {
            return null;
        }

        if (text.length() < 2) {
            return text instanceof Spannable ? (Spannable)text : new SpannableString(text);
        }

        // A SpannableStringBuilder passed in is changed in place and returned, so the caller's own
        // text gains the spaces; any other text is copied first.
        SpannableStringBuilder builder = (text instanceof SpannableStringBuilder) ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);

        // Working backwards keeps the earlier indices valid. For ABC, i=2 inserts at index 2, then
        // i=1 inserts at index 1, and that insert shifts the first span from index 2 to index 3.
        for(int i = text.length() - 1; i >= 1; i--) {
            builder.insert(i, "\u00A0"); // add a non breaking space before each letter

            // ScaleXSpan takes a width multiplier, so 2.0 draws each inserted space twice as wide.
            builder.setSpan(
                    new ScaleXSpan(widthIncreasePercent), // scales the space between letters
                    i,
                    i + 1, // span covers only the inserted space
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // span does not grow with text inserted at its ends
            );
        }

        return builder;
    }

    public static View.OnTouchListener highlightTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only ACTION_DOWN counts as pressed; any other action, including a move, clears
                // the tint.
                boolean hoveredOver = action == MotionEvent.ACTION_DOWN;
                Drawable background = v.getBackground();
                if (background != null) {
                    if (hoveredOver) {
                        // SRC_ATOP paints white only over the drawable's opaque pixels, so its
                        // shape is kept.
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        background.setColorFilter(null);
                    }
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        };
    }

    public static View.OnTouchListener seafoamHighlightListener() {
        return new View.OnTouchListener() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                boolean hoveredOver = action == MotionEvent.ACTION_DOWN;
                Drawable background = v.getBackground();
                if (background != null) {
                    if (hoveredOver) {
                        // This follows the same flow as highlightTouchListener, but the tint
                        // colour is read from resources on every press.
                        int seafoamblue = UiHelper.getColor(R.color.seafoamblue, v.getContext());
                        background.setColorFilter(seafoamblue, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        background.setColorFilter(null);
                    }
                }

                return false;
            }
        };
    }
}
