package com.beltano.bwlmobile.ApplicationView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

/**
 * Registration form screen. It holds the whole form's state: the entered values, the lookup
 * selections, the per-country feature flags, the localised texts and every widget. All of it is
 * set up when an instance is created.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {
    /**
     * These detail links are declared as UILabel, not UIButton. Unlike the other widgets they have
     * no initialiser, so they stay null until assigned.
     */
    private UILabel acceptCollectionOfPersonalInfoDetailsButton;
    private UILabel acceptCompanyCommunicationsDetailsButton;
    private UILabel acceptDataUseForMarketingDetailsButton;
    private UILabel acceptRulesAndRegulationsDetailsButton;
    private UILabel acceptTransferOfDataOverseasDetailsButton;
    private UILabel acceptTransferOfDataToThirdPartyDetailsButton;
    private UILabel agreeWithAllTermsDetailsButton;
    /**
     * Off by default. The form starts with no generated values.
     */
    boolean isAutoGenerateTestData = false;
    /**
     * The form data and DTOs below are created eagerly, so they are never null at construction.
     * Their empty contents stand for "nothing chosen yet".
     */
    FormDataDTOMemberRegistration formDataDTOMemberRegistration=new FormDataDTOMemberRegistration();
    CountryDTO residentialCountryDTO=new CountryDTO();
    CountryDTO nationalityCountryDTO=new CountryDTO();
    AuthenticationInfo authenticationInfo= new AuthenticationInfo();
    /**
     * Spouse, sponsor and binary upline each get their own object. A member code entered in one
     * section does not affect the others.
     */
    private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO sponsorMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO binaryUplineMemberDTO = new SimpleMemberDTO();
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    
    /**
     * The only lookup holder that starts as null rather than as an empty object. Check it for null
     * before indexing or looping over it.
     */
    private NricTypeDTO[] memberNricTypeDTOs=null;
    /**
     * The chosen ID type. It starts as an empty object, so reading it before a choice does not
     * throw.
     */
    private NricTypeDTO memberNricTypeDTO=new NricTypeDTO();
    
    private LanguageDTO preferredLanguageDTO = new LanguageDTO();
    private GroupedRadioButtonModel genderRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel spouseMemberRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel binaryRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel preferredRadioModel= new GroupedRadioButtonModel();
    /**
     * Preferred language is shown unless a country turns it off.
     */
    private boolean isEnablePreferredLanguage=true;
    private int noOfLines=0;
    private String addressStreetLines="";
    private String addressPostalCode="";
    private String inputMobilePhone="";
    private String inputEmail="";
    /**
     * Per-country feature switches. Each default here is what a country gets when nothing
     * overrides it.
     */
    boolean isAuthenticated=false;
    boolean isKRNationality=false;
    boolean isKRTermsAndAgreements=false;
    boolean isAllowBA=false;
    boolean isAllowVIP=false;
    boolean isBA=true;
    private String registrationModel="";
    boolean isAllowNRICImageUpload = false;
    boolean isShowNRICIssueView = false;
    boolean isEnableSignature = false;
    
    /**
     * The address lookup options all start off. Address entry is plain text unless a country
     * enables one of them.
     */
    boolean isAllowCityList= false;
    boolean isAllowStateList = false;
    boolean isAllowCityStateSearch = false;
    boolean isAllowAddressSearch = false;
    boolean isAllowThirdPartyAddressSearch = false;
    
    boolean isAllowAddressWardSearch = false;
    /**
     * Postal code is shown by default, unlike the lookup options above.
     */
    boolean isShowPostalCode=true;
    /**
     * SMS starts allowed and email does not. preferredContactMode stays empty until a mode is
     * picked.
     */
    boolean isAllowSMS = true;
    boolean isAllowEmail = false;
    String preferredContactMode="";
    boolean isShowSmsDisclaimer = true;
    
    /**
     * Starts true, so email counts as absent until the user says otherwise.
     */
    private boolean isDoNotHaveEmail=true;
    
    /**
     * Each date part is kept as its own string from its own drop-down. An empty string means that
     * part has not been picked. The ID issue date uses the same pattern.
     */
    private String selectedDate="";
    private String selectedMonth="";
    private String selectedYear="";
    private String selectedNricIssueDate ="";
    private String selectedNricIssueMonth="";
    private String selectedNricIssueYear="";
    
    private String fullPathFileName3 = "";
    
    private String binaryPositioning="";
    /**
     * Country values start empty and are filled once a residence country is known.
     */
    private String countryISOCode="";
    private String countryDialCode="";
    private String otpPrefix="";
    
    /**
     * These start false. OTP checks and password checks count as passed only after they have
     * actually run.
     */
    private boolean isMobileOtpVerified = false;
    private boolean isEmailOtpVerified = false;
    private boolean isPasswordValid=false;
    private boolean isPasswordMatching=false;
    private boolean isAllowMarketingChanel = true;
    
    /**
     * Every phrase below is looked up in a field initialiser. The lookup runs once per instance,
     * before any constructor body. A language change after that shows up only in a newly built
     * view.
     */
    private String strPhraseSelectedResidence = ResourceManager.getPhrase("51539667",
            "You have selected [$country] as your country");
    private String strPhraseChange = ResourceManager.getPhrase("45497152", "Change");
    private String strPhraseNationality = ResourceManager.getPhrase("586812", "Nationality");
    private String strPhraseNoResidenceCountry = ResourceManager.getPhrase("88537673",
            "For regions not listed in the options, please contact us at membership@company.example");
    private String strPhraseNoResidenceCountryHKMO = ResourceManager.getPhrase("94304070",
            "For regions not listed in the options, please contact us at inquiry@hk.company.example");
    private String strPhraseNricType = ResourceManager.getPhrase("11618300", "ID Type");
    private String strPhraseNricNumber = ResourceManager.getPhrase("11655514", "ID No.");
    private String strPhraseNricImage = ResourceManager.getPhrase("68806077", "ID Photo");
    private String strPhraseBrowseFrontNricImage=ResourceManager.getPhrase("50861410", "Browse ID Photo (Front)");
    private String strPhraseBrowseBackNricImage=ResourceManager.getPhrase("50861565", "Browse ID Photo (Back)");
    private String strPhraseIDDocument=ResourceManager.getPhrase("67794138", "Identity Supporting Document");
    private String strPhraseIDDocumentRemark=ResourceManager.getPhrase("67794299",
            "It is mandatory to submit an identity supporting document such as Utility Bill, Telecommunication Bill, Bank Letter, etc. that matches what you have provided on your registration for verification purposes. \nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");
    private String strPhraseIDDocumentRemarkMY=ResourceManager.getPhrase("85599545",
            "It is mandatory to submit an identity supporting document such as MyKad, Malaysia Driving License, Malaysia Passport, etc. that matches what you have provided on your registration for verification purposes.\nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");
    private String strPhraseBrowseIDDocument=ResourceManager.getPhrase("68452995", "Browse Supporting Document");
    private String strPhraseNricIssueDate=ResourceManager.getPhrase("67623857", "Date of Issue");
    private String strPhraseNricIssuePlace=ResourceManager.getPhrase("67623948", "Place of Issue");
    private String strPhrasePleaseEnterFullName = ResourceManager.getPhrase("58783906",
            "Enter your full name as written in your ID.");
    private String strPhrasePleaseEnterFullNameOtherLanguage = ResourceManager.getPhrase("",
            "Type N.A. if not applicable.");
    private String strPhrasePleaseEnterFullNameChinese = ResourceManager.getPhrase("98422597",
            "Enter your full name in Chinese");
    
    private String strPhraseDOB = ResourceManager.getPhrase("586806", "Date of Birth");
    private String strPhraseDD = ResourceManager.getPhrase("51554475", "DD");
    private String strPhraseMM = ResourceManager.getPhrase("51554516", "MM");
    private String strPhraseYYYY = ResourceManager.getPhrase("51554547", "YYYY");
    private String strPhraseDate = ResourceManager.getPhrase("2813825", "Date");
    private String strPhraseMonth = ResourceManager.getPhrase("3352938", "Month");
    private String strPhraseYear = ResourceManager.getPhrase("3352937", "Year");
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
    
    private String strPhraseSpouseMembershipInfo = ResourceManager.getPhrase("94088805",
            "Spouse Membership Information");
    private String strPhraseSpouseMembershipStatus = ResourceManager.getPhrase("94089034",
            "Is your spouse a member of ACME?");
    private String strPhraseSpouseMembershipStatusRemark = ResourceManager.getPhrase("96665239",
            "(If neither, please select No)");
    private String strPhraseYes = ResourceManager.getPhrase("2830288", "Yes");
    private String strPhraseNo = ResourceManager.getPhrase("2830290", "No");
    private String strPhraseSpouseMemberCode = ResourceManager.getPhrase("94089211", "Spouse's Member Code");
    private String strPhraseSpouseName = ResourceManager.getPhrase("57066895", "Spouse Name");
    private String strPhraseSponsorInfo = ResourceManager.getPhrase("11432482", "Sponsor Information");
    private String strPhraseSponsorCode = ResourceManager.getPhrase("3486872", "Sponsor Code");
    private String strPhraseSponsorName = ResourceManager.getPhrase("3705045", "Sponsor Name");
    private String strPhraseBinaryInfo = ResourceManager.getPhrase("37538960", "Binary Upline Information");
    private String strPhraseBinaryPlacementDescription = ResourceManager.getPhrase("42768447",
            "Binary upline cannot be changed once your registration is submitted. If unsure, leave this blank and your binary upline will be generated automatically by the System.");
    private String strPhraseBinaryUplineCode = ResourceManager.getPhrase("34220280", "Binary Upline Code");
    private String strPhraseBinaryUplineName = ResourceManager.getPhrase("40616505", "Binary Upline Name");
    private String strPhraseBinaryPosition = ResourceManager.getPhrase("37538993", "Binary Position");
    
    private String strPhraseLeft = ResourceManager.getPhrase("34220308", "Left");
    private String strPhraseRight = ResourceManager.getPhrase("34220339", "Right");
    private String strPhraseSA = ResourceManager.getPhrase("34220343", "System Assigned");
    private String strPhrasePreferredContactMode = ResourceManager.getPhrase("37538952", "Preferred Mode of Contact");
    private String strPhrasePreferredContactModeDesc = ResourceManager.getPhrase("63535280",
            "For receiving ACME marketing promotion information and changes to the criteria for the calculation and payment of bonuses.");
    private String strPhraseSMS = ResourceManager.getPhrase("13437402", "SMS");
    private String strPhraseEmail = ResourceManager.getPhrase("593402", "Email");
    private String strPhraseNoEmail = ResourceManager.getPhrase("49177127", "I do not have an email");
    private String strPhraseMobileNumber = ResourceManager.getPhrase("11605930", "Mobile Number");
    private String strPhraseSMSDisclaimer = ResourceManager.getPhrase("64250084",
            "Depending on your mobile plan, message and data rate may apply when you receive SMS from us.");
    
    String strPhraseGetOTP = ResourceManager.getPhrase("45493505", "Get OTP");
    
    private String strPhrasePassword = ResourceManager.getPhrase("2830272", "Password");
    private String strPhrasePasswordFlavour = ResourceManager.getPhrase("45491892",
            "Your password must contain at least 8 alphanumetrics, 1 upper case, 1 lower case and 1number. For enhanced security, include special character(s).");
    private String strPhraseConfirmPassword = ResourceManager.getPhrase("45491061", "Confirm your password");
    private String strPhrasePreferredLanguage = ResourceManager.getPhrase("3375911", "Preferred Language");
    private String strPhraseAcceptMarketing = ResourceManager.getPhrase("98161804",
            "I wish to receive ACME marketing and promotional information via email, phone, SMS and instant messaging, and understand that I can withdraw my consent or update my communication preferences at any time.");
    /**
     * Contains the [$mode] token, which is to be replaced with the chosen contact mode. This
     * differs from strPhraseAcceptMarketing above, which names all channels in fixed text.
     */
    private String strPhraseAcceptMarketingVia = ResourceManager.getPhrase("61690247",
            "I wish to receive ACME marketing promotion information via [$mode].");
    private String strPhraseAcceptAgreement = ResourceManager.getPhrase("43073084", "I have read and agreed");
    private String strPhraseRulesAndRegulations = ResourceManager.getPhrase("43894459",
            "Rules & Regulations for Membership");
    private String strPhraseTermsOfUse = ResourceManager.getPhrase("40448375", "Terms & Conditions of Use");
    private String strPhrasePDPA = ResourceManager.getPhrase("40448442", "Personal Data Protection Policy");
    private String strPhraseSignature = ResourceManager.getPhrase("58782596", "Signature");
    private String strPhraseSignatureRemark = ResourceManager.getPhrase("58782836",
            "(To be signed personally.  This signature will have same effect as the written signature)");
    private String strPhraseContinue = ResourceManager.getPhrase("30754340", "Continue");
    private String strPhraseAcceptAll = ResourceManager.getPhrase("63538400", "Full consent for all agreements below.");
    private String strPhraseAgreeWithAllTerms = ResourceManager.getPhrase("63607832",
            "I agree with all terms of service");
    private String strPhraseAcceptRulesAndRegulations = ResourceManager.getPhrase("63607869",
            "I agree with ACME Membership Rules and Regulations");
    private String strPhraseAcceptCollectionOfPersonalInfo = ResourceManager.getPhrase("63607929",
            "I agree with collection and Use of Personal Information");
    private String strPhraseAcceptTransferOfDataOverseas = ResourceManager.getPhrase("63607994",
            "I agree with transfers of personal data to overseas");
    private String strPhraseAcceptCompanyCommunications = ResourceManager.getPhrase("108866592",
            "I agree to receive notifications via email and SMS in case of changes to the sponsorship allowance calculation and payment criteria");
    private String strPhraseAcceptTransferOfDataToThirdParty = ResourceManager.getPhrase("63608086",
            "I agree with transfers of personal data to 3rd party");
    private String strPhraseAcceptDataUseForMarketing = ResourceManager.getPhrase("63608100",
            "I agree with Collection and Use of Personal Information for marketing promotion.");
    private String strPhraseAcceptRegistrationIssuance = ResourceManager.getPhrase("63535306",
            "I agree to issue a multi-level salesperson registration card and member guide book via electronic documents and electronic devices.");
    /**
     * The brackets are added around the translated word, so every language shows them. English
     * gives "[Details]".
     */
    private String strPhraseDetails = "[" + ResourceManager.getPhrase("38157752", "Details") + "]";
    private String strPhraseOTPhasBeenSentTo = ResourceManager.getPhrase("42379809", "An OTP has been sent to");
    private String strPhraseOk=ResourceManager.getPhrase("2830278", "OK");
    private String strPhraseInvalidSpouseMemberCode = ResourceManager.getPhrase("96242847",
            "Invalid Spouse Member Code.");
    private String strPhraseInvalidSponsorMemberCode = ResourceManager.getPhrase("96242807",
            "Invalid Sponsor Member Code.");
    private String strPhraseInvalidBinaryUplineMemberCode = ResourceManager.getPhrase("96242850",
            "Invalid Binary Upline Member Code.");
    private String strPhrasePleaseCorectHighlightProblems = ResourceManager.getPhrase(" ",
            "Please rectify items highlighted in red.");
    
    /**
     * Not looked up like the phrases above. It starts empty and is meant to be filled in later.
     */
    private String strPhraseMode = "";
    
    /**
     * Each section container is created eagerly. Layout code can add to or hide a section without
     * a null check.
     */
    private UIView rankSelectionUIView = new UIView();
    private UIView changeCountryUIView = new UIView();
    private UIView allParticularsUIView = new UIView();
    private UIView particularsUIView = new UIView();
    private UIView identificationUIView = new UIView();
    private UIView identificationImagesUIView = new UIView();
    private UIView identificationNRICUIView = new UIView();
    private UIView identificationDocumentUIView = new UIView();
    private UIView identificationIssueDateUIView = new UIView();
    private UIView identificationIssuePlaceUIView = new UIView();
    private UIView identificationIssueUIView = new UIView();
    private UIView dobView = new UIView();
    private UIView genderView = new UIView();
    private UIView addressUIView = new UIView();
    private UIView addressCityView = new UIView();
    private UIView addressStateView = new UIView();
    private UIView addressCityStateView = new UIView();
    private UIView addressWardSearchView = new UIView();
    private UIView addressPostalCodeView = new UIView();
    private UIView spouseMembershipUIView = new UIView();
    private UIView spouseMemberUIView = new UIView();
    private UIView sponsorUIView = new UIView();
    private UIView binaryUIView = new UIView();
    private UIView contactUIView = new UIView();
    private UIView preferredContactModeUIView = new UIView();
    private UIView emailView = new UIView();
    private UIView signatureView = new UIView();
    private UIView accountContinuationUIView = new UIView();
    /**
     * Rank choice labels, one for each of the two isAllowBA and isAllowVIP options.
     */
    private UILabel baLabel = new UILabel();
    private UILabel vipLabel = new UILabel();
    private UIButton rankInfoButton = new UIButton();
    private UILabel selectedResidenceLabel = new UILabel();
    private UILabel changeButton = new UILabel();
    private UILabel nationalityLabel = new UILabel();
    private UILabel noResidenceCountryLabel = new UILabel();
    /**
     * Nationality uses a drop-down. Residence is only shown as a label with a change link, because
     * it is picked elsewhere.
     */
    private DefaultDropDownButton nationalityDropDown = new DefaultDropDownButton();
    private UILabel nricTypeLabel = new UILabel();
    private UIButton nricTypeInfoButton = new UIButton();
    private DefaultDropDownButton nricTypeDropDown = new DefaultDropDownButton();
    private UILabel nricNumberLabel = new UILabel();
    private DefaultTextField nricNumberTextField = new DefaultTextField();
    private UILabel nricImageUploadLabel = new UILabel();
    /**
     * Each photo selector has its own container view. The front and back ID photos can be laid out
     * or hidden separately.
     */
    private UIView frontNricPhotoContainerView = new UIView();
    private PhotoSelector frontNricPhotoSelector = new PhotoSelector();
    private UIView backNricPhotoContainerView = new UIView();
    private PhotoSelector backNricPhotoSelector = new PhotoSelector();
    private UILabel idDocumentLabel = new UILabel();
    private UILabel idDocumentRemarkLabel = new UILabel();
    private UIView idDocumentContainerView = new UIView();
    /**
     * The supporting-document picker is separate from the ID photo pickers. Its remark text varies
     * by country; see the MY variant above.
     */
    private PhotoSelector identitySupportDocumentPhotoSelector = new PhotoSelector();
    private UILabel dateOfIssueLabel = new UILabel();
    /**
     * Issue date uses three drop-downs, the same way the date of birth does.
     */
    private DefaultDropDownButton dateOfIssueDayDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueMonthDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueYearDropDown = new DefaultDropDownButton();
    private UILabel placeOfIssueLabel = new UILabel();
    private DefaultTextField placeOfIssueTextField = new DefaultTextField();
    private UILabel nameLabel = new UILabel();
    private DefaultTextField nameTextField = new DefaultTextField();
    /**
     * The alternate and nick name fields each sit in their own view, so a country can hide them
     * without touching the main name field.
     */
    private UIView alternateNameUIView = new UIView();
    private UILabel alternateNameLabel = new UILabel();
    private DefaultTextField alternateNameTextField = new DefaultTextField();
    private UIView nickNameUIView = new UIView();
    private UILabel nickNameLabel = new UILabel();
    private DefaultTextField nickNameTextField = new DefaultTextField();
    private UILabel dobLabel = new UILabel();
    private DefaultDropDownButton dobDayDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dobMonthDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dobYearDropDown = new DefaultDropDownButton();
    private UILabel genderLabel = new UILabel();  
    /**
     * Male and female options are separate widgets. genderRadioModel links them.
     */
    private DefaultRadioButtonOption maleRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption femaleRadioOption = new DefaultRadioButtonOption();
    private UILabel addressLabel = new UILabel();
    /**
     * Search buttons for the address and the ward stay in the layout regardless. The
     * isAllow*Search flags decide whether they are used.
     */
    private UIButton addressSearchButton = new UIButton();
    private DefaultTextView addressTextView = new DefaultTextView();
    private UILabel addressCityListLabel = new UILabel();
    /**
     * Separate city and state lists, plus a combined city/state search. The isAllowCityList,
     * isAllowStateList and isAllowCityStateSearch flags choose among them.
     */
    private DefaultDropDownButton addressCityListDropDown = new DefaultDropDownButton();
    private UILabel addressStateListLabel = new UILabel();
    private DefaultDropDownButton addressStateListDropDown = new DefaultDropDownButton();
    private UILabel addressCityStateSearchLabel = new UILabel();
    private DefaultDropDownButton addressCityStateSearchDropDown = new DefaultDropDownButton();
    private UIButton addressWardSearchButton = new UIButton();
    private UILabel addressWardLabel = new UILabel();
    /**
     * Ward, district and province are free-text fields. Ward also has a search button of its own.
     */
    private DefaultTextField addressWardTextField = new DefaultTextField();
    private UILabel addressDistrictLabel = new UILabel();
    private DefaultTextField addressDistrictTextField = new DefaultTextField();
    private UILabel addressProvinceLabel = new UILabel();
    

}
