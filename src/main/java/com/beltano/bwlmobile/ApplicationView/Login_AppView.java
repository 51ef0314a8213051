/*
 * Builds the sign-in screen: a logo, a store-country selector, login ID and password fields,
 * sign-in, registration and language buttons, and a draggable article panel that shows a web page.
 * The framework lifecycle splits the work. prepareApplicationView sets flags and creates the web
 * view, and buildUI creates and styles the subviews once. prepareModelForRefreshUI gathers store
 * state, then refreshUI sets localized text and positions most views relative to the one above, so
 * their order matters. uiToModel copies field text into memberCode and password just before
 * sign-in. A pan gesture and two timer-driven slide animations move the article panel, and they
 * share originalArticleViewFrameY and articleListOpened.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.StoreCountry_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPanGestureRecognizer;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class Login_AppView extends AbstractApplicationView {
	/**
	 * Filled by uiToModel from the text fields; the login callback reads memberCode again after a
	 * successful sign-in.
	 */
	private String memberCode = "";
	private String password = "";
	
	/**
	 * Public so the code that creates this view can set them before buildUI, which copies them
	 * into the two text fields.
	 */
	public String preAssignedLoginId = "";
	public String preAssignedPassword = "";
	
	private String storeCountryName = "";
	public AppViewAfterLogin appViewAfterLogin  = AppViewAfterLogin.shoppingCart;
	
	private UIImageView logoImageView = new UIImageView();
	private UILabel changeStoreButton = new UILabel();
	private UILabel memberCodeLabel = new UILabel();
	private UIButton loginIdinfoButton = new UIButton();
	private DefaultTextField loginIdTextField = new DefaultTextField();
	private UILabel passwordLabel = new UILabel();
	private DefaultTextField passwordTextField = new DefaultTextField();
	private UILabel forgotPasswordButton = new UILabel();
	private DefaultButton1 signInButton = new DefaultButton1();
	private UILabel notMemberLabel = new UILabel();
	private DefaultButton2 registerButton = new DefaultButton2();
	private DefaultDropDownButton languageDropdownButton = new DefaultDropDownButton();
	
	private UIView articleView = new UIView();
	private DefaultWeb_View articleListWebView;
    private UIFont shopButtonFont = new UIFont(Global.font_bold_name(), Global.medium_remark_label_font_size());
    private UIFont titleLabelFont = Global.defaultTitleLabelFont();
    private float lrPadding = Global.slimAppViewLeftRightPadding();
    
    /**
     * Height of the strip above the web view that holds the grab handle; the web view starts this
     * far down inside the panel, and the open position puts the panel top this far above the logo
     * top.
     */
    private float articleHandleViewHeight = 20;
    /**
     * Closed resting top of the article panel, recomputed by refreshUI; the drag handler refuses
     * to move the panel below it and animateArticleViewDown slides back to it.
     */
    private float originalArticleViewFrameY = 0;
    
    private String articleListUrl = "";
    /**
     * Set true when animateArticleViewUp finishes and false when animateArticleViewDown finishes;
     * it picks which thresholds apply when a drag ends and tracks whether the web view takes
     * touches.
     */
    private boolean articleListOpened = false;

	@Override
	public void prepareApplicationView() {
		articleListWebView = new DefaultWeb_View();
		
		// Turns off the buy-for, search and shortcut bar controls and scrolling for this screen,
		// and sets mayRequireRefresh.
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;
		enableScrollableAppView = false;
		mayRequireRefresh = true;
	}

	@Override
	public void prepareModelForBuildUI() {
		
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Global.color_off_white());
		
		// Content width is the screen width minus the side padding on both sides; the text fields
		// and big buttons all use it.
		float contentW = Global.screenWidth() - lrPadding * 2;
		
		Drawable drawable = getResources().getDrawable(R.drawable.logo_bwl);
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		Log.i("Drawable dimension : WH", intrinsicWidth + "-" + intrinsicHeight);
		// logoH is used as the logo width (half the content width), and the height follows the
		// drawable's aspect ratio: with contentW 300 and a 400x200 drawable, the logo is 150 wide
		// and 150 / 2 = 75 high, centered horizontally at 10% of the screen height.
		float logoH = contentW / 2;
		logoImageView.setImageResource(R.drawable.logo_bwl);
		logoImageView.setFrame(new CGRect((Global.screenWidth()-logoH)/2.0f, Global.screenHeight()*0.1f, logoH, logoH / ((float)intrinsicWidth / intrinsicHeight)));
		logoImageView.setOnTapResponder(view -> logoTapped());
		addSubview(logoImageView);
		
		changeStoreButton.setEnabled(true);
		changeStoreButton.setTextColor(Global.color_navy_blue());
		changeStoreButton.setFont(shopButtonFont);
		// The store name label is as wide as the logo, sits directly under it and is centered on
		// the screen.
		changeStoreButton.setFrameSize(new CGSize(logoH, 30));
		changeStoreButton.setFrameOriginY(logoImageView.getFrameMaxY());
		changeStoreButton.setCenterX(Global.screenWidth() / 2f);
		changeStoreButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		changeStoreButton.setAlpha(1);
		changeStoreButton.setOnTapResponder(view -> changeStoreCountry());
		addSubview(changeStoreButton);
		
		memberCodeLabel.setFont(titleLabelFont);
		memberCodeLabel.setTextColor(Global.color_navy_blue());
		addSubview(memberCodeLabel);
		
		loginIdinfoButton.setBackgroundResource(R.drawable.ruby_info);
	    loginIdinfoButton.setOnTapResponder(view -> infoButtonTouchUpInside(loginIdinfoButton));
		addSubview(loginIdinfoButton);
	    
		loginIdTextField.setFrameSize(new CGSize(contentW, Global.defaultTextFieldHeight()));
		loginIdTextField.initialize();
		addSubview(loginIdTextField);
	    
		passwordLabel.setFont(titleLabelFont);
		passwordLabel.setTextColor(Global.color_navy_blue());
		addSubview(passwordLabel);
		
		passwordTextField.setFrameSize(new CGSize(contentW, Global.defaultTextFieldHeight()));
		passwordTextField.isSecureTextEntry = true;
		passwordTextField.initialize();
		addSubview(passwordTextField);
		// Filled in when the EXS page hands over the login (EXSWebInterface.gotoLogin, autoLogin).
		loginIdTextField.setText(preAssignedLoginId);
		passwordTextField.setText(preAssignedPassword);
		
		forgotPasswordButton.setFont(new UIFont(Global.font_bold_name(), Global.medium_remark_label_font_size()));
		forgotPasswordButton.setTextColor(Global.color_orange());
		forgotPasswordButton.setOnTapResponder(view -> resetPasswordTouchedUpInside());
		addSubview(forgotPasswordButton);
		
		signInButton.setFont(new UIFont(Global.title_font_bold_name(), Global.defaultBigButtonFontSize()));
		// The sign-in and language buttons take the password field's width so they line up with
		// the fields.
		signInButton.setFrameSize(new CGSize(passwordTextField.getFrameWidth(), Global.defaultBigButtonHeight()));
		signInButton.setOnTapResponder(view -> signInButtonTouchUpInside());
		addSubview(signInButton);
		
		languageDropdownButton.setFrameSize(new CGSize(passwordTextField.getFrameWidth(), Global.defaultBigButtonHeight()));
		languageDropdownButton.setOnTapResponder(view -> languageDropdownButtonTouchedUpInside());
		languageDropdownButton.initialize();
		addSubview(languageDropdownButton);
		
		notMemberLabel.setFont(new UIFont(Global.font_light_name(), 12));
		notMemberLabel.setTextColor(Color.BLACK);
		notMemberLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		addSubview(notMemberLabel);
		
		registerButton.setFrameWidth(Global.screenWidth() - lrPadding * 2);
		registerButton.setOnTapResponder(view -> registerButtonTouchUpInside());
		registerButton.setFrameHeight(Global.defaultBigButtonHeight());
		addSubview(registerButton);
		
		// Panel height runs from the logo top to the screen bottom plus the handle strip, so when
		// opened to the logo top minus the strip it just reaches the bottom: screen 800, logo top
		// 80 gives 720 + 20 = 740, open top 60, bottom 800.
		float articleViewFrameH = (Global.screenHeight() - logoImageView.getFrameMinY()) + articleHandleViewHeight;
		
		articleView.setBackgroundColor(Color.TRANSPARENT);
		articleView.setFrameSize(new CGSize(Global.screenWidth() - lrPadding * 2, articleViewFrameH));
		
        float articleViewHandleW = articleView.getFrameWidth() / 3;
        UIView grabHandleView = new UIView();
        grabHandleView.setBackgroundColor(Global.color_beige());
        // The handle is a 3-high bar, one third of the panel width, centered, with its top 9 above
        // the bottom of the handle strip (at 11 for a 20 strip).
        grabHandleView.setFrame(new CGRect((articleView.getFrameWidth() - articleViewHandleW) / 2, articleHandleViewHeight - 9, articleViewHandleW, 3));
		
		// Link taps inside the article page go to the action below, which opens the URL in a new
		// DefaultWeb_AppView with links also disabled and returns true.
		articleListWebView.canOpenLink = false;
		articleListWebView.setFrame(new CGRect(0, articleHandleViewHeight, articleView.getFrameWidth(), articleView.getFrameHeight() - articleHandleViewHeight));
		articleListWebView.setWebNavigationLinkClickedAction((view, urlString) -> {
				DefaultWeb_AppView webAppView = new DefaultWeb_AppView();
				webAppView.urlString = urlString;
				webAppView.canOpenLink = false;
				showAppView(webAppView);
				return true;
			});
		articleListWebView.initialize();
		// The web view starts disabled because the panel starts closed; the up and down animations
		// switch it on and off when they finish.
		articleListWebView.setEnabled(false);
		articleView.addSubview(grabHandleView);
		articleView.addSubview(articleListWebView);
		// The pan recognizer sits on the whole panel, so dragging the handle or the page area both
		// reach articleListViewWasDragged.
		UIPanGestureRecognizer  panGestureRecognizer = new UIPanGestureRecognizer(context);
		panGestureRecognizer.setPanGestureListener(gesture -> Login_AppView.this.articleListViewWasDragged(gesture));
		articleView.setPanGestureRecoginizer(panGestureRecognizer);
		addSubview(articleView);
		
		// In Vietnam mode the article panel is removed from layout entirely, though it is still
		// built and refreshUI may still load its page.
		if (Global.isVietnam) {
			articleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void uiToModel() {
		// The login ID is trimmed of surrounding whitespace; the password is taken exactly as
		// typed, so spaces count.
		memberCode = loginIdTextField.getText().trim();
		password = passwordTextField.getText();
	}

	@Override
	public void prepareModelForRefreshUI(View paramDTO) {
		// Runs before each refreshUI: clears the member-registration flag, allows store changes
		// only when several store countries exist, and caches the store display name that
		// refreshUI shows.
		Global.isMemberRegistration = false;
		
		changeStoreButton.setEnabled(Global.hasMultiStoreCountries);
		storeCountryName = ResourceManager.getCountryDisplayName(Global.currentStoreCountrySetting);
	}

	@Override
	public void refreshUI(View DTO ,boolean noCache, boolean otherBool) {
		// Layout runs top to bottom: each label gets its text and sizeToFit before the next view
		// is placed from its frame, starting from the Login ID label at 25% of the screen height.
		changeStoreButton.setText(storeCountryName);
		
		memberCodeLabel.setText(ResourceManager.getPhrase("2830270", "Login ID"));
		memberCodeLabel.sizeToFit();
		memberCodeLabel.setFrameOrigin(new CGPoint(lrPadding, Global.screenHeight() * 0.25f));
		
		// The info button is a square placed 10 to the right of the label and centered on the
		// label's vertical midpoint.
		loginIdinfoButton.setFrame(new CGRect(memberCodeLabel.getFrameMaxX() + 10, memberCodeLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
		
		// Vertical gaps scale with deviceVScaleFactor so spacing follows the device height.
		loginIdTextField.setFrameOrigin(new CGPoint(lrPadding, memberCodeLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));
		loginIdTextField.setPlaceHolder(ResourceManager.getPhrase("79883478", "Member Code, Email or Mobile Number"));
		
		passwordLabel.setText(ResourceManager.getPhrase("2830272", "Password"));
		passwordLabel.sizeToFit();
		passwordLabel.setFrameOrigin(new CGPoint(lrPadding, loginIdTextField.getFrameMaxY() + Global.deviceVScaleFactor() * 25));
		
		passwordTextField.setFrameOrigin(new CGPoint(lrPadding, passwordLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));
		
		forgotPasswordButton.setText(ResourceManager.getPhrase("3323613", "Forgot your password?"));
		forgotPasswordButton.sizeToFit();
	    // Forgot-password shares the password label's row and height and is right-aligned against
	    // the right padding.
	    forgotPasswordButton.setFrameHeight(passwordLabel.getFrameHeight());
	    forgotPasswordButton.setFrameOrigin(new CGPoint(Global.screenWidth() - forgotPasswordButton.getFrameWidth() - lrPadding, passwordLabel.getFrameMinY()));
		
		signInButton.setTitle(ResourceManager.getPhrase("30560983", "Sign in"));
		// Sign-in is centered with a gap equal to its own height below the password field.
		signInButton.setFrameOrigin(new CGPoint((Global.screenWidth() - signInButton.getFrameWidth()) / 2, passwordTextField.getFrameMaxY() + signInButton.getFrameHeight()));
		
		notMemberLabel.setText(ResourceManager.getPhrase("37160262", "Not a member yet?"));
		notMemberLabel.sizeToFit();
		// The not-member label is centered with a gap of half the sign-in height below that
		// button.
		notMemberLabel.setFrameOrigin(new CGPoint((Global.screenWidth() - notMemberLabel.getFrameWidth()) / 2, signInButton.getFrameMaxY() + signInButton.getFrameHeight() * 0.5f));
		
		// Both the ASCII full stop and the ideographic full stop are stripped from the translated
		// title before the button is compacted and given 75% of the big-button height.
		registerButton.setTitle(ResourceManager.getPhrase("40363654", "Register here").replace(".","").replace("。",""));
		registerButton.compactButton();
		registerButton.setFrameHeight(Global.defaultBigButtonHeight() * 0.75f);
		registerButton.setFrameOrigin(new CGPoint((Global.screenWidth() - registerButton.getFrameWidth()) / 2, notMemberLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));
		
		// For these two store country IDs, registration shows only when the geo-location country
		// for the store's ISO code is loaded and allows BA or VIP registration; all other stores
		// always show it. Hidden means alpha 0 and disabled, so the invisible button cannot be
		// tapped.
		if (Global.storeCountryId().equals("438") || Global.storeCountryId().equals("9866801")) {
			String isoCountryCode = Global.currentStoreCountrySetting.getIsoCountryCode();
			CountryDTO countryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get(isoCountryCode);
			
			if (countryDTO != null && (countryDTO.isEnableBARegistration() || countryDTO.isEnableVIPRegistration())) {
				notMemberLabel.setAlpha(1);
				registerButton.setAlpha(1);
				registerButton.setEnabled(true);
			} else {
				notMemberLabel.setAlpha(0);
				registerButton.setAlpha(0);
				registerButton.setEnabled(false);
			}
		} else {
			notMemberLabel.setAlpha(1);
			registerButton.setAlpha(1);
			registerButton.setEnabled(true);
		}
		
		// If the current language ID has no entry, the button keeps whatever title it had before.
		LanguageDTO langDTO = Global.languageDtoByLanguageId.get(Global.userLanguageId());
		if (langDTO != null) {
			languageDropdownButton.setTitle(langDTO.getName());
		}
		
		// The gap below the register button equals the register button's height.
		languageDropdownButton.setFrameOrigin(new CGPoint(lrPadding, registerButton.getFrameMaxY() + registerButton.getFrameHeight()));
		
		// The closed position is 15 horizontally scaled points below the language button; every
		// refresh recomputes it and moves the panel back there.
		originalArticleViewFrameY = languageDropdownButton.getFrameMaxY() + Global.deviceHScaleFactor() * 15;
		articleView.setFrameOrigin(new CGPoint(lrPadding, originalArticleViewFrameY));
		
		// The article page is loaded for every store except ID 437, with a path built from the
		// lowercased ISO country code, and is reloaded on each refresh.
		if (Global.currentStoreCountrySetting != null && !Global.currentStoreCountrySetting.getCountryId().equals("437")) {
			articleListUrl = "https://resource.company.example/app-articles/" + Global.currentStoreCountrySetting.getIsoCountryCode().toLowerCase() + "/article-cover.html";
			articleListWebView.initialize(true);
			articleListWebView.loadWebsite(articleListUrl);
		}
		
		// Runs after every frame above has been set.
		resizeToScreenWidth();
		compactViewVertically();
	}

	@Override
	public void uiRefreshed() {
		// At most one message per refresh: the new-version alert wins and is flagged before it is
		// shown so it appears only once while that flag stays set, and its OK button goes to the
		// app store. Otherwise a pending store-selection requirement is cleared and its prompt
		// opens the store picker.
		if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && !Global.newerApplicationVersionAlertShown) {
			Global.newerApplicationVersionAlertShown = true;
		    showMessage(ResourceManager.getPhrase("8695479","Newer version of this application is now available."), MessageModelMessageType.alert, MessageModelViewType.ok, true, option -> ResourceManager.gotoAppStore());
		} else if (Global.requireStoreSelection) {
	        Global.requireStoreSelection = false;
			showMessage(ResourceManager.getPhrase("87897182", "請選擇商店."), MessageModelMessageType.alert, MessageModelViewType.ok, true, option -> changeStoreCountry());
		}
	}

	/**
	 * Shows the version label (prefixed "[TEST] " in the testing environment) and a Clear Cache
	 * link below the store name. After a MiscTools.timer of 5f, both fade out over 5000 ms and are
	 * removed. The logo stays disabled until the version label's fade ends, so repeated taps do
	 * not stack labels.
	 */
	private void logoTapped() {
		UIFont info_label_font = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
		logoImageView.setEnabled(false);
		
		String version = "Version " + Global.getVersionLabel();
		String label = Global.isTestingEnvironment() ? "[TEST] " + version : version;
		
        UILabel testEnvironmentLabel = new UILabel();
        testEnvironmentLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        testEnvironmentLabel.setText(label);
        testEnvironmentLabel.setFont(new UIFont(Global.font_regular_name(), Global.medium_menu_ip_font_size()));
        testEnvironmentLabel.setTextColor(Color.RED);
        testEnvironmentLabel.setFrame(new CGRect(0, changeStoreButton.getFrameMaxY(), Global.screenWidth(), 0));
        addSubview(testEnvironmentLabel);
        testEnvironmentLabel.constrainWidth(Global.screenWidth());
        
        String clearCache = ResourceManager.getPhrase("60612093", "Clear Cache");
        UILabel clearCacheButton = new UILabel();
        clearCacheButton.setText(clearCache);
        clearCacheButton.setFont(info_label_font);
        clearCacheButton.sizeToFit();
        clearCacheButton.setTextColor(Global.color_dark_grey());
        clearCacheButton.setOnTapResponder(view -> refreshAppDataCache());
        // After sizeToFit the link is given a fixed width of 100 and a height of 0.75 of the menu
        // font size, then centered 5 below the version label.
        clearCacheButton.setFrameSize(new CGSize(100, Global.medium_menu_item_font_size() * 0.75f));
        clearCacheButton.setFrameOriginY(testEnvironmentLabel.getFrameMaxY() + 5);
        clearCacheButton.setCenterX(Global.screenWidth() / 2f);
        clearCacheButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addSubview(clearCacheButton);
        
        MiscTools.timer(5f, new TimerTask() {
            public void run() {
            	testEnvironmentLabel.animate().alpha(0).setDuration(5000).setListener(new Animator.AnimatorListener() {
	                @Override
	                public void onAnimationStart(Animator animation) {
	                }
	                @Override
	                public void onAnimationRepeat(Animator animation) {
	                }
	                @Override
	                public void onAnimationEnd(Animator animation) {
						// Only the end callbacks act: the logo becomes tappable again and each
						// label removes itself from the view.
						logoImageView.setEnabled(true);
	                	testEnvironmentLabel.removeFromSuperView();
	                }
	                @Override
	                public void onAnimationCancel(Animator animation) {
	                }
		        });
                
            	clearCacheButton.animate().alpha(0).setDuration(5000).setListener(new Animator.AnimatorListener() {
	                @Override
	                public void onAnimationStart(Animator animation) {
	                }
	                @Override
	                public void onAnimationRepeat(Animator animation) {
	                }
	                @Override
	                public void onAnimationEnd(Animator animation) {
	                	clearCacheButton.removeFromSuperView();
	                }
	                @Override
	                public void onAnimationCancel(Animator animation) {
	                }
		        });
            }
          });
	}
	
	private void signInButtonTouchUpInside() {
		// uiToModel runs first so memberCode and password match the fields at the moment of the
		// tap.
		uiToModel();
		
		UserSessionManager.login2(mainController, memberCode, password, false, object -> {
			// The callback gets a boolean success value; on failure nothing happens here.
			if ((boolean)object) {
				// A code starting with "enp:" marks an ENP app login and stores element 1 of the
				// ":" split (for "enp:abc", the part after the colon). Any other code containing
				// ":" stores element 0 (for "abc:xyz", the part before it). Codes without a colon
				// set neither preference. In every success case the initial app view is shown.
				Global.isENPMobileApp = memberCode.startsWith("enp:");
				if (Global.isENPMobileApp) {
					Global.isLoggedInByENPUser = true;
					String[] memberCodeArr = StringTools.splitLine(memberCode, ":");
					UserPreference.set("isLoggedInByENPUser", "Y");
					UserPreference.set("loginUserId", memberCodeArr[1]);
				} else if (memberCode.contains(":")) {
					Global.isLoggedInByENPUser = true;
					String[] memberCodeArr = StringTools.splitLine(memberCode, ":");
					UserPreference.set("isLoggedInByENPUser", "Y");
					UserPreference.set("loginUserId", memberCodeArr[0]);
				}
				
				showAppView(new Initial_AppView(), true);
			}
		});
	}
	
	private void registerButtonTouchUpInside() {
		// Vietnam skips the country step: the VN geo-location country is used as residential and
		// nationality country, only VIP is allowed, and SMS and email follow that country's
		// contact modes. The registration form starts with empty form data. Other stores go to
		// country selection.
		if (Global.isVietnam) {	// Skip country selection
			CountryDTO vnCountryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get("VN");
			Global.registrationGeoLocationCountryDTO = vnCountryDTO;
			
			RegistrationForm_AppView registrationForm = new RegistrationForm_AppView();
			registrationForm.isBA = false;
			registrationForm.isAllowVIP = true;
			registrationForm.isAllowBA = false;
			registrationForm.isAllowSMS = vnCountryDTO.isEnableSMSContactMode();
			registrationForm.isAllowEmail = vnCountryDTO.isEnableEmailContactMode();
			registrationForm.residentialCountryDTO = vnCountryDTO;
			registrationForm.nationalityCountryDTO = vnCountryDTO;
			registrationForm.formDataDTOMemberRegistration = new FormDataDTOMemberRegistration();
			
			showAppView(registrationForm);
		} else {
			showAppView(new RegistrationCountrySelection_AppView());
		}
	}
	
	/**
	 * While dragging, the panel follows the finger vertically. When the drag ends it snaps fully
	 * open or closed. On an 800-high screen, a closed panel whose top was dragged to 500 (below
	 * the 536 line) opens, and an open panel whose top is at 300 (below 240) closes.
	 */
	private void articleListViewWasDragged(UIPanGestureRecognizer gesture) {
		CGPoint translation = gesture.translation;
        CGPoint velocity = gesture.velocity;

        // The article view may not be dragged below its resting position
        if ((gesture.state == UIPanGestureRecognizer.State.began || gesture.state == UIPanGestureRecognizer.State.changed) && gesture.view.getFrameOriginY() + translation.y > originalArticleViewFrameY) return;
        
        if (gesture.state == UIPanGestureRecognizer.State.began || gesture.state == UIPanGestureRecognizer.State.changed) {
            // Only the vertical center changes; x is written back unchanged.
            CGPoint point = new CGPoint(gesture.view.getCenterX(), gesture.view.getCenterY() + translation.y);
            gesture.view.setCenterX(point.x);
            gesture.view.setCenterY(point.y);
        } else if (gesture.state == UIPanGestureRecognizer.State.ended) {
        	// A closed panel opens if its top was dragged above 67% of the screen height, or on an
        	// upward drag with a velocity below -200. An open panel closes if its top is below 30%,
        	// or on a downward drag with a velocity over 200. Otherwise it slides back to the
        	// state it was in.
        	if (!articleListOpened && (gesture.view.getFrameMinY() < Global.screenHeight() * 0.67 || (translation.y < 0 && velocity.y < -200))) {
        		animateArticleViewUp(gesture.view);
            } else if (articleListOpened && (gesture.view.getFrameMinY() > Global.screenHeight() * 0.3 || (translation.y > 0 && velocity.y > 200))) {
        		animateArticleViewDown(gesture.view);
            } else {
            	if (!articleListOpened) {
            		animateArticleViewDown(gesture.view);
                } else {
                	animateArticleViewUp(gesture.view);
                }
            }
        }
	}
	
	/**
	 * Slides the panel from its current top to the logo top minus the handle strip. The step is
	 * ceil(distance / 4.5), at least 1, applied on a repeating 0.03f timer. From 600 to 60 the
	 * step is 120, giving 480, 360, 240, 120. The next value, 0, passes 60, so the timer cancels,
	 * snaps to 60 and marks the panel open.
	 */
	private void animateArticleViewUp(UIView view) {
		final float frameOriginY = view.getFrameOriginY();
		final float slideToY = logoImageView.getFrameMinY() - articleHandleViewHeight;
		int stepY = (int) Math.ceil((frameOriginY - slideToY) / 4.5f);
		// The clamp covers a panel already above the target: the step becomes 1, the first tick
		// passes the target and the panel snaps straight to it.
		if (stepY < 1) stepY = 1;
		
		final int fixedStepY = stepY;
		// An AtomicInteger holds the moving position because the anonymous TimerTask can only
		// capture final locals.
		final AtomicInteger y = new AtomicInteger((int) frameOriginY);
		
		MiscTools.timer(0.03f, true, new TimerTask() {
			public void run() {
				y.addAndGet(-fixedStepY);
				if (y.get() >= (int) slideToY) {
					view.setFrameOriginY(y.get());
				} else {
					cancel();
					view.setFrameOriginY(slideToY);
					
					articleListOpened = true;
					// The web view is enabled through runOnUiThread once the panel is open, so
					// page touches only work while it is open.
					mainController.runOnUiThread(() -> Login_AppView.this.articleListWebView.setEnabled(true));
				}
			}
		});
	}
	
	/**
	 * Mirror of the upward slide, back to originalArticleViewFrameY. From 60 to 700 the step is
	 * ceil(640 / 4.5) = 143, giving 203, 346, 489, 632. The next value, 775, passes 700, so it
	 * snaps to 700, marks the panel closed and disables the web view.
	 */
	private void animateArticleViewDown(UIView view) {
		final float frameOriginY = view.getFrameOriginY();
		final float slideToY = originalArticleViewFrameY;
		int stepY = (int) Math.ceil((slideToY - frameOriginY) / 4.5f);
		if (stepY < 1) stepY = 1;
		
		final int fixedStepY = stepY;
		final AtomicInteger y = new AtomicInteger((int) frameOriginY);
		
		MiscTools.timer(0.03f, true, new TimerTask() {
			public void run() {
				y.addAndGet(fixedStepY);
				if (y.get() <= (int) slideToY) {
					view.setFrameOriginY(y.get());
				} else {
					cancel();
					view.setFrameOriginY(slideToY);
					
					articleListOpened = false;
					mainController.runOnUiThread(() -> Login_AppView.this.articleListWebView.setEnabled(false));
				}
			}
		});
	}
	
	private void resetPasswordTouchedUpInside() {
		showAppView(new ResetPasswordStep1_AppView());
	}
	
	/**
	 * A dismissed picker returns null and changes nothing. A chosen language is saved as the user
	 * language, its phrases are loaded, and only then is the view refreshed so refreshUI redraws
	 * every text in the new language.
	 */
	private void languageDropdownButtonTouchedUpInside() {
		Language_List_ModalView languageListModalView = new Language_List_ModalView();
		languageListModalView.optimizeHeight = true;
		
		showModalView(languageListModalView, true, object -> {
			if (object != null) {
				LanguageDTO languageDTO = (LanguageDTO)object;
				
				UserPreference.set("userLanguageId", languageDTO.getLanguageId());
				ResourceManager.loadPhrases(languageDTO.getLanguageId(), object1 -> Login_AppView.this.refreshView(null, false));
			}
		});
	}
	
	/**
	 * Saves the chosen store's ID and name phrase ID, then sets the current store from the Global
	 * table keyed by that phrase ID rather than from the returned object. If no geo-location
	 * country is loaded for the store's ISO code, all country DTOs are fetched before refreshing,
	 * because refreshUI reads that table to decide whether registration shows.
	 */
	private void changeStoreCountry() {
		StoreCountry_List_ModalView storeListModalView = new StoreCountry_List_ModalView();
		storeListModalView.optimizeHeight = true;
		
		showModalView(storeListModalView, true, object -> {
			if (object != null) {
				CountrySetting countrySetting = (CountrySetting)object;
				
				UserPreference.set("storeCountryId", countrySetting.getCountryId());
				UserPreference.set("storeCountryPhraseId", countrySetting.getCountryDisplayNamePhraseId());
		    	Global.currentStoreCountrySetting = Global.storeCountrySettingByPhraseIdHashtable.get(countrySetting.getCountryDisplayNamePhraseId());
				
		        if (Global.userGeoLocationCountryDTOByCodeHashtable.get(countrySetting.getIsoCountryCode()) == null) {
		        	ResourceManager.getCountryDTOs(CountryListType.all, object1 -> Login_AppView.this.refreshView(null, false));
		        } else {
		        	Login_AppView.this.refreshView(null, false);
		        }
			}
		});
	}
	
	/**
	 * Only the login ID info button is handled. With BWServerEnvironment "D" a fixed help-link
	 * message is shown; otherwise the translated mobile-number format hint is shown.
	 */
	private void infoButtonTouchUpInside(UIButton anInfoButton) {
	    if(anInfoButton.equals(loginIdinfoButton)) {    	
	    	if(!Global.BWServerEnvironment.equals("D")) {
	    	    showMessage(ResourceManager.getPhrase("96409123", "For Mobile Number Login, please enter according to this format: Country Code, followed by Area Code (if applicable), and local phone number (e.g. +6512345678)"), MessageModelMessageType.info);
	    	} else {
	    		showMessage("Please see [$here|https://sg.company.example/en/faq.html$]", MessageModelMessageType.info);
	    	}
	    }
	}
	
	private void refreshAppDataCache() {
		String phrase = ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?");
		
		// Asks for yes/no confirmation; only yes resets the phrase cache version and then
		// refreshes the app data cache, and no leaves everything untouched.
		showMessage(phrase, MessageModelMessageType.alert, MessageModelViewType.yesNo, false, modelOption -> {
				if (modelOption == MessageModelOption.yes) {
					ResourceManager.resetPhraseCacheVersion();
					UserSessionManager.refreshAppDataCache(mainController);
				}
			});
	}
}
