package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bw.core.dto.DataWrapper;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;

import java.util.ArrayList;

/**
 * Six-digit OTP entry modal. It either returns the typed OTP or verifies it with the service
 * first, depending on isAuthenticationOTP.
 */
public class OTP_ModalView extends AbstractModalView
{
    public String message = "";
    public String otpPrefix = "";
    public boolean isAuthenticationOTP = false; // if it is authentication OTP, after closing modal view, return the OTP, and don't call the service to verify the OTP

    public String preferredContactMode = "";
    public String verificationRecipient = "";

    ArrayList<UITextField> otpTextFields = new ArrayList<>();

    private UIButton closeButton = new UIButton();
    private boolean autoFocused = false;
    private boolean allowTextChange = true;

    @Override
    public void buildUI()
    {
        // verifyButtonTapped and emptyTextField loop over a fixed 6, so they must change together
        // with this value.
        int otpLength = 6;

        // modal view
        float width = Global.screenWidth() * 0.7f;
        // 0.15 on each side plus the 0.7 width adds up to the full screen width, which centres the
        // modal horizontally.
        float startX = Global.screenWidth() * 0.15f;
        float messageLabelWidth = Global.screenWidth() * 0.5f;
        float extraSpace = Global.screenWidth() * 0.1f;
        float buttonHeight = Global.defaultButtonHeight();

        // message label
        UIFont messageFont = new UIFont(Global.font_regular_name(), Global.messageTextSize());
        UILabel messageLabel = new UILabel();
        messageLabel.numberOfLines = 0;
        messageLabel.setFont(messageFont);
        messageLabel.setText(message);
        messageLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Resize itself to make sure the message can be displayed fully
        float messageLabelHeight = messageLabel.constrainWidth(messageLabelWidth);
        // Top margin, half gap, label, field row (1.1 × button height), half gap, margin, button.
        // For example, with extraSpace 100, buttonHeight 80 and label 60: 100+50+60+88+50+100+80 =
        // 528.
        float modalViewHeight = extraSpace + 0.5f * extraSpace + messageLabelHeight + (1 + 0.1f) * buttonHeight + 0.5f * extraSpace + extraSpace + buttonHeight;

        // otp text field, width is 70% of the button height and height is 110% of it
        // for example, button height is 80px, the otp text field height is 80px*1.1=88px
        float textfieldWidth = buttonHeight * 0.7f;
        float textfieldHeight = buttonHeight * (1.0f + 0.1f);

        // close button
        UIEdgeInsets imageInset = Global.modalViewCloseButtonImageInset();
        float buttonWidth =  Global.modalViewCloseButtonSize();
        float buttonHeight1 =  Global.modalViewCloseButtonSize();

        // immediately use this image inset to define the image inset
        closeButton.setImageEdgeInsets(imageInset);
        closeButton.setImage(R.drawable.ruby_cross_icon);

        // explicitly adjust the frame size of button as frame size is not equal to the button image view
        // and does not take into consideration of padding or margin
        closeButton.setFrameWidth(buttonWidth);
        closeButton.setFrameHeight(buttonHeight1);

        // Set the value to close button origin in Global, which can change based on different resolution size
        closeButton.setFrameOriginX(Global.modalViewCloseButtonOrigin().x);
        closeButton.setFrameOriginY(Global.modalViewCloseButtonOrigin().y);
        closeButton.setOnTapResponder(view -> closeButtonTapped());
        addSubview(closeButton);

        // add close button to modal view and display its corresponding cross image

        // position the message label
        messageLabel.setTextColor(Color.BLACK);
        messageLabel.setFrame(new CGRect(extraSpace, extraSpace, messageLabelWidth, messageLabelHeight));

        addSubview(messageLabel);

        // prefix label shown in front of the otp text fields
        UILabel countryNoPrefixLabel = new UILabel();
        countryNoPrefixLabel.setFont(messageFont);
        countryNoPrefixLabel.setText(otpPrefix + " -");
        countryNoPrefixLabel.setGravity(Gravity.CENTER);

        if(isAuthenticationOTP)
        {
            // In authentication mode the prefix keeps its text but takes no width, so the fields
            // start at startingX.
            countryNoPrefixLabel.setFrameWidth(0);
        }
        else
        {
            // support dynamic label sizing
            countryNoPrefixLabel.sizeToFit();
        }

        addSubview(countryNoPrefixLabel);

        // define this text field and return for caller for building and add subview
        // create default otp textfield of 6
        for(int i = 0; i < otpLength; i++)
        {
            UITextField otpTextField = new UITextField();
            {
                // add to array for reference
                otpTextFields.add(otpTextField);

                // assign id which is referred to the OTP number
                otpTextField.setId(i);
                otpTextField.setFont(Global.otpTextFieldFont());

                // allow numbers only
                otpTextField.setInputType(InputType.TYPE_CLASS_NUMBER);
                otpTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // otp to star centre display
                otpTextField.setGravity(Gravity.CENTER);
                otpTextField.setBackgroundColor(Color.WHITE);

                // set size
                otpTextField.setFrameHeight(textfieldHeight);
                otpTextField.setFrameWidth(textfieldWidth);

                // whenever there is an event that will remove focus from the text field that triggers this
                otpTextField.setOnFocusChangeListener((view, hasFocus) ->
                {
                    // disable event handler to prevent any changes onFocusChangeListener after clearFocus called
                    View.OnFocusChangeListener focusListener = otpTextField.getOnFocusChangeListener();
                    // Detached while the handler runs so that focus changes caused inside it do
                    // not re-enter it for this field.
                    otpTextField.setOnFocusChangeListener(null);

                    UITextField otpField = (UITextField) view;

                    // A focus change not started by the text watcher clears this field.
                    // allowTextChange is false during the clear so the watcher does not move
                    // focus.
                    if(!autoFocused)
                    {
                        // text field will get focus when user tap manually
                        allowTextChange = false;
                        otpField.setText("");
                        allowTextChange = true;
                    }
                    else
                    {
                        // autoFocused is consumed by the first focus event after the watcher sets
                        // it, which is the clearFocus on the field just typed in.
                        autoFocused = false;

                        if(!otpField.getText().toString().equals(""))
                        {
                            // go to next text field
                            UITextField uiTextField = emptyTextField();
                            // This jumps to the first empty field in order, which may come before
                            // the next one. It does nothing when all six are filled.
                            if(uiTextField != null) uiTextField.requestFocus();
                        }
                    }

                    // re-connect the listener to make sure you interact next time the user tap this text field
                    otpTextField.setOnFocusChangeListener(focusListener);
                });

                // Effectively final copy of i for the anonymous watcher.
                int index = i;

                // text change listener
                otpTextField.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int countt)
                    {
                        // disable event handler to prevent clearFocus call
                        otpTextField.removeTextChangedListener(this);

                        // False while text is being changed by code, so a clear or rewrite never
                        // advances focus.
                        if(allowTextChange)
                        {
                            // since auto focus move to next field, clear focus is called and same text field get new event to change
                            // UIText field reference from array
                            UITextField uiTextField = otpTextFields.get(index);

                            // Fields 0 to 4 hand focus on to the next field. Only the last field
                            // hides the keyboard.
                            if(index < otpLength - 1)
                            {
                                // if textfield not overflown then set flag to not to handle other focus change event
                                autoFocused = true;

                                // remove focus (no changes allowed)
                                otpTextFields.get(index).clearFocus();

                                // go to next text field, marked as automatic so a filled next field keeps its digit
                                autoFocused = true;
                                otpTextFields.get(index + 1).requestFocus();
                            }
                            else if(index == otpLength - 1)
                            {
                                // remove focus and allow only for 6
                                uiTextField.clearFocus();

                                allowTextChange = false;
                                uiTextField.setText(sequence);
                                allowTextChange = true;

                                // hide keyboard as all has been entered
                                AndroidTools.hideKeyboard(uiTextField);
                            }
                        }

                        // re-connect the listener to make sure you interact next time the user tap this text field
                        otpTextField.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    }
                });
            }

            addSubview(otpTextField);
        }

        // total otp box area
        // refMargin is the extra margin added to the width of the text fields
        float otpBoxTotalAreaWidth;
        // 15 equals the five 3px gaps between six fields, matching the 3.0f spacing in the
        // placement loop.
        float refMargin = 5.0f * 3;

        if(isAuthenticationOTP)
        {
            // For example, fields 56 wide: 15 + 56 × 6 = 351, so with width 700 startingX = (700 −
            // 351) / 2 = 174.5.
            otpBoxTotalAreaWidth = refMargin + otpTextFields.get(0).getFrameWidth() * otpLength;
        }
        else
        {
            // Prefix width plus 10 matches the 10f gap after the prefix in the placement loop.
            float defaultTextFieldMargin = countryNoPrefixLabel.getFrameWidth() + 10.0f + refMargin;
            otpBoxTotalAreaWidth = defaultTextFieldMargin + otpTextFields.get(0).getFrameWidth() * otpLength;
        }

        // define starting x where the prefix and otp fields will be displayed
        float startingX = (width - otpBoxTotalAreaWidth) / 2.0f;

        // place the prefix label below the message label
        float defaultLabelY = messageLabel.getFrameMaxY() + 0.5f * extraSpace;
        float defaultLabelX = startingX;

        countryNoPrefixLabel.setFrameHeight(textfieldHeight);
        countryNoPrefixLabel.setFrameOriginX(defaultLabelX);
        countryNoPrefixLabel.setFrameOriginY(defaultLabelY);

        // define UI for otp textfield
        for(int i = 0; i < otpLength; i++)
        {
            // UITextField Reference from array
            UITextField uiTextField = otpTextFields.get(i);

            // Field i sits at prefixX + prefixWidth + 10 + i × (fieldWidth + 3). In this branch
            // only the prefix X and 3px spacing apply.
            if(isAuthenticationOTP)
            {
                // prefix label has width 0 here
                uiTextField.defineBoundary(countryNoPrefixLabel.getFrameOriginX() + i * (uiTextField.getFrameWidth() + 3.0f), messageLabel.getFrameMaxY() + 1f * 0.5f * extraSpace, uiTextField.getFrameWidth(), uiTextField.getFrameHeight(),uiTextField.getFrameWidth() / 4f, 0.5f, Color.GRAY, Color.WHITE, 1.0f); //Default Mobile Number TextFields
            }
            else
            {
                // place the text fields after the prefix label
                uiTextField.defineBoundary(countryNoPrefixLabel.getFrameOriginX() + countryNoPrefixLabel.getFrameWidth() + 10f + i * (uiTextField.getFrameWidth() + 3.0f), messageLabel.getFrameMaxY() + 1f * 0.5f * extraSpace, uiTextField.getFrameWidth(), uiTextField.getFrameHeight(),uiTextField.getFrameWidth() / 4f, 0.5f, Color.GRAY, Color.WHITE, 1.0f); //Default Mobile Number TextFields
            }
        }

        // verify otp button
        DefaultButton1
                        verifyButton = new DefaultButton1();
        {
            // set position
            verifyButton.setFrame(new CGRect(extraSpace, otpTextFields.get(0).getFrameMaxY() + 0.5f * extraSpace, messageLabelWidth, buttonHeight));
            // Placed half a gap below the field row, matching the last button-height term of
            // modalViewHeight.
            verifyButton.setTitle(ResourceManager.getPhrase("45493557", "Verify OTP"));

            // define what to do when button tapped
            verifyButton.setOnTapResponder(view -> verifyButtonTapped());

            //set parent
            addSubview(verifyButton);
        }

        // The last thing to do for buildUI is to call drawRectangle
        drawRectangle(0.0f, 0.0f, width, modalViewHeight, Global.screenWidth() * 0.08f, 0.0f, Color.WHITE, Color.WHITE, 1.0f);

        // set anchor position as we actually might want to change actual frame size based on content such as label size
        setFrame(new CGRect(startX, (Global.screenHeight() - modalViewHeight) / 2.0f, width, modalViewHeight));
    }

    /**
     * Does nothing while any of the six fields is empty. Digits are joined in field order 0 to 5.
     */
    private void verifyButtonTapped()
    {
        // if otp textfields are empty, user have not enter all the OTP number yet
        // get all OTP input
        String otpInput = "";

        for(int i = 0; i < 6; i++)
        {
            UITextField uiTextField = otpTextFields.get(i);

            if(uiTextField.getText().toString().equals(""))
            {
                return;
            }

            otpInput += otpTextFields.get(i).getText().toString();
        }

        // get authenticate result
        verifyOTPInput(otpInput, new Completion()
        {
            @Override
            public void completed(Object result)
            {
                // A null result keeps the modal open.
                if(result != null)
                {
                    closeAndReturn(result);
                }
            }
        });
    }

    private void closeButtonTapped()
    {
        // The same empty string is returned when the service rejects the OTP.
        closeAndReturn("");
    }

    // utility
    private UITextField emptyTextField()
    {
        for(int i = 0; i < 6; i++)
        {
            if(otpTextFields.get(i).getText().toString().equals(""))
            {
                return otpTextFields.get(i);
            }
        }

        return null;
    }

    //To verify the OTP input by calling the service
    private void verifyOTPInput(String otp, final Completion completion)
    {
        if(isAuthenticationOTP)
        {
            // authentication flow
            completion.completed(otp);
        }
        else
        {
            // Fixed order: mode flag, recipient, prefix, OTP.
            String[] request = new String[4];

            request[0] = "V";
            request[1] = verificationRecipient;
            request[2] = otpPrefix;
            request[3] = otp;

            ServiceConnector.request(mainController, "45536968", request, Global.userLanguageId(), Global.userLanguageId(), responseEnvelope ->
            {
                if(responseEnvelope.isSuccess())
                {
                    DataWrapper dataWrapper = (DataWrapper) responseEnvelope.getResponseData();

                    if(dataWrapper != null)
                    {
                        String[] mobileResultData = (String[]) dataWrapper.getData();

                        // Success needs exactly three elements with an empty third one, and then
                        // returns supplementaryData[0]. Any other shape or a failed envelope never
                        // calls completion, so the modal stays open.
                        if(mobileResultData != null && mobileResultData.length == 3)
                        {
                            if(mobileResultData[2].equals(""))
                            {
                                // successful
                                completion.completed(responseEnvelope.getSupplementaryData()[0]);
                            }
                            else
                            {
                                // something wrong with OTP, show message
                                completion.completed("");
                                // The third element is the text shown to the user.
                                showMessage(mobileResultData[2]);
                            }
                        }
                    }
                }
            });
        }
    }
}
