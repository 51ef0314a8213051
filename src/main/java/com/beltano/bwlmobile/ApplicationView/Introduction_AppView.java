/*
 * Builds a three-page introduction screen that the user swipes sideways, with a skip button, a
 * page indicator and a language picker. buildUI sets the margins, creates the fixed controls and
 * fills a horizontal scroll view with pages from prepareScrollViewContent, which also styles the
 * shared label fields and records each page's logo. refreshUI, with a null sender, then sets the
 * translated texts and stacks the labels below the first logo, so it depends on buildUI having
 * run. A touch listener snaps each swipe to a whole page and keeps the page indicator in step.
 * Choosing a language saves it, reloads phrases and refreshes the view so the new texts are laid
 * out.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.bw.core.dto.LanguageDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPageControl;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;

public class Introduction_AppView extends AbstractApplicationView {
	
	private int currentContentIndex = 0;

	/**
	 * Each label is created once and added to one page by prepareScrollViewContent, which sets its
	 * colour and most fonts; refreshUI later sets its text and position.
	 */
	private UILabel bwlMobileLabel = new UILabel();
	private UILabel connectWithLabel = new UILabel();
	private UILabel shopLabel = new UILabel();
	private UILabel browseOurProductLabel = new UILabel();
	private UILabel neverMissLabel = new UILabel();
	private UILabel exsLabel = new UILabel();
	private UILabel accessResourcesLabel = new UILabel();
	private UILabel manageYourBusinessLabel = new UILabel();
	
	private UIPageControl pageControl = new UIPageControl();
	private DefaultButton2 skipButton = new DefaultButton2();
	private DefaultDropDownButton languageDropdownButton = new DefaultDropDownButton();
	
	private ArrayList<UIView> backgroundViews = new ArrayList<>();
	/**
	 * Gets one entry per page built, in page order; refreshUI reads entry 0 to place the titles on
	 * all three pages.
	 */
	private ArrayList<UIImageView> bwlLogoImageViews = new ArrayList<>();
	
	private ArrayList<DefaultButton1> registerButtons = new ArrayList<>();
	private ArrayList<UILabel> alreadyMemberLabels = new ArrayList<>();
	private ArrayList<DefaultButton2> signInButtons = new ArrayList<>();
	private UIHorizontalScrollView welcomePageScrollView;
	
	/**
	 * Number of pages built in buildUI, and also the page count given to pageControl.
	 */
	private int backgroundViewCount = 3;
	/**
	 * Set in buildUI from the screen size before any page is built, because
	 * prepareScrollViewContent and refreshUI place the logo and labels with these margins.
	 */
	private float lrMargin = 0;
	private float topMargin = 0;
	
	/**
	 * Offset of the page last snapped to, used to tell the direction of the current swipe.
	 */
	private int lastWelcomePageScrollViewScrollX = 0;

	public void prepareApplicationView() {
		showBuyForOptionButton = false;
		showSearchButton = false;
		showCartSummaryBarWithContext = CartSummaryBarContext.none;
		showShortcutBar = false;
		enableScrollableAppView = false;
	}

	public void buildUI() {

		// Margins must be set here, ahead of the page loop below, since the logo frames copy them
		// when they are created.
		topMargin = Global.screenHeight() * .15f;
		lrMargin = Global.screenWidth() * .12f;

		setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
		
		// Replaces the instance made by the field initializer.
		languageDropdownButton = new DefaultDropDownButton();
		languageDropdownButton.setFrameWidth(Global.screenWidth() - (lrMargin * 2));
		languageDropdownButton.setFrameHeight(Global.defaultBigButtonHeight());
		languageDropdownButton.setFrameOriginX(lrMargin);
		// With height h, the button's top sits 2.5h above the screen bottom, so its lower edge is
		// 1.5h above it.
		languageDropdownButton.setFrameOriginY(Global.screenHeight() - (languageDropdownButton.getFrameHeight() * 2.5f));
		languageDropdownButton.initialize();
		languageDropdownButton.setOnTapResponder(this::languageDropdownButtonTouchedUpInside);
		
		// The page indicator sits one button height above the dropdown's top edge.
		pageControl.setFrameOrigin(new CGPoint(0, languageDropdownButton.getFrameMinY() - languageDropdownButton.getFrameHeight()));
		pageControl.setFrameSize(new CGSize(Global.screenWidth(), 10));
		pageControl.setCurrentPage(0);
		pageControl.setNumberOfPages(backgroundViewCount);
		pageControl.initialize();
		
		skipButton.setOnTapResponder(v -> skipButtonTouchedUpInside());

		welcomePageScrollView = new UIHorizontalScrollView();
		welcomePageScrollView.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
		
		// Converted with dpToPx so it is in the same units as getScrollX, which the snapping
		// arithmetic compares it with.
		int screenWidth = AndroidTools.dpToPx(Global.screenWidth());
		
		// Snap to the nearest page once the finger is lifted.
		welcomePageScrollView.setOnTouchListener((v, event) -> {
			// On release, a rightward swipe rounds down to a page and moves on if more than a
			// quarter page past it. Example, width 1000 and last offset 0: scrollX 300 gives page
			// 0, and 300 > 250 gives page 1. A leftward swipe starts from the page to the right
			// and drops back only if the finger moved more than a quarter page. From 1000, scrollX
			// 800 (moved 200) stays on page 1, and scrollX 700 (moved 300) goes to page 0.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				int scrollX = welcomePageScrollView.getScrollX();
				float scrollXDiff = scrollX - lastWelcomePageScrollViewScrollX;
				int actualCurrentPage;
				
				if (scrollXDiff >= 0) {
					actualCurrentPage = scrollX / screenWidth;
					
					if (scrollX % screenWidth > (screenWidth / 4)) {
						actualCurrentPage ++;
					}
				} else {
					actualCurrentPage = (scrollX / screenWidth) + 1;
					
					if (-scrollXDiff > (screenWidth / 4)) {
						actualCurrentPage --;
					}
				}
				
				int nextScrollX = screenWidth * actualCurrentPage;
				welcomePageScrollView.smoothScrollTo(nextScrollX, 0);
				
				pageControl.setCurrentPage(actualCurrentPage);
				pageControl.refreshView(null, false);
				
				// The snapped offset is stored rather than the raw scrollX, so the next swipe's
				// direction and distance are measured from a page edge.
				lastWelcomePageScrollViewScrollX = nextScrollX;
				
				// Returning true consumes the release, so the scroll view does not handle it after
				// the snap has started. Other events return false, so dragging still scrolls
				// normally.
				return true;
			}
			
			return false;
		});
		
		// Pages are laid side by side at x = i × screen width, which is what makes page i sit at
		// scroll offset i × width.
		UIView scrollView = new UIView();
		for (int i = 0; i < backgroundViewCount; i ++) {
			UIView contentView = prepareScrollViewContent(i);
			contentView.setFrame(new CGRect(i * Global.screenWidth(), 0, Global.screenWidth(), Global.screenHeight()));
			scrollView.addSubview(contentView);
		}
		
		welcomePageScrollView.addSubView(scrollView);

		addSubview(welcomePageScrollView);
		
		// Added after the scroll view so the skip button and page indicator draw above the pages.
		addSubview(skipButton);
		
		addSubview(pageControl);
	}

	public void refreshUI(View sender, boolean noAnimation, boolean updateConstraints) {

		// Only a null sender does layout; any other sender leaves the view unchanged.
		if (sender == null) {
			float buttonWidth = Global.screenWidth() / 4;
			float buttonHeight = Global.defaultButtonHeight();
			
			skipButton.setTitle(ResourceManager.getPhrase("31340337", "Skip"));
			// The frame is set before compactButton so it has a title and height to work from. The
			// origin is then worked out again from the compacted width, which keeps the right
			// margin at lrMargin.
			skipButton.setFrame(new CGRect(Global.screenWidth() - buttonWidth - lrMargin, buttonHeight * 2, buttonWidth, buttonHeight));
			skipButton.compactButton();
			skipButton.setFrameOriginX(Global.screenWidth() - skipButton.getFrameWidth() - lrMargin);
			skipButton.setFrameOriginY(skipButton.getFrameHeight() * 2);
			
			// First View ONLY
			float firstViewMinHeight = bwlLogoImageViews.get(0).getFrame().maxY();
			
			bwlMobileLabel.setLineSpacing(1, 0.8f);
			bwlMobileLabel.setFont(new UIFont(Global.title_font_bold_name(), 72));
			bwlMobileLabel.setText(ResourceManager.getPhrase("43893065", "BWL Mobile"));
			bwlMobileLabel.setFrameOriginX(lrMargin);
			bwlMobileLabel.setFrameOriginY(firstViewMinHeight + (topMargin * .3f));
			bwlMobileLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			
			connectWithLabel.setLineSpacing(1, 0.8f);
			connectWithLabel.setText(ResourceManager.getPhrase("51957924", "Connect with BWL anytime, anywhere."));
			connectWithLabel.constrainWidth(bwlMobileLabel.getFrameWidth());
			connectWithLabel.setFrameOriginX(lrMargin);
			// Each following label is placed from the previous label's getFrameMaxY, so a label
			// must be sized before the one below it is placed.
			connectWithLabel.setFrameOriginY(bwlMobileLabel.getFrameMaxY() + (topMargin * .15f));
			
			// Second View ONLY
			shopLabel.setFont(new UIFont(Global.title_font_bold_name(), 72));
			shopLabel.setText(ResourceManager.getPhrase("51957851", "SHOP"));
			shopLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			shopLabel.setLineSpacing(0, 0.8f);
			shopLabel.setFrameOriginX(lrMargin);
			shopLabel.setFrameOriginY(firstViewMinHeight + (topMargin * .3f));
			
			browseOurProductLabel.setText(ResourceManager.getPhrase("51957926", "Browse our products with ease and convenience."));
			browseOurProductLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			browseOurProductLabel.setFrameOriginX(lrMargin);
			browseOurProductLabel.setFrameOriginY(shopLabel.getFrameMaxY() + (topMargin * .09f));
			
			neverMissLabel.setText(ResourceManager.getPhrase("51957936", "Never miss the latest promotions and new product launches."));
			neverMissLabel.setLineSpacing(0, 0.75f);
			neverMissLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			neverMissLabel.setFrameOriginX(lrMargin);
			neverMissLabel.setFrameOriginY(browseOurProductLabel.getFrameMaxY() + (topMargin * .125f));
			
			// Third view ONLY
			exsLabel.setFont(new UIFont(Global.title_font_bold_name(), 72));
			exsLabel.setText(ResourceManager.getPhrase("51957949", "EXS"));
			exsLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			exsLabel.setLineSpacing(0, 0.8f);
			exsLabel.setFrameOriginX(lrMargin);
			exsLabel.setFrameOriginY(firstViewMinHeight + (topMargin * .3f));
			
			manageYourBusinessLabel.setText(ResourceManager.getPhrase("51957963", "Manage your business, group structures & commissions."));
			manageYourBusinessLabel.setLineSpacing(0, 0.8f);
			manageYourBusinessLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			manageYourBusinessLabel.setFrameOriginX(lrMargin);
			manageYourBusinessLabel.setFrameOriginY(exsLabel.getFrameMaxY() + (topMargin * .09f));
			
			accessResourcesLabel.setText(ResourceManager.getPhrase("51957965", "Access resources and materials to help you grow your business."));
			accessResourcesLabel.setLineSpacing(0, 0.8f);
			accessResourcesLabel.constrainWidth(Global.screenWidth() - (lrMargin * 2));
			accessResourcesLabel.setFrameOriginX(lrMargin);
			accessResourcesLabel.setFrameOriginY(manageYourBusinessLabel.getFrameMaxY() + (topMargin * .125f));
			
			// The map must contain the user's language id, because getName is called on the result
			// without a null check.
			LanguageDTO languageDto = Global.languageDtoByLanguageId.get(Global.userLanguageId());
			languageDropdownButton.getTitleLabel().setFont(new UIFont(
					Global.font_bold_name(), 
					Global.defaultBigButtonFontSize() * Global.deviceVScaleFactor()));
			
			languageDropdownButton.setTitle(languageDto.getName());
		}
	}

	/**
	 * Builds one full-screen page for index 0, 1 or 2. Each branch adds its own decorative shapes,
	 * the shared logo and that page's labels. Any other index returns a plain background with no
	 * children, though the logo is still appended to bwlLogoImageViews.
	 */
	private UIView prepareScrollViewContent(int contentIndex) {
		
		UIView backgroundView = new UIView();
		backgroundView.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
		backgroundView.setBackgroundColor(Global.color_off_white());
		
		// Prepare BWL logo which is used in all background views.
		float bwlLogoWidth = Global.screenWidth() * .3f;
		// The height follows the width by a fixed ratio, so the logo keeps its proportions as it
		// scales with the screen width.
		float bwlLogoHeight = bwlLogoWidth / 3.033557f;

		UIImageView bwlLogoImageView = new UIImageView();
		bwlLogoImageView.setImageResource(R.drawable.logo_bwl);
		bwlLogoImageView.setFrame(new CGRect(lrMargin, topMargin, bwlLogoWidth, bwlLogoHeight));
		// Appending on every call keeps list index i equal to page i.
		bwlLogoImageViews.add(bwlLogoImageView);
		
		if (contentIndex == 0) {
			
			bwlMobileLabel.setTextColor(Global.color_navy_blue());
			
			connectWithLabel.setFont(new UIFont(Global.font_bold_name(), 26));
			connectWithLabel.setTextColor(Global.color_light_black());
			
			float orangeCircleRadius = Global.screenWidth() * 0.18f;
			UIView orangeCircle = new UIView();
			orangeCircle.defineBoundary(Global.screenWidth() - orangeCircleRadius, 
					bwlLogoImageView.getFrameMaxY() - (bwlLogoImageView.getFrameHeight() / 2),
					orangeCircleRadius * 2, orangeCircleRadius * 2, orangeCircleRadius, 0, 
					Global.color_orange(), Global.color_orange(), 1f);
			
			float whiteCircleRadius = Global.screenHeight() * 0.18f;
			UIView whiteCircle = new UIView();
			whiteCircle.defineBoundary(-whiteCircleRadius + lrMargin, whiteCircleRadius * 2,
					whiteCircleRadius * 2, whiteCircleRadius * 2, whiteCircleRadius, 0, 
					Color.WHITE, Color.WHITE, 1f);

			float whiteCircle2Radius = Global.screenWidth() * 0.2f;
			UIView whiteCircle2 = new UIView();
			whiteCircle2.defineBoundary(Global.screenWidth() - (whiteCircle2Radius + (float) Math.cos(0.43633232f) * whiteCircle2Radius),
					Global.screenHeight() - (whiteCircle2Radius - (float) Math.sin(0.43633232f) * whiteCircle2Radius),
					whiteCircle2Radius * 2, whiteCircle2Radius * 2, whiteCircle2Radius, 0, 
					Color.WHITE, Color.WHITE, 1f);

			UIView greyCircle = new UIView();
			// The ring has twice whiteCircle2's radius and starts one radius up and to the left of
			// it, so both share a centre. whiteCircle2 is added after it so it draws on top.
			greyCircle.defineBoundary(whiteCircle2.getFrameMinX() - whiteCircle2Radius,
					whiteCircle2.getFrameMinY() - whiteCircle2Radius,
					whiteCircle2Radius * 2 * 2, whiteCircle2Radius * 2 * 2,
					whiteCircle2Radius * 2, 0, 
					Global.color_grey_brown(), Global.color_grey_brown(), 1f);

			backgroundView.addSubview(orangeCircle);
			backgroundView.addSubview(whiteCircle);
			backgroundView.addSubview(greyCircle);
			backgroundView.addSubview(whiteCircle2);
			
			backgroundView.addSubview(bwlLogoImageView);
			backgroundView.addSubview(bwlMobileLabel);
			backgroundView.addSubview(connectWithLabel);
		} else if (contentIndex == 1) {
			
			shopLabel.setTextColor(Global.color_navy_blue());
			
			browseOurProductLabel.setFont(new UIFont(Global.font_bold_name(), 20));
			browseOurProductLabel.setTextColor(Global.color_light_black());
			
			neverMissLabel.setFont(new UIFont(Global.font_bold_name(), 20));
			neverMissLabel.setTextColor(Global.color_light_black());

			float orangeCircleRadius = Global.screenWidth() * 0.2f;
			UIView orangeCircle = new UIView();
			orangeCircle.defineBoundary(-orangeCircleRadius, Global.screenHeight() * .6f,
					orangeCircleRadius * 2, orangeCircleRadius * 2, orangeCircleRadius, 0, 
					Global.color_orange(), Global.color_orange(), 1f);

			float offWhiteCircleRadius = orangeCircleRadius * .5f;
			UIView offWhiteCircle = new UIView();
			// Half the orange circle's radius, offset by the difference in radii, so it sits
			// concentric with the orange circle and turns it into a ring.
			offWhiteCircle.defineBoundary(orangeCircle.getFrameMinX() + (orangeCircleRadius - offWhiteCircleRadius),
					orangeCircle.getFrameMinY() + (orangeCircleRadius - offWhiteCircleRadius),
					offWhiteCircleRadius * 2, offWhiteCircleRadius * 2, offWhiteCircleRadius, 0, 
					Global.color_off_white(), Global.color_off_white(), 1f);

			UIView offWhiteCutUp = new UIView(); 
			offWhiteCutUp.setBackgroundColor(Global.color_off_white());
			// A square one radius wide whose corner is the orange circle's centre (x = 0, since
			// that circle starts at minus its radius). Added after the ring, it covers the ring's
			// lower-right quarter.
			offWhiteCutUp.setFrame(new CGRect(0, orangeCircle.getFrameMinY() + orangeCircleRadius, orangeCircleRadius, orangeCircleRadius));

			float navyCircleRadius = Global.screenWidth() * 0.25f;
			UIView greyCircle = new UIView();
			greyCircle.defineBoundary(Global.screenWidth() - navyCircleRadius,
					(Global.screenHeight() / 2) - (navyCircleRadius * 1.5f),
					navyCircleRadius * 2, navyCircleRadius * 2, navyCircleRadius, 0, 
					Global.color_grey_brown2(), Global.color_grey_brown2(), 1f);

			float navyCircle2Radius = Global.screenWidth() * 0.15f;
			float navyCircle2OriginX = (Global.screenWidth() / 2) - (0.5f * navyCircle2Radius);
			float navyCircle2OriginY = Global.screenHeight() - (navyCircle2Radius - (float) Math.sin(0.43633232f) * navyCircle2Radius);
			UIView navyCircle = new UIView();
			navyCircle.defineBoundary(navyCircle2OriginX, navyCircle2OriginY,
					navyCircle2Radius * 2, navyCircle2Radius * 2, navyCircle2Radius, 0, 
					Global.color_navy_blue(), Global.color_navy_blue(), 1f);
			
			backgroundView.addSubview(orangeCircle);
			backgroundView.addSubview(offWhiteCircle);
			backgroundView.addSubview(offWhiteCutUp);
			backgroundView.addSubview(greyCircle);
			backgroundView.addSubview(navyCircle);
			
			backgroundView.addSubview(bwlLogoImageView);
			backgroundView.addSubview(shopLabel);
			backgroundView.addSubview(browseOurProductLabel);
			backgroundView.addSubview(neverMissLabel);
		} else if (contentIndex == 2) {
			
			exsLabel.setTextColor(Global.color_navy_blue());
			
			manageYourBusinessLabel.setFont(new UIFont(Global.font_bold_name(), 20));
			manageYourBusinessLabel.setTextColor(Global.color_light_black());
			
			accessResourcesLabel.setFont(new UIFont(Global.font_bold_name(), 20));
			accessResourcesLabel.setTextColor(Global.color_light_black());
			
			float whiteCircleRadius = Global.screenWidth() * 0.25f;
			UIView whiteCircle = new UIView();
			whiteCircle.defineBoundary(-whiteCircleRadius, (whiteCircleRadius * 1.5f),
					whiteCircleRadius * 2, whiteCircleRadius * 2, whiteCircleRadius, 0, 
					Color.WHITE, Color.WHITE, 1f);

			float greyCircleRadius = Global.screenHeight() * 0.17f;
			UIView greyCircle = new UIView();
			greyCircle.defineBoundary(Global.screenWidth() - greyCircleRadius,
					Global.screenHeight() * .57f,
					greyCircleRadius * 2, greyCircleRadius * 2, greyCircleRadius, 0, 
					Global.color_grey_brown(), Global.color_grey_brown(), 1f);

			float offWhiteCircleRadius = greyCircleRadius * .5f;
			UIView offWhiteCircle = new UIView();
			// Concentric with greyCircle at half its radius, which turns the grey circle into a
			// ring.
			offWhiteCircle.defineBoundary(greyCircle.getFrameMinX() + (greyCircleRadius - offWhiteCircleRadius),
					greyCircle.getFrameMinY() + (greyCircleRadius - offWhiteCircleRadius),
					offWhiteCircleRadius * 2, offWhiteCircleRadius * 2, offWhiteCircleRadius, 0, 
					Global.color_off_white(), Global.color_off_white(), 1f);
			
			UIView greyCircleBottom = new UIView(); 
			// Covers the region from greyCircle's left edge to its centre, below its centre line,
			// hiding that quarter of the ring. It is added after the ring so it draws over it.
			greyCircleBottom.setFrame(new CGRect(greyCircle.getFrameMinX(), greyCircle.getFrameMinY() + greyCircleRadius,
					greyCircleRadius, greyCircleRadius));
			greyCircleBottom.setBackgroundColor(Global.color_off_white());

			float orangeCircleRadius = Global.screenWidth() * 0.25f;
			UIView orangeCircle = new UIView();
			orangeCircle.defineBoundary(-(orangeCircleRadius * 0.2f), Global.screenHeight() - (orangeCircleRadius * 2) + (orangeCircleRadius * .5f),
					orangeCircleRadius, orangeCircleRadius * 2, orangeCircleRadius / 2, 0, 
					Global.color_orange(), Global.color_orange(), 1f);
			
			backgroundView.addSubview(whiteCircle);
			backgroundView.addSubview(orangeCircle);
			
			backgroundView.addSubview(bwlLogoImageView);
			backgroundView.addSubview(greyCircle);
			backgroundView.addSubview(offWhiteCircle);
			backgroundView.addSubview(greyCircleBottom);
			
			backgroundView.addSubview(exsLabel);
			backgroundView.addSubview(manageYourBusinessLabel);
			backgroundView.addSubview(accessResourcesLabel);
			
			// The language picker appears only on the last page, and not at all in the China
			// version.
			if (!Global.isChinaVersion) {
				backgroundView.addSubview(languageDropdownButton);
			}
		}
		
		return backgroundView;
	}

	private void skipButtonTouchedUpInside() {
		
		// The China version sets static scenario values on CNLogin_AppView before showing it.
		// Other builds open Login_AppView.
		if (Global.isChinaVersion) {
			CNLogin_AppView.scenario = 1;
			CNLogin_AppView.subScenario = 0;
			
			showAppView(new CNLogin_AppView(), true);
		} else {
			// Show Login view when "skip button" is pressed.
			showAppView(new Login_AppView(), true);
		}
	}

	private void languageDropdownButtonTouchedUpInside(View sender) {
		Language_List_ModalView languageListModalView = new Language_List_ModalView();
		languageListModalView.optimizeHeight = true;
		showModalView(languageListModalView, true, result -> {
			
			// A null result means no language was picked, so the stored preference and phrases
			// stay unchanged.
			if (result != null) {
				LanguageDTO languageDto = (LanguageDTO)result;
				
				UserPreference.set("userLanguageId", languageDto.getLanguageId());
				
				// The view is refreshed with a null sender only after the new phrases have loaded,
				// so the texts re-applied by refreshUI come from the new language. The success
				// flag is not checked.
				ResourceManager.loadPhrases(languageDto.getLanguageId(), success -> {
					refreshView(null, false);
				});
			}
		});
	}
}
