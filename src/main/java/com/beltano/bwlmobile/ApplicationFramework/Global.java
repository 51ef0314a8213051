/*
 * Holds app-wide static configuration and state for the Android client. It picks the server
 * environment and combines it with the stored store country and flags such as isVietnam and
 * isMemberRegistration to build the web service and exs base URLs. It measures the screen in dp
 * through MainController.instance, sorts the device into one of five screen-size buckets, and
 * serves fonts, sizes and colors from per-bucket tables. Screen width, diagonal size and the
 * tablet flag are computed once and cached, and setScreenSizeIndex must run before the size
 * getters return anything but smallest-bucket values. The remaining public fields are shared
 * mutable caches of countries, products, promotions, languages and session data.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.customermobileapp.CustomerMobileAppUserSession;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIColor;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Every member is static, so any assignment to a public field is immediately visible to all other
 * code in the process.
 */
public class Global {
	// TRACE LOG START
	private static String logs = "";
	public static String traceLogEndMaker = "&end&" + "!!!!!";
	
	/**
	 * Appends the message and a newline to the single static log string, which getLog returns
	 * whole.
	 */
	public static void log(String aMessage){
		logs = logs + aMessage + "\n";
	} 
	
	public static String getLog(){
		return logs;
	}
	
	// TRACE LOG END

	static public boolean isEmulator = AndroidTools.isEmulator();
	/**
	 * Field initializers run in textual order at class load, so this is set before
	 * isShowProductBonusPoint reads it. The field shares its name with the method below, and
	 * readers of the field only see the value captured at that moment.
	 */
	static public boolean isChinaVersion = isChinaVersion();
	static public boolean isShowProductBonusPoint = !isChinaVersion;

	/**
	 * serverEnvironment checks this on every read, so any value other than these three letters
	 * makes every URL builder and environment test throw.
	 */
	static public String BWServerEnvironment = "P"; // Must be D - Development, T - Test, P - Production

	// Converted once here, so that a run can point it at another host before the app starts.
	static public String devHostName = "http://" + MiscTools.convert("X3X5XO8O3D2DXD");

	/**
	 * Returns BWServerEnvironment only when it is exactly D, T or P, a case-sensitive match.
	 * Otherwise it throws a RuntimeException, so a bad setting surfaces on the first
	 * environment-dependent call instead of yielding an empty URL.
	 */
	public static String serverEnvironment() {
		if (BWServerEnvironment.equals("D") || BWServerEnvironment.equals("T") || BWServerEnvironment.equals("P")) {
			return BWServerEnvironment;
		}
		else {
			throw new RuntimeException("Invalid BWServerEnvironment value");
		}
	}

	/**
	 * Fixed to false, so the static field copied from it is false and the isChinaVersion branches
	 * of webServiceUrl and exsUrl are not taken.
	 */
	static public Boolean isChinaVersion(){
		return false;
	}

	/**
	 * Only the D environment returns true; T and P both return false.
	 */
	public static boolean isNewRewardView() {
		return serverEnvironment().equals("D");
	}

	/**
	 * True for D and T. This result decides whether getVersionLabel appends the web service URL.
	 */
	public static boolean isTestingEnvironment(){
		return serverEnvironment().equals("D") || serverEnvironment().equals("T");
	}

	public static boolean isProductionEnvironment(){
		return serverEnvironment().equals("P");
	}

	/**
	 * These start empty and stay so until assigned at runtime. getVersionLabel compares
	 * applicationVersion against currentApplicationVersionFromS3.
	 */
	public static String applicationVersion = "";
	public static String deviceId = "";
	public static String osVersion = "";
	/**
	 * A fixed build number that getVersionLabel prints after the word Build.
	 */
	public static String applicationBundleVersion() {
		return "375";
	}

	/**
	 * Both start empty, so until they are filled, an empty applicationVersion compares equal to
	 * them in getVersionLabel.
	 */
	static public String minimumApplicationVersionFromS3 = "";
	static public String currentApplicationVersionFromS3 = "";
	/**
	 * Starts as currentVersionValid and keeps that value until something reassigns it.
	 */
	static public ApplicationVersionStatus applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;

	public static boolean newerApplicationVersionAlertShown = false;
	/**
	 * Shows both versions only when they differ. For example, applicationVersion 2.1 and S3
	 * version 2.2 give "2.1 / 2.2 (Build 375) ", while equal versions give "2.1 (Build 375) ". In
	 * D or T a newline and webServiceUrl() are appended.
	 */
	public static String getVersionLabel() {
		boolean isCurrentApplicationVersionMisMatch = applicationVersion.equals(currentApplicationVersionFromS3) == false;
		String appVersionLabel = isCurrentApplicationVersionMisMatch ? applicationVersion + " / " + currentApplicationVersionFromS3 : applicationVersion;
		appVersionLabel = appVersionLabel + " ("+ "Build" + " " + applicationBundleVersion() + ") ";

		if (isTestingEnvironment()) {
			appVersionLabel += "\n" + webServiceUrl();
		}

		return appVersionLabel;
	}

	/**
	 * Chooses the base URL in this order: the isChinaVersion branch first, then isVietnam, then
	 * the environment combined with the stored store country id. Development URLs append a port to
	 * devHostName at call time, so reassigning that public field redirects every later
	 * D-environment URL.
	 */
	public static String webServiceUrl() {
		if (isChinaVersion) {
			if (serverEnvironment().equals("P"))
				return "https://ds.alphastore.example";
			else if (serverEnvironment().equals("T"))
				return "https://testds.alphastore.example";
			else if (serverEnvironment().equals("D"))
				return devHostName + ":4080";
			else
				return "";
		}else {
			// In the Vietnam branch, P and T share one host and D uses devHostName on port 8080;
			// the store country is not consulted.
			if (isVietnam) {
				if (serverEnvironment().equals("P") || serverEnvironment().equals("T")){
					return "https://vnsys.corpsite.example";
				} else if (serverEnvironment().equals("D")) {
					return devHostName + ":8080";
				} else {
					return "";
				}
			} else if (serverEnvironment().equals("P")) {
				// The two listed store country ids get their own hosts. The preference is read on
				// each comparison, so a store change takes effect on the next call.
				if (storeCountryId().equals("438") || storeCountryId().equals("9866801")){
					// When not registering, these countries use a fixed member-portal host. The
					// configurable host below applies only during member registration.
					if (isMemberRegistration == false) {
						return "https://www.memberportal-east.example";
					}
					//For China New Domain
					String serviceUrlCnDs = ResourceManager.appConfigHashtable.get("service_url_cnds");
					// A "service_url_cnds" entry in ResourceManager.appConfigHashtable overrides
					// the hard-coded registration host; without that entry, the fixed fallback
					// below is returned.
					if (serviceUrlCnDs != null) {
						return serviceUrlCnDs;
					}
					return "https://ds.alphastore.example";
				}
				return "https://www.memberportal.example";
			} else if (serverEnvironment().equals("T")){
				if (storeCountryId().equals("438") || storeCountryId().equals("9866801")){
					// In T the registration flag picks between two test hosts for these countries;
					// all other countries share one test host.
					return isMemberRegistration ? "https://testds.alphastore.example" : "https://test.memberportal-east.example";
				}
				return "https://test.memberportal.example";
			} else if (serverEnvironment().equals("D")){
				System.out.println("Is registration :" + isMemberRegistration);
				if (storeCountryId().equals("438") || storeCountryId().equals("9866801")){
					// In D these countries use port 4080 when registering and 5080 otherwise; all
					// other countries use 8080.
					return isMemberRegistration ? devHostName + ":4080" : devHostName + ":5080";
				}
				return devHostName + ":8080";
			} else {
				return "";
			}
		}
	}

	/**
	 * Same branching order as webServiceUrl: isChinaVersion, then isVietnam, then store country by
	 * environment. isMemberRegistration plays no part here.
	 */
	public static String exsUrl() {
		if (isChinaVersion) {
			if (serverEnvironment().equals("P")) {
				return "https://exs.alphastore.example";
			} else if (serverEnvironment().equals("T")) {
				return "https://exstest.alphastore.example";
			} else if (serverEnvironment().equals("D")) {
				return devHostName + ":4080";
			} else {
				return "";
			}
		}else if (isVietnam) {
			if (serverEnvironment().equals("P") || serverEnvironment().equals("T")){
				return "https://vn.corpsite.example";
			} else if (serverEnvironment().equals("D")) {
				// Vietnam D uses port 6080, the same port as the non-matching countries in the
				// general branch below.
				return devHostName + ":6080";
			} else {
				return "";
			}
		} else {
			// Uses the same two store country ids that webServiceUrl singles out. Each yields its
			// own host per environment; in D that means port 7080 for the listed ids and 6080 for
			// others.
			boolean isHkCountry = storeCountryId().equals("438") || storeCountryId().equals("9866801");
			if (isProductionEnvironment()) {
				return isHkCountry ? "https://exshk.corpsite.example" : "https://exs.corpsite.example";
			} else if (serverEnvironment().equals("T")) {
				return isHkCountry ? "https://exshktest.corpsite.example" : "https://exstest.corpsite.example";
			} else if (serverEnvironment().equals("D")) {
				return isHkCountry ? devHostName + ":7080" : devHostName + ":6080";
			} else {
				return "";
			}
		}
	}

	public static boolean isFCMEnabled() {
		return true;
	}

	public static float uiBorderLineWidth() {
		return 0.8f;
	}

	public static float deviceHScaleFactor(){
		return 1.0f;
	}
	public static float deviceVScaleFactor(){
		return 1.0f;
	}

	/**
	 * Uses the vertical factor but never goes below 1.0. With both factors fixed at 1.0, title
	 * labels are 16 and subtitles 12.
	 */
	public static float fontSizeScaleFactor(){
		return deviceVScaleFactor() < 1.0f ? 1.0f : deviceVScaleFactor();
	}


	/**
	 * screenHeight reads this flag to choose which system bars to subtract from the real screen
	 * height.
	 */
	static public boolean isFullScreen = false;
	/**
	 * Only consulted when isFullScreen is true; when set, screenHeight subtracts just the status
	 * bar.
	 */
	static public boolean statusBarShown = false;
	static public boolean hasAcademyMenuOption = false;
	static public boolean hasConventionMenuOption = false;
	static public boolean hasEventMenuOption = false;

	public static boolean keepShoppingCartItems = false;

	/**
	 * Reads the stored preference on every call with a default of false, so nothing here caches
	 * consent.
	 */
	static public boolean hasBFFConsent() {return UserPreference.getBoolean("hasBFFConsent", false);}

	public static boolean isLoggedInByENPUser = false;
	public static boolean isENPMobileApp = false;

	/**
	 * These getters read UserPreference on each call instead of caching. A change of store or
	 * language therefore shows up on the next call, and the URL builders call storeCountryId
	 * several times per lookup.
	 */
	static public String userLanguageId() {
		return UserPreference.getString("userLanguageId");
	}

	static public String storeCountryId() {
		return UserPreference.getString("storeCountryId");
	}

	static public String storeCountryPhraseId() {
		return UserPreference.getString("storeCountryPhraseId");
	}

	/**
	 * Reads the stored preference; this is separate from the public static field of the same name,
	 * which defaults to "BV".
	 */
	static public String storeBonusType() {
		return UserPreference.getString("storeBonusType");
	}

	
	static public String userMobileCountryCode() {
		return UserPreference.getString("userMobileCountryCode");
	}
	/*
	 * font
	 */
	public static String font_medium_name(){
		return "NotoSansCJKtc-Medium";
	}

	public static String font_bold_name(){
		return "NotoSansCJKtc-Bold";
	}
	
	public static String font_regular_name(){
		return "NotoSansCJKtc-Regular";
	}

	public static String font_light_name(){
		return "NotoSansCJKtc-Light";
	}

	/**
	 * Two specific language ids get the RedHatDisplay bold face; every other id, including unknown
	 * ones, gets the Noto bold face.
	 */
	public static String title_font_bold_name(){
		String languageId = Global.userLanguageId();
		if( (languageId.equals("430")) ||
			(languageId.equals("3329418") )){
			return "RedHatDisplay-Bold";
		}
		else {
			// other languages keep the regular title font
			return "NotoSansCJKtc-Bold";
		}
	}

	public static float defaultSubTitleLabelFontSize(){
		return 12 * fontSizeScaleFactor();
	}
	public static float defaultTitleLabelFontSize(){
		return 16 * fontSizeScaleFactor();
	}
	public static float defaultTextFieldFontSize() {
		return medium_text_field_font_size();
	}

	/**
	 * 30 times the vertical factor, so 30 at the current factor of 1.0.
	 */
	public static float defaultTextFieldHeight() {
		return 30.0f * deviceVScaleFactor();
	}
	/**
	 * A fixed height of 60 on tablets and 38 otherwise; it does not use the five-bucket size
	 * table.
	 */
	public static float defaultButtonHeight(){
		if(isTablet()){
			return 60;
		}else {
			return 38;
		}
	}





	public static float defaultAnimationDuration(){
		return 0.3f;
	}
	
	public static float appViewTopPadding(){
		return 0.0f;
	}

	public static boolean isAllowedInbox = false;
	public static boolean isAppInitialized = false;
	public static boolean receivedNewNotification = false;
	public static boolean isPopupMessageShown = false;
	public static boolean	requireStoreSelection = false;
	
	public static String storeBonusType = "BV";

	/**
	 * Switches webServiceUrl between registration and non-registration hosts for the two special
	 * store country ids in P, T and D.
	 */
	public static boolean isMemberRegistration = false;

	/**
	 * Checked before the store country in both URL builders, but after isChinaVersion.
	 */
	public static boolean isVietnam = false;

	public static boolean hasMultiStoreCountries = true;

	/**
	 * Computed on the first call from the usable screen width converted to dp, then reused through
	 * the private field below, whose -1 value marks it as not yet measured. The first call needs
	 * MainController.instance to be non-null.
	 */
	static public	float screenWidth(){
		if (screenWidth < 0) {
			screenWidth = AndroidTools.pxToDp(AndroidTools.getAppUsableScreenSize(MainController.instance.getApplicationContext()).x);
		}
		return screenWidth;
	}

	static private float screenWidth = -1.0f;
	/**
	 * Recomputed on every call from the real screen height in dp, then reduced by whichever bars
	 * the current full-screen and notch settings say are visible.
	 */
	static public float screenHeight() {
		Context context = MainController.instance.getApplicationContext();
		Point navigationBarSize = AndroidTools.getNavigationBarSize(context);
		screenHeight = AndroidTools.pxToDp(AndroidTools.getRealScreenSize(context).y);

		float statusBarHeight = AndroidTools.getStatusBarHeight();

		// Outside full screen, the navigation bar is always removed. The status bar is also
		// removed unless deviceNotchHeight is positive; for example, a 800dp screen with a 48dp
		// nav bar and 24dp status bar yields 728 without a notch and 752 with one.
		if (isFullScreen == false) {
			if (deviceNotchHeight > 0) {
				screenHeight = screenHeight - AndroidTools.pxToDp(navigationBarSize.y);
			} else {
				screenHeight = screenHeight - AndroidTools.pxToDp(navigationBarSize.y) - statusBarHeight;
			}
		}
		else {
			// In full screen with the status bar visible, only the status bar is subtracted and
			// the navigation bar is kept.
			if (statusBarShown) {
				screenHeight = screenHeight - statusBarHeight;
			} else {
				// When both bars report zero height, the real height is returned unchanged.
				if (navigationBarSize.y == 0 && statusBarHeight == 0) {
					// No need to remove anything
				}
				else {
					boolean deviceHasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

					float navBarHeight = navigationBarSize.y == 0 ? 0 : AndroidTools.pxToDp(navigationBarSize.y);

					// On a non-emulator both conditions pass, so the status bar is subtracted. On
					// an emulator, it is subtracted only if the device has a back key,
					// deviceNotchHeight is positive, and the nav bar is taller than that notch.
					if (deviceHasBackKey || isEmulator == false) {
						if ((navBarHeight - deviceNotchHeight > 0 && deviceNotchHeight > 0) || isEmulator == false) {
							screenHeight = screenHeight - statusBarHeight;
						}
					}
				}
			}

		}

		return screenHeight;

	}

	/**
	 * Overwritten by every screenHeight call; the initial -1 is never used as a "not measured"
	 * marker.
	 */
	private static float screenHeight = -1.0f;
	static public float screenCenterX(){
		return screenWidth() / 2.0f;
	}
	static public float screenCenterY(){
		return screenHeight() / 2.0f;
	}
	/**
	 * Status bar height plus deviceNotchHeight, so a notch pushes content further down.
	 */
	static public float appViewTopPadding2(){
		return AndroidTools.getStatusBarHeight() + Global.deviceNotchHeight;
	}
	static public float appViewBottomPadding(){
		return AndroidTools.getStatusBarHeight();
	}

	static public float appViewLeftPadding(){
		return 30.0f * deviceHScaleFactor();
	}
	static public float appViewRightPadding(){
		return 30.0f * deviceHScaleFactor();
	}

	/**
	 * On tablets each side takes a quarter of the width, leaving the middle half for content;
	 * phones get a fixed 30.
	 */
	static public float slimAppViewLeftRightPadding(){
		if (isTablet()){
			return screenWidth()*0.25f;
		}
		return 30.0f * deviceHScaleFactor();
	}

	/**
	 * Through getSizeByScreenSizeIndex this gives 33, 43 or 58 depending on bucket.
	 */
	static public float defaultBigButtonHeight(){
		return getSizeByScreenSizeIndex(new int[]{35,45,60,60,60});

	}
	static public float defaultBigButtonFontSize(){
		return 16;
	}



	/**
	 * Decided once and cached in the Boolean field below. A device counts as a tablet only if its
	 * physical diagonal is at least 7 inches and its smallest width is at least 600dp.
	 */
	static public boolean isTablet(){
		if (isTablet == null) {
			if (screenDiagonalSize() >= 7) {
				isTablet = isTablet(MainController.instance.getApplicationContext());
			} else {
				isTablet = false;
			}
		}
		return isTablet;
		}



	private static Boolean isTablet = null;

	public static boolean isTablet(Context context) {
		int screenLayout = context.getResources().getConfiguration().smallestScreenWidthDp;

		// 600dp is the minimum smallest width for a tablet UI
		return (screenLayout >= 600);
	}

	private static Float screenDiagonalSize = null;

	/**
	 * Computed once from display metrics: pixel counts divided by dpi give inches. For example,
	 * 1080x1920 at 420 dpi gives 2.571 by 4.571 inches, a diagonal of about 5.24.
	 */
	public static float screenDiagonalSize() {
		if (screenDiagonalSize == null) {
			DisplayMetrics screenMetrics = new DisplayMetrics();
			MainController.instance.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

			float screenWidth = screenMetrics.widthPixels / screenMetrics.xdpi;
			float screenHeight = screenMetrics.heightPixels / screenMetrics.ydpi;
			screenDiagonalSize = (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
		}

		return screenDiagonalSize;

	}

	/**
	 * 20% of the width per side on tablets, 7.5% on phones; a 360dp phone gets 27.
	 */
	public static float leftRightMargin() {
		return isTablet() ? screenWidth() * 0.2f : screenWidth()*0.075f;
	}


	public static float registrationUIComponentHorizontalGap(){
		return 10.0f * deviceHScaleFactor();
	}
	/**
	 * Fixed values of 21 on tablets and 18 otherwise, not taken from the bucket table.
	 */
	public static float fieldVerticalMargin(){
		return  isTablet() ? 21: 18;
	}

	public static float webModalViewActionBarHeight(){
		return isTablet() ? 70 : 50;
	}

	public static float shortcutButtonGap(){
		return 15.0f * deviceHScaleFactor();
	}

	public static float menuSectionVerticalGap(){
		return getSizeByScreenSizeIndex(new int[]{53,55,55,57,57});
	}

	public static float menuItemVerticalGap(){
		return getSizeByScreenSizeIndex(new int[]{20,22,28,30,30});
	}

	public static float menuItemHorizontalGap(){
		return 12.0f;
	}

	public static float medium_section_verticalGap(){
		return getSizeByScreenSizeIndex(new int[]{20,22,28,30,30});
	}

	public static float small_section_verticalGap(){
		return getSizeByScreenSizeIndex(new int[]{5,8,12,15,15});
	}

	public static float small_button_verticalGap(){
		return getSizeByScreenSizeIndex(new int[]{2,4,6,12,18});
	}

	static public float shortcutBarButtonLabelFontSize(){
		return shortcut_bar_icon_label_font_size();
	}

	static public float flashCardGap(){
		return 15.0f;
	}
	/**
	 * Splits the width into two cards with three gaps. At 360dp each card is 180 - 22.5 = 157.5,
	 * and 2 x 157.5 + 3 x 15 = 360.
	 */
	static public float flashCardWidth(){
		return	screenWidth() / 2.0f - flashCardGap() * 1.5f;
	}

	/**
	 * Each one-liner passes its five per-bucket values, ordered from smallest screen to largest,
	 * to getSizeByScreenSizeIndex, which subtracts 2. For example, bucket 2 gives this header 42 -
	 * 2 = 40.
	 */
	public static float large_appview_header_font_size(){return getSizeByScreenSizeIndex(new int[]{28,30,42,43,43});}
	public static float medium_select_activity_title_size(){return getSizeByScreenSizeIndex(new int[]{52,60,90,96,96});}
	public static float medium_appview_header_font_size(){return getSizeByScreenSizeIndex(new int[]{14,16,18,20,20});}
	public static float large_registration_remark_label_font_size(){return getSizeByScreenSizeIndex(new int[]{18,20,26,28,28});}
	public static float medium_registration_remark_label_font_size(){return getSizeByScreenSizeIndex(new int[]{13,15,18,20,20});}
	public static float small_registration_remark_label_font_size(){return getSizeByScreenSizeIndex(new int[]{9,10,12,14,14});}
	public static float registration_completion_subtext_title_size() {return getSizeByScreenSizeIndex(new int[]{12,15,18,21,21});}
	public static float medium_select_activity_subtitle_size(){return getSizeByScreenSizeIndex(new int[]{24,34,44,50,50});}
	public static float small_select_activity_subtitle_size(){return getSizeByScreenSizeIndex(new int[]{20,28,36,42,42});}
	public static float medium_select_activity_button_three_item_text_size(){return getSizeByScreenSizeIndex(new int[]{34,40,54,56,56});}
	public static float medium_select_activity_button_four_item_text_size(){return getSizeByScreenSizeIndex(new int[]{26,31,46,49,49});}
	public static float medium_select_activity_button_five_item_text_size(){return getSizeByScreenSizeIndex(new int[]{15,20,25,30,30});}
	public static float small_select_activity_button_five_item_text_size(){return getSizeByScreenSizeIndex(new int[]{10,15,18,23,23});}
	public static float small_select_activity_button_text_size(){return getSizeByScreenSizeIndex(new int[]{30,36,50,54,54});}
	public static float medium_select_activity_link_text_size(){return getSizeByScreenSizeIndex(new int[]{8,10,10,12,20});}
	public static float medium_select_activity_subtext_title_size(){return getSizeByScreenSizeIndex(new int[]{10,13,15,18,23});}
	public static float medium_menu_section_font_size(){return getSizeByScreenSizeIndex(new int[]{32,34,42,45,45});}
	public static float medium_menu_item_font_size(){return getSizeByScreenSizeIndex(new int[]{13,15,17,19,19});}
	public static float medium_menu_misc_font_size(){return getSizeByScreenSizeIndex(new int[]{11,13,17,19,19});}
	public static float medium_menu_ip_font_size(){return getSizeByScreenSizeIndex(new int[]{8,10,12,14,14});}
	public static float menuLRMargin(){return getSizeByScreenSizeIndex(new int[]{18,20,30,45,45});}
	public static float medium_shipping_address_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_account_member_name_size(){return getSizeByScreenSizeIndex(new int[]{16,20,42,46,46});}
	public static float medium_account_member_code_size(){return getSizeByScreenSizeIndex(new int[]{12,15,25,30,30});}
	public static float medium_account_submenu_text_size(){return getSizeByScreenSizeIndex(new int[]{13,17,30,36,36});}
	public static float medium_section_header_font_size(){return getSizeByScreenSizeIndex(new int[]{20,24,36,38,38});}
	public static float small_section_header_font_size(){return getSizeByScreenSizeIndex(new int[]{16,20,32,34,34});}	public static float medium_brand_category_header_font_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_brand_name_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_field_name_font_size(){return getSizeByScreenSizeIndex(new int[]{15,17,21,23,23});}
	public static float small_field_name_font_size(){return getSizeByScreenSizeIndex(new int[]{11,13,17,19,19});}
	public static float medium_field_value_font_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_text_field_font_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_remark_label_font_size(){return getSizeByScreenSizeIndex(new int[]{11,13,16,18,18});}
	public static float medium_drop_down_button_font_size(){return getSizeByScreenSizeIndex(new int[]{10,13,18,20,20});}
	public static float medium_text_view_font_size(){return getSizeByScreenSizeIndex(new int[]{34,36,40,42,42});}
	public static float medium_option_component_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,18,20,20});}
	public static float small_option_component_font_size(){return getSizeByScreenSizeIndex(new int[]{8,11,14,18,18});}
	public static float medium_default_button_font_size(){return getSizeByScreenSizeIndex(new int[]{14,18,22,24,24});}
	public static float small_default_button_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,20,18,22});}
	public static float medium_list_item1_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,20,22,22});}
	public static float medium_list_item2_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,18,20,20});}
	public static float product_flashcard_item_heading_view_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float product_flashcard_highlight_remark_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float product_flashcard_item_name_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float product_flashcard_item_description_font_size(){return getSizeByScreenSizeIndex(new int[]{8,10,14,16,16});}
	public static float product_flashcard_item_price_font_size(){return getSizeByScreenSizeIndex(new int[]{9,13,16,18,18});}
	public static float product_flashcard_item_bv_font_size(){return getSizeByScreenSizeIndex(new int[]{9,13,16,18,18});}
	public static float medium_salespromo_flashcard_item_name_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float small_salespromo_flashcard_item_name_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float salespromo_flashcard_item_description_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float salespromo_flashcard_item_package_font_size(){return getSizeByScreenSizeIndex(new int[]{16,18,22,24,24});}
	public static float salespromo_flashcard_flavour_text_font_size(){return getSizeByScreenSizeIndex(new int[]{11,13,19,21,21});}
	public static float small_salespromo_flashcard_item_price_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float small_salespromo_flashcard_item_bv_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float medium_salespromo_flashcard_item_price_font_size(){return getSizeByScreenSizeIndex(new int[]{16,18,25,27,27});}
	public static float medium_salespromo_flashcard_item_bv_font_size(){return getSizeByScreenSizeIndex(new int[]{12,14,21,23,23});}
	public static float medium_shopping_cart_no_item_size(){return getSizeByScreenSizeIndex(new int[]{12,16,20,22,22});}
	public static float medium_shopping_cart_buy_for_size(){return getSizeByScreenSizeIndex(new int[]{10,14,18,20,20});}
	public static float medium_shopping_cart_item_name_size(){return getSizeByScreenSizeIndex(new int[]{10,14,18,20,20});}
	public static float medium_shopping_cart_item_remark_size(){return getSizeByScreenSizeIndex(new int[]{9,11,15,17,17});}
	public static float small_shopping_cart_item_remark_size(){return getSizeByScreenSizeIndex(new int[]{7,9,13,15,15});}
	public static float medium_shopping_cart_item_price_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_item_bv_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_item_promo_option_size(){return getSizeByScreenSizeIndex(new int[]{8,10,16,18,18});}
	public static float medium_shopping_cart_voucher_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_shopping_cart_voucher_description_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_voucher_amount_used_text_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float medium_shopping_cart_voucher_name_text_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float medium_shopping_cart_voucher_redemption_name_text_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_shopping_cart_voucher_expiry_text_size(){return getSizeByScreenSizeIndex(new int[]{9,11,15,17,17});}
	public static float medium_shopping_cart_voucher_usage_amt_text_size(){return getSizeByScreenSizeIndex(new int[]{13,15,19,21,21});}
	public static float medium_shopping_cart_entitlement_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_shopping_cart_entitlement_description_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_entitlement_sub_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{8,10,14,16,16});}
	public static float medium_shopping_cart_entitlement_item_name_text_size(){return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});}
	public static float medium_shopping_cart_entitlement_item_description_text_size(){return getSizeByScreenSizeIndex(new int[]{9,11,15,17,17});}
	public static float medium_shopping_cart_entitlement_item_usage_amt_text_size(){return getSizeByScreenSizeIndex(new int[]{13,15,19,21,21});}
	public static float medium_shopping_cart_manual_voucher_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_shopping_cart_manual_voucher_description_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_manual_voucher_sub_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{9,11,15,17,17});}
	public static float medium_shopping_cart_suggested_promo_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{14,16,20,22,22});}
	public static float medium_shopping_cart_suggested_promo_description_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_suggested_promo_sub_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{8,10,14,16,16});}
	public static float medium_shopping_cart_suggested_promo_item_name_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_shopping_cart_suggested_promo_item_description_text_size(){return getSizeByScreenSizeIndex(new int[]{8,10,14,16,16});}
	public static float medium_order_review_free_gift_banner_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_order_review_free_gift_name_text_size(){return getSizeByScreenSizeIndex(new int[]{10,12,16,18,18});}
	public static float medium_order_review_free_gift_description_text_size(){return getSizeByScreenSizeIndex(new int[]{9,11,15,17,17});}
	public static float medium_order_review_free_gift_voucher_number_text_size(){return getSizeByScreenSizeIndex(new int[]{7,9,14,16,16});}
	public static float medium_order_review_free_gift_qty_text_size(){return getSizeByScreenSizeIndex(new int[]{8,10,14,16,16});}
	public static float medium_order_confirmation_thankyou_text_size(){return getSizeByScreenSizeIndex(new int[]{30,32,36,38,38});}
	public static float small_order_confirmation_description_text_size(){return getSizeByScreenSizeIndex(new int[]{11,13,16,18,18});}
	public static float medium_order_confirmation_description_text_size(){return getSizeByScreenSizeIndex(new int[]{13,15,19,21,21});}
	public static float medium_order_confirmation_button_size(){return getSizeByScreenSizeIndex(new int[]{45,45,65,65,65});}
	public static float medium_order_confirmation_button_text_size(){return getSizeByScreenSizeIndex(new int[]{16,17,21,23,23});}
	public static float brand_menu_item_font_size(){return getSizeByScreenSizeIndex(new int[]{0,0,0,0,0});}
	public static float brand_sliding_menu_item_font_size(){return getSizeByScreenSizeIndex(new int[]{0,0,0,0,0});}
	public static float quickview_bar_field_name_font_size(){return getSizeByScreenSizeIndex(new int[]{0,0,0,0,0});}
	public static float quickview_bar_field_value_font_size(){return getSizeByScreenSizeIndex(new int[]{0,0,0,0,0});}
	public static float quickview_bar_default_button_font_size(){return getSizeByScreenSizeIndex(new int[]{0,0,0,0,0});}
	public static float shortcut_bar_icon_label_font_size(){return getSizeByScreenSizeIndex(new int[]{10,12,18,20,20});}
	public static float medium_termination_view_header_font_size(){return getSizeByScreenSizeIndex(new int[]{23,32,50,52,52});}
	public static float medium_termination_view_label_font_size(){return getSizeByScreenSizeIndex(new int[]{13,15,22,24,24});}
	@SuppressWarnings("deprecation")
	public static float messageTextSize() {
		// Scaled by the vertical factor instead of the bucket table, so it is 12 at the current
		// factor.
		return 12.0f * deviceVScaleFactor();
	}

	static public float modalViewCloseButtonSize(){
		return getSizeByScreenSizeIndex(new int[]{20,25,35,45,45});
	}

	public static float qtyTrayFontSize(){
		return getSizeByScreenSizeIndex(new int[]{12,14,18,20,20});
	}

	public static float qtyTrayIconSize(){
		return getSizeByScreenSizeIndex(new int[]{19,24,31,33,33});
	}
	public static float qtyTrayPlusMinusFontSize(){
		return getSizeByScreenSizeIndex(new int[]{18,24,32,33,33});
	}

	public static float messageModalLeftRightMargin(){
		// Each entry is truncated to int before the table subtracts 2. For example, a 400dp phone
		// in bucket 1 gets (int)(60.0) - 2 = 58.
		return getSizeByScreenSizeIndex(new int[]{(int)(screenWidth() * 0.15f),(int)(screenWidth() * 0.15f),(int)(screenWidth() * 0.25f),(int)(screenWidth() * 0.25f),(int)(screenWidth() * 0.25f)});
	}

	public static float listModalViewWidth(){
		return screenWidth() * 0.7f;
	}

	/**
	 * These four tests split devices at 4.7 inches for phones and 8 inches for tablets;
	 * setScreenSizeIndex maps them to buckets 0 to 3.
	 */
	public static boolean isMobileScreenSizeA() {
		return !isTablet() && (screenDiagonalSize() <= 4.7);
	}

	public static boolean isMobileScreenSizeB() {
		return !isTablet() && (screenDiagonalSize() > 4.7);
	}

	public static boolean isTabletScreenSizeA() {
		return isTablet() && (screenDiagonalSize() <= 8);
	}

	public static boolean isTabletScreenSizeB() {
		return isTablet() && (screenDiagonalSize() > 8);
	}
	/**
	 * Stays 0 until setScreenSizeIndex runs, so earlier size lookups use the smallest-phone
	 * values.
	 */
	private static int screenSizeIndex = 0;
	public static void setScreenSizeIndex(){
		// Tests run in order, and the first match wins. A non-tablet with a 5.24-inch diagonal
		// fails the 4.7 check and lands in bucket 1.
		screenSizeIndex = isMobileScreenSizeA() ? 0 : isMobileScreenSizeB() ? 1 : isTabletScreenSizeA() ? 2 : isTabletScreenSizeB() ? 3 : 4;
	}
	// picks the value for the current screen size index; values are ordered from the smallest screen to the largest
	private static float getSizeByScreenSizeIndex(int[] size){
		// Returns the entry at the current bucket minus 2, or 0 if the array has no entry at that
		// index. For example, {20,22,28,30,30} at bucket 1 gives 20.
		return size.length > screenSizeIndex ? size[screenSizeIndex] - 2 : 0;
	}

	public static String academyUrl = "academy-index.jsp";

	/**
	 * Parsed once at class load from a fixed date string through DateTools.
	 */
	public static Date salespromoVoucherRedemptionImplementedDate = DateTools.dateValueOf("10 May 2022");

	public static String[] salespromoVoucherRedemptionExcludedCountryIds = new String[] {
	};

	/**
	 * Returns false only when the stored store country id matches an entry of the exclusion array;
	 * with that array empty as declared, every country gets true.
	 */
	public static boolean isSalesPromotionVoucherRedemptionImplemented(){
		for (String countryId : salespromoVoucherRedemptionExcludedCountryIds) {
			if (storeCountryId().equals(countryId))
				return false;
		}

		return true;
	}

	/**
	 * Each font helper builds a new UIFont on every call, so its size follows the current screen
	 * bucket and scale factors.
	 */
	public static UIFont defaultTextFieldFont(){
			return new UIFont(font_regular_name(), defaultTextFieldFontSize());
	}

	/**
	 * Placeholder text and the underline share the same grey.
	 */
	public static int defaultTextFieldPlaceholderTextColor(){
		return Color.parseColor("#A7A7A7");
	}

	public static int defaultTextFieldUnderlinedColor(){
		return Color.parseColor("#A7A7A7");
	}

	public static UIFont defaultTitleLabelFont(){
		return new UIFont(font_bold_name(), defaultTitleLabelFontSize());
	}

	public static UIFont listModalViewLine1Font(){
		return new UIFont(font_bold_name(), medium_list_item1_font_size());
	}
	public static UIFont listModalViewLine2Font(){
		return new UIFont(font_light_name(), medium_list_item2_font_size());
	}
	public static UIFont listModalViewLine3Font(){
		return new UIFont(font_light_name(), medium_list_item2_font_size());
	}
	public static UIFont otpTextFieldFont(){
		return new UIFont(font_regular_name(), 14 * deviceVScaleFactor());
	}

	public static UIFont optionComponentTextFont() {
		return new UIFont(font_bold_name(), medium_option_component_font_size());
	}
	
	public static UIFont optionComponentMiscTextFont() {
		return new UIFont(font_regular_name(), medium_option_component_font_size());
	}

	/**
	 * Uses the language-dependent title face, so only this helper changes family with
	 * userLanguageId.
	 */
	public static UIFont registrationTitleLabelFont(){
		return new UIFont(title_font_bold_name(), large_appview_header_font_size());
	}

	public static UIFont registrationFieldTitleLabelFont(){
		return new UIFont(font_bold_name(), medium_field_name_font_size());
	}
	public static UIFont registrationButtonTextFont(){
		return new UIFont(font_bold_name(), medium_default_button_font_size());
	}

	static public boolean isNewPhraseFolder(){
		return true;
	}

	static public float componentErrorMessageFontSize(){
		return medium_remark_label_font_size();
	}

	static public double edit_button_size(){
		// Returns a double fraction of the width: 2% on tablets, 3.5% on phones, so a 360dp phone
		// gets 12.6.
		return isTablet() ? screenWidth() * 0.02 : screenWidth() * 0.035;
	}

	/**
	 * Fixed sizes of 30 on tablets and 20 otherwise, independent of the bucket table.
	 */
	public static CGSize shortcutButtonSize(){
		if (isTablet()) {
			return new CGSize(30,30);
		}else {
			return new CGSize(20,20);
		}
	}
	public static CGSize optionComponentButtonSize(){
		return new CGSize(25,25);
	}


	public static CGPoint modalViewCloseButtonOrigin(){
		// Uses the larger of the two scale factors times 20, so 20 by 20 at the current factors.
		float scaleFactor = deviceHScaleFactor() < deviceVScaleFactor() ? deviceVScaleFactor() : deviceHScaleFactor();
		float sizeOrigin = scaleFactor * 20.0f;
		return new CGPoint(sizeOrigin, sizeOrigin);
	}

	public static UIEdgeInsets modalViewCloseButtonImageInset(){
		// The same larger factor times 5 gives an equal inset of 5 on all four sides at the
		// current factors.
		float scaleFactor = deviceHScaleFactor() < deviceVScaleFactor() ? deviceVScaleFactor() : deviceHScaleFactor();
		float imageInset = scaleFactor * 5.0f;
		return new UIEdgeInsets(imageInset, imageInset, imageInset, imageInset);
	}

	/**
	 * Rewrites one host to another only while today is on or before a fixed cutoff date. After
	 * that date, or for URLs without that host, the input comes back unchanged.
	 */
	static public	String	convertToActualDomain(String aURL){
		String	actualDomain;
		
		actualDomain = aURL;
		
		// The host test runs on a lowercased copy, while the replacement below works on the
		// original string.
		if( aURL.toLowerCase().contains("us.corpsite.example")){
			if( DateTools.onOrBefore(DateTools.today(), DateTools.dateValueOf("31 May 2021")) ){
				actualDomain = aURL.replace("us.corpsite.example", "global.corpsite.example");
			}
		}
		
		return actualDomain;
		
	}


	// Colors

	public static int gradient_start_color() {
		// Each color getter parses its hex string on every call into an ARGB int via
		// Color.parseColor.
		return Color.parseColor("#2A95BB");
	}

	public static int gradient_end_color() {
		return Color.parseColor("#6FDFD1");
	}

	public static int color_red() {
		return Color.parseColor("#ff0000");
	}

	public static int color_dark_orange(){ return Color.parseColor("#AC5C57"); }

	public static int color_beige() {
		return Color.parseColor("#D9C2B6");
	}

	public static int color_navy_blue() {
		return Color.parseColor("#00416B");
	}

	public static int color_blue() {
		return Color.parseColor("#4F758B");
	}

	public static int color_orange() {
		return Color.parseColor("#E0785E");
	}

	public static int color_light_beige() {
		return Color.parseColor("#E2D1C7");
	}

	public static int color_white() { return Color.parseColor("#FFFFFF"); }

	public static int color_off_white() { return Color.parseColor("#FAF6F5"); }

	public static int color_off_white2() { return Color.parseColor("#F3F3F3"); }

	public static int color_light_grey() { return Color.parseColor("#E6E4E2"); }

	public static int color_grey() { return Color.parseColor("#494949"); }

	public static int color_dark_grey() { return Color.parseColor("#737373"); }

	public static int color_light_greay() { return Color.parseColor("#B2BEB5"); }

	public static int color_light_black() {return Color.parseColor("#4D4D4D"); }

	public static int color_black() { return Color.parseColor("#000000"); }

	public static int color_grey_brown() { return Color.parseColor("#D7D2C4"); }

	public static int color_grey_brown2() { return Color.parseColor("#E8E4DC"); }

	public static int flashcard_background_colour() {
		return Color.parseColor("#F6F4F2");
	}

	public static int flashcard_image_background_colour() {
		return Color.parseColor("#F9F9F9");
	}

	public static int flashcard_bestseller_heading_colour() {
		return Color.parseColor("#cac1b0");
	}

	public static int flashcard_out_of_stock_heading_colour() {
		return Color.parseColor("#999998");
	}

	public static int flashcard_promo_available_heading_colour() {
		return Color.parseColor("#D7D2C4");
	}

	public static int not_available_text_colour() {
		return Color.parseColor("#bcbcbc");
	}

	public static int webview_article_background_color() {
		return Color.parseColor("#F8F3F2");
	}

	public static int color_error_message(){return Color.parseColor("#D7785E");}

	public static int color_info_message(){return Color.parseColor("#2E7BAC");}

	public static UIColor defaultSwitchButtonColor(){
		// Unlike the int getters, these return new UIColor objects built from hex strings on each
		// call.
		return new UIColor("#D8785F");
	}

	public static UIColor defaultSwitchButtonBackground(){
		return new UIColor("#EFEAE6");
	}


	static public float defaultButtonFontSize(){
		// Button text shares the drop-down table, so it varies with the screen bucket.
		return medium_drop_down_button_font_size();
	}

	static public	float	infoButtonWH(){
		// A fixed 26 on tablets and 18 otherwise.
		return isTablet() ? 26: 18;
	}

	/**
	 * Null until assigned; nothing in this class reads or updates it.
	 */
	public static Date	exsWebViewLastAccessed = null;

	/**
	 * Shared data caches start empty at class load. Hashtable locks each individual call, but a
	 * sequence of calls on one of these, or a replacement of the field itself, is not atomic.
	 */
	public static Hashtable<String,CountryDTO> allCountriesByIdHastable = new Hashtable<String,CountryDTO>();
	public static ArrayList<CountryDTO> allCountryDTOs = new ArrayList<CountryDTO>();
	public static ArrayList<CountryDTO> nationalityCountryDTOs = new ArrayList<CountryDTO>();
	public static ArrayList<CountryDTO> residentialCountryDTOs = new ArrayList<CountryDTO>();
	/**
	 * Each key maps to an array of states, not to a single state.
	 */
	public static Hashtable<String,CountryStateDTO[]> residentialCountryStateDTOs = new Hashtable<String,CountryStateDTO[]>();
	public static ArrayList<CountryDTO> shippingCountryDTOs = new ArrayList<CountryDTO>();
	public static Hashtable<String,CountryDTO> shippingCountriesHashtableById = new Hashtable<String,CountryDTO>();
	public static Hashtable<String,CountryDTO> shippingCountriesHashtableByPhraseId = new Hashtable<String,CountryDTO>();

	public static Hashtable<String,String> brandNameHashtable = new Hashtable<String,String>();
	public static Hashtable<String,ShoppingCartProduct[]> brandProducts = new Hashtable<String,ShoppingCartProduct[]>();

	public static Hashtable<String,ShoppingCartProduct> productHashtable = new Hashtable<String,ShoppingCartProduct>();
	public static Hashtable<String,String> productCurrentPhaseHashtable = new Hashtable<String,String>();
	public static Hashtable<String,String> productAvailabilityHashtable = new Hashtable<String,String>();
	public static Hashtable<String,String> productPhaseDescriptionHashtable = new Hashtable<String,String>();

	public static SalesPromotionDTO[]	promotionDtos	=	new SalesPromotionDTO[]{};
	public static Hashtable<String,SalesPromotionDTO> promotionHashtable				= new Hashtable<String,SalesPromotionDTO>();

	public static Hashtable<String,String> promotionCurrentPhaseHashtable = new Hashtable<String,String>();
	public static Hashtable<String,String> promotionAvailabilityHashtable = new Hashtable<String,String>();
	public static Hashtable<String,String> promotionPhaseDescriptionHashtable = new Hashtable<String,String>();

	/**
	 * Each key holds a list of combinations, while promotionCombiHashtable maps a key to a single
	 * combination.
	 */
	public static Hashtable<String,ArrayList<SalesPromoCombinationDTO>> promotionPackagesHashtable = new Hashtable<String,ArrayList<SalesPromoCombinationDTO>>();
	public static Hashtable<String,SalesPromoCombinationDTO> promotionCombiHashtable = new Hashtable<String,SalesPromoCombinationDTO>();

	public static Hashtable<String,Double> twProductIdAndPointHashtable = new Hashtable<String,Double>();

	public static LanguageDTO[]	languageDtos	=	new LanguageDTO[]{};
	public static Hashtable<String,LanguageDTO>	languageDtoByLanguageId	= new Hashtable<String,LanguageDTO>();

	/**
	 * Four lookup tables over the same CountrySetting type, keyed by id, code, phrase id and
	 * invoice, next to the plain array below.
	 */
	public static Hashtable<String,CountrySetting> storeCountrySettingByIdHashtable = new Hashtable<String,CountrySetting>();
	public static Hashtable<String,CountrySetting> storeCountrySettingByCodeHashtable = new Hashtable<String,CountrySetting>();
	public static Hashtable<String,CountrySetting> storeCountrySettingByPhraseIdHashtable = new Hashtable<String,CountrySetting>();
	public static Hashtable<String,CountrySetting> storeCountrySettingByInvoiceHashtable = new Hashtable<String,CountrySetting>();
	public static CountrySetting[]	storeCountrySettings	=	new CountrySetting[]{};
	/**
	 * Null until assigned, so readers must allow for its absence.
	 */
	public static CountrySetting currentStoreCountrySetting = null;

	/**
	 * One cart model is created at class load and shared by every reader of this field.
	 */
	public static ShoppingCartModel	shoppingCartModel = new ShoppingCartModel();

	public static ProductBrandCategory[]	brandCategories = new ProductBrandCategory[]{};

	public static DataWrapper[] membershipPurchaseList = new DataWrapper[]{} ;

	// Android global attributes
	public static MenuSection[]	menuSections = new MenuSection[]{};
	/**
	 * Starts null and stays so until assigned.
	 */
	public static CustomerMobileAppUserSession	userSession = null;

	public static String	conventionURL = "";

	/**
	 * Read by screenHeight and appViewTopPadding2. At 0, no notch adjustment is made and the
	 * status bar is subtracted outside full screen.
	 */
	public static float deviceNotchHeight = 0;

	// for registration stuffs

	public static CountryDTO userGeoLocationCountryDTO = new CountryDTO();
	/**
	 * Geolocation countries indexed two ways, by id and by code, alongside the single default
	 * CountryDTO above.
	 */
	public static Hashtable<String,CountryDTO> userGeoLocationCountryDTOByIdHashtable = new Hashtable<String,CountryDTO>();
	public static Hashtable<String,CountryDTO> userGeoLocationCountryDTOByCodeHashtable = new Hashtable<String,CountryDTO>();

	/**
	 * Has no initializer, so it is null until assigned.
	 */
	public static CountryDTO registrationGeoLocationCountryDTO;

	public static	String	menuCategoryPhraseId = "";

}
