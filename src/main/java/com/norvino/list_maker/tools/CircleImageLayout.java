/*
 * Stacks a centered text view over an image view so a single uppercase letter sits on a filled
 * circle drawn into a bitmap. The image view is added first and the text second, which puts the
 * letter on top. setItemInitial and setColoredBitmap can be called in any order, and each catches
 * and logs its own exceptions.
 */
package com.norvino.list_maker.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Custom circle image view
 */

public class CircleImageLayout extends RelativeLayout {

    private TextView mItemInitial;
    private ImageView mRoundImageView;

    public CircleImageLayout(Context context) {
        this(context, null);
    }

    public CircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both children share one match-parent, centered layout params object; the letter is 32 scaled
     * pixels, white, showing "T" until setItemInitial replaces it, and the image has 10 pixels of
     * padding on each side.
     */
    public CircleImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemInitial = new TextView(context);
        mItemInitial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mItemInitial.setTextColor(Color.WHITE);
        mItemInitial.setGravity(Gravity.CENTER);
        mItemInitial.setText("T");

        mRoundImageView = new ImageView(context);
        mRoundImageView.setPadding(10, 10, 10, 10);
        mRoundImageView.setAdjustViewBounds(true);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT, TRUE);

        addView(mRoundImageView, params);
        addView(mItemInitial, params);
    }

    /**
     * A null text throws on toUpperCase, which is caught and logged, leaving the previous letter
     * shown; upper-casing uses the default locale.
     */
    public void setItemInitial(String text) {
        try {
            mItemInitial.setText(text.toUpperCase());
        } catch (Exception e) {
            Log.e("CircleImageLayout",
                    "failed to set initial: " + e.toString());
        }
    }

    /**
     * Draws a circle of radius size/2 centered in a size-by-size bitmap, e.g. size 100 gives
     * radius 50 at (50, 50), touching all four edges. A size of 0 or less makes createBitmap
     * throw, which is caught and logged, keeping the old image.
     */
    public void setColoredBitmap(int size, int color) {
        int radius = size / 2;
        try {
            Bitmap bitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Fills with fully transparent pixels so only the circle shows color.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(radius, radius, radius, paint);
            mRoundImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e("CircleImageLayout", "failed to set colored bitmap: "
                    + e.toString());
        }
    }
}
