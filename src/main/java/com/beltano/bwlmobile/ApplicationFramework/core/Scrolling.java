/*
 * Extends the platform scrolling movement so that the up and down directional keys move a TextView
 * by nearly a page instead of a single line. Each key calls up() or down() once per line in the
 * page amount and then consumes the event; other keys fall through to the default handling.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

public class Scrolling extends ScrollingMovementMethod {

    public void onTakeFocus (TextView widget, Spannable text, int dir) {
        super.onTakeFocus(widget, text, dir);
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The page amount is computed fresh on each key press, so it follows the view's
                // current height.
                int xxhigh = getScrollAmount(widget);
                for (int i = 0; i < xxhigh; i++) {
                    up(widget, text);
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                int xxlow = getScrollAmount(widget);
                for (int i = 0; i < xxlow; i++) {
                    down(widget, text);
                }
                return true;
        }

        return super.onKeyDown(widget, text, keyCode, event);
    }

    private int getScrollAmount(TextView widget) {
        int h = widget.getHeight();
        int lineh = widget.getLineHeight();
        // Counts the lines that fit in the view minus one, with a floor of 1. For example, a
        // height of 500 px and a line height of 40 gives 12.5, which is cast to 12, minus one is
        // 11.
        int line = (int) (h * 1.0f / lineh) - 1;
        if (line < 1) {
            line = 1;
        }
        return line;
    }
}
