/*
 * Collects the member's primary region of residence and the membership rank (BA or VIP) before the
 * registration form is opened. prepareModelForBuildUI picks a starting country from the mobile
 * country code and the store, then loads the residential country list; if that list has exactly
 * two entries, the one that differs from the starting country becomes the second option. buildUI
 * creates the components once. prepareModelForRefreshUI reads the BA/VIP allow flags from
 * residentialCountryDTO, and refreshUI sets the rank selections according to the tapped sender,
 * then lays the screen out top to bottom. The continue action validates with canContinue and
 * passes the collected state to RegistrationForm_AppView, in some cases after an authentication
 * modal.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.Country_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAuthentication_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.DateTools;

/**
 * 注册可选国家
 * Goals:Capture the Country where you reside and choose the Membership you would like to register.
 */
public class RegistrationCountrySelection_AppView extends AbstractApplicationView {


	//Data
	//注册数据传输对象
	private FormDataDTOMemberRegistration memberRegistrationDataDTO = new FormDataDTOMemberRegistration();
	//当前所在地国家数据传输对象
	private CountryDTO residentialCountryDTO = new CountryDTO();
	//其余国家数据传输对象
	private CountryDTO otherResidentialCountryDTO;
	//会员注册数据传输对象
	private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
	//注册分组单选按钮模型——排名
	private GroupedRadioButtonModel rankSelectionModel = new GroupedRadioButtonModel();
	//注册分组单选按钮模型——居住国家
	private GroupedRadioButtonModel residenceSelectionModel = new GroupedRadioButtonModel();
	//允许注册成为BA
	private boolean isAllowBA = false;
	//允许注册成为VIP
	private boolean isAllowVIP = false;
	//今天
	public int today = DateTools.day(DateTools.today());

	//Language
	//注册所需翻译内容
	private String strPhraseRegistration = ResourceManager.getPhrase("48169379", "REGISTRATION");

	/**
	 * Each phrase is looked up once, when this view object is constructed; the second argument is
	 * the English text written in the code.
	 */
	private String strPhraseStayIn = ResourceManager.getPhrase("46060366", "My primary region of residence is:");

	/**
	 * Shown under the residence prompt for stores other than the two store ids checked in buildUI.
	 */
	private String strPhraseNoResidenceCountry = ResourceManager.getPhrase("88537673", "For regions not listed in the options, please contact us at membership@support.example");

	/**
	 * Set on the label for the two store ids checked in buildUI, but that label is hidden there
	 * with zero height.
	 */
	private String strPhraseNoResidenceCountryHKMO = ResourceManager.getPhrase("94304070", "For regions not listed in the options, please contact us at help@region.example");

	private String strPhraseRankSelection = ResourceManager.getPhrase("51564781", "Please select the type of membership you wish to register.");

	/**
	 * Replaces strPhraseRankSelection in refreshUI when the country allows exactly one rank, so
	 * the text reads as a statement rather than a choice.
	 */
	private String strPhraseOneRankSelection = ResourceManager.getPhrase("51539595", "You are registering as");

	private String strPhraseOtherCountry = ResourceManager.getPhrase("30752016", "Other");

	/**
	 * Shown in red inside warningLabelsUIView, which refreshUI shows only for country id
	 * "4250569".
	 */
	private String strPhraseNotKRNationalMessage = ResourceManager.getPhrase("105559553", "If you are not a Korean national, please do not proceed with the membership registration and be sure to contact us at 00-0000-0000 to confirm whether your visa type is eligible for membership.");

	/**
	 * Three phrases joined with blank lines; the label is measured once in buildUI, and that
	 * height feeds the warning container's height.
	 */
	private String strPhraseKoreaAuthenticationInfo = ResourceManager.getPhrase("63483605", "For verification purpose, when you click on Continue, an authentication process provided by NICE평가정보(주) will be presented.")+"\n\n"+
			ResourceManager.getPhrase("63483614", "We will collect the following data: name, DOB, mobile number and gender, and automatically populated in the subsequent registration form.")+"\n\n"+
			ResourceManager.getPhrase("63873820", "Additional remarks [subject to change].");

	private String strPhraseContinue = ResourceManager.getPhrase("30754340", "Continue");

	/**
	 * Shown below the rank options once today's day of month is past the country's BA cut-off day.
	 */
	private String strPhraseNoBARegistration = ResourceManager.getPhrase("47073490", "BA Registration is closed until end of the month.");

	/**
	 * canContinue shows this when no residence option is selected, and also when "Other" is
	 * selected but the dropdown still shows "-".
	 */
	private String strPhraseSelectResidentialCountry = ResourceManager.getPhrase("48335813", "Please select your primary region of residence.");

	private String strPhraseSelectRank = ResourceManager.getPhrase("51539684", "Please select the type of membership to register");

	//Interface view container
	//UI视图容器
	//注册分组按钮的UI视图
	private UIView rankSelectionUIView = new UIView();
	//注册提示标签UI视图
	private UIView warningLabelsUIView = new UIView();
	//底部按钮模块
	private UIView bottomSelectionView = new UIView();

	//Interface components
	//UI视图组件
	//注册标题标签
	private UILabel registrationLabel = new UILabel();
	//排名说明按钮
	private UIButton rankInfoButton = new UIButton();
	//注册说明标签
	private UILabel registrationExplanationLabel = new UILabel();
	//注册居住标签
	private UILabel registrationResidingInLabel = new UILabel();
	//找不到居住国家标签
	private UILabel noResidenceCountryLabel = new UILabel();

	//单选当前居住地
	private DefaultRadioButtonOption currentResidingRadioOption = new DefaultRadioButtonOption();
	//单选其余居住地
	private DefaultRadioButtonOption otherResidingRadioOption = new DefaultRadioButtonOption();

	//创建默认下拉按钮
	private DefaultDropDownButton countrySelectionDropdown = new DefaultDropDownButton();
	//注册分组——单选排名标题标签
	private UILabel rankSelectionLabel = new UILabel();

	//BA排名单选项
	private DefaultRadioButtonOption baRadioOption = new DefaultRadioButtonOption();

	/**
	 * VIP rank option; its tap sets rank id "773", and refreshUI draws it first, with BA to its
	 * right.
	 */
	private DefaultRadioButtonOption vipRadioOption = new DefaultRadioButtonOption();

	/**
	 * Measured in buildUI but kept at zero height until refreshUI finds the BA cut-off day has
	 * passed.
	 */
	private UILabel noBARegistrationLabel = new UILabel();

	//注册标签说明
	private UILabel registrationWarningLabel = new UILabel();

	//韩国验证标签
	private UILabel authenticationInfoLabel = new UILabel();
	//继续按钮
	private DefaultButton1 continueButton = new DefaultButton1();
	//空白填充视图
	private UIView paddingUIView = new UIView();

	/**
	 * Layout metrics stay zero until buildUI fills them, so refreshUI must not run before buildUI.
	 */
	private float viewWidth = 0,//视图宽度
	viewHeight = 0,//高度
	registrationBottomLabelMargin = 0,//注册-底部标签外边界
	bottomViewMargin = 0,//底部视图外边距
	LRMargin = 0,//左右外边距
	styleMargin = 0,//样式外边距
	inputHeight = 0,//输入框高度
	radioViewHeight = 0,//单选视图高度
	radioViewWidth = 0,//单选框宽度
	explanationTextWidth = 0,//说明文字宽度
	registrationWarningLabelHeight = 0,//注册警告标签高度
	authenticationInfoLabelHeight = 0,//验证信息标签高度
	finalRankSelectionUIViewHeight = 0,//最终注册分组按钮UI视图高度
	rankSelectionUIViewHeight = 0,//注册分组按钮UI视图高度
	noBARegsitrationLabelHeight = 0;//无BA注册标签高度

	//App Flow Controller - Prepare
	@Override
	public void prepareApplicationView() {
		//无购买选项
		showBuyForOptionButton = false;
		//无搜索按钮
		showSearchButton = false;
		//无快速访问条
		showShortcutBar = false;
		//启用滚动应用视图
		enableScrollableAppView = true;
		//注册会员标记
		Global.isMemberRegistration = true;
	}

	//App Flow Controller - Model
	@Override
	public void prepareModelForBuildUI(final Completion completion) {
		// Starting point for choosing the default residence country; the code is compared with
		// two-letter codes such as "HK".
		String defaultCountryCode = Global.userMobileCountryCode();
		//HK/MO店铺：非HK/MO用户默认使用HK；其余店铺：HK/MO用户使用SG代替
		if(Global.storeCountryId().equals("438") || Global.storeCountryId().equals("9866801")){
			// Example: in one of these two stores a mobile code of "SG" becomes "HK", while "MO"
			// is kept.
			if(!defaultCountryCode.equals("HK") && !defaultCountryCode.equals("MO")){
				defaultCountryCode = "HK";
			}
		}else{
			// Example: in any other store a mobile code of "MO" becomes "SG"; other codes pass
			// through unchanged.
			if(defaultCountryCode.equals("HK") || defaultCountryCode.equals("MO")){
				defaultCountryCode = "SG";
			}
		}

		// The lookup falls back first to "CH", then to "HK", when the chosen code has no entry in
		// the geolocation table.
		CountryDTO registrationCountryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get(defaultCountryCode);

		if (registrationCountryDTO == null) {
			registrationCountryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get("CH");

			if (registrationCountryDTO == null) {
				registrationCountryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get("HK");
			}
		}

		// Stored globally because buildUI and the current-residence tap handler read the country
		// back from Global rather than from a field.
		Global.registrationGeoLocationCountryDTO = registrationCountryDTO;

		// Until the user taps something, the geolocation country is also the residence that
		// prepareModelForRefreshUI reads its BA/VIP flags from.
		residentialCountryDTO = Global.registrationGeoLocationCountryDTO;

		// Final copy so the asynchronous callback below can compare against the country chosen
		// here.
		final CountryDTO currentResidentialCountryDTO = registrationCountryDTO;

		// completion is signalled only inside this callback, after otherResidentialCountryDTO has
		// been decided, so buildUI can branch on it.
		ResourceManager.getCountryDTOs(CountryListType.residentialCountry, returnObject -> {
			/* 仅有两个居住国时，另一个作为其余居住国选项 */
			if (Global.residentialCountryDTOs.size() == 2) {
				// With exactly two countries, the one whose id differs from the current one is
				// kept; if neither id matches, the loop keeps the second entry.
				for (CountryDTO countryDTO : Global.residentialCountryDTOs) {
					if (!countryDTO.getCountryId().equals(currentResidentialCountryDTO.getCountryId())) {
						otherResidentialCountryDTO = countryDTO;
					}
				}
			}
			completion.completed();
		});
	}

	/**
	 * Builds and styles every component and adds it to the view tree; positions are set later by
	 * refreshUI.
	 */
	@Override
	public void buildUI() {
		UIFont titleFont = new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size());
		UIFont mediumNormal = new UIFont(Global.font_regular_name(), Global.medium_registration_remark_label_font_size());
		UIFont smallnormal = new UIFont(Global.font_regular_name(), Global.small_registration_remark_label_font_size());
		UIFont mediumBold = new UIFont(Global.font_bold_name(), Global.medium_registration_remark_label_font_size());
		UIFont mediumButton = new UIFont(Global.font_bold_name(), Global.medium_default_button_font_size());
		UIFont smallButton = new UIFont(Global.font_bold_name(), Global.small_default_button_font_size());

		//Define UI view dimensions
		viewWidth = Global.screenWidth();
		// Phone metrics come first and tablet values below replace them; for example
		// radioViewHeight is 31 on a phone and 83 on a tablet.
		viewHeight = Global.screenHeight();
		radioViewHeight = 31;
		registrationBottomLabelMargin = 36;
		inputHeight = 38;
		bottomViewMargin = 23;

		if(Global.isTablet()){
			radioViewHeight = 83;
			registrationBottomLabelMargin = 24;
			inputHeight = 60;
			bottomViewMargin = 25;
		}
		LRMargin = Global.leftRightMargin();
		// Two rank options share one row. Example: screen 360 and margin 20 give option width 160,
		// text width 320 and styleMargin 40.
		radioViewWidth = (viewWidth - LRMargin *2) / 2;
		explanationTextWidth = viewWidth - (LRMargin *2);
		styleMargin = (explanationTextWidth/8);

		registrationLabel.setFont(titleFont);
		registrationLabel.setText(strPhraseRegistration);
		registrationLabel.setTextColor(Color.BLACK);
		registrationLabel.constrainWidth(viewWidth);

		registrationResidingInLabel.setFont(mediumBold);
		registrationResidingInLabel.setTextColor(Global.color_blue());
		registrationResidingInLabel.setText(strPhraseStayIn);
		registrationResidingInLabel.constrainWidth(explanationTextWidth);

		// For language id "429" all four radio options use the smaller button font; every other
		// language uses the medium one.
		if(Global.userLanguageId().equals("429")){
			currentResidingRadioOption.optionTextFont = smallButton;
			otherResidingRadioOption.optionTextFont = smallButton;
			baRadioOption.optionTextFont = smallButton;
			vipRadioOption.optionTextFont = smallButton;

		}else{

			currentResidingRadioOption.optionTextFont = mediumButton;
			otherResidingRadioOption.optionTextFont = mediumButton;
			baRadioOption.optionTextFont = mediumButton;
			vipRadioOption.optionTextFont = mediumButton;
		}

		noResidenceCountryLabel.setFont(smallnormal);
		noResidenceCountryLabel.setTextColor(Global.color_dark_grey());
		// For these two store ids the note gets zero height and GONE, so refreshUI places the
		// first radio option directly below the residence prompt.
		if(Global.storeCountryId().equals("438") || Global.storeCountryId().equals("9866801")){
			noResidenceCountryLabel.setText(strPhraseNoResidenceCountryHKMO);
			noResidenceCountryLabel.setHeight(0);
			noResidenceCountryLabel.setVisibility(View.GONE);
		}else{
			noResidenceCountryLabel.setText(strPhraseNoResidenceCountry);
			noResidenceCountryLabel.setVisibility(View.VISIBLE);
		}
		noResidenceCountryLabel.constrainWidth(explanationTextWidth);

		currentResidingRadioOption.setFrame(new CGRect(0, 0, viewWidth, radioViewHeight));
		// The option text is the localized name of the geolocation country, with the DTO's own
		// name as fallback.
		currentResidingRadioOption.optionText = ResourceManager.getPhrase(Global.registrationGeoLocationCountryDTO.getPhraseId(), Global.registrationGeoLocationCountryDTO.getName());
		currentResidingRadioOption.colorTheme = OptionComponentColorTheme.white;
		// Tapping restores the geolocation country as the residence and copies its id and name
		// into memberRegistrationDTO before refreshing the view.
		currentResidingRadioOption.setTapAction(sender -> {
			residentialCountryDTO = Global.registrationGeoLocationCountryDTO;
			memberRegistrationDTO.setAddressCountryId(Global.registrationGeoLocationCountryDTO.getCountryId());
			memberRegistrationDTO.setAddressCountry(Global.registrationGeoLocationCountryDTO.getName());
			refreshView(sender, false);
		});

		currentResidingRadioOption.initialize();

		otherResidingRadioOption.setFrame(new CGRect(0, 0, viewWidth, radioViewHeight));
		// No known second country, so "Other" leads to the dropdown; tapping it only clears the
		// address fields, and residentialCountryDTO keeps its previous value until a country is
		// picked.
		if (otherResidentialCountryDTO == null) {
			otherResidingRadioOption.optionText = strPhraseOtherCountry;
			otherResidingRadioOption.colorTheme = OptionComponentColorTheme.white;
			otherResidingRadioOption.setTapAction(sender -> {
				//Customize the different data from currentResidingRadioOption
				memberRegistrationDTO.setAddressCountryId("");
				memberRegistrationDTO.setAddressCountry("");
				refreshView(sender, false);
			});
			otherResidingRadioOption.initialize();

			// The dropdown starts disabled with the title "-", which canContinue treats as "no
			// country picked yet"; refreshUI enables it when "Other" is tapped.
			countrySelectionDropdown.setFrame(new CGRect(0, 0, viewWidth - 2 * LRMargin, inputHeight));
			countrySelectionDropdown.setTitle("-");
			countrySelectionDropdown.setOnTapResponder(sender -> countryDropdownTouchUpInside());
			countrySelectionDropdown.setEnabled(false);

			countrySelectionDropdown.initialize();
		} else {
			// With a known second country, this option names that country directly and no dropdown
			// is needed.
			otherResidingRadioOption.optionText = ResourceManager.getPhrase(otherResidentialCountryDTO.getPhraseId(), otherResidentialCountryDTO.getName());
			otherResidingRadioOption.colorTheme = OptionComponentColorTheme.white;
			otherResidingRadioOption.setTapAction(sender -> {
				//Customize the different data from currentResidingRadioOption
				residentialCountryDTO = otherResidentialCountryDTO;
				memberRegistrationDTO.setAddressCountryId(residentialCountryDTO.getCountryId());
				memberRegistrationDTO.setAddressCountry(residentialCountryDTO.getName());
				// Passes currentResidingRadioOption as the sender, so refreshUI runs the same
				// reset-and-preselect branch it uses for the first option, now with the second
				// country's flags.
				refreshView(currentResidingRadioOption, false);
			});
			otherResidingRadioOption.initialize();

			// Zero frame and GONE; refreshUI still sets its origin, so its max Y equals that
			// origin and the rank section starts right under it.
			countrySelectionDropdown.setFrame(new CGRect(0, 0, 0, 0));
			countrySelectionDropdown.setVisibility(View.GONE);
		}

		rankSelectionLabel.setText(strPhraseRankSelection);
		rankSelectionLabel.setTextColor(Global.color_black());
		rankSelectionLabel.setFont(mediumNormal);
		// Narrower than the text width to leave room for the info button at the right edge plus
		// styleMargin.
		rankSelectionLabel.constrainWidth(explanationTextWidth - Global.infoButtonWH() - styleMargin);

		baRadioOption.setFrame(new CGRect(0, 0, radioViewWidth, radioViewHeight));
		baRadioOption.optionText = "BA";
		baRadioOption.colorTheme = OptionComponentColorTheme.white;
		// Tapping BA records rank id "775" in memberRegistrationDTO.
		baRadioOption.setTapAction(sender -> memberRegistrationDTO.setRankId("775"));
		// Both rank options start disabled; refreshUI enables them only after a residence is
		// chosen.
		baRadioOption.setEnabled(false);
		baRadioOption.initialize();

		vipRadioOption.setFrame(new CGRect(0, 0, radioViewWidth, radioViewHeight));
		vipRadioOption.optionText = "VIP";
		vipRadioOption.colorTheme = OptionComponentColorTheme.white;
		vipRadioOption.setTapAction(sender -> memberRegistrationDTO.setRankId("773"));
		vipRadioOption.setEnabled(false);
		vipRadioOption.initialize();

		//InfoButton
		rankInfoButton.setBackgroundResource(R.drawable.ruby_info);
		rankInfoButton.setOnTapResponder(sender -> infoButtonTouchUpInside(rankInfoButton));

		noBARegistrationLabel.setText(strPhraseNoBARegistration);
		noBARegistrationLabel.setFont(mediumNormal);
		noBARegistrationLabel.setTextColor(Global.color_grey());
		// The measured height is kept for later use, and the frame height is then zeroed so the
		// label takes no space until the cut-off has passed.
		noBARegsitrationLabelHeight = noBARegistrationLabel.constrainWidth(explanationTextWidth);
		noBARegistrationLabel.setFrameHeight(0);

		continueButton.setTitle(strPhraseContinue);
		continueButton.setFont(mediumButton);
		continueButton.setOnTapResponder(sender -> continueButtonTouchUpInside());

		// Both rank options go into one group model, and both residence options into another.
		rankSelectionModel.addRadioOption(baRadioOption);
		rankSelectionModel.addRadioOption(vipRadioOption);

		residenceSelectionModel.addRadioOption(currentResidingRadioOption);
		residenceSelectionModel.addRadioOption(otherResidingRadioOption);

		registrationWarningLabel.setText(strPhraseNotKRNationalMessage);
		registrationWarningLabel.setFont(mediumNormal);
		registrationWarningLabel.setTextColor(Color.RED);
		// Heights measured here are summed in refreshUI to size warningLabelsUIView.
		registrationWarningLabelHeight = registrationWarningLabel.constrainWidth(explanationTextWidth);
		registrationWarningLabel.setFrameOrigin(new CGPoint(LRMargin, 0));

		authenticationInfoLabel.setText(strPhraseKoreaAuthenticationInfo);
		authenticationInfoLabel.setFont(mediumNormal);
		authenticationInfoLabel.setTextColor(Color.BLACK);
		authenticationInfoLabelHeight = authenticationInfoLabel.constrainWidth(explanationTextWidth);
		// Placed below the warning label with a gap of half a radio row.
		authenticationInfoLabel.setFrameOrigin(new CGPoint(LRMargin, registrationWarningLabel.getFrameMaxY() + radioViewHeight/2));

		boolean currentResidingRadioOption_isSelected = false;

		// For these two country ids the first residence option starts selected and the address
		// country id is filled in at once; for others the user must choose.
		if(Global.registrationGeoLocationCountryDTO.getCountryId().equals("4250570") || Global.registrationGeoLocationCountryDTO.getCountryId().equals("4250569")){
			currentResidingRadioOption_isSelected = true;
			memberRegistrationDTO.setAddressCountryId(Global.registrationGeoLocationCountryDTO.getCountryId());
		}

		currentResidingRadioOption.setSelected(currentResidingRadioOption_isSelected);

		this.addSubview(registrationLabel);
		bottomSelectionView.addSubview(registrationResidingInLabel);
		bottomSelectionView.addSubview(noResidenceCountryLabel);
		bottomSelectionView.addSubview(currentResidingRadioOption);
		bottomSelectionView.addSubview(otherResidingRadioOption);
		bottomSelectionView.addSubview(countrySelectionDropdown);

		rankSelectionUIView.addSubview(rankSelectionLabel);
		rankSelectionUIView.addSubview(rankInfoButton);
		rankSelectionUIView.addSubview(baRadioOption);
		rankSelectionUIView.addSubview(vipRadioOption);
		rankSelectionUIView.addSubview(noBARegistrationLabel);
		bottomSelectionView.addSubview(rankSelectionUIView);

		warningLabelsUIView.addSubview(registrationWarningLabel);
		warningLabelsUIView.addSubview(authenticationInfoLabel);
		bottomSelectionView.addSubview(warningLabelsUIView);

		bottomSelectionView.addSubview(continueButton);

		this.addSubview(bottomSelectionView);

	}

	/**
	 * Runs ahead of refreshUI and re-reads the rank flags from the current residence, so every tap
	 * that changes residentialCountryDTO changes the allowed ranks.
	 */
	@Override
	public void prepareModelForRefreshUI(View sender) {

		isAllowBA = residentialCountryDTO.isEnableBARegistration();
		isAllowVIP = residentialCountryDTO.isEnableVIPRegistration();

		// Shown when both ranks are allowed or neither is; when exactly one is allowed, the
		// section is hidden and refreshUI selects that rank automatically.
		if ((isAllowBA == isAllowVIP)) {
			rankSelectionUIView.setVisibility(View.VISIBLE);
		} else {
			rankSelectionUIView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the selection state in order: sender-specific reset, single-rank override, then layout.
	 * Each block below may overwrite choices made by an earlier one.
	 */
	@Override
	public void refreshUI(View sender, boolean forLayoutOnly, boolean isFromHistory) {

		CountryDTO tempCountryDTO = residentialCountryDTO;

		// Taken from the label's current frame height before the text is reset, and later used
		// both for the section height and for the bottom view height.
		rankSelectionUIViewHeight = rankSelectionLabel.getFrameHeight() + radioViewHeight + (bottomViewMargin * 2);
		rankSelectionLabel.setText(strPhraseRankSelection);

		// BA is the default choice except for country id "4250570", where VIP is preselected
		// instead.
		boolean rankBAselected = !residentialCountryDTO.getCountryId().equals("4250570");

		// Runs when a residence that maps straight to a country was tapped; both ranks are enabled
		// and cleared, and the dropdown is reset to "-".
		if (sender == currentResidingRadioOption || (sender == otherResidingRadioOption && otherResidentialCountryDTO != null)) {
			baRadioOption.setEnabled(true);
			vipRadioOption.setEnabled(true);
			//Reset
			countrySelectionDropdown.setTitle("-");
			baRadioOption.setSelected(false);
			vipRadioOption.setSelected(false);
			countrySelectionDropdown.setEnabled(false);

			// A cut-off of 0 or less means no BA cut-off is set for that country.
			if(tempCountryDTO.getBaRegistrationLastDayOfTheMonth() > 0){

				// Example: cut-off 25 and today 27 disables BA and selects VIP; on day 25 itself
				// BA is still allowed.
				if(today > tempCountryDTO.getBaRegistrationLastDayOfTheMonth()){

					baRadioOption.setEnabled(false);
					vipRadioOption.setSelected(true);

				}else{

					// The default choice only applies when both ranks are allowed; single-rank
					// countries are handled after these branches.
					if (isAllowBA && isAllowVIP) {

						baRadioOption.setSelected(rankBAselected);
						vipRadioOption.setSelected(!rankBAselected);
					}
				}
			}else{

				if (isAllowBA && isAllowVIP) {

					baRadioOption.setSelected(rankBAselected);
					vipRadioOption.setSelected(!rankBAselected);
				}

			}
		}

		// "Other" without a known second country clears and disables both ranks and unlocks the
		// dropdown; ranks come back only after a country is picked.
		if (sender == otherResidingRadioOption && otherResidentialCountryDTO == null) {
			//Need to prompt the dropdown menu
			baRadioOption.setEnabled(false);
			vipRadioOption.setEnabled(false);
			baRadioOption.setSelected(false);
			vipRadioOption.setSelected(false);
			countrySelectionDropdown.setEnabled(true);
		}

		// After a pick from the dropdown, its title shows the chosen country's localized name, and
		// the same cut-off rules as above decide the rank preselection.
		if (sender == countrySelectionDropdown) {
			countrySelectionDropdown.setTitle(ResourceManager.getPhrase(tempCountryDTO.getPhraseId(), tempCountryDTO.getName()));
			baRadioOption.setEnabled(true);
			vipRadioOption.setEnabled(true);
			baRadioOption.setSelected(false);
			vipRadioOption.setSelected(false);

			if(tempCountryDTO.getBaRegistrationLastDayOfTheMonth() > 0){

				if(today > tempCountryDTO.getBaRegistrationLastDayOfTheMonth()){

					baRadioOption.setEnabled(false);
					vipRadioOption.setSelected(true);

				}else{

					if (isAllowBA && isAllowVIP) {
						baRadioOption.setSelected(rankBAselected);
						vipRadioOption.setSelected(!rankBAselected);
					}
				}
			}else{

				if (isAllowBA && isAllowVIP) {

					baRadioOption.setSelected(rankBAselected);
					vipRadioOption.setSelected(!rankBAselected);
				}

			}
		}

		// Overrides any earlier choice: when exactly one rank is allowed, it is selected and the
		// label switches to the "You are registering as" text.
		if ((isAllowBA && !isAllowVIP)) {
			baRadioOption.setSelected(true);
			vipRadioOption.setSelected(false);
			rankSelectionLabel.setText(strPhraseOneRankSelection);
		} else if ((!isAllowBA && isAllowVIP)) {
			baRadioOption.setSelected(false);
			vipRadioOption.setSelected(true);
			rankSelectionLabel.setText(strPhraseOneRankSelection);
		}else if(sender == null) {
			if(currentResidingRadioOption.isSelected()) {
				if(tempCountryDTO.getBaRegistrationLastDayOfTheMonth() > 0 && today > tempCountryDTO.getBaRegistrationLastDayOfTheMonth()) {
					baRadioOption.setSelected(false);
					vipRadioOption.setSelected(true);
				} else {
					baRadioOption.setSelected(rankBAselected);
					vipRadioOption.setSelected(!rankBAselected);
				}
			}
		}

		registrationLabel.setTextColor(Global.color_navy_blue());

		// Layout starts here; the title sits half a radio row below the top.
		registrationLabel.setFrameOrigin(new CGPoint(LRMargin, radioViewHeight / 2));

		bottomSelectionView.setBackgroundColor(Global.flashcard_background_colour());

		registrationResidingInLabel.setFrameOrigin(new CGPoint(LRMargin, bottomViewMargin));
		// Each row is placed from the previous row's max Y, so a zero-height row takes no vertical
		// space.
		noResidenceCountryLabel.setFrameOrigin(new CGPoint(registrationResidingInLabel.getFrameMinX(), registrationResidingInLabel.getFrameMaxY()));
		currentResidingRadioOption.setFrameOrigin(new CGPoint(registrationResidingInLabel.getFrameMinX(), noResidenceCountryLabel.getFrameMaxY() + bottomViewMargin));
		otherResidingRadioOption.setFrameOrigin(new CGPoint(currentResidingRadioOption.getFrameMinX(), currentResidingRadioOption.getFrameMaxY() + (bottomViewMargin/2)));
		countrySelectionDropdown.setFrameOrigin(new CGPoint(LRMargin, otherResidingRadioOption.getFrameMaxY() + bottomViewMargin));

		rankSelectionLabel.setFrameOrigin(new CGPoint(LRMargin,0));

		// The info button is square, aligned to the right margin and centred vertically on the
		// rank label.
		rankInfoButton.setFrame(new CGRect(viewWidth - LRMargin - Global.infoButtonWH(), rankSelectionLabel.getFrameMidY() - (Global
				.infoButtonWH() / 2), Global.infoButtonWH(), Global.infoButtonWH()));

		// VIP is placed first at the left margin; BA's origin is taken from VIP's max X, so a
		// hidden VIP with zero size moves BA to the left edge.
		vipRadioOption.setFrameOrigin(new CGPoint(LRMargin, rankSelectionLabel.getFrameMaxY() + bottomViewMargin));

		if(isAllowVIP){
			vipRadioOption.setVisibility(View.VISIBLE);
			vipRadioOption.setFrameSize(new CGSize(radioViewWidth, radioViewHeight));
		}else{
			vipRadioOption.setFrameSize(new CGSize(0, 0));
			vipRadioOption.setVisibility(View.GONE);
		}

		baRadioOption.setFrameOrigin(new CGPoint(vipRadioOption.getFrameMaxX(), vipRadioOption.getFrameMinY()));

		if(isAllowBA){
			// A disallowed BA keeps its visibility but gets zero size.
			baRadioOption.setFrameSize(new CGSize(radioViewWidth, radioViewHeight));
		}else{
			baRadioOption.setFrameSize(new CGSize(0, 0));
		}

		finalRankSelectionUIViewHeight = rankSelectionUIViewHeight;

		// The "BA closed" label's top is set one label-height below the BA option's bottom edge.
		noBARegistrationLabel.setFrameOrigin(new CGPoint(LRMargin, baRadioOption.getFrameMaxY() + noBARegsitrationLabelHeight));

		// Once a residence is selected, a passed cut-off shows the "BA closed" label, disables BA
		// and grows the section to the label's bottom plus styleMargin.
		if (currentResidingRadioOption.isSelected() || otherResidingRadioOption.isSelected()) {
			if(tempCountryDTO.getBaRegistrationLastDayOfTheMonth() > 0){

				if(today > tempCountryDTO.getBaRegistrationLastDayOfTheMonth()){

					noBARegistrationLabel.setFrameHeight(noBARegsitrationLabelHeight);
					noBARegistrationLabel.setVisibility(View.VISIBLE);
					baRadioOption.setEnabled(false);
					finalRankSelectionUIViewHeight = noBARegistrationLabel.getFrameMaxY() + styleMargin;

				}else{

					noBARegistrationLabel.setFrameHeight(0);
					noBARegistrationLabel.setVisibility(View.INVISIBLE);
				}
			}else{

				noBARegistrationLabel.setFrameHeight(0);
				noBARegistrationLabel.setVisibility(View.INVISIBLE);

				// Skipped when "Other" was tapped so the ranks stay disabled until the dropdown
				// pick; otherwise each allowed rank is re-enabled.
				if((sender != otherResidingRadioOption)){
					if(isAllowBA)
						baRadioOption.setEnabled(true);
					if(isAllowVIP)
						vipRadioOption.setEnabled(true);
				}
			}
		}

		// The rank section sits two margins below the dropdown; finalRankSelectionUIViewHeight is
		// the base height unless the "BA closed" label was shown above.
		rankSelectionUIView.setFrame(new CGRect(0, countrySelectionDropdown.getFrameMaxY() + (bottomViewMargin * 2), viewWidth,  finalRankSelectionUIViewHeight));

		if ((isAllowBA == isAllowVIP)) {
			rankSelectionUIView.setVisibility(View.VISIBLE);
			rankSelectionUIView.setFrameHeight(finalRankSelectionUIViewHeight);
		} else {
			rankSelectionUIView.setVisibility(View.GONE);
			rankSelectionUIView.setFrameHeight(0);
		}

		// Starts at zero height so the continue button sits right under the rank section unless
		// the warnings are shown.
		warningLabelsUIView.setFrame(new CGRect(0, rankSelectionUIView.getFrameMaxY(), viewWidth,  0));

		if(residentialCountryDTO.getCountryId().equals("4250569")){
			warningLabelsUIView.setVisibility(View.VISIBLE);
			// Example: warning 60, authentication 120, radio row 31 and margin 23 give 60 + 120 +
			// 31 + 34.5 + 15.5 = 261.
			float warningLabelsUIViewHeight = (float) (registrationWarningLabelHeight + authenticationInfoLabelHeight + radioViewHeight + (bottomViewMargin * 1.5) + (radioViewHeight/2));
			warningLabelsUIView.setFrameHeight(warningLabelsUIViewHeight);
		}else{
			warningLabelsUIView.setVisibility(View.INVISIBLE);
		}

		continueButton.setFrame(new CGRect(LRMargin, warningLabelsUIView.getFrameMaxY(), viewWidth - 2 * LRMargin, inputHeight));

		// Example: screen height 640 minus rank height 117 gives 523; if the button ends at 600,
		// the bottom view grows to 600 + styleMargin.
		float bottomViewHeight = viewHeight - rankSelectionUIViewHeight;
		if(continueButton.getFrameMaxY() > bottomViewHeight){
			bottomViewHeight = continueButton.getFrameMaxY() + styleMargin;
		}

		// The bottom panel begins below the title, with a gap of half the title's height.
		bottomSelectionView.setFrame(new CGRect(0,  registrationLabel.getFrameMaxY() + (registrationLabel.getFrameHeight() / 2), viewWidth, bottomViewHeight));

		resizeToScreenWidth();
		compactViewVertically();
	}

	//App Flow Controller - Presenter
	//-Handle country selection dropdown.
	public void countryDropdownTouchUpInside() {
		// Ignored while disabled, which is the case until "Other" is tapped with no known second
		// country.
		if(countrySelectionDropdown.isEnabled()){
			final Country_List_ModalView countryList = new Country_List_ModalView();
			countryList.enableSearch = false;
			countryList.optimizeHeight = true;
			countryList.countryListType = CountryListType.residentialCountry;
			// A null result leaves the residence and the address fields unchanged.
			showModalView(countryList, true, returnObject -> {
				if (returnObject != null) {
					CountryDTO selectedCountryDTO = (CountryDTO) returnObject;
					residentialCountryDTO = selectedCountryDTO;
					// Set members information
					// Ensure that the country code and mobile phone idd code pair is correct.
					memberRegistrationDTO.setAddressCountry(residentialCountryDTO.getName());
					memberRegistrationDTO.setAddressCountryId(residentialCountryDTO.getCountryId());
					// The mobile phone IDD code is taken from the same country, so the address
					// country and the phone prefix agree.
					memberRegistrationDTO.setMobilePhoneCountryCode(residentialCountryDTO.getIddCode());

					// Passing the dropdown as sender runs the dropdown branch in refreshUI, which
					// shows the country name and reapplies the rank rules.
					refreshView(countrySelectionDropdown, false);
				}
			});
		}

	}

	//-Handle info button.
	public void infoButtonTouchUpInside(UIButton sender) {
		if (sender.equals(rankInfoButton)) {
			// Country id "4250569" gets its own rank explanation; every other country gets the
			// general BA/VIP description.
			if(residentialCountryDTO.getCountryId().equals("4250569")) {

				final String koreaRankInfoMessage = ResourceManager.getPhrase("63941366", "VIP members can purchase products at the member price. In order to sponsor a low-ranking salesperson, you must be promoted to BA.");

				showMessage(koreaRankInfoMessage, MessageModelMessageType.info);

			}else {

				final String rankInfoMessage = ResourceManager.getPhrase("77265816", "BA is entitled to participate in the Enterprise Network Programme (ENP/ENP+) and purchase products at Member Price (DP).\n\nVIP is only entitled to purchase products at Member Price (DP).");

				showMessage(rankInfoMessage, MessageModelMessageType.info);
			}
		}
	}

	/**
	 * Builds the registration form view from this screen's state; nothing happens unless
	 * canContinue passes.
	 */
	public void continueButtonTouchUpInside() {
		if (canContinue()) {
			final RegistrationForm_AppView registrationAppView = new RegistrationForm_AppView();

			// In server environment "D" the form is told to fill in generated test data.
			if(Global.BWServerEnvironment.equals("D")){
				registrationAppView.isAutoGenerateTestData = true;
			}

			// canContinue has already required one rank to be selected, so one of these branches
			// sets isBA.
			if(baRadioOption.isSelected()){
				registrationAppView.isBA = true;
			}else if(vipRadioOption.isSelected()){
				registrationAppView.isBA = false;
			}

			registrationAppView.isAllowVIP = isAllowVIP;
			registrationAppView.isAllowBA = isAllowBA;
			registrationAppView.isAllowSMS = residentialCountryDTO.isEnableSMSContactMode();
			registrationAppView.isAllowEmail = residentialCountryDTO.isEnableEmailContactMode();
			registrationAppView.residentialCountryDTO = residentialCountryDTO;
			// Nationality starts equal to the residence country.
			registrationAppView.nationalityCountryDTO = residentialCountryDTO;//公民国家默认为居住国。
			registrationAppView.formDataDTOMemberRegistration = memberRegistrationDataDTO;

			// Country id "4250569" needs an authentication result before the form opens; every
			// other country opens it directly.
			if(residentialCountryDTO.getCountryId().equals("4250569")) {

				if(!Global.BWServerEnvironment.equals("D")) {

					// Outside environment "D" the third-party authentication modal must return an
					// AuthenticationInfo; a null result keeps the user on this screen.
					showModalView(new ThirdPartyAuthentication_ModalView(), false, returnObject -> {
						if(returnObject != null){

							AuthenticationInfo authenticationInfo = (AuthenticationInfo) returnObject;

							registrationAppView.authenticationInfo = authenticationInfo;
							registrationAppView.isAuthenticated = true;

							showAppView(registrationAppView);
						}
					});

				}else {

					// In environment "D" a fixed sample AuthenticationInfo is used, but only when
					// Global.isTestingEnvironment() is also true; otherwise nothing opens.
					if(Global.isTestingEnvironment()){

						AuthenticationInfo rtnAuthenticationInfo = new AuthenticationInfo();

						rtnAuthenticationInfo.setName("Korea Tester");
						rtnAuthenticationInfo.setDob("19880701");
						rtnAuthenticationInfo.setGender("M");
						rtnAuthenticationInfo.setMobileNo("1012345678");
						rtnAuthenticationInfo.setNationalType("0");

						registrationAppView.authenticationInfo = rtnAuthenticationInfo;

						registrationAppView.isAuthenticated = true;
						showAppView(registrationAppView);

					}

				}
			}else{
				showAppView(registrationAppView);
			}
		}
	}

	//-Validates if the form can be submitted.
	public boolean canContinue() {
		//Set Up - Display Message
		boolean result = currentResidingRadioOption.isSelected() || otherResidingRadioOption.isSelected();

		// Checks run in order, residence first and then rank, and only the first failing check
		// shows a message.
		if (!result) {
			showMessage(strPhraseSelectResidentialCountry);
		} else {
			// A residence that maps straight to a country only needs a rank to be selected.
			if (currentResidingRadioOption.isSelected() || (otherResidingRadioOption.isSelected() && otherResidentialCountryDTO != null)) {
				result = baRadioOption.isSelected() || vipRadioOption.isSelected();

				if (!result) {
					showMessage(strPhraseSelectRank);
				}
			} else if (otherResidingRadioOption.isSelected()) {
				// "Other" without a known second country also needs a dropdown pick, which is
				// detected by the title still being "-".
				if (countrySelectionDropdown.getTitle().equals("-")) {
					result = false;
					showMessage(strPhraseSelectResidentialCountry);
				} else {
					result = baRadioOption.isSelected() || vipRadioOption.isSelected();
					if (!result) {
						showMessage(strPhraseSelectRank);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Left empty; the selections are copied into the DTOs by the tap handlers and
	 * continueButtonTouchUpInside instead.
	 */
	@Override
	public void uiToModel() {}

}
