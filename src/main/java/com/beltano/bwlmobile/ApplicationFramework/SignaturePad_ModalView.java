/*
 * A modal drawing pad for capturing a signature. It is 90% of the screen width and centred on
 * screen, with a close button, the pad and then Reset and Submit buttons below it. The caller must
 * set signatureDrawingPadSize before buildUI, because every horizontal measure comes from it.
 * Submit saves the drawing and closes with the saved file path, or keeps the modal open with a
 * prompt if save returns an empty string. Close returns false.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.R;

public class SignaturePad_ModalView extends AbstractModalView {

    // Model
    public String signatureImageKey = "registration-signature";
    /**
     * Must be set before buildUI, because buildUI and refreshView read its width and height
     * without a null check.
     */
    public CGSize signatureDrawingPadSize = null;

    // View
    private UIButton closeButton = new UIButton();
    /**
     * Owns the strokes. It saves them under the path set from signatureImageKey and clears them on
     * Reset.
     */
    private UIDrawingPad signatureDrawingPad = new UIDrawingPad();
    private DefaultButton1 signatureSubmitButton = new DefaultButton1();
    private DefaultButton2 signatureResetButton = new DefaultButton2();

    /**
     * Worked out in buildUI and reused by refreshView, so refreshView is only valid after buildUI.
     */
    private float leftRightInnerMargin = 0;

    @Override
    public void buildUI() {
        // Width is 90% of the screen and x is 5%, which centres the modal horizontally. On a
        // 400-unit screen, width is 360 and x is 20.
        float width = Global.screenWidth() * 0.9f;
        float height = 0;
        float x = Global.screenWidth() * 0.05f;
        float y = 0;

        // A gap of 10% of the screen. Half of it separates the pad from the buttons, and all of it
        // pads the total height.
        float defaultDivider = Global.screenWidth() * 0.1f;
        float defaultDividerHalf = defaultDivider / 2;
        float defaultButtonHeight = Global.defaultButtonHeight();

        // CLOSE BUTTON
        closeButton.setImageEdgeInsets(Global.modalViewCloseButtonImageInset());
        closeButton.setImage(R.drawable.ruby_cross_icon);
        closeButton.setOnTapResponder((view) -> {
            closeButtonTapped();
        });
        closeButton.setFrame(new CGRect(Global.modalViewCloseButtonOrigin().x, Global.modalViewCloseButtonOrigin().y, Global.modalViewCloseButtonSize(), Global.modalViewCloseButtonSize()));
        this.addSubview(closeButton);

        // SIGNATURE DRAWING PAD
        leftRightInnerMargin = (width - signatureDrawingPadSize.width) / 2;
        signatureDrawingPad.setSignatureFilePath(signatureImageKey);
        // The pad is centred under the close button. With a width of 360 and a pad width of 298,
        // the margin is (360 - 298) / 2 = 31.
        signatureDrawingPad.defineBoundary(leftRightInnerMargin, closeButton.getFrameMaxY(), signatureDrawingPadSize.width,
                signatureDrawingPadSize.height, 10, 0, Global.color_black(), Global.color_white(), 0);
        signatureDrawingPad.setBackgroundColor(Global.color_white());
        this.addSubview(signatureDrawingPad);

        // BOTTOM BUTTONS
        float signatureResetButtonWidth = (width/2) - (width - signatureDrawingPadSize.width);
        float signatureSubmitButtonWidth = signatureResetButtonWidth;

        // The Reset button starts at 1.5 times the margin, 46.5 in the example, half a divider
        // below the pad.
        signatureResetButton.setFrame(new CGRect( leftRightInnerMargin * 1.5f, signatureDrawingPad.getFrameMaxY() + defaultDividerHalf, signatureResetButtonWidth, defaultButtonHeight));
        signatureResetButton.setTitle("Reset");
        signatureResetButton.setOnTapResponder((view) -> {
            signatureResetButtonTouchUpInside();
        });
        this.addSubview(signatureResetButton);

        // Submit follows Reset after one margin: 46.5 + 118 + 31 = 195.5, ending at 313.5, on the
        // same row.
        signatureSubmitButton.setFrame(new CGRect(signatureResetButton.getFrameMaxX() + leftRightInnerMargin, signatureResetButton.getFrameMinY(), signatureSubmitButtonWidth, defaultButtonHeight));
        signatureSubmitButton.setTitle("Submit");
        signatureSubmitButton.setOnTapResponder((view) -> {
            signatureSubmitButtonTouchUpInside();
        });
        this.addSubview(signatureSubmitButton);

        // MODEL VIEW, THE BACKGROUND
        height = signatureDrawingPad.getFrameHeight() + signatureSubmitButton.getFrameHeight() + closeButton.getFrameMaxY() + defaultDivider;
        this.drawRectangle(0,0,width,height, Global.screenWidth() * 0.08f, 0, Global.flashcard_background_colour(), Global.flashcard_background_colour(), 1);

        y = (Global.screenHeight() - height) / 2;
        this.setFrame(new CGRect(x, y, width, height));
    }

    @Override
    public void refreshView(View subView, boolean isBottomUpPropagationRequired) {
        // Re-applies the pad's frame and white background, for example after a failed submit.
        signatureDrawingPad.defineBoundary(leftRightInnerMargin, closeButton.getFrameMaxY(), signatureDrawingPadSize.width,
                signatureDrawingPadSize.height, 10, 0, Global.color_black(), Global.color_white(), 0);
        signatureDrawingPad.setBackgroundColor(Global.color_white());
    }

    private void closeButtonTapped() {
        // Returns false, which SignaturePadView ignores because it accepts only a String.
        this.closeAndReturn(false);
    }

    private void signatureSubmitButtonTouchUpInside() {
        // An empty string means nothing was saved. In that case the modal stays open and shows the
        // prompt.
        String fileURLString = signatureDrawingPad.save();
        if(fileURLString.equals("") == false) {
            closeAndReturn(fileURLString);
        } else {
            showMessage(ResourceManager.getPhrase("60073025","Please sign"));
            this.refreshView(null, false);
        }
    }

    private void signatureResetButtonTouchUpInside() {
        // Clears only the drawing. The modal stays open and nothing is returned.
        signatureDrawingPad.clear();
    }
}
