/*
 * Touch listener that turns a view's raw touches into pan callbacks. onTouch itself reports began
 * on finger down and ended on finger up, resetting state to possible after each, and then passes
 * every event to a GestureDetector. The detector's inner listener reports scroll movement as
 * changed with a translation, and qualifying flings with a velocity. All reports share the state,
 * translation and velocity fields and pass this recognizer to the single UIPanGestureListener.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.beltano.util.android.AndroidTools;

public class UIPanGestureRecognizer implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private UIPanGestureListener panGestureListener;
    public enum State {
        possible,
        began,
        changed,
        ended
    }
    public State state;
    public UIView view = null;
    public CGPoint velocity = new CGPoint(); //the direction and speed of the gesture
    public CGPoint translation = new CGPoint(); //the difference in x and y between start and end points of the gesture
    private UIPanGestureRecognizer instance;

    public UIPanGestureRecognizer(Context ctx) {
        this.state = State.possible;
        gestureDetector = new GestureDetector(ctx, new GestureListener());
        instance = this;
    }

    public void setPanGestureListener(UIPanGestureListener handler) {
        this.panGestureListener = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //This determines when the touch is entering and moving away
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //finger lifted from the screen
            state = State.ended;
            if (panGestureListener != null) {
                panGestureListener.panAction(instance);
            }
            // State returns to possible right after each began and ended report, so the listener
            // must read it inside panAction. On a down event, onDown then sets began again when
            // the detector sees that same event.
            state = State.possible;
            v.performClick();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //finger hit the view
            translation = new CGPoint();
            // translation and velocity are replaced with new points at each down, so the last
            // gesture's objects are not reused.
            velocity = new CGPoint();
            state = State.began;
            if (panGestureListener != null) {
                panGestureListener.panAction(instance);
            }
            state = State.possible;
            v.performClick();
        }

        // Every action reaches the detector after the branches above. On an up event the detector
        // may fire onFling, so that report arrives after ended, with state already possible.
        // Because onDown returns true, a down event returns true here, which keeps the rest of the
        // touch coming to this listener.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            state = State.began;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            state = State.changed;
            // Coordinates are truncated before subtracting, so 10.7 and 3.2 give 7 px before
            // pxToDp. Translation is measured from the gesture's first down point e1, not from the
            // previous scroll step.
            translation.x = AndroidTools.pxToDp((int)e2.getX() - (int)e1.getX());
            translation.y = AndroidTools.pxToDp((int)e2.getY() - (int)e1.getY());
            if (panGestureListener != null) {
                panGestureListener.panAction(instance);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without a listener the fling is consumed and velocity is left unchanged.
            if (panGestureListener == null) {
                return true;
            }

            velocity.x = AndroidTools.pxToDp((int)velocityX);
            velocity.y = AndroidTools.pxToDp((int)velocityY);

            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Only the dominant axis is tested, and both its distance and its
                // pixels-per-second speed must exceed 100. A 150 by 40 move at 300 horizontally
                // reports and returns true. An 80 by 40 move returns false without a report,
                // though velocity was already stored.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {

                        panGestureListener.panAction(instance);

                        result = true;
                    }
                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {

                    panGestureListener.panAction(instance);

                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
