/*
 * Draws a pill-shaped option button with a left-aligned title, a V arrow drawn at the right, and a
 * transparent overlay view on top that receives taps. buildUI sets the title width from the frame.
 * refreshUI then lays out the label, arrow and overlay, and stores half the frame height as the
 * padding. setTitle shortens long titles with "..." once initialization is done. compactButton
 * instead narrows the whole button to fit the full title. The inner arrow view shares this class's
 * paint and title color.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.StringTools;

public class DefaultDropDownButton extends AbstractOptionComponent {

    private UILabel titleLabel = new UILabel();
    private DownArrowView downArrowView = new DownArrowView();
    /**
     * Half the frame height, set in refreshUI. It is 0 until the first refresh, and setTitle reads
     * it.
     */
    private float paddingAfterCompact = 0.0F;
    private Paint paint = new Paint();

    private String title = "";
    /**
     * The full text is kept so that compactButton can measure it even after setTitle displayed a
     * shortened form.
     */
    private String originalTitle = "";
    /**
     * Set by buildUI and compactButton and read by refreshUI for the label width and the compacted
     * button width.
     */
    private float titleWidth = 0.0f;
    /**
     * Once set by compactButton, refreshUI sizes the button to the title instead of using the
     * frame width.
     */
    private boolean compacted = false;
    /**
     * Used for both the label text and the drawn arrow. refreshUI applies it to the label.
     */
    private int titleColor = Color.BLACK;

    private boolean isEnabled = true;
    /**
     * Clicks go to this overlay rather than to the component, so the responder must be attached
     * here.
     */
    protected UIView uiViewForTapping = new UIView();
    private float dropdownArrowWidth = 0.0f;
    private OnTapResponder onTapResponder;
    //--------------------------------------------------------------------------------
    public void setOnTapResponder(OnTapResponder onTapResponder) {
        // A null responder is ignored and the previous one is kept. The stored responder lets
        // setEnabled reattach it later.
        if (onTapResponder != null) {
            this.onTapResponder = onTapResponder;
        }
        // While disabled, the responder is stored but not attached. It is attached when
        // setEnabled(true) runs.
        if (onTapResponder != null && this.isEnabled) {
            this.uiViewForTapping.setOnClickListener(onTapResponder);
        }

    }
    //--------------------------------------------------------------------------------
    public void buildUI() {
        // The label is recreated, replacing the one from the field initializer.
        this.titleLabel = new UILabel();
        addSubview(this.titleLabel);

        // The overlay is added after the label, so it is drawn above the label and receives
        // touches first.
        addSubview(this.uiViewForTapping);
        // Padding is half the frame height, the same value refreshUI stores in paddingAfterCompact.
        this.titleWidth =  this.getFrameWidth() - 2.0F * (this.getFrameHeight() / 2.0F);
    }
    //--------------------------------------------------------------------------------
    public void refreshUI(View caller, boolean refreshChildren, boolean recalculateSizes) {
        // The lightGrey theme uses off-white; every other theme uses white. The same color serves
        // as both fill and stroke.
        int backColor = this.colorTheme == OptionComponentColorTheme.lightGrey ? Global.color_off_white() : Color.WHITE;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        // A corner radius of half the height gives fully rounded ends.
        drawable.setCornerRadius(AndroidTools.dpToPx(this.getFrameHeight() / 2.0F));
        drawable.setStroke(AndroidTools.dpToPx(Global.uiBorderLineWidth()), backColor);
        this.setBackground(drawable);

        // For a 40-high button the padding is 20. The label starts 20 in and is titleWidth wide.
        this.paddingAfterCompact = this.getFrameHeight() / 2.0F;
        CGRect labelFrame = new CGRect(this.paddingAfterCompact, 0.0F, this.titleWidth, this.getFrameHeight());
        this.titleLabel.setFrame(labelFrame);
        this.titleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.defaultButtonFontSize()));
        this.titleLabel.setIncludeFontPadding(false);
        this.titleLabel.setTextColor(this.titleColor);
        this.titleLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.titleLabel.setText(this.title);
        float verticalHeightArrow = 0.2F;
        // The arrow is a fifth of the height and twice that in width: 8 by 16 for a 40-high
        // button.
        float dropDownIconHeight =  this.getFrameHeight() * verticalHeightArrow;
        float dropDownIconWidth = 2.0F * dropDownIconHeight;
        this.downArrowView.setFrameSize(new CGSize(dropDownIconWidth, dropDownIconHeight));
        float buttonWidth = this.getFrameWidth();
        if (this.compacted) {
            // The compacted width is title, padding, arrow, padding. With titleWidth 100 and
            // height 40 that is 100 + 20 + 16 + 20 = 156.
            buttonWidth =  this.titleWidth + this.paddingAfterCompact + dropDownIconWidth + this.paddingAfterCompact;
        }

        // The arrow ends one padding before the right edge: for a 200-wide, 40-high button, x is
        // 200 - 20 - 16 = 164.
        float x = buttonWidth - this.paddingAfterCompact - dropDownIconWidth;
        this.downArrowView.setFrameOriginX(x);
        this.downArrowView.setCenterY(this.getFrameHeight() / 2.0F);
        this.downArrowView.setBackground(this.getBackground());
        // The arrow is only added while enabled, so a disabled button built fresh shows no arrow.
        if (this.isEnabled) {
            this.addSubview(downArrowView);
        }

        // The tap area covers the visible button width, which is narrower than the frame after
        // compactButton.
        this.uiViewForTapping.setFrame(new CGRect(0.0F, 0.0F, buttonWidth, this.getFrameHeight()));
        // An error draws a border in the error color. Otherwise the border width is 0 and its
        // color matches the fill.
        if (this.hasProblem) {
            this.defineBoundary(this.getFrameOriginX(), this.getFrameOriginY(), buttonWidth, this.getFrameHeight(), this.getFrameHeight() / 2.0F, Global.uiBorderLineWidth(), Global.color_error_message(), backColor, 1.0F);
        } else {
            this.defineBoundary(this.getFrameOriginX(), this.getFrameOriginY(), buttonWidth, this.getFrameHeight(), this.getFrameHeight() / 2.0F, 0.0F, backColor, backColor, 1.0F);
        }

    }
    //--------------------------------------------------------------------------------
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        // Attaching or removing the stored responder is what actually turns taps on or off.
        this.uiViewForTapping.setOnClickListener(enabled ? this.onTapResponder : null);
        // The refresh is skipped until initialization is done, so calling this before the button
        // is built only records the flag.
        if (this.isInitializationDone()) {
            this.refreshUI(null, false, false);
        }

    }
    //--------------------------------------------------------------------------------
    public boolean isEnabled() {
        return this.isEnabled;
    }
    //--------------------------------------------------------------------------------
    public void setTitle(String title) {
        String newTitle;
        // Before initialization the text is stored unchanged. Afterwards it is shortened to fit
        // the frame width minus padding on both sides.
        if (this.isInitializationDone()) {
            float width = this.getFrameWidth();
            float buttonWidth = width - 2.0F * this.paddingAfterCompact;
            newTitle = this.compactTitle(title, buttonWidth);
        } else {
            newTitle = title;
        }

        // originalTitle always keeps the caller's full text, while title and the label may hold
        // the shortened form.
        this.originalTitle = title;
        this.title = newTitle;
        this.titleLabel.setText(newTitle);
    }
    //--------------------------------------------------------------------------------
    private String compactTitle(String title, float buttonWidth) {
        Rect bounds = new Rect();
        // The text bounds are measured in pixels with the label's paint and converted to dp before
        // being compared with the width.
        this.titleLabel.getPaint().getTextBounds(title,0,title.length(),bounds);

        float delta = buttonWidth - AndroidTools.pxToDp(bounds.width());

        if (delta < 0.0F) {
            // compactLocation is the share of the text that fits. With 100 available and a text
            // 125 wide, delta is -25 and the location is 0.75. A 20-character title then gives
            // position 15, which is passed to compactString along with 15.
            float compactLocation = 1.0F - -delta / buttonWidth;
            float compactPosition = title.length() * compactLocation;
            return StringTools.compactString(title, "...", (int)compactPosition, 15);
        } else {
            return title;
        }
    }
    //--------------------------------------------------------------------------------
    public String getTitle() {
        // Returns the label text, which can be the shortened form rather than originalTitle.
        return this.titleLabel.getText().toString();
    }
    //--------------------------------------------------------------------------------
    public UILabel getTitleLabel() {
        return this.titleLabel;
    }
    //--------------------------------------------------------------------------------
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
    //--------------------------------------------------------------------------------
    public void compactButton() {
        this.titleLabel.setText(this.originalTitle);
        // The label is given the full title and measured. The width is the text width plus one
        // padding, and compacted makes refreshUI use the narrower layout.
        CGSize textSize = AndroidTools.calculateLabelSize(this.titleLabel, this.originalTitle);
        this.titleWidth = textSize.width + this.paddingAfterCompact;
        this.titleLabel.setFrameWidth(this.titleWidth);
        this.compacted = true;
        this.refreshView(this, false);
    }
 //--------------------------------------------------------------------------------
 private class DownArrowView extends UIView {

     /**
      * The frame size in dp is converted to pixels, and the V is drawn with a 2 dp stroke in the
      * title color so that it matches the label.
      */
     public void onDraw(Canvas canvas) {
         CGRect frame = this.getFrame();
         float height = AndroidTools.dpToPx(frame.height);
         float width = AndroidTools.dpToPx(frame.width);
         DefaultDropDownButton.this.paint.setStrokeWidth(AndroidTools.dpToPx(2.0F));
         DefaultDropDownButton.this.paint.setColor(DefaultDropDownButton.this.titleColor);
         // one pixel up so the tip is not cut off
         canvas.drawLine(0.0F + 0.0F, 0.0F + 0.0F, width / 2.0F + 0.0F, height + 0.0F - 1.0F, DefaultDropDownButton.this.paint);
         canvas.drawLine(width / 2.0F + 0.0F, height + 0.0F - 1.0F, width + 0.0F, 0.0F + 0.0F, DefaultDropDownButton.this.paint);
     }

 }
    //--------------------------------------------------------------------------------
}
