/*
 * Builds a centered white modal with an optional type icon, a centered multi-line message with
 * tappable links, an optional prompt field and one or two buttons. Callers set the public fields
 * before buildUI, which sums the total height first and then places each view from the top down.
 * Either button copies the field's text into promptText before closing, so getPromptText returns
 * what was typed.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;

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

public class Message_ModalView extends AbstractModalView {

    public String message;
    /**
     * When false the field is zero-sized and never added, so it adds no height and OK sits half a
     * margin under the label.
     */
    public boolean showPromptTextField;
    /**
     * Seeds the field when it is shown, and is overwritten with the field's text on either button
     * tap.
     */
    private String promptText;
    private DefaultTextField promptTextField;
    public MessageModelMessageType messageModelMessageType;
    public MessageModelViewType messageModelViewType;

    public MessageInteractionType  messageInteractionType;
    public Object additionalContent;
    public String interaction;

    public Message_ModalView() {
        messageModelMessageType = MessageModelMessageType.none;
        messageModelViewType = MessageModelViewType.ok;
        messageInteractionType =  MessageInteractionType.none;
        message = "";
        showPromptTextField = false;
        promptText = "";
        promptTextField = new DefaultTextField();
    }

    @Override
    public void buildUI() {

        float modalMessageLeftRightMargin = Global.messageModalLeftRightMargin();
        // Example: a 400 wide screen with 20 side margins gives a 360 wide modal, a 270 wide label
        // and a 45 margin on each side of the label.
        float modalMessageWidth = Global.screenWidth() - (modalMessageLeftRightMargin * 2.0f);
        float messageLabelWidth =  modalMessageWidth * 0.75f;
        float margin =  (modalMessageWidth - messageLabelWidth) / 2.0f;
        float buttonHeight = Global.defaultButtonHeight();

        UIFont messageLabelFont = new UIFont(Global.font_regular_name(), Global.messageTextSize());

        UILabel messageLabel = new UILabel();
        messageLabel.numberOfLines = 0;
        messageLabel.setFont(messageLabelFont);
        messageLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // The regex swaps each newline for the system line separator; StringTools then trims
        // trailing spaces and builds the links.
        String processedMessage = message.replaceAll("\n", System.getProperty("line.separator"));
        processedMessage = StringTools.removeTrailingSpaces(processedMessage);
        processedMessage = StringTools.parseAndConstructHttpLinks(processedMessage);
        messageLabel.setText(processedMessage);
        // LinkMovementMethod lets link spans in the label react to taps.
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
        messageLabel.setLinksClickable(true);


        float messageLabelVerticalSpacing = margin * 0.5f;
        // The value measured at the label width becomes both the label's frame height and part of
        // the total height.
        float messageLabelHeight = messageLabel.constrainWidth(messageLabelWidth);

        // The field's frame height has to be set before the total is summed, because the sum reads
        // it.
        if(this.showPromptTextField){
            this.promptTextField.setText(this.promptText);
            this.promptTextField.setFrameSize(new CGSize(messageLabelWidth, Global.defaultTextFieldHeight()));
            this.promptTextField.initialize();
        }else{
            this.promptTextField.setFrameSize(new CGSize(0, 0));
        }

        // Example with a 45 margin, a 60 tall label, no prompt and 50 tall buttons: 45 + 22.5 + 60
        // + 22.5 + 0 + 50 + 45 = 245.
        float modalMessageHeight = margin + messageLabelVerticalSpacing + messageLabelHeight + messageLabelVerticalSpacing + + promptTextField.getFrameHeight() + buttonHeight + margin;

        // Two-button types add half the spacing, which matches the quarter-margin gap above
        // Cancel, plus a second button height, so 245 becomes 306.25.
        if (this.messageModelViewType == MessageModelViewType.okCancel || this.messageModelViewType == MessageModelViewType.yesNo) {
            modalMessageHeight += (messageLabelVerticalSpacing/2) + buttonHeight;
        }
        this.drawRectangle(0, 0, modalMessageWidth, modalMessageHeight, 15, 0, Color.WHITE, Color.WHITE, 1f);

        UIImageView iconImage = new UIImageView();
        iconImage.setFrame(new CGRect((modalMessageWidth - Global.infoButtonWH()) / 2, (float)(0.5*margin), Global.infoButtonWH(), Global.infoButtonWH()));
        addSubview(iconImage);
        // With no type the icon keeps its frame but has zero height, so the label's top lands one
        // full margin down.
        if (this.messageModelMessageType.equals(MessageModelMessageType.none)){
            iconImage.setFrameHeight(0);
        }else{
            if (this.messageModelMessageType.equals(MessageModelMessageType.alert) || this.messageModelMessageType.equals(MessageModelMessageType.warning)) {
                iconImage.setImageResource(R.drawable.ruby_suspend_delivery);
            }else if (this.messageModelMessageType.equals(MessageModelMessageType.info)){
                iconImage.setImageResource(R.drawable.ruby_info_icon);
            }else{
                iconImage.setImageResource(0);
            }
        }


        messageLabel.setTextColor(Color.BLACK);
        messageLabel.setFrame(new CGRect(margin, iconImage.getFrameMaxY() +(float)(0.5 * margin), messageLabelWidth, messageLabelHeight));
        addSubview(messageLabel);

        // A hidden field still gets an origin at the label's bottom, so OK can always be placed
        // from the field's bottom edge.
        if (this.showPromptTextField) {
            promptTextField.setFrameOrigin(new CGPoint(margin, messageLabel.getFrameMaxY() + (float)(0.5 * margin)));
            addSubview(promptTextField);
        }else{
            promptTextField.setFrameOrigin(new CGPoint(margin, messageLabel.getFrameMaxY()));
        }

        DefaultButton1 okYesButton = new DefaultButton1();
        okYesButton.setOnTapResponder(sender -> okYesButtonTapped());
        addSubview(okYesButton);

        if (this.messageModelViewType == MessageModelViewType.ok || this.messageModelViewType == MessageModelViewType.okCancel) {
            okYesButton.setTitle(ResourceManager.getPhrase("2830278", "OK"));
        }

        // Always created and given a tap handler, but added to the view only for okCancel and
        // yesNo.
        DefaultButton2 cancelNoButton = new DefaultButton2();
        if (this.messageModelViewType == MessageModelViewType.okCancel) {
            cancelNoButton.setTitle(ResourceManager.getPhrase("595092", "Cancel"));
            addSubview(cancelNoButton);
        }
        else if (this.messageModelViewType == MessageModelViewType.yesNo) {
            okYesButton.setTitle(ResourceManager.getPhrase("2830288", "Yes"));
            cancelNoButton.setTitle(ResourceManager.getPhrase("2830290", "No"));
            addSubview(cancelNoButton);
        }
        cancelNoButton.setOnTapResponder(sender -> cancelNoButtonTapped());



        // OK sits half a margin below the field, and Cancel a quarter margin below OK.
        okYesButton.setFrame(new CGRect(margin, promptTextField.getFrameMaxY() + (float)(0.5*margin), messageLabelWidth , buttonHeight));
        if (this.messageModelViewType == MessageModelViewType.okCancel || this.messageModelViewType == MessageModelViewType.yesNo) {
            cancelNoButton.setFrame(new CGRect(margin, okYesButton.getFrameMaxY() + (float)(0.25*margin), messageLabelWidth , buttonHeight));
        }

        // Vertically centered: an 800 tall screen and a 245 tall modal put the top at 277.5.
        setFrame(new CGRect(modalMessageLeftRightMargin, ((Global.screenHeight() - modalMessageHeight) / 2), modalMessageWidth, modalMessageHeight));
    }

    /**
     * Closes with yes for yesNo and ok for every other type.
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
}
