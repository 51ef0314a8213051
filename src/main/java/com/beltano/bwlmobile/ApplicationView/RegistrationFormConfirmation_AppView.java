/*
 * Shows a read-only summary of a member registration before it is sent, and submits it when the
 * sign-up button is tapped. buildUI sets fonts, static texts and sizes for a rank strip, a card of
 * title and value label pairs, optional ID and document images, a signature image and a block of
 * consent checkboxes, all scaled from the screen width. refreshUI copies values from
 * memberRegistrationDTO into the value labels and then stacks every row from top to bottom. Rows
 * with no data, or rows that residentialCountryDTO turns off, are collapsed. A tap on the button
 * runs registrationButtonTouchUpInside, which packs the DTO, the country and the image files into
 * one request and then shows a completion screen, logs the new member in, or re-enables the button
 * with a message.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.File;
import com.bw.core.dto.MemberDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.UserPreference;

/**
 * Callers set the public fields before buildUI runs. buildUI reads memberRegistrationDTO and
 * residentialCountryDTO directly, so memberRegistrationDTO, which starts as null, must be assigned
 * first. Each fullPathFileName field must be non-null, since it is compared with equals or
 * isEmpty.
 */
public class RegistrationFormConfirmation_AppView extends AbstractApplicationView
{
    /**
     * Supplies the country ID that selects every country-specific branch below. It also gives the
     * phrase IDs for the alternate name and nick name titles, the address country name, and the
     * feature flags for the NRIC, date of issue and binary upline rows. Its country ID is also
     * sent with the registration.
     */
    public CountryDTO residentialCountryDTO = new CountryDTO();
    /**
     * The registration being confirmed. refreshUI reads every displayed value from it, and
     * registrationButtonTouchUpInside sends it as the request data. Its string getters are used
     * with equals or isEmpty, so they are expected to return non-null values.
     */
    public MemberRegistrationDTO memberRegistrationDTO = null;
    
    /**
     * Request parameter wrapper. registrationButtonTouchUpInside fills it with the DTO, the
     * country ID and the application version. refreshUI reads its term-condition flags, where "Y"
     * means selected, to set the consent checkboxes.
     */
    FormDataDTOMemberRegistration   formDataDTOMemberRegistration = new FormDataDTOMemberRegistration();
    
    /**
     * Chooses between the BA and VIP labels in the top strip. When false, the NRIC type row can
     * also be hidden, depending on the country's VIP NRIC flags.
     */
    public boolean                  isBA = true;
    /**
     * Used together with isAllowEmail to decide whether the preferred contact mode is shown. Only
     * when both are true does an "E" or "S" code become a visible phrase; otherwise the row
     * collapses.
     */
    public  boolean                 isAllowSMS = false;
    public  boolean                 isAllowEmail = false;
    /**
     * When true, the signature image is shown with a border and its file, fullPathFileName3, is
     * attached to the request. When false, the whole signature block collapses to zero height.
     */
    public boolean                  isEnableSignature = false;
    public String                   registrationModel = "";
    public boolean  isAllowNRICImageUpload = false;
    /**
     * Local file paths: 1 and 2 are the two ID photos, 3 is the signature and 4 is the identity
     * supporting document. An empty string means no file. Each non-empty photo path is decoded
     * into a bitmap for display and sent as an upload.
     */
    public String   fullPathFileName1 = "";
    public String   fullPathFileName2 = "";
    public String fullPathFileName3 = "";
    public String fullPathFileName4 = "";
    
    /**
     * Display texts are looked up when the view is constructed, each by phrase ID, with the given
     * English text as the fallback.
     */
    private String strPhraseDetailVerificationTitle = ResourceManager.getPhrase("51561348", "Please verify your details");
    private String strPhraseNationalityTitle = ResourceManager.getPhrase("586812", "Nationality");
    private String strPhraseNricTypeTitle = ResourceManager.getPhrase("11618300", "NRIC Type");
    private String strPhraseNricNumberTitle = ResourceManager.getPhrase("11655514", "NRIC No.");
    private String strPhraseNricImageTitle = ResourceManager.getPhrase("68806077", "ID Photo");
    private String strPhraseSupportingDocumentImageTitle = ResourceManager.getPhrase("67794138", "Identity Supporting Document");
    private String strPhraseNricIssueDate = ResourceManager.getPhrase("67623857", "Date of Issue");
    private String strPhraseNricIssuePlace = ResourceManager.getPhrase("67623948", "Place of Issue");
    private String strPhraseNameTitle = ResourceManager.getPhrase("586785", "Name");
    private String strPhraseDOBTitle = ResourceManager.getPhrase("586806", "Date of Birth");
    private String strPhraseGenderTitle = ResourceManager.getPhrase("1236", "Gender");
    private String strPhraseMale = ResourceManager.getPhrase("1237", "Male");
    private String strPhraseFemale = ResourceManager.getPhrase("1238", "Female");

    private String strPhraseAddressTitle = ResourceManager.getPhrase("595109", "Address");
    private String strPhraseCityTitle = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseWardTitle = ResourceManager.getPhrase("65641662", "Ward");
    private String strPhraseDistrictTitle = ResourceManager.getPhrase("593394", "District");
    private String strPhraseProvinceTitle = ResourceManager.getPhrase("65641746", "Province");
    private String strPhraseStateTitle = ResourceManager.getPhrase("593392", "State/Province");
    private String strPhrasePostalCodeTitle = ResourceManager.getPhrase("593400", "Postal Code");
    private String strPhraseAddressCountry = ResourceManager.getPhrase("593390", "Address Country");
    private String strPhraseMobilePhoneTitle = ResourceManager.getPhrase("11605930", "Mobile Number");
    private String strPhrasePreferredContactModeTitle = ResourceManager.getPhrase("37538952", "Preferred Contact Mode");
    private String strPhraseSMS = ResourceManager.getPhrase("13437402", "SMS");
    private String strPhraseEmail = ResourceManager.getPhrase("593402", "Email");
    private String strPhraseNoEmail = ResourceManager.getPhrase("49177127", "I do not have an email");

    private String strPhraseSpouseMemberCodeTitle = ResourceManager.getPhrase("94089211", "Spouse's Member Code");
    private String strPhraseSpouseNameTitle = ResourceManager.getPhrase("57066895", "Spouse Name");
    private String strPhraseSponsorCodeTitle = ResourceManager.getPhrase("3486872", "Sponsor Code");
    private String strPhraseSponsorNameTitle = ResourceManager.getPhrase("3705045", "Sponsor Name");
    private String strPhraseBinaryUplineCodeTitle = ResourceManager.getPhrase("34220280", "Binary Upline Code");
    private String strPhraseBinaryUplineNameTitle = ResourceManager.getPhrase("40616505", "Binary Upline Name");
    private String strPhraseBinaryPositionTitle = ResourceManager.getPhrase("37538993", "Binary Position");
    private String strPhraseLeft = ResourceManager.getPhrase("34220308", "Left");
    private String strPhraseRight = ResourceManager.getPhrase("34220339", "Right");
    private String strPhraseSA = ResourceManager.getPhrase("34220343", "System Assigned");
    private String strPhraseSignature = ResourceManager.getPhrase("58782596", "Signature");

    private String strPhraseAcceptMarketing = ResourceManager.getPhrase("98161804", "I wish to receive Contoso marketing/promotional information via email, phone, SMS and instant messaging, and understand that I can withdraw my consent or update my communication preferences at any time.");

    /**
     * Option texts for the consent checkboxes. They are used only in the country branch that
     * configures those checkboxes in buildUI.
     */
    private String strPhraseAcceptAll = ResourceManager.getPhrase("63538400","Full consent for all agreements below.");
    private String strPhraseAgreeWithAllTerms = ResourceManager.getPhrase("63607832","I agree with all terms of service");
    private String strPhraseAcceptRulesAndRegulations = ResourceManager.getPhrase("63607869","I agree with Contoso Membership Rules and Regulations");
    private String strPhraseAcceptCollectionOfPersonalInfo = ResourceManager.getPhrase("63607929","I agree with collection and Use of Personal Information");
    private String strPhraseAcceptTransferOfDataOverseas = ResourceManager.getPhrase("63607994","I agree with transfers of personal data to overseas");
    private String strPhraseAcceptCompanyCommunications = ResourceManager.getPhrase("108866592","I agree to receive notifications via email and SMS in case of changes to the sponsorship allowance calculation and payment criteria");
    private String strPhraseAcceptTransferOfDataToThirdParty = ResourceManager.getPhrase("63608086","I agree with transfers of personal data to 3rd party");
    private String strPhraseAcceptDataUseForMarketing = ResourceManager.getPhrase("63608100","I agree with Collection and Use of Personal Information for marketing promotion.");
    private String strPhraseAcceptRegistrationIssuance = ResourceManager.getPhrase("63535306","I agree to issue a multi-level salesperson registration card and member guide book via electronic documents and electronic devices.");
    
    private String strPhraseDetails = "[" + ResourceManager.getPhrase("38157752", "Details") + "]";
    private String strRegister = ResourceManager.getPhrase("34601402", "Sign Up");
    private String strPhraseMembershipFailed = ResourceManager.getPhrase("53341309", "Unable to create membership record.");
    
    /**
     * Top strip holding either the BA or the VIP label, with a two-unit grey separator placed
     * directly below it.
     */
    private UIView rankSelectionUIView = new UIView();
    private UIView topBottomSeparatorUIView = new UIView();
    private UILabel baLabel = new UILabel();
    private UILabel vipLabel = new UILabel();

    /**
     * Heading centred above detailConfirmationView. Its own height also sets the gap between it
     * and the card below.
     */
    private UILabel detailVerificationLabel = new UILabel();
    /**
     * Card that holds every title and value pair, the image views, the consent block and the
     * signature block. Its frame is set last in refreshUI, from the bottom of the signature block.
     */
    private UIView detailConfirmationView = new UIView();

    private UILabel particularsLabel = new UILabel();

    private UILabel nationalityTitleLabel = new UILabel();
    private UILabel nationalityConfirmationLabel = new UILabel();

    private UILabel nricTypeTitleLabel = new UILabel();
    private UILabel nricTypeConfirmationLabel = new UILabel();

    private UILabel nricNumberTitleLabel = new UILabel();
    private UILabel nricNumberConfirmationLabel = new UILabel();

    private UILabel nricImageTitleLabel = new UILabel();
    /**
     * The image containers only supply a frame size that the image views copy. The image views
     * themselves are the ones added to the card.
     */
    private UIView nricImage1Container = new UIView();
    private UIImageView nricImage1View = new UIImageView();
    private UIView nricImage2Container = new UIView();
    private UIImageView nricImage2View = new UIImageView();

    private UILabel supportingDocumentImageTitleLabel = new UILabel();
    private UIView supportingDocumentImageContainer = new UIView();
    private UIImageView supportingDocumentImageView = new UIImageView();

    private UILabel nameTitleLabel = new UILabel();
    
    private UILabel nricDateOfIssueTitleLabel = new UILabel();
    private UILabel nricDateOfIssueConfirmationLabel = new UILabel();
    
    private UILabel nricPlaceOfIssueTitleLabel = new UILabel();
    private UILabel nricPlaceOfIssueConfirmationLabel = new UILabel();

    private UILabel nameConfirmationLabel = new UILabel();

    private UILabel alternateNameLabel = new UILabel();
    private UILabel alternateNameConfirmationLabel = new UILabel();

    private UILabel nickNameLabel = new UILabel();
    private UILabel nickNameConfirmationLabel = new UILabel();
    
    private UILabel dobTitleLabel = new UILabel();
    private UILabel dobConfirmationLabel = new UILabel();

    private UILabel genderTitleLabel = new UILabel();
    private UILabel genderConfirmationLabel = new UILabel();

    private UILabel addressLabel = new UILabel();

    private UILabel addressTitleLabel = new UILabel();
    private UILabel addressConfirmationLabel = new UILabel();

    private UILabel addressCityTitleLabel = new UILabel();
    private UILabel addressCityConfirmationLabel = new UILabel();

    private UILabel addressWardTitleLabel = new UILabel();
    private UILabel addressWardConfirmationLabel = new UILabel();

    private UILabel addressDistrictTitleLabel = new UILabel();
    private UILabel addressDistrictConfirmationLabel = new UILabel();

    private UILabel addressStateTitleLabel = new UILabel();
    private UILabel addressStateConfirmationLabel = new UILabel();

    private UILabel postalCodeTitleLabel = new UILabel();
    private UILabel postalCodeConfirmationLabel = new UILabel();

    private UILabel addressCountryTitleLabel = new UILabel();
    private UILabel addressCountryConfirmationLabel = new UILabel();

    private UILabel preferredContactModeTitleLabel = new UILabel();
    private UILabel preferredContactModeConfirmationLabel = new UILabel();

    private UILabel mobilePhoneTitleLabel = new UILabel();
    private UILabel mobilePhoneConfirmationLabel = new UILabel();

    private UILabel emailTitleLabel = new UILabel();
    private UILabel emailConfirmationLabel = new UILabel();
    
    private UILabel spouseMemberCodeTitleLabel = new UILabel();
    private UILabel spouseMemberCodeConfirmationLabel = new UILabel();

    private UILabel spouseMemberNameTitleLabel = new UILabel();
    private UILabel spouseMemberNameConfirmationLabel = new UILabel();

    private UILabel sponsorCodeTitleLabel = new UILabel();
    private UILabel sponsorCodeConfirmationLabel = new UILabel();

    private UILabel sponsorNameTitleLabel = new UILabel();
    private UILabel sponsorNameConfirmationLabel = new UILabel();

    private UILabel binaryUplineCodeTitleLabel = new UILabel();
    private UILabel binaryUplineCodeConfirmationLabel = new UILabel();

    private UILabel binaryUplineNameTitleLabel = new UILabel();
    private UILabel binaryUplineNameConfirmationLabel = new UILabel();

    private UILabel binaryPositionTitleLabel = new UILabel();
    private UILabel binaryPositionConfirmationLabel = new UILabel();
    
    private UIView signatureView = new UIView();
    private UILabel signatureTitleLabel = new UILabel();
    private UIImageView signatureImageView = new UIImageView();

    private UILabel acceptMarketingConfirmationLabel = new UILabel();
    
    /**
     * Holds the consent checkboxes at coordinates relative to itself. It keeps zero height unless
     * the country branch in refreshUI lays them out.
     */
    private UIView KRAcceptConditionsUIView = new UIView();

    private DefaultCheckboxOption agreeWithAllTermsCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRulesAndRegulationsCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCollectionOfPersonalInfoCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptTransferOfDataOverseasCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCompanyCommunicationsCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptTransferOfDataToThirdPartyCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptDataUseForMarketingCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRegistrationIssuanceCheckbox = new DefaultCheckboxOption();
    
    /**
     * Sign-up button placed below the card and as wide as the card. Its tap handler checks
     * canSubmitRegistration before submitting.
     */
    private DefaultButton1 registrationButton = new DefaultButton1();
    
    /**
     * Guards the sign-up button so that a tap sends a request only when none is pending or the
     * last one failed.
     */
    private boolean canSubmitRegistration = true;
    
    /**
     * Layout metrics set in buildUI from the screen size and from label measurements, then reused
     * by refreshUI. refreshUI therefore depends on buildUI having run first; otherwise every
     * margin and width is zero.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;
    private float LRMargin = 0;
    private float innerLRMargin = 0;
    private float UDMargin = 0;
    private float innerLabelMargin = 0;
    private float rankSelectionViewHeight = 0;
    private float topBottomSeparatorViewHeight = 0;
    private float rankSelectionLabelHeight = 0;
    private float labelWidth = 0;
    private float imageViewWidth = 0;
    private float inputHeight = 0;
    private float finalConfirmationViewHeight = 0;
    private float finalConfirmationViewWidth = 0;

    /**
     * Turns off the framework's buy-for option button, search button and shortcut bar for this
     * screen.
     */
    @Override
    public void prepareApplicationView()
    {
        showBuyForOptionButton=false;
        showSearchButton=false;
        showShortcutBar=false;
    }

    @Override
    public void prepareModelForBuildUI()
    {

    }

    /**
     * Sets fonts, static title texts, sizes and the subview tree, but fills in no values and sets
     * few positions; refreshUI supplies the values and stacks the rows. All sizes come from the
     * screen width and from label measurements, so the layout scales with the device.
     */
    @Override
    public void buildUI()
    {
        setBackgroundColor(Color.WHITE);

        UIFont boldFont = Global.registrationTitleLabelFont();
        UIFont vipBoldFont = new UIFont(Global.title_font_bold_name(), Global.medium_section_header_font_size());
        UIFont fieldTitleFont = Global.registrationFieldTitleLabelFont();
        UIFont fieldFont = new UIFont(Global.font_regular_name(), Global.medium_field_value_font_size());
        UIFont buttonFont = Global.registrationButtonTextFont();

        viewWidth = Global.screenWidth();
        viewHeight = Global.screenHeight();
        // Margins are fractions of the screen width. For a width of 400: LRMargin is 20,
        // innerLRMargin is 40, UDMargin is 40 and the card width is 360. labelWidth is 400 - 40 -
        // 80 = 280, the width every title and value label is constrained to.
        LRMargin = (viewWidth * 0.05f);
        innerLRMargin = (viewWidth * 0.10f);
        UDMargin = (viewWidth * 0.10f);
        finalConfirmationViewWidth = viewWidth - 2 * LRMargin;

        labelWidth = viewWidth - 2 * LRMargin - 2 * innerLRMargin;

        // Width constraint passed when the rank labels are measured.
        rankSelectionLabelHeight = 180f;

        // Height of the sign-up button and the starting height of each checkbox: 38 on phones, 60
        // on tablets.
        inputHeight = 38;
        if (Global.isTablet())
        {
            inputHeight = 60;
        }
        
        // The two ID photos sit side by side inside labelWidth, with LRMargin between them. With
        // labelWidth 280 and LRMargin 20, each is (280 - 20) / 2 = 130 wide.
        imageViewWidth = (labelWidth - LRMargin) / 2;

        baLabel.setText("BA");
        baLabel.setTextColor(Global.color_navy_blue());
        baLabel.setFont(boldFont);
        // Only the BA label's measurement is kept. It sets the rank strip height later, whichever
        // label is shown.
        float baLabelWidth = baLabel.constrainWidth(rankSelectionLabelHeight);


        vipLabel.setText("VIP");
        vipLabel.setTextColor(Global.color_navy_blue());
        vipLabel.setFont(boldFont);
        vipLabel.constrainWidth(rankSelectionLabelHeight);

        detailVerificationLabel.setText(strPhraseDetailVerificationTitle);
        detailVerificationLabel.setFont(vipBoldFont);
        detailVerificationLabel.setTextColor(Global.color_navy_blue());
        // Measured against the full screen width. Half of this value becomes the gap between the
        // separator and the heading.
        float detailVerificationTitleWidth = detailVerificationLabel.constrainWidth(viewWidth);


        nationalityTitleLabel.setText(strPhraseNationalityTitle);
        nationalityTitleLabel.setFont(fieldTitleFont);
        // The value returned for the nationality title becomes the unit for vertical spacing:
        // innerLabelMargin is 45% of it, and each image frame is four times it tall. If it returns
        // 20, rows are 9 apart and images are 80 tall.
        float nationalityTitleWidth = nationalityTitleLabel.constrainWidth(labelWidth);
        innerLabelMargin = nationalityTitleWidth * 0.45f;

        // Value labels get their text only in refreshUI. Here they get only their font and colour.
        nationalityConfirmationLabel.setFont(fieldFont);
        nationalityConfirmationLabel.setTextColor(Global.color_light_black());

        nricTypeTitleLabel.setText(strPhraseNricTypeTitle);
        nricTypeTitleLabel.setFont(fieldTitleFont);
        nricTypeTitleLabel.constrainWidth(labelWidth);

        nricTypeConfirmationLabel.setFont(fieldFont);
        nricTypeConfirmationLabel.setTextColor(Global.color_light_black());

        nricNumberTitleLabel.setText(strPhraseNricNumberTitle);
        nricNumberTitleLabel.setFont(fieldTitleFont);
        nricNumberTitleLabel.constrainWidth(labelWidth);

        nricNumberConfirmationLabel.setFont(fieldFont);
        nricNumberConfirmationLabel.setTextColor(Global.color_light_black());

        
        nricImageTitleLabel.setText(strPhraseNricImageTitle);
        nricImageTitleLabel.setFont(fieldTitleFont);
        nricImageTitleLabel.constrainWidth(labelWidth);

        // A photo is decoded only when its path is non-empty. The frame is set either way, so
        // refreshUI can position the view and then collapse it if unused.
        if(!fullPathFileName1.equals(""))
        {
            nricImage1View.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bmp = BitmapFactory.decodeFile(fullPathFileName1);
            nricImage1View.setImageBitmap(bmp);
        }
        // The image view copies its container's frame: imageViewWidth wide and four title units
        // tall, for example 130 by 80.
        nricImage1Container.setFrame(new CGRect(0,0,imageViewWidth,nationalityTitleWidth*4));
        nricImage1View.setFrame(nricImage1Container.getFrame());
                
        if(!fullPathFileName2.equals(""))
        {
            nricImage2View.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bmp = BitmapFactory.decodeFile(fullPathFileName2);
            nricImage2View.setImageBitmap(bmp);
        }
        nricImage2Container.setFrame(new CGRect(0,0,imageViewWidth,nationalityTitleWidth*4));
        nricImage2View.setFrame(nricImage2Container.getFrame());
        
        supportingDocumentImageTitleLabel.setText(strPhraseSupportingDocumentImageTitle);
        supportingDocumentImageTitleLabel.setFont(fieldTitleFont);
        supportingDocumentImageTitleLabel.constrainWidth(labelWidth);

        // The supporting document uses fullPathFileName4 and the same frame size as the ID photos.
        if(!fullPathFileName4.equals(""))
        {
            supportingDocumentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bmp = BitmapFactory.decodeFile(fullPathFileName4);
            supportingDocumentImageView.setImageBitmap(bmp);
        }
        supportingDocumentImageContainer.setFrame(new CGRect(0,0,imageViewWidth,nationalityTitleWidth*4));
        supportingDocumentImageView.setFrame(supportingDocumentImageContainer.getFrame());        
        
        
        nameTitleLabel.setText(strPhraseNameTitle);
        nameTitleLabel.setFont(fieldTitleFont);
        nameTitleLabel.constrainWidth(labelWidth);

        nameConfirmationLabel.setFont(fieldFont);
        nameConfirmationLabel.setTextColor(Global.color_light_black());

        nricDateOfIssueTitleLabel.setText(strPhraseNricIssueDate);
        nricDateOfIssueTitleLabel.setFont(fieldTitleFont);
        nricDateOfIssueTitleLabel.constrainWidth(labelWidth);

        nricDateOfIssueConfirmationLabel.setFont(fieldFont);
        nricDateOfIssueConfirmationLabel.setTextColor(Global.color_light_black());

        nricPlaceOfIssueTitleLabel.setText(strPhraseNricIssuePlace);
        nricPlaceOfIssueTitleLabel.setFont(fieldTitleFont);
        nricPlaceOfIssueTitleLabel.constrainWidth(labelWidth);

        nricPlaceOfIssueConfirmationLabel.setFont(fieldFont);
        nricPlaceOfIssueConfirmationLabel.setTextColor(Global.color_light_black());

        // The alternate name and nick name titles come from phrase IDs held by the residential
        // country, with generic English fallbacks, so their wording can differ by country.
        String displayedAlternateName = ResourceManager.getPhrase(residentialCountryDTO.getRegistrationAlternateNamePhraseId(),"Alternate Name");
        alternateNameLabel.setText(displayedAlternateName);
        alternateNameLabel.setFont(fieldTitleFont);
        alternateNameLabel.constrainWidth(labelWidth);

        alternateNameConfirmationLabel.setFont(fieldFont);
        alternateNameConfirmationLabel.setTextColor(Global.color_light_black());

        String displayedNickName = ResourceManager.getPhrase(residentialCountryDTO.getRegistrationNickNamePhraseId(),"Nick Name");
        nickNameLabel.setText(displayedNickName);
        nickNameLabel.setFont(fieldTitleFont);
        nickNameLabel.constrainWidth(labelWidth);

        nickNameConfirmationLabel.setFont(fieldFont);
        nickNameConfirmationLabel.setTextColor(Global.color_light_black());

        dobTitleLabel.setText(strPhraseDOBTitle);
        dobTitleLabel.setFont(fieldTitleFont);
        dobTitleLabel.constrainWidth(labelWidth);

        dobConfirmationLabel.setFont(fieldFont);
        dobConfirmationLabel.setTextColor(Global.color_light_black());

        genderTitleLabel.setText(strPhraseGenderTitle);
        genderTitleLabel.setFont(fieldTitleFont);
        genderTitleLabel.constrainWidth(labelWidth);

        genderConfirmationLabel.setFont(fieldFont);
        genderConfirmationLabel.setTextColor(Global.color_light_black());

        preferredContactModeTitleLabel.setText(strPhrasePreferredContactModeTitle);
        preferredContactModeTitleLabel.setFont(fieldTitleFont);
        preferredContactModeTitleLabel.constrainWidth(labelWidth);

        preferredContactModeConfirmationLabel.setFont(fieldFont);
        preferredContactModeConfirmationLabel.setTextColor(Global.color_light_black());

        mobilePhoneTitleLabel.setText(strPhraseMobilePhoneTitle);
        mobilePhoneTitleLabel.setFont(fieldTitleFont);
        mobilePhoneTitleLabel.constrainWidth(labelWidth);

        mobilePhoneConfirmationLabel.setFont(fieldFont);
        mobilePhoneConfirmationLabel.setTextColor(Global.color_light_black());

        emailTitleLabel.setText(strPhraseEmail);
        emailTitleLabel.setFont(fieldTitleFont);
        emailTitleLabel.constrainWidth(labelWidth);

        emailConfirmationLabel.setFont(fieldFont);
        emailConfirmationLabel.setTextColor(Global.color_light_black());

        addressTitleLabel.setText(strPhraseAddressTitle);
        addressTitleLabel.setFont(fieldTitleFont);
        addressTitleLabel.constrainWidth(labelWidth);

        addressConfirmationLabel.setFont(fieldFont);
        addressConfirmationLabel.setTextColor(Global.color_light_black());

        addressCityTitleLabel.setText(strPhraseCityTitle);
        addressCityTitleLabel.setFont(fieldTitleFont);
        addressCityTitleLabel.constrainWidth(labelWidth);

        addressCityConfirmationLabel.setFont(fieldFont);
        addressCityConfirmationLabel.setTextColor(Global.color_light_black());

        addressWardTitleLabel.setText(strPhraseWardTitle);
        addressWardTitleLabel.setFont(fieldTitleFont);
        addressWardTitleLabel.constrainWidth(labelWidth);

        addressWardConfirmationLabel.setFont(fieldFont);
        addressWardConfirmationLabel.setTextColor(Global.color_light_black());

        addressDistrictTitleLabel.setText(strPhraseDistrictTitle);
        addressDistrictTitleLabel.setFont(fieldTitleFont);
        addressDistrictTitleLabel.constrainWidth(labelWidth);

        addressDistrictConfirmationLabel.setFont(fieldFont);
        addressDistrictConfirmationLabel.setTextColor(Global.color_light_black());

        addressStateTitleLabel.setText(strPhraseStateTitle);
        addressStateTitleLabel.setFont(fieldTitleFont);
        addressStateTitleLabel.constrainWidth(labelWidth);

        addressStateConfirmationLabel.setFont(fieldFont);
        addressStateConfirmationLabel.setTextColor(Global.color_light_black());

        postalCodeTitleLabel.setText(strPhrasePostalCodeTitle);
        postalCodeTitleLabel.setFont(fieldTitleFont);
        postalCodeTitleLabel.constrainWidth(labelWidth);

        postalCodeConfirmationLabel.setFont(fieldFont);
        postalCodeConfirmationLabel.setTextColor(Global.color_light_black());

        addressCountryTitleLabel.setText(strPhraseAddressCountry);
        addressCountryTitleLabel.setFont(fieldTitleFont);
        addressCountryTitleLabel.constrainWidth(labelWidth);

        addressCountryConfirmationLabel.setFont(fieldFont);
        addressCountryConfirmationLabel.setTextColor(Global.color_light_black());

        // Spouse labels are configured only when a spouse member code is present, and refreshUI
        // repeats the same test before filling and positioning them. The code must be non-null,
        // since isEmpty is called on it.
        if (!memberRegistrationDTO.getSpouseMemberCode().isEmpty())
        {
            spouseMemberCodeTitleLabel.setText(strPhraseSpouseMemberCodeTitle);
            spouseMemberCodeTitleLabel.setFont(fieldTitleFont);
            spouseMemberCodeTitleLabel.constrainWidth(labelWidth);

            spouseMemberCodeConfirmationLabel.setFont(fieldFont);
            spouseMemberCodeConfirmationLabel.setTextColor(Global.color_light_black());

            spouseMemberNameTitleLabel.setText(strPhraseSpouseNameTitle);
            spouseMemberNameTitleLabel.setFont(fieldTitleFont);
            spouseMemberNameTitleLabel.constrainWidth(labelWidth);

            spouseMemberNameConfirmationLabel.setFont(fieldFont);
            spouseMemberNameConfirmationLabel.setTextColor(Global.color_light_black());
        }
        
        sponsorCodeTitleLabel.setText(strPhraseSponsorCodeTitle);
        sponsorCodeTitleLabel.setFont(fieldTitleFont);
        sponsorCodeTitleLabel.constrainWidth(labelWidth);

        sponsorCodeConfirmationLabel.setFont(fieldFont);
        sponsorCodeConfirmationLabel.setTextColor(Global.color_light_black());

        sponsorNameTitleLabel.setText(strPhraseSponsorNameTitle);
        sponsorNameTitleLabel.setFont(fieldTitleFont);
        sponsorNameTitleLabel.constrainWidth(labelWidth);

        sponsorNameConfirmationLabel.setFont(fieldFont);
        sponsorNameConfirmationLabel.setTextColor(Global.color_light_black());

        // Binary upline rows exist only for countries that enable binary upline selection. The
        // same flag guards their text and their layout in refreshUI.
        if (residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection())
        {
            binaryUplineCodeTitleLabel.setText(strPhraseBinaryUplineCodeTitle);
            binaryUplineCodeTitleLabel.setFont(fieldTitleFont);
            binaryUplineCodeTitleLabel.constrainWidth(labelWidth);

            binaryUplineCodeConfirmationLabel.setFont(fieldFont);
            binaryUplineCodeConfirmationLabel.setTextColor(Global.color_light_black());

            binaryUplineNameTitleLabel.setText(strPhraseBinaryUplineNameTitle);
            binaryUplineNameTitleLabel.setFont(fieldTitleFont);
            binaryUplineNameTitleLabel.constrainWidth(labelWidth);

            binaryUplineNameConfirmationLabel.setFont(fieldFont);
            binaryUplineNameConfirmationLabel.setTextColor(Global.color_light_black());

            binaryPositionTitleLabel.setText(strPhraseBinaryPositionTitle);
            binaryPositionTitleLabel.setFont(fieldTitleFont);
            binaryPositionTitleLabel.constrainWidth(labelWidth);

            binaryPositionConfirmationLabel.setFont(fieldFont);
            binaryPositionConfirmationLabel.setTextColor(Global.color_light_black());
        }
        
        // The signature title is always configured. isEnableSignature decides in refreshUI whether
        // the signature block is shown.
        signatureTitleLabel.setText(strPhraseSignature);
        signatureTitleLabel.setFont(fieldTitleFont);
        signatureTitleLabel.constrainWidth(labelWidth);
        
        // The signature image is loaded by URI from its path and given the full label width, with
        // four title units of height.
        signatureImageView.setImageURI(Uri.parse(fullPathFileName3));
        signatureImageView.setFrame(new CGRect(0,0,labelWidth,nationalityTitleWidth*4));

        acceptMarketingConfirmationLabel.setFont(fieldFont);
        acceptMarketingConfirmationLabel.setTextColor(Global.color_light_black());
        
        // The consent checkboxes are configured only for this country ID. refreshUI uses the same
        // ID to lay them out and to leave the marketing sentence blank. For other countries the
        // checkboxes stay unconfigured inside a zero-height container.
        if (this.residentialCountryDTO.getCountryId().equals("4250569"))
        {
            // Each checkbox starts labelWidth wide and inputHeight tall and is initialised with
            // multi-line, top-aligned text. It then takes the height of its laid-out text label,
            // so long consent texts get taller rows.
            agreeWithAllTermsCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            agreeWithAllTermsCheckbox.optionText = strPhraseAgreeWithAllTerms;
            agreeWithAllTermsCheckbox.textMultiLine = true;
            agreeWithAllTermsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            agreeWithAllTermsCheckbox.initialize();
            agreeWithAllTermsCheckbox.setFrameHeight(agreeWithAllTermsCheckbox.optionTextLabelFrame().height);

            acceptRulesAndRegulationsCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptRulesAndRegulationsCheckbox.optionText = strPhraseAcceptRulesAndRegulations;
            acceptRulesAndRegulationsCheckbox.textMultiLine = true;
            acceptRulesAndRegulationsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptRulesAndRegulationsCheckbox.initialize();
            acceptRulesAndRegulationsCheckbox.setFrameHeight(acceptRulesAndRegulationsCheckbox.optionTextLabelFrame().height);

            acceptCollectionOfPersonalInfoCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptCollectionOfPersonalInfoCheckbox.optionText = strPhraseAcceptCollectionOfPersonalInfo;
            acceptCollectionOfPersonalInfoCheckbox.textMultiLine = true;
            acceptCollectionOfPersonalInfoCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptCollectionOfPersonalInfoCheckbox.initialize();
            acceptCollectionOfPersonalInfoCheckbox.setFrameHeight(acceptCollectionOfPersonalInfoCheckbox.optionTextLabelFrame().height);

            acceptTransferOfDataOverseasCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptTransferOfDataOverseasCheckbox.optionText = strPhraseAcceptTransferOfDataOverseas;
            acceptTransferOfDataOverseasCheckbox.textMultiLine = true;
            acceptTransferOfDataOverseasCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptTransferOfDataOverseasCheckbox.initialize();
            acceptTransferOfDataOverseasCheckbox.setFrameHeight(acceptTransferOfDataOverseasCheckbox.optionTextLabelFrame().height);

            acceptCompanyCommunicationsCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptCompanyCommunicationsCheckbox.optionText = strPhraseAcceptCompanyCommunications;
            acceptCompanyCommunicationsCheckbox.textMultiLine = true;
            acceptCompanyCommunicationsCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptCompanyCommunicationsCheckbox.initialize();
            acceptCompanyCommunicationsCheckbox.setFrameHeight(acceptCompanyCommunicationsCheckbox.optionTextLabelFrame().height);

            acceptTransferOfDataToThirdPartyCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptTransferOfDataToThirdPartyCheckbox.optionText = strPhraseAcceptTransferOfDataToThirdParty;
            acceptTransferOfDataToThirdPartyCheckbox.textMultiLine = true;
            acceptTransferOfDataToThirdPartyCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptTransferOfDataToThirdPartyCheckbox.initialize();
            acceptTransferOfDataToThirdPartyCheckbox.setFrameHeight(acceptTransferOfDataToThirdPartyCheckbox.optionTextLabelFrame().height);

            acceptDataUseForMarketingCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptDataUseForMarketingCheckbox.optionText = strPhraseAcceptDataUseForMarketing;
            acceptDataUseForMarketingCheckbox.textMultiLine = true;
            acceptDataUseForMarketingCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptDataUseForMarketingCheckbox.initialize();
            acceptDataUseForMarketingCheckbox.setFrameHeight(acceptDataUseForMarketingCheckbox.optionTextLabelFrame().height);

            acceptRegistrationIssuanceCheckbox.setFrame(new CGRect(0, 0, labelWidth, inputHeight));
            acceptRegistrationIssuanceCheckbox.optionText = strPhraseAcceptRegistrationIssuance;
            acceptRegistrationIssuanceCheckbox.textMultiLine = true;
            acceptRegistrationIssuanceCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
            acceptRegistrationIssuanceCheckbox.initialize();
            acceptRegistrationIssuanceCheckbox.setFrameHeight(acceptRegistrationIssuanceCheckbox.optionTextLabelFrame().height);
        }

        // The button spans the card width, for example 400 - 2 × 20 = 360.
        registrationButton.setFrame(new CGRect(0, 0, viewWidth - 2 * LRMargin, inputHeight));
        registrationButton.setTitle(strRegister);
        registrationButton.setFont(buttonFont);
        // The flag is cleared before the request is built, so a second tap only does anything
        // while it is still true. It is set back to true when the request fails, so the
        // registration can be retried.
        registrationButton.setOnTapResponder(v ->
        {
            if (canSubmitRegistration)
            {
                canSubmitRegistration = false;
                
                registrationButtonTouchUpInside();
            }
        });

        // The strip is one and a half times the BA label measurement; for example, 40 gives 60.
        // The chosen label sits at the strip's top, LRMargin in from the left.
        rankSelectionViewHeight = baLabelWidth * 1.5f;
        topBottomSeparatorViewHeight = 2;
        rankSelectionUIView.setFrame(new CGRect(0, 0, viewWidth, rankSelectionViewHeight));
        if (isBA)
        {
            rankSelectionUIView.addSubview(baLabel);
            baLabel.setFrameOriginX(LRMargin);
            baLabel.setFrameOriginY(0);
        }
        else
        {
            rankSelectionUIView.addSubview(vipLabel);
            vipLabel.setFrameOriginX(LRMargin);
            vipLabel.setFrameOriginY(0);
        }

        rankSelectionUIView.setBackgroundColor(Color.WHITE);

        addSubview(rankSelectionUIView);

        // The separator starts where the strip ends, so its Y depends on the strip frame set just
        // above.
        topBottomSeparatorUIView.setFrame(new CGRect(0, rankSelectionUIView.getFrameMaxY(), viewWidth, topBottomSeparatorViewHeight));
        topBottomSeparatorUIView.setBackgroundColor(Global.color_light_grey());
        addSubview(topBottomSeparatorUIView);

        addSubview(detailVerificationLabel);
        // The heading sits below the separator by half of its own measured value.
        detailVerificationLabel.setFrameOriginY(topBottomSeparatorUIView.getFrameMaxY() + detailVerificationTitleWidth / 2);

        // Every row is added whatever the country or data. Rows without content are collapsed to
        // zero height and made invisible in refreshUI, rather than left out of the tree.
        detailConfirmationView.addSubview(nationalityTitleLabel);
        detailConfirmationView.addSubview(nationalityConfirmationLabel);
        detailConfirmationView.addSubview(nricTypeTitleLabel);
        detailConfirmationView.addSubview(nricTypeConfirmationLabel);
        detailConfirmationView.addSubview(nricNumberTitleLabel);
        detailConfirmationView.addSubview(nricNumberConfirmationLabel);
        detailConfirmationView.addSubview(nricImageTitleLabel);
        detailConfirmationView.addSubview(nricImage1View);
        detailConfirmationView.addSubview(nricImage2View);
        detailConfirmationView.addSubview(nricDateOfIssueTitleLabel);
        detailConfirmationView.addSubview(nricDateOfIssueConfirmationLabel);
        detailConfirmationView.addSubview(nricPlaceOfIssueTitleLabel);
        detailConfirmationView.addSubview(nricPlaceOfIssueConfirmationLabel);
        detailConfirmationView.addSubview(supportingDocumentImageTitleLabel);
        detailConfirmationView.addSubview(supportingDocumentImageView);
        detailConfirmationView.addSubview(nameTitleLabel);
        detailConfirmationView.addSubview(nameConfirmationLabel);
        detailConfirmationView.addSubview(alternateNameLabel);
        detailConfirmationView.addSubview(alternateNameConfirmationLabel);
        detailConfirmationView.addSubview(nickNameLabel);
        detailConfirmationView.addSubview(nickNameConfirmationLabel);
        detailConfirmationView.addSubview(dobTitleLabel);
        detailConfirmationView.addSubview(dobConfirmationLabel);
        detailConfirmationView.addSubview(genderTitleLabel);
        detailConfirmationView.addSubview(genderConfirmationLabel);
        detailConfirmationView.addSubview(preferredContactModeTitleLabel);
        detailConfirmationView.addSubview(preferredContactModeConfirmationLabel);
        detailConfirmationView.addSubview(mobilePhoneTitleLabel);
        detailConfirmationView.addSubview(mobilePhoneConfirmationLabel);
        detailConfirmationView.addSubview(emailTitleLabel);
        detailConfirmationView.addSubview(emailConfirmationLabel);
        detailConfirmationView.addSubview(addressTitleLabel);
        detailConfirmationView.addSubview(addressConfirmationLabel);
        detailConfirmationView.addSubview(addressCityTitleLabel);
        detailConfirmationView.addSubview(addressCityConfirmationLabel);
        detailConfirmationView.addSubview(addressWardTitleLabel);
        detailConfirmationView.addSubview(addressWardConfirmationLabel);
        detailConfirmationView.addSubview(addressDistrictTitleLabel);
        detailConfirmationView.addSubview(addressDistrictConfirmationLabel);
        detailConfirmationView.addSubview(addressStateTitleLabel);
        detailConfirmationView.addSubview(addressStateConfirmationLabel);
        detailConfirmationView.addSubview(postalCodeTitleLabel);
        detailConfirmationView.addSubview(postalCodeConfirmationLabel);
        detailConfirmationView.addSubview(addressCountryTitleLabel);
        detailConfirmationView.addSubview(addressCountryConfirmationLabel);

        detailConfirmationView.addSubview(spouseMemberCodeTitleLabel);
        detailConfirmationView.addSubview(spouseMemberCodeConfirmationLabel);
        detailConfirmationView.addSubview(spouseMemberNameTitleLabel);
        detailConfirmationView.addSubview(spouseMemberNameConfirmationLabel);
        detailConfirmationView.addSubview(sponsorCodeTitleLabel);
        detailConfirmationView.addSubview(sponsorCodeConfirmationLabel);
        detailConfirmationView.addSubview(sponsorNameTitleLabel);
        detailConfirmationView.addSubview(sponsorNameConfirmationLabel);
        detailConfirmationView.addSubview(binaryUplineCodeTitleLabel);
        detailConfirmationView.addSubview(binaryUplineCodeConfirmationLabel);
        detailConfirmationView.addSubview(binaryUplineNameTitleLabel);
        detailConfirmationView.addSubview(binaryUplineNameConfirmationLabel);
        detailConfirmationView.addSubview(binaryPositionTitleLabel);
        detailConfirmationView.addSubview(binaryPositionConfirmationLabel);

        // Grouping the signature title and image lets refreshUI hide or size the whole signature
        // block with one frame.
        signatureView.addSubview(signatureTitleLabel);
        signatureView.addSubview(signatureImageView);
        detailConfirmationView.addSubview(signatureView);
        detailConfirmationView.addSubview(acceptMarketingConfirmationLabel);

        // The checkboxes go into their own container, so refreshUI can place them at relative
        // offsets and size the group by its last row.
        KRAcceptConditionsUIView.addSubview(agreeWithAllTermsCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptRulesAndRegulationsCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptCollectionOfPersonalInfoCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataOverseasCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptCompanyCommunicationsCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptTransferOfDataToThirdPartyCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptDataUseForMarketingCheckbox);
        KRAcceptConditionsUIView.addSubview(acceptRegistrationIssuanceCheckbox);

        detailConfirmationView.addSubview(KRAcceptConditionsUIView);
        addSubview(detailConfirmationView);

        addSubview(registrationButton);
        
       
    }

    @Override
    public void prepareModelForRefreshUI(View v)
    {

    }

    /**
     * Works in two passes: first it writes each value label's text, then it stacks the rows from
     * top to bottom. Each row's Y is taken from the bottom of the row above, so the order of the
     * positioning steps matters. Moving a row also means changing the row that reads its bottom.
     */
    @Override
    public void refreshUI(View v, boolean animated, boolean firstTimeRefresh)
    {
        // Each value is constrained to labelWidth, the same column width as its title.
        nationalityConfirmationLabel.setText(memberRegistrationDTO.getNationalityCountry());
        nationalityConfirmationLabel.constrainWidth(labelWidth);

        nricTypeConfirmationLabel.setText(memberRegistrationDTO.getNricType());
        nricTypeConfirmationLabel.constrainWidth(labelWidth);

        nricNumberConfirmationLabel.setText(memberRegistrationDTO.getNricNo());
        nricNumberConfirmationLabel.constrainWidth(labelWidth);

        // The issue date is formatted by DateTools with the pattern given here. The row is shown
        // only when the country enables date of issue.
        nricDateOfIssueConfirmationLabel.setText(DateTools.formatDate(memberRegistrationDTO.getNricIssueDate(),"dd/MM/yyy"));
        nricDateOfIssueConfirmationLabel.constrainWidth(labelWidth);    
        
        nricPlaceOfIssueConfirmationLabel.setText(memberRegistrationDTO.getNricPlaceOfIssue());
        nricPlaceOfIssueConfirmationLabel.constrainWidth(labelWidth);

        nameConfirmationLabel.setText(memberRegistrationDTO.getName());
        nameConfirmationLabel.constrainWidth(labelWidth);
        
        alternateNameConfirmationLabel.setText(memberRegistrationDTO.getAlternateName());
        alternateNameConfirmationLabel.constrainWidth(labelWidth);

        nickNameConfirmationLabel.setText(memberRegistrationDTO.getNickName());
        nickNameConfirmationLabel.constrainWidth(labelWidth);
                
        // The stored month is incremented by one before display, so month "0" shows as 1. Day,
        // month and year are joined with " / "; for example, day 5, month "0" and year 1990 give
        // "5 / 1 / 1990". For the three listed country IDs the order is reversed: "1990 / 1 / 5".
        // Integer.parseInt throws NumberFormatException if the month is not a whole number.
        String dob = memberRegistrationDTO.getDobDay() + " / " + (Integer.parseInt(memberRegistrationDTO.getDobMonth())+1) + " / " + memberRegistrationDTO.getDobYear();
        if (residentialCountryDTO.getCountryId().equals("440") || residentialCountryDTO.getCountryId().equals("4250569") || residentialCountryDTO.getCountryId().equals("4250570"))
        {
            dob = memberRegistrationDTO.getDobYear() + " / " + (Integer.parseInt(memberRegistrationDTO.getDobMonth())+1) + " / " + memberRegistrationDTO.getDobDay();
        }
        dobConfirmationLabel.setText(dob);
        dobConfirmationLabel.constrainWidth(labelWidth);

        // Gender codes "M" and "F" are replaced by localized phrases. Any other value is shown as
        // stored.
        String gender = memberRegistrationDTO.getGender();
        if (gender.equals("M"))
        {
            gender = strPhraseMale;
        }
        else if (gender.equals("F"))
        {
            gender = strPhraseFemale;
        }
        
        genderConfirmationLabel.setText(gender);
        genderConfirmationLabel.constrainWidth(labelWidth);
        
        String strCompleteAddress = memberRegistrationDTO.getAddressStreet1();
        if (!"".equals(memberRegistrationDTO.getAddressStreet2()))
        {
            strCompleteAddress += "\n" + memberRegistrationDTO.getAddressStreet2();
        }
        
        if (!"".equals(memberRegistrationDTO.getAddressStreet3()))
        {
            strCompleteAddress += "\n" + memberRegistrationDTO.getAddressStreet3();
        }
        
        if (!"".equals(memberRegistrationDTO.getAddressStreet4()))
        {
            strCompleteAddress += "\n" + memberRegistrationDTO.getAddressStreet4();
        }
        
        addressConfirmationLabel.setText(strCompleteAddress);
        addressConfirmationLabel.constrainWidth(labelWidth);

        // City, ward, district and state show names from the DTO. refreshUI later decides their
        // visibility from the matching ID fields instead.
        addressCityConfirmationLabel.setText(memberRegistrationDTO.getAddressCountryCity());
        addressCityConfirmationLabel.constrainWidth(labelWidth);

        addressWardConfirmationLabel.setText(memberRegistrationDTO.getAddressCountryWard());
        addressWardConfirmationLabel.constrainWidth(labelWidth);

        addressDistrictConfirmationLabel.setText(memberRegistrationDTO.getAddressCountryDistrict());
        addressDistrictConfirmationLabel.constrainWidth(labelWidth);

        addressStateConfirmationLabel.setText(memberRegistrationDTO.getAddressCountryState()); 
        addressStateConfirmationLabel.constrainWidth(labelWidth);

        postalCodeConfirmationLabel.setText(memberRegistrationDTO.getAddressPostalCode());
        postalCodeConfirmationLabel.constrainWidth(labelWidth);
        
        // The country name is looked up by the residential country's phrase ID, falling back to
        // its stored name.
        String strAddressCountry = ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName());
        addressCountryConfirmationLabel.setText(strAddressCountry);
        addressCountryConfirmationLabel.constrainWidth(labelWidth);

        // The codes "E" and "S" become the Email or SMS phrase only when both channels are
        // allowed. Otherwise they become empty, which later collapses the contact mode row. Any
        // other code is shown unchanged.
        String preferredContactMode = memberRegistrationDTO.getPreferredContactMode();
        if (preferredContactMode.equals("E"))
        {
            if (isAllowSMS && isAllowEmail)
            {
                preferredContactMode = strPhraseEmail;
            }
            else
            {
                preferredContactMode = "";
            }
        }
        else if (preferredContactMode.equals("S"))
        {
            if (isAllowSMS && isAllowEmail)
            {
                preferredContactMode = strPhraseSMS;
            }
            else
            {
                preferredContactMode = "";
            }
        }
        preferredContactModeConfirmationLabel.setText(preferredContactMode);
        preferredContactModeConfirmationLabel.constrainWidth(labelWidth);

        // Shown as "+", the country code, "- " and the number; for example, code 12 and number
        // 3456 give "+12- 3456".
        mobilePhoneConfirmationLabel.setText("+" + memberRegistrationDTO.getMobilePhoneCountryCode() + "- " + memberRegistrationDTO.getMobilePhoneNo());
        mobilePhoneConfirmationLabel.constrainWidth(labelWidth);

        // A stored email is shown as is. Without one, the "no email" phrase is shown, except for
        // country ID "440", where the text is empty. The email title is hidden for that country in
        // any case.
        String strEmailAddress;
        if (!memberRegistrationDTO.getEmail().equals("")){
            strEmailAddress = memberRegistrationDTO.getEmail();
        }
        else
        {
            if (!residentialCountryDTO.getCountryId().equals("440"))
            {
                strEmailAddress = strPhraseNoEmail;
            }
            else
            {
                strEmailAddress = "";
            }
        }
        emailConfirmationLabel.setText(strEmailAddress);
        emailConfirmationLabel.constrainWidth(labelWidth);

        // The same spouse test as in buildUI, so text is set only on the labels that were
        // configured there.
        if (!memberRegistrationDTO.getSpouseMemberCode().isEmpty())
        {
            spouseMemberCodeConfirmationLabel.setText(memberRegistrationDTO.getSpouseMemberCode());
            spouseMemberCodeConfirmationLabel.constrainWidth(labelWidth);

            spouseMemberNameConfirmationLabel.setText(memberRegistrationDTO.getSpouseMemberName());
            spouseMemberNameConfirmationLabel.constrainWidth(labelWidth);
        }
        
        sponsorCodeConfirmationLabel.setText(memberRegistrationDTO.getUplineMemberCode());
        sponsorCodeConfirmationLabel.constrainWidth(labelWidth);

        sponsorNameConfirmationLabel.setText(memberRegistrationDTO.getUplineMemberName());
        sponsorNameConfirmationLabel.constrainWidth(labelWidth);

        // An empty binary upline code or name shows the system-assigned phrase. The position code
        // "L" or "R" maps to Left or Right; any other value, including empty, also shows the
        // system-assigned phrase.
        if (residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection())
        {
            String strBinaryUplineCode = memberRegistrationDTO.getBinaryUplineMemberCode();
            if (memberRegistrationDTO.getBinaryUplineMemberCode().equals(""))
            {
                strBinaryUplineCode = strPhraseSA;
            }
            binaryUplineCodeConfirmationLabel.setText(strBinaryUplineCode);
            binaryUplineCodeConfirmationLabel.constrainWidth(labelWidth);

            String strBinaryUplineName = memberRegistrationDTO.getBinaryUplineMemberName();
            if (memberRegistrationDTO.getBinaryUplineMemberName().equals(""))
            {
                strBinaryUplineName = strPhraseSA;
            }
            binaryUplineNameConfirmationLabel.setText(strBinaryUplineName);
            binaryUplineNameConfirmationLabel.constrainWidth(labelWidth);

            String strBinaryPositionText = memberRegistrationDTO.getBinaryNodeLeftRight();
            if (strBinaryPositionText.equals("L"))
            {
                strBinaryPositionText = strPhraseLeft;
            }
            else if (strBinaryPositionText.equals("R"))
            {
                strBinaryPositionText = strPhraseRight;
            }
            else
            {
                strBinaryPositionText = strPhraseSA;
            }

            binaryPositionConfirmationLabel.setText(strBinaryPositionText);
            binaryPositionConfirmationLabel.constrainWidth(labelWidth);
        }
        
        // The marketing consent sentence appears when the country is not the consent-checkbox
        // country and at least one of the SMS and emailer unsubscribe flags is "N". Otherwise the
        // text stays empty and its row collapses later.
        String tmpPhraseAcceptMarketing = "";
        if (!residentialCountryDTO.getCountryId().equals("4250569"))
        {
            if (memberRegistrationDTO.getUnsubscribeSms().equals("N") || memberRegistrationDTO.getUnsubscribeEmailer().equals("N"))
            {
                tmpPhraseAcceptMarketing = strPhraseAcceptMarketing;
            }
        }
        acceptMarketingConfirmationLabel.setText(tmpPhraseAcceptMarketing);
        acceptMarketingConfirmationLabel.constrainWidth(labelWidth);        

        // Layout starts here. Nationality sits innerLRMargin from the left and UDMargin from the
        // top of the card, and every following row is placed relative to the one above.
        detailVerificationLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        nationalityTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, UDMargin));
        nationalityConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nationalityTitleLabel.getFrameMaxY()));

        nricTypeTitleLabel.setFrameOriginX(innerLRMargin);
        // The NRIC type row collapses for a non-BA registration when the country enables neither
        // NRIC nor NRIC photo for VIP, or when no NRIC type ID is set. A collapsed title takes the
        // previous row's bottom as its Y with zero height, so the next row starts there with no
        // extra gap.
        if (!isBA && !residentialCountryDTO.isEnableNricForVip() && !residentialCountryDTO.isEnableNricPhotoForVip()) 
        {
            nricTypeTitleLabel.setFrameOriginY(nationalityConfirmationLabel.getFrameMaxY());
            nricTypeTitleLabel.setFrameHeight(0);
            nricTypeTitleLabel.setVisibility(View.INVISIBLE);

            nricTypeConfirmationLabel.setFrameHeight(0);
            nricTypeConfirmationLabel.setVisibility(View.INVISIBLE);
        } 
        else 
        {
            if(memberRegistrationDTO.getNricTypeId().equals(""))
            {
                nricTypeTitleLabel.setFrameOriginY(nationalityConfirmationLabel.getFrameMaxY());
                nricTypeTitleLabel.setFrameHeight(0);
                nricTypeTitleLabel.setVisibility(View.INVISIBLE);

                nricTypeConfirmationLabel.setFrameHeight(0);
                nricTypeConfirmationLabel.setVisibility(View.INVISIBLE);
            }
            else
            {
                nricTypeTitleLabel.setFrameOriginY(nationalityConfirmationLabel.getFrameMaxY() + innerLabelMargin);
            }
        }
        // The value label's Y is taken after the branch, so when the title is collapsed it equals
        // the nationality row's bottom.
        nricTypeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricTypeTitleLabel.getFrameMaxY()));

        nricNumberTitleLabel.setFrameOriginX(innerLRMargin);
        // An empty NRIC number collapses the number row in the same way.
        if (memberRegistrationDTO.getNricNo().equals("")) {
            nricNumberTitleLabel.setFrameOriginY(nricTypeConfirmationLabel.getFrameMaxY());
            nricNumberTitleLabel.setFrameHeight(0);
            nricNumberTitleLabel.setVisibility(View.INVISIBLE);

            nricNumberConfirmationLabel.setFrameHeight(0);
            nricNumberConfirmationLabel.setVisibility(View.INVISIBLE);
        } 
        else 
        {
            nricNumberTitleLabel.setFrameOriginY(nricTypeConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        nricNumberConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricNumberTitleLabel.getFrameMaxY()));

        nricImageTitleLabel.setFrameOriginX(innerLRMargin);
        // The photo title is shown if either photo path is set.
        if(fullPathFileName1.equals("") && fullPathFileName2.equals(""))
        {
            nricImageTitleLabel.setFrameOriginY(nricNumberConfirmationLabel.getFrameMaxY());
            nricImageTitleLabel.setFrameHeight(0);
            nricImageTitleLabel.setVisibility(View.INVISIBLE);    
        }
        else
        {
            nricImageTitleLabel.setFrameOriginY(nricNumberConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        
        // The first photo starts at innerLRMargin, directly below the photo title. Its height
        // drops to zero only when both paths are empty. When only the first path is empty, it
        // stays full height but invisible, so the row still reserves space for the second photo
        // beside it.
        nricImage1View.defineBoundary(innerLRMargin, nricImageTitleLabel.getFrameMaxY(), nricImage1View.getFrameWidth(), nricImage1View.getFrameHeight(), 15f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0f);
        if(fullPathFileName1.equals(""))
        {
            if(fullPathFileName2.equals(""))
            {
                nricImage1View.setFrameHeight(0);
            }
            nricImage1View.setVisibility(View.INVISIBLE);
        }
        
        // The second photo starts LRMargin to the right of the first. With innerLRMargin 40, width
        // 130 and LRMargin 20, it starts at 190 and ends at 320, the same right edge as a label of
        // width 280.
        nricImage2View.defineBoundary(LRMargin + nricImage1View.getFrameMaxX(), nricImageTitleLabel.getFrameMaxY(), nricImage2View.getFrameWidth(), nricImage2View.getFrameHeight(), 15f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0f);
        if(fullPathFileName2.equals(""))
        {
            nricImage2View.setFrameHeight(0);
            nricImage2View.setVisibility(View.INVISIBLE);
        }

        // The date of issue row is placed below the first photo. Since both photos share the same
        // top and height, that bottom also clears the second photo.
        nricDateOfIssueTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricImage1View.getFrameMaxY() + innerLabelMargin));
        // When the country disables date of issue, the date and place of issue rows collapse
        // together, so the place row is never shown without the date row.
        if(!residentialCountryDTO.isEnableNricDateOfIssue())
        {
            nricDateOfIssueTitleLabel.setFrameHeight(0);
            nricDateOfIssueTitleLabel.setVisibility(View.INVISIBLE);
            
            nricDateOfIssueTitleLabel.setFrameOriginY(nricImage1View.getFrameMaxY());
            nricDateOfIssueConfirmationLabel.setFrameHeight(0);
            nricDateOfIssueConfirmationLabel.setVisibility(View.INVISIBLE);

            nricPlaceOfIssueTitleLabel.setFrameHeight(0);
            nricPlaceOfIssueTitleLabel.setVisibility(View.INVISIBLE);
            nricPlaceOfIssueTitleLabel.setFrameOriginY(nricDateOfIssueConfirmationLabel.getFrameMaxY());
            nricPlaceOfIssueConfirmationLabel.setFrameHeight(0);
            nricPlaceOfIssueConfirmationLabel.setVisibility(View.INVISIBLE);
        }
        // Both issue rows get their final origins after the branch. These lines run for shown and
        // collapsed rows alike, and collapsed rows keep zero height.
        nricDateOfIssueConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricDateOfIssueTitleLabel.getFrameMaxY()));

        nricPlaceOfIssueTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricDateOfIssueConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        nricPlaceOfIssueConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nricPlaceOfIssueTitleLabel.getFrameMaxY()));

        supportingDocumentImageTitleLabel.setFrameOriginX(innerLRMargin);
        // The supporting document title and image collapse when fullPathFileName4 is empty, using
        // the same zero-height pattern as the ID photos.
        if(fullPathFileName4.equals(""))
        {
            supportingDocumentImageTitleLabel.setFrameOriginY(nricPlaceOfIssueConfirmationLabel.getFrameMaxY());
            supportingDocumentImageTitleLabel.setFrameHeight(0);
            supportingDocumentImageTitleLabel.setVisibility(View.INVISIBLE);    
        }
        else
        {
            supportingDocumentImageTitleLabel.setFrameOriginY(nricPlaceOfIssueConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }        
        
        supportingDocumentImageView.defineBoundary(innerLRMargin, supportingDocumentImageTitleLabel.getFrameMaxY(), supportingDocumentImageView.getFrameWidth(), supportingDocumentImageView.getFrameHeight(), 15f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0f);
        if(fullPathFileName4.equals(""))
        {
            supportingDocumentImageView.setFrameHeight(0);
            supportingDocumentImageView.setVisibility(View.INVISIBLE);
        }

        // The name row is always shown, and it anchors the alternate name and nick name rows that
        // follow.
        nameTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, supportingDocumentImageView.getFrameMaxY() + innerLabelMargin));
        nameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nameTitleLabel.getFrameMaxY()));

        alternateNameLabel.setFrameOrigin(new CGPoint(innerLRMargin, nameConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        alternateNameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, alternateNameLabel.getFrameMaxY()));

        nickNameLabel.setFrameOrigin(new CGPoint(innerLRMargin, alternateNameConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        nickNameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, nickNameLabel.getFrameMaxY()));

        // preStartY ends at the bottom of the last shown row among name, alternate name and nick
        // name, and the date of birth row is placed from it. The alternate name and nick name rows
        // are positioned first as if visible, then collapsed when their value is empty, and a
        // shown nick name row is placed again below the last shown row. Each else branch moves
        // preStartY down only when that row stays visible.
        float preStartY = nameConfirmationLabel.getFrameMaxY();
        if (memberRegistrationDTO.getAlternateName().isEmpty())
        {
            alternateNameLabel.setFrameHeight(0);
            alternateNameLabel.setVisibility(View.INVISIBLE);
            alternateNameConfirmationLabel.setFrameHeight(0);
            alternateNameConfirmationLabel.setVisibility(View.INVISIBLE);
        }
        else
        {
            preStartY = alternateNameConfirmationLabel.getFrameMaxY();
        }
        
        if (memberRegistrationDTO.getNickName().isEmpty())
        {
            nickNameLabel.setFrameHeight(0);
            nickNameLabel.setVisibility(View.INVISIBLE);
            nickNameConfirmationLabel.setFrameHeight(0);
            nickNameConfirmationLabel.setVisibility(View.INVISIBLE);
        }
        else
        {
            nickNameLabel.setFrameOriginY(preStartY + innerLabelMargin);
            nickNameConfirmationLabel.setFrameOriginY(nickNameLabel.getFrameMaxY());
            preStartY = nickNameConfirmationLabel.getFrameMaxY();
        }

        // Date of birth follows the last visible row among name, alternate name and nick name.
        dobTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, preStartY + innerLabelMargin));
        dobConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, dobTitleLabel.getFrameMaxY()));
        
        genderTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, dobConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        genderConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, genderTitleLabel.getFrameMaxY()));

        // The contact mode row is first placed with a gap. If its text is empty, it is moved up to
        // the gender row's bottom with zero height, so the mobile row follows directly.
        preferredContactModeTitleLabel.setFrameOriginX(innerLRMargin);
        preferredContactModeTitleLabel.setFrameOriginY(genderConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        if (preferredContactMode.equals(""))
        {
            preferredContactModeTitleLabel.setFrameOriginY(genderConfirmationLabel.getFrameMaxY());
            preferredContactModeTitleLabel.setFrameHeight(0);
            preferredContactModeTitleLabel.setVisibility(View.INVISIBLE);
        }

        preferredContactModeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, preferredContactModeTitleLabel.getFrameMaxY()));
        if (preferredContactMode.equals(""))
        {
            preferredContactModeConfirmationLabel.setFrameHeight(0);
            preferredContactModeConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        // The mobile number row is always shown.
        mobilePhoneTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, preferredContactModeConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        mobilePhoneConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, mobilePhoneTitleLabel.getFrameMaxY()));

        emailTitleLabel.setFrameOriginX(innerLRMargin);
        // Country ID "440" always hides the email title. For other countries, the title hides only
        // when the text built earlier is empty.
        if (residentialCountryDTO.getCountryId().equals("440"))
        {
            emailTitleLabel.setFrameOriginY(mobilePhoneConfirmationLabel.getFrameMaxY());
            emailTitleLabel.setFrameHeight(0);
            emailTitleLabel.setVisibility(View.INVISIBLE);
        }
        else
        {
            emailTitleLabel.setFrameOriginY(mobilePhoneConfirmationLabel.getFrameMaxY() + innerLabelMargin);
            if (strEmailAddress.equals(""))
            {
                emailTitleLabel.setFrameHeight(0);
                emailTitleLabel.setVisibility(View.INVISIBLE);
            }
        }
        emailConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, emailTitleLabel.getFrameMaxY()));
        
        // The email value collapses whenever its text is empty, independently of the title.
        if (strEmailAddress.equals(""))
        {
            emailConfirmationLabel.setFrameHeight(0);
            emailConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        // Each address part collapses when it is empty. The street row tests the first street
        // line, and the city, ward, district and state rows test their ID getters. Because the
        // shown text comes from the name getter, a name with an empty ID stays hidden.
        addressTitleLabel.setFrameOriginX(innerLRMargin);
        if (memberRegistrationDTO.getAddressStreet1().equals("")) {
            addressTitleLabel.setFrameOriginY(emailConfirmationLabel.getFrameMaxY());
            addressTitleLabel.setFrameHeight(0);
            addressTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            addressTitleLabel.setFrameOriginY(emailConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        addressConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressTitleLabel.getFrameMaxY()));
        if (memberRegistrationDTO.getAddressStreet1().equals("")) {
            addressConfirmationLabel.setFrameHeight(0);
            addressConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        addressCityTitleLabel.setFrameOriginX(innerLRMargin);
        if (memberRegistrationDTO.getAddressCountryCityId().equals("")) {
            addressCityTitleLabel.setFrameOriginY(addressConfirmationLabel.getFrameMaxY());
            addressCityTitleLabel.setFrameHeight(0);
            addressCityTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            addressCityTitleLabel.setFrameOriginY(addressConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        addressCityConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressCityTitleLabel.getFrameMaxY()));
        if (memberRegistrationDTO.getAddressCountryCityId().equals("")) {
            addressCityConfirmationLabel.setFrameHeight(0);
            addressCityConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        addressWardTitleLabel.setFrameOriginX(innerLRMargin);

        // Ward and district rows follow the same ID test, each chained from the bottom of the row
        // above.
        if (memberRegistrationDTO.getAddressCountryWardId().equals("")) {
            addressWardTitleLabel.setFrameOriginY(addressCityConfirmationLabel.getFrameMaxY());
            addressWardTitleLabel.setFrameHeight(0);
            addressWardTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            addressWardTitleLabel.setFrameOriginY(addressCityConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        addressWardConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressWardTitleLabel.getFrameMaxY()));
        if (memberRegistrationDTO.getAddressCountryWardId().equals("")) {
            addressWardConfirmationLabel.setFrameHeight(0);
            addressWardConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        addressDistrictTitleLabel.setFrameOriginX(innerLRMargin);
        if (memberRegistrationDTO.getAddressCountryDistrictId().equals("")) {
            addressDistrictTitleLabel.setFrameOriginY(addressWardConfirmationLabel.getFrameMaxY());
            addressDistrictTitleLabel.setFrameHeight(0);
            addressDistrictTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            addressDistrictTitleLabel.setFrameOriginY(addressWardConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        addressDistrictConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressDistrictTitleLabel.getFrameMaxY()));
        if (memberRegistrationDTO.getAddressCountryDistrictId().equals("")) {
            addressDistrictConfirmationLabel.setFrameHeight(0);
            addressDistrictConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        addressStateTitleLabel.setFrameOriginX(innerLRMargin);
        if (memberRegistrationDTO.getAddressCountryStateId().equals("")) {
            addressStateTitleLabel.setFrameOriginY(addressDistrictConfirmationLabel.getFrameMaxY());
            addressStateTitleLabel.setFrameHeight(0);
            addressStateTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            addressStateTitleLabel.setFrameOriginY(addressDistrictConfirmationLabel.getFrameMaxY() + innerLabelMargin);
        }
        addressStateConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressStateTitleLabel.getFrameMaxY()));
        if (memberRegistrationDTO.getAddressCountryStateId().equals("")) {
            addressStateConfirmationLabel.setFrameHeight(0);
            addressStateConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        postalCodeTitleLabel.setFrameOriginX(innerLRMargin);
        // The postal code Y is chosen by successive overrides: first below the street block, then
        // below the city row if its title has height, then below the state row if its title has
        // height. The last of these that is shown wins; for example, with city shown and state
        // hidden, the row starts below the city value. An empty postal code drops the
        // innerLabelMargin gap.
        if (memberRegistrationDTO.getAddressPostalCode().equals("")) {
            postalCodeTitleLabel.setFrameOriginY(addressConfirmationLabel.getFrameMaxY());
            postalCodeTitleLabel.setFrameHeight(0);
            postalCodeTitleLabel.setVisibility(View.INVISIBLE);
            if (addressCityTitleLabel.getFrameHeight() > 0) {
                postalCodeTitleLabel.setFrameOriginY(addressCityConfirmationLabel.getFrameMaxY());
            }
            if (addressStateTitleLabel.getFrameHeight() > 0) {
                postalCodeTitleLabel.setFrameOriginY(addressStateConfirmationLabel.getFrameMaxY());
            }
        } else {
            postalCodeTitleLabel.setFrameOriginY(addressConfirmationLabel.getFrameMaxY() + innerLabelMargin);
            if (addressCityTitleLabel.getFrameHeight() > 0) {
                postalCodeTitleLabel.setFrameOriginY(addressCityConfirmationLabel.getFrameMaxY() + innerLabelMargin);
            }
            if (addressStateTitleLabel.getFrameHeight() > 0) {
                postalCodeTitleLabel.setFrameOriginY(addressStateConfirmationLabel.getFrameMaxY() + innerLabelMargin);
            }
        }

        postalCodeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, postalCodeTitleLabel.getFrameMaxY()));
        // The value collapses together with the title when the postal code is empty.
        if (memberRegistrationDTO.getAddressPostalCode().equals("")) {
            postalCodeConfirmationLabel.setFrameHeight(0);
            postalCodeConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        // Address country is always shown and closes the personal details section.
        addressCountryTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, postalCodeConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        addressCountryConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, addressCountryTitleLabel.getFrameMaxY()));

        // A full UDMargin, rather than innerLabelMargin, separates the personal details from the
        // spouse and sponsor rows.
        float preFrameMaxY = addressCountryConfirmationLabel.getFrameMaxY() + UDMargin;

        // When a spouse code is present, the two spouse rows take that space and preFrameMaxY
        // moves below them with a normal gap. Otherwise the sponsor rows start right after the
        // section gap.
        if (!memberRegistrationDTO.getSpouseMemberCode().isEmpty())
        {
            spouseMemberCodeTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, preFrameMaxY));
            spouseMemberCodeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, spouseMemberCodeTitleLabel.getFrameMaxY()));

            spouseMemberNameTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, spouseMemberCodeConfirmationLabel.getFrameMaxY() + innerLabelMargin));
            spouseMemberNameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, spouseMemberNameTitleLabel.getFrameMaxY()));
            
            preFrameMaxY = spouseMemberNameConfirmationLabel.getFrameMaxY() + innerLabelMargin;
        }

        sponsorCodeTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, preFrameMaxY));
        sponsorCodeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, sponsorCodeTitleLabel.getFrameMaxY()));

        sponsorNameTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, sponsorCodeConfirmationLabel.getFrameMaxY() + innerLabelMargin));
        sponsorNameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, sponsorNameTitleLabel.getFrameMaxY()));

        // bottomY tracks the last visible row of the sponsor section: the sponsor name, or the
        // binary position when binary upline rows are enabled.
        float bottomY = sponsorNameConfirmationLabel.getFrameMaxY();
        if (residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection()) {
            binaryUplineCodeTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, sponsorNameConfirmationLabel.getFrameMaxY() + innerLabelMargin));
            binaryUplineCodeConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, binaryUplineCodeTitleLabel.getFrameMaxY()));

            binaryUplineNameTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, binaryUplineCodeConfirmationLabel.getFrameMaxY() + innerLabelMargin));
            binaryUplineNameConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, binaryUplineNameTitleLabel.getFrameMaxY()));

            binaryPositionTitleLabel.setFrameOrigin(new CGPoint(innerLRMargin, binaryUplineNameConfirmationLabel.getFrameMaxY() + innerLabelMargin));
            binaryPositionConfirmationLabel.setFrameOrigin(new CGPoint(innerLRMargin, binaryPositionTitleLabel.getFrameMaxY()));
            
            bottomY = binaryPositionConfirmationLabel.getFrameMaxY();
        }

        acceptMarketingConfirmationLabel.setFrameOriginX(innerLRMargin);
        // A shown marketing sentence sits half a UDMargin below bottomY. An empty one takes zero
        // height at bottomY.
        if (!tmpPhraseAcceptMarketing.equals(""))
        {
            acceptMarketingConfirmationLabel.setFrameOriginY(bottomY + (UDMargin / 2));
        }
        else
        {
            acceptMarketingConfirmationLabel.setFrameOriginY(bottomY);
            acceptMarketingConfirmationLabel.setFrameHeight(0);
        }
        
        // The consent container starts under the marketing line with zero height, so the signature
        // block follows directly when the country branch does not run.
        KRAcceptConditionsUIView.setFrame(new CGRect(innerLRMargin, acceptMarketingConfirmationLabel.getFrameMaxY(), labelWidth, 0));
        // Checkboxes stack inside the container at x 0, each innerLabelMargin below the previous
        // one. Their selection comes from the five required and three optional term flags of
        // formDataDTOMemberRegistration, where "Y" means selected. The container is then moved
        // UDMargin lower and sized to the last checkbox's bottom plus one innerLabelMargin.
        if (residentialCountryDTO.getCountryId().equals("4250569"))
        {
            agreeWithAllTermsCheckbox.setFrameOrigin(new CGPoint(0, 0));
            agreeWithAllTermsCheckbox.setSelected(formDataDTOMemberRegistration.getKrRequiredTermCondition1().equals("Y"));

            acceptRulesAndRegulationsCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), agreeWithAllTermsCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptRulesAndRegulationsCheckbox.setSelected(formDataDTOMemberRegistration.getKrRequiredTermCondition2().equals("Y"));

            acceptCollectionOfPersonalInfoCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptRulesAndRegulationsCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptCollectionOfPersonalInfoCheckbox.setSelected(formDataDTOMemberRegistration.getKrRequiredTermCondition3().equals("Y"));

            acceptTransferOfDataOverseasCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptCollectionOfPersonalInfoCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptTransferOfDataOverseasCheckbox.setSelected(formDataDTOMemberRegistration.getKrRequiredTermCondition4().equals("Y"));

            acceptCompanyCommunicationsCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptTransferOfDataOverseasCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptCompanyCommunicationsCheckbox.setSelected(formDataDTOMemberRegistration.getKrRequiredTermCondition5().equals("Y"));

            acceptTransferOfDataToThirdPartyCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptCompanyCommunicationsCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptTransferOfDataToThirdPartyCheckbox.setSelected(formDataDTOMemberRegistration.getKrOptionalTermCondition().equals("Y"));

            acceptDataUseForMarketingCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptTransferOfDataToThirdPartyCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptDataUseForMarketingCheckbox.setSelected(formDataDTOMemberRegistration.getKrOptionalTermCondition2().equals("Y"));

            acceptRegistrationIssuanceCheckbox.setFrameOrigin(new CGPoint(agreeWithAllTermsCheckbox.getFrameMinX(), acceptDataUseForMarketingCheckbox.getFrameMaxY() + innerLabelMargin));
            acceptRegistrationIssuanceCheckbox.setSelected(formDataDTOMemberRegistration.getKrOptionalTermCondition3().equals("Y"));

            KRAcceptConditionsUIView.setFrameOriginY(acceptMarketingConfirmationLabel.getFrameMaxY() + UDMargin);
            KRAcceptConditionsUIView.setFrameHeight(acceptRegistrationIssuanceCheckbox.getFrameMaxY() + innerLabelMargin);
        }

        // The signature block sits UDMargin below the consent container and is as tall as its
        // title plus its image. When signatures are disabled, it is pulled up to the container's
        // bottom with zero height, so the card ends UDMargin after the consent block.
        signatureView.setFrame(new CGRect(innerLRMargin,KRAcceptConditionsUIView.getFrameMaxY() + UDMargin,labelWidth, signatureTitleLabel.getFrameHeight() + signatureImageView.getFrameHeight()));
        if (isEnableSignature)
        {
            signatureImageView.setFrameOriginY(signatureTitleLabel.getFrameMaxY());
            // When shown, the image is moved directly under the title and given a boundary at its
            // current frame.
            signatureImageView.defineBoundary(signatureImageView.getFrameOriginX(),signatureImageView.getFrameOriginY(),signatureImageView.getFrameWidth(), signatureImageView.getFrameHeight(), 15f, 0.5f, Color.BLACK, Color.WHITE, 1f);            
        }
        else
        {
            signatureView.setFrameOriginY(KRAcceptConditionsUIView.getFrameMaxY());
            signatureView.setFrameHeight(0);
            signatureView.setVisibility(View.INVISIBLE);
        }
        
        // The card height is the signature block's bottom plus UDMargin. The card is placed
        // LRMargin in from the left and below the heading by half the heading's height.
        finalConfirmationViewHeight = signatureView.getFrameMaxY()+UDMargin;
        detailConfirmationView.defineBoundary(LRMargin, detailVerificationLabel.getFrameMaxY() + detailVerificationLabel.getFrameHeight()/2, finalConfirmationViewWidth, finalConfirmationViewHeight, 15f, 0f, Color.WHITE, Global.flashcard_background_colour(), 1f);

        // The sign-up button follows the card by UDMargin, and the view height is then derived
        // from the button's bottom.
        registrationButton.setFrameOrigin(new CGPoint(LRMargin, detailConfirmationView.getFrameMaxY() + UDMargin));

        resizeToScreenWidth();
        compactViewVertically(UDMargin);
        
        // Bottom padding below the button is 34 on phones. On tablets it is three times the app
        // view bottom padding when that exceeds 10 (for example, 12 gives 36), otherwise 68.
        setFrameHeight(registrationButton.getFrameMaxY() + 34);
        if (Global.isTablet())
        {
            if (Global.appViewBottomPadding() > 10)
            {
                setFrameHeight(registrationButton.getFrameMaxY() + Global.appViewBottomPadding() * 3);
            }
            else
            {
                setFrameHeight(registrationButton.getFrameMaxY() + 68);
            }
        }
    }

    @Override
    public void uiToModel()
    {

    }

    /**
     * Builds and sends the registration request. Files are attached in a fixed order: supporting
     * document, first ID photo, second ID photo, then signature. The response callback hides
     * progress and then either moves on from this screen or re-enables the button with a message.
     */
    private void registrationButtonTouchUpInside()
    {
        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.setRequestId("37822692");
        // The form wrapper is filled at submit time, so it carries the DTO, country ID and
        // application version as they are when the button is tapped.
        formDataDTOMemberRegistration.setDataDTO(memberRegistrationDTO);
        formDataDTOMemberRegistration.setCountryId(residentialCountryDTO.getCountryId());
        formDataDTOMemberRegistration.setApplicationVersion(Global.applicationVersion);

        requestEnvelope.setRequestParameter(formDataDTOMemberRegistration);
        
        if(!fullPathFileName4.isEmpty())
        {
            File uploadFile = new File();
            // The upload name is the text after the last "/"; for example, "/a/b/id1.jpg" gives
            // "id1.jpg". For a path without "/", lastIndexOf returns -1, so the whole path is
            // used. The full path and its size from FileTools are also set on the upload.
            uploadFile.setName(fullPathFileName4.substring(fullPathFileName4.lastIndexOf("/")+ 1));
            uploadFile.setFileName(fullPathFileName4);
            uploadFile.setFileTypeId("");
            uploadFile.setFileSize(FileTools.getFileSize(fullPathFileName4));
            requestEnvelope.addUploadFile(uploadFile);
        }        
        
        if(!fullPathFileName1.isEmpty())
        {
            File uploadFile = new File();
            uploadFile.setName(fullPathFileName1.substring(fullPathFileName1.lastIndexOf("/")+ 1));
            uploadFile.setFileName(fullPathFileName1);
            uploadFile.setFileTypeId("");
            uploadFile.setFileSize(FileTools.getFileSize(fullPathFileName1));
            requestEnvelope.addUploadFile(uploadFile);
        }

        if(!fullPathFileName2.isEmpty())
        {
            File uploadFile = new File();
            uploadFile.setName(fullPathFileName2.substring(fullPathFileName2.lastIndexOf("/")+ 1));
            uploadFile.setFileName(fullPathFileName2);
            uploadFile.setFileTypeId("");
            uploadFile.setFileSize(FileTools.getFileSize(fullPathFileName2));
            requestEnvelope.addUploadFile(uploadFile);
        }        
            
        // The signature file is attached when isEnableSignature is true, the same condition that
        // shows the signature block.
        if(isEnableSignature)
        {
            File uploadFile = new File();
            uploadFile.setName(fullPathFileName3.substring(fullPathFileName3.lastIndexOf("/")+ 1));
            uploadFile.setFileName(fullPathFileName3);
            uploadFile.setFileTypeId("");
            uploadFile.setFileSize(FileTools.getFileSize(fullPathFileName3));
            requestEnvelope.addUploadFile(uploadFile);
        }
        
        // The callback runs with the response envelope, and hideProgress is called first on every
        // outcome.
        new ServiceConnector().request(requestEnvelope, envelope ->
        {
            hideProgress();
            
            if (envelope.isSuccess())
            {
                // A success with response data means the member was created. A success without
                // data is treated as a failure: it re-enables the button and shows the
                // membership-failed phrase.
                if (envelope.getResponseData() != null)
                {
                    // The member registration flag is cleared, and the response data is cast to
                    // MemberDTO to read the new member code.
                    Global.isMemberRegistration = false;
                    
                    MemberDTO createdMember = (MemberDTO)envelope.getResponseData();
                    
                    // For these two country IDs the user is not logged in. The country ID is
                    // stored under "storeCountryId", and a completion screen says where the login
                    // details will be sent. Other countries clear that preference and log in at
                    // once.
                    if (residentialCountryDTO.getCountryId().equals("438") || residentialCountryDTO.getCountryId().equals("9866801"))
                    {
                        UserPreference.set("storeCountryId", residentialCountryDTO.getCountryId());

                        String strSMSLogin = "";
                        // With SMS as the preferred mode, the "[$contact]" placeholder is replaced
                        // by the formatted mobile number, for example "+12- 3456". Any other mode
                        // uses the email message with the email address.
                        if (memberRegistrationDTO.getPreferredContactMode().equals("S"))
                        {
                            strSMSLogin = "+" + memberRegistrationDTO.getMobilePhoneCountryCode() + "- "  + memberRegistrationDTO.getMobilePhoneNo();
                            strSMSLogin = ResourceManager.getPhrase("97886652", "An SMS will be sent to \n[$contact]").replace("[$contact]",strSMSLogin);
                        }
                        else
                        {
                            strSMSLogin = ResourceManager.getPhrase("97886661", "An e-mail will be sent to \n[$contact]").replace("[$contact]",memberRegistrationDTO.getEmail());
                        }
                        
                        RegistrationCompletion_AppView registrationCompletion_AppView = new RegistrationCompletion_AppView();
                        registrationCompletion_AppView.strPhraseDescription1 = strSMSLogin;
                        showAppView(registrationCompletion_AppView, true);
                    }
                    else
                    {
                        UserPreference.set("storeCountryId", "");
                       
                        // Logs in with the new member code and the password from the registration.
                        // On success, the post-registration flag is set on SelectActivity_AppView
                        // before Initial_AppView is shown; otherwise a login-failure message
                        // appears.
                        UserSessionManager.login2(mainController,createdMember.getMemberCode(),memberRegistrationDTO.getPassword(),true,isLoggedIn ->
                        {
                            if ((Boolean)isLoggedIn) 
                            {
                                SelectActivity_AppView.isPostRegistration = true;

                                showAppView(new Initial_AppView(), true);
                            } 
                            else 
                            {
                                showMessage("Login failed");
                            }
                        });                     
                    }
                }
                else
                {
                    canSubmitRegistration = true;
                    showMessage(strPhraseMembershipFailed);
                }
            }
            else
            {
                // A failed request re-enables the button so the user can retry. It then shows the
                // first error message, or the first warning if there are no errors, or otherwise a
                // generic text. The message arrays are read by length, so they are expected to be
                // non-null.
                canSubmitRegistration = true;
                if (envelope.getErrorMessages().length > 0)
                {
                    showMessage(envelope.getErrorMessages()[0]);
                }
                else if (envelope.getWarningMessages().length > 0)
                {
                    showMessage(envelope.getWarningMessages()[0]);
                }
                else
                {
                    showMessage("An error occurred");
                }
            }
        });
    }
    
}
