/*
 * Tracks one touch gesture at a time on a ListView. ACTION_DOWN picks the row under the finger,
 * ACTION_MOVE drags it sideways once it passes the touch slop, and ACTION_UP or ACTION_CANCEL
 * either slides it off or springs it back. Gesture state is kept in fields shared across these
 * calls, and most of it is reset when a tracked gesture ends. The scroll listener from
 * makeScrollListener sets mPaused, which ACTION_DOWN checks, and onDismiss is called only after
 * the slide-out animation ends.
 */
package com.norvino.list_maker.tools;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets the rows of a ListView be swiped sideways. A row dragged past half its width, or flung,
 * slides out and DismissCallbacks.onDismiss hears its position; a shorter drag springs back.
 * Taps and long presses still reach the ListView.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * Positions come highest first, so removing them in order keeps the others valid.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView mListView;
    private final DismissCallbacks mCallbacks;
    /**
     * Minimum horizontal travel in pixels before a drag counts as a swipe.
     */
    private final int mSlop;
    /**
     * Sixteen times the system minimum, so only a fast flick dismisses by speed; for example, a
     * system minimum of 50 px/s needs 800 px/s.
     */
    private final int mMinFlingVelocity;
    /**
     * Duration in milliseconds of both the slide-out and the spring-back.
     */
    private final long mAnimationTime;

    /**
     * Checked only on ACTION_DOWN, so a swipe that has already started continues while paused.
     */
    private boolean mPaused;
    private boolean mSwiping;
    private float mDownX;
    /**
     * Captured on ACTION_DOWN and passed to onDismiss when the slide-out ends.
     */
    private int mDownPosition = ListView.INVALID_POSITION;
    private View mDownView;
    /**
     * Non-null only while a row is tracked: it is obtained on ACTION_DOWN and recycled on up or
     * cancel.
     */
    private VelocityTracker mVelocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        mSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        mAnimationTime = listView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView = listView;
        mCallbacks = callbacks;
    }

    /**
     * Swiping pauses while the list is being scrolled by touch.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any other state, idle or fling, turns swiping back on.
                mPaused = scrollState == SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownView = null;
                // pointToPosition takes view coordinates, while the drag distance uses raw screen
                // X so it stays steady as the row itself moves.
                mDownPosition = mListView.pointToPosition((int) event.getX(), (int) event.getY());
                if (!mPaused && mDownPosition != ListView.INVALID_POSITION && mCallbacks.canDismiss(mDownPosition)) {
                    // Child views exist only for visible rows, so the position is offset by the
                    // first visible one: position 12 with 10 first visible is child 2.
                    mDownView = mListView.getChildAt(mDownPosition - mListView.getFirstVisiblePosition());
                    mDownX = event.getRawX();
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                }
                // Returning false lets the ListView still receive the down event for taps, long
                // presses and scrolling.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mDownView == null) {
                    return false;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                // Once the drag passes the slop, the rest of this touch is treated as a swipe.
                if (!mSwiping && Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                    // Stops the ListView's parents from intercepting the rest of the gesture.
                    mListView.requestDisallowInterceptTouchEvent(true);
                    // The list's own press and click handling is cancelled once a swipe starts.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // Consuming the move keeps the ListView from scrolling while the row follows
                    // the finger.
                    return true;
                }
                // Below the slop the move goes to the ListView, so small jitter still allows a tap
                // or a scroll.
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownView == null) {
                    return false;
                }
                final View swipedView = mDownView;
                final int swipedPosition = mDownPosition;
                final float endDeltaX = event.getRawX() - mDownX;
                mVelocityTracker.addMovement(event);
                // Velocity is measured in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                // Only a completed up can dismiss. On a 1000 px row, a 600 px drag dismisses by
                // distance, while a 200 px drag dismisses only if it is flung fast enough in the
                // same direction as the drag, which velocityX * endDeltaX > 0 checks.
                boolean dismiss = mSwiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && (Math.abs(endDeltaX) > swipedView.getWidth() / 2f
                        || (Math.abs(velocityX) >= mMinFlingVelocity && velocityX * endDeltaX > 0));
                if (dismiss) {
                    swipedView.animate()
                            .translationX(endDeltaX > 0 ? swipedView.getWidth() : -swipedView.getWidth())
                            .setDuration(mAnimationTime)
                            .withEndAction(() -> {
                                // Translation is reset before the callback, so the recycled view
                                // draws normally when the list refreshes.
                                swipedView.setTranslationX(0);
                                mCallbacks.onDismiss(mListView, new int[]{swipedPosition});
                            });
                } else {
                    swipedView.animate().translationX(0).setDuration(mAnimationTime);
                }
                // Read before the reset; a touch that never passed the slop returns false, so the
                // ListView handles it as a click.
                boolean consumed = mSwiping;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDownView = null;
                mSwiping = false;
                return consumed;
        }
        return false;
    }
}
