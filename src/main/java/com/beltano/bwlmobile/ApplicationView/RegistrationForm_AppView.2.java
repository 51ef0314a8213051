package com.beltano.bwlmobile.ApplicationView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.SignaturePadView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.ValidationResultProcessor;
import java.util.Timer;

public class RegistrationForm_AppView extends AbstractApplicationView
{
    /**
     * When true, and the app is not in Vietnam mode, the form is filled with random birth date,
     * NRIC, mobile, email and sponsor data.
     */
    boolean isAutoGenerateTestData                      = false;
    CountryDTO residentialCountryDTO                    = new CountryDTO();
    CountryDTO nationalityCountryDTO                    = new CountryDTO();
    AuthenticationInfo authenticationInfo               = new AuthenticationInfo();
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    /**
     * Stays null until an NRIC type lookup returns.
     */
    private NricTypeDTO[] memberNricTypeDTOs            = null;
    private NricTypeDTO memberNricTypeDTO               = new NricTypeDTO();
    private String inputMobilePhone                     = "";
    private String inputEmail                           = "";
    
    boolean isAuthenticated                   = false;
    boolean isKRNationality                   = false;
    boolean isKRTermsAndAgreements            = false;
    /**
     * Selects between the BA and VIP flags for signature and NRIC photo.
     */
    boolean isBA                              = true;
    private String registrationModel          = "";
    boolean isAllowNRICImageUpload            = false;
    boolean isShowNRICIssueView               = false;
    boolean isEnableSignature                 = false;
    boolean isAllowCityList                   = false;
    boolean isAllowStateList                  = false;
    boolean isAllowCityStateSearch            = false;
    boolean isAllowAddressSearch              = false;
    boolean isAllowThirdPartyAddressSearch    = false;
    boolean isAllowAddressWardSearch          = false;
    boolean isShowPostalCode                  = true;
    boolean isAllowSMS                        = true;
    boolean isAllowEmail                      = false;
    
    /**
     * "" means the user picks, "S" presets SMS and "E" presets email.
     */
    String preferredContactMode      = "";
    boolean isShowSmsDisclaimer      = true;
    
    private String selectedDate               = "";
    private String selectedMonth              = "";
    private String selectedYear               = "";
    private String countryISOCode             = "";
    private String countryDialCode            = "";
    
    /**
     * Set to true only in the Korean case when the user is authenticated.
     */
    private boolean isMobileOtpVerified       = false;
    


    
    /*
     Preferred Mode of Contact
     */
    private String strPhrasePreferredContactMode    = ResourceManager.getPhrase("37538952", "Preferred Mode of Contact");
    private String strPhraseSMS                     = ResourceManager.getPhrase("13437402", "SMS");
    private String strPhraseEmail                   = ResourceManager.getPhrase("593402", "Email");
    /**
     * Set only when the residential country is not "440" and the app is not in Vietnam mode;
     * otherwise it stays "".
     */
    private String strPhraseMode                    = "";
    
    
    
    
    /*
     Application View Layout
     */
    private DefaultDropDownButton nationalityDropDown = new DefaultDropDownButton();
    
    
    /*
     Particulars
     */
    private DefaultTextField nricNumberTextField    = new DefaultTextField();
    private DefaultTextField nameTextField          = new DefaultTextField();
    private DefaultDropDownButton dobDayDropDown    = new DefaultDropDownButton();
    private DefaultDropDownButton dobMonthDropDown  = new DefaultDropDownButton();
    private DefaultDropDownButton dobYearDropDown   = new DefaultDropDownButton();
    private DefaultRadioButtonOption maleRadioOption    = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption femaleRadioOption  = new DefaultRadioButtonOption();
    
    private DefaultTextField addressProvinceTextField = new DefaultTextField();
    private UILabel postalCodeLabel              = new UILabel();
    private DefaultTextField postalCodeTextField = new DefaultTextField();
    private UILabel postalCodeCountry            = new UILabel();
    
    /*Spouse Membership Info */
    private UILabel spouseMembershipInfoLabel           = new UILabel();
    private UIButton spouseMembershipInfoButton         = new UIButton();
    private UILabel spouseMembershipStatusLabel         = new UILabel();
    private UILabel spouseMembershipStatusRemarkLabel   = new UILabel();
    private DefaultRadioButtonOption yesSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption noSpouseMemberRadioOption  = new DefaultRadioButtonOption();
    private DefaultTextField spouseMemberCodeTextField = new DefaultTextField();
    private DefaultTextField spouseMemberNameTextField = new DefaultTextField();
    
    /*Sponsor Info*/
    private UILabel sponsorInfoLabel                    = new UILabel();
    private DefaultTextField sponsorCodeTextField       = new DefaultTextField();
    private DefaultTextField sponsorNameTextField       = new DefaultTextField();
    
    /*Binary Info*/
    private UILabel binaryInfoLabel                     = new UILabel();
    private UIButton binaryInfoButton                   = new UIButton();
    private UILabel binaryDescriptionLabel              = new UILabel();
    private DefaultTextField binaryCodeTextField        = new DefaultTextField();
    private DefaultTextField binaryNameTextField        = new DefaultTextField();
    private UILabel binaryPositionLabel                 = new UILabel();
    private DefaultRadioButtonOption leftBinaryRadioOption  = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption rightBinaryRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption saBinaryRadioOption    = new DefaultRadioButtonOption();
    
  
    /*Contact Info*/
    private UILabel preferredContactModeLabel            = new UILabel();
    private UILabel preferredContactModeDescLabel        = new UILabel();
    private DefaultRadioButtonOption smsRadioOption      = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption emailRadioOption    = new DefaultRadioButtonOption();
    private UILabel mobileLabel                          = new UILabel();
    private UILabel smsDisclaimerLabel                   = new UILabel();
    private DefaultDropDownButton dialCodeDropDown       = new DefaultDropDownButton();
    DefaultTextField mobileTextField                     = new DefaultTextField();
    DefaultButton2 getMobileOtpButton                    = new DefaultButton2();
    private UIImageView verifiedMobileTickImage          = new UIImageView();

    private UILabel emailLabel                    = new UILabel();
    DefaultTextField emailTextField               = new DefaultTextField();
    private DefaultCheckboxOption noEmailCheckbox = new DefaultCheckboxOption();
    DefaultButton2 getEmailOtpButton             = new DefaultButton2();
    private UIImageView verifiedEmailTickImage    = new UIImageView();

    
    
    private UILabel passwordLabel                          = new UILabel();
    private UILabel passwordDescLabel                      = new UILabel();
    private DefaultTextField passwordTextField             = new DefaultTextField();
    private UIImageView verifiedPasswordTickImage          = new UIImageView();
    private DefaultTextField confirmPasswordTextField      = new DefaultTextField();
    private UIImageView verifiedConfirmPasswordTickImage   = new UIImageView();
    
    
    /*Preferred Language Info*/
    private UIView preferredLanguageUIView              = new UIView();
    private UILabel preferredLanguageLabel              = new UILabel();
    private UIButton preferredLanguageInfoButton        = new UIButton();
    private DefaultDropDownButton preferredLanguageDropDown     = new DefaultDropDownButton();
    
    /*Accept Membership Terms & Conditions Info*/
    private UIView normalAcceptConditionsUIView         = new UIView();
    
    private DefaultCheckboxOption allowMarketingCheckbox    = new DefaultCheckboxOption();
    private DefaultCheckboxOption termsAndConditionsCheckbox    = new DefaultCheckboxOption();
    private UILabel membershipRegulationButton          = new UILabel();
    private UILabel conditionsOfUseButton          = new UILabel();
    private UILabel pdpaButton          = new UILabel();
    
    /*Accept Membership Korean Terms & Conditions Info*/
    private UIView KRAcceptConditionsUIView             = new UIView();
    
    private DefaultCheckboxOption acceptAllCheckbox                                 = new DefaultCheckboxOption();
    private DefaultCheckboxOption agreeWithAllTermsCheckbox                         = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRulesAndRegulationsCheckbox                 = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCollectionOfPersonalInfoCheckbox            = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptTransferOfDataOverseasCheckbox              = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCompanyCommunicationsCheckbox               = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptTransferOfDataToThirdPartyCheckbox          = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptDataUseForMarketingCheckbox                 = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRegistrationIssuanceCheckbox                = new DefaultCheckboxOption();
    
    
    /*Signature Info*/
    private UILabel signatureLabel                          = new UILabel();
    private SignaturePadView signaturePadView               = new SignaturePadView();
    private UILabel signatureRemarkLabel                    = new UILabel();

  
    /*Continue Button*/
    private DefaultButton1 continueButton    = new DefaultButton1();
    
    
    
    
    
    
    //UI Components Dimension & Style
    private float viewWidth                   = 0;
    private float viewHeight                  = 0;
    private float LRMargin                    = 0;
    private float uiComponentHorizontalGap    = 0;
    private float inputWidth                  = 0;
    private float dobInputWidth               = 0;
    private float nricImageViewWidth          = 0;
    private float browseButtonWidth           = 0;
    private float changeButtonWidth           = 0;
    private float changeButtonHeight          = 0;
    private float tickImageWH                 = 0;
    private float inputHeight                 = 0;
    private float checkboxHeight              = 0;
    private float rankSelectionLabelWidth     = 0;
    private float questionMargin              = 0;
    private float styleMargin                 = 0;
    
    

    
    
    /*Final UI Comp view Height*/
    private float rankSelectionViewHeight                   = 0;
    private float changeCountryViewHeight                   = 0;
    private float finalParticularsViewHeight                = 0;
    private float alternateNameViewHeight                   = 0;
    private float nickNameViewHeight                        = 0;
    private float finalIdentificationViewHeight             = 0;
    private float identificationNRICViewHeight              = 0;
    private float identificationDocumentViewHeight          = 0;
    private float identificationIssueDateViewHeight         = 0;
    private float identificationIssuePlaceViewHeight        = 0;
    private float identificationIssuePlaceInputViewHeight   = 0;
    private float finalIdentificationIssueUIViewHeight      = 0;
    private float identificationViewHeight                  = 0;
    private float identificationViewInputHeight             = 0;
    private float finalDOBViewHeight                        = 0;
    private float dobViewHeight                             = 0;
    private float particularsViewHeight                     = 0;
    private float particularsViewInputHeight                = 0;
    private float finalAddressViewHeight                    = 0;
    private float addressViewHeight                         = 0;
    private float addressViewInputHeight                    = 0;
    private float finalAddressCitySearchHeight              = 0;
    private float addressCitySearchHeight                   = 0;
    private float finalAddressStateSearchHeight             = 0;
    private float addressStateSearchHeight                  = 0;
    private float finalAddressCityStateSearchHeight         = 0;
    private float addressCityStateSearchHeight              = 0;
    private float addressWardSearchHeight                   = 0;
    private float addressWardSearchInputHeight              = 0;
    private float finalAddressWardSearchHeight              = 0;
    private float addressPostalCodeHeight                   = 0;
    private float finalAddressPostalCodeHeight              = 0;
    private float addressPostalCodeViewInputHeight          = 0;
    private float postalCodeCountryWidth                    = 0;
    private float finalSponsorBinaryViewHeight              = 0;
    private float finalSpouseMembershipViewHeight           = 0;
    private float spouseMembershipViewHeight                = 0;
    private float spouseNameViewHeight                      = 0;
    private float spouseMembershipViewInputHeight           = 0;
    private float finalSponsorViewHeight                    = 0;
    private float sponsorViewHeight                         = 0;
    private float sponsorViewInputHeight                    = 0;
    private float finalBinaryViewHeight                     = 0;
    private float binaryViewHeight                          = 0;
    private float binaryViewInputHeight                     = 0;
    private float finalContactViewHeight                    = 0;
    private float contactViewHeight                         = 0;
    private float contactViewInputHeight                    = 0;
    private float mobileDescLabelHeight                     = 0;
    private float preferredContactModeHeight                = 0;
    private float finalEmailViewHeight                      = 0;
    private float emailViewHeight                           = 0;
    private float emailContactViewInputHeight               = 0;
    private float preferredLanguageViewHeight               = 0;
    private float finalAccountContinuationViewHeight        = 0;
    private float normalAcceptConditionsUIViewHeight        = 0;
    private float KRAcceptConditionsUIViewHeight            = 0;
    private float accountContinuationViewHeight             = 0;
    private float accountContinuationViewInputHeight        = 0;
    private float signatureViewHeight                       = 0;
    private float allParticularsViewHeight                  = 0;
    private float frameViewHeight                           = 0;

    private CGRect tAndCLabelFrame                       = new CGRect();

    /**
     * The fixed key for this form's signature image.
     */
    private String signatureImageKey    = "registration-signature";
    
    /**
     * The Timer starts its background thread as soon as it is created, even though no task is
     * scheduled here.
     */
    private Timer timer = new Timer();
    private ValidationResultProcessor validationResultProcessor = new ValidationResultProcessor();
    
    
    
    /**
     * Hides the shared header and shortcut bars and makes the view scrollable to fit the long
     * form.
     */
    @Override
    public void prepareApplicationView()
    {
        this.showBuyForOptionButton = false;
        this.showSearchButton       = false;
        this.showShortcutBar        = false;
        this.showEXSWalletBar       = false;
        this.enableScrollableAppView = true;
    }
    
    
    
    /**
     * Loads the country state list and, for authenticated users, an OTP session token. It then
     * derives the form's feature flags from the residential country and calls completion once the
     * data the UI needs is ready.
     */
    @Override
    public void prepareModelForBuildUI(Completion completion)
    {
        // Each enter() below is paired with exactly one leave() on every path, including the
        // branches that skip the network call. If a path missed its leave(), notify() would never
        // fire and completion would never be called.
        DispatchGroup group = new DispatchGroup();
        group.enter();
        if (residentialCountryDTO.isEnableCountryAddressStateList()) {
            ResourceManager.getCountryStateDtos(this.mainController, residentialCountryDTO.getCountryId(), object -> {
                // The callback only releases the group; its result is not used here.
                group.leave();
            });
        } else {
            group.leave();
        }
        
        group.enter();
        
        if (this.isAuthenticated) {
            ResourceManager.generateOTPSessionToken(this.mainController, authenticationInfo.getMobileNo(), (Object object) -> {
                
                // The cast requires the callback to deliver a String. Any other type throws
                // ClassCastException before leave() is reached, so the group would never notify.
                memberRegistrationDTO.setOtpSessionToken((String) object);
                group.leave();
            });
        } else {
            group.leave();
        }
        
        
        // Runs only after both steps above have left the group, so the OTP session token is
        // already stored by then. The order inside matters. preferredContactMode must be set
        // before the switch that reads it. The nationality override for authenticated users must
        // follow the residential-country assignment. Both must come before the NRIC lookups that
        // read nationalityCountryDTO.getCountryId().
        group.notify(() -> {
            //Reset Contact Information
            this.inputEmail         = "";
            this.inputMobilePhone = "";
            
            //Set Preferred Mode of Contact
            if (this.isAllowSMS && this.isAllowEmail) {
                this.preferredContactMode = "";
                
            } else if (!this.isAllowSMS && this.isAllowEmail) {
                this.preferredContactMode = "E";
                
            } else if (this.isAllowSMS && !this.isAllowEmail) {
                this.preferredContactMode = "S";
            }
            
        
            /***************************************************************************************************************************************
             Configure Country Fields
             ***************************************************************************************************************************************/
            //NRIC Image Upload Case
            this.isAllowNRICImageUpload = residentialCountryDTO.isEnableNricFileUpload();
        
            //Show NRIC Issue UI or not
            this.isShowNRICIssueView    = residentialCountryDTO.isEnableNricPlaceOfIssue() || residentialCountryDTO.isEnableNricDateOfIssue();
        
            //Signature Case
            if ((this.isBA && residentialCountryDTO.isEnableRegistrationSignature()) || !this.isBA && residentialCountryDTO.isEnableRegistrationSignatureForVip()) {
                this.isEnableSignature = true;
            }
        
            //City and State List Case
            this.isAllowCityList    = residentialCountryDTO.isEnableCountryAddressCityList();
            this.isAllowStateList   = residentialCountryDTO.isEnableCountryAddressStateList();

            //Address Search Case
            this.isAllowCityStateSearch         = residentialCountryDTO.isEnableCountryAddressCitySearch();
            this.isAllowAddressSearch           = residentialCountryDTO.isEnableCountryAddressStreetSearch();
            this.isAllowThirdPartyAddressSearch = residentialCountryDTO.isEnableThirdPartyCountryAddressStreetSearch();
            this.isAllowAddressWardSearch       = residentialCountryDTO.isEnableCountryAddressWardSearch();
            
            //Postal Code Case
            this.isShowPostalCode = residentialCountryDTO.isEnableCountryPostalCode();
        
            //SMS Rate Disclaimer Case
            this.isShowSmsDisclaimer = residentialCountryDTO.isEnableSMSRateDisclaimer();
        
            //Dial Code based on the Residential Country IDD Code
            this.countryDialCode = residentialCountryDTO.getIddCode();
        
            if (!residentialCountryDTO.getCountryId().equals("440") && !Gloobal.isVietnam) {
                // preferredContactMode only ever holds "", "S" or "E" in this class, so the
                // default branch covers the case where both modes are offered.
                switch(this.preferredContactMode) {
                    case "S":
                        this.strPhraseMode = this.strPhraseSMS;
                        break;
                    case "E":
                        this.strPhraseMode = this.strPhraseEmail;
                        break;
                    default:
                        this.strPhraseMode = this.strPhrasePreferredContactMode.toLowerCase();
                        break;
                }
                //Mobile OTP
                if (residentialCountryDTO.getCountryId().equals("4250569")) { //Korean Case
                    // The Korean case counts the mobile as OTP-verified exactly when the user is
                    // authenticated. The mobile input is locked further down for that case.
                    this.isMobileOtpVerified        = this.isAuthenticated;
                    this.isKRTermsAndAgreements     = true;
                }
            } else {
                
                //Nationality follows the residential country
                nationalityCountryDTO   = residentialCountryDTO;
            }
        
            //Authenticated Case
            if (this.isAuthenticated) {
                //Korean Case
                if (authenticationInfo.getNationalType().equals("0")) {
                    this.isKRNationality        = true;
                    // The geolocation table must hold a "KR" entry. Hashtable.get returns null for
                    // a missing key, and the later getCountryId() call on nationalityCountryDTO
                    // would then throw.
                    nationalityCountryDTO       = Gloobal.userGeoLocationCountryDTOByCodeHashtable.get("KR"); //Nationality will Set to Korea
                    // The nationality input is locked so the forced Korean nationality cannot be
                    // changed.
                    this.nationalityDropDown.setEnabled(false); //Disable Nationality input
                }
                
                //Disabled Particulars
                this.nameTextField.setEnabled(false);
                this.dobDayDropDown.setEnabled(false);
                this.dobMonthDropDown.setEnabled(false);
                this.dobYearDropDown.setEnabled(false);
                this.maleRadioOption.setEnabled(false);
                this.femaleRadioOption.setEnabled(false);

                //Disable Input for all Nationality
                this.dialCodeDropDown.setEnabled(false);
                this.mobileTextField.setEnabled(false);
            }

            // Vietnam takes precedence over test-data generation, which runs only outside Vietnam.
            // On the two lookup paths, completion is called inside the callback, so the caller
            // waits for the NRIC types. Every path calls it exactly once.
            if (Gloobal.isVietnam) {
                //Populate Member NRIC Detail (Vietnam)
                ResourceManager.getNricTypeDTOs(this.mainController,
                                                residentialCountryDTO.getCountryId(),
                                                nationalityCountryDTO.getCountryId(), (Object object) -> {
                    memberNricTypeDTOs = (NricTypeDTO[]) object;
                    // The first NRIC type returned becomes the default. On a null or empty result,
                    // a blank NricTypeDTO is used and the registration DTO's NRIC type fields are
                    // left as they were.
                    if (memberNricTypeDTOs != null && memberNricTypeDTOs.length > 0) {
                        memberNricTypeDTO = memberNricTypeDTOs[0];
                        
                        //Store Member NRIC Type DTO Detail for Registration
                        memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
                        memberRegistrationDTO.setNricType(memberNricTypeDTO.getName());
                        memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
                    } else {
                        memberNricTypeDTO = new NricTypeDTO();
                    }
                    //Show NRIC Image Upload Model or not
                    if (this.isBA || residentialCountryDTO.isEnableNricPhotoForVip()) {
                        this.registrationModel = memberNricTypeDTO.getRegistrationModel();
                    }
                    completion.completed();
                });
            } else if (this.isAutoGenerateTestData) {
                // The day is capped at 28 so the generated date is valid whatever month is drawn.
                selectedDate = Integer.toString(generateRandomInteger(1, 28));
                selectedMonth = Integer.toString(generateRandomInteger(1, 12));
                // The upper bound is the current year minus 18, which keeps the generated birth
                // year at least eighteen years back.
                selectedYear = Integer.toString(generateRandomInteger(2000, DateTools.year(DateTools.today()) - 18));
                this.countryISOCode = residentialCountryDTO.getIsoCountryCode();
                // Same precondition as the Korean case: the table needs an entry for the
                // residential country's ISO code before its country id is read below.
                nationalityCountryDTO = Gloobal.userGeoLocationCountryDTOByCodeHashtable.get(this.countryISOCode);
                
                //Populate Member NRIC Detail
                ResourceManager.getNricTypeDTOs(this.mainController,
                                                residentialCountryDTO.getCountryId(),
                                                nationalityCountryDTO.getCountryId(), (Object object) -> {
                    memberNricTypeDTOs = (NricTypeDTO[]) object;
                    if (memberNricTypeDTOs != null && memberNricTypeDTOs.length > 0) {
                        memberNricTypeDTO = memberNricTypeDTOs[0];
                        
                        //Store Member NRIC Type DTO Detail for Registration
                        memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
                        memberRegistrationDTO.setNricType(memberNricTypeDTO.getName());
                        memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
                        
                        //Generate NRIC Number
                        String strNricNumber = this.generateRandomNRICNumber(memberNricTypeDTO.getCountryId());
                        // The NRIC number is generated for the NRIC type's country, not the
                        // residential country.
                        nricNumberTextField.setText(strNricNumber);
                    } else {
                        memberNricTypeDTO = new NricTypeDTO();
                    }
                    //Show NRIC Image Upload Model or not
                    if (this.isBA || residentialCountryDTO.isEnableNricPhotoForVip()) {
                        this.registrationModel = memberNricTypeDTO.getRegistrationModel();
                    }
                    
                    this.generateRandomString(true, 15);
                    // Mobile and email are filled only for the contact modes the form allows.
                    if (this.isAllowSMS) {
                        mobileTextField.setText(this.generateRandomMobileNumber());
                    }
                    if (this.isAllowEmail) {
                        emailTextField.setText(this.generateRandomEmail());
                    }
                    // The test sponsor code is the ISO country code followed by a fixed suffix.
                    sponsorCodeTextField.setText("" + this.countryISOCode + "20010420");
                    // Called after setText so the lookup reads the generated code from the field.
                    retrieveSponsorInformation(sponsorCodeTextField);
                    completion.completed();
                });
            } else {
                completion.completed();
            }
        });

    }

    }
