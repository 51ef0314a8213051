/*
 * Shows a tappable signature area. Tapping it opens SignaturePad_ModalView at the same size as the
 * image area, and a returned file path is decoded into the image. buildUI creates the frames from
 * the component's width and stacks a button, a hint label, an edit icon and the image view.
 * refreshUI later colours the border from hasProblem, removes the hint once a signature file
 * exists, and pins the hint and icon to the top-right corner. fullPathFileName is the state shared
 * by the modal callback and refreshUI.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

public class SignaturePadView extends AbstractStandardComponent {

    /**
     * The inset of the hint and edit icon from the top and right edges of the image area.
     */
    public float styleMargin = 0;
    /**
     * Passed to the modal as its signatureImageKey, which the drawing pad receives as its
     * signature file path.
     */
    public String signatureImageKey = "";
    /**
     * Empty until the modal returns a path. Once it is non-empty, refreshUI blanks the hint text.
     */
    public String fullPathFileName = "";

    private UIView signatureViewContainer = new UIView();
    private UIImageView signatureImageView = new UIImageView();
    private UIButton signatureButton = new UIButton();
    private UIImageView signatureEditButton = new UIImageView();
    private UILabel signatureEditText = new UILabel();

    private String strPhraseTapToSign = ResourceManager.getPhrase("58699292", "Tap here to sign");

    private UIFont descriptionFont = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size());

    @Override
    public void buildUI() {
        // The button is as wide as the component and half as tall. For a width of 300 it becomes
        // 300 by 150, and every other frame is derived from it.
        signatureButton.setFrame(new CGRect(0,0,this.getFrameWidth(), this.getFrameWidth()/2));
        signatureButton.setOnTapResponder((view) -> {
            displaySignaturePadModal();
        });

        signatureViewContainer.defineBoundary(0, 0, signatureButton.getFrameWidth(), signatureButton.getFrameHeight(), 15, 0.5f, Color.BLACK, Color.WHITE, 1);

        // Inset by one unit on every side so the container's border stays visible. A 300 by 150
        // button gives a 298 by 148 image area.
        signatureImageView.defineBoundary(0+1, 0+1,
                signatureButton.getFrameWidth()-2, signatureButton.getFrameHeight()-2, 15, 0,
                Global.flashcard_image_background_colour(), Global.flashcard_image_background_colour(), 1);

        signatureEditButton.setBackgroundColor(Global.flashcard_image_background_colour());
        signatureEditButton.setAlpha(0.75f);
        signatureEditButton.setImageResource(R.drawable.ruby_edit);
        // A fixed 20 by 20 icon. Its width is used in refreshUI to place both the icon and the
        // hint.
        signatureEditButton.defineBoundary(0, 0, 20, 20, 5, 0, Color.BLACK, Global.flashcard_image_background_colour(), 0);

        signatureEditText.setText(strPhraseTapToSign);
        signatureEditText.setAlpha(0.75f);
        signatureEditText.setFont(descriptionFont);
        // Sized here so that refreshUI can use the label's width to right-align it beside the
        // icon.
        signatureEditText.sizeToFit();

        // The image view is added last, on top of the button. refreshUI later brings the label and
        // icon back to the front.
        signatureViewContainer.addSubview(signatureButton);
        signatureViewContainer.addSubview(signatureEditText);
        signatureViewContainer.addSubview(signatureEditButton);
        signatureViewContainer.addSubview(signatureImageView);

        this.addSubview(signatureViewContainer);
    }

    @Override
    public void refreshUI(View subView, boolean isBottomUpPropagationRequired, boolean forceRefresh) {

        // hasProblem is inherited. When set, the border is orange, and a successful signature
        // clears it in the modal callback.
        if(hasProblem) {
            signatureViewContainer.defineBoundary(0, 0, signatureButton.getFrameWidth(), signatureButton.getFrameHeight(), 15, Global.uiBorderLineWidth(), Global.color_orange(), Global.flashcard_image_background_colour(), 1);
        } else {
            signatureViewContainer.defineBoundary(0, 0, signatureButton.getFrameWidth(), signatureButton.getFrameHeight(), 15, Global.uiBorderLineWidth(), Color.BLACK, Global.flashcard_image_background_colour(), 1);
        }

        if(fullPathFileName.equals("") == false) {
            signatureEditText.setText("");
        }

        // The hint ends just left of the icon. With an image width of 298, an icon of 20, a hint
        // of 80 and a margin of 8, it starts at x = 190 and y = 8.
        signatureEditText.setFrameOrigin(new CGPoint(signatureImageView.getFrameWidth() - signatureEditButton.getFrameWidth() - signatureEditText.getFrameWidth() - styleMargin, styleMargin));
        signatureEditText.bringToFront();

        // The icon sits at the right edge minus the margin, 298 - 20 - 8 = 270 in the example, on
        // the same row as the hint.
        signatureEditButton.setFrameOrigin(new CGPoint(signatureImageView.getFrameWidth() - signatureEditButton.getFrameWidth() - styleMargin, signatureEditText.getFrameOriginY()));
        signatureEditButton.bringToFront();
    }

    private void displaySignaturePadModal( ) {

        SignaturePad_ModalView modalView = new SignaturePad_ModalView();
        // The pad is given the image view's size, so the saved drawing matches the area it is
        // shown in.
        modalView.signatureDrawingPadSize = signatureImageView.getFrameSize();
        modalView.signatureImageKey = signatureImageKey;

        showModalView(modalView, false,  (modalOutput)->{
            // Only a String result counts as a signature. The modal's close button returns false,
            // which is ignored, so state stays as it was.
            if(modalOutput != null && (modalOutput instanceof String)) {
                hasProblem = false;

                String fileURLString = (String) modalOutput;
                fullPathFileName = fileURLString;

                Log.v("fileURLString", fileURLString);

                // BitmapFactory.decodeFile returns null if the file can't be decoded, in which
                // case no image is shown.
                Bitmap bitmap = BitmapFactory.decodeFile(fileURLString);
                signatureImageView.setImageBitmap(bitmap);

                // Asks for a refresh with the button as the changed view, so the border and hint
                // are recomputed from the new state.
                this.refreshView(signatureButton,false);
            }
        });
    }
}
