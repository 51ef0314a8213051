/*
 * Runs the second step of a password reset. The screen shows a title, a remark listing the
 * password rules, two masked password fields with tick marks, and a submit button, and it sends
 * the new password together with a reset token to a service. buildUI creates and wires the views
 * once, and refreshUI places them top to bottom and sets their texts and tick visibility on every
 * refresh. Each edit of either field runs textFieldPasswordDidChanged, which updates the two flags
 * and calls refreshView so that refreshUI can show or hide the ticks. Submit checks the fields
 * again, calls the service, and opens a login view when the result is "success".
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.UserPreference;

public class ResetPasswordStep2_AppView extends AbstractApplicationView {

    private UILabel titleLabel = new UILabel();
    private UIView contentPanelView = new UIView();
    private UILabel passwordRequirementRemarkLabel = new UILabel();
    /**
     * Sent unchanged as the second request parameter on submit, so whoever opens this view fills
     * it in first.
     */
    public String resetPasswordToken = "";
    private DefaultTextField newPasswordTextField = new DefaultTextField();
    private DefaultTextField confirmPasswordTextField = new DefaultTextField();
    private UIView firstStepUIElementsUIView = new UIView();
    private UIView secondStepUIElementsUIView = new UIView();
    private DefaultButton1 submitButton = new DefaultButton1();
    private UIImageView verifiedNewPasswordTickImage = new UIImageView();
    private UIImageView verifiedConfirmPasswordTickImage = new UIImageView();
    /**
     * Set only when the new-password field is edited. It is true when the text has at least 8
     * characters with at least one upper-case letter, one lower-case letter and one digit. Editing
     * the confirm field leaves it as it was.
     */
    private boolean isPasswordValid = false;
    /**
     * Recomputed on every edit of either field, and false while the new password is invalid. Submit
     * compares the two texts directly instead of reading this flag.
     */
    private boolean isPasswordMatching = false;
    /**
     * Read once when the object is built. It is the left inset of every control and is subtracted
     * twice from the screen width to get their width.
     */
    private float lrPadding = Global.slimAppViewLeftRightPadding();

//region Framework Override

    @Override
    public void prepareApplicationView() {
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = true;
    }

    @Override
    public void buildUI() {
        setBackgroundColor(-1);

        titleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()));
        titleLabel.setTextColor(Global.color_navy_blue());
        addSubview(titleLabel);

        contentPanelView.setBackgroundColor(Global.color_off_white());
        addSubview(contentPanelView);

        passwordRequirementRemarkLabel.setFont(new UIFont(Global.font_light_name(),Global.medium_remark_label_font_size()));
        passwordRequirementRemarkLabel.setFrame(new CGRect(lrPadding,0,Global.screenWidth() - (lrPadding * 2),0));
        passwordRequirementRemarkLabel.setText(ResourceManager.getPhrase("53372378","Please key in your member code or ID No."));
        passwordRequirementRemarkLabel.constrainWidth(Global.screenWidth() - (lrPadding * 2));
        addSubview(passwordRequirementRemarkLabel);

        float totalWidth = Global.screenWidth() - (lrPadding * 2);
        // Both fields route to the same handler, which tells them apart by object identity.
        newPasswordTextField.setEditingAction((o)->{
           textFieldPasswordDidChanged(o);
        });
        newPasswordTextField.isSecureTextEntry = true;
        newPasswordTextField.setFrameSize(new CGSize(totalWidth, Global.defaultTextFieldHeight()));
        newPasswordTextField.initialize();
        addSubview(newPasswordTextField);

        confirmPasswordTextField.setEditingAction((o)->{
           textFieldPasswordDidChanged(o);
        });
        confirmPasswordTextField.isSecureTextEntry = true;
        confirmPasswordTextField.setFrameSize(new CGSize(totalWidth,Global.defaultTextFieldHeight()));
        confirmPasswordTextField.initialize();
        addSubview(confirmPasswordTextField);

        verifiedNewPasswordTickImage.setVisibility(View.INVISIBLE);
        verifiedNewPasswordTickImage.setImageResource(R.drawable.tick_24);
        addSubview(verifiedNewPasswordTickImage);

        verifiedConfirmPasswordTickImage.setVisibility(View.INVISIBLE);
        verifiedConfirmPasswordTickImage.setImageResource(R.drawable.tick_24);
        addSubview(verifiedConfirmPasswordTickImage);

        // The tap handler is set here once, and refreshUI only updates the button's title and
        // frame.
        submitButton.setOnTapResponder((o) -> {
           submitButtonTouchupInside();
        });

        addSubview(submitButton);
    }

    @Override
    public void refreshUI(View senderView, boolean disableAutoRefresh, boolean isNavigationBack) {

        float tikCircleSize;
        float verticalGap;
        float verticalItemGap;
        //region Tablet Dimension Override
        if(Global.isTablet()) {
            verticalGap = 15;
            verticalItemGap = verticalGap;
        }
        //endregion
        //region Phone Dimension Override
        else {
            verticalGap = 10;
            verticalItemGap = verticalGap;
        }
        //endregion

        titleLabel.setText(ResourceManager.getPhrase("37429445","Reset Password"));
        titleLabel.constrainWidth(Global.screenWidth());
        titleLabel.setFrameOrigin(new CGPoint(lrPadding,verticalGap * 2));

        // The panel starts twice the gap below the title and stretches to viewableHeight, so its
        // height is viewableHeight minus its own top.
        contentPanelView.setFrame(new CGRect(0, titleLabel.getFrameMaxY() + (verticalGap * 2), Global.screenWidth(), viewableHeight - (titleLabel.getFrameMaxY() + (verticalGap * 2))));

        passwordRequirementRemarkLabel.setFrame(new CGRect(lrPadding,contentPanelView.getFrameMinY() + (verticalItemGap * 3),Global.screenWidth() - (lrPadding * 2), 0));
        passwordRequirementRemarkLabel.setText(ResourceManager.getPhrase("45491892","Your password must contain at least 8 alphanumetrics, 1 upper case, 1 lower case and 1number. For enhanced security, include special character(s)."));
        passwordRequirementRemarkLabel.constrainWidth(Global.screenWidth() - (lrPadding * 2));

        newPasswordTextField.setPlaceHolder(ResourceManager.getPhrase("2830373","New Password"));
        // Each control is placed relative to the bottom edge of the one above it, so this order of
        // steps matters: moving the remark or a field shifts everything below it.
        newPasswordTextField.setFrameOrigin(new CGPoint(lrPadding,passwordRequirementRemarkLabel.getFrameMaxY() + (verticalItemGap * 3)));

        confirmPasswordTextField.setPlaceHolder(ResourceManager.getPhrase("45491061","Confirm Password"));
        confirmPasswordTextField.setFrameOrigin(new CGPoint(lrPadding, newPasswordTextField.getFrameMaxY() + (verticalItemGap * 2)));

        submitButton.setTitle(ResourceManager.getPhrase("37432658", "Submit"));
        submitButton.setFrame(new CGRect(lrPadding, confirmPasswordTextField.getFrameMaxY() + (verticalItemGap * 4), Global.screenWidth() - (lrPadding * 2), Global.defaultButtonHeight()));

        // The ticks are 80% of the field height (a 50-point field gives a 40-point tick) and are
        // aligned to the field's right edge, sitting inside it.
        tikCircleSize = newPasswordTextField.getFrameHeight() * 0.8f;
        // Visibility follows the flags set by textFieldPasswordDidChanged, which calls refreshView
        // after each edit.
        if(isPasswordValid){
            verifiedNewPasswordTickImage.setVisibility(View.VISIBLE);
        }else{
            verifiedNewPasswordTickImage.setVisibility(View.INVISIBLE);
        }

        if(isPasswordMatching){
            verifiedConfirmPasswordTickImage.setVisibility(View.VISIBLE);
        }else{
            verifiedConfirmPasswordTickImage.setVisibility(View.INVISIBLE);
        }

        verifiedNewPasswordTickImage.setFrameOriginX(newPasswordTextField.getFrameMaxX() - tikCircleSize);
        verifiedNewPasswordTickImage.setCenterY(newPasswordTextField.getCenterY());
        verifiedNewPasswordTickImage.setFrameSize(new CGSize(tikCircleSize,tikCircleSize));

        verifiedConfirmPasswordTickImage.setFrameOriginX(confirmPasswordTextField.getFrameMaxX() - tikCircleSize);
        verifiedConfirmPasswordTickImage.setCenterY(confirmPasswordTextField.getCenterY());
        verifiedConfirmPasswordTickImage.setFrameSize(new CGSize(tikCircleSize,tikCircleSize));

        resizeToScreenWidth();
        compactViewVertically();
    }

//endregion

//region TouchEvent

    private void submitButtonTouchupInside() {
        boolean isFormValid = true;
        // Both fields are checked, so both can be flagged at once. Emptiness is judged on trimmed
        // text, but the untrimmed text is compared and sent, so leading or trailing spaces become
        // part of the password.
        if(newPasswordTextField.getText().trim().equals("")){
            newPasswordTextField.setHasProblem(true,ResourceManager.getPhrase("34623493","Missing information"));
            isFormValid = false;
        }
        if(confirmPasswordTextField.getText().trim().equals("")){
            confirmPasswordTextField.setHasProblem(true,ResourceManager.getPhrase("34623493","Missing information"));
            isFormValid = false;
        }

        // password fails the rules or the confirmation differs
        if(isFormValid && (!isPasswordValid || !newPasswordTextField.getText().equals(confirmPasswordTextField.getText()))){
            showMessage(ResourceManager.getPhrase("45515496","Passwords do not match."));
            isFormValid = false;
        }

        if(!isFormValid) return;

        // submit the new password together with the reset token
        String newPassword = newPasswordTextField.getText();
        String token = resetPasswordToken;
        // The order is part of the request: the password first, then the token.
        String[] requestParams = {newPassword, token};
        ServiceConnector.request(mainController, "64417226", requestParams, (ResponseEnvelope response) -> {
            if (response.isSuccess()){
                // Only a non-null result string is acted on. The exact text "success" leads to the
                // login flow, and any other text shows the failure alert and closes this view.
                String result = (String)response.getResponseData();
                if(result != null){
                    if(result.equals("success")){
                        showMessage(ResourceManager.getPhrase("37434784","Your password has been successfully reset."), MessageModelMessageType.alert, MessageModelViewType.ok, false, (option) -> {
                            // The login view opened depends on Global.isChinaVersion.
                            if(Global.isChinaVersion)
                                showAppView(new CNLogin_AppView(), true);
                            else
                                showAppView(new Login_AppView(), true);
                        });
                    }
                    else{
                        showMessage(ResourceManager.getPhrase("44216970","There was an issue updating your password."), MessageModelMessageType.alert, MessageModelViewType.ok, false, (option) -> {
                            closeAppView();
                        });
                    }
                }
            }
        });
    }

    private void languageDropdownButtonTouchedUpInside(){
        Language_List_ModalView language_list_modalView = new Language_List_ModalView();
        language_list_modalView.optimizeHeight = true;
        showModalView(language_list_modalView,true,(selectedLanguageDTO) -> {
            if(selectedLanguageDTO != null) {
                LanguageDTO dto = (LanguageDTO) selectedLanguageDTO;
                UserPreference.set("userLanguageId", dto.getLanguageId());
                ResourceManager.loadPhrases(dto.getLanguageId(), (result) -> {
                    refreshView(null, false);
                });
            }
        });
    }

    /**
     * Rechecks the password rules only when the new-password field changed, then always recomputes
     * the match flag from the current texts and refreshes the view.
     */
    private void textFieldPasswordDidChanged(DefaultTextField textfield){

        if(textfield == newPasswordTextField) {
            String password = textfield.getText();
            if (password != null) {
                // Fewer than 8 characters fails at once without scanning.
                if (password.length() >= 8) {
                    char[] characters = password.toCharArray();
                    boolean hasUpperCase = false;
                    boolean hasLowerCase = false;
                    boolean hasNumber = false;
                    // A single pass sets three independent flags. Character.isUpperCase,
                    // isLowerCase and isDigit follow Unicode rules, so non-ASCII letters and
                    // digits also count.
                    for (char character : characters) {
                        if (Character.isUpperCase(character)) {
                            hasUpperCase = true;
                        }
                        if (Character.isLowerCase(character)) {
                            hasLowerCase = true;
                        }
                        if (Character.isDigit(character)) {
                            hasNumber = true;
                        }
                    }
                    // For example, "Abcdefg1" is valid. "abcdefg1" has no upper-case letter, and
                    // "Abcdefgh" has no digit, so both fail.
                    if (hasUpperCase && hasLowerCase && hasNumber) {
                        isPasswordValid = true;
                    } else {
                        isPasswordValid = false;
                    }
                } else {
                    isPasswordValid = false;
                }
            } else {
                isPasswordValid = false;
            }
        }
        // A match counts only when the new password is also valid, so the confirm tick never shows
        // next to an invalid password.
        if(isPasswordValid){
            String retypePassword = confirmPasswordTextField.getText();
            // When the confirm text is null, the previous match value is kept.
            if(retypePassword != null){
                if(retypePassword.equals(newPasswordTextField.getText())){
                    isPasswordMatching = true;
                }else{
                    isPasswordMatching = false;
                }
            }
        }else{
            isPasswordMatching = false;
        }

        // The edited field is passed as the sender, so refreshUI re-runs the layout and updates
        // the ticks.
        refreshView(textfield,false);
    }
//endregion TouchEvent
}
