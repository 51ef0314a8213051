/*
 * Draws a square radio button or checkbox from scratch on each refreshUI. The selected state,
 * colour theme, margin and border flag choose the shapes. buildUI only checks that a square,
 * non-zero frame was set beforehand, and throws otherwise. A radio is a filled circle with an
 * optional centred navy dot. A checkbox is a rounded square with an optional TickView that strokes
 * a navy tick.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;

/**
 * Notes: You must specify the size of the Option Component button
 */
public class StandardOptionComponentButton extends AbstractStandardView {

    /**
     * When this is null, refreshUI removes all subviews and draws nothing.
     */
    OptionComponentType optionComponentType = null;
    /**
     * lightGrey swaps the white fill for Global.color_off_white2. Any other theme keeps white.
     */
    public OptionComponentColorTheme colorTheme = OptionComponentColorTheme.white;
    boolean isSelected = false;
    /**
     * Inset of the drawn shape from each edge of the frame. The shape's side is the width minus
     * twice this value.
     */
    float margin = 0;

    /**
     * When set, the shape gets an orange border of Global.uiBorderLineWidth. It is read only in
     * refreshUI, so a change shows on the next refresh.
     */
    private boolean showBorder = false;

    @Override
    public void buildUI() {
        CGRect frame = this.getFrame();
        if(frame.width == 0 || frame.height == 0) {
            throw new RuntimeException("Option Component Button size must be set");
        }
        if(frame.width != frame.height) {
            throw new RuntimeException("Option Component Button width is not the same as height");
        }
    }

    /**
     * Kept across refreshes. Because removeAllViews detaches it first, it can be added again
     * without already having a parent.
     */
    private TickView tickView = new TickView();

    @Override
    public void refreshUI(View subView, boolean isBottomUpPropagationRequired, boolean forceRefresh) {

        // Everything is rebuilt on each refresh, so old dots, ticks and borders never linger.
        this.removeAllViews();

        UIView componentView = new UIView();
        if(this.optionComponentType == OptionComponentType.radio) {
            // For a 40-unit frame with a margin of 4: radius 20, shape radius 16, dot radius 8,
            // and dot offset 4 + 8 = 12. The dot spans 12 to 28, centred at 20.
            float radius = this.getFrame().width / 2;
            float radiusWithMargin = radius - margin;
            float centerDotRadius = radiusWithMargin * 0.5f;
            float centerDotRadiusWithMargin = margin + (radiusWithMargin - centerDotRadius);
            UIView centerDot = new UIView();


            int fillColor = Color.WHITE;
            if (colorTheme == OptionComponentColorTheme.lightGrey) {
                fillColor = Global.color_off_white2();
            }

            int borderColor = Color.BLACK;
            if (showBorder) {
                borderColor = Global.color_orange();
                // A corner radius equal to half the side turns the square into a circle.
                componentView.drawRectangle(margin,margin, radiusWithMargin * 2, radiusWithMargin * 2, radiusWithMargin, Global.uiBorderLineWidth(), borderColor, fillColor, 1);
            }
            else {
                componentView.drawRectangle(margin,margin, radiusWithMargin * 2, radiusWithMargin * 2, radiusWithMargin, 0, fillColor, fillColor, 1);
            }

            this.addSubview(componentView);

            if(isSelected) {
                centerDot.drawRectangle(centerDotRadiusWithMargin, centerDotRadiusWithMargin, centerDotRadius * 2, centerDotRadius * 2, centerDotRadius, 0, Global.color_navy_blue(), Global.color_navy_blue(), 1);
                this.addSubview(centerDot);
            }
        }
        else if(this.optionComponentType == OptionComponentType.checkbox) {
            // For a 40-unit frame with a margin of 4, the box is 32 units wide with corners of 40
            // × 0.325 = 13.
            float radius = this.getFrame().width / 2;
            float radiusWithMargin = radius - margin;

            float optionComponentSize = radiusWithMargin * 2;

            int fillColor = Color.WHITE;
            if (colorTheme == OptionComponentColorTheme.lightGrey) {
                fillColor = Global.color_off_white2();
            }

            int borderColor = Color.BLACK;
            if (showBorder) {
                borderColor = Global.color_orange();
                componentView.drawRectangle(margin,margin, optionComponentSize, optionComponentSize, this.getFrame().width * 0.325f, Global.uiBorderLineWidth(), borderColor, fillColor, 1);
            }
            else {
                // The border is drawn in the fill colour, so no outline is visible when showBorder
                // is false.
                componentView.drawRectangle(margin,margin, optionComponentSize, optionComponentSize, this.getFrame().width * 0.325f, 1, fillColor, fillColor, 1);
            }

            this.addSubview(componentView);

            if(isSelected) {
                // The tick takes the box's size, so its stroke points scale with the box.
                tickView.setFrame(new CGRect(0,0,optionComponentSize, optionComponentSize));
                tickView.defineBoundary(margin,margin, optionComponentSize, optionComponentSize, this.getFrame().width * 0.325f, Global.uiBorderLineWidth(), fillColor, fillColor, 1);

                this.addSubview(tickView);
            }
        }
    }

    /**
     * Only stores the flag. The caller must refresh for it to show.
     */
    public void showBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * Draws a two-segment tick using fractions of its own frame, converted from dp to pixels.
     */
    private class TickView extends UIView {
        public TickView() {
        }

        @Override
        public void onDraw(Canvas canvas) {
            CGRect frame = getFrame();

            // For a 32 dp frame, the stroke points are (8, 17.6), (14.4, 24) and (24, 10.56) in
            // dp. startY uses the width, which equals the height because the frame is square.
            float startX = AndroidTools.dpToPx(frame.width * 0.25f);
            float startY = AndroidTools.dpToPx(frame.width * 0.55f);
            float midX = AndroidTools.dpToPx(frame.width * 0.45f);
            float midY = AndroidTools.dpToPx(frame.height * 0.75f);
            float endX = AndroidTools.dpToPx(frame.width * 0.75f);
            float endY = AndroidTools.dpToPx(frame.height * 0.33f);

            Paint paint = new Paint();
            paint.setStrokeWidth(AndroidTools.dpToPx(3));
            paint.setColor(Global.color_navy_blue());

            canvas.drawLine(startX, startY, midX, midY, paint);
            // The second stroke starts one pixel up and left of the joint so the two lines overlap
            // at the corner.
            canvas.drawLine(midX - 1, midY - 1, endX, endY, paint);
        }
    }
}
