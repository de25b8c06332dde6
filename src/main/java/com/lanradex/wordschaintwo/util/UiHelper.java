/*
 * Small UI helpers: resource lookups through a Context, a UTC timestamp format, and toasts styled
 * with a custom background, text size 20 and the cached LuckiestGuy font from TextStyles.
 */
package com.lanradex.wordschaintwo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanradex.wordschaintwo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class UiHelper
{
    public static boolean debug = false;

    public static int getColor(int resourceID, Context context) {
        return context.getResources().getColor(resourceID);
    }

    public static String getString(int resourceID, Context context) {
        return context.getResources().getString(resourceID);
    }

    /**
     * A new format is built for each call because SimpleDateFormat keeps mutable state and is not
     * safe to share across threads.
     */
    public static DateFormat createTimestampFormat() {
        // 'Z' marks UTC, so the format reads and writes UTC whatever the device's time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static void showErrorToast(Context context, String message) {
        // showToast upper-cases the whole message, so "timeout" shows as "ERROR: TIMEOUT" for the
        // short duration.
        showToast(context, "Error: " + message, false);
    }

    public static void showToast(Context context, String message, boolean bigToast) {
        // A null context shows nothing and throws nothing.
        if (context != null) {
            int duration = Toast.LENGTH_SHORT;

            if (bigToast) duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, message.toUpperCase(), duration);
            // This relies on the default toast view being a LinearLayout whose first child is the
            // TextView; any other layout makes these casts throw ClassCastException.
            LinearLayout toastLayout = (LinearLayout) toast.getView();

            toastLayout.setBackgroundResource(R.drawable.toastbg);
            TextView toastTv = (TextView) toastLayout.getChildAt(0);
            toastTv.setTextSize(20);

            Typeface typeface = TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, context);
            toastTv.setTypeface(typeface);

            toast.show();
        }
    }
}
