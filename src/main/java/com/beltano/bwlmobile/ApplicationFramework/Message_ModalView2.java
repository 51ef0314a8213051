/*
 * Shows the same kind of icon, message, prompt and button modal, but splits the work: buildUI
 * computes shared geometry into fields, places the icon, label and prompt field and sets button
 * titles and handlers. refreshUI then lays out optional image content and the buttons, and sizes
 * the modal from the bottom of the last element. Because refreshUI reads the fields buildUI fills,
 * buildUI has to run first. A tappable image hands the interaction string to another activity as a
 * URI.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageInteractionType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.StringTools;

public class Message_ModalView2 extends AbstractModalView {

    public String message;
    public boolean showPromptTextField;
    private String promptText;
    /**
     * Subviews are held as fields because buildUI creates and adds them, while refreshUI sets the
     * button frames and reads the label's bottom edge.
     */
    private UIImageView messageIconImage;
    private UILabel messageLabel;
    private DefaultTextField promptTextField;
    private DefaultButton1 okYesButton;
    private DefaultButton2 cancelNoButton;
    public MessageModelMessageType messageModelMessageType;
    public MessageModelViewType messageModelViewType;

    public MessageInteractionType  messageInteractionType;
    /**
     * Shown only as an image: a Bitmap is drawn below the label, and in clickable mode a tappable
     * image view is added even when this is not a Bitmap, leaving it blank.
     */
    public Object additionalContent;
    /**
     * Parsed as a URI and opened with ACTION_VIEW when the clickable image is tapped.
     */
    public String interaction;

    /**
     * These layout values stay zero until buildUI computes them; refreshUI reuses them, so it must
     * not run first.
     */
    private float modalViewMargin;
    private float modalViewWidth;
    private float labelWidth;
    private float labelMargin;
    private float buttonHeight;
    private float verticalSpacing;
    private float labelHeight;
    private float modalViewHeight;

    public Message_ModalView2() {
        messageModelMessageType = MessageModelMessageType.none;
        messageModelViewType = MessageModelViewType.ok;
        messageInteractionType =  MessageInteractionType.none;
        message = "";
        showPromptTextField = false;
        promptText = "";
        messageIconImage = new UIImageView();
        messageLabel = new UILabel();
        promptTextField = new DefaultTextField();
        okYesButton = new DefaultButton1();
        cancelNoButton = new DefaultButton2();
        modalViewMargin = 0;
        modalViewWidth = 0;
        labelWidth = 0;
        labelMargin = 0;
        buttonHeight = 0;
        verticalSpacing = 0;
        labelHeight = 0;
        modalViewHeight = 0;
    }

    @Override
    public void buildUI() {
        UIFont messageLabelFont = new UIFont(Global.font_regular_name(), Global.messageTextSize());
        modalViewMargin = Global.messageModalLeftRightMargin();
        modalViewWidth = Global.screenWidth() - (modalViewMargin * 2.0f);
        // Example: a 360 wide modal gives a 270 wide label, a 45 side margin and 22.5 vertical
        // spacing.
        labelWidth = (float)(modalViewWidth * 0.75);
        labelMargin = (modalViewWidth - labelWidth) / 2.0f;
        verticalSpacing = labelMargin * 0.5f;
        buttonHeight = Global.defaultButtonHeight();
        // The icon is centered horizontally, one spacing below the top.
        messageIconImage.setFrame(new CGRect((modalViewWidth - Global.infoButtonWH()) / 2, verticalSpacing, Global.infoButtonWH(), Global.infoButtonWH()));
        if (this.messageModelMessageType.equals(MessageModelMessageType.none)){
            messageIconImage.setFrameHeight(0);
        } else {
            // Stays 0 for any type other than alert, warning or info.
            int iconImageResource = 0;
            if (this.messageModelMessageType.equals(MessageModelMessageType.alert) || this.messageModelMessageType.equals(MessageModelMessageType.warning)) {
                iconImageResource = R.drawable.ruby_suspend_delivery;
            } else if (this.messageModelMessageType.equals(MessageModelMessageType.info)){
                iconImageResource = R.drawable.ruby_info_icon;
            }
            messageIconImage.setImageResource(iconImageResource);
        }
        addSubview(messageIconImage);

        messageLabel.numberOfLines = 0;
        messageLabel.setFont(messageLabelFont);
        messageLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        String processedMessage = message.replaceAll("\n", System.getProperty("line.separator"));
        processedMessage = StringTools.removeTrailingSpaces(processedMessage);
        processedMessage = StringTools.parseAndConstructHttpLinks(processedMessage);
        messageLabel.setText(processedMessage);
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
        messageLabel.setLinksClickable(true);
        // The returned value is the label's frame height, and refreshUI later starts its layout
        // from this label's bottom.
        labelHeight = messageLabel.constrainWidth(labelWidth);
        messageLabel.setTextColor(Color.BLACK);
        messageLabel.setFrame(new CGRect(labelMargin, messageIconImage.getFrameMaxY() + verticalSpacing, labelWidth, labelHeight));
        if (this.messageModelMessageType.equals(MessageModelMessageType.none)) {
            messageLabel.setFrameOriginY(labelMargin);
        }
        addSubview(messageLabel);

        // A hidden field is zero-sized and not added; a shown one sits one spacing below the
        // label.
        if(this.showPromptTextField){
            promptTextField.setText(this.promptText);
            promptTextField.setFrameSize(new CGSize(labelWidth, Global.defaultTextFieldHeight()));
            promptTextField.setFrameOrigin(new CGPoint(labelMargin, messageLabel.getFrameMaxY() + verticalSpacing));
            promptTextField.initialize();
            addSubview(promptTextField);
        }else{
            promptTextField.setFrameSize(new CGSize(0, 0));
            promptTextField.setFrameOrigin(new CGPoint(labelMargin, messageLabel.getFrameMaxY()));
        }

        // Button titles and handlers are set here, but the frames are left to refreshUI, once any
        // extra content's height is known.
        okYesButton.setOnTapResponder(sender -> okYesButtonTapped());
        addSubview(okYesButton);

        if (this.messageModelViewType == MessageModelViewType.ok || this.messageModelViewType == MessageModelViewType.okCancel) {
            okYesButton.setTitle(ResourceManager.getPhrase("2830278", "OK"));
        }
        if (this.messageModelViewType == MessageModelViewType.okCancel) {
            cancelNoButton.setTitle(ResourceManager.getPhrase("595092", "Cancel"));
            addSubview(cancelNoButton);
        }
        else if (this.messageModelViewType == MessageModelViewType.yesNo) {
            okYesButton.setTitle(ResourceManager.getPhrase("2830288", "Yes"));
            cancelNoButton.setTitle(ResourceManager.getPhrase("2830290", "No"));
            addSubview(cancelNoButton);
        }
        // The handler is attached even when the second button is not added.
        cancelNoButton.setOnTapResponder(sender -> cancelNoButtonTapped());
    }

    @Override
    public void refreshUI(View view, boolean viewDidLoad, boolean viewDidAppear) {
        // Layout continues downward from the message label's bottom edge, tracking the lowest
        // element placed so far.
        float currentMaxYLimit = messageLabel.getFrameMaxY();
        if (additionalContent != null) {
            // Clickable content always gets an image view with a square frame one label width on
            // each side and a tap handler, whether or not it holds a Bitmap.
            if (messageInteractionType == MessageInteractionType.clickable) {
                UIImageView interactionImage = new UIImageView();
                if (additionalContent instanceof Bitmap) {
                    interactionImage.setImageBitmap((Bitmap)additionalContent);
                }
                interactionImage.setScaleType(ImageView.ScaleType.FIT_START);
                interactionImage.setFrame(new CGRect(labelMargin, currentMaxYLimit + verticalSpacing, labelWidth, labelWidth));
                interactionImage.setOnTapResponder(sender -> modalInteraction());
                addSubview(interactionImage);
                currentMaxYLimit = interactionImage.getFrameMaxY();
            } else {
                // Non-clickable content is shown only when it is a Bitmap; other objects add
                // nothing and take no space.
                if (additionalContent instanceof Bitmap) {
                    UIImageView contentImage = new UIImageView();
                    contentImage.setImageBitmap((Bitmap)additionalContent);
                    contentImage.setScaleType(ImageView.ScaleType.FIT_START);
                    contentImage.setFrame(new CGRect(labelMargin, currentMaxYLimit + verticalSpacing, labelWidth, labelWidth));
                    addSubview(contentImage);
                    currentMaxYLimit = contentImage.getFrameMaxY();
                }
            }
        }
        // OK sits one spacing below the lowest element; a second button follows half a spacing
        // lower.
        okYesButton.setFrame(new CGRect(labelMargin, currentMaxYLimit + verticalSpacing, labelWidth, buttonHeight));
        currentMaxYLimit = okYesButton.getFrameMaxY();
        if (this.messageModelViewType == MessageModelViewType.okCancel || this.messageModelViewType == MessageModelViewType.yesNo) {
            cancelNoButton.setFrame(new CGRect(labelMargin, okYesButton.getFrameMaxY() + (verticalSpacing/2), labelWidth, buttonHeight));
            currentMaxYLimit = cancelNoButton.getFrameMaxY();
        }
        // Example with a 105 label bottom, no content, 22.5 spacing and 50 tall buttons: OK spans
        // 127.5 to 177.5 and Cancel 188.75 to 238.75, so the height is 261.25.
        modalViewHeight = currentMaxYLimit + verticalSpacing;
        // The modal is centered vertically, and the background is drawn only after the height is
        // known.
        setFrame(new CGRect(modalViewMargin, ((Global.screenHeight() - modalViewHeight) / 2), modalViewWidth, modalViewHeight));
        drawRectangle(0, 0, modalViewWidth, modalViewHeight, 15, 0, Color.WHITE, Color.WHITE, 1f);
    }

    /**
     * No model preparation or UI-to-model copy is needed, because the tap handlers capture the
     * prompt text.
     */
    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void prepareModelForRefreshUI(View view) {

    }

    @Override
    public void uiToModel() {

    }

    /**
     * Records the field's text, then closes with yes for yesNo and ok for every other type.
     */
    private void okYesButtonTapped() {
        promptText = this.promptTextField.getText();
        MessageModelOption modalViewOption = MessageModelOption.ok;
        if (this.messageModelViewType == MessageModelViewType.yesNo)
            modalViewOption = MessageModelOption.yes;
        closeAndReturn(modalViewOption);
    }

    /**
     * Closes with no for yesNo and cancel otherwise, still keeping the typed text.
     */
    private void cancelNoButtonTapped() {
        promptText = this.promptTextField.getText();
        MessageModelOption modalViewOption = MessageModelOption.cancel;
        if (this.messageModelViewType == MessageModelViewType.yesNo)
            modalViewOption = MessageModelOption.no;
        closeAndReturn(modalViewOption);
    }

    public void setPromptText(String text){
        promptText = text;
    }
    public String getPromptText(){
        return promptText;
    }

    /**
     * Opens the interaction URI through MainController's activity; if no installed app can handle
     * the intent, it shows a dialog with fixed text and an OK button that only dismisses it.
     */
    private void modalInteraction(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(interaction));
        try {
            MainController.instance.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            //not installed
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context, R.style.AlertDialogStyle);
            alertDialogBuilder.setTitle(ResourceManager.getPhrase("", "未安裝微信應用程式"));
            alertDialogBuilder.setMessage("請安裝微信以繼續");
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.show();
        }
    }
}
