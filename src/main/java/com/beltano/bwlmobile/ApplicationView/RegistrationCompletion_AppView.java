package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class RegistrationCompletion_AppView extends AbstractApplicationView {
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
		if (Gloobal.isMobileScreenSizeA() || Gloobal.isMobileScreenSizeB()) {
			completionImageWH = 120;
		}
		else if (Gloobal.isTablet()) {
			completionImageWH = 200;
		}

		containerSeparator = Gloobal.appViewBottomPadding() * 0.75f;
		if (Gloobal.isTablet()) {
			containerSeparator = Gloobal.screenHeight() * 0.065f;
		}
		
		if (containerSeparator == 0) containerSeparator = 15;
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Gloobal.color_off_white());

		UIFont titleFont = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_select_activity_title_size() * 0.5f);
		UIFont botXtextFont = new UIFont(Gloobal.font_medium_name(), Gloobal.registration_completion_subtext_title_size());
		UIFont buttonFont = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_default_button_font_size());
		
		ResourceManager.loadImage(mainController, "https://static.example/online-store/images/order_complete.png", completionImageView);
		completionImageView.setFrameSize(new CGSize(completionImageWH, completionImageWH));		
		completionImageView.setFrameOrigin(new CGPoint((Gloobal.screenWidth() - completionImageWH) / 2, Gloobal.screenHeight() / 8));
		
		frame.width = Gloobal.screenWidth();
		frame.height = Gloobal.screenHeight();		
		
		float nFormWidth = Gloobal.screenWidth() - Gloobal.leftRightMargin() * 2;
		
		thankYouLabel.setText(strPhraseCongratulation);
		thankYouLabel.setFont(titleFont);
		thankYouLabel.setTextAlignment(4);
		thankYouLabel.setTextColor(Gloobal.color_navy_blue());
		thankYouLabel.setFrameOrigin(new CGPoint(Gloobal.leftRightMargin(), completionImageView.getFrameMaxY() + Gloobal.fieldVerticalMargin()));
		if (Gloobal.isMobileScreenSizeA()) thankYouLabel.setFrameOriginY(Gloobal.screenHeight() / 10);
		thankYouLabel.constrainWidth(nFormWidth);

		welcomeLabel.setText(strPhraseWelcomeToBWL);
		welcomeLabel.setFont(botXtextFont);
		welcomeLabel.setTextAlignment(4);
		welcomeLabel.setTextColor(Gloobal.color_black());
		welcomeLabel.setFrameOrigin(new CGPoint(Gloobal.leftRightMargin(), thankYouLabel.getFrameMaxY() + containerSeparator * 2));
		welcomeLabel.constrainWidth(nFormWidth);
		
		content1Label.setText(strPhraseDescription1);
		content1Label.setFont(botXtextFont);
		content1Label.setTextAlignment(4);
		content1Label.setTextColor(Gloobal.color_black());
		content1Label.setFrameOrigin(new CGPoint(Gloobal.leftRightMargin(), welcomeLabel.getFrameMaxY() + containerSeparator));
		content1Label.constrainWidth(nFormWidth);
		
		content2Label.setText(strPhraseDescription2);
		content2Label.setFont(botXtextFont);
		content2Label.setTextAlignment(4);
		content2Label.setTextColor(Gloobal.color_black());
		content2Label.setFrameOrigin(new CGPoint(Gloobal.leftRightMargin(), content1Label.getFrameMaxY() + containerSeparator));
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
		returnToLoginButton.setFrame(new CGRect(
				Gloobal.appViewLeftPadding(),
				frame.height - Gloobal.appViewBottomPadding() * 4f - 52f,
				frame.width - Gloobal.appViewLeftPadding() * 2f,
				42
		));
	}

	private void okButtonTouchupInside() {		
		showAppView(new Login_AppView(), true);
	}
}
