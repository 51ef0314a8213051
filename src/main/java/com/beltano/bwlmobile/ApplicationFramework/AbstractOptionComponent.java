package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.OptionComponentTapAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;

/**
 * Selectable option made of a button disc on the left, a text label to its right, and a
 * transparent view on top that takes taps. Its frame size must be set before buildUI.
 */
public class AbstractOptionComponent extends AbstractStandardComponent  {

    public String optionText = "";
    public UIFont optionTextFont = Global.optionComponentTextFont();
    public int optionTextColor = Color.BLACK;
    public boolean textMultiLine = false;

    public OptionComponentColorTheme colorTheme = OptionComponentColorTheme.white;
    public VerticalAlignment buttonVerticalAlignment = VerticalAlignment.MIDDLE;

    private OptionComponentTapAction optionComponentTapAction = null;

    protected OptionComponentType optionComponentType = null;
    public boolean selected = false;

    // it's the same for all app.
    private float optionTextGapFromButton = Global.optionComponentButtonSize().width * 0.5f;

    private boolean enabled = true;

    public void setTapAction(OptionComponentTapAction newTapAction) {
        this.optionComponentTapAction = newTapAction;
    }

    public OptionComponentTapAction getTapAction( ) {
        return this.optionComponentTapAction;
    }

    @Override
    public void setEnabled (boolean t) {
        this.enabled = t;
        // Before initialization only the flag is stored; refreshUI picks it up later.
        if (isInitializationDone()) {
            refreshView(this, false);
        }
    }

    @Override
    public boolean isEnabled () {
        return this.enabled;
    }

    @Override
    public final void setSelected (boolean selected) {
        setSelected(selected, true);
    }

    public final void setSelected (boolean selected, boolean animated) {
        this.selected = selected;
        if (isInitializationDone()) {
            refreshView(this, false);
        }
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setOnTapResponder(OnTapResponder newTapResponder) {
        // set the tap responder to a transparent view that's on top of everything.
        if (newTapResponder != null) {
            // A null responder is ignored, which keeps any earlier listener.
            uiViewForTapping.setOnClickListener(newTapResponder);
        }
    }

    private UILabel optionTextLabel = new UILabel();
    private StandardOptionComponentButton optionButton = new StandardOptionComponentButton();
    private UIView uiViewForTapping = new UIView();

    private float labelWidth = 0;
    private float labelYPadding = 0;

    public float optionTextX() {
        // option text is put to the right of button, with some margin space in between.
        return Global.optionComponentButtonSize().width + optionTextGapFromButton;
    }

    @Override
    public void buildUI() {

        CGRect myFrame = getFrame();
        // The label width is derived from the frame, so a zero width or height throws. For
        // example, a frame width of 300 with a 24-wide button leaves 300 - 24 - 12 = 264 for the
        // label.
        if (myFrame.width == 0 || myFrame.height == 0) {
            throw new RuntimeException("Option Component Size must be set");
        }

        // button is actually the disc on the left side.
        optionButton.optionComponentType = optionComponentType;
        optionButton.setFrameOriginX(0);
        optionButton.setFrameSize(Global.optionComponentButtonSize());

        // set the correct color theme, so that it can make a correct color display.
        optionButton.colorTheme = colorTheme;
        // colorTheme and optionComponentType are copied before initialize so the button draws with
        // them.
        optionButton.initialize();

        addSubview(optionButton);

        ////////////
        // option text label
        optionTextLabel.setFont(optionTextFont);
        optionTextLabel.setTextColor(optionTextColor);

        // the light grey theme uses a navy blue text color.
        // it must be done before we get its height and width.
        if (colorTheme == OptionComponentColorTheme.lightGrey) {
            optionTextLabel.setTextColor(Global.color_navy_blue());
        }

        // again, we don't care what's its width and height now, and just consider what to resize when refreshUI happens.
        labelWidth = myFrame.width - Global.optionComponentButtonSize().width - optionTextGapFromButton;

        // the alignment will be handled by refreshUI method.
        optionTextLabel.setFrameWidth(labelWidth);
        addSubview(optionTextLabel);

        ///////////////
        // tappable view, as the title label is not always tappable.
        addSubview(uiViewForTapping);
    }

    @Override
    public void refreshUI(View sender, boolean resized, boolean animated) {
        optionTextLabel.setText (optionText);

        // Measured at one line first; this height only decides the button and label offsets below.
        optionTextLabel.numberOfLines = 1;
        float fittingHeight = optionTextLabel.setOptimalHeight();

        // the button doesn't have to move -- unless its y is not 0.
        float newOptionButtonY = 0;
        labelYPadding = 0;
        // Whichever is shorter is centred against the other. Text 40 high with a 24 button moves
        // the button down 8; text 16 high pads the label by 4.
        if (fittingHeight > Global.optionComponentButtonSize().height) {
            newOptionButtonY = (fittingHeight - Global.optionComponentButtonSize().height)/2;
        } else if (Global.optionComponentButtonSize().height > fittingHeight) {
            labelYPadding = (Global.optionComponentButtonSize().height - fittingHeight)/2;
        }

        // if the text is not multiline, we set its gravity to center it vertically.
        if (textMultiLine) {
            optionTextLabel.setMaxLines(Integer.MAX_VALUE);
        } else {
            optionTextLabel.setGravity(Gravity.CENTER_VERTICAL);
            optionTextLabel.setMaxLines(1);
        }

        // Measured at labelWidth after maxLines is set above, so multiline text can grow taller
        // here.
        float optionTextLabelFrameHeight = optionTextLabel.constrainWidth(labelWidth);

        // and if the labelFrame after constraining is not big enough to cover the whole button,
        // we give a height of the button to it just to make it belong to the component.
        if (optionTextLabelFrameHeight < optionButton.getFrameHeight()) {
            optionTextLabelFrameHeight = optionButton.getFrameHeight();
        }

        // Only multiline components take their height from the label; single-line ones keep the
        // frame set by the caller.
        if (textMultiLine) {
            setFrameHeight(optionTextLabelFrameHeight);
        }

        CGRect frame = getFrame();

        float newLabelY = 0;
        float newButtonY = 0;


        // TOP uses the offsets computed above. MIDDLE centres both in the frame, e.g. a frame of
        // 40 and a button of 24 give a button y of 8. BOTTOM aligns both to the frame's bottom
        // edge.
        if (buttonVerticalAlignment == VerticalAlignment.TOP) {
            newLabelY = labelYPadding;
            newButtonY = newOptionButtonY;
        }
        else if (buttonVerticalAlignment == VerticalAlignment.MIDDLE) {

            // if it's aligning to middle, we put the button to middle and give the label a padding to make it vertically tall centered.
            newButtonY = (frame.height - Global.optionComponentButtonSize().height)/2f;
            newLabelY = (frame.height - optionTextLabelFrameHeight)/2f;
        }
        else if (buttonVerticalAlignment == VerticalAlignment.BOTTOM) {
            // we calculate it by: button's height as the positioning from the frame's bottom edge.
            newButtonY = (frame.height - Global.optionComponentButtonSize().height);

            newLabelY = frame.height - optionTextLabelFrameHeight;
        }
        optionTextLabel.setFrameOriginY(newLabelY);

        // whether it is multiline, we have the label's x be set anyway.
        optionTextLabel.setFrameOriginX(Global.optionComponentButtonSize().width + optionTextGapFromButton);
        optionTextLabel.setFrameHeight(optionTextLabelFrameHeight);

        optionButton.setFrameOriginY(newButtonY);
        // Selection, problem border and enabled state are pushed to the button on every refresh.
        optionButton.isSelected = isSelected();
        optionButton.showBorder(hasProblem);
        optionButton.refreshView(this, false);

        // dim the button and label accordingly if it's disabled.
        if (enabled) {
            optionButton.setAlpha(1);
            optionTextLabel.setAlpha(1);
        } else {
            optionButton.setAlpha(0.7f);
            optionTextLabel.setAlpha(0.3f);
        }

        // in case it changes the height, that's going to be the grand height.
        if (textMultiLine) {
            // Height covers the top padding plus the label, e.g. 4 + 24 = 28.
            setFrameHeight(labelYPadding + optionTextLabelFrameHeight);
        }

        // we set the frame to the tappable view as well irrespective to the label's.
        uiViewForTapping.setFrame(new CGRect(0, 0, getFrameWidth(), getFrameHeight()));
    }

    public CGRect optionTextLabelFrame() {
        return optionTextLabel.getFrame();
    }

    /**
     * Shrinks the component to its text. Single-line text is sized to fit, labelWidth follows the
     * label, and the label keeps its previous origin.
     */
    public void compact() {

        CGPoint currentLabelOrigin = optionTextLabel.getFrameOrigin();

        optionTextLabel.setText(optionText);
        if ( ! textMultiLine ) {
            optionTextLabel.sizeToFit();
        }

        labelWidth = optionTextLabel.getFrameWidth();

        float buttonHeight = optionButton.getFrameHeight();

        // the component is at least as tall as the button.
        float newFrameHeight = optionTextLabel.getFrameHeight() + (labelYPadding * 2);
        // Padding counts on both sides, but the height never drops below the button. For example,
        // a label of 16 with padding 4 gives 24.
        if (newFrameHeight > buttonHeight) {
            setFrameHeight(newFrameHeight);
        } else {
            setFrameHeight(buttonHeight);
        }

        // set back the label to it's position.
        optionTextLabel.setFrameOrigin(currentLabelOrigin);

        // compact it.
        refreshView(this, false);
    }
}
