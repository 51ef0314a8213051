/*
 * Builds and runs the home screen that appears after sign-in: a greeting, seven menu icons with
 * their captions, a four-link social bar and a hidden clear-cache control. buildUI lays everything
 * out in one pass from screen sizes, using helpers that read the size fields it fills first, and
 * it may open a terms-and-conditions modal. Once the framework calls uiRefreshed, the screen may
 * show a new-version alert, then decides whether to jump automatically to a shopping cart, a
 * membership package list or a queued app view. Each menu tap opens its own app view, modal or
 * message, and some are dimmed and blocked by rank or feature flags.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditionsReply;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

public class NewSelectActivity_AppView extends AbstractApplicationView
{
	/**
	 * App view queued for display after this screen refreshes; checkNewMemberPurchaseList shows it
	 * after a 0.25 second delay and clears it to null in the show completion, so it is shown only
	 * once.
	 */
	public static AbstractApplicationView redirectToAppView;
	
	// Set right after a new account registration;
	// switches the hello and greeting texts
	static boolean isPostRegistration;

	/**
	 * Cleared in buildUI for one payout country when not post-registration; hides the greeting
	 * label, though its frame still sizes the clear-cache tap area.
	 */
	private boolean showGreetingLabel = true;

	// Phrases
	private String strPhraseHello = ResourceManager.getPhrase("37364749","Hello") + "!";
	/**
	 * Each phrase is looked up by id with an inline default text, and the lookup runs when the
	 * instance is created.
	 */
	private String strPhraseWhatYouWant = ResourceManager.getPhrase("53341316","What would you like to do?");
	private String strPhraseWelcome = ResourceManager.getPhrase("3344977","Welcome");
	/**
	 * The [$memberCode] token is replaced with the session member code in buildUI after a new
	 * registration.
	 */
	private String strPhraseYourMemberCode =  ResourceManager.getPhrase("53341321","Your member code is [$memberCode]");
	private String strPhraseShop = ResourceManager.getPhrase("51957851","Shop");
	private String strPhraseExs = ResourceManager.getPhrase("51957949","EXS");
	private String strPhraseConvention = ResourceManager.getPhrase("111024368","Convention");
	private String strPhraseAcademy = ResourceManager.getPhrase("56019745","Academy");
	private String strPhraseEvent = ResourceManager.getPhrase("82459027","Event");
	private String strPhraseResource = ResourceManager.getPhrase("40448051","Resources");
	private String strPhraseMe = ResourceManager.getPhrase("52382389","Me");
	private String strPhraseFollowUs = ResourceManager.getPhrase("33960363","Follow Us");
	private String strPhraseClearCache = ResourceManager.getPhrase("60612093","Clear Cache");

	private String strPhraseUnavailableFeature = ResourceManager.getPhrase("79766284","This feature is only available for BA rank and above.");
	private String strPhraseComingSoon = ResourceManager.getPhrase("61940528","Coming soon");

	// GUI Objects
	private UILabel helloLabel = new UILabel();
	/**
	 * Each menu item is an icon button paired with a caption label; both get the same tap handler,
	 * so tapping the text works like tapping the icon.
	 */
	private UILabel greetingLabel = new UILabel();
	private UIButton shopButton = new UIButton();
	private UILabel shopButton2 = new UILabel();
	private UIButton exsButton = new UIButton();
	private UILabel exsButton2 = new UILabel();
	private UIButton conventionButton = new UIButton();
	private UILabel conventionButton2 = new UILabel();
	private UIButton academyButton = new UIButton();
	private UILabel academyButton2 = new UILabel();
	private UIButton eventButton = new UIButton();
	private UILabel eventButton2 = new UILabel();
	private UIButton resourceButton = new UIButton();
	private UILabel resourceButton2 = new UILabel();
	private UIButton accountButton = new UIButton();
	private UILabel accountButton2 = new UILabel();
	/**
	 * Transparent button over the hello and greeting labels whose tap reveals the clear-cache
	 * label.
	 */
	private UIButton showShowClearCacheButton = new UIButton();
	private UIView followUsView = new UIView();

	/**
	 * Replaced in buildUI by the views that createSocialMediaView returns.
	 */
	private UIView facebookBWL = new UIView();
	private UIView instagramAvance = new UIView();
	private UIView facebookDRS = new UIView();
	private UIView instagramDRS = new UIView();

	// GUI Sizes
	private float imageWidth;
	/**
	 * Size fields are set in buildUI before the positioning helpers run, because those helpers
	 * read them instead of taking them as parameters.
	 */
	private float imageHeight;
	private float labelWidth;
	private float buttonTitleHeight;
	private float itemSpacing;

	// Menu Item Positioning
	private float leftIconStartX;
	/**
	 * Mobile column origins: a centred single icon, plus the left and right icons of a two-icon
	 * row.
	 */
	private float midIconStartX;
	private float rightIconStartX;
	private float mainIconPosY;

	/**
	 * Social logo edge length, one third of the icon width; createSocialMediaView needs it set
	 * before it is called.
	 */
	private float logoWH;
	private UIFont linkButtonFont;
	private int miniTitleFontSize;

	/**
	 * Turns off the framework's buy-for, search and shortcut bars and scrolling, so the layout
	 * fits one fixed screen.
	 */
	@Override
	public void prepareApplicationView() {
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;
		enableScrollableAppView = false;
	}

	/**
	 * Passes the framework completion straight to ResourceManager.getMenuSection, so finishing
	 * this step is left to that call.
	 */
	@Override
	public void prepareModelForBuildUI(Completion onCompletion) {
		ResourceManager.getMenuSection(mainController, onCompletion);//menu
	}

	/**
	 * Lays out the whole screen in a fixed order: backgrounds, greeting, clear-cache area, menu
	 * items, social bar, then the vertical spacing, which depends on where the social bar starts,
	 * and last the terms modal. It ends by clearing isPostRegistration.
	 */
	@Override
	public void buildUI() {
		setVisibility(View.VISIBLE);

		float applicationViewWidth = Global.screenWidth();

		// Fonts
		float defaultFontSize = Global.medium_menu_item_font_size();
		// The shared defaultFont built from this size is not applied here; showClearCacheTouched
		// builds the same font again for its label.
		defaultFontSize *= 0.65f;
		UIFont defaultFont = new UIFont(Global.font_bold_name(), defaultFontSize);
		UIFont greetingFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_title_size());
		UIFont logoFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());
		UIFont postRegFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());

		UIFont smallPostRegFont = new UIFont(Global.title_font_bold_name(), Global.small_select_activity_subtitle_size());
		// Sizes taken from screen height; e.g. height 800 gives a greeting text size of 24 and a
		// mini title size of 16.
		int smallGreetingFontSize = (int) (Global.screenHeight() * 0.03);
		miniTitleFontSize = (int) (Global.screenHeight() * 0.02);

		//MembershipCard fonts
		float membershipCardHeight = (float)(Global.screenHeight() * 0.08);

		// Caption height is 9 percent of screen width, e.g. 32.4 on a 360-wide screen.
		buttonTitleHeight = (float)(Global.screenWidth() * 0.09);
		UIFont buttonTitleFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_button_five_item_text_size());

		UIFont socialMediaTitleFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtext_title_size());
		linkButtonFont = new UIFont(Global.font_bold_name(), Global.medium_select_activity_link_text_size());

		// Icons are square and 12 percent of screen width on phones or 8 percent on tablets, e.g.
		// 43.2 on a 360-wide phone.
		imageHeight = Global.screenWidth() * 0.12F;
		if (Global.isTablet()) {
			imageHeight = Global.screenWidth() * 0.08F;
		}
		imageWidth = imageHeight;
		// Social logos are a third of the icon size, e.g. 14.4 for a 43.2 icon.
		logoWH = imageWidth / 3F;

		// The circle is 1.2 screen widths across and starts at height/3.5; e.g. a 360 wide screen
		// gives a 432 diameter with a 216 radius.
		float circleWH = Global.screenWidth() * 1.2F;
		float circleYAddOn = circleWH / 2F;
		float circleYBase = Global.screenHeight() / 3.5F;

		//Draw 2 overlapping background for mixed colour style
		UIImageView backgroundImageView2 = new UIImageView();
		backgroundImageView2.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
		backgroundImageView2.setBackgroundColor(Global.color_light_beige());
		UIImageView backgroundImageView = new UIImageView();
		// The off-white rectangle starts at the circle's horizontal midline, so together with the
		// circle's lower half it forms one off-white area with a curved top edge over the beige
		// background.
		backgroundImageView.setFrame(new CGRect(0, circleYBase + circleYAddOn, Global.screenWidth(), Global.screenHeight()));
		backgroundImageView.setBackgroundColor(Global.color_off_white());
		addSubview(backgroundImageView2);
		addSubview(backgroundImageView);

		//Draw overlapping circle in the middle
		UIImageView circleImageView = new UIImageView();
		// The x position W/2 minus the radius centres the circle horizontally, e.g. 180 - 216 =
		// -36, so it spills past both screen edges.
		circleImageView.setFrame(new CGRect((Global.screenWidth() / 2F) - circleYAddOn, circleYBase, circleWH, circleWH));
		ShapeDrawable circleShape = new ShapeDrawable(new OvalShape());
		circleShape.setIntrinsicWidth((int) circleImageView.getFrame().width);
		circleShape.setIntrinsicHeight((int) circleImageView.getFrame().height);
		circleShape.getPaint().setColor(Global.color_off_white());
		circleImageView.setImageDrawable(circleShape);
		addSubview(circleImageView);

		/* Top Title (Hello, what you want)
		====================================================================== */
		// Labels
		String helloText = strPhraseHello;
		// After registration the hello text becomes the welcome phrase, and the two shop redirect
		// flags are reset so checkNewMemberPurchaseList may redirect again.
		if (isPostRegistration) {
			helloText = strPhraseWelcome;
			helloLabel.setFont(postRegFont);

			//setback
			ShopMain_AppView.alreadyRedirectedShoppingCart = false;
			ShopMain_AppView.alreadyShowMembershipPackage = false;

		} else {
			helloLabel.setFont(greetingFont);
		}
		helloLabel.setText(helloText);
		helloLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		helloLabel.setTextColor(Global.color_white());
		// The hello label sits one twelfth of the way down the screen (one fourteenth on mobile
		// size A), with a height of 8 percent of screen height plus 5.
		helloLabel.setFrame(new CGRect(0, Global.screenHeight() / 12F, Global.screenWidth(), membershipCardHeight + 5));

		//  Recalculate Y Origin for mobile A style
		if (Global.isMobileScreenSizeA()) {
			helloLabel.setFrameOriginY(Global.screenHeight() / 14F); //Increase padding for title
		}

		// Hello label
		helloLabel.constrainWidth(applicationViewWidth);

		// Greeting label
		String greetingText = strPhraseWhatYouWant;
		if (isPostRegistration) {
			// Post-registration shows the member code from the session instead of the question
			// text.
			greetingText = strPhraseYourMemberCode.replace("[$memberCode]", Global.userSession.getMemberCode());
			greetingLabel.setFont(smallPostRegFont);
		} else {
			greetingLabel.setFont(logoFont);

			//Hide greeting label for members of this payout country
			if (Global.userSession.getEAccessMemberDTO().getPayoutCountryId().equals("4250569")) {
				// Cleared only in the else branch, so after registration the member-code line is
				// always shown.
				showGreetingLabel = false;
			}
		}
		greetingLabel.setText(greetingText);
		greetingLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		greetingLabel.setTextColor(Global.color_navy_blue());
		greetingLabel.setTextSize(smallGreetingFontSize);
		// Both paddings are 20 percent of width, so the greeting label is centred at 60 percent of
		// the width, e.g. x 72 and width 216 on a 360 screen.
		int paddingLeftRightSize = (int) (((Global.screenWidth() * 0.4) / 2));
		int paddingTopBottomSize = (int) (((Global.screenWidth() * 0.4) / 2));
		greetingLabel.setFrame(new CGRect(paddingLeftRightSize, helloLabel.getFrameMaxY(), Global.screenWidth() - (paddingLeftRightSize + paddingTopBottomSize), membershipCardHeight + 5));

		// Add hello label and greeting label to applicationView
		addSubview(helloLabel);
		// greetingLabel is added only when shown, but its frame was set already and is still used
		// below for the tap area height.
		if (showGreetingLabel) {
			greetingLabel.constrainWidth(applicationViewWidth - (paddingLeftRightSize + paddingTopBottomSize));
			addSubview(greetingLabel);
		}

		//invisible big button to press for show clear cache button
		showShowClearCacheButton.setFrame(new CGRect(0, helloLabel.getFrameMinY(), Global.screenWidth(), helloLabel.getFrameHeight() + greetingLabel.getFrameHeight()));
		// The tap area spans the full width from the hello label's top, covering the hello height
		// plus the greeting height.
		showShowClearCacheButton.setOnTapResponder(v -> showClearCacheTouched());
		addSubview(showShowClearCacheButton);

		/* 7 Buttons: (Shop, EXS, Convention, Academy, Event, Resource, Account) in a grid
		====================================================================== */
		// Shop
		shopButton.setBackgroundResource(R.drawable.activity_icon_shop);
		shopButton.setOnTapResponder(v -> shopButtonTouchUpInside());
		shopButton2.setText(strPhraseShop);
		shopButton2.setFont(buttonTitleFont);
		shopButton2.setTextColor(Global.color_orange());
		shopButton2.setRemoveFontPadding(true);
		shopButton2.setOnTapResponder(v -> shopButtonTouchUpInside());

		// Exs
		exsButton.setBackgroundResource(R.drawable.activity_icon_exs);
		exsButton.setOnTapResponder(v -> exsButtonTouchUpInside());
		exsButton2.setText(strPhraseExs);
		exsButton2.setFont(buttonTitleFont);
		exsButton2.setTextColor(Global.color_orange());
		exsButton2.setRemoveFontPadding(true);
		exsButton2.setOnTapResponder(v -> exsButtonTouchUpInside());
		// Members with this rank id see a half-transparent EXS item, and exsButtonTouchUpInside
		// shows the unavailable message to them.
		if (Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {
			exsButton.setAlpha(0.5f);
			exsButton2.setAlpha(0.5f);
		}

		//Academy
		academyButton.setBackgroundResource(R.drawable.activity_icon_academy);
		academyButton.setOnTapResponder(v -> academyButtonTouchUpInside());
		academyButton2.setText(strPhraseAcademy);
		academyButton2.setFont(buttonTitleFont);
		academyButton2.setTextColor(Global.color_orange());
		academyButton2.setRemoveFontPadding(true);
		academyButton2.setOnTapResponder(v -> academyButtonTouchUpInside());
		// Academy, convention and event are dimmed when their Global feature flag is off; their
		// tap handlers check the same flags.
		if (Global.hasAcademyMenuOption == false) {
			academyButton.setAlpha(0.5f);
			academyButton2.setAlpha(0.5f);
		}

		//conv
		conventionButton.setBackgroundResource(R.drawable.activity_icon_convention);
		conventionButton.setOnTapResponder(v -> conventionButtonTouchUpInside());
		conventionButton2.setText(strPhraseConvention);
		conventionButton2.setFont(buttonTitleFont);
		conventionButton2.setTextColor(Global.color_orange());
		conventionButton2.setRemoveFontPadding(true);
		conventionButton2.setOnTapResponder(v -> conventionButtonTouchUpInside());
		if (Global.hasConventionMenuOption == false) {
			conventionButton.setAlpha(0.5f);
			conventionButton2.setAlpha(0.5f);
		}
		//Event
		eventButton.setBackgroundResource(R.drawable.activity_icon_event);
		eventButton.setOnTapResponder(v -> eventButtonTouchUpInside());
		eventButton2.setText(strPhraseEvent);
		eventButton2.setFont(buttonTitleFont);
		eventButton2.setTextColor(Global.color_orange());
		eventButton2.setRemoveFontPadding(true);
		eventButton2.setOnTapResponder(v -> eventButtonTouchUpInside());
		if (Global.hasEventMenuOption == false) {
			eventButton.setAlpha(0.5f);
			eventButton2.setAlpha(0.5f);
		}

		//Resource
		resourceButton.setBackgroundResource(R.drawable.activity_icon_resources);
		resourceButton.setOnTapResponder(v -> resourceButtonTouchUpInside());
		resourceButton2.setText(strPhraseResource);
		resourceButton2.setFont(buttonTitleFont);
		resourceButton2.setTextColor(Global.color_orange());
		resourceButton2.setRemoveFontPadding(true);
		resourceButton2.setOnTapResponder(v -> resourceButtonTouchUpInside());

		//Account
		accountButton.setBackgroundResource(R.drawable.activity_icon_account);
		accountButton.setOnTapResponder(v -> accountButtonTouchUpInside());
		accountButton2.setText(strPhraseMe);
		accountButton2.setFont(buttonTitleFont);
		accountButton2.setTextColor(Global.color_orange());
		accountButton2.setRemoveFontPadding(true);
		accountButton2.setOnTapResponder(v -> accountButtonTouchUpInside());

		// General spacing for social media, label, menu icon (larger on tablet)
		float spacing = 8F;
		if (Global.isTablet()) {
			spacing = 15F;
		}

		// Follow us bar
		facebookBWL = createSocialMediaView("fb", "samplecompanyhq");
		instagramAvance = createSocialMediaView("ig", "samplebrandone");
		facebookDRS = createSocialMediaView("fb", "samplebrandtwo");
		instagramDRS = createSocialMediaView("ig", "samplebrandtwo");

		float socialMediaTopPadding = spacing * 1.75F; // set padding top and bottom of the social media views

		//Row 1
		float element1And2Width = facebookBWL.getFrameMaxX() + instagramAvance.getFrameMaxX();
		float spaceGapBetweenElement1And2 = spacing;
		float totalElement1And2Width = element1And2Width + spaceGapBetweenElement1And2; // horizontal value

		// Starting at half the leftover width centres the pair plus the gap between them on the
		// screen.
		float xBWLIconOriginPoint = (Global.screenWidth() - totalElement1And2Width) / 2F;

		facebookBWL.setFrameOrigin(new CGPoint(xBWLIconOriginPoint, socialMediaTopPadding));
		instagramAvance.setFrameOrigin(new CGPoint(facebookBWL.getFrameMaxX() + spacing, socialMediaTopPadding));

		//Row 2
		float element3And4Width = facebookDRS.getFrameMaxX() + instagramDRS.getFrameMaxX();
		float spaceGapBetweenElement3And4 = spacing;
		float totalElement3And4Width = element3And4Width + spaceGapBetweenElement3And4; // horizontal value

		float xDRSIconOriginPoint = (Global.screenWidth() - totalElement3And4Width) / 2F;
		// The second row starts below the first by a third of the top padding.
		float yDRSIconOriginPoint = facebookBWL.getFrameMaxY() + socialMediaTopPadding / 3F;

		facebookDRS.setFrameOrigin(new CGPoint(xDRSIconOriginPoint, yDRSIconOriginPoint));
		instagramDRS.setFrameOrigin(new CGPoint(facebookDRS.getFrameMaxX() + spacing, yDRSIconOriginPoint));

		float followUsViewWidth =  Global.screenWidth(); // width value

		// The bar's height is the top padding, both rows, a bottom padding, an extra spacing and
		// the default button height; it is anchored to the bottom of the screen.
		float followUsViewHeight = spacing + socialMediaTopPadding + instagramAvance.getFrameHeight() + instagramDRS.getFrameHeight() + socialMediaTopPadding + Global.defaultButtonHeight();
		float yFollowUsViewOriginPoint = Global.screenHeight() - followUsViewHeight;
		followUsView.setFrame(new CGRect(0, yFollowUsViewOriginPoint, followUsViewWidth, Global.screenHeight() - yFollowUsViewOriginPoint));

		followUsView.addSubview(facebookBWL);
		followUsView.addSubview(instagramAvance);
		followUsView.addSubview(facebookDRS);
		followUsView.addSubview(instagramDRS);

		/* Set menu item (Button + Label) placement for 7 items (all buttons)
		====================================================================== */
		float emptySpaceAvailable = followUsView.getFrameMinY() - circleYBase;
		// The free space runs from the circle's top down to the follow-us bar, and getItemSpacing
		// shares it between the icon rows.
		itemSpacing = getItemSpacing(emptySpaceAvailable, imageHeight + buttonTitleHeight);

		// Main icon Y-axis
		mainIconPosY = circleYBase + itemSpacing;

		// The button and label lists must stay in the same order, because layout and adding pair
		// them by index.
		List<UIButton> menuItemButtons = new ArrayList<>();
		List<UILabel> menuItemLabels = new ArrayList<>();

		menuItemButtons.add(shopButton);
		menuItemButtons.add(exsButton);
		menuItemButtons.add(academyButton);
		menuItemButtons.add(conventionButton);
		menuItemButtons.add(eventButton);
		menuItemButtons.add(resourceButton);
		menuItemButtons.add(accountButton);

		menuItemLabels.add(shopButton2);
		menuItemLabels.add(exsButton2);
		menuItemLabels.add(academyButton2);
		menuItemLabels.add(conventionButton2);
		menuItemLabels.add(eventButton2);
		menuItemLabels.add(resourceButton2);
		menuItemLabels.add(accountButton2);

		if (Global.isTablet()) {
			labelWidth = imageWidth * 3f;

			//Tablet uses 3 items per row, the last row gets one more when items are left over
			int maxItemPerRow = 3;
			// Tablet: 7 items give full rows of 3 with 1 left over, so rowMaxItemCount becomes {3,
			// 4} and the last full row takes the extra item.
			float columnSpacing = getColumnSpacingByIconCount(maxItemPerRow);
			// pos holds the next x and y; each call to positionIconAndLabelTablet returns the next
			// position, and it is passed back in on the next turn.
			float[] pos = {columnSpacing, mainIconPosY};
			boolean newRow = true;
			int rowId = 0;
			// The counter starts at 1 so that, after the second item of the first row, it reaches
			// 3 and the third item is placed with newRow false, which sends the next origin to a
			// new line.
			int itemPerRowCount = 1;

			int iconSize = menuItemButtons.size();
			int fullRowCount = iconSize / maxItemPerRow; //full row
			int extra = iconSize % maxItemPerRow;
			int[] rowMaxItemCount = new int[fullRowCount];
			Arrays.fill(rowMaxItemCount, maxItemPerRow);
			if (extra > 0) { //has extra number, add + 1 item in 1 row
				// With fullRowCount 0, i.e. fewer items than one row, this index would be -1; the
				// seven items here keep it at 1.
				rowMaxItemCount[fullRowCount - 1] = maxItemPerRow + 1;
			}

			int c = 0;
			for (UIButton iconImageView : menuItemButtons) {
				UILabel itemLabel = menuItemLabels.get(c);
				pos = positionIconAndLabelTablet(iconImageView, itemLabel,
						columnSpacing, pos, newRow);
				c = c + 1;
				itemPerRowCount = itemPerRowCount + 1;
				// newRow false marks the next item as the last of its row; after placing that item
				// the code moves to the next row, resets x to that row's column spacing and
				// restarts the count at 0.
				if (itemPerRowCount == rowMaxItemCount[rowId]) {
					newRow = false;
				} else if (newRow == false) {
					//move to new row
					rowId = rowId + 1;
					// Row 2 has 4 items, so spacing is recomputed for 4 columns; the y was already
					// moved down by the last item of the previous row.
					columnSpacing = getColumnSpacingByIconCount(rowMaxItemCount[rowId]);
					pos[0] = columnSpacing; //x-axis
					newRow = true;
					itemPerRowCount = 0;
				}
			}

		} else { //for mobile
			labelWidth = imageWidth * 2.5f;

			float originY = mainIconPosY; // initialise starting y-axis value
			// For a 360 width and 43.2 icons: mid x = (360-43.2)/2 = 158.4 and left x =
			// (360-86.4)/3 = 91.2.
			midIconStartX = getColumnSpacingByIconCount(1);
			leftIconStartX = getColumnSpacingByIconCount(2);
			// Right x is two gaps plus one icon, e.g. 91.2*2 + 43.2 = 225.6, which leaves an equal
			// gap on the right edge.
			rightIconStartX = leftIconStartX + leftIconStartX + imageWidth;

			//formula (width - total column count * width) / column count + 1
			int column = menuItemButtons.size() % 2 == 0 ? 2 : 1;
			String position = column == 2 ? "L" : "C"; // for alignment

			int c = 0;
			for (UIButton iconImageView : menuItemButtons) {
				UILabel itemLabel = menuItemLabels.get(c);
				originY = positionIconAndLabel(iconImageView, itemLabel, position, originY);
				// The alternation after "C" gives C, L, R, L, R, L, R, so 7 items use four rows:
				// one centred icon, then three pairs.
				position = position.equals("L") ? "R" : "L";
				c = c + 1;
			}
		}

		// Views are added only after all frames are set, in list order, each icon before its
		// caption.
		for (int c =0 ;  c < menuItemButtons.size() ; c++) {
			UIButton iconImageView = menuItemButtons.get(c);
			UILabel itemLabel = menuItemLabels.get(c);
			addSubview(iconImageView);
			addSubview(itemLabel);
		}

		addSubview(followUsView);
		resizeToScreenDimension();

		// Terms and conditions modal view (if not yet accepted)
		if (UserSessionManager.getTermsAndConditionsAccepted().equals("Y") == false) {
			// The modal shows whenever the stored accepted flag is not "Y"; a disagree reply logs
			// out, and any other reply stores "Y" so it is not shown again.
			AcceptTermsAndConditions_ModalView modal = new AcceptTermsAndConditions_ModalView();
			showModalView(modal, false, result -> {
				AcceptTermsAndConditionsReply reply = (AcceptTermsAndConditionsReply)result;
				if (reply == AcceptTermsAndConditionsReply.disagree) {
					UserSessionManager.logout(true, destinationView -> {});
				} else {
					UserSessionManager.setTermsAndConditionsAccepted("Y");
				}
			});
		}

		// Cleared at the end, so the welcome texts appear only on the first build after
		// registration.
		isPostRegistration = false;
	}

	/* Support Functions
	====================================================================== */
	private float[] positionIconAndLabelTablet(UIButton iconImageView, UILabel itemLabel, float spacing, float[] pos, boolean newRowFlag) {
		// Places one tablet icon at pos with its caption centred under it, and returns the next
		// origin: to the right on the same line when newRowFlag is true, otherwise back at the
		// left spacing and below the caption plus itemSpacing.
		float[] returnPos = new float[2];
		float imageWidth = getImageWidthProportionate(iconImageView);
		iconImageView.setFrame(new CGRect(pos[0], pos[1], imageWidth, imageHeight));

		// Menu item label positioning
		itemLabel.setFrame(new CGRect(iconImageView.getFrameMinX() - ((labelWidth - imageWidth) / 2f), iconImageView.getFrameMaxY(), labelWidth, buttonTitleHeight));
		itemLabel.setGravity(Gravity.CENTER);

		// A true flag keeps the same y by returning the icon's top.
		if (newRowFlag) {
			returnPos[0] = iconImageView.getFrameMaxX() + spacing;
			returnPos[1] = iconImageView.getFrameMinY();

		} else {
			returnPos[0] = spacing;
			returnPos[1] = itemLabel.getFrameMaxY() + itemSpacing;
		}

		return returnPos;
	}

	/**
	 * Places a mobile icon by column code, where "L" is left, "R" is right and anything else is
	 * centred, and returns the y for the next item: the same y after "L" so the right item shares
	 * the row, otherwise below the caption plus itemSpacing.
	 */
	private float positionIconAndLabel(UIButton iconImageView, UILabel itemLabel, String position, float originY) {
		float originX = midIconStartX;
		float imageWidth = getImageWidthProportionate(iconImageView);

		// Menu item icon origin
		if (position.equals("L"))
			originX = leftIconStartX;
		else if (position.equals("R"))
			originX = rightIconStartX;
		iconImageView.setFrame(new CGRect(originX, originY, imageWidth, imageHeight));

		// Menu item label positioning
		itemLabel.setFrame(new CGRect(iconImageView.getFrameMinX() - ((labelWidth - imageWidth) / 2f), iconImageView.getFrameMaxY(), labelWidth, buttonTitleHeight));
		itemLabel.setGravity(Gravity.CENTER);

		// The caption is wider than the icon, so its x moves left by half the difference, e.g. a
		// 108 caption under a 43.2 icon starts 32.4 left of the icon.
		float returnValue = itemLabel.getFrameMaxY() + itemSpacing;
		if (position.equals("L"))
			returnValue = iconImageView.getFrameMinY();

		return returnValue;
	}

	/**
	 * Keeps the fixed icon height and scales width by the background drawable's aspect ratio, e.g.
	 * a 200x100 drawable with imageWidth 43.2 gives 86.4; the background must be set before this
	 * is called.
	 */
	private float getImageWidthProportionate(UIButton iconImageView) {
		float iconImageViewWidth = iconImageView.getBackground().getIntrinsicWidth();
		float iconImageViewHeight = iconImageView.getBackground().getIntrinsicHeight();
		return (imageWidth * (iconImageViewWidth / iconImageViewHeight));
	}

	/**
	 * Equal gaps around and between n icons: (W - n*w)/(n+1), e.g. n=2, W=360, w=43.2 gives 91.2.
	 */
	private float getColumnSpacingByIconCount(int iconCount) {
		return (Global.screenWidth() - (iconCount * imageWidth)) / (1f + iconCount);
	}

	/**
	 * Divides the free space into one more gap than rows, using 4 rows on mobile and 2 on tablet;
	 * e.g. 400 free and 75.6 per item on mobile gives (400-302.4)/5 = 19.52.
	 */
	private float getItemSpacing(float emptySpaceAvailable, float valuesWithNoSpacing) {
		float itemSpacingDivide = 4f;
		if (Global.isTablet()) {
			itemSpacingDivide = 2f;
		}
		return (emptySpaceAvailable - (valuesWithNoSpacing * itemSpacingDivide)) / (1f + itemSpacingDivide);
	}

	/* UI Refresh
	====================================================================== */
	@Override
	public void prepareModelForRefreshUI(View storedUIComponent) {
	}

	/**
	 * This screen keeps no refresh state, so the refresh hooks and uiToModel do nothing.
	 */
	@Override
	public void refreshUI(View storedUIComponent, boolean fromCache, boolean cacheUpdated) {
	}

	@Override
	public void uiToModel() {
	}

	@Override
	public void uiRefreshed() {
		// The version alert is shown at most once per run, guarded by the Global flag that is set
		// before it shows; after OK the app store opens and the purchase check runs.
		if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && Global.newerApplicationVersionAlertShown == false) {
			Global.newerApplicationVersionAlertShown = true;
			showMessage(ResourceManager.getPhrase("8695479","Newer version of this application is now available."), MessageModelMessageType.alert, MessageModelViewType.ok, true, result -> {
				ResourceManager.gotoAppStore();
				checkNewMemberPurchaseList();
			});
		} else {
			checkNewMemberPurchaseList();
		}

		// Set as soon as the alert or check is started, without waiting for the user's reply or
		// the delayed redirect.
		Global.isAppInitialized = true;
	}

	/**
	 * Decides the post-refresh jump: for members of one store country with status "N" and no
	 * queued view, a single membership purchase goes to the cart and more than one opens the
	 * package flash cards. Each happens once until the ShopMain_AppView flags are reset; otherwise
	 * a queued view is shown, or the screen just stays visible.
	 */
	private void checkNewMemberPurchaseList() {
		if (redirectToAppView == null && Global.storeCountryId().equals("440") && Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
			if (Global.membershipPurchaseList.length == 1 && !ShopMain_AppView.alreadyRedirectedShoppingCart) {
				// Each jump waits 0.25 seconds on a timer task before showing the next view.
				MiscTools.timer(0.25f, false, new TimerTask() {
					@Override
					public void run() {
						showAppView(new ShoppingCart_AppView());
						ShopMain_AppView.alreadyRedirectedShoppingCart = true;
					}
				});
			} else if (Global.membershipPurchaseList.length > 1 && !ShopMain_AppView.alreadyShowMembershipPackage) {
				// The package list reuses FlashCardList_AppView with the membershipPackage
				// context.
				MiscTools.timer(0.25f, false, new TimerTask() {
					@Override
					public void run() {
						FlashCardList_AppView appView = new FlashCardList_AppView();
						appView.flashCardListContext = FlashCardListContext.membershipPackage;
						showAppView(appView);
						ShopMain_AppView.alreadyShowMembershipPackage = true;
					}
				});
			} else {
				// An empty purchase list or a jump already done leaves this screen in place.
				setVisibility(View.VISIBLE);
			}
		} else if (redirectToAppView != null) {
			MiscTools.timer(0.25f, false, new TimerTask() {
				@Override
				public void run() {
					// Shown through mainController with a completion that clears the queued view
					// and makes this screen visible.
					mainController.showAppView(redirectToAppView, false, result -> {
						redirectToAppView = null;
						setVisibility(View.VISIBLE);
					});
				}
			});
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/* Button Action
	====================================================================== */
	//button 1
	private void shopButtonTouchUpInside() {
		showAppView(new ShopMain_AppView());
	}

	//button 2
	private void exsButtonTouchUpInside() {
		// Same rank id check as the dimming in buildUI.
		if (!Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {
			EXSWebView_AppView appView = new EXSWebView_AppView();
			appView.selectedExsMenuItemIndex = 0;
			showAppView(appView);
		} else {
			showFeatureIsNotAvailable();
		}
	}

	//button 3
	private void academyButtonTouchUpInside() {
		if(Global.hasAcademyMenuOption) {
			// In environment "D" the academy item opens the QR scanner after a camera permission
			// check instead of the web view.
			if (Global.BWServerEnvironment.equals("D") == false) {
				AcademyWebView_AppView academyWebView_appView = new AcademyWebView_AppView();
				academyWebView_appView.urlString = "academy-index.jsp";
				showAppView(academyWebView_appView);

			} else {
				mainController.checkCameraPermission();
				showAppView(new QRCodeScanner_AppView());
			}
		} else {
			showFeatureIsNotAvailable();
		}
	}

	//button 4
	private void conventionButtonTouchUpInside() {
		// The convention page opens in a web modal at Global.conventionURL, with no completion
		// callback.
		if (Global.hasConventionMenuOption) {
			DefaultWeb_ModalView modal = new DefaultWeb_ModalView();
			modal.url = Global.conventionURL;
			showModalView(modal, true, null);
		} else {
			showMessage(strPhraseComingSoon);
		}
	}

	//button 5
	private void eventButtonTouchUpInside() {
		if (Global.hasEventMenuOption) {
			EventWebView_AppView appView = new EventWebView_AppView();
			appView.selectedMenuItemIndex = 0;
			showAppView(appView);
		} else {
			showMessage(strPhraseComingSoon);
		}
	}

	//button 6
	private void resourceButtonTouchUpInside() {
		// Resource handling is left to the main controller.
		mainController.resourceButtonTouchUpInside();
	}

	//button 7
	private void accountButtonTouchUpInside() {
		showAppView(new AccountMain_AppView());
	}

	private void showFeatureIsNotAvailable() {
		showMessage(strPhraseUnavailableFeature);
	}

	/**
	 * Builds a tappable row with a logo and the username text; its height is 1.5 logo sizes and
	 * its width follows the measured text. It uses logoWH, linkButtonFont and miniTitleFontSize,
	 * so buildUI must set them before calling it.
	 */
	private UIView createSocialMediaView(String mediaIcon, String username) {
		UIView mediaView = new UIView();
		// The width of 1 is replaced after the label is measured; the height fixes the vertical
		// centring below.
		mediaView.setFrame(new CGRect(0, 0 , 1, logoWH * 1.5f ));

		UIButton logo = new UIButton();
		//Set image resource to background
		if (mediaIcon.equals("fb")) {
			logo.setBackgroundResource(R.drawable.ruby_socialmedia_fb_icon);
		} else {
			logo.setBackgroundResource(R.drawable.ruby_socialmedia_ig_icon);
		}
		// Centres the logo vertically, e.g. logoWH 14.4 gives a height of 21.6 and a logo y of
		// 3.6.
		float logoY = (mediaView.getFrameMaxY() - logoWH) / 2f;
		logo.setFrame(new CGRect(5 , logoY, logoWH, logoWH));

		UILabel usernameLabel = new UILabel();
		usernameLabel.setText(username);
		usernameLabel.setTextColor(Global.color_navy_blue());
		usernameLabel.setFont(linkButtonFont);
		usernameLabel.setTextSize(miniTitleFontSize * 0.60F);
		usernameLabel.sizeToFit();

		mediaView.addSubview(logo);
		mediaView.addSubview(usernameLabel);

		float xZ = logo.getFrameMaxX() + 5;
		// Centres the label vertically by taking twice its centre Y as its height, then places it
		// 5 to the right of the logo.
		float yZ = (mediaView.getFrameMaxY() -(usernameLabel.getCenterY() * 2f)) / 2f;
		usernameLabel.setFrameOrigin(new CGPoint(xZ, yZ));

		// Adds 5 of right padding, so the row width is the logo, the label and three 5-wide gaps.
		mediaView.setFrameWidth(usernameLabel.getFrameMaxX() + 5);

		// The tap passes the same icon code and username on, so the link handler can choose its
		// URLs.
		mediaView.setOnTapResponder(v -> socialMediaButtonTouchUpInside(mediaIcon, username));

		return mediaView;
	}

	/**
	 * Builds an app-specific URI and a web URL from the icon code and username, and tries the app
	 * first.
	 */
	private void socialMediaButtonTouchUpInside(String mediaIcon, String username) {
		String socialUrl = "";
		String packageName = "";
		String socialUri = "";
		if (mediaIcon.equals("fb")) {
			//facebook
			socialUrl = "https://www.facebook.com/" + username;
			packageName = "com.facebook.katana";

			//add id correctly for opening facebook app
			if (username.equalsIgnoreCase("samplecompanyhq")) { //first fb username
				socialUri = "fb://profile/" + "PROFILE_ID_PLACEHOLDER_1";
			} else if (username.equalsIgnoreCase("samplebrandtwo")) { //second fb username
				socialUri = "fb://profile/" + "PROFILE_ID_PLACEHOLDER_2";
			}

		} else if (mediaIcon.equals("ig")) {
			socialUrl = "https://www.instagram.com/" + username;
			packageName = "com.instagram.android";

			if (username.equalsIgnoreCase("samplebrandone")) { //first ig username
				socialUri = "instagram://user?username=" + "samplebrandone";
			} else if (username.equalsIgnoreCase("samplebrandtwo")) { //second ig username
				socialUri = "instagram://user?username=" + "samplebrandtwo";
			}

		}

		//check if fb or ig app is installed
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialUri));
		// Limiting the intent to that app's package throws ActivityNotFoundException when the app
		// is missing, and the catch then opens the web URL with any handler.
		intent.setPackage(packageName);

		try {
			MainController.instance.startActivity(intent);

		} catch (ActivityNotFoundException e) {
			//if fb or ig app is not installed, just open the web page
			MainController.instance.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(socialUrl)));
		}
	}

	/**
	 * Each tap adds a new "Clear Cache" label above the hello label; unless it is tapped, it
	 * starts a 5-second fade after 5 seconds and is then removed.
	 */
	private void showClearCacheTouched() {
		UILabel clearCacheButton = new UILabel();

		TimerTask timeOutTimerTask = new TimerTask() {
			public void run() {
				// The timer task runs off the UI thread, so the fade is posted to it.
				mainController.runOnUiThread(() -> {
					clearCacheButtonButtonAnimation(clearCacheButton, 5);
				});
			}
		};

		float defaultFontSize = Global.medium_menu_item_font_size();
		defaultFontSize *= 0.65f;
		UIFont defaultFont = new UIFont(Global.font_bold_name(), defaultFontSize);

		clearCacheButton.setText(strPhraseClearCache);
		clearCacheButton.setFont(defaultFont);
		clearCacheButton.sizeToFit();
		clearCacheButton.setTextColor(Global.color_dark_grey());
		clearCacheButton.setOnTapResponder(v -> {
			// Cancelling the timer stops the delayed 5-second fade; the label then fades out in 1
			// second while the confirmation dialog opens.
			timeOutTimerTask.cancel();
			clearCacheButtonButtonAnimation(clearCacheButton, 1);
			refreshAppDataCache();
		});
		// Fixed width 100, with a height of 0.75 times the menu font size.
		clearCacheButton.setFrameSize(new CGSize(100f, Global.medium_menu_item_font_size() * 0.75f));
		// Sits just above the hello label: its top minus 0.65 times the menu font size minus 10.
		clearCacheButton.setFrameOriginY((float)(helloLabel.getFrameMinY() - (Global.medium_menu_item_font_size() * 0.65) - 10));
		clearCacheButton.setCenterX(Global.screenWidth()/2f);
		clearCacheButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		addSubview(clearCacheButton);

		MiscTools.timer(5f, false, timeOutTimerTask);
	}

	/**
	 * Fades the label to fully transparent over secs seconds, e.g. 5 gives 5000 ms, and removes it
	 * from its parent at the end.
	 */
	private void clearCacheButtonButtonAnimation(UILabel clearCacheButton, int secs) {
		clearCacheButton.animate().alpha(0.0f).setDuration(secs * 1000).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the view at the end keeps faded labels from building up after repeated
				// taps.
				clearCacheButton.removeFromSuperView();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
	}

	/**
	 * After a yes reply, the phrase cache version is reset and the app data cache is refreshed
	 * through the main controller; a no reply does nothing.
	 */
	private void refreshAppDataCache() {
		showMessage(ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?"), MessageModelMessageType.alert, MessageModelViewType.yesNo, false, result -> {
			if (result == MessageModelOption.yes) {
				ResourceManager.resetPhraseCacheVersion();
				UserSessionManager.refreshAppDataCache(mainController);
			}
		});
	}
}
