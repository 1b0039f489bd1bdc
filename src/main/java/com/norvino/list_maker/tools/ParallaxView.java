/*
 * Wraps one view through a weak reference and moves, fades or animates it. Subclasses queue
 * animations with addAnimation and apply them together with animateNow, which empties the queue.
 * Each method that touches the view does nothing once the view has been collected.
 */
package com.norvino.list_maker.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for ParallaxViews
 */

public abstract class ParallaxView {

    /**
     * Weak so this object never keeps a view alive by itself; setView swaps in a new reference.
     */
    protected WeakReference<View> mView;
    protected int mLastOffset = 0;
    protected List<Animation> mAnimations = new ArrayList<>();

    public ParallaxView(View v) {
        mView = new WeakReference<>(v);
    }

    public boolean is(View v) {
        return v != null && mView != null && mView.get() != null && mView.get().equals(v);
    }

    protected synchronized void addAnimation(Animation a) {
        mAnimations.add(a);
    }

    /**
     * Duration 0 with fill-after applies the end state of the queued animations at once and holds
     * it; null entries are skipped, and if the view is gone the queue stays for a later call.
     */
    protected synchronized void animateNow() {
        View view = mView.get();
        if (view != null) {
            AnimationSet animationSet = new AnimationSet(true);
            for (Animation a : mAnimations) {
                if (a != null) {
                    animationSet.addAnimation(a);
                }
            }

            animationSet.setDuration(0);
            animationSet.setFillAfter(true);
            view.setAnimation(animationSet);
            animationSet.start();

            mAnimations.clear();
        }
    }

    public void setOffset(float offset) {
        View view = mView.get();
        if (view != null) {
            view.setTranslationY(offset);
        }
    }

    public void setAlpha(float alpha) {
        View view = mView.get();
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setView(View v) {
        mView = new WeakReference<>(v);
    }
}
