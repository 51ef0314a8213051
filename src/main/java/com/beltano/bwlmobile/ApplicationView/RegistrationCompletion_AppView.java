/*
 * Shows the screen that follows a finished registration: an image, a congratulation title, a
 * welcome line, two description lines and an Ok button that opens the login view.
 * prepareModelForBuildUI picks the image size and vertical spacing for the device class. buildUI
 * then reads those values and stacks the labels, each one placed from the bottom edge of the one
 * above it. refreshUI places the button against the bottom of the frame.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class RegistrationCompletion_AppView extends AbstractApplicationView {
	/**
	 * This is the only phrase not loaded here, and buildUI reads it into content1Label, so a
	 * caller has to assign it before buildUI runs or the label is given null.
	 */
	public String strPhraseDescription1;

	private String strPhraseCongratulation = ResourceManager.getPhrase("34608843", "Congratulation");
	private String strPhraseWelcomeToBWL = ResourceManager.getPhrase("97886589", "Welcome to BWL Family!");
	private String strPhraseDescription2 = ResourceManager.getPhrase("97886683", "Please login using the password you have indicated during registration.");
	private String strPhraseOk = ResourceManager.getPhrase("2830278", "Ok");
	
	private UIImageView completionImageView = new UIImageView();
	
	private UILabel thankYouLabel = new UILabel();
	private UILabel welcomeLabel = new UILabel();
	private UILabel content1Label = new UILabel();
	private UILabel content2Label = new UILabel();
	
	private DefaultButton1 returnToLoginButton = new DefaultButton1();

	/**
	 * Both values stay zero until prepareModelForBuildUI runs, and buildUI lays out with them, so
	 * that method must come first.
	 */
	private float containerSeparator = 0;
	private float completionImageWH = 0;

	@Override
	public void prepareApplicationView() {
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;
	}

	@Override
	public void prepareModelForBuildUI() {
		// The image side is 120 on either small-mobile class and 200 on tablets; if no class
		// matches, it stays 0.
		if (Global.isMobileScreenSizeA() || Global.isMobileScreenSizeB()) {
			completionImageWH = 120;
		}
		else if (Global.isTablet()) {
			completionImageWH = 200;
		}

		// Spacing is three quarters of the bottom padding, but on tablets it is 6.5% of screen
		// height instead, e.g. a 1000-high screen gives 65.
		containerSeparator = Global.appViewBottomPadding() * 0.75f;
		if (Global.isTablet()) {
			containerSeparator = Global.screenHeight() * 0.065f;
		}
		
		// If the chosen source gave zero, 15 is used so that the labels still get a gap.
		if (containerSeparator == 0) containerSeparator = 15;
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Global.color_off_white());

		UIFont titleFont = new UIFont(Global.font_bold_name(), Global.medium_select_activity_title_size() * 0.5f);
		UIFont botXtextFont = new UIFont(Global.font_medium_name(), Global.registration_completion_subtext_title_size());
		UIFont buttonFont = new UIFont(Global.font_bold_name(), Global.medium_default_button_font_size());
		
		ResourceManager.loadImage(mainController, "https://static.example/online-store/images/order_complete.png", completionImageView);
		completionImageView.setFrameSize(new CGSize(completionImageWH, completionImageWH));		
		// Centres the image horizontally as (width − side) / 2, e.g. 720 wide with a 120 side
		// gives x = 300, with its top at one eighth of the screen height.
		completionImageView.setFrameOrigin(new CGPoint((Global.screenWidth() - completionImageWH) / 2, Global.screenHeight() / 8));
		
		// The frame is set to the full screen here, and refreshUI reads frame.width and
		// frame.height to place the button.
		frame.width = Global.screenWidth();
		frame.height = Global.screenHeight();		
		
		float nFormWidth = Global.screenWidth() - Global.leftRightMargin() * 2;
		
		thankYouLabel.setText(strPhraseCongratulation);
		thankYouLabel.setFont(titleFont);
		thankYouLabel.setTextAlignment(4);
		thankYouLabel.setTextColor(Global.color_navy_blue());
		thankYouLabel.setFrameOrigin(new CGPoint(Global.leftRightMargin(), completionImageView.getFrameMaxY() + Global.fieldVerticalMargin()));
		// On size-A screens the title's y is reset to a tenth of screen height, no longer taken
		// from the image's bottom edge.
		if (Global.isMobileScreenSizeA()) thankYouLabel.setFrameOriginY(Global.screenHeight() / 10);
		thankYouLabel.constrainWidth(nFormWidth);

		welcomeLabel.setText(strPhraseWelcomeToBWL);
		welcomeLabel.setFont(botXtextFont);
		welcomeLabel.setTextAlignment(4);
		welcomeLabel.setTextColor(Global.color_black());
		// Each label's y comes from the previous label's getFrameMaxY, so these blocks must run in
		// this order; the welcome line gets a double gap.
		welcomeLabel.setFrameOrigin(new CGPoint(Global.leftRightMargin(), thankYouLabel.getFrameMaxY() + containerSeparator * 2));
		welcomeLabel.constrainWidth(nFormWidth);
		
		content1Label.setText(strPhraseDescription1);
		content1Label.setFont(botXtextFont);
		content1Label.setTextAlignment(4);
		content1Label.setTextColor(Global.color_black());
		content1Label.setFrameOrigin(new CGPoint(Global.leftRightMargin(), welcomeLabel.getFrameMaxY() + containerSeparator));
		content1Label.constrainWidth(nFormWidth);
		
		content2Label.setText(strPhraseDescription2);
		content2Label.setFont(botXtextFont);
		content2Label.setTextAlignment(4);
		content2Label.setTextColor(Global.color_black());
		content2Label.setFrameOrigin(new CGPoint(Global.leftRightMargin(), content1Label.getFrameMaxY() + containerSeparator));
		content2Label.constrainWidth(nFormWidth);
		
		returnToLoginButton.setTitle(strPhraseOk);
		returnToLoginButton.setFont(buttonFont);
		returnToLoginButton.setOnTapResponder( view -> {
			okButtonTouchupInside();
		});

		addSubview(completionImageView);
		addSubview(thankYouLabel);
		addSubview(welcomeLabel);
		addSubview(content1Label);
		addSubview(content2Label);
		addSubview(returnToLoginButton);

		resizeToScreenWidth();
		resizeToScreenHeight();
	}

	@Override
	public void refreshUI(View viewThatHadAnimationCompletion,
			boolean paramBoolean1, boolean paramBoolean2) {
		// The button is placed from the frame size: y = height − 4 × bottom padding − 52, e.g.
		// 1000 − 80 − 52 = 868 for padding 20, with a fixed height of 42.
		returnToLoginButton.setFrame(new CGRect(
				Global.appViewLeftPadding(),
				frame.height - Global.appViewBottomPadding() * 4f - 52f,
				frame.width - Global.appViewLeftPadding() * 2f,
				42
		));
	}

	private void okButtonTouchupInside() {		
		showAppView(new Login_AppView(), true);
	}
}
