/*
 * An image button that, while spin-to-reveal is enabled, switches between revealed and hidden on
 * each onCLick call. Revealing spins it forward to rest at 315 degrees, shows an optional overlay
 * view and fades in a set of layouts one after another, 200 ms apart. Hiding rotates it back to 0,
 * fades the layouts out in reverse order and hides the overlay after the last fade ends. The
 * overlay, layouts and enabled flag come from setters, and mRevealed holds the current state
 * between clicks.
 */
package com.norvino.list_maker.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norvino.list_maker.R;

public class SpinToRevealButton extends ImageButton
{
    /**
     * Until setSpinToReveal(true) is called this stays false and onCLick does nothing.
     */
    private boolean mSpinToReveal;
    /**
     * Flipped at the start of each transition rather than when its animations end, so a click
     * during an animation reverses direction.
     */
    private boolean mRevealed = false;
    private LinearLayout[] mLayoutsToReveal;
    private View mRevealOverlay;

    public SpinToRevealButton(Context context)
    {
        this(context, null);
    }

    public SpinToRevealButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SpinToRevealButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses hide or reveal from mRevealed; the context is used only to load the animations.
     */
    public void onCLick(Context context)
    {
        if (mSpinToReveal)
        {
            if (mRevealed)
                clickedToHide(context);
            else
                clickedToReveal(context);
        }
    }

    public void clickedToReveal(Context context)
    {
        mRevealed = true;
        Animation spin = AnimationUtils.loadAnimation(context, R.anim.rotate_forward);
        spin.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation a) {}
            @Override
            public void onAnimationRepeat(Animation a) {}
            @Override
            public void onAnimationEnd(Animation a)
            {
                // Sets the rotation property to 315 so the button stays turned after the tween
                // animation finishes.
                setRotation(315);
            }
        });
        startAnimation(spin);

        if (mRevealOverlay != null)
            mRevealOverlay.setVisibility(View.VISIBLE);

        if (mLayoutsToReveal != null)
        {
            for(int i = 0; i < mLayoutsToReveal.length; i++)
            {
                final LinearLayout layout = mLayoutsToReveal[i];
                final Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

                // Staggers the fades: layout 0 starts at once, layout 2 after 400 ms.
                fadeIn.setStartOffset(i * 200);
                fadeIn.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        // The layout becomes visible only when its delayed fade begins, so it does
                        // not show before its turn.
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                layout.startAnimation(fadeIn);
            }
        }
    }

    public void clickedToHide(Context context)
    {
        mRevealed = false;
        Animation rotateBack = AnimationUtils.loadAnimation(context, R.anim.rotate_back);
        rotateBack.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation){}

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Rotation goes back to 0 and the animation is cleared so the button rests
                // upright.
                setRotation(0);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation){}
        });
        startAnimation(rotateBack);

        if (mLayoutsToReveal != null)
        {
            int offCounter = 0;
            // Walks the array backward while offCounter counts up, so with three layouts position
            // 2 fades at 0 ms, 1 at 200 ms and 0 at 400 ms.
            for (int i = mLayoutsToReveal.length; i > 0; i--)
            {
                final LinearLayout layout = mLayoutsToReveal[i - 1];
                final Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                fadeOut.setStartOffset(offCounter * 200);
                // index is one more than the array position, so index 1 means layout 0, the last
                // to fade out.
                final int index = i;
                fadeOut.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        layout.setVisibility(View.GONE);
                        // The overlay goes away only when that final fade ends, after every layout
                        // is gone.
                        if (index == 1 && mRevealOverlay != null)
                            mRevealOverlay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
                offCounter++;
                layout.startAnimation(fadeOut);
            }
        }
    }

    public boolean isRevealed(){ return mRevealed; }
    /**
     * Changes only the flag without animating, so the next onCLick acts from the given state.
     */
    public void setRevealed(boolean revealed){ mRevealed = revealed; }
    public void setRevealOverlay(View overlay){ mRevealOverlay = overlay; }
    public LinearLayout[] getLayoutsToReveal(){ return mLayoutsToReveal; }
    public void setLayoutsToReveal(LinearLayout[] layoutsToReveal){ mLayoutsToReveal = layoutsToReveal; }
    public void setSpinToReveal(boolean spinToReveal) { mSpinToReveal = spinToReveal; }
}
