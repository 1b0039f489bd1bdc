/*
 * Slides a bar in from below or out downward over 400 ms while fading it, and can shift a second
 * view up or down by 1.1 times its own height in step. showSnackBar acts only when the bar is not
 * visible and hideSnackBar only when it is, and each call builds fresh animation objects from the
 * private factory methods.
 */
package com.norvino.list_maker.tools;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Animation tools
 */

public class AnimationUtils {

    /**
     * Milliseconds, shared by both bar animations and both floating-view shifts so they run in
     * step.
     */
    private static final int kAnimationDuration = 400;

    public static void showSnackBar(RelativeLayout snackBar, View floatingView) {
        if (snackBar.getVisibility() != View.VISIBLE) {
            snackBar.setVisibility(View.VISIBLE);
            snackBar.startAnimation(getShowSnackAnimation());
            if (floatingView != null) {
                floatingView.startAnimation(getFloatingViewUpAnimation());
            }
        }
    }

    public static void hideSnackBar(final RelativeLayout snackBar, View floatingView) {
        if (snackBar.getVisibility() == View.VISIBLE) {
            AnimationSet animation = getHideSnackAnimation();
            // The bar turns GONE only when the hide animation ends, so it stays drawn while
            // sliding away.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    snackBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            snackBar.startAnimation(animation);
            if (floatingView != null) {
                floatingView.startAnimation(getFloatingViewDownAnimation());
            }
        }
    }

    private static AnimationSet getShowSnackAnimation() {
        // The Y delta starts one full bar height below its place and ends at 0 while alpha rises
        // from 0 to 1; setDuration on the set gives both children 400 ms.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(kAnimationDuration);
        animationSet.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f));
        animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        return animationSet;
    }

    /**
     * Mirror of the show set with no fill-after, so the GONE set at the end is what keeps the bar
     * hidden.
     */
    private static AnimationSet getHideSnackAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(kAnimationDuration);
        animationSet.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        return animationSet;
    }

    /**
     * Moves the view up by 1.1 times its own height, e.g. a 56-pixel view rises about 62 pixels;
     * fill-after keeps it drawn there, since a view animation moves only the drawing, not the
     * layout position.
     */
    private static TranslateAnimation getFloatingViewUpAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.1f);

        animation.setFillAfter(true);
        animation.setDuration(kAnimationDuration);
        return animation;
    }

    /**
     * Starts from the raised -1.1 offset where the up animation left the view and returns it to
     * its layout position.
     */
    private static TranslateAnimation getFloatingViewDownAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.1f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setFillAfter(true);
        animation.setDuration(kAnimationDuration);
        return animation;
    }
}
