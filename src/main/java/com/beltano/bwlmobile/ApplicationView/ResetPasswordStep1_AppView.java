/*
 * Handles the first step of a password reset. The form collects member code, NRIC or ID, and email
 * or mobile, and requires at least two of them. The values go to a service call; a reply with no
 * error opens an OTP modal, and a non-empty modal result opens the second reset step with the
 * returned token. buildUI creates and adds the views once, and refreshUI sets their texts and
 * stacks them top to bottom, each one placed from the previous view's bottom edge.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

public class ResetPasswordStep1_AppView extends AbstractApplicationView {
	private UILabel titleLabel = new UILabel();
	private UIView contentPanelView = new UIView();
	private DefaultDropDownButton languageDropdownButton = new DefaultDropDownButton();
	private UILabel pleaseKeyInRemarkLabel = new UILabel() ;
	private UILabel memberCodeLabel = new UILabel();
	private DefaultTextField memberCodeTextField = new DefaultTextField();
	private UILabel nricOrIDLabel = new UILabel();
	private DefaultTextField nricTextField = new DefaultTextField();
	private UILabel emailOrMobileLabel = new UILabel();
	private DefaultTextField emailOrMobileTextField = new DefaultTextField();
	private DefaultButton1 submitButton = new DefaultButton1();

	private float lrPadding = Global.slimAppViewLeftRightPadding();
	/**
	 * Set in buildUI and used by refreshUI for every constrainWidth, so buildUI must run before
	 * refreshUI.
	 */
	private float textFieldWidth = 0;
	private String strPhraseEmailOrMobileFormat = ResourceManager.getPhrase("64031304", "abc@def.com or +65-12345678");

	// Reminders:
	// --> UILabel uses setFrameOrigin() or setFrameOriginX()/Y()
	// --> UILabel uses setCenter() or setCenterX()/Y()
	// --> UILabel uses constrainWidth()

	@Override
	public void prepareApplicationView() {
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;

		enableScrollableAppView = true;
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Color.WHITE);

		titleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()));
		titleLabel.setTextColor(Global.color_navy_blue());
		addSubview(titleLabel);

		contentPanelView.setBackgroundColor(Global.color_off_white());
		addSubview(contentPanelView);

		// This size is only initial; refreshUI sets it again and then compacts the button.
		languageDropdownButton.setFrameSize(new CGSize(Global.screenWidth() - lrPadding * 2, Global.defaultBigButtonHeight() * 0.80f));
		languageDropdownButton.setOnTapResponder(view -> languageDropdownButtonTouchedUpInside());
		languageDropdownButton.colorTheme = OptionComponentColorTheme.lightGrey;
		languageDropdownButton.setTitleColor(Global.color_dark_orange());
		languageDropdownButton.initialize();
		addSubview(languageDropdownButton);

		pleaseKeyInRemarkLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_remark_label_font_size()));
		addSubview(pleaseKeyInRemarkLabel);
		
		// This size is only a starting value; refreshUI sets the text and calls constrainWidth on
		// each of these labels.
		memberCodeLabel.setFrameSize(new CGSize(Global.screenWidth() - Global.appViewLeftPadding() * 2, 10));
		addSubview(memberCodeLabel);

		textFieldWidth = Global.screenWidth() - lrPadding * 2;
		// Capitals are also forced on submit, where member code and NRIC are upper-cased before
		// sending.
		memberCodeTextField.setAllCapitalCharacters(true);
		memberCodeTextField.setFrameSize(new CGSize(textFieldWidth, Global.defaultTextFieldHeight()));
		memberCodeTextField.initialize();
		addSubview(memberCodeTextField);

		nricOrIDLabel.setFrameSize(new CGSize(Global.screenWidth() - Global.appViewLeftPadding() * 2, 10));
		addSubview(nricOrIDLabel);

		nricTextField.setAllCapitalCharacters(true);
		nricTextField.setFrameSize( new CGSize( textFieldWidth, Global.defaultTextFieldHeight()));
		nricTextField.initialize();
		addSubview(nricTextField);

		emailOrMobileLabel.setFrameSize(new CGSize(Global.screenWidth() - Global.appViewLeftPadding() * 2, 10));
		addSubview(emailOrMobileLabel);
		emailOrMobileTextField.setFrameSize(new CGSize(textFieldWidth, Global.defaultTextFieldHeight()));
		emailOrMobileTextField.setPlaceHolder(strPhraseEmailOrMobileFormat);
		emailOrMobileTextField.initialize();
		addSubview(emailOrMobileTextField);

		// Bottom section
		submitButton.setOnTapResponder((view) -> { submitButtonTouchupInside(); });
		// The submit button's title and frame are set in refreshUI.
		addSubview(submitButton);
	}

	@Override
	public void refreshUI(View viewThatHadAnimationCompletion,
			boolean paramBoolean1, boolean paramBoolean2) 
	{
		// Revert errors
		nricTextField.setHasProblem(false);
		memberCodeTextField.setHasProblem(false);
		
		// Every gap below is a multiple of this value, e.g. on a phone the groups of fields are 3
		// × 10 = 30 apart and the submit button sits 40 below.
		float sectionSeparator = (Global.isTablet()) ? 15 : 10;

		// Title label
    	titleLabel.setText(ResourceManager.getPhrase("40260836", "Forget Password"));
    	titleLabel.constrainWidth(Global.screenWidth());
    	titleLabel.setFrameOrigin(new CGPoint(lrPadding, sectionSeparator * 2f));
		
		float startY1 = titleLabel.getFrameMaxY() + sectionSeparator * 2;
		// The panel runs from startY1 to viewableHeight, e.g. a title ending at 60 with a gap of
		// 10 gives startY1 = 80 and a height of viewableHeight − 80.
		contentPanelView.setFrame(new CGRect(0, startY1, Global.screenWidth(), viewableHeight - startY1));

		LanguageDTO languageDto = Global.languageDtoByLanguageId.get(Global.userLanguageId());
		languageDropdownButton.setFrameSize(new CGSize(Global.screenWidth() - lrPadding * 2, Global.defaultBigButtonHeight() *  0.80f));
		// Both branches leave the button disabled; only the title differs, with "-" when the
		// user's language id has no entry in the map.
		if (languageDto != null) {
			languageDropdownButton.setTitle(languageDto.getName());
			languageDropdownButton.setEnabled(false);
		} else {
			languageDropdownButton.setTitle("-");
			languageDropdownButton.setEnabled(false);	
		}
		// Centring comes after compactButton so that it uses whatever size that call leaves.
		languageDropdownButton.compactButton();
		languageDropdownButton.setCenterX(Global.screenWidth()/2);
		languageDropdownButton.setFrameOriginY(startY1 + sectionSeparator );

		pleaseKeyInRemarkLabel.setFrame(new CGRect(lrPadding, languageDropdownButton.getFrameMaxY() + 3 * sectionSeparator,
				Global.screenWidth() - lrPadding * 2, 0));
		pleaseKeyInRemarkLabel.setText(ResourceManager.getPhrase("66446683", "Please provide at least 2 of the following information."));
		pleaseKeyInRemarkLabel.constrainWidth(textFieldWidth);
		
		float startY2 = pleaseKeyInRemarkLabel.getFrameMaxY() + 3 * sectionSeparator;

		memberCodeLabel.setText(ResourceManager.getPhrase("2854558", "Member Code"));
		memberCodeLabel.setFrameOrigin(new CGPoint(lrPadding, startY2));
		memberCodeLabel.constrainWidth(textFieldWidth);
		memberCodeTextField.setFrameOrigin(new CGPoint(lrPadding, memberCodeLabel.getFrameMaxY()));

		nricOrIDLabel.setText(ResourceManager.getPhrase("41219322", "NRIC or ID No."));
		nricOrIDLabel.setFrameOrigin(new CGPoint(lrPadding, memberCodeTextField.getFrameMaxY() + 3 * sectionSeparator));
		nricOrIDLabel.constrainWidth(textFieldWidth);
		// Lining up on memberCodeTextField's left edge keeps all three fields in one column.
		nricTextField.setFrameOrigin(new CGPoint(memberCodeTextField.getFrameMinX(), nricOrIDLabel.getFrameMaxY()));

		emailOrMobileLabel.setText(ResourceManager.getPhrase("64031293", "Email or Mobile No."));
		emailOrMobileLabel.setFrameOrigin(new CGPoint(lrPadding, nricTextField.getFrameMaxY() + 3 * sectionSeparator));
		emailOrMobileLabel.constrainWidth(textFieldWidth);
		emailOrMobileTextField.setFrameOrigin(new CGPoint(nricTextField.getFrameMinX(), emailOrMobileLabel.getFrameMaxY()));

		submitButton.setTitle(ResourceManager.getPhrase("37432658", "Submit"));
		submitButton.setFrame(new CGRect(lrPadding, emailOrMobileTextField.getFrameMaxY() + 4 * sectionSeparator, Global.screenWidth() - lrPadding * 2, Global.defaultButtonHeight()));

		resizeToScreenWidth();
		compactViewVertically();
	}

	private void submitButtonTouchupInside() {
		// The message repeats the current label texts, each on its own indented line, so it
		// follows the loaded language.
		String strPhraseProvideAtLeast2TextField = ResourceManager.getPhrase("66446683","Please provide at least 2 of the following information.")
													+ "\n\t" + memberCodeLabel.getText() + "\n\t" + nricOrIDLabel.getText() + "\n\t" + emailOrMobileLabel.getText();

		// trim is called on the getText result before NVL, so NVL only guards what trim returns.
		String strMemberCode = StringTools.NVL(memberCodeTextField.getText().trim(), "");
		String strNric = StringTools.NVL(nricTextField.getText().trim(), "");
		String strEmailOrMobile = StringTools.NVL(emailOrMobileTextField.getText().trim(), "");

		// True when no two fields are filled together. For example, with only member code filled,
		// each clause holds because at least one side is empty, so the message shows and nothing
		// is sent.
		if ((strMemberCode.isEmpty() || strNric.isEmpty()) &&
			(strMemberCode.isEmpty() || strEmailOrMobile.isEmpty()) &&
			(strNric.isEmpty() || strEmailOrMobile.isEmpty()))
		{
			showMessage(strPhraseProvideAtLeast2TextField);
			return;
		}

		// Send request
		String[] data = {strMemberCode.toUpperCase(), strNric.toUpperCase(), strEmailOrMobile};
		
		String serviceId = "53377779";
		ServiceConnector
			.request( 
				mainController,
				serviceId,
				data,
				( ResponseEnvelope resultResponseEnvelope ) -> {
					// Only a successful envelope with non-null data goes on; any other reply ends
					// here without a message.
					if ( resultResponseEnvelope.isSuccess() ) {
						String[] resultStringList = (String[]) resultResponseEnvelope.getResponseData();
						if (resultStringList != null) {
							// The reply is read by position: 0 prefix, 1 OTP, 2 OTP message, 3
							// error, 4 email, 5 token, so it needs at least six entries.
							String strPrefix = resultStringList[0];
							String strOTP = resultStringList[1];
							String strOTPMessage= resultStringList[2];
							String strErrorMessage = resultStringList[3];
							String strEmail = resultStringList[4];
							String strToken = resultStringList[5];
							
							// An empty error string means the OTP was sent; any other text is
							// shown as the error.
							if (strErrorMessage.equals("")) {
								String textOTPSentTo = ResourceManager.getPhrase("42379809", "An OTP has been sent to");
								String configOTPMessage = textOTPSentTo + ":\n" + strOTPMessage;

								// In the testing environment the prefix and code are added to the
								// message shown.
								if (Global.isTestingEnvironment()) {
									configOTPMessage += "\n\nFor testing only, the OTP is\n" + strPrefix + " - " + strOTP;
								}
								
								OTP_ModalView otpModalView = new OTP_ModalView();
								otpModalView.message = configOTPMessage;
								otpModalView.verificationRecipient = strEmail;
								otpModalView.otpPrefix = strPrefix;
								
								// A non-null, non-empty string from the modal counts as verified,
								// and only then does step 2 open, carrying the token from element
								// 5.
								showModalView(otpModalView, false, (Object resultOtpModalView) -> {
									if (resultOtpModalView != null 
											&& ((String)resultOtpModalView).length() > 0) {
										ResetPasswordStep2_AppView nextAppView = new ResetPasswordStep2_AppView();
										nextAppView.resetPasswordToken = strToken;
										showAppView(nextAppView);
									}
								});
							} else {
								showMessage(strErrorMessage);
							}
						}
					}
				} 
			);
	}

	/**
	 * Picking a language stores its id as a user preference, loads that language's phrases, and
	 * then redraws through refreshView. That redraw works because refreshUI fetches every phrase
	 * again each time it runs.
	 */
	private void languageDropdownButtonTouchedUpInside() {
		Language_List_ModalView languageListModalView = new Language_List_ModalView();
		languageListModalView.optimizeHeight = true;
		
		showModalView(languageListModalView, true, (Object result) -> {
			if (result != null) {
				LanguageDTO languageDTO = (LanguageDTO)result;
				
				UserPreference.set("userLanguageId", languageDTO.getLanguageId());
				ResourceManager.loadPhrases(languageDTO.getLanguageId(), (Object param) -> {
					refreshView(null, false);
				} );
			}
		} );
	}
	
}
