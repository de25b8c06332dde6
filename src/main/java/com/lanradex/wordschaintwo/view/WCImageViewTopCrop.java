/*
 * Image view that scales its drawable to the view's width and keeps the top-left corner fixed, so
 * any extra height is cut off at the bottom.
 */
package com.lanradex.wordschaintwo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WCImageViewTopCrop extends ImageView {

    public WCImageViewTopCrop(Context context) {
        super(context);
        setup(context);
    }

    public WCImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WCImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @TargetApi(21)
    public WCImageViewTopCrop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        // Matrix mode is needed for the matrix set in setFrame to be used when the image is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        super.setFrame(l, t, r, b);
        // Scale the image to the view's width, anchored at the top-left corner
        Matrix matrix = getImageMatrix();
        // The first super call has already stored the new bounds, so getWidth gives the new width;
        // for example, a 1080px view and a 540px-wide image give a scale of 2.0. A drawable must
        // be set before layout.
        float scaleFactor = (float)getWidth()/(float)getDrawable().getIntrinsicWidth();
        matrix.setScale(scaleFactor, scaleFactor, 0, 0);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
