/*
 * Draws a rounded, pill-shaped button out of a label. setTitle styles single-line centred text
 * using the protected font and colour fields. onLayout rebuilds a filled, bordered background
 * whose corner radius is half the frame height. compactButton pads both sides by that same
 * half-height and shrinks the width to fit the text.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.android.AndroidTools;

public class AbstractDefaultButton extends UILabel {

    protected UIFont titleTextFont = null;
    protected int titleTextColor = 0;
    protected int backgroundColor = 0;
    protected int borderColor = 0;

    /**
     * Reads titleTextFont and titleTextColor when called, so they must be set first; changing them
     * later needs another call.
     */
    public void setTitle(String title) {
        setMaxLines(1);
        setFont(titleTextFont);
        setTextColor(titleTextColor);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        setText(title);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The background is rebuilt only when bounds change, so a colour change shows only after
        // the next resize.
        if (changed) {
            GradientDrawable storeDetailsButtonBackground = new GradientDrawable();
            storeDetailsButtonBackground.setColor(backgroundColor);
            // A height of 40 gives radius 20, making fully round ends.
            storeDetailsButtonBackground.setCornerRadius(AndroidTools.dpToPx(getFrameHeight() / 2f));
            storeDetailsButtonBackground.setStroke(AndroidTools.dpToPx(Global.uiBorderLineWidth()), borderColor);
            setBackground(storeDetailsButtonBackground);
        }
    }

    public void compactButton() {
        // The height is kept because sizeToFit may change it, then restored.
        float frameHeight = getFrameHeight();
        int horizontalPadding = AndroidTools.dpToPx(getFrameHeight() / 2f);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        sizeToFit();
        setFrameHeight(frameHeight);
    }

    @Override
    public void setOnTapResponder(OnTapResponder newOnTapResponder) {
        // The responder runs from animateClick's callback, after the click animation starts.
        setOnClickListener((view) -> AndroidTools.animateClick(view, (param) -> newOnTapResponder.onClick(view)));
    }

}
