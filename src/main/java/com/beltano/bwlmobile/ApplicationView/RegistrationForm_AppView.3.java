package com.beltano.bwlmobile.ApplicationView;

import android.view.Gravity;
import android.view.View;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.NricTypeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AutocapitalizationType;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.TextFieldAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.StringTools;
import java.util.Objects;

/**
 * Registration form: sets up the fonts, labels, fields and radio options, sizes each section and
 * adds the sections to their parent views.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {

    private UILabel acceptCollectionOfPersonalInfoDetailsButton;
    private UILabel acceptDataUseForMarketingDetailsButton;
    private UILabel acceptRulesAndRegulationsDetailsButton;
    private UILabel acceptTransferOfDataOverseasDetailsButton;
    private UILabel acceptTransferOfDataToThirdPartyDetailsButton;
    private UILabel agreeWithAllTermsDetailsButton;

    /**
     * When true, the nationality and ID type titles are filled from the current DTOs, the same as
     * the country-specific cases.
     */
    boolean isAutoGenerateTestData = false;

    CountryDTO residentialCountryDTO = new CountryDTO();
    private NricTypeDTO memberNricTypeDTO = new NricTypeDTO();
    private LanguageDTO preferredLanguageDTO = new LanguageDTO();

    /**
     * Each model groups the radio options for one question so that only one option in the group is
     * selected.
     */
    private GroupedRadioButtonModel genderRadioModel = new GroupedRadioButtonModel(), spouseMemberRadioModel = new GroupedRadioButtonModel(), binaryRadioModel = new GroupedRadioButtonModel();
    private GroupedRadioButtonModel preferredRadioModel = new GroupedRadioButtonModel();

    private int noOfLines = 0;

    boolean isKRNationality = false;
    boolean isKRTermsAndAgreements = false;
    boolean isAllowBA = false;
    boolean isAllowVIP = false;
    boolean isBA = true;
    boolean isAllowNRICImageUpload = false;
    String preferredContactMode = "";
    boolean isShowSmsDisclaimer = true;
    /**
     * Starts true but is overwritten from the no-email checkbox on every model refresh.
     */
    private boolean isDoNotHaveEmail = true;
    private String binaryPositioning = "";
    private String countryDialCode = "";
    private boolean isEmailOtpVerified = false;

    private String strPhraseSelectedResidence = ResourceManager.getPhrase("51539667", "You have selected [$country] as your country");
    private String strPhraseChange = ResourceManager.getPhrase("45497152", "Change");
    private String strPhraseNationality = ResourceManager.getPhrase("586812", "Nationality");
    private String strPhraseNoResidenceCountry = ResourceManager.getPhrase("88537673", "For regions not listed in the options, please contact us at membership@mail.example");
    private String strPhraseNoResidenceCountryHKMO = ResourceManager.getPhrase("94304070", "For regions not listed in the options, please contact us at inquiry@mail-hk.example");
    private String strPhraseNricType = ResourceManager.getPhrase("11618300", "ID Type");
    private String strPhraseNricNumber = ResourceManager.getPhrase("11655514", "ID No.");
    private String strPhraseNricImage = ResourceManager.getPhrase("68806077", "ID Photo");
    private String strPhraseBrowseFrontNricImage = ResourceManager.getPhrase("50861410", "Browse ID Photo (Front)");
    private String strPhraseBrowseBackNricImage = ResourceManager.getPhrase("50861565", "Browse ID Photo (Back)");
    private String strPhraseIDDocument = ResourceManager.getPhrase("67794138", "Identity Supporting Document");
    private String strPhraseBrowseIDDocument = ResourceManager.getPhrase("68452995", "Browse Supporting Document");
    private String strPhraseNricIssueDate = ResourceManager.getPhrase("67623857", "Date of Issue");
    private String strPhraseNricIssuePlace = ResourceManager.getPhrase("67623948", "Place of Issue");
    private String strPhrasePleaseEnterFullName = ResourceManager.getPhrase("58783906", "Enter your full name as written in your ID.");
    private String strPhrasePleaseEnterFullNameChinese = ResourceManager.getPhrase("98422597", "Enter your full name in Chinese");
    private String strPhraseDOB = ResourceManager.getPhrase("586806", "Date of Birth");
    private String strPhraseDD = ResourceManager.getPhrase("51554475", "DD");
    private String strPhraseMM = ResourceManager.getPhrase("51554516", "MM");
    private String strPhraseYYYY = ResourceManager.getPhrase("51554547", "YYYY");
    private String strPhraseGender = ResourceManager.getPhrase("1236", "Gender");
    private String strPhraseMale = ResourceManager.getPhrase("1237", "Male");
    private String strPhraseFemale = ResourceManager.getPhrase("1238", "Female");
    private String strPhraseAddress = ResourceManager.getPhrase("595109", "Address");
    private String strPhraseAddressHKMO = ResourceManager.getPhrase("98050645", "Address (Please fill in Chinese)");
    private String strPhraseCity = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseState = ResourceManager.getPhrase("593392", "State");
    private String strPhraseWard = ResourceManager.getPhrase("65641662", "Ward");
    private String strPhraseDistrict = ResourceManager.getPhrase("593394", "District");
    private String strPhraseProvince = ResourceManager.getPhrase("65641746", "Province");
    private String strPhrasePostalCode = ResourceManager.getPhrase("593400", "Postal Code");
    private String strPhraseSpouseMembershipInfo = ResourceManager.getPhrase("94088805", "Spouse Membership Information");
    private String strPhraseYes = ResourceManager.getPhrase("2830288", "Yes");

    private DefaultCheckboxOption noEmailCheckbox = new DefaultCheckboxOption();
    /**
     * Set in buildUI from the platform margin. createDefaultCheckBox depends on this and on
     * inputWidth and inputHeight.
     */
    private float LRMargin = 0.0F;
    private float inputWidth = 0.0F;
    private float inputHeight = 0.0F;
    private float finalIdentificationIssueUIViewHeight = 0.0F;

    @Override
    public void buildUI() {
        setBackgroundColor(Gloobal.color_white());

        UIFont titleFont = new UIFont(Gloobal.title_font_bold_name(), Gloobal.large_appview_header_font_size()),
                fieldNameFontForcedLarge = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_field_name_font_size()),
                fieldNameFontForcedSmall = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_field_name_font_size() * .9f),
                remarkFont = new UIFont(Gloobal.font_regular_name(), Gloobal.medium_remark_label_font_size() * .9f), subtitleToButtonFont = new UIFont(Gloobal.title_font_bold_name(), Gloobal.small_default_button_font_size()),
                remarkFontForcedLarge = new UIFont(Gloobal.font_regular_name(), Gloobal.medium_remark_label_font_size());
        new UIFont(Gloobal.font_bold_name(), Gloobal.small_option_component_font_size());
        UIFont linkFont = new UIFont(Gloobal.font_regular_name(), Gloobal.medium_remark_label_font_size()), severalWordsFont = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_default_button_font_size()),
                remarkForButtonFont = new UIFont(Gloobal.font_light_name(), Gloobal.small_default_button_font_size()), radioOptionFont = new UIFont(Gloobal.font_bold_name(), Gloobal.small_default_button_font_size());
        // Sizes come from the full screen, not from a parent view.
        viewWidth = Gloobal.screenWidth();
        viewHeight = Gloobal.screenHeight();

        LRMargin = Gloobal.leftRightMargin();

        uiComponentHorizontalGap = Gloobal.registrationUIComponentHorizontalGap();

        // Base sizes are 38 tall and 72 for rank labels on phones, and 60 and 84 on tablets. Every
        // margin and size below is derived from these.
        inputHeight = 38;
        rankSelectionLabelWidth = 72;
        changeButtonWidth = viewWidth * .17f;
        if (Gloobal.isTablet()) {
            inputHeight = 60;
            rankSelectionLabelWidth = 84;
            changeButtonWidth = viewWidth * .13f;
        }

        // For example, a 360 screen with 16 margins gives a 328 input width.
        inputWidth = viewWidth - (LRMargin * 2);
        // Three date dropdowns share one row with two gaps between them. For example, (360 - 32 -
        // 16) / 3 = 104 each.
        dobInputWidth = (viewWidth - LRMargin * 2 - uiComponentHorizontalGap * 2) / 3f;
        browseButtonWidth = inputWidth / 4f;

        // Change button height and tick size are a fixed 1:3.5 ratio of the button width. For
        // example, 360 * 0.17 = 61.2 wide, so about 17.5 tall.
        changeButtonHeight = changeButtonWidth / 3.5f;
        tickImageWH = changeButtonWidth / 3.5f;
        checkboxHeight = inputHeight * .75f;

        // questionMargin is 72 / 5 = 14.4 on phones (84 / 5 = 16.8 on tablets). styleMargin is
        // half of that.
        questionMargin = rankSelectionLabelWidth / 5f;
        styleMargin = questionMargin / 2f;
        // Two ID photo boxes fit side by side with one style gap between them. For example, (360 -
        // 32 - 7.2) / 2 = 160.4.
        nricImageViewWidth = (Gloobal.screenWidth() - LRMargin * 2 - styleMargin) / 2;

        baLabel.setText("BA");
        baLabel.setTextColor(Gloobal.color_navy_blue());
        baLabel.setFont(titleFont);
        baLabel.constrainWidth(rankSelectionLabelWidth);

        vipLabel.setText("VIP");
        vipLabel.setTextColor(Gloobal.color_light_grey());
        vipLabel.setFont(titleFont);
        vipLabel.constrainWidth(rankSelectionLabelWidth);

        // The rank row is sized from the label of the selected rank. rankSelectionViewHeight is
        // 1.5 times this height.
        float rankSelectionHeight = baLabel.getFrameHeight();
        if (!isBA) {
            rankSelectionHeight = vipLabel.getFrameHeight();
        }

        rankInfoButton.setBackgroundResource(R.drawable.ruby_info);
        rankInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(rankInfoButton));

        // Replaces the "[$country]" placeholder with the country's localized name. The country's
        // plain name is passed as the default.
        String s = StringTools.replaceString(strPhraseSelectedResidence, "[$country]", ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName()));
        selectedResidenceLabel.setFont(remarkFont);
        selectedResidenceLabel.setText(s);
        selectedResidenceLabel.setTextColor(-16777216);
        float changeCountryLabelHeight = selectedResidenceLabel.constrainWidth(viewWidth - LRMargin * 2 - changeButtonWidth - styleMargin);

        s = strPhraseChange;
        changeButton.setText(s);
        changeButton.setFont(subtitleToButtonFont);
        changeButton.setTextColor(Gloobal.color_navy_blue());
        changeButton.setOnTapResponder(v -> changeButtonTouchUpInside());

        s = strPhraseNationality;
        nationalityLabel.setFont(fieldNameFontForcedLarge);
        nationalityLabel.setText(s);
        nationalityLabel.setTextColor(-16777216);
        float nationalityLabelHeight = nationalityLabel.constrainWidth(inputWidth);

        noResidenceCountryLabel.setFont(remarkFontForcedLarge);
        noResidenceCountryLabel.setTextColor(-16777216);
        float noResidenceCountryLabelHeight = 0;

        // For country ids 438 and 9866801 the alternate phrase is set, but the label is hidden
        // with zero height. Its height term in particularsViewHeight is therefore 0, so no blank
        // gap is reserved.
        if (residentialCountryDTO.getCountryId().equals("438") || residentialCountryDTO.getCountryId().equals("9866801")) {
            s = strPhraseNoResidenceCountryHKMO;
            noResidenceCountryLabel.setText(s);
            noResidenceCountryLabel.setHeight(0);
            noResidenceCountryLabel.setVisibility(View.GONE);
            noResidenceCountryLabelHeight = 0;
        } else {
            s = strPhraseNoResidenceCountry;
            noResidenceCountryLabel.setText(s);
            noResidenceCountryLabel.setVisibility(View.VISIBLE);
            noResidenceCountryLabelHeight = noResidenceCountryLabel.constrainWidth(inputWidth);
        }

        s = "-";
        // The nationality title shows the residence country name only for country id 440, Korean
        // nationality, Vietnam or test data. Otherwise it is "-". On Vietnam the dropdown can be
        // changed only when the rank is not BA.
        if (residentialCountryDTO.getCountryId().equals("440") || isKRNationality || Gloobal.isVietnam || isAutoGenerateTestData) {
            s = ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName());
            if (Gloobal.isVietnam) {
                nationalityDropDown.setEnabled(!isBA);
            }
        }
        nationalityDropDown.setTitle(s);
        nationalityDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nationalityDropDown.setOnTapResponder(v -> nationalityDropDownTouchUpInside());
        nationalityDropDown.initialize();

        s = strPhraseNricType;
        nricTypeLabel.setFont(fieldNameFontForcedLarge);
        nricTypeLabel.setText(s);
        nricTypeLabel.setTextColor(-16777216);
        float nricTypeLabelHeight = nricTypeLabel.constrainWidth(inputWidth);
        // The height used for layout is taken before sizeToFit, which shrinks the label to its
        // text for placing the info button beside it.
        nricTypeLabel.sizeToFit();

        nricTypeInfoButton.setBackgroundResource(R.drawable.ruby_info);
        nricTypeInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(nricTypeInfoButton));

        s = "-";
        // The ID type title becomes "<localized type name> (<ISO country code>)". Otherwise it
        // stays "-".
        if (Gloobal.isVietnam || isAutoGenerateTestData) {
            s = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(), memberNricTypeDTO.getName());
            // Throws NullPointerException and aborts the build if the ID type's country id has no
            // entry in the country table. This check only runs in the Vietnam or test-data branch.
            CountryDTO nricCountryDTO = Objects.requireNonNull(Gloobal.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId()));
            s = s + " (" + nricCountryDTO.getIsoCountryCode() + ")";
        }

        nricTypeDropDown.setTitle(s);
        nricTypeDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nricTypeDropDown.setOnTapResponder(v -> nricTypeDropDownTouchUpInside());
        nricTypeDropDown.initialize();

        s = strPhraseNricNumber;
        nricNumberLabel.setFont(fieldNameFontForcedLarge);
        nricNumberLabel.setText(s);
        nricNumberLabel.setTextColor(-16777216);
        float nricNumberLabelHeight = nricNumberLabel.constrainWidth(inputWidth);

        nricNumberTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nricNumberTextField.setAllCapitalCharacters(true);
        nricNumberTextField.initialize();

        s = strPhraseNricImage;
        nricImageUploadLabel.setFont(fieldNameFontForcedLarge);
        nricImageUploadLabel.setText(s);
        nricImageUploadLabel.setTextColor(-16777216);
        float nricImageUploadLabelHeight = nricImageUploadLabel.constrainWidth(inputWidth);

        // Photo boxes are 3.5 input heights tall: 133 on phones, 210 on tablets.
        frontNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Gloobal.color_black(), Gloobal.flashcard_background_colour(), 1f);
        frontNricPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, inputHeight * 3.5f));
        frontNricPhotoSelector.setTitle(strPhraseBrowseFrontNricImage);
        frontNricPhotoSelector.initialize();

        backNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Gloobal.color_black(), Gloobal.flashcard_background_colour(), 1f);
        backNricPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, inputHeight * 3.5f));
        backNricPhotoSelector.setTitle(strPhraseBrowseBackNricImage);
        backNricPhotoSelector.initialize();

        s = strPhraseIDDocument;
        idDocumentLabel.setFont(fieldNameFontForcedLarge);
        idDocumentLabel.setText(s);
        idDocumentLabel.setTextColor(-16777216);
        float idDocumentFieldNameHeight = idDocumentLabel.constrainWidth(inputWidth);

        idDocumentRemarkLabel.setFont(remarkFontForcedLarge);
        idDocumentRemarkLabel.setTextColor(-16777216);

        idDocumentContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Gloobal.color_black(), Gloobal.flashcard_background_colour(), 1f);
        identitySupportDocumentPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, inputHeight * 3.5f));
        identitySupportDocumentPhotoSelector.setTitle(strPhraseBrowseIDDocument);
        identitySupportDocumentPhotoSelector.initialize();

        s = strPhraseNricIssueDate;
        dateOfIssueLabel.setFont(fieldNameFontForcedLarge);
        dateOfIssueLabel.setText(s);
        dateOfIssueLabel.setTextColor(-16777216);
        float dateOfIssueLabelHeight = dateOfIssueLabel.constrainWidth(inputWidth);

        dateOfIssueDayDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueDayDropDown.setTitle(strPhraseDD);
        dateOfIssueDayDropDown.setOnTapResponder(v -> dateOfIssueDayDropDownTouchUpInside());
        dateOfIssueDayDropDown.initialize();

        dateOfIssueMonthDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueMonthDropDown.setTitle(strPhraseMM);
        dateOfIssueMonthDropDown.setOnTapResponder(v -> dateOfIssueMonthDropDownTouchUpInside());
        dateOfIssueMonthDropDown.initialize();

        dateOfIssueYearDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueYearDropDown.setTitle(strPhraseYYYY);
        dateOfIssueYearDropDown.setOnTapResponder(v -> dateOfIssueYearDropDownTouchUpInside());
        dateOfIssueYearDropDown.initialize();

        s = strPhraseNricIssuePlace;
        placeOfIssueLabel.setFont(fieldNameFontForcedLarge);
        placeOfIssueLabel.setText(s);
        placeOfIssueLabel.setTextColor(-16777216);
        float placeOfIssueLabelHeight = placeOfIssueLabel.constrainWidth(inputWidth);

        placeOfIssueTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        placeOfIssueTextField.initialize();

        nameLabel.setFont(fieldNameFontForcedLarge);
        if (residentialCountryDTO.getCountryId().equals("438") || residentialCountryDTO.getCountryId().equals("9866801"))
            nameTextField.setPlaceHolder(strPhrasePleaseEnterFullNameChinese);
        else
            nameTextField.setPlaceHolder(strPhrasePleaseEnterFullName);

        s = ResourceManager.getPhrase(residentialCountryDTO.getRegistrationNamePhraseId(), "Full Name");
        nameLabel.setText(s);
        nameLabel.setTextColor(-16777216);
        float nameLabelHeight = nameLabel.constrainWidth(inputWidth);

        nameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nameTextField.setAllCapitalCharacters(true);
        nameTextField.setTextSize(14f);
        nameTextField.initialize();

        alternateNameLabel.setFont(fieldNameFontForcedLarge);

        s = ResourceManager.getPhrase(residentialCountryDTO.getRegistrationAlternateNamePhraseId(), "Alternate Name");
        alternateNameLabel.setText(s);
        float alternateNameHeight = alternateNameLabel.constrainWidth(inputWidth);

        alternateNameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        alternateNameTextField.setAllCapitalCharacters(true);
        alternateNameTextField.initialize();

        nickNameLabel.setFont(fieldNameFontForcedLarge);

        s = ResourceManager.getPhrase(residentialCountryDTO.getRegistrationNickNamePhraseId(), "Nick Name");
        nickNameLabel.setText(s);
        float nickNameLabelHeight = nickNameLabel.constrainWidth(inputWidth);

        nickNameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nickNameTextField.setAllCapitalCharacters(true);
        nickNameTextField.initialize();

        s = strPhraseDOB;
        dobLabel.setFont(fieldNameFontForcedLarge);
        dobLabel.setText(s);
        dobLabel.setTextColor(-16777216);
        float dobLabelHeight = dobLabel.constrainWidth(inputWidth);

        dobDayDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dobDayDropDown.setTitle(strPhraseDD);
        dobDayDropDown.setOnTapResponder(v -> dobDayDropDownTouchUpInside());
        dobDayDropDown.initialize();

        dobMonthDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dobMonthDropDown.setTitle(strPhraseMM);
        dobMonthDropDown.setOnTapResponder(v -> dobMonthDropDownTouchUpInside());
        dobMonthDropDown.initialize();

        dobYearDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dobYearDropDown.setTitle(strPhraseYYYY);
        dobYearDropDown.setOnTapResponder(v -> dobYearDropDownTouchUpInside());
        dobYearDropDown.initialize();

        s = strPhraseGender;
        genderLabel.setFont(fieldNameFontForcedLarge);
        genderLabel.setText(s);
        genderLabel.setTextColor(-16777216);
        float genderLabelHeight = genderLabel.constrainWidth(inputWidth);

        // Only language 429 switches the radio options to the smaller bold button font. All other
        // languages keep each option's own default.
        if (Gloobal.userLanguageId().equals("429")) {
            maleRadioOption.optionTextFont = radioOptionFont;
            femaleRadioOption.optionTextFont = radioOptionFont;
            emailRadioOption.optionTextFont = radioOptionFont;
            smsRadioOption.optionTextFont = radioOptionFont;
            saBinaryRadioOption.optionTextFont = radioOptionFont;
            leftBinaryRadioOption.optionTextFont = radioOptionFont;
            rightBinaryRadioOption.optionTextFont = radioOptionFont;
        }

        maleRadioOption.setFrame(new CGRect(0, 0, inputWidth / 3f, inputHeight));
        maleRadioOption.optionText = strPhraseMale;
        maleRadioOption.initialize();
        maleRadioOption.compact();

        femaleRadioOption.setFrame(new CGRect(0, 0, inputWidth / 3f, inputHeight));
        femaleRadioOption.optionText = strPhraseFemale;
        femaleRadioOption.initialize();
        femaleRadioOption.compact();

        preferredContactModeLabel.setText(strPhrasePreferredContactMode);
        preferredContactModeLabel.setFont(fieldNameFontForcedLarge);
        preferredContactModeLabel.setTextColor(-16777216);
        float preferredContactModeLabelHeight = preferredContactModeLabel.constrainWidth(inputWidth);

        s = strPhrasePreferredContactModeDesc;
        preferredContactModeDescLabel.setText(s);
        preferredContactModeDescLabel.setFont(remarkFontForcedLarge);
        preferredContactModeDescLabel.setTextColor(-16777216);
        float preferredContactModeDescLabelHeight = preferredContactModeDescLabel.constrainWidth(inputWidth);
        // The description height is kept only for country id 4250569. For every other country the
        // label is still added, but it adds nothing to preferredContactModeHeight.
        if (!residentialCountryDTO.getCountryId().equals("4250569"))
            preferredContactModeDescLabelHeight = 0;

        // The SMS option width depends on the user language. The default is inputWidth / 3.2, for
        // example 328 / 3.2 = 102.5. Language 431 uses / 1.5 (≈ 218.7) and 430 uses / 4 (= 82).
        float radioWidth = inputWidth / 3.2f;

        if (Gloobal.userLanguageId().equals("431"))
            radioWidth = inputWidth / 1.5f;
        else if (Gloobal.userLanguageId().equals("430"))
            radioWidth = inputWidth / 4f;

        smsRadioOption.setFrame(new CGRect(0, 0, radioWidth, inputHeight));
        smsRadioOption.optionText = strPhraseSMS;
        smsRadioOption.setTapAction(v -> {
            // The mode is stored before refreshView runs, so the refresh sees the newly chosen
            // contact mode. The same applies to the binary position taps below.
            preferredContactMode = "S";
            refreshView(v, false);
        });
        smsRadioOption.initialize();
        smsRadioOption.compact();

        emailRadioOption.setFrame(new CGRect(0, 0, inputWidth / 3f, inputHeight));
        emailRadioOption.optionText = strPhraseEmail;
        emailRadioOption.setTapAction(v -> {
            preferredContactMode = "E";
            refreshView(v, false);
        });
        emailRadioOption.initialize();
        emailRadioOption.compact();

        mobileLabel.setText(strPhraseMobileNumber);
        mobileLabel.setFont(fieldNameFontForcedLarge);
        mobileLabel.setTextColor(-16777216);
        float mobileLabelHeight = mobileLabel.constrainWidth(inputWidth);

        smsDisclaimerLabel.setText(strPhraseSMSDisclaimer);
        smsDisclaimerLabel.setFont(remarkFontForcedLarge);
        smsDisclaimerLabel.setTextColor(-16777216);
        mobileDescLabelHeight = smsDisclaimerLabel.constrainWidth(inputWidth);
        // When the SMS disclaimer is hidden, its height is left out of contactViewHeight.
        if (!isShowSmsDisclaimer) {
            mobileDescLabelHeight = 0;
        }

        dialCodeDropDown.setFrame(new CGRect(0, 0, inputWidth / 3.5f, inputHeight));
        // The dial code is always shown with a leading "+". An empty code shows "+" alone.
        dialCodeDropDown.setTitle("+" + countryDialCode);
        dialCodeDropDown.setOnTapResponder(v -> dialCodeDropDownTouchUpInside());
        dialCodeDropDown.initialize();

        // The mobile field fills the row left after the dial code (one 3.5th of the width), a
        // style gap and the tick image. For example, 328 - 93.7 - 7.2 - 17.5 ≈ 209.6.
        mobileTextField.setFrame(new CGRect(0, 0, inputWidth - inputWidth / 3.5f - styleMargin - tickImageWH, inputHeight));
        mobileTextField.isPhoneNumberEntry = true;
        mobileTextField.setEditingEndedAction(field -> refreshView(field, false));
        mobileTextField.initialize();

        getMobileOtpButton.setTitle(strPhraseGetOTP);
        getMobileOtpButton.setBackgroundColor(Gloobal.color_white());
        getMobileOtpButton.setOnTapResponder(v -> getMobileOtpTouchUpInside());

        emailLabel.setText(strPhraseEmail);
        emailLabel.setFont(fieldNameFontForcedLarge);
        emailLabel.setTextColor(-16777216);
        float emailLabelHeight = emailLabel.constrainWidth(inputWidth);

        emailTextField.setFrame(new CGRect(0, 0, inputWidth - tickImageWH, inputHeight));
        emailTextField.setEditingEndedAction(field -> refreshView(field, false));
        emailTextField.initialize();

        noEmailCheckbox.setFrame(new CGRect(0, 0, inputWidth, checkboxHeight));
        noEmailCheckbox.optionText = strPhraseNoEmail;
        noEmailCheckbox.textMultiLine = true;
        // The checkbox state is read after the tap toggles it. Ticking it disables and clears the
        // email field and drops any earlier OTP verification. An empty address never stays marked
        // as verified.
        noEmailCheckbox.setTapAction(v -> {
            isDoNotHaveEmail = noEmailCheckbox.isSelected();
            emailTextField.setEnabled(!isDoNotHaveEmail);
            if (isDoNotHaveEmail) {
                emailTextField.setText("");
                isEmailOtpVerified = false;
            }
        });
        noEmailCheckbox.initialize();

        getEmailOtpButton.setTitle(strPhraseGetOTP);
        getEmailOtpButton.setBackgroundColor(Gloobal.color_white());
        getEmailOtpButton.setOnTapResponder(v -> getEmailOtpTouchUpInside());

        addressLabel.setFont(fieldNameFontForcedLarge);
        if (residentialCountryDTO.getCountryId().equals("438") || residentialCountryDTO.getCountryId().equals("9866801"))
            addressLabel.setText(strPhraseAddressHKMO);
        else
            addressLabel.setText(strPhraseAddress);

        addressLabel.setTextColor(-16777216);
        float addressLabelHeight = addressLabel.constrainWidth(inputWidth);
        addressSearchButton.setBackgroundResource(R.drawable.ruby_search_icon);
        addressSearchButton.setOnTapResponder(v -> addressSearchTouchUpInside());

        // The address box holds as many street lines as the country allows, plus one spare line
        // and 20 of padding. For example, with font 14: gap ≈ 4.67, and 3 lines give (14 + 4.67) *
        // 4 + 20 ≈ 94.7.
        noOfLines = residentialCountryDTO.getAddressStreetFieldDisplayCount();
        float textFontSize = Gloobal.defaultTextFieldFontSize(), lineGap = textFontSize / 3f;
        float addressTextViewHeight = (float) (textFontSize + lineGap) * (noOfLines + 1) + 20;
        addressTextView.setFrame(new CGRect(0, 0, inputWidth, addressTextViewHeight));
        addressTextView.backgroundColour = Gloobal.flashcard_background_colour();
        addressTextView.setAllCapitalCharacters(true);
        addressTextView.autocapitalizationType = AutocapitalizationType.allCharacters;
        // Matches the line count used for the frame height, so typed lines never exceed the space
        // reserved for them.
        addressTextView.maxNumberOfLines = noOfLines;
        addressTextView.maxNumberOfCharactersPerLine = 125;
        addressTextView.initialize();

        addressCityListLabel.setFont(fieldNameFontForcedLarge);
        addressCityListLabel.setText(strPhraseCity);
        addressCityListLabel.setTextColor(-16777216);
        float addressCityLabelHeight = addressCityListLabel.constrainWidth(inputWidth);

        addressCityListDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressCityListDropDown.setTitle("-");
        addressCityListDropDown.setOnTapResponder(v -> addressCitySearchTouchUpInside());
        addressCityListDropDown.initialize();

        addressStateListLabel.setFont(fieldNameFontForcedLarge);
        addressStateListLabel.setText(strPhraseState);
        addressStateListLabel.setTextColor(-16777216);
        float addressStateLabelHeight = addressStateListLabel.constrainWidth(inputWidth);

        addressStateListDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressStateListDropDown.setTitle("-");
        addressStateListDropDown.setOnTapResponder(v -> addressStateSearchTouchUpInside());
        addressStateListDropDown.initialize();

        addressCityStateSearchLabel.setFont(fieldNameFontForcedLarge);
        addressCityStateSearchLabel.setText(strPhraseCity);
        addressCityStateSearchLabel.setTextColor(-16777216);
        float addressCityStateSearchLabelHeight = addressCityStateSearchLabel.constrainWidth(inputWidth);

        addressCityStateSearchDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressCityStateSearchDropDown.setTitle("-");
        addressCityStateSearchDropDown.setOnTapResponder(v -> addressCityStateSearchTouchUpInside());
        addressCityStateSearchDropDown.initialize();

        addressWardSearchButton.setBackgroundResource(R.drawable.ruby_search_icon);
        addressWardSearchButton.setOnTapResponder(v -> addressWardSearchTouchUpInside());

        addressWardLabel.setFont(fieldNameFontForcedLarge);
        addressWardLabel.setText(strPhraseWard);
        addressWardLabel.setTextColor(-16777216);
        float addressWardLabelHeight = addressWardLabel.constrainWidth(inputWidth);

        addressWardTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        // Ward, district and province are read-only. Only the search button beside them takes
        // input.
        addressWardTextField.setEnabled(false);
        addressWardTextField.initialize();

        addressDistrictLabel.setFont(fieldNameFontForcedLarge);
        addressDistrictLabel.setText(strPhraseDistrict);
        addressDistrictLabel.setTextColor(-16777216);
        float addressDistrictLabelHeight = addressDistrictLabel.constrainWidth(inputWidth);

        addressDistrictTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressDistrictTextField.setEnabled(false);
        addressDistrictTextField.initialize();

        addressProvinceLabel.setFont(fieldNameFontForcedLarge);
        addressProvinceLabel.setText(strPhraseProvince);
        addressProvinceLabel.setTextColor(-16777216);
        float addressProvinceLabelHeight = addressProvinceLabel.constrainWidth(inputWidth);

        addressProvinceTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressProvinceTextField.setEnabled(false);
        addressProvinceTextField.initialize();

        s = strPhrasePostalCode;
        postalCodeLabel.setFont(fieldNameFontForcedLarge);
        postalCodeLabel.setText(s);
        postalCodeLabel.setTextColor(-16777216);
        float postalCodeLabelHeight = postalCodeLabel.constrainWidth(inputWidth);

        postalCodeTextField.setFrame(new CGRect(0, 0, inputWidth / 2f, inputHeight));
        postalCodeTextField.initialize();

        postalCodeCountryWidth = inputWidth / 2f - styleMargin;

        postalCodeCountry.setText(ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName()));
        postalCodeCountry.setFont(fieldNameFontForcedLarge);
        postalCodeCountry.setTextColor(-16777216);
        postalCodeCountry.constrainWidth(inputWidth / 2f - styleMargin);

        s = strPhraseSpouseMembershipInfo;
        spouseMembershipInfoLabel.setText(s);
        spouseMembershipInfoLabel.setFont(fieldNameFontForcedLarge);
        spouseMembershipInfoLabel.setTextColor(-16777216);
        // Leaves room for the info button on the same row.
        float spouseMembershipInfoLabelHeight = spouseMembershipInfoLabel.constrainWidth(inputWidth - Gloobal.infoButtonWH());
        spouseMembershipInfoLabel.sizeToFit();

        spouseMembershipInfoButton.setBackgroundResource(R.drawable.ruby_info);
        spouseMembershipInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(spouseMembershipInfoButton));

        s = strPhraseSpouseMembershipStatus;
        spouseMembershipStatusLabel.setText(s);
        spouseMembershipStatusLabel.setFont(fieldNameFontForcedSmall);
        s = strPhraseSpouseMembershipStatusRemark;
        spouseMembershipStatusRemarkLabel.setText(s);
        spouseMembershipStatusRemarkLabel.setFont(remarkFontForcedLarge);
        spouseMembershipStatusRemarkLabel.setTextColor(-16777216);
        float spouseMembershipStatusLabelHeight1 = spouseMembershipStatusLabel.constrainWidth(inputWidth);
        float spouseMembershipStatusLabelHeight2 = spouseMembershipStatusRemarkLabel.constrainWidth(inputWidth);
        float spouseMembershipStatusLabelHeight = spouseMembershipStatusLabelHeight1 + spouseMembershipStatusLabelHeight2;

        // Language ids 431, 59165273, 3329418 and 432 use a narrower yes/no option: 328 / 4.5 ≈
        // 72.9 instead of 328 / 4.2 ≈ 78.1. The binary options below follow the same rule.
        float radioWidth2 = (float) (inputWidth / 4.2);
        if (Gloobal.userLanguageId().equals("431") || Gloobal.userLanguageId().equals("59165273") || Gloobal.userLanguageId().equals("3329418") || Gloobal.userLanguageId().equals("432")){
            radioWidth2 = (float) (inputWidth / 4.5);
        }

        yesSpouseMemberRadioOption.setFrame(new CGRect(0, 0, radioWidth2, inputHeight));
        yesSpouseMemberRadioOption.optionText = strPhraseYes;
        yesSpouseMemberRadioOption.setTapAction(v -> refreshView(yesSpouseMemberRadioOption, false));
        yesSpouseMemberRadioOption.initialize();

        // Tapping either spouse option only triggers a refresh. No spouse state is stored here.
        noSpouseMemberRadioOption.setFrame(new CGRect(0, 0, radioWidth2, inputHeight));
        noSpouseMemberRadioOption.optionText = strPhraseNo;
        noSpouseMemberRadioOption.setTapAction(v -> refreshView(noSpouseMemberRadioOption, false));
        noSpouseMemberRadioOption.initialize();

        spouseMemberCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        spouseMemberCodeTextField.setAllCapitalCharacters(true);
        spouseMemberCodeTextField.setPlaceHolder(strPhraseSpouseMemberCode);
        // The spouse, sponsor and binary code fields share one lookup handler. The handler is
        // given the field that finished editing.
        spouseMemberCodeTextField.setEditingEndedAction(field -> retrieveSponsorInformation(field));
        spouseMemberCodeTextField.initialize();

        // Placed directly under the spouse code field by reading that field's maxY, so the code
        // field's frame must be set first. spouseNameViewHeight reserves both rows plus one style
        // gap.
        spouseMemberNameTextField.setFrame(new CGRect(0, spouseMemberCodeTextField.getFrameMaxY(), inputWidth, inputHeight));
        spouseMemberNameTextField.setPlaceHolder(strPhraseSpouseName);
        spouseMemberNameTextField.setEnabled(false);
        spouseMemberNameTextField.initialize();

        s = strPhraseSponsorInfo;
        sponsorInfoLabel.setText(s);
        sponsorInfoLabel.setFont(fieldNameFontForcedLarge);
        sponsorInfoLabel.setTextColor(-16777216);
        float sponsorInfoLabelHeight = sponsorInfoLabel.constrainWidth(inputWidth);

        sponsorCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        sponsorCodeTextField.setAllCapitalCharacters(true);
        sponsorCodeTextField.setPlaceHolder(strPhraseSponsorCode);
        sponsorCodeTextField.setEditingEndedAction(field -> retrieveSponsorInformation(field));
        sponsorCodeTextField.initialize();

        sponsorNameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        sponsorNameTextField.setPlaceHolder(strPhraseSponsorName);
        sponsorNameTextField.setEnabled(false);
        sponsorNameTextField.initialize();

        s = strPhraseBinaryInfo;
        binaryInfoLabel.setText(s);
        binaryInfoLabel.setFont(fieldNameFontForcedLarge);
        binaryInfoLabel.setTextColor(-16777216);
        float binaryInfoLabelHeight = binaryInfoLabel.constrainWidth(inputWidth - Gloobal.infoButtonWH());
        binaryInfoLabel.sizeToFit();

        binaryInfoButton.setBackgroundResource(R.drawable.ruby_info);
        binaryInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(binaryInfoButton));

        s = strPhraseBinaryPlacementDescription;
        binaryDescriptionLabel.setText(s);
        binaryDescriptionLabel.setFont(remarkFontForcedLarge);
        float binaryDescriptionLabelHeight = binaryDescriptionLabel.constrainWidth(inputWidth);

        binaryCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        binaryCodeTextField.setAllCapitalCharacters(true);
        binaryCodeTextField.setPlaceHolder(strPhraseBinaryUplineCode);
        binaryCodeTextField.setEditingEndedAction(field -> retrieveSponsorInformation(field));
        binaryCodeTextField.initialize();

        binaryNameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        binaryNameTextField.setPlaceHolder(strPhraseBinaryUplineName);
        binaryNameTextField.setEnabled(false);
        binaryNameTextField.initialize();

        s = strPhraseBinaryPosition;
        binaryPositionLabel.setText(s);
        binaryPositionLabel.setFont(fieldNameFontForcedLarge);
        float binaryPositionLabelHeight = binaryPositionLabel.constrainWidth(inputWidth);

        float radioWidth3 = (float) (inputWidth / 4.2);
        if (Gloobal.userLanguageId().equals("431") || Gloobal.userLanguageId().equals("59165273") || Gloobal.userLanguageId().equals("3329418") || Gloobal.userLanguageId().equals("432")){
            radioWidth3 = (float) (inputWidth / 4.5);
        }

        leftBinaryRadioOption.setFrame(new CGRect(0, 0, radioWidth3, inputHeight));
        leftBinaryRadioOption.optionText = strPhraseLeft;
        leftBinaryRadioOption.setTapAction(v -> {
            // binaryPositioning is one of "L", "R" or "SA", depending on which radio option was
            // tapped last.
            binaryPositioning = "L";
            refreshView(leftBinaryRadioOption, false);
        });
        leftBinaryRadioOption.initialize();

        rightBinaryRadioOption.setFrame(new CGRect(0, 0, radioWidth3, inputHeight));
        rightBinaryRadioOption.optionText = strPhraseRight;
        rightBinaryRadioOption.setTapAction(v -> {
            binaryPositioning = "R";
            refreshView(rightBinaryRadioOption, false);
        });
        rightBinaryRadioOption.initialize();

        // The SA option takes whatever is left of the row after the left and right options and two
        // style gaps. The left and right frames must be set first. For example, 328 - 78.1 - 78.1
        // - 2 * 7.2 ≈ 157.4.
        saBinaryRadioOption.setFrame(new CGRect(0, 0, inputWidth - leftBinaryRadioOption.getFrameWidth() - rightBinaryRadioOption.getFrameWidth() - styleMargin * 2, inputHeight));
        saBinaryRadioOption.optionText = strPhraseSA;
        saBinaryRadioOption.setTapAction(v -> {
            binaryPositioning = "SA";
            refreshView(saBinaryRadioOption, false);
        });
        saBinaryRadioOption.compact();
        saBinaryRadioOption.initialize();

        passwordLabel.setText(strPhrasePassword);
        passwordLabel.setFont(fieldNameFontForcedLarge);
        passwordLabel.setTextColor(-16777216);
        float passwordLabelHeight = passwordLabel.constrainWidth(inputWidth);

        passwordDescLabel.setText(strPhrasePasswordFlavour);
        passwordDescLabel.setFont(remarkFontForcedLarge);
        passwordDescLabel.setTextColor(-16777216);
        float passwordDescLabelHeight = passwordDescLabel.constrainWidth(inputWidth);

        passwordTextField.setFrame(new CGRect(0, 0, inputWidth - styleMargin - tickImageWH, inputHeight));
        passwordTextField.setPlaceHolder(strPhrasePassword);
        passwordTextField.isSecureTextEntry = true;
        // Password and confirmation share one change handler, which is passed the field being
        // edited.
        passwordTextField.setEditingAction(new TextFieldAction() {
            @Override
            public void completed(DefaultTextField textField) {
                textFieldPasswordDidChanged(textField);
            }
        });
        passwordTextField.initialize();

        confirmPasswordTextField.setFrame(new CGRect(0, 0, inputWidth - styleMargin - tickImageWH, inputHeight));
        confirmPasswordTextField.setPlaceHolder(strPhraseConfirmPassword);
        confirmPasswordTextField.isSecureTextEntry = true;
        confirmPasswordTextField.setEditingAction(new TextFieldAction() {
            @Override
            public void completed(DefaultTextField textField) {
                textFieldPasswordDidChanged(textField);
            }
        });
        confirmPasswordTextField.initialize();

        preferredLanguageLabel.setText(strPhrasePreferredLanguage);
        preferredLanguageLabel.setFont(fieldNameFontForcedLarge);
        preferredLanguageLabel.setTextColor(-16777216);
        float preferredLanguageLabelHeight = preferredLanguageLabel.constrainWidth(inputWidth);
        preferredLanguageLabel.sizeToFit();

        preferredLanguageInfoButton.setBackgroundResource(R.drawable.ruby_info);
        preferredLanguageInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(preferredLanguageInfoButton));

        // The language dropdown starts on the user's current language. If that id has no entry, it
        // shows "-" and is disabled.
        preferredLanguageDTO = Gloobal.languageDtoByLanguageId.get(Gloobal.userLanguageId());
        if (preferredLanguageDTO != null) {
            preferredLanguageDropDown.setTitle(preferredLanguageDTO.getName());
            preferredLanguageDropDown.setEnabled(true);
        } else {
            preferredLanguageDropDown.setTitle("-");
            preferredLanguageDropDown.setEnabled(false);
        }
        preferredLanguageDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        preferredLanguageDropDown.setOnTapResponder(v -> languageDropdownButtonTouchedUpInside());
        preferredLanguageDropDown.initialize();

        allowMarketingCheckbox.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        allowMarketingCheckbox.optionText = strPhraseAcceptMarketing;
        allowMarketingCheckbox.textMultiLine = true;
        allowMarketingCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
        allowMarketingCheckbox.initialize();
        if (allowMarketingCheckbox.optionTextLabelFrame().height > allowMarketingCheckbox.getFrameHeight()) {
            allowMarketingCheckbox.setFrameHeight(allowMarketingCheckbox.optionTextLabelFrame().height);
        }

        termsAndConditionsCheckbox.setFrame(new CGRect(0, 0, inputWidth, checkboxHeight));
        termsAndConditionsCheckbox.optionText = strPhraseAcceptAgreement;
        termsAndConditionsCheckbox.textMultiLine = false;
        termsAndConditionsCheckbox.buttonVerticalAlignment = VerticalAlignment.MIDDLE;
        termsAndConditionsCheckbox.initialize();

        // The link buttons below are indented to the terms checkbox's label. Each width is
        // viewWidth minus the label's minX minus both margins.
        tAndCLabelFrame = termsAndConditionsCheckbox.optionTextLabelFrame();

        s = strPhraseRulesAndRegulations;
        membershipRegulationButton.setText(s);
        membershipRegulationButton.setTextColor(Gloobal.color_info_message());
        membershipRegulationButton.setFont(linkFont);
        membershipRegulationButton.setTextAlignment(5);
        membershipRegulationButton.setOnTapResponder(v -> showTermsOfRegistration(membershipRegulationButton));
        membershipRegulationButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        s = strPhraseTermsOfUse;
        conditionsOfUseButton.setText(s);
        conditionsOfUseButton.setTextColor(Gloobal.color_info_message());
        conditionsOfUseButton.setFont(linkFont);
        conditionsOfUseButton.setTextAlignment(5);
        conditionsOfUseButton.setGravity(Gravity.TOP);
        conditionsOfUseButton.setOnTapResponder(v -> showTermsOfRegistration(conditionsOfUseButton));
        conditionsOfUseButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        s = strPhrasePDPA;
        pdpaButton.setText(s);
        pdpaButton.setTextColor(Gloobal.color_info_message());
        pdpaButton.setFont(linkFont);
        pdpaButton.setTextAlignment(5);
        pdpaButton.setOnTapResponder(v -> showTermsOfRegistration(pdpaButton));
        pdpaButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        if (isKRTermsAndAgreements) {
            acceptAllCheckbox.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
            acceptAllCheckbox.optionText = strPhraseAcceptAll;
            acceptAllCheckbox.textMultiLine = true;
            acceptAllCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptAllCheckbox.setTapAction(v -> updateCheckboxes(v));
            acceptAllCheckbox.initialize();

            agreeWithAllTermsCheckbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
            agreeWithAllTermsCheckbox.optionText = strPhraseAgreeWithAllTerms;
            agreeWithAllTermsCheckbox.textMultiLine = true;
            agreeWithAllTermsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            agreeWithAllTermsCheckbox.setTapAction(v -> updateCheckboxes(v));
            agreeWithAllTermsCheckbox.initialize();

            acceptRulesAndRegulationsCheckbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
            acceptRulesAndRegulationsCheckbox.optionText = strPhraseAcceptRulesAndRegulations;
            acceptRulesAndRegulationsCheckbox.textMultiLine = true;
            acceptRulesAndRegulationsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptRulesAndRegulationsCheckbox.setTapAction(v -> updateCheckboxes(v));
            acceptRulesAndRegulationsCheckbox.initialize();

            acceptCollectionOfPersonalInfoCheckbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
            acceptCollectionOfPersonalInfoCheckbox.optionText = strPhraseAcceptCollectionOfPersonalInfo;
            acceptCollectionOfPersonalInfoCheckbox.textMultiLine = true;
            acceptCollectionOfPersonalInfoCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptCollectionOfPersonalInfoCheckbox.setTapAction(v -> updateCheckboxes(v));
            acceptCollectionOfPersonalInfoCheckbox.initialize();

            acceptTransferOfDataOverseasCheckbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
            acceptTransferOfDataOverseasCheckbox.optionText = strPhraseAcceptTransferOfDataOverseas;
            acceptTransferOfDataOverseasCheckbox.textMultiLine = true;
            acceptTransferOfDataOverseasCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptTransferOfDataOverseasCheckbox.setTapAction(v -> updateCheckboxes(v));
            acceptTransferOfDataOverseasCheckbox.initialize();

            acceptCompanyCommunicationsCheckbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
            acceptCompanyCommunicationsCheckbox.optionText = strPhraseAcceptCompanyCommunications;
            acceptCompanyCommunicationsCheckbox.textMultiLine = true;
            acceptCompanyCommunicationsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptCompanyCommunicationsCheckbox.setTapAction(v -> updateCheckboxes(v));
            acceptCompanyCommunicationsCheckbox.initialize();

            // A new checkbox instance is created for each of these three on every build, replacing
            // the previous fields.
            acceptTransferOfDataToThirdPartyCheckbox = createDefaultCheckBox(strPhraseAcceptTransferOfDataToThirdParty);
            acceptDataUseForMarketingCheckbox = createDefaultCheckBox(strPhraseAcceptDataUseForMarketing);
            acceptRegistrationIssuanceCheckbox = createDefaultCheckBox(strPhraseAcceptRegistrationIssuance);

            // Reassigned here, after the three link buttons above have already taken their widths
            // from the terms checkbox. Only the details buttons below use the agree-with-all-terms
            // label frame.
            tAndCLabelFrame = agreeWithAllTermsCheckbox.optionTextLabelFrame();
            // All six details buttons get this frame. Their width runs from the checkbox label's
            // left edge to the right margin. For example, with a width of 360, a label minX of 40
            // and a margin of 16, that is 360 - 40 - 32 = 288.
            CGRect frame = new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f);

            agreeWithAllTermsDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(agreeWithAllTermsDetailsButton));
            acceptRulesAndRegulationsDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(acceptRulesAndRegulationsDetailsButton));
            acceptCollectionOfPersonalInfoDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(acceptCollectionOfPersonalInfoDetailsButton));
            acceptTransferOfDataOverseasDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(acceptTransferOfDataOverseasDetailsButton));
            acceptTransferOfDataToThirdPartyDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(acceptTransferOfDataToThirdPartyDetailsButton));
            acceptDataUseForMarketingDetailsButton = createDetailsButtons(strPhraseDetails, remarkForButtonFont, frame, v -> showTermsOfRegistrationForKR(acceptDataUseForMarketingDetailsButton));
        }

        verifiedEmailTickImage.setBackgroundResource(R.drawable.tick_24);
        verifiedMobileTickImage.setBackgroundResource(R.drawable.tick_24);
        verifiedPasswordTickImage.setBackgroundResource(R.drawable.tick_24);
        verifiedConfirmPasswordTickImage.setBackgroundResource(R.drawable.tick_24);

        s = strPhraseSignature;
        signatureLabel.setText(s);
        signatureLabel.setFont(fieldNameFontForcedLarge);
        signatureLabel.setTextColor(-16777216);
        signatureLabel.constrainWidth(inputWidth);

        // The signature pad is half as tall as it is wide. For example, 328 x 164.
        signaturePadView.setFrame(new CGRect(0, 0, inputWidth, inputWidth / 2));
        signaturePadView.styleMargin = styleMargin;
        signaturePadView.signatureImageKey = signatureImageKey;
        signaturePadView.initialize();

        signatureRemarkLabel.setText(strPhraseSignatureRemark);
        signatureRemarkLabel.setFont(remarkFontForcedLarge);
        signatureRemarkLabel.constrainWidth(inputWidth);

        continueButton.setTitle(strPhraseContinue);
        continueButton.setFont(severalWordsFont);
        continueButton.setOnTapResponder(v -> continueButtonTouchUpInside());

        // The section heights below are computed from the label heights measured above. Each
        // section view's frame uses these values, so a label whose text or font changes needs its
        // height term kept here.
        rankSelectionViewHeight = rankSelectionHeight * 1.5f;
        changeCountryViewHeight = changeCountryLabelHeight * 2;
        // For example, on a phone: 28.8 + 121.6 + 7.92 + label height for the front and back photo
        // row.
        identificationNRICViewHeight = questionMargin * 2 + inputHeight * 3.2f + styleMargin * 1.1f + nricImageUploadLabelHeight;
        identificationDocumentViewHeight = questionMargin * 2 + inputHeight * 3.2f + styleMargin * 2.2f + idDocumentFieldNameHeight;
        identificationViewHeight = questionMargin * 2 + inputHeight + styleMargin + nricTypeLabelHeight + nricNumberLabelHeight;
        identificationIssueDateViewHeight = questionMargin * 2 + styleMargin + inputHeight + dateOfIssueLabelHeight;
        identificationIssuePlaceViewHeight = questionMargin * 2 + styleMargin + inputHeight + placeOfIssueLabelHeight;
        alternateNameViewHeight = questionMargin * 1 + alternateNameHeight + inputHeight;
        nickNameViewHeight = questionMargin * 1 + nickNameLabelHeight + inputHeight;
        dobViewHeight = inputHeight + questionMargin;
        // Nationality, the no-residence note, name, date of birth and gender rows. The note term
        // is 0 for the two country ids that hide it.
        particularsViewHeight = questionMargin * 2.5f + inputHeight * 2f + styleMargin * 2f + nationalityLabelHeight + noResidenceCountryLabelHeight + nameLabelHeight + dobLabelHeight + genderLabelHeight;
        addressViewHeight = questionMargin + styleMargin + addressLabelHeight;
        addressCitySearchHeight = questionMargin + inputHeight + styleMargin + addressCityLabelHeight;
        addressStateSearchHeight = questionMargin + inputHeight + styleMargin + addressStateLabelHeight;
        addressCityStateSearchHeight = questionMargin + inputHeight + styleMargin + addressCityStateSearchLabelHeight;
        addressWardSearchHeight = questionMargin * 3 + addressWardLabelHeight + addressDistrictLabelHeight + addressProvinceLabelHeight;
        addressPostalCodeHeight = questionMargin + styleMargin + postalCodeLabelHeight;
        spouseMembershipViewHeight = questionMargin * 2 + spouseMembershipInfoLabelHeight + spouseMembershipStatusLabelHeight;
        spouseNameViewHeight = inputHeight * 2 + styleMargin * 1;
        sponsorViewHeight = questionMargin + inputHeight + sponsorInfoLabelHeight;
        binaryViewHeight = inputHeight * 2 + questionMargin + styleMargin * 2 + binaryInfoLabelHeight + binaryDescriptionLabelHeight + binaryPositionLabelHeight;
        preferredContactModeHeight = styleMargin * 2 + inputHeight + preferredContactModeLabelHeight + preferredContactModeDescLabelHeight;
        emailViewHeight = questionMargin + styleMargin + checkboxHeight + emailLabelHeight;
        contactViewHeight = styleMargin * 2 + questionMargin + mobileLabelHeight + mobileDescLabelHeight;
        accountContinuationViewHeight = questionMargin * 2 + passwordLabelHeight + passwordDescLabelHeight;
        preferredLanguageViewHeight = preferredLanguageLabelHeight + questionMargin + inputHeight;
        normalAcceptConditionsUIViewHeight = questionMargin * 2 + allowMarketingCheckbox.getFrameHeight() + termsAndConditionsCheckbox.getFrameHeight() + membershipRegulationButton.getFrameHeight() + conditionsOfUseButton.getFrameHeight() + pdpaButton.getFrameHeight();
        signatureViewHeight = signatureLabel.getFrameHeight() + styleMargin * 2 + signaturePadView.getFrameHeight() + signatureRemarkLabel.getFrameHeight();

        rankSelectionUIView.setFrame(new CGRect(0, 0, viewWidth, rankSelectionViewHeight));
        if (isAllowVIP) {
            rankSelectionUIView.addSubview(vipLabel);
            vipLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        }

        if (isAllowBA)
            rankSelectionUIView.addSubview(baLabel);
        // When both ranks are allowed, VIP sits at the left margin and BA follows at half a margin
        // to its right, on the same top line.
        if (isAllowBA && isAllowVIP)
            baLabel.setFrameOrigin(new CGPoint(vipLabel.getFrameMaxX() + (LRMargin / 2), vipLabel.getFrameMinY()));
        // Runs when exactly one rank is allowed. The label matching isBA moves to the left margin
        // and the other label is collapsed to width 0.
        if ((isAllowBA && !isAllowVIP) || (!isAllowBA && isAllowVIP)) {
            if (isBA) {
                vipLabel.setWidth(0);
                baLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
            } else {
                baLabel.setWidth(0);
                vipLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
            }
        }

        rankSelectionUIView.addSubview(rankInfoButton);
        // Right-aligned at the margin and vertically centred on the BA label.
        rankInfoButton.setFrame(new CGRect(viewWidth - LRMargin - Gloobal.infoButtonWH(), baLabel.getFrameMidY() - Gloobal.infoButtonWH() / 2, Gloobal.infoButtonWH(), Gloobal.infoButtonWH()));
        rankSelectionUIView.setBackgroundColor(-1);
        // The rank that is not selected is drawn in the dimmer colour. This overrides the colours
        // set when the labels were created.
        if (isBA)
            vipLabel.setTextColor(Gloobal.color_light_black());
        else
            baLabel.setTextColor(Gloobal.color_light_black());
        addSubview(rankSelectionUIView);

        changeCountryUIView.setFrame(new CGRect(0,rankSelectionUIView.getFrameMaxY(), viewWidth, changeCountryViewHeight));
        changeCountryUIView.setBackgroundColor(Gloobal.flashcard_bestseller_heading_colour());
        changeCountryUIView.addSubview(selectedResidenceLabel);
        // The label starts half its own height down inside a bar twice its height, so it is
        // vertically centred. The change button shares its top edge.
        selectedResidenceLabel.setFrameOrigin(new CGPoint(LRMargin, changeCountryLabelHeight / 2));
        changeCountryUIView.addSubview(changeButton);
        changeButton.setFrame(new CGRect(viewWidth - LRMargin - changeButtonWidth, selectedResidenceLabel.getFrameMinY(), changeButtonWidth, changeButtonHeight));
        // On Vietnam the change-country bar is hidden and given zero height. The particulars view,
        // placed at its maxY below, then sits directly under the rank selection.
        if (Gloobal.isVietnam){
            changeCountryUIView.setVisibility(View.GONE); // to hide the panel
            changeCountryUIView.setFrameHeight(0);
        }
        addSubview(changeCountryUIView);

        // Options in the same model act as one radio group. Gender, spouse status, binary position
        // and contact mode each form their own group.
        genderRadioModel.addRadioOption(maleRadioOption);
        genderRadioModel.addRadioOption(femaleRadioOption);
        spouseMemberRadioModel.addRadioOption(yesSpouseMemberRadioOption);
        spouseMemberRadioModel.addRadioOption(noSpouseMemberRadioOption);
        binaryRadioModel.addRadioOption(leftBinaryRadioOption);
        binaryRadioModel.addRadioOption(rightBinaryRadioOption);
        binaryRadioModel.addRadioOption(saBinaryRadioOption, true);
        preferredRadioModel.addRadioOption(smsRadioOption);
        preferredRadioModel.addRadioOption(emailRadioOption);

        particularsUIView.addSubview(nationalityLabel);
        particularsUIView.addSubview(noResidenceCountryLabel);
        particularsUIView.addSubview(nationalityDropDown);

        identificationUIView.addSubview(nricTypeLabel);
        identificationUIView.addSubview(nricTypeInfoButton);
        identificationUIView.addSubview(nricTypeDropDown);
        identificationUIView.addSubview(nricNumberLabel);
        identificationUIView.addSubview(nricNumberTextField);

        frontNricPhotoContainerView.addSubview(frontNricPhotoSelector);
        identificationNRICUIView.addSubview(frontNricPhotoContainerView);
        backNricPhotoContainerView.addSubview(backNricPhotoSelector);
        identificationNRICUIView.addSubview(backNricPhotoContainerView);
        identificationNRICUIView.addSubview(nricImageUploadLabel);

        identificationImagesUIView.addSubview(identificationNRICUIView);

        idDocumentContainerView.addSubview(identitySupportDocumentPhotoSelector);
        identificationDocumentUIView.addSubview(idDocumentContainerView);
        identificationDocumentUIView.addSubview(idDocumentLabel);
        identificationDocumentUIView.addSubview(idDocumentRemarkLabel);
        identificationImagesUIView.addSubview(identificationDocumentUIView);

        identificationUIView.addSubview(identificationImagesUIView);

        identificationIssueDateUIView.addSubview(dateOfIssueLabel);
        identificationIssueDateUIView.addSubview(dateOfIssueDayDropDown);
        identificationIssueDateUIView.addSubview(dateOfIssueMonthDropDown);
        identificationIssueDateUIView.addSubview(dateOfIssueYearDropDown);

        identificationIssueUIView.addSubview(identificationIssueDateUIView);

        identificationIssuePlaceUIView.addSubview(placeOfIssueLabel);
        identificationIssuePlaceUIView.addSubview(placeOfIssueTextField);

        identificationIssueUIView.addSubview(identificationIssuePlaceUIView);

        identificationUIView.addSubview(identificationIssueUIView);

        particularsUIView.addSubview(identificationUIView);
        particularsUIView.addSubview(nameLabel);
        particularsUIView.addSubview(nameTextField);

        alternateNameUIView.addSubview(alternateNameLabel);
        alternateNameUIView.addSubview(alternateNameTextField);
        particularsUIView.addSubview(alternateNameUIView);

        nickNameUIView.addSubview(nickNameLabel);
        nickNameUIView.addSubview(nickNameTextField);
        particularsUIView.addSubview(nickNameUIView);

        particularsUIView.addSubview(dobLabel);
        // The three date dropdowns are added in day, month, year order, matching their DD, MM and
        // YYYY titles.
        dobView.addSubview(dobDayDropDown);
        dobView.addSubview(dobMonthDropDown);
        dobView.addSubview(dobYearDropDown);
        particularsUIView.addSubview(dobView);

        particularsUIView.addSubview(genderLabel);
        genderView.addSubview(maleRadioOption);
        genderView.addSubview(femaleRadioOption);
        particularsUIView.addSubview(genderView);

        allParticularsUIView.addSubview(particularsUIView);

        addressUIView.addSubview(addressLabel);
        addressUIView.addSubview(addressSearchButton);
        addressUIView.addSubview(addressTextView);

        addressCityView.addSubview(addressCityListLabel);
        addressCityView.addSubview(addressCityListDropDown);
        addressUIView.addSubview(addressCityView);

        addressStateView.addSubview(addressStateListLabel);
        addressStateView.addSubview(addressStateListDropDown);
        addressUIView.addSubview(addressStateView);

        addressCityStateView.addSubview(addressCityStateSearchLabel);
        addressCityStateView.addSubview(addressCityStateSearchDropDown);
        addressUIView.addSubview(addressCityStateView);

        addressWardSearchView.addSubview(addressWardSearchButton);
        addressWardSearchView.addSubview(addressWardLabel);
        addressWardSearchView.addSubview(addressWardTextField);
        addressWardSearchView.addSubview(addressDistrictLabel);
        addressWardSearchView.addSubview(addressDistrictTextField);
        addressWardSearchView.addSubview(addressProvinceLabel);
        addressWardSearchView.addSubview(addressProvinceTextField);
        addressUIView.addSubview(addressWardSearchView);

        addressPostalCodeView.addSubview(postalCodeLabel);
        addressPostalCodeView.addSubview(postalCodeTextField);
        addressPostalCodeView.addSubview(postalCodeCountry);
        addressUIView.addSubview(addressPostalCodeView);

        allParticularsUIView.addSubview(addressUIView);

        spouseMembershipUIView.addSubview(spouseMembershipInfoLabel);
        spouseMembershipUIView.addSubview(spouseMembershipInfoButton);
        spouseMembershipUIView.addSubview(spouseMembershipStatusLabel);
        spouseMembershipUIView.addSubview(spouseMembershipStatusRemarkLabel);
        spouseMembershipUIView.addSubview(yesSpouseMemberRadioOption);
        spouseMembershipUIView.addSubview(noSpouseMemberRadioOption);

        spouseMemberUIView.addSubview(spouseMemberCodeTextField);
        spouseMemberUIView.addSubview(spouseMemberNameTextField);
        spouseMembershipUIView.addSubview(spouseMemberUIView);
        // The spouse membership block is nested inside the sponsor view, ahead of the sponsor
        // fields.
        sponsorUIView.addSubview(spouseMembershipUIView);

        sponsorUIView.addSubview(sponsorInfoLabel);
        sponsorUIView.addSubview(sponsorCodeTextField);
        sponsorUIView.addSubview(sponsorNameTextField);

        binaryUIView.addSubview(binaryInfoLabel);
        binaryUIView.addSubview(binaryInfoButton);
        binaryUIView.addSubview(binaryDescriptionLabel);
        binaryUIView.addSubview(binaryCodeTextField);
        binaryUIView.addSubview(binaryNameTextField);
        binaryUIView.addSubview(binaryPositionLabel);
        binaryUIView.addSubview(leftBinaryRadioOption);
        binaryUIView.addSubview(rightBinaryRadioOption);
        binaryUIView.addSubview(saBinaryRadioOption);
        sponsorUIView.addSubview(binaryUIView);

        allParticularsUIView.addSubview(sponsorUIView);

        preferredContactModeUIView.addSubview(preferredContactModeLabel);
        preferredContactModeUIView.addSubview(preferredContactModeDescLabel);
        preferredContactModeUIView.addSubview(smsRadioOption);
        preferredContactModeUIView.addSubview(emailRadioOption);
        contactUIView.addSubview(preferredContactModeUIView);

        contactUIView.addSubview(mobileLabel);
        contactUIView.addSubview(smsDisclaimerLabel);
        contactUIView.addSubview(dialCodeDropDown);
        contactUIView.addSubview(mobileTextField);
        contactUIView.addSubview(getMobileOtpButton);
        contactUIView.addSubview(verifiedMobileTickImage);

        emailView.addSubview(emailLabel);
        emailView.addSubview(emailTextField);
        emailView.addSubview(getEmailOtpButton);
        emailView.addSubview(noEmailCheckbox);
        emailView.addSubview(verifiedEmailTickImage);
        contactUIView.addSubview(emailView);

        allParticularsUIView.addSubview(contactUIView);

        accountContinuationUIView.addSubview(passwordLabel);
        accountContinuationUIView.addSubview(passwordDescLabel);
        accountContinuationUIView.addSubview(passwordTextField);
        accountContinuationUIView.addSubview(verifiedPasswordTickImage);
        accountContinuationUIView.addSubview(confirmPasswordTextField);
        accountContinuationUIView.addSubview(verifiedConfirmPasswordTickImage);

        preferredLanguageUIView.addSubview(preferredLanguageLabel);
        preferredLanguageUIView.addSubview(preferredLanguageInfoButton);
        preferredLanguageUIView.addSubview(preferredLanguageDropDown);
        accountContinuationUIView.addSubview(preferredLanguageUIView);

        normalAcceptConditionsUIView.addSubview(allowMarketingCheckbox);
        normalAcceptConditionsUIView.addSubview(termsAndConditionsCheckbox);
        normalAcceptConditionsUIView.addSubview(membershipRegulationButton);
        normalAcceptConditionsUIView.addSubview(conditionsOfUseButton);
        normalAcceptConditionsUIView.addSubview(pdpaButton);
        accountContinuationUIView.addSubview(normalAcceptConditionsUIView);

        // Cleared before the checkboxes are added, so after this call its only children are the
        // consent views created in this build. The details buttons and the three helper-made
        // checkboxes are assigned only when isKRTermsAndAgreements is true.
        KRAcceptConditionsUIView.removeAllViews();

        KRAcceptConditionsUIView.addSubview(acceptAllCheckbox);

        KRAcceptConditionsUIView.addSubview(agreeWithAllTermsCheckbox);
        KRAcceptConditionsUIView.addSubview(agreeWithAllTermsDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptRulesAndRegulationsCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptRulesAndRegulationsDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptCollectionOfPersonalInfoCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptCollectionOfPersonalInfoDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataOverseasCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataOverseasDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptCompanyCommunicationsCheckbox);

        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataToThirdPartyCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataToThirdPartyDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptDataUseForMarketingCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptDataUseForMarketingDetailsButton);

        KRAcceptConditionsUIView.addSubview(acceptRegistrationIssuanceCheckbox);

        // The Korean consent block follows the normal consent block inside the account view.
        accountContinuationUIView.addSubview(KRAcceptConditionsUIView);

        signatureView.addSubview(signatureLabel);
        signatureView.addSubview(signaturePadView);
        signatureView.addSubview(signatureRemarkLabel);
        accountContinuationUIView.addSubview(signatureView);

        allParticularsUIView.addSubview(accountContinuationUIView);

        allParticularsUIView.addSubview(continueButton);
        addSubview(allParticularsUIView);
        // Positioned after being added, below the change-country bar. The bar's final height,
        // including the Vietnam zero, must already be set.
        allParticularsUIView.setFrameOrigin(new CGPoint(0, changeCountryUIView.getFrameMaxY()));

        // Runs last, once every field has been created and added.
        addValidationPreparation();
    }

    /**
     * Builds a consent checkbox styled like the inline ones above: one margin narrower, button at
     * the top, and taps sent to updateCheckboxes. It reads inputWidth and inputHeight, so it must
     * run after buildUI sets them.
     */
    private DefaultCheckboxOption createDefaultCheckBox(String optionText) {
        DefaultCheckboxOption checkbox = new DefaultCheckboxOption();
        checkbox.setFrame(new CGRect(0, 0, inputWidth - LRMargin, inputHeight));
        checkbox.optionText = optionText;
        checkbox.textMultiLine = true;
        checkbox.buttonVerticalAlignment = VerticalAlignment.TOP;
        checkbox.setTapAction(v -> updateCheckboxes(v));
        checkbox.initialize();
        return checkbox;
    }


    /**
     * Builds a tappable "details" label. With a null responder the label gets no tap handler.
     */
    private UILabel createDetailsButtons(String s, UIFont remarkForButtonFont, CGRect frame, OnTapResponder tapResponder) {
        UILabel button = new UILabel();
        button.setText(s);
        button.setTextColor(Gloobal.color_info_message());
        button.setFont(remarkForButtonFont);
        button.setTextAlignment(5);
        button.setFrame(frame);
        if (tapResponder != null) {
            button.setOnTapResponder(tapResponder);
        }
        return button;
    }

    /**
     * Copies the residence country's registration flags into the view state and resets the
     * identification issue height to 0. It also syncs isDoNotHaveEmail from the checkbox, so the
     * field's initial true is replaced by the checkbox state.
     */
    @Override
    public void prepareModelForRefreshUI(View src) {
        CountryDTO c = residentialCountryDTO;

        isAllowBA = c.isEnableBARegistration();
        isAllowVIP = c.isEnableVIPRegistration();
        isAllowNRICImageUpload = c.isEnableNricFileUpload();

        finalIdentificationIssueUIViewHeight = 0;

        isDoNotHaveEmail = noEmailCheckbox.isSelected();
    }

}
