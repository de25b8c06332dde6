/*
 * Android button whose background drawable, touch highlight and disabled look are picked from a
 * fixed set of button kinds. Every constructor runs setup, which sets the font, one line, centered
 * text and the TYPE1 kind. setType records the chosen kind in currentType, and setEnabled reads
 * that field to decide how a disabled button is dimmed. setAdjustableText sets the label and
 * shrinks the text size as the label gets longer.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.util.TextStyles;

public class WCButton extends Button {

    /**
     * Each kind carries one drawable resource id; NONE carries 0, which setBackgroundResource
     * treats as removing the background.
     */
    public enum ButtonType {

        TYPE1(R.drawable.button1),
        TYPE2(R.drawable.button2),
        TYPE3(R.drawable.button3),
        TYPE4(R.drawable.button4),

        TYPE1_INVERSE(R.drawable.button1inverse),
        TYPE2_INVERSE(R.drawable.button2inverse),
        TYPE3_INVERSE(R.drawable.button3inverse),
        TYPE4_INVERSE(R.drawable.button4inverse),

        SETTINGS_CONTACT(R.drawable.settingscontact),
        SETTINGS_CREDITS(R.drawable.settingscredits),
        SETTINGS_REMOVE_ADS(R.drawable.settingsremoveads),
        SETTINGS_SUBMIT_CHAIN(R.drawable.settingssubmitchain),

        SINGLE(R.drawable.singleoutline),
        ONLINE(R.drawable.mpoutline),

        NONE(0);
        private int backgroundRes;

        ButtonType(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    /**
     * The last kind passed to setType; setEnabled reads it to choose the disabled style.
     */
    ButtonType currentType;

    public WCButton(Context context) {
        super(context);
        setup(context);
    }

    public WCButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @TargetApi(21)
    public WCButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup(context);
    }

    /**
     * True only for the four INVERSE kinds; a null kind also gives false.
     */
    private boolean isInverse(ButtonType buttonType) {
        return buttonType == ButtonType.TYPE1_INVERSE ||
                buttonType == ButtonType.TYPE2_INVERSE ||
                buttonType == ButtonType.TYPE3_INVERSE ||
                buttonType == ButtonType.TYPE4_INVERSE;
    }

    /**
     * Text size falls in steps by length: 10 or more characters gives 12sp, 8 or 9 gives 14sp, 6
     * or 7 gives 18sp, shorter gives 20sp; for example an 8-letter label gets 14sp. The text must
     * not be null, because its length is read after it is set.
     */
    public void setAdjustableText(String text) {
        super.setText(text);

        if (text.length() >= 10) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        } else if (text.length() >= 8) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        } else if (text.length() >= 6) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // With no background, as after setType(NONE), only the enabled flag changes and opacity is
        // left alone.
        if (getBackground() != null) {

            Drawable drawable = getBackground();
            // Enabling undoes both disabled looks: full opacity and no tint.
            if (enabled) {
                setAlpha(1f);
                drawable.setColorFilter(null);

            } else {
                // Inverse kinds only fade to 40% opacity; the other kinds get a gray SRC_ATOP tint
                // over the drawable's opaque pixels, plus 80% opacity.
                if (isInverse(currentType)) {
                    setAlpha(0.4f);

                } else {
                    drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                    setAlpha(0.8f);
                }
            }
        }
    }

    /**
     * The new kind does not reapply the disabled look, so call setEnabled again after setType if
     * the button is disabled.
     */
    public void setType(ButtonType buttonType) {

        setBackgroundResource(buttonType.backgroundRes);

        // The outline kinds and NONE get no touch highlight at all.
        if (buttonType == ButtonType.ONLINE ||
                buttonType == ButtonType.SINGLE ||
                buttonType == ButtonType.NONE) {
            setOnTouchListener(null);

        } else if (isInverse(buttonType)) {
            setOnTouchListener(TextStyles.seafoamHighlightListener());
            // Only inverse kinds set a text color; the other branches keep whatever color the view
            // already has.
            setTextColor((getResources().getColorStateList(R.color.button_inverse_text_color)));

        } else {
            setOnTouchListener(TextStyles.highlightTouchListener());
        }

        currentType = buttonType;

    }

    void setup(Context context) {
        // setLetterSpacing exists only from API 21, so older devices keep default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.1f);
        }

        setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context));
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        // The default kind gives each new button a background and a highlight listener before any
        // caller picks a kind.
        setType(ButtonType.TYPE1);

    }

}
