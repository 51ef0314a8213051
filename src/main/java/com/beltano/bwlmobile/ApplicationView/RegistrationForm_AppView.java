/*
 * Runs a member registration screen on Android, from loading per-country settings to submitting
 * the entered data for server validation and opening a confirmation screen. prepareModelForBuildUI
 * waits on two optional asynchronous calls through a DispatchGroup, then derives the feature
 * flags, contact mode and any preset NRIC type from the residential country before it reports
 * completion. buildUI creates and measures every widget once into base heights, and refreshUI
 * totals section heights from the flags and places frames top-down on every refresh. Pickers,
 * member lookups, OTP requests and password checks store their results on this object and call
 * refreshView with the touched control, which refreshUI uses as its sender to choose the texts it
 * rewrites. The Continue handler calls uiToModel before sending, so the submitted DTO reflects the
 * widgets at that moment.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.CountryWardDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.bw.core.dto.validation.ValidationResult;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AddressSearch_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.AutocapitalizationType;
import com.beltano.bwlmobile.ApplicationFramework.City_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Country_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Date_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DialCode_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Month_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.NRICType_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;
import com.beltano.bwlmobile.ApplicationFramework.SignaturePadView;
import com.beltano.bwlmobile.ApplicationFramework.State_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Ward_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Year_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.TextFieldAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.ValidationResultProcessor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registration form screen. It holds the whole form's state: the entered values, the lookup
 * selections, the per-country feature flags, the localised texts and every widget. All of it is
 * set up when an instance is created.
 *
 * Registration form: sets up the fonts, labels, fields and radio options, sizes each section and
 * adds the sections to their parent views.
 *
 * Registration form layout. refreshUI first totals each section's height from the current flags
 * and the residential country, then places frames top-down. Most origins come from an earlier
 * frame's getFrameMaxY(), so the order of the placement steps matters.
 *
 * Form view for member registration. uiToModel copies widget state into memberRegistrationDTO and
 * formDataDTOMemberRegistration, and addValidationPreparation binds validation field keys to the
 * widgets that show their errors.
 *
 * Registration form. Each picker opens a modal and stores its result in a field or in
 * memberRegistrationDTO. Only a non-null result changes anything, and only the control that was
 * touched is refreshed.
 *
 * Registration form. It holds the OTP state, password checks, member lookups and terms checkboxes
 * that feed memberRegistrationDTO.
 *
 * Member registration form. Continue submits the form for validation and, when the result is
 * valid, opens RegistrationFormConfirmation_AppView with the returned data and this view's
 * settings. The class also builds random sample values: strings, e-mail addresses, mobile numbers
 * and NRIC numbers.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {
    /**
     * The detail links shown beside the Korean consent checkboxes. Those that buildUI fills in are
     * created by createDetailsButtons only when isKRTermsAndAgreements is already true, so in the
     * other terms layout they stay null. Each tap handler passes its own label to
     * showTermsOfRegistrationForKR, which picks the page by comparing identities.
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
     * When true, and the app is not in Vietnam mode, the form is filled with random birth date,
     * NRIC, mobile, email and sponsor data.
     * When true, the nationality and ID type titles are filled from the current DTOs, the same as
     * the country-specific cases.
     */
    boolean isAutoGenerateTestData = false;
    /**
     * The envelope sent to the validation service. uiToModel writes the terms-checkbox flags into
     * it. continueButtonTouchUpInside then adds country, language, application version, record
     * source and memberRegistrationDTO before sending. The same instance is handed on to the
     * confirmation screen.
     */
    FormDataDTOMemberRegistration formDataDTOMemberRegistration=new FormDataDTOMemberRegistration();
    /**
     * Drives nearly every layout decision. Its enable flags feed the is* fields in
     * prepareModelForBuildUI and prepareModelForRefreshUI, and its country id is compared with
     * fixed ids in buildUI and refreshUI. It is package-visible and starts as an empty CountryDTO,
     * so the flag reads and id comparisons assume the chosen country has been put here before the
     * build methods run.
     */
    CountryDTO residentialCountryDTO=new CountryDTO();
    /**
     * The nationality used for NRIC type lookups and written to the DTO in uiToModel.
     * prepareModelForBuildUI may point it at the very object held in residentialCountryDTO, or at
     * the "KR" entry of the geo-location table. The nationality picker replaces it with whatever
     * country the user chooses.
     */
    CountryDTO nationalityCountryDTO=new CountryDTO();
    /**
     * The pre-verified identity used while isAuthenticated is true. Its mobile number is sent for
     * the OTP session token in prepareModelForBuildUI. On the first refresh, when the sender is
     * null, its name, its yyyyMMdd birth date, its gender and its mobile number fill the fields
     * that were locked.
     */
    AuthenticationInfo authenticationInfo= new AuthenticationInfo();
    /**
     * The last successful member lookups from retrieveSponsorInformation, one each for spouse,
     * sponsor and binary upline. A lookup replaces its object only when it returns a non-null
     * member. refreshUI then copies that member's code and name back into the matching pair of
     * text fields.
     */
    private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO sponsorMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO binaryUplineMemberDTO = new SimpleMemberDTO();
    /**
     * Builds up the registration while the user works. Pickers write the NRIC type, address state,
     * city and ward fields, member lookups write member ids, and a verified OTP writes the session
     * token. uiToModel then overwrites the plain input fields from the widgets. Any field it does
     * not touch keeps whatever an earlier step stored.
     */
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    
    /**
     * The only lookup holder that starts as null rather than as an empty object. Check it for null
     * before indexing or looping over it.
     * Stays null until an NRIC type lookup returns.
     */
    private NricTypeDTO[] memberNricTypeDTOs=null;
    /**
     * The chosen ID type. An empty name means no type is chosen, and refreshUI then titles the
     * drop-down "-". Its registration model is copied into registrationModel only when the rank
     * may upload ID photos.
     */
    private NricTypeDTO memberNricTypeDTO=new NricTypeDTO();
    
    /**
     * buildUI replaces this with the entry for the user's current language id, which may be null.
     * When it is null the drop-down is titled "-" and disabled. The language picker later replaces
     * it with the chosen LanguageDTO.
     */
    private LanguageDTO preferredLanguageDTO = new LanguageDTO();
    /**
     * Four option groups, which buildUI fills with the gender, spouse yes/no, binary position and
     * contact-mode radio options. Only the system-assigned binary option is added with the extra
     * true argument.
     */
    private GroupedRadioButtonModel genderRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel spouseMemberRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel binaryRadioModel= new GroupedRadioButtonModel();
    private GroupedRadioButtonModel preferredRadioModel= new GroupedRadioButtonModel();
    /**
     * When false, refreshUI leaves preferredLanguageViewHeight out of the account section total
     * and collapses the language view to zero height with GONE visibility.
     */
    private boolean isEnablePreferredLanguage=true;
    /**
     * The street line count taken from the residential country in buildUI. It sizes the address
     * text view, caps how many lines the view accepts, and limits how many street lines a search
     * result is joined into.
     */
    private int noOfLines=0;
    /**
     * Staging values from address searches. The search callbacks fill them, and refreshUI copies
     * them into the text view and postal field only in the refresh sent by addressSearchButton.
     * For the postal code alone, the city/state search drop-down also triggers the copy.
     */
    private String addressStreetLines="";
    private String addressPostalCode="";
    /**
     * The last mobile and email text that refreshUI saw while the DTO still held no value for that
     * channel. A change against these clears that channel's OTP flag. prepareModelForBuildUI
     * resets both to empty.
     */
    private String inputMobilePhone="";
    private String inputEmail="";
    /**
     * When true, prepareModelForBuildUI asks for an OTP session token and locks the name, birth
     * date, gender, dial code and mobile inputs. The first refresh then fills those inputs from
     * authenticationInfo.
     */
    boolean isAuthenticated=false;
    /**
     * Set only when an authenticated user's national type is "0". buildUI then titles the
     * nationality drop-down with the residential country name instead of "-".
     */
    boolean isKRNationality=false;
    /**
     * Chooses between the single terms checkbox with three links and the Korean set of nine
     * consent checkboxes. buildUI creates the Korean widgets only when this is true, and refreshUI
     * shows exactly one of the two views.
     */
    boolean isKRTermsAndAgreements=false;
    /**
     * Set from the residential country in prepareModelForRefreshUI. buildUI reads them to decide
     * which rank labels are added to the rank row and where they sit.
     */
    boolean isAllowBA=false;
    boolean isAllowVIP=false;
    /**
     * true = BA registration, false = VIP. This switches which sections are shown.
     * Selects between the BA and VIP flags for signature and NRIC photo.
     * Selects which of two rank ids uiToModel writes; defaults to "775".
     * Defaults to true. It decides whether registrationModel follows the chosen ID type, and which
     * rankId the ward search sends.
     */
    boolean isBA=true;
    /**
     * The ID document code taken from the chosen NRIC type; an empty string means none. refreshUI
     * maps it to the image layout: "1a" shows only the front photo box, "2" and "4" show front and
     * back, "1b" shows the supporting-document section, and "3" and "5" show no image section.
     * uiToModel and the confirmation hand-off read photo paths by the same codes.
     */
    private String registrationModel="";
    /**
     * Copied from the country's NRIC upload flag. When it is true, the image section is shown even
     * with an empty registrationModel, and it then uses the front/back photo layout.
     */
    boolean isAllowNRICImageUpload = false;
    /**
     * True when the country enables either the place or the date of issue. refreshUI checks those
     * two country flags directly when it sizes and shows the issue rows.
     */
    boolean isShowNRICIssueView = false;
    /**
     * Set only to true, in prepareModelForBuildUI, from the rank-specific signature flag of the
     * country. When true it adds the signature section height and shows the pad below the terms
     * section.
     */
    boolean isEnableSignature = false;
    
    /**
     * Address sub-sections, copied from the country flags in prepareModelForBuildUI. Each one adds
     * its height in refreshUI and takes a slot in the address chain. A disabled one keeps a
     * zero-height frame, so the next sub-section can still anchor on its getFrameMaxY().
     */
    boolean isAllowCityList= false;
    boolean isAllowStateList = false;
    boolean isAllowCityStateSearch = false;
    /**
     * Either search type shows the magnifier button beside the address label. When both are on,
     * addressSearchTouchUpInside opens the built-in search.
     */
    boolean isAllowAddressSearch = false;
    boolean isAllowThirdPartyAddressSearch = false;
    
    /**
     * When true, refreshUI adds the ward, district and province block with its own search button.
     * The three text fields in that block are read-only and are filled from the ward picker.
     */
    boolean isAllowAddressWardSearch = false;
    /**
     * When false, the postal label and field collapse to zero height. The postal view still
     * reserves addressPostalCodeHeight, and the country name is shifted to the right edge.
     */
    boolean isShowPostalCode=true;
    /**
     * The contact channels this country allows. prepareModelForBuildUI derives
     * preferredContactMode from them, and the mode picker section is visible only when both are
     * true.
     */
    boolean isAllowSMS = true;
    boolean isAllowEmail = false;
    /**
     * Contact mode is "" (none chosen), "S" (SMS) or "E" (email). Heights and OTP buttons depend
     * on it.
     * "" means the user picks, "S" presets SMS and "E" presets email.
     */
    String preferredContactMode="";
    /**
     * Copied from the country. When false, the disclaimer collapses and its measured height is set
     * to 0 before the contact heights are totalled.
     */
    boolean isShowSmsDisclaimer = true;
    
    /**
     * Starts true, so email counts as absent until the user says otherwise.
     * Starts true but is overwritten from the no-email checkbox on every model refresh.
     */
    private boolean isDoNotHaveEmail=true;
    
    /**
     * Each date part is kept as its own string from its own drop-down. An empty string means that
     * part has not been picked. The ID issue date uses the same pattern.
     * Birth date parts as strings; the month is 1-based here and converted to 0-based on write.
     * Issue date parts, also with a 1-based month.
     */
    private String selectedDate="";
    private String selectedMonth="";
    private String selectedYear="";
    private String selectedNricIssueDate ="";
    private String selectedNricIssueMonth="";
    private String selectedNricIssueYear="";
    
    private String fullPathFileName3 = "";
    
    /**
     * Holds "L", "R" or "SA", written by the last binary position radio tap.
     */
    private String binaryPositioning="";
    /**
     * Set only on the test-data path, from the residential country's ISO code. The random mobile
     * number generator looks up its digit count and prefix by this code.
     */
    private String countryISOCode="";
    /**
     * The IDD code without a plus sign. The drop-down title adds "+", and both uiToModel and the
     * OTP request strip it off again.
     */
    private String countryDialCode="";
    /**
     * The prefix from the last successful OTP request. The same value is also passed to the OTP
     * modal.
     */
    private String otpPrefix="";
    
    /**
     * These start false. OTP checks and password checks count as passed only after they have
     * actually run.
     * Cleared when the mobile or email text changes away from the stored value. The tick images
     * follow these flags.
     */
    private boolean isMobileOtpVerified = false;
    private boolean isEmailOtpVerified = false;
    private boolean isPasswordValid=false;
    private boolean isPasswordMatching=false;
    /**
     * When false, refreshUI collapses the marketing checkbox to zero height. The terms checkbox is
     * still placed questionMargin below it.
     */
    private boolean isAllowMarketingChanel = true;
    
    /**
     * Every phrase is looked up by id once per instance, with the English text as fallback.
     * buildUI replaces [$country] here with the localised residential country name.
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
     * The brackets are added here, so each Korean detail link reads as, for example, "[Details]"
     * when the phrase resolves to its English fallback.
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
    /**
     * Shown after a failed validation when the result carries no general error messages; the
     * highlighted fields then carry the detail.
     */
    private String strPhrasePleaseCorectHighlightProblems = ResourceManager.getPhrase(" ",
            "Please rectify items highlighted in red.");
    
    /**
     * Not looked up like the phrases above. It starts empty and is meant to be filled in later.
     * Set only when the residential country is not "440" and the app is not in Vietnam mode;
     * otherwise it stays "".
     */
    private String strPhraseMode = "";
    
    /**
     * The section containers. buildUI nests the widgets into them once, and refreshUI only changes
     * their frames, heights and visibility.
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
     * The two rank labels are also the rank display. refreshUI colours the current rank navy and
     * the other grey.
     */
    private UILabel baLabel = new UILabel();
    private UILabel vipLabel = new UILabel();
    private UIButton rankInfoButton = new UIButton();
    /**
     * Shows which residential country was chosen. The change label beside it closes this view.
     */
    private UILabel selectedResidenceLabel = new UILabel();
    private UILabel changeButton = new UILabel();
    private UILabel nationalityLabel = new UILabel();
    private UILabel noResidenceCountryLabel = new UILabel();
    private DefaultDropDownButton nationalityDropDown = new DefaultDropDownButton();
    private UILabel nricTypeLabel = new UILabel();
    private UIButton nricTypeInfoButton = new UIButton();
    private DefaultDropDownButton nricTypeDropDown = new DefaultDropDownButton();
    private UILabel nricNumberLabel = new UILabel();
    private DefaultTextField nricNumberTextField = new DefaultTextField();
    private UILabel nricImageUploadLabel = new UILabel();
    private UIView frontNricPhotoContainerView = new UIView();
    private PhotoSelector frontNricPhotoSelector = new PhotoSelector();
    private UIView backNricPhotoContainerView = new UIView();
    private PhotoSelector backNricPhotoSelector = new PhotoSelector();
    private UILabel idDocumentLabel = new UILabel();
    private UILabel idDocumentRemarkLabel = new UILabel();
    private UIView idDocumentContainerView = new UIView();
    private PhotoSelector identitySupportDocumentPhotoSelector = new PhotoSelector();
    private UILabel dateOfIssueLabel = new UILabel();
    private DefaultDropDownButton dateOfIssueDayDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueMonthDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueYearDropDown = new DefaultDropDownButton();
    private UILabel placeOfIssueLabel = new UILabel();
    private DefaultTextField placeOfIssueTextField = new DefaultTextField();
    private UILabel nameLabel = new UILabel();
    private DefaultTextField nameTextField = new DefaultTextField();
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
    private DefaultRadioButtonOption maleRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption femaleRadioOption = new DefaultRadioButtonOption();
    private UILabel addressLabel = new UILabel();
    private UIButton addressSearchButton = new UIButton();
    /**
     * A multi-line field. uiToModel splits its text on newlines into up to four street fields.
     */
    private DefaultTextView addressTextView = new DefaultTextView();
    private UILabel addressCityListLabel = new UILabel();
    private DefaultDropDownButton addressCityListDropDown = new DefaultDropDownButton();
    private UILabel addressStateListLabel = new UILabel();
    private DefaultDropDownButton addressStateListDropDown = new DefaultDropDownButton();
    private UILabel addressCityStateSearchLabel = new UILabel();
    private DefaultDropDownButton addressCityStateSearchDropDown = new DefaultDropDownButton();
    private UIButton addressWardSearchButton = new UIButton();
    private UILabel addressWardLabel = new UILabel();
    /**
     * Read-only. Its text, and the district and province fields below it, come only from the ward
     * picker through memberRegistrationDTO.
     */
    private DefaultTextField addressWardTextField = new DefaultTextField();
    private UILabel addressDistrictLabel = new UILabel();
    private DefaultTextField addressDistrictTextField = new DefaultTextField();
    private UILabel addressProvinceLabel = new UILabel();
    private DefaultTextField addressProvinceTextField = new DefaultTextField();
    private UILabel postalCodeLabel              = new UILabel();
    private DefaultTextField postalCodeTextField = new DefaultTextField();
    /**
     * Shows the residential country name beside the postal code field. When the postal code is
     * hidden it moves to the right edge.
     */
    private UILabel postalCodeCountry            = new UILabel();
    
    /*Spouse Membership Info */
    private UILabel spouseMembershipInfoLabel           = new UILabel();
    private UIButton spouseMembershipInfoButton         = new UIButton();
    private UILabel spouseMembershipStatusLabel         = new UILabel();
    private UILabel spouseMembershipStatusRemarkLabel   = new UILabel();
    private DefaultRadioButtonOption yesSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption noSpouseMemberRadioOption  = new DefaultRadioButtonOption();
    private DefaultTextField spouseMemberCodeTextField = new DefaultTextField();
    /**
     * Read-only. It is filled with the name of the member found for the spouse code.
     */
    private DefaultTextField spouseMemberNameTextField = new DefaultTextField();
    
    /*Sponsor Info*/
    private UILabel sponsorInfoLabel                    = new UILabel();
    private DefaultTextField sponsorCodeTextField       = new DefaultTextField();
    /**
     * Read-only. It shows the sponsor name from the member lookup and is cleared when the sponsor
     * code is emptied.
     */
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
    /**
     * These widgets, like their email counterparts, are package-visible, unlike most widgets here.
     * The countdown task started in generateVerificationOTP receives this view and, per its
     * comment, re-enables both buttons and both contact fields.
     */
    DefaultTextField mobileTextField                     = new DefaultTextField();
    DefaultButton2 getMobileOtpButton                    = new DefaultButton2();
    private UIImageView verifiedMobileTickImage          = new UIImageView();

    private UILabel emailLabel                    = new UILabel();
    DefaultTextField emailTextField               = new DefaultTextField();
    /**
     * Ticking it empties and disables the email field and clears email OTP verification. uiToModel
     * writes "Y" or "N" from it.
     */
    private DefaultCheckboxOption noEmailCheckbox = new DefaultCheckboxOption();
    DefaultButton2 getEmailOtpButton             = new DefaultButton2();
    private UIImageView verifiedEmailTickImage    = new UIImageView();

    
    
    private UILabel passwordLabel                          = new UILabel();
    private UILabel passwordDescLabel                      = new UILabel();
    /**
     * Edits in either password field run textFieldPasswordDidChanged, which sets the flags that
     * drive the two tick images.
     */
    private DefaultTextField passwordTextField             = new DefaultTextField();
    private UIImageView verifiedPasswordTickImage          = new UIImageView();
    private DefaultTextField confirmPasswordTextField      = new DefaultTextField();
    private UIImageView verifiedConfirmPasswordTickImage   = new UIImageView();
    
    
    /*Preferred Language Info*/
    private UIView preferredLanguageUIView              = new UIView();
    private UILabel preferredLanguageLabel              = new UILabel();
    private UIButton preferredLanguageInfoButton        = new UIButton();
    /**
     * Its title is the preferred language name. It is disabled when no language matches the user's
     * language id.
     */
    private DefaultDropDownButton preferredLanguageDropDown     = new DefaultDropDownButton();
    
    /*Accept Membership Terms & Conditions Info*/
    private UIView normalAcceptConditionsUIView         = new UIView();
    
    /**
     * Used only in the standard terms layout. buildUI grows its frame to fit its wrapped text, and
     * uiToModel uses it for the unsubscribe flags.
     */
    private DefaultCheckboxOption allowMarketingCheckbox    = new DefaultCheckboxOption();
    private DefaultCheckboxOption termsAndConditionsCheckbox    = new DefaultCheckboxOption();
    private UILabel membershipRegulationButton          = new UILabel();
    private UILabel conditionsOfUseButton          = new UILabel();
    private UILabel pdpaButton          = new UILabel();
    
    /*Accept Membership Korean Terms & Conditions Info*/
    private UIView KRAcceptConditionsUIView             = new UIView();
    
    /**
     * The Korean consent set. The accept-all box mirrors the other eight, and uiToModel writes
     * each box as a "Y" or "N" term flag.
     */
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
    /**
     * Captures the signature. Its file path is read in uiToModel and handed to the confirmation
     * screen.
     */
    private SignaturePadView signaturePadView               = new SignaturePadView();
    private UILabel signatureRemarkLabel                    = new UILabel();

  
    /*Continue Button*/
    private DefaultButton1 continueButton    = new DefaultButton1();
    
    
    
    
    
    
    //UI Components Dimension & Style
    private float viewWidth                   = 0;
    /**
     * Every dimension is set in buildUI. On a phone inputHeight is 38 and rankSelectionLabelWidth
     * is 72, which gives questionMargin 14.4 and styleMargin 7.2. A tablet uses 60 and 84, which
     * gives 16.8 and 8.4.
     */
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
    /**
     * Names without "final" hold per-section base heights, measured once in buildUI from label
     * heights and margins. final* names are totals that refreshUI recomputes from those bases and
     * the current flags. Input heights are read back from widget frames at the start of each
     * refreshUI.
     */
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

    /**
     * The frame of the terms checkbox's text label. Its minX indents the link labels under the
     * text. In the Korean layout it is taken from agreeWithAllTermsCheckbox instead.
     */
    private CGRect tAndCLabelFrame                       = new CGRect();

    /**
     * Passed to the signature pad as the key under which it stores the drawn image.
     */
    private String signatureImageKey    = "registration-signature";
    
    /**
     * No Timer is created here, since no task is scheduled on it.
     */
    private Timer timer = null;
    /**
     * Maps validation field keys to widgets. continueButtonTouchUpInside feeds it each
     * ValidationResult, so the widgets named in the result show their problem state.
     */
    private ValidationResultProcessor validationResultProcessor = new ValidationResultProcessor();
    
    
    
    /**
     * Turns off the shared buy-for, search, shortcut and wallet bars and makes the app view
     * scrollable. The form's total height, set at the end of refreshUI, can exceed the screen.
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
     * Runs up to two asynchronous calls in parallel and sets every country-driven flag only after
     * both have finished. The completion is reported inside any NRIC type lookup started here, so
     * buildUI can read memberNricTypeDTO and registrationModel. On the plain path it is reported
     * at once.
     */
    @Override
    public void prepareModelForBuildUI(Completion completion)
    {
        // Each branch enters once and must leave exactly once, on its skip path too, or the notify
        // block never runs.
        DispatchGroup group = new DispatchGroup();
        group.enter();
        if (residentialCountryDTO.isEnableCountryAddressStateList()) {
            // The state list is only waited on here. The callback ignores the returned states and
            // just leaves the group.
            ResourceManager.getCountryStateDtos(this.mainController, residentialCountryDTO.getCountryId(), object -> {
                group.leave();
            });
        } else {
            group.leave();
        }
        
        group.enter();
        
        if (this.isAuthenticated) {
            // The token obtained for the pre-verified mobile number is stored in the DTO, so an
            // authenticated user starts with an OTP session token.
            ResourceManager.generateOTPSessionToken(this.mainController, authenticationInfo.getMobileNo(), (Object object) -> {
                
                memberRegistrationDTO.setOtpSessionToken((String) object);
                group.leave();
            });
        } else {
            group.leave();
        }
        
        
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
        
            // The mode phrase follows preferredContactMode: the SMS text for "S", the email text
            // for "E", and the lower-cased contact-mode title while no mode is chosen.
            if (!residentialCountryDTO.getCountryId().equals("440") && !Global.isVietnam) {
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
                    // Nationality becomes the geo-location table's "KR" entry, and the drop-down
                    // is locked so the user cannot change it.
                    this.isKRNationality        = true;
                    nationalityCountryDTO       = Global.userGeoLocationCountryDTOByCodeHashtable.get("KR"); //Nationality will Set to Korea
                    this.nationalityDropDown.setEnabled(false); //Disable Nationality input
                }
                
                //Disabled Particulars
                this.nameTextField.setEnabled(false);
                // These inputs are filled from authenticationInfo on the first refresh, so they
                // stay disabled against edits.
                this.dobDayDropDown.setEnabled(false);
                this.dobMonthDropDown.setEnabled(false);
                this.dobYearDropDown.setEnabled(false);
                this.maleRadioOption.setEnabled(false);
                this.femaleRadioOption.setEnabled(false);

                //Disable Input for all Nationality
                this.dialCodeDropDown.setEnabled(false);
                this.mobileTextField.setEnabled(false);
            }

            // In Vietnam mode the first NRIC type for the residential and nationality pair is
            // taken and stored in the DTO at once. With no types, an empty NricTypeDTO leaves the
            // drop-down at "-". completion is called inside the callback, so building waits for
            // the lookup.
            if (Global.isVietnam) {
                //Populate Member NRIC Detail (Vietnam)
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
                // generateRandomInteger excludes its max, so the day falls between 1 and 27 and
                // the month between 1 and 11. The year runs from 2000 up to the current year minus
                // 19.
                selectedDate = Integer.toString(generateRandomInteger(1, 28));
                selectedMonth = Integer.toString(generateRandomInteger(1, 12));
                selectedYear = Integer.toString(generateRandomInteger(2000, DateTools.year(DateTools.today()) - 18));
                // Nationality is looked up by the residential ISO code, so the test data uses a
                // nationality matching the residence.
                this.countryISOCode = residentialCountryDTO.getIsoCountryCode();
                nationalityCountryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get(this.countryISOCode);
                
                //Populate Member NRIC Detail
                ResourceManager.getNricTypeDTOs(this.mainController,
                                                residentialCountryDTO.getCountryId(),
                                                nationalityCountryDTO.getCountryId(), (Object object) -> {
                    memberNricTypeDTOs = (NricTypeDTO[]) object;
                    // Unlike the nationality picker, both preset paths take the first type even
                    // when several are returned.
                    if (memberNricTypeDTOs != null && memberNricTypeDTOs.length > 0) {
                        memberNricTypeDTO = memberNricTypeDTOs[0];
                        
                        //Store Member NRIC Type DTO Detail for Registration
                        memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
                        memberRegistrationDTO.setNricType(memberNricTypeDTO.getName());
                        memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
                        
                        //Generate NRIC Number
                        String strNricNumber = this.generateRandomNRICNumber(memberNricTypeDTO.getCountryId());
                        nricNumberTextField.setText(strNricNumber);
                    } else {
                        memberNricTypeDTO = new NricTypeDTO();
                    }
                    //Show NRIC Image Upload Model or not
                    if (this.isBA || residentialCountryDTO.isEnableNricPhotoForVip()) {
                        this.registrationModel = memberNricTypeDTO.getRegistrationModel();
                    }
                    
                    this.generateRandomString(true, 15);
                    if (this.isAllowSMS) {
                        mobileTextField.setText(this.generateRandomMobileNumber());
                    }
                    if (this.isAllowEmail) {
                        emailTextField.setText(this.generateRandomEmail());
                    }
                    // The sponsor code is the ISO code followed by a fixed suffix. It is then
                    // looked up the same way as a typed code, so the sponsor name and id fill in.
                    sponsorCodeTextField.setText("" + this.countryISOCode + "20010420");
                    retrieveSponsorInformation(sponsorCodeTextField);
                    completion.completed();
                });
            } else {
                // Neither Vietnam mode nor test data is active, so nothing else needs loading and
                // building can start.
                completion.completed();
            }
        });

    }


    /**
     * Creates and styles every widget once, measures label heights into the base height fields,
     * and nests each widget into its section. Most positions stay at zero here for refreshUI to
     * set. The Korean consent widgets are created only when isKRTermsAndAgreements was already set
     * by prepareModelForBuildUI.
     */
    @Override
    public void buildUI() {
        setBackgroundColor(Global.color_white());

        UIFont titleFont = new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()),
                fieldNameFontForcedLarge = new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size()),
                fieldNameFontForcedSmall = new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size() * .9f),
                remarkFont = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size() * .9f), subtitleToButtonFont = new UIFont(Global.title_font_bold_name(), Global.small_default_button_font_size()),
                remarkFontForcedLarge = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size());
        new UIFont(Global.font_bold_name(), Global.small_option_component_font_size());
        UIFont linkFont = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size()), severalWordsFont = new UIFont(Global.font_bold_name(), Global.medium_default_button_font_size()),
                remarkForButtonFont = new UIFont(Global.font_light_name(), Global.small_default_button_font_size()), radioOptionFont = new UIFont(Global.font_bold_name(), Global.small_default_button_font_size());
        viewWidth = Global.screenWidth();
        viewHeight = Global.screenHeight();

        LRMargin = Global.leftRightMargin();

        uiComponentHorizontalGap = Global.registrationUIComponentHorizontalGap();

        // Phone defaults first; a tablet overrides all three, for example inputHeight 60 instead
        // of 38.
        inputHeight = 38;
        rankSelectionLabelWidth = 72;
        changeButtonWidth = viewWidth * .17f;
        if (Global.isTablet()) {
            inputHeight = 60;
            rankSelectionLabelWidth = 84;
            changeButtonWidth = viewWidth * .13f;
        }

        // On a 360-wide screen with 16 margins and 8-point gaps: inputWidth is 328; dobInputWidth
        // is (360 - 32 - 16) / 3 = 104, so three date boxes and two gaps fill the row;
        // browseButtonWidth is 82.
        inputWidth = viewWidth - (LRMargin * 2);
        dobInputWidth = (viewWidth - LRMargin * 2 - uiComponentHorizontalGap * 2) / 3f;
        browseButtonWidth = inputWidth / 4f;

        // The change button and the tick images share one ratio. On a 360 phone changeButtonWidth
        // is 61.2, so both come to about 17.5.
        changeButtonHeight = changeButtonWidth / 3.5f;
        tickImageWH = changeButtonWidth / 3.5f;
        // The checkbox rows are three quarters of an input row: 28.5 on a phone and 45 on a
        // tablet.
        checkboxHeight = inputHeight * .75f;

        questionMargin = rankSelectionLabelWidth / 5f;
        styleMargin = questionMargin / 2f;
        // Two photo boxes side by side with a styleMargin gap fill inputWidth: on a phone, (360 -
        // 32 - 7.2) / 2 = 160.4 each.
        nricImageViewWidth = (Global.screenWidth() - LRMargin * 2 - styleMargin) / 2;

        baLabel.setText("BA");
        baLabel.setTextColor(Global.color_navy_blue());
        baLabel.setFont(titleFont);
        baLabel.constrainWidth(rankSelectionLabelWidth);

        vipLabel.setText("VIP");
        vipLabel.setTextColor(Global.color_light_grey());
        vipLabel.setFont(titleFont);
        vipLabel.constrainWidth(rankSelectionLabelWidth);

        // Only the label of the current rank sets the row height; rankSelectionViewHeight later
        // adds half of it again.
        float rankSelectionHeight = baLabel.getFrameHeight();
        if (!isBA) {
            rankSelectionHeight = vipLabel.getFrameHeight();
        }

        rankInfoButton.setBackgroundResource(R.drawable.ruby_info);
        rankInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(rankInfoButton));

        // [$country] becomes the residential country's localised name, looked up by the country's
        // own phrase id.
        String s = StringTools.replaceString(strPhraseSelectedResidence, "[$country]", ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName()));
        selectedResidenceLabel.setFont(remarkFont);
        selectedResidenceLabel.setText(s);
        selectedResidenceLabel.setTextColor(-16777216);
        // The label wraps in the width left beside the change button. changeCountryViewHeight is
        // later twice this height, and the label starts at half of it, so equal space sits above
        // and below.
        float changeCountryLabelHeight = selectedResidenceLabel.constrainWidth(viewWidth - LRMargin * 2 - changeButtonWidth - styleMargin);

        s = strPhraseChange;
        changeButton.setText(s);
        changeButton.setFont(subtitleToButtonFont);
        changeButton.setTextColor(Global.color_navy_blue());
        changeButton.setOnTapResponder(v -> changeButtonTouchUpInside());

        s = strPhraseNationality;
        nationalityLabel.setFont(fieldNameFontForcedLarge);
        nationalityLabel.setText(s);
        nationalityLabel.setTextColor(-16777216);
        float nationalityLabelHeight = nationalityLabel.constrainWidth(inputWidth);

        noResidenceCountryLabel.setFont(remarkFontForcedLarge);
        noResidenceCountryLabel.setTextColor(-16777216);
        float noResidenceCountryLabelHeight = 0;

        // For these two country ids the note gets the alternative text but stays hidden at zero
        // height, so it adds nothing to the particulars height. Every other country shows the
        // default note.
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
        // The title "-" means unset, and uiToModel checks for it. The country's name is shown
        // instead when nationality is already known: the "440" country, an authenticated Korean
        // national, Vietnam mode or test data. In Vietnam mode only VIP may change it.
        if (residentialCountryDTO.getCountryId().equals("440") || isKRNationality || Global.isVietnam || isAutoGenerateTestData) {
            s = ResourceManager.getPhrase(residentialCountryDTO.getPhraseId(), residentialCountryDTO.getName());
            if (Global.isVietnam) {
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
        // The label is shrunk to its text, so refreshUI can place the info button 10 points after
        // the text's right edge.
        nricTypeLabel.sizeToFit();

        nricTypeInfoButton.setBackgroundResource(R.drawable.ruby_info);
        nricTypeInfoButton.setOnTapResponder(v -> infoButtonTouchUpInside(nricTypeInfoButton));

        s = "-";
        // The ID type title is the name plus the ISO code in brackets, but only when the Vietnam
        // or test-data path preset a type. Otherwise it starts as "-".
        if ((Global.isVietnam || isAutoGenerateTestData) && !memberNricTypeDTO.getName().equals("")) {
            s = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(), memberNricTypeDTO.getName());
            CountryDTO nricCountryDTO = Objects.requireNonNull(Global.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId()));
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

        // Each photo box is 3.5 input rows tall (133 on a phone) with a border and background. The
        // selector inside fills the box exactly.
        frontNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1f);
        frontNricPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, inputHeight * 3.5f));
        frontNricPhotoSelector.setTitle(strPhraseBrowseFrontNricImage);
        frontNricPhotoSelector.initialize();

        backNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1f);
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

        idDocumentContainerView.defineBoundary(0, 0, nricImageViewWidth, inputHeight * 3.5f, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1f);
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
        // The same two country ids that take the alternative contact text also get the
        // Chinese-name placeholder and the Chinese address label.
        if (residentialCountryDTO.getCountryId().equals("438") || residentialCountryDTO.getCountryId().equals("9866801"))
            nameTextField.setPlaceHolder(strPhrasePleaseEnterFullNameChinese);
        else
            nameTextField.setPlaceHolder(strPhrasePleaseEnterFullName);

        // The label text comes from the country's own phrase id, falling back to "Full Name". The
        // alternate and nick name labels below follow the same rule.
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

        // For user language id "429" the seven radio options switch to the smaller bold radio
        // font.
        if (Global.userLanguageId().equals("429")) {
            maleRadioOption.optionTextFont = radioOptionFont;
            femaleRadioOption.optionTextFont = radioOptionFont;
            emailRadioOption.optionTextFont = radioOptionFont;
            smsRadioOption.optionTextFont = radioOptionFont;
            saBinaryRadioOption.optionTextFont = radioOptionFont;
            leftBinaryRadioOption.optionTextFont = radioOptionFont;
            rightBinaryRadioOption.optionTextFont = radioOptionFont;
        }

        // Each gender option starts a third of the row wide; compact then shrinks it to fit, and
        // refreshUI places them side by side.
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
        // The description counts toward the height only for the Korean-case country id. refreshUI
        // hides it everywhere else.
        if (!residentialCountryDTO.getCountryId().equals("4250569"))
            preferredContactModeDescLabelHeight = 0;

        // The SMS option defaults to inputWidth / 3.2, which is 102.5 at 328. Language "431"
        // widens it to two thirds, and "430" narrows it to a quarter.
        float radioWidth = inputWidth / 3.2f;

        if (Global.userLanguageId().equals("431"))
            radioWidth = inputWidth / 1.5f;
        else if (Global.userLanguageId().equals("430"))
            radioWidth = inputWidth / 4f;

        smsRadioOption.setFrame(new CGRect(0, 0, radioWidth, inputHeight));
        smsRadioOption.optionText = strPhraseSMS;
        // A tap sets the mode and refreshes with the option as sender. refreshUI then counts the
        // mode picker height and lays out the OTP button for the new mode.
        smsRadioOption.setTapAction(v -> {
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
        if (!isShowSmsDisclaimer) {
            mobileDescLabelHeight = 0;
        }

        // The dial code takes 1/3.5 of the row. The mobile field gets the rest, less a gap and the
        // tick image width.
        dialCodeDropDown.setFrame(new CGRect(0, 0, inputWidth / 3.5f, inputHeight));
        dialCodeDropDown.setTitle("+" + countryDialCode);
        dialCodeDropDown.setOnTapResponder(v -> dialCodeDropDownTouchUpInside());
        dialCodeDropDown.initialize();

        // On a phone: 328 - 93.7 - 7.2 - 17.5 is about 209.6 wide, which leaves room for the tick
        // at the row's end.
        mobileTextField.setFrame(new CGRect(0, 0, inputWidth - inputWidth / 3.5f - styleMargin - tickImageWH, inputHeight));
        mobileTextField.isPhoneNumberEntry = true;
        // When editing ends, refreshUI runs with the field as sender, which compares the text with
        // the stored value and clears OTP verification if it changed.
        mobileTextField.setEditingEndedAction(field -> refreshView(field, false));
        mobileTextField.initialize();

        getMobileOtpButton.setTitle(strPhraseGetOTP);
        getMobileOtpButton.setBackgroundColor(Global.color_white());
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
        // Ticking empties and disables the email field and drops email verification. Unticking
        // only re-enables the field; the text and verification stay as they were.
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
        getEmailOtpButton.setBackgroundColor(Global.color_white());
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

        // Worked height: with a 14-point font the line gap is 4.67, so 3 street lines give (14 +
        // 4.67) × 4 + 20, about 94.7. One spare line is reserved beyond the line count.
        noOfLines = residentialCountryDTO.getAddressStreetFieldDisplayCount();
        float textFontSize = Global.defaultTextFieldFontSize(), lineGap = textFontSize / 3f;
        float addressTextViewHeight = (textFontSize + lineGap) * (noOfLines + 1) + 20;
        addressTextView.setFrame(new CGRect(0, 0, inputWidth, addressTextViewHeight));
        addressTextView.backgroundColour = Global.flashcard_background_colour();
        addressTextView.setAllCapitalCharacters(true);
        addressTextView.autocapitalizationType = AutocapitalizationType.allCharacters;
        addressTextView.maxNumberOfLines = noOfLines;
        // Each line accepts up to 125 characters, and the line count is capped at noOfLines.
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
        // Ward, district and province cannot be typed; only receiveSelectedWardFromSearchResult
        // fills them, through the DTO.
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

        // The postal field takes half the row. The country name takes the other half less
        // styleMargin: 164 - 7.2 = 156.8 on a 328 row.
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
        // The info button's width is kept free on the row before the label text is wrapped, and
        // sizeToFit then lets the button sit right after the text.
        float spouseMembershipInfoLabelHeight = spouseMembershipInfoLabel.constrainWidth(inputWidth - Global.infoButtonWH());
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
        // The question and its remark are measured separately and stacked, so the status height is
        // the sum of both.
        float spouseMembershipStatusLabelHeight1 = spouseMembershipStatusLabel.constrainWidth(inputWidth);
        float spouseMembershipStatusLabelHeight2 = spouseMembershipStatusRemarkLabel.constrainWidth(inputWidth);
        float spouseMembershipStatusLabelHeight = spouseMembershipStatusLabelHeight1 + spouseMembershipStatusLabelHeight2;

        // Spouse yes/no options are inputWidth / 4.2 wide (about 78.1 at 328), or inputWidth / 4.5
        // for four language ids.
        float radioWidth2 = (float) (inputWidth / 4.2);
        if (Global.userLanguageId().equals("431") || Global.userLanguageId().equals("59165273") || Global.userLanguageId().equals("3329418") || Global.userLanguageId().equals("432")){
            radioWidth2 = (float) (inputWidth / 4.5);
        }

        yesSpouseMemberRadioOption.setFrame(new CGRect(0, 0, radioWidth2, inputHeight));
        yesSpouseMemberRadioOption.optionText = strPhraseYes;
        // Either answer refreshes the view. refreshUI reserves the spouse code and name rows only
        // while "yes" is selected.
        yesSpouseMemberRadioOption.setTapAction(v -> refreshView(yesSpouseMemberRadioOption, false));
        yesSpouseMemberRadioOption.initialize();

        noSpouseMemberRadioOption.setFrame(new CGRect(0, 0, radioWidth2, inputHeight));
        noSpouseMemberRadioOption.optionText = strPhraseNo;
        noSpouseMemberRadioOption.setTapAction(v -> refreshView(noSpouseMemberRadioOption, false));
        noSpouseMemberRadioOption.initialize();

        spouseMemberCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        spouseMemberCodeTextField.setAllCapitalCharacters(true);
        spouseMemberCodeTextField.setPlaceHolder(strPhraseSpouseMemberCode);
        // Leaving the spouse code field runs the member lookup. An empty code clears the name and
        // the spouse member id instead.
        spouseMemberCodeTextField.setEditingEndedAction(field -> retrieveSponsorInformation(field));
        spouseMemberCodeTextField.initialize();

        // The name row sits directly below the code row inside spouseMemberUIView, so the pair is
        // spouseNameViewHeight tall.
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
        // Leaving the field runs the member lookup, which fills the read-only name field and the
        // upline member id.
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
        float binaryInfoLabelHeight = binaryInfoLabel.constrainWidth(inputWidth - Global.infoButtonWH());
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
        // Same lookup as for the sponsor. The binary upline's member id is written only on
        // success, and an empty code clears just the name.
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
        if (Global.userLanguageId().equals("431") || Global.userLanguageId().equals("59165273") || Global.userLanguageId().equals("3329418") || Global.userLanguageId().equals("432")){
            radioWidth3 = (float) (inputWidth / 4.5);
        }

        leftBinaryRadioOption.setFrame(new CGRect(0, 0, radioWidth3, inputHeight));
        leftBinaryRadioOption.optionText = strPhraseLeft;
        leftBinaryRadioOption.setTapAction(v -> {
            // The tap records the position and refreshes with the option as sender; uiToModel
            // writes the position from the radio states.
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

        // The system-assigned option takes the rest of the row: at 328 with 78.1-wide left and
        // right options, 328 - 156.2 - 14.4 is about 157.4.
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
        // Every edit runs the checks, so the tick images follow the text while the user types, not
        // only when editing ends.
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

        // The language defaults to the user's current language; with no match, the drop-down is
        // titled "-" and cannot be opened.
        preferredLanguageDTO = Global.languageDtoByLanguageId.get(Global.userLanguageId());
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

        // The marketing text wraps and aligns to the top. If the wrapped label is taller than one
        // input row, the frame grows to fit it.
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

        // Links below the terms checkbox are indented to where its text starts, so they line up
        // under the text.
        tAndCLabelFrame = termsAndConditionsCheckbox.optionTextLabelFrame();

        s = strPhraseRulesAndRegulations;
        membershipRegulationButton.setText(s);
        membershipRegulationButton.setTextColor(Global.color_info_message());
        membershipRegulationButton.setFont(linkFont);
        membershipRegulationButton.setTextAlignment(5);
        membershipRegulationButton.setOnTapResponder(v -> showTermsOfRegistration(membershipRegulationButton));
        // Each link is as wide as the space from that indent to the right margin, and half an
        // input row tall.
        membershipRegulationButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        s = strPhraseTermsOfUse;
        conditionsOfUseButton.setText(s);
        conditionsOfUseButton.setTextColor(Global.color_info_message());
        conditionsOfUseButton.setFont(linkFont);
        conditionsOfUseButton.setTextAlignment(5);
        conditionsOfUseButton.setGravity(Gravity.TOP);
        conditionsOfUseButton.setOnTapResponder(v -> showTermsOfRegistration(conditionsOfUseButton));
        conditionsOfUseButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        s = strPhrasePDPA;
        pdpaButton.setText(s);
        pdpaButton.setTextColor(Global.color_info_message());
        pdpaButton.setFont(linkFont);
        pdpaButton.setTextAlignment(5);
        pdpaButton.setOnTapResponder(v -> showTermsOfRegistration(pdpaButton));
        pdpaButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2f));

        // The Korean widgets are created only when this flag was set earlier. The sub-checkboxes
        // are indented by LRMargin under accept-all, and every tap runs updateCheckboxes.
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

            // The last three consent boxes use the shared helper, which builds them the same way
            // as the boxes above.
            acceptTransferOfDataToThirdPartyCheckbox = createDefaultCheckBox(strPhraseAcceptTransferOfDataToThirdParty);
            acceptDataUseForMarketingCheckbox = createDefaultCheckBox(strPhraseAcceptDataUseForMarketing);
            acceptRegistrationIssuanceCheckbox = createDefaultCheckBox(strPhraseAcceptRegistrationIssuance);

            // In this layout the detail links are indented to the text of the first sub-checkbox.
            // refreshUI reuses this frame for indentX.
            tAndCLabelFrame = agreeWithAllTermsCheckbox.optionTextLabelFrame();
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

        // The base heights are set here once; refreshUI adds the measured input heights and the
        // flag-dependent parts. On a phone, dobViewHeight is 38 + 14.4 = 52.4.
        rankSelectionViewHeight = rankSelectionHeight * 1.5f;
        changeCountryViewHeight = changeCountryLabelHeight * 2;
        identificationNRICViewHeight = questionMargin * 2 + inputHeight * 3.2f + styleMargin * 1.1f + nricImageUploadLabelHeight;
        identificationDocumentViewHeight = questionMargin * 2 + inputHeight * 3.2f + styleMargin * 2.2f + idDocumentFieldNameHeight;
        identificationViewHeight = questionMargin * 2 + inputHeight + styleMargin + nricTypeLabelHeight + nricNumberLabelHeight;
        identificationIssueDateViewHeight = questionMargin * 2 + styleMargin + inputHeight + dateOfIssueLabelHeight;
        identificationIssuePlaceViewHeight = questionMargin * 2 + styleMargin + inputHeight + placeOfIssueLabelHeight;
        alternateNameViewHeight = questionMargin * 1 + alternateNameHeight + inputHeight;
        nickNameViewHeight = questionMargin * 1 + nickNameLabelHeight + inputHeight;
        dobViewHeight = inputHeight + questionMargin;
        // This covers nationality, the note, name, birth-date and gender labels with their
        // margins, plus two input rows. refreshUI adds the identification, birth-date and name
        // input heights.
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
        // The standard terms block is the marketing and terms checkboxes, the three links and two
        // question margins. refreshUI adds it only when the Korean set is not shown.
        normalAcceptConditionsUIViewHeight = questionMargin * 2 + allowMarketingCheckbox.getFrameHeight() + termsAndConditionsCheckbox.getFrameHeight() + membershipRegulationButton.getFrameHeight() + conditionsOfUseButton.getFrameHeight() + pdpaButton.getFrameHeight();
        signatureViewHeight = signatureLabel.getFrameHeight() + styleMargin * 2 + signaturePadView.getFrameHeight() + signatureRemarkLabel.getFrameHeight();

        // Label placement depends on which ranks the country allows. With both, VIP comes first
        // and BA follows half a margin to its right.
        rankSelectionUIView.setFrame(new CGRect(0, 0, viewWidth, rankSelectionViewHeight));
        if (isAllowVIP) {
            rankSelectionUIView.addSubview(vipLabel);
            vipLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        }

        if (isAllowBA)
            rankSelectionUIView.addSubview(baLabel);
        if (isAllowBA && isAllowVIP)
            baLabel.setFrameOrigin(new CGPoint(vipLabel.getFrameMaxX() + (LRMargin / 2), vipLabel.getFrameMinY()));
        // With exactly one rank allowed, the label of the unselected rank is shrunk to zero width
        // and the selected one moves to the left margin.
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
        // The info button is right-aligned and centred vertically on the BA label.
        rankInfoButton.setFrame(new CGRect(viewWidth - LRMargin - Global.infoButtonWH(), baLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
        rankSelectionUIView.setBackgroundColor(-1);
        if (isBA)
            vipLabel.setTextColor(Global.color_light_black());
        else
            baLabel.setTextColor(Global.color_light_black());
        addSubview(rankSelectionUIView);

        changeCountryUIView.setFrame(new CGRect(0,rankSelectionUIView.getFrameMaxY(), viewWidth, changeCountryViewHeight));
        changeCountryUIView.setBackgroundColor(Global.flashcard_bestseller_heading_colour());
        changeCountryUIView.addSubview(selectedResidenceLabel);
        selectedResidenceLabel.setFrameOrigin(new CGPoint(LRMargin, changeCountryLabelHeight / 2));
        changeCountryUIView.addSubview(changeButton);
        changeButton.setFrame(new CGRect(viewWidth - LRMargin - changeButtonWidth, selectedResidenceLabel.getFrameMinY(), changeButtonWidth, changeButtonHeight));
        // Vietnam mode hides the change-country panel and gives it zero height, so the particulars
        // below start right under the rank row.
        if (Global.isVietnam){
            changeCountryUIView.setVisibility(View.GONE); // to hide the panel
            changeCountryUIView.setFrameHeight(0);
        }
        addSubview(changeCountryUIView);

        // Grouping the options keeps each question to one selected answer; the framework model
        // handles the switching.
        genderRadioModel.addRadioOption(maleRadioOption);
        genderRadioModel.addRadioOption(femaleRadioOption);
        spouseMemberRadioModel.addRadioOption(yesSpouseMemberRadioOption);
        spouseMemberRadioModel.addRadioOption(noSpouseMemberRadioOption);
        binaryRadioModel.addRadioOption(leftBinaryRadioOption);
        binaryRadioModel.addRadioOption(rightBinaryRadioOption);
        binaryRadioModel.addRadioOption(saBinaryRadioOption, true);
        preferredRadioModel.addRadioOption(smsRadioOption);
        preferredRadioModel.addRadioOption(emailRadioOption);

        // Nesting mirrors the top-down order refreshUI lays out. Identification sits inside
        // particulars; address, sponsor, contact and account sit inside allParticularsUIView.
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

        // The Korean view is emptied before the consent widgets are added, so it never holds them
        // twice.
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

        accountContinuationUIView.addSubview(KRAcceptConditionsUIView);

        signatureView.addSubview(signatureLabel);
        signatureView.addSubview(signaturePadView);
        signatureView.addSubview(signatureRemarkLabel);
        accountContinuationUIView.addSubview(signatureView);

        allParticularsUIView.addSubview(accountContinuationUIView);

        allParticularsUIView.addSubview(continueButton);
        addSubview(allParticularsUIView);
        // The whole form starts below the change-country panel, which has zero height in Vietnam
        // mode.
        allParticularsUIView.setFrameOrigin(new CGPoint(0, changeCountryUIView.getFrameMaxY()));

        // Runs last, because it registers the widgets created above with the validation processor.
        addValidationPreparation();
    }

    /**
     * Builds one Korean consent checkbox with the layout of the hand-built ones: indented width,
     * wrapping text, top-aligned box, and a tap that runs updateCheckboxes.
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
     * Builds a tappable label styled as a link. The tap responder is attached only when one is
     * given, so a null responder gives a plain label.
     */
    private UILabel createDetailsButtons(String s, UIFont remarkForButtonFont, CGRect frame, OnTapResponder tapResponder) {
        UILabel button = new UILabel();
        button.setText(s);
        button.setTextColor(Global.color_info_message());
        button.setFont(remarkForButtonFont);
        button.setTextAlignment(5);
        button.setFrame(frame);
        if (tapResponder != null) {
            button.setOnTapResponder(tapResponder);
        }
        return button;
    }

    /**
     * Re-reads the rank and upload flags from the residential country before each layout pass. It
     * resets the issue height, which refreshUI only adds to; without the reset the total would
     * grow with every refresh.
     */
    @Override
    public void prepareModelForRefreshUI(View src) {
        CountryDTO c = residentialCountryDTO;

        isAllowBA = c.isEnableBARegistration();
        isAllowVIP = c.isEnableVIPRegistration();
        isAllowNRICImageUpload = c.isEnableNricFileUpload();

        finalIdentificationIssueUIViewHeight = 0;

        // Keeps the cached no-email state in line with the checkbox before the layout code reads
        // it.
        isDoNotHaveEmail = noEmailCheckbox.isSelected();
    }


    /*==============================================  Override Function ============================================================*/

    @Override
    public void refreshUI(View sender, boolean animated, boolean rotated) {

        // Totals every section height from the current flags, contact mode and sender, rewrites
        // the texts that belong to the sender, then places frames top-down. Most origins come from
        // an earlier frame's getFrameMaxY(), so a section moved above another breaks the chain
        // unless its anchors are updated as well.
        particularsViewInputHeight = nameTextField.getFrameHeight();
        identificationViewInputHeight = nricNumberTextField.getFrameHeight();
        identificationIssuePlaceInputViewHeight = placeOfIssueTextField.getFrameHeight();
        addressViewInputHeight = addressTextView.getFrameHeight();
        addressWardSearchInputHeight = addressWardTextField.getFrameHeight() + addressDistrictTextField.getFrameHeight() + addressProvinceTextField.getFrameHeight();
        addressPostalCodeViewInputHeight = postalCodeTextField.getFrameHeight();
        spouseMembershipViewInputHeight = spouseMemberCodeTextField.getFrameHeight();
        sponsorViewInputHeight = sponsorCodeTextField.getFrameHeight();
        binaryViewInputHeight = binaryCodeTextField.getFrameHeight();
        contactViewInputHeight = mobileTextField.getFrameHeight();
        emailContactViewInputHeight = emailTextField.getFrameHeight();
        accountContinuationViewInputHeight = passwordTextField.getFrameHeight() + confirmPasswordTextField.getFrameHeight();

        // The language section is counted as part of the account inputs.
        if (isEnablePreferredLanguage) {
            accountContinuationViewInputHeight += preferredLanguageViewHeight;
        }

        // The issue rows add their heights only for the parts the country enables; both can be on
        // at once.
        if (residentialCountryDTO.isEnableNricDateOfIssue()) {
            finalIdentificationIssueUIViewHeight += identificationIssueDateViewHeight;
        }
        if (residentialCountryDTO.isEnableNricPlaceOfIssue()) {
            finalIdentificationIssueUIViewHeight += identificationIssuePlaceViewHeight;
        }

        finalIdentificationViewHeight = identificationViewHeight + identificationViewInputHeight + finalIdentificationIssueUIViewHeight;
        // Image rows count only when the rank may upload ID photos and either uploads are on or an
        // ID type supplied a model.
        if ((isBA || residentialCountryDTO.isEnableNricPhotoForVip()) && (isAllowNRICImageUpload || !registrationModel.isEmpty())) {
            // "1b" adds the supporting-document block plus the remark. Country id 434 with the
            // same nationality gets the alternative remark text, which is measured here because
            // its length differs.
            if (registrationModel.equals("1b")) {
                if (residentialCountryDTO.getCountryId().equals("434") && nationalityCountryDTO.getCountryId().equals("434"))
                    idDocumentRemarkLabel.setText(strPhraseIDDocumentRemarkMY);
                else
                    idDocumentRemarkLabel.setText(strPhraseIDDocumentRemark);
                float idDocumentRemarkLabelHeight = idDocumentRemarkLabel.constrainWidth(inputWidth);
                finalIdentificationViewHeight += identificationDocumentViewHeight + idDocumentRemarkLabelHeight;
            } else if (isAllowNRICImageUpload || registrationModel.equals("1a") || registrationModel.equals("2") || registrationModel.equals("4")) {
                finalIdentificationViewHeight += identificationNRICViewHeight;
            }
        }

        finalDOBViewHeight = dobViewHeight;
        // Particulars total the base, identification, birth-date row and name input. The optional
        // alternate and nick name rows are added below.
        finalParticularsViewHeight = particularsViewHeight + finalIdentificationViewHeight + finalDOBViewHeight + particularsViewInputHeight;
        if (residentialCountryDTO.isEnableAlternateName()) {
            finalParticularsViewHeight += alternateNameViewHeight;
        }

        if (residentialCountryDTO.isEnableNickName()) {
            finalParticularsViewHeight += nickNameViewHeight;
        }

        finalSponsorViewHeight = sponsorViewHeight + sponsorViewInputHeight;
        finalBinaryViewHeight = binaryViewHeight + binaryViewInputHeight;
        finalSponsorBinaryViewHeight = finalSponsorViewHeight + finalBinaryViewHeight;

        // BA drops the binary block only when the country disables binary upline selection. VIP
        // always drops it, and also drops identification when the country does not ask VIPs for an
        // ID.
        if (isBA) {
            baLabel.setTextColor(Global.color_navy_blue());
            vipLabel.setTextColor(Color.GRAY);
            if (!residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection())
                finalSponsorBinaryViewHeight -= finalBinaryViewHeight;
        } else {
            baLabel.setTextColor(Color.GRAY);
            vipLabel.setTextColor(Global.color_navy_blue());
            if (!residentialCountryDTO.isEnableNricForVip())
                finalParticularsViewHeight -= finalIdentificationViewHeight;
            finalSponsorBinaryViewHeight -= finalBinaryViewHeight;
        }

        // The address total starts from the label and the text view, then adds each enabled
        // sub-section. The postal label part is always counted and the postal input only when
        // shown.
        finalAddressViewHeight = addressViewHeight + addressViewInputHeight;
        if (isAllowCityList) {
            finalAddressCitySearchHeight = addressCitySearchHeight;
            finalAddressViewHeight += finalAddressCitySearchHeight;
        }
        if (isAllowStateList) {
            finalAddressStateSearchHeight = addressStateSearchHeight;
            finalAddressViewHeight += finalAddressStateSearchHeight;
        }
        if (isAllowCityStateSearch) {
            finalAddressCityStateSearchHeight = addressCityStateSearchHeight;
            finalAddressViewHeight += finalAddressCityStateSearchHeight;
        }
        if (isAllowAddressWardSearch) {
            finalAddressWardSearchHeight = addressWardSearchHeight + addressWardSearchInputHeight;
            finalAddressViewHeight += finalAddressWardSearchHeight;
        }
        finalAddressPostalCodeHeight = addressPostalCodeHeight;
        if (isShowPostalCode) {
            finalAddressPostalCodeHeight += addressPostalCodeViewInputHeight;
        }
        finalAddressViewHeight += finalAddressPostalCodeHeight;
        finalContactViewHeight = contactViewInputHeight;

        // The "440" country has no email block. Elsewhere the no-email checkbox row is dropped
        // when the country lacks that option and the mode is not "E".
        if (residentialCountryDTO.getCountryId().equals("440")) {
            finalEmailViewHeight = 0;
        } else {
            finalEmailViewHeight = emailViewHeight + emailContactViewInputHeight;
            if (!residentialCountryDTO.isEnableDoNotHaveEmailOption() && !preferredContactMode.equals("E")) {
                finalEmailViewHeight -= checkboxHeight;
            }
        }
        // With no mode chosen, the picker, mobile and email blocks all count. For "S" the picker
        // counts only when both channels exist or the SMS option sent the refresh.
        if (preferredContactMode.equals("")) {
            finalContactViewHeight += contactViewHeight + preferredContactModeHeight + finalEmailViewHeight;
        } else if (preferredContactMode.equals("S")) {
            if (sender == smsRadioOption || (isAllowSMS && isAllowEmail)) {
                finalContactViewHeight += preferredContactModeHeight;
            }
            finalContactViewHeight += contactViewHeight + finalEmailViewHeight;
        } else if (preferredContactMode.equals("E")) {
            if (sender == emailRadioOption || (isAllowSMS && isAllowEmail)) {
                finalContactViewHeight += preferredContactModeHeight;
            }
            // In "E" mode the checkbox row and a margin come off the email block. For example,
            // emailViewHeight of qM + sM + 28.5 + label drops to qM + label.
            finalEmailViewHeight = finalEmailViewHeight - checkboxHeight - styleMargin;
            finalContactViewHeight += contactViewHeight + finalEmailViewHeight;
        }

        // The account section is the password labels plus its inputs. The terms block adds its own
        // height next, and the Korean set adds its height later, after it is laid out.
        finalAccountContinuationViewHeight = accountContinuationViewHeight + accountContinuationViewInputHeight;
        if (isKRTermsAndAgreements) {
            normalAcceptConditionsUIView.setVisibility(View.GONE);
            KRAcceptConditionsUIView.setVisibility(View.VISIBLE);
        } else {
            finalAccountContinuationViewHeight += normalAcceptConditionsUIViewHeight;
            normalAcceptConditionsUIView.setVisibility(View.VISIBLE);
            KRAcceptConditionsUIView.setVisibility(View.GONE);
        }
        if (isEnableSignature) {
            finalAccountContinuationViewHeight += signatureViewHeight + questionMargin;
        }

        // A null sender marks the first refresh. An authenticated user's record is copied in, and
        // contact mode is forced to SMS with the verified mobile.
        if (sender == null) {
            if (isAuthenticated) {
                nameTextField.setText(authenticationInfo.getName());
                String dob = authenticationInfo.getDob();
                // Only an 8-character yyyyMMdd birth date is parsed; any other length leaves the
                // date parts as they were.
                if (dob.length() == 8) {
                    Date date = DateTools.dateValueOf(dob, "yyyyMMdd");
                    selectedDate = Integer.toString(DateTools.day(date));
                    selectedMonth = Integer.toString(DateTools.month(date, true));
                    selectedYear = Integer.toString(DateTools.year(date));
                }

                if (authenticationInfo.getGender().equals("M")) {
                    maleRadioOption.setSelected(true);
                } else {
                    femaleRadioOption.setSelected(true);
                }
                smsRadioOption.setSelected(true);
                preferredContactMode = "S";
                mobileTextField.setText(authenticationInfo.getMobileNo());
            } else if (isAutoGenerateTestData) {
                femaleRadioOption.setSelected(true);
            }
        }

        if (sender == nationalityDropDown) {
            nationalityDropDown.setTitle(ResourceManager.getPhrase(nationalityCountryDTO.getPhraseId(), nationalityCountryDTO.getName()));
        }
        // A nationality change can clear or reset the ID type, so both senders rewrite its title.
        if (sender == nricTypeDropDown || sender == nationalityDropDown) {
            if (memberNricTypeDTO.getName().equals("")) {
                nricTypeDropDown.setTitle("-");
            } else {
                // The title reads as name plus ISO code in brackets. requireNonNull throws
                // NullPointerException when the NRIC type's country id is missing from
                // Global.allCountriesByIdHastable.
                String nricTypeTitle = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(),
                        memberNricTypeDTO.getName()) + " (" + Objects.requireNonNull(Global.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId())).getIsoCountryCode() +")";
                nricTypeDropDown.setTitle(nricTypeTitle);
            }
        }
        if (sender == dateOfIssueDayDropDown) {
            if (selectedNricIssueDate.equals("")) {
                dateOfIssueDayDropDown.setTitle(strPhraseDD);
            } else {
                dateOfIssueDayDropDown.setTitle(selectedNricIssueDate);
            }
        }
        if (sender == dateOfIssueMonthDropDown) {
            if (selectedNricIssueMonth.equals("")) {
                dateOfIssueMonthDropDown.setTitle(strPhraseMM);
            } else {
                dateOfIssueMonthDropDown.setTitle(selectedNricIssueMonth);
            }
        }
        if (sender == dateOfIssueYearDropDown) {
            if (selectedNricIssueYear.equals("")) {
                dateOfIssueYearDropDown.setTitle(strPhraseYYYY);
            } else {
                dateOfIssueYearDropDown.setTitle(selectedNricIssueYear);
            }
        }
        // The birth-date titles are rewritten for their own drop-down, or on the first refresh
        // when the authenticated or test path preset the date.
        if (sender == dobDayDropDown || (sender == null && (isAuthenticated || isAutoGenerateTestData))) {
            if (selectedDate.equals("")) {
                dobDayDropDown.setTitle(strPhraseDD);
            } else {
                dobDayDropDown.setTitle(selectedDate);
            }
        }
        if (sender == dobMonthDropDown || (sender == null && (isAuthenticated || isAutoGenerateTestData))) {
            if (selectedMonth.equals("")) {
                dobMonthDropDown.setTitle(strPhraseMM);
            } else {
                dobMonthDropDown.setTitle(selectedMonth);
            }
        }
        if (sender == dobYearDropDown || (sender == null && (isAuthenticated || isAutoGenerateTestData))) {
            if (selectedYear.equals("")) {
                dobYearDropDown.setTitle(strPhraseYYYY);
            } else {
                dobYearDropDown.setTitle(selectedYear);
            }
        }
        // The search result was staged by the search callback; the state title changes only when
        // the result carried a state.
        if (sender == addressSearchButton) {
            addressTextView.setText(addressStreetLines);
            postalCodeTextField.setText(addressPostalCode);
            if (!memberRegistrationDTO.getAddressCountryState().isEmpty()) {
                addressStateListDropDown.setTitle(memberRegistrationDTO.getAddressCountryState());
            }
        }
        if (sender == addressWardSearchButton) {
            addressWardTextField.setText(memberRegistrationDTO.getAddressCountryWard());
            addressDistrictTextField.setText(memberRegistrationDTO.getAddressCountryDistrict());
            addressProvinceTextField.setText(memberRegistrationDTO.getAddressCountryState());
        }
        if (sender == addressCityListDropDown) {
            addressCityListDropDown.setTitle(memberRegistrationDTO.getAddressCountryCity());
        }
        if (sender == addressStateListDropDown) {
            addressStateListDropDown.setTitle(memberRegistrationDTO.getAddressCountryState());
        }
        if (sender == addressCityStateSearchDropDown) {
            // The combined search shows "City - State" from the DTO and copies the postal code
            // staged with the city.
            String address = memberRegistrationDTO.getAddressCountryCity() + " - " + memberRegistrationDTO.getAddressCountryState();
            addressCityStateSearchDropDown.setTitle(address);
            postalCodeTextField.setText(addressPostalCode);
        }
        if (sender == dialCodeDropDown) {
            dialCodeDropDown.setTitle("+" + countryDialCode);
        }
        if (sender == spouseMemberCodeTextField) {
            spouseMemberCodeTextField.setText(spouseMemberDTO.getMemberCode());
            spouseMemberNameTextField.setText(spouseMemberDTO.getName());
        }
        if (sender == sponsorCodeTextField) {
            sponsorCodeTextField.setText(sponsorMemberDTO.getMemberCode());
            sponsorNameTextField.setText(sponsorMemberDTO.getName());
        }
        if (sender == binaryCodeTextField) {
            binaryCodeTextField.setText(binaryUplineMemberDTO.getMemberCode());
            binaryNameTextField.setText(binaryUplineMemberDTO.getName());
        }
        if (sender == preferredLanguageDropDown) {
            preferredLanguageDropDown.setTitle(preferredLanguageDTO.getName());
        }

        // Layout starts here. Nationality comes first, then the note under it, then the drop-down
        // a styleMargin lower.
        nationalityLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        noResidenceCountryLabel.setFrameOrigin(new CGPoint(LRMargin, nationalityLabel.getFrameMaxY()));
        nationalityDropDown.setFrameOrigin(new CGPoint(LRMargin, noResidenceCountryLabel.getFrameMaxY() + styleMargin));

        identificationUIView.setFrameWidth(viewWidth);
        // Identification is shown for BA, or for VIP when the country requires an ID. VIPs do not
        // get the ID type info button.
        if (isBA || residentialCountryDTO.isEnableNricForVip()) {
            identificationUIView.setVisibility(View.VISIBLE);
            identificationUIView.setFrameHeight(finalIdentificationViewHeight);
            if (!isBA) nricTypeInfoButton.setVisibility(View.GONE);
        } else {
            identificationUIView.setVisibility(View.INVISIBLE);
            identificationUIView.setFrameHeight(0);
        }

        nricTypeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        nricTypeInfoButton.setFrame(new CGRect(nricTypeLabel.getFrameMaxX() + 10, nricTypeLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
        nricTypeDropDown.setFrameOrigin(new CGPoint(LRMargin, nricTypeLabel.getFrameMaxY() + styleMargin));

        nricNumberLabel.setFrameOrigin(new CGPoint(LRMargin, nricTypeDropDown.getFrameMaxY() + questionMargin));
        nricNumberTextField.setFrameOrigin(new CGPoint(LRMargin, nricNumberLabel.getFrameMaxY()));

        identificationImagesUIView.setFrameWidth(viewWidth);
        // When the rank cannot upload photos the image area collapses. When it can but no model or
        // upload flag applies, this block leaves the area as it was.
        if (isBA || residentialCountryDTO.isEnableNricPhotoForVip()) {
            if (isAllowNRICImageUpload || !registrationModel.isEmpty()) {
                float imageHeight;
                if (registrationModel.equals("1b")) {
                    // "1b" gives the document view the whole identification height, so the remark
                    // and the box fit inside it.
                    imageHeight = finalIdentificationViewHeight;
                    identificationNRICUIView.setVisibility(View.INVISIBLE);
                    identificationNRICUIView.setFrameHeight(0);
                    identificationDocumentUIView.setVisibility(View.VISIBLE);
                    identificationDocumentUIView.setFrameWidth(viewWidth);
                    identificationDocumentUIView.setFrameHeight(finalIdentificationViewHeight);
                } else if (registrationModel.equals("3") || registrationModel.equals("5")) {
                    imageHeight = 0;
                    identificationNRICUIView.setVisibility(View.INVISIBLE);
                    identificationNRICUIView.setFrameHeight(0);
                    identificationDocumentUIView.setVisibility(View.INVISIBLE);
                    identificationDocumentUIView.setFrameHeight(0);
                } else {
                    imageHeight = identificationNRICViewHeight;
                    identificationNRICUIView.setVisibility(View.VISIBLE);
                    identificationNRICUIView.setFrameWidth(viewWidth);
                    identificationNRICUIView.setFrameHeight(identificationNRICViewHeight);
                    identificationDocumentUIView.setVisibility(View.INVISIBLE);
                    identificationDocumentUIView.setFrameHeight(0);
                }
                identificationImagesUIView.setVisibility(View.VISIBLE);
                identificationImagesUIView.setFrameHeight(imageHeight);
            }
        } else {
            identificationImagesUIView.setVisibility(View.INVISIBLE);
            identificationImagesUIView.setFrameHeight(0);
        }


        nricImageUploadLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        frontNricPhotoContainerView.setFrameOrigin(new CGPoint(LRMargin, nricImageUploadLabel.getFrameMaxY() + styleMargin));
        backNricPhotoContainerView.setFrameOrigin(new CGPoint(frontNricPhotoContainerView.getFrameMaxX() + styleMargin, frontNricPhotoContainerView.getFrameMinY()));
        // "1a" keeps the back box laid out but invisible, so only the front photo shows. "2" and
        // "4" show both.
        if (registrationModel.equals("1a")) {
            backNricPhotoContainerView.setVisibility(View.INVISIBLE);
        } else if (registrationModel.equals("2") || registrationModel.equals("4")) {
            backNricPhotoContainerView.setVisibility(View.VISIBLE);
        }

        idDocumentLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        idDocumentRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, idDocumentLabel.getFrameMaxY() + styleMargin));
        idDocumentContainerView.setFrameOrigin(new CGPoint(LRMargin, idDocumentRemarkLabel.getFrameMaxY() + styleMargin));

        // The image area sits directly under the NRIC number field, and the issue rows follow
        // below it.
        identificationImagesUIView.setFrameOrigin(new CGPoint(0, nricNumberTextField.getFrameMaxY()));

        dateOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        dateOfIssueDayDropDown.setFrameOrigin(new CGPoint(LRMargin, dateOfIssueLabel.getFrameMaxY() + styleMargin));
        dateOfIssueMonthDropDown.setFrameOrigin(new CGPoint(dateOfIssueDayDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));
        dateOfIssueYearDropDown.setFrameOrigin(new CGPoint(dateOfIssueMonthDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));

        identificationIssueDateUIView.setFrame(new CGRect(0, 0, Global.screenWidth(), identificationIssueDateViewHeight));
        // A disabled issue date keeps a zero-height frame, so the place-of-issue row anchored on
        // its bottom moves up.
        if (!residentialCountryDTO.isEnableNricDateOfIssue()) {
            identificationIssueDateUIView.setVisibility(View.INVISIBLE);
            identificationIssueDateUIView.setFrameHeight(0);
        } else {
            identificationIssueDateUIView.setVisibility(View.VISIBLE);
            identificationIssueDateUIView.setFrameHeight(identificationIssueDateViewHeight);
        }

        placeOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        placeOfIssueTextField.setFrameOrigin(new CGPoint(LRMargin, placeOfIssueLabel.getFrameMaxY()));
        identificationIssuePlaceUIView.setFrame(new CGRect(0, identificationIssueDateUIView.getFrameMaxY(), Global.screenWidth(), identificationIssuePlaceViewHeight));
        if (!residentialCountryDTO.isEnableNricPlaceOfIssue()) {
            identificationIssuePlaceUIView.setVisibility(View.INVISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(0);
        } else {
            identificationIssuePlaceUIView.setVisibility(View.VISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(identificationIssuePlaceViewHeight);
        }

        // The issue block starts under the image area and is as tall as the issue rows the country
        // enables.
        identificationIssueUIView.setFrame(new CGRect(0, identificationImagesUIView.getFrameMaxY(), viewWidth, finalIdentificationIssueUIViewHeight));

        identificationUIView.setFrameOrigin(new CGPoint(0, nationalityDropDown.getFrameMaxY() + questionMargin));

        nameLabel.setFrameOrigin(new CGPoint(LRMargin, identificationUIView.getFrameMaxY()));
        nameTextField.setFrameOrigin(new CGPoint(LRMargin, nameLabel.getFrameMaxY()));

        alternateNameLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        alternateNameTextField.setFrameOrigin(new CGPoint(alternateNameLabel.getFrameMinX(), alternateNameLabel.getFrameMaxY()));

        // yPos follows the last visible row. Hidden alternate or nick name rows leave it
        // unchanged, so the birth-date label moves up.
        float yPos = nameTextField.getFrameMaxY() + questionMargin;
        alternateNameUIView.setFrame(new CGRect(0, yPos, Global.screenWidth(), alternateNameViewHeight));
        if (!residentialCountryDTO.isEnableAlternateName()) {
            alternateNameUIView.setFrameHeight(0);
            alternateNameUIView.setVisibility(View.GONE);
        } else {
            yPos = alternateNameUIView.getFrameMaxY();
        }

        nickNameLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        nickNameTextField.setFrameOrigin(new CGPoint(nickNameLabel.getFrameMinX(), nickNameLabel.getFrameMaxY()));
        nickNameUIView.setFrame(new CGRect(0, yPos, Global.screenWidth(), nickNameViewHeight));
        if (!residentialCountryDTO.isEnableNickName()) {
            nickNameUIView.setFrameHeight(0);
            nickNameUIView.setVisibility(View.GONE);
        } else {
            yPos = nickNameUIView.getFrameMaxY();
        }

        dobLabel.setFrameOrigin(new CGPoint(LRMargin, yPos));
        dobView.setFrame(new CGRect(0, dobLabel.getFrameMaxY() + styleMargin, viewWidth, finalDOBViewHeight));

        // These three country ids order the birth-date boxes year, month, day; every other country
        // uses day, month, year.
        if (residentialCountryDTO.getCountryId().equals("440") || residentialCountryDTO.getCountryId().equals("4250569") || residentialCountryDTO.getCountryId().equals("4250570")) {
            dobYearDropDown.setFrameOrigin(new CGPoint(LRMargin, 0));
            dobMonthDropDown.setFrameOrigin(new CGPoint(dobYearDropDown.getFrameMaxX() + uiComponentHorizontalGap, 0));
            dobDayDropDown.setFrameOrigin(new CGPoint(dobMonthDropDown.getFrameMaxX() + uiComponentHorizontalGap, 0));
        } else {
            dobDayDropDown.setFrameOrigin(new CGPoint(LRMargin, 0));
            dobMonthDropDown.setFrameOrigin(new CGPoint(dobDayDropDown.getFrameMaxX() + uiComponentHorizontalGap, 0));
            dobYearDropDown.setFrameOrigin(new CGPoint(dobMonthDropDown.getFrameMaxX() + uiComponentHorizontalGap, 0));
        }

        genderLabel.setFrameOrigin(new CGPoint(LRMargin, dobView.getFrameMaxY()));
        genderView.setFrame(new CGRect(0, genderLabel.getFrameMaxY() + styleMargin, viewWidth, inputHeight));
        maleRadioOption.compact();
        maleRadioOption.setFrameOrigin(new CGPoint(LRMargin, 0));
        femaleRadioOption.compact();
        femaleRadioOption.setFrameOrigin(new CGPoint(maleRadioOption.getFrameMaxX() + styleMargin * 2, 0));

        // Particulars start one questionMargin below the top of the form container.
        particularsUIView.setFrame(new CGRect(0, questionMargin, viewWidth, finalParticularsViewHeight));
        particularsUIView.setBackgroundColor(Global.flashcard_background_colour());

        preferredContactModeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        preferredContactModeDescLabel.setFrameOrigin(new CGPoint(preferredContactModeLabel.getFrameMinX(), preferredContactModeLabel.getFrameMaxY() + styleMargin));
        if (residentialCountryDTO.getCountryId().equals("4250569")) {
            preferredContactModeDescLabel.setVisibility(View.VISIBLE);
        } else {
            preferredContactModeDescLabel.setVisibility(View.INVISIBLE);
            preferredContactModeDescLabel.setFrameHeight(0);
        }
        smsRadioOption.compact();
        smsRadioOption.setFrameOrigin(new CGPoint(LRMargin, preferredContactModeDescLabel.getFrameMaxY() + questionMargin / 4));
        emailRadioOption.compact();
        emailRadioOption.setFrameOrigin(new CGPoint(smsRadioOption.getFrameMaxX() + styleMargin * 2, preferredContactModeDescLabel.getFrameMaxY() + questionMargin / 4));
        preferredContactModeUIView.setFrameOrigin(new CGPoint(0, 0));
        preferredContactModeUIView.setFrameWidth(viewWidth);
        // The mode picker is shown only when both channels exist; otherwise it collapses and the
        // mobile label moves to the top.
        if (isAllowSMS && isAllowEmail) {
            preferredContactModeUIView.setVisibility(View.VISIBLE);
            preferredContactModeUIView.setFrameHeight(preferredContactModeHeight);
        } else {
            preferredContactModeUIView.setVisibility(View.INVISIBLE);
            preferredContactModeUIView.setFrameHeight(0);
        }

        // When the DTO holds a mobile number, verification follows whether the text still equals
        // it. Without one, any change from the last seen text clears verification and records the
        // new text.
        if (sender == mobileTextField) {
            if (!memberRegistrationDTO.getMobilePhoneNo().equals("")) {
                if (!memberRegistrationDTO.getMobilePhoneNo().equals(mobileTextField.getText())) {
                    isMobileOtpVerified = false;
                } else if (memberRegistrationDTO.getMobilePhoneNo().equals(mobileTextField.getText())) {
                    isMobileOtpVerified = true;
                }
            } else {
                if (!inputMobilePhone.equals(mobileTextField.getText())) {
                    isMobileOtpVerified = false;
                    inputMobilePhone = mobileTextField.getText();
                }
            }
        }
        if (sender == emailTextField) {
            if (!memberRegistrationDTO.getEmail().equals("")) {
                if (!memberRegistrationDTO.getEmail().equals(emailTextField.getText())) {
                    isEmailOtpVerified = false;
                } else if (memberRegistrationDTO.getEmail().equals(emailTextField.getText())) {
                    isEmailOtpVerified = true;
                }
            } else {
                if (!inputEmail.equals(emailTextField.getText())) {
                    isEmailOtpVerified = false;
                    inputEmail = emailTextField.getText();
                }
            }
        }

        mobileLabel.setFrameOrigin(new CGPoint(LRMargin, preferredContactModeUIView.getFrameMaxY()));
        smsDisclaimerLabel.setFrameOrigin(new CGPoint(LRMargin, mobileLabel.getFrameMaxY() + styleMargin));
        if (isShowSmsDisclaimer) {
            smsDisclaimerLabel.setVisibility(View.VISIBLE);
        } else {
            smsDisclaimerLabel.setVisibility(View.INVISIBLE);
            smsDisclaimerLabel.setFrameHeight(0);
        }

        dialCodeDropDown.setFrameOrigin(new CGPoint(LRMargin, smsDisclaimerLabel.getFrameMaxY() + styleMargin));
        mobileTextField.setFrameOrigin(new CGPoint(dialCodeDropDown.getFrameMaxX() + styleMargin, dialCodeDropDown.getFrameMinY()));

        // For the "440" country an empty mobile field is prefilled with "9".
        if (mobileTextField.getText().equals("") && residentialCountryDTO.getCountryId().equals("440")) {
            mobileTextField.setText("9");
        }

        yPos = mobileTextField.getFrameMaxY() + questionMargin;
        // Without SMS mode the OTP button is shrunk to nothing and disabled. In SMS mode it sits a
        // full row below the field, and it is hidden once verified.
        if (preferredContactMode.equals("") || preferredContactMode.equals("E")) {
            mobileTextField.setFrameWidth(inputWidth - inputWidth / 3.5f - styleMargin - tickImageWH);
            getMobileOtpButton.setFrame(new CGRect(viewWidth - LRMargin - inputWidth / 4, mobileTextField.getFrameMinY(), 0, 0));
            getMobileOtpButton.setEnabled(false);
            verifiedMobileTickImage.setVisibility(View.INVISIBLE);
            verifiedMobileTickImage.setFrameHeight(0);
        } else {
            mobileTextField.setFrameWidth(inputWidth - inputWidth / 3.5f - styleMargin - tickImageWH);
            getMobileOtpButton.setFrame(new CGRect(LRMargin, yPos, inputWidth, inputHeight));
            if (isMobileOtpVerified) {
                getMobileOtpButton.setVisibility(View.INVISIBLE);
                getMobileOtpButton.setFrameHeight(0);
                getMobileOtpButton.setEnabled(false);
                verifiedMobileTickImage.setVisibility(View.VISIBLE);
                verifiedMobileTickImage.setFrameHeight(tickImageWH);
            } else {
                getMobileOtpButton.setVisibility(View.VISIBLE);
                getMobileOtpButton.setFrameHeight(inputHeight);
                getMobileOtpButton.setEnabled(true);
                emailTextField.setEnabled(!noEmailCheckbox.isSelected());
                verifiedMobileTickImage.setVisibility(View.INVISIBLE);
                verifiedMobileTickImage.setFrameHeight(0);
                // An unverified OTP button pushes the email block down and adds its row plus a
                // margin to the contact height.
                yPos = getMobileOtpButton.getFrameMaxY() + questionMargin;
                finalContactViewHeight += getMobileOtpButton.getFrameHeight() + questionMargin;
            }
        }

        emailLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        emailTextField.setFrameOrigin(new CGPoint(LRMargin, emailLabel.getFrameMaxY()));
        // The email OTP button appears only in "E" mode. Unverified, it adds a row plus a margin
        // to the email and contact heights.
        if (!preferredContactMode.equals("") && !preferredContactMode.equals("S")) {
            emailTextField.setFrameWidth(inputWidth - tickImageWH);
            emailTextField.setEnabled(true);
            getEmailOtpButton.setFrame(new CGRect(LRMargin, emailTextField.getFrameMaxY() + questionMargin, inputWidth, inputHeight));
            getEmailOtpButton.setEnabled(true);
            if (isEmailOtpVerified) {
                getEmailOtpButton.setVisibility(View.INVISIBLE);
                getEmailOtpButton.setFrameHeight(0);
                getEmailOtpButton.setEnabled(false);
                verifiedEmailTickImage.setVisibility(View.VISIBLE);
                verifiedEmailTickImage.setFrameHeight(tickImageWH);
            } else {
                getEmailOtpButton.setVisibility(View.VISIBLE);
                getEmailOtpButton.setFrameHeight(inputHeight);
                getEmailOtpButton.setEnabled(true);
                verifiedEmailTickImage.setVisibility(View.INVISIBLE);
                verifiedEmailTickImage.setFrameHeight(0);
                finalEmailViewHeight += getEmailOtpButton.getFrameHeight() + questionMargin;
                finalContactViewHeight += getEmailOtpButton.getFrameHeight() + questionMargin;
            }
        } else {
            emailTextField.setFrameWidth(inputWidth - tickImageWH);
            getEmailOtpButton.setFrame(new CGRect(viewWidth - LRMargin - inputWidth / 4, emailLabel.getFrameMaxY(), 0, 0));
            getEmailOtpButton.setEnabled(false);
            verifiedEmailTickImage.setVisibility(View.INVISIBLE);
            verifiedEmailTickImage.setFrameHeight(0);
        }
        noEmailCheckbox.setFrameOriginX(LRMargin);
        // The no-email option shows only when the country offers it outside "E" mode. Hiding it
        // also unticks it, so a hidden box never marks email as absent.
        if (residentialCountryDTO.isEnableDoNotHaveEmailOption() && !preferredContactMode.equals("E")) {
            noEmailCheckbox.setVisibility(View.VISIBLE);
            noEmailCheckbox.setFrame(new CGRect(LRMargin, emailTextField.getFrameMaxY() + styleMargin, noEmailCheckbox.getFrameWidth(), checkboxHeight));
        } else {
            noEmailCheckbox.setSelected(false);
            isDoNotHaveEmail = noEmailCheckbox.isSelected();
            noEmailCheckbox.setVisibility(View.INVISIBLE);
            noEmailCheckbox.setFrame(new CGRect(LRMargin, emailTextField.getFrameMaxY() + styleMargin, noEmailCheckbox.getFrameWidth(), 0));
        }

        // After a successful OTP the button collapses and the tick is placed beside the field, at
        // the right margin.
        if (sender == getMobileOtpButton) {
            if (isMobileOtpVerified) {
                getMobileOtpButton.setVisibility(View.INVISIBLE);
                getMobileOtpButton.setFrameHeight(0);
                verifiedMobileTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, mobileTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
            }
        }
        if (sender == getEmailOtpButton) {
            if (isEmailOtpVerified) {
                getEmailOtpButton.setVisibility(View.INVISIBLE);
                getEmailOtpButton.setFrameHeight(0);
                verifiedEmailTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, emailTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
            }
        }
        // The Korean-case country always shows the mobile tick.
        if (residentialCountryDTO.getCountryId().equals("4250569")) {
            verifiedMobileTickImage.setVisibility(View.VISIBLE);
            verifiedMobileTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, mobileTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
        }
        // The email block starts at yPos, which is below the mobile OTP button when that button is
        // shown.
        emailView.setFrame(new CGRect(0, yPos, viewWidth, finalEmailViewHeight));
        // Contact comes directly after particulars, and address is anchored on contact next.
        contactUIView.setFrame(new CGRect(0, particularsUIView.getFrameMaxY(), viewWidth, finalContactViewHeight));
        contactUIView.setBackgroundColor(Global.flashcard_background_colour());

        addressLabel.setFrameOrigin(new CGPoint(LRMargin, 0));

        // Either search type shows the magnifier, sized to 1/2.4 of an input row, at the label's
        // right end.
        if (isAllowAddressSearch || isAllowThirdPartyAddressSearch) {
            addressSearchButton.setVisibility(View.VISIBLE);
            addressSearchButton.setEnabled(true);
            addressSearchButton.setFrame(new CGRect(viewWidth - LRMargin - inputHeight / 2.4f, addressLabel.getFrameMinY(), inputHeight / 2.4f, inputHeight / 2.4f));
        } else {
            addressSearchButton.setVisibility(View.INVISIBLE);
            addressSearchButton.setEnabled(false);
            addressSearchButton.setFrameSize(new CGSize(0,0));
        }

        addressTextView.setFrameOrigin(new CGPoint(LRMargin, addressLabel.getFrameMaxY() + styleMargin));
        // The city list, when on, starts a questionMargin below the text view. When off, it keeps
        // a zero-height frame at the text view's bottom.
        if (isAllowCityList) {
            addressCityView.setVisibility(View.VISIBLE);
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY() + questionMargin, viewWidth, finalAddressCitySearchHeight));
        } else {
            addressCityView.setVisibility(View.INVISIBLE);
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY(), viewWidth, 0));
        }
        addressCityListLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        addressCityListDropDown.setFrameOrigin(new CGPoint(LRMargin, addressCityListLabel.getFrameMaxY() + styleMargin));

        // The gap before the state list appears only when the city list is hidden, so exactly one
        // questionMargin separates the text view from the first list.
        if (isAllowCityList) {
            if (isAllowStateList) {
                addressStateView.setVisibility(View.VISIBLE);
                addressStateView.setFrame(new CGRect(0f, addressCityView.getFrameMaxY(), viewWidth, finalAddressStateSearchHeight));
            } else {
                addressStateView.setVisibility(View.INVISIBLE);
                addressStateView.setFrame(new CGRect(0f, addressCityView.getFrameMaxY(), viewWidth, 0));
            }
        } else {
            if (isAllowStateList) {
                addressStateView.setVisibility(View.VISIBLE);
                addressStateView.setFrame(new CGRect(0f, addressCityView.getFrameMaxY() + questionMargin, viewWidth, finalAddressStateSearchHeight));
            } else {
                addressStateView.setVisibility(View.INVISIBLE);
                addressStateView.setFrame(new CGRect(0f, addressCityView.getFrameMaxY(), viewWidth, 0));
            }
        }
        addressStateListLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        addressStateListDropDown.setFrameOrigin(new CGPoint(LRMargin, addressStateListLabel.getFrameMaxY() + styleMargin));

        // The combined city/state search gets the gap only when neither list is shown before it.
        if (!isAllowCityList && !isAllowStateList) {
            if (isAllowCityStateSearch) {
                addressCityStateView.setVisibility(View.VISIBLE);
                addressCityStateView.setFrame(new CGRect(0f, addressStateView.getFrameMaxY() + questionMargin, viewWidth, finalAddressCityStateSearchHeight));

            } else {
                addressCityStateView.setVisibility(View.INVISIBLE);
                addressCityStateView.setFrame(new CGRect(0f, addressStateView.getFrameMaxY(), viewWidth, 0));
            }
        } else {
            if (isAllowCityStateSearch) {
                addressCityStateView.setVisibility(View.VISIBLE);
                addressCityStateView.setFrame(new CGRect(0f, addressStateView.getFrameMaxY(), viewWidth, finalAddressCityStateSearchHeight));
            } else {
                addressCityStateView.setVisibility(View.INVISIBLE);
                addressCityStateView.setFrame(new CGRect(0f, addressStateView.getFrameMaxY(), viewWidth, 0));
            }
        }
        addressCityStateSearchLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        addressCityStateSearchDropDown.setFrameOrigin(new CGPoint(LRMargin, addressCityStateSearchLabel.getFrameMaxY() + styleMargin));
        // The ward block gets the gap only when every address list and search above it is hidden.
        addressWardSearchView.setFrame(new CGRect(0, addressCityStateView.getFrameMaxY(), viewWidth, finalAddressWardSearchHeight));
        if (!isAllowCityList && !isAllowStateList && !isAllowCityStateSearch) {
            addressWardSearchView.setFrameOriginY(addressCityStateView.getFrameMaxY() + questionMargin);
        }

        if (isAllowAddressWardSearch) {
            addressWardLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
            addressWardSearchButton.setFrame(new CGRect(viewWidth - LRMargin - inputHeight / 2.4f, addressWardLabel.getFrameMinY(), inputHeight / 2.4f, inputHeight / 2.4f));
            addressWardTextField.setFrameOrigin(new CGPoint(LRMargin, addressWardLabel.getFrameMaxY()));
            addressDistrictLabel.setFrameOrigin(new CGPoint(LRMargin, addressWardTextField.getFrameMaxY() + questionMargin));
            addressDistrictTextField.setFrameOrigin(new CGPoint(LRMargin, addressDistrictLabel.getFrameMaxY()));
            addressProvinceLabel.setFrameOrigin(new CGPoint(LRMargin, addressDistrictTextField.getFrameMaxY() + questionMargin));
            addressProvinceTextField.setFrameOrigin(new CGPoint(LRMargin, addressProvinceLabel.getFrameMaxY()));
        } else {
            addressWardSearchView.setVisibility(View.INVISIBLE);
            addressWardSearchView.setFrameHeight(0);
        }

        // The postal view always follows the ward block's bottom, which is the city/state view's
        // bottom when ward search is off.
        addressPostalCodeView.setFrame(new CGRect(0, addressWardSearchView.getFrameMaxY(), viewWidth, finalAddressPostalCodeHeight));
        if (isShowPostalCode) {
            postalCodeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
            postalCodeTextField.setFrameOrigin(new CGPoint(LRMargin, postalCodeLabel.getFrameMaxY() + styleMargin));
            postalCodeCountry.setFrameOrigin(new CGPoint(postalCodeTextField.getFrameMaxX() + styleMargin, postalCodeTextField.getFrameMinY()));
        } else {
            postalCodeLabel.setFrameHeight(0);
            postalCodeLabel.setVisibility(View.INVISIBLE);
            postalCodeTextField.setFrameHeight(0);
            postalCodeTextField.setVisibility(View.INVISIBLE);
            // With the postal input hidden, the country name moves to the right edge: 328 + 16 -
            // 156.8 = 187.2 on a phone.
            postalCodeCountry.setFrameOrigin(new CGPoint(inputWidth + LRMargin - postalCodeCountryWidth, 0));
        }

        postalCodeCountry.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addressUIView.setFrameOrigin(new CGPoint(0, contactUIView.getFrameMaxY()));
        addressUIView.setFrameWidth(viewWidth);
        addressUIView.setBackgroundColor(Global.flashcard_background_colour());
        // Address shows for BA, or for VIP when the country asks VIPs for an address.
        if (isBA || residentialCountryDTO.isEnableAddressForVip()) {
            addressUIView.setVisibility(View.VISIBLE);
            addressUIView.setFrameHeight(finalAddressViewHeight);
        } else {
            addressUIView.setVisibility(View.INVISIBLE);
            addressUIView.setFrameHeight(0);
        }

        spouseMembershipUIView.setFrameWidth(viewWidth);
        float spouseNamelistHeight = 0;
        // The spouse question shows for BA with the BA flag, or for either rank when the VIP flag
        // is on. Answering yes adds the code and name rows.
        if ((isBA & residentialCountryDTO.isEnableSpouseMembershipDeclaration()) || residentialCountryDTO.isEnableSpouseMembershipDeclarationForVip()) {
            spouseMembershipUIView.setVisibility(View.VISIBLE);
            if (yesSpouseMemberRadioOption.isSelected()) {
                spouseNamelistHeight = spouseNameViewHeight;
            }
            finalSpouseMembershipViewHeight = spouseMembershipViewHeight + spouseMembershipViewInputHeight + spouseNamelistHeight;
        } else {
            spouseMembershipUIView.setVisibility(View.INVISIBLE);
            finalSpouseMembershipViewHeight = 0;
        }

        // The spouse height is added to the sponsor section, because the spouse view sits at its
        // top.
        finalSponsorBinaryViewHeight = finalSponsorBinaryViewHeight + finalSpouseMembershipViewHeight;
        spouseMembershipUIView.setFrameHeight(finalSpouseMembershipViewHeight);
        spouseMembershipUIView.setFrameOrigin(new CGPoint(0, 0));
        spouseMembershipUIView.setBackgroundColor(Global.flashcard_background_colour());

        spouseMembershipInfoLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        spouseMembershipInfoButton.setFrame(new CGRect(spouseMembershipInfoLabel.getFrameMaxX() + styleMargin, spouseMembershipInfoLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
        spouseMembershipStatusLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipInfoLabel.getFrameMaxY() + questionMargin));
        spouseMembershipStatusRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusLabel.getFrameMaxY()));
        yesSpouseMemberRadioOption.compact();
        yesSpouseMemberRadioOption.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));
        noSpouseMemberRadioOption.compact();
        noSpouseMemberRadioOption.setFrameOrigin(new CGPoint(yesSpouseMemberRadioOption.getFrameMaxX() + styleMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));

        spouseMemberUIView.setBackgroundColor(Global.flashcard_background_colour());
        spouseMemberUIView.setFrameWidth(viewWidth);
        // The code and name rows start under the yes/no options and are indented by LRMargin.
        spouseMemberUIView.setFrameOrigin(new CGPoint(LRMargin, yesSpouseMemberRadioOption.getFrameMaxY()));
        spouseMemberUIView.setFrameHeight(spouseNamelistHeight);
        if (spouseNamelistHeight > 0) {
            spouseMemberUIView.setVisibility(View.VISIBLE);
        } else {
            spouseMemberUIView.setVisibility(View.INVISIBLE);
        }

        // The sponsor label follows the spouse view, which has zero height when hidden.
        sponsorInfoLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipUIView.getFrameMaxY()));

        sponsorCodeTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorInfoLabel.getFrameMaxY()));
        sponsorNameTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorCodeTextField.getFrameMaxY()));

        binaryUIView.setFrameWidth(viewWidth);
        // Binary placement shows only for BA with the country's binary selection enabled, matching
        // the height subtraction made earlier.
        if (isBA && residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection()) {
            binaryUIView.setVisibility(View.VISIBLE);
            binaryUIView.setFrameHeight(finalBinaryViewHeight);
        } else {
            binaryUIView.setVisibility(View.INVISIBLE);
            binaryUIView.setFrameHeight(0);
        }

        binaryInfoLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        binaryInfoButton.setFrame(new CGRect(binaryInfoLabel.getFrameMaxX() + styleMargin, binaryInfoLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
        binaryDescriptionLabel.setFrameOrigin(new CGPoint(LRMargin, binaryInfoLabel.getFrameMaxY() + styleMargin));
        binaryCodeTextField.setFrameOrigin(new CGPoint(LRMargin, binaryDescriptionLabel.getFrameMaxY()));
        binaryNameTextField.setFrameOrigin(new CGPoint(LRMargin, binaryCodeTextField.getFrameMaxY()));
        binaryPositionLabel.setFrameOrigin(new CGPoint(LRMargin, binaryNameTextField.getFrameMaxY() + questionMargin));
        leftBinaryRadioOption.compact();
        leftBinaryRadioOption.setFrameOrigin(new CGPoint(LRMargin, binaryPositionLabel.getFrameMaxY() + styleMargin));
        rightBinaryRadioOption.compact();
        rightBinaryRadioOption.setFrameOrigin(new CGPoint(leftBinaryRadioOption.getFrameMaxX() + styleMargin, binaryPositionLabel.getFrameMaxY() + styleMargin));
        saBinaryRadioOption.compact();
        saBinaryRadioOption.setFrameOrigin(new CGPoint(rightBinaryRadioOption.getFrameMaxX() + styleMargin, binaryPositionLabel.getFrameMaxY() + styleMargin));
        binaryUIView.setFrameOrigin(new CGPoint(0, sponsorNameTextField.getFrameMaxY() + questionMargin));

        // The sponsor section follows address; when address is hidden its zero height keeps the
        // chain intact.
        sponsorUIView.setFrame(new CGRect(0, addressUIView.getFrameMaxY(), viewWidth, finalSponsorBinaryViewHeight));
        sponsorUIView.setBackgroundColor(Global.flashcard_background_colour());

        passwordLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        passwordDescLabel.setFrameOrigin(new CGPoint(LRMargin, passwordLabel.getFrameMaxY() + questionMargin / 4));

        passwordTextField.setFrameOrigin(new CGPoint(LRMargin, passwordDescLabel.getFrameMaxY() + questionMargin / 4));
        // Each tick is placed only while its flag holds. Otherwise it is hidden and flattened to
        // zero height.
        if (isPasswordValid) {
            verifiedPasswordTickImage.setVisibility(View.VISIBLE);
            verifiedPasswordTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, passwordTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
        } else {
            verifiedPasswordTickImage.setVisibility(View.INVISIBLE);
            verifiedPasswordTickImage.setFrameHeight(0);
        }
        confirmPasswordTextField.setFrameOrigin(new CGPoint(LRMargin, passwordTextField.getFrameMaxY()));
        if (isPasswordMatching) {
            verifiedConfirmPasswordTickImage.setVisibility(View.VISIBLE);
            verifiedConfirmPasswordTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, confirmPasswordTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
        } else {
            verifiedConfirmPasswordTickImage.setVisibility(View.INVISIBLE);
            verifiedConfirmPasswordTickImage.setFrameHeight(0);
        }

        preferredLanguageLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        preferredLanguageInfoButton.setFrame(new CGRect(preferredLanguageLabel.getFrameMaxX() + 10, preferredLanguageLabel.getFrameMidY() - Global.infoButtonWH() / 2, Global.infoButtonWH(), Global.infoButtonWH()));
        preferredLanguageDropDown.setFrameOrigin(new CGPoint(preferredLanguageLabel.getFrameMinX(), preferredLanguageLabel.getFrameMaxY() + styleMargin));
        // The language view starts a questionMargin below the confirm-password field. The terms
        // views anchor on its bottom even when it is collapsed.
        preferredLanguageUIView.setFrame(new CGRect(0, confirmPasswordTextField.getFrameMaxY() + questionMargin, Global.screenWidth(), preferredLanguageViewHeight));
        if (!isEnablePreferredLanguage) {
            preferredLanguageUIView.setFrameHeight(0);
            preferredLanguageUIView.setVisibility(View.GONE);
        }

        if (isKRTermsAndAgreements) {
            acceptAllCheckbox.setFrameOrigin(new CGPoint(LRMargin, 0));
            // The detail links line up with the checkbox text, at the sub-checkbox indent plus the
            // label's offset.
            float indentX = acceptAllCheckbox.getFrameMinX() + tAndCLabelFrame.minX() + LRMargin;
            agreeWithAllTermsCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptAllCheckbox.getFrameMaxY() + questionMargin));
            agreeWithAllTermsDetailsButton.setFrameOrigin(new CGPoint(indentX, agreeWithAllTermsCheckbox.getFrameMaxY() + questionMargin));
            acceptRulesAndRegulationsCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, agreeWithAllTermsDetailsButton.getFrameMaxY() + questionMargin));
            acceptRulesAndRegulationsDetailsButton.setFrameOrigin(new CGPoint(indentX, acceptRulesAndRegulationsCheckbox.getFrameMaxY() + questionMargin));
            acceptCollectionOfPersonalInfoCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptRulesAndRegulationsDetailsButton.getFrameMaxY() + questionMargin));
            acceptCollectionOfPersonalInfoDetailsButton.setFrameOrigin(new CGPoint(indentX, acceptCollectionOfPersonalInfoCheckbox.getFrameMaxY() + questionMargin));
            acceptTransferOfDataOverseasCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptCollectionOfPersonalInfoDetailsButton.getFrameMaxY() + questionMargin));
            acceptTransferOfDataOverseasDetailsButton.setFrameOrigin(new CGPoint(indentX, acceptTransferOfDataOverseasCheckbox.getFrameMaxY() + questionMargin));
            acceptCompanyCommunicationsCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptTransferOfDataOverseasDetailsButton.getFrameMaxY() + questionMargin));
            acceptTransferOfDataToThirdPartyCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptCompanyCommunicationsCheckbox.getFrameMaxY() + questionMargin));
            acceptTransferOfDataToThirdPartyDetailsButton.setFrameOrigin(new CGPoint(indentX, acceptTransferOfDataToThirdPartyCheckbox.getFrameMaxY() + questionMargin));
            acceptDataUseForMarketingCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptTransferOfDataToThirdPartyDetailsButton.getFrameMaxY() + questionMargin));
            acceptDataUseForMarketingDetailsButton.setFrameOrigin(new CGPoint(indentX, acceptDataUseForMarketingCheckbox.getFrameMaxY() + questionMargin));
            acceptRegistrationIssuanceCheckbox.setFrameOrigin(new CGPoint(acceptAllCheckbox.getFrameMinX() + LRMargin, acceptDataUseForMarketingDetailsButton.getFrameMaxY() + questionMargin));
            // The Korean block is laid out as a chain of checkbox, then its link. Its counted
            // height runs from the first box to the last, while its frame is set 100 points
            // taller.
            KRAcceptConditionsUIView.setFrame(new CGRect(0, preferredLanguageUIView.getFrameMaxY() + questionMargin * 1.0f, Global.screenWidth(), acceptRegistrationIssuanceCheckbox.getFrameMaxY() - acceptAllCheckbox.getFrameMinY() + 100));
            KRAcceptConditionsUIViewHeight = acceptRegistrationIssuanceCheckbox.getFrameMaxY() - acceptAllCheckbox.getFrameMinY();
            finalAccountContinuationViewHeight += KRAcceptConditionsUIViewHeight + questionMargin;
        } else {
            if (isAllowMarketingChanel) {
                allowMarketingCheckbox.setFrameHeight(allowMarketingCheckbox.getFrameHeight());
            } else {
                allowMarketingCheckbox.setFrameHeight(0);
            }
            // The terms checkbox gets a fixed height, and the three links stack directly under it
            // at the text indent.
            allowMarketingCheckbox.setFrameOrigin(new CGPoint(LRMargin, 0));
            termsAndConditionsCheckbox.setFrameHeight(checkboxHeight);
            termsAndConditionsCheckbox.setFrameOrigin(new CGPoint(LRMargin, allowMarketingCheckbox.getFrameMaxY() + questionMargin));
            membershipRegulationButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin,termsAndConditionsCheckbox.getFrameMaxY()));
            conditionsOfUseButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, membershipRegulationButton.getFrameMaxY()));
            pdpaButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, conditionsOfUseButton.getFrameMaxY()));
            normalAcceptConditionsUIView.setFrame(new CGRect(0, preferredLanguageUIView.getFrameMaxY() + questionMargin * 1.0f, Global.screenWidth(), normalAcceptConditionsUIViewHeight));
            finalAccountContinuationViewHeight += questionMargin;
        }

        // The signature view follows whichever terms block is visible; with signatures off it
        // collapses to zero height.
        signatureView.setFrame(new CGRect(0, 0, viewWidth, signatureViewHeight));
        signatureLabel.setFrameOriginX(LRMargin);
        signaturePadView.setFrameOrigin(new CGPoint(LRMargin, signatureLabel.getFrameMaxY() + styleMargin));
        if (isEnableSignature) {
            if (isKRTermsAndAgreements)
                signatureView.setFrameOrigin(new CGPoint(0, KRAcceptConditionsUIView.getFrameMaxY() + questionMargin));
            else
                signatureView.setFrameOrigin(new CGPoint(0, normalAcceptConditionsUIView.getFrameMaxY() + questionMargin));
            signatureView.setVisibility(View.VISIBLE);
        } else {
            signatureView.setVisibility(View.INVISIBLE);
            signatureView.setFrameHeight(0);
        }
        signatureRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, signaturePadView.getFrameMaxY() + styleMargin));

        // The account section follows sponsor, and its height includes every block that was
        // counted above.
        accountContinuationUIView.setFrame(new CGRect(0, sponsorUIView.getFrameMaxY(), viewWidth, finalAccountContinuationViewHeight));
        accountContinuationUIView.setBackgroundColor(Global.flashcard_background_colour());

        // Continue sits 15 points below the account section, full input width.
        continueButton.setFrame(new CGRect(LRMargin, accountContinuationUIView.getFrameMaxY() + 15, inputWidth, inputHeight));

        // A phone gets 34 points below the button. A tablet gets three times its bottom padding
        // when that padding exceeds 10, for example 60 for 20, and otherwise 68.
        allParticularsViewHeight = continueButton.getFrameMaxY() + 17 * 2;

        if (Global.isTablet()) {
            if (Global.appViewBottomPadding() > 10) {
                allParticularsViewHeight = continueButton.getFrameMaxY() + Global.appViewBottomPadding() * 3;
            } else {
                allParticularsViewHeight = continueButton.getFrameMaxY() + 4 * 17;
            }
        }

        allParticularsUIView.setFrameSize(new CGSize(viewWidth, allParticularsViewHeight + Global.appViewBottomPadding()));
        allParticularsUIView.setBackgroundColor(Global.flashcard_background_colour());

        resizeToScreenWidth();
        compactViewVertically();
    }


    /**
     * Copies the current widget state into memberRegistrationDTO and the terms flags into
     * formDataDTOMemberRegistration. Hidden sections are skipped or written as empty, so a section
     * the user cannot see sends nothing stale.
     */
    @Override
    public void uiToModel() {
        //Rank
        if (isBA) {
            // The rank id is written as "775" for BA and "773" for VIP. The ward search and the
            // terms links use the same pair.
            memberRegistrationDTO.setRankId("775"); //Business Associate
        } else {
            memberRegistrationDTO.setRankId("773");
        }
        //Nationality
        if (!nationalityDropDown.getTitle().equals("-")) {
            // Nationality is written only when the drop-down shows one. "-" leaves whatever the
            // DTO held before.
            memberRegistrationDTO.setNationalityCountryId(nationalityCountryDTO.getCountryId());
            memberRegistrationDTO.setNationalityCountry(nationalityCountryDTO.getName());
        }

        //Identification
        if (!identificationUIView.isHidden()) {
            memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
            // The type name is taken from the drop-down title, so it carries the localised name
            // and the bracketed ISO code.
            memberRegistrationDTO.setNricType(nricTypeDropDown.getTitle());
            memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
            memberRegistrationDTO.setNricNo(nricNumberTextField.getText());
            // Photo paths follow the registration model's layout: the front photo only, front and
            // back, or the supporting document.
            if (!registrationModel.isEmpty()) {
                if (registrationModel.equals("1a")) {
                    //NRIC Front Photo
                    memberRegistrationDTO.setNricFileUpload1(AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri()));
                }else if (registrationModel.equals("2") || registrationModel.equals("4")) {
                    //NRIC Front & Back Photo
                    memberRegistrationDTO.setNricFileUpload1(AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri()));
                    memberRegistrationDTO.setNricFileUpload2(AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri()));
                } else if (registrationModel.equals("1b")) {
                    //Identity Supporting Document Photo
                    memberRegistrationDTO.setSupportingDocumentFileUpload(AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri()));
                }
            }
            if (residentialCountryDTO.isEnableNricDateOfIssue()) {
                // The parts are padded and joined for yyyyMMdd parsing: month "3" becomes "03" and
                // day "7" becomes "07", placed after the year.
                memberRegistrationDTO.setNricIssueDate(DateTools.dateValueOf(selectedNricIssueYear + StringTools.addLeadingZeros(selectedNricIssueMonth,2) + StringTools.addLeadingZeros(selectedNricIssueDate,2), "yyyyMMdd"));
                memberRegistrationDTO.setNricIssueDay(selectedNricIssueDate);
                // The month is stored 0-based: "3" becomes "2", and an unpicked month becomes
                // "-1". The birth-date month below follows the same rule.
                memberRegistrationDTO.setNricIssueMonth(selectedNricIssueMonth.equals("") ? "-1" : Integer.toString(Integer.parseInt(selectedNricIssueMonth) - 1));
                memberRegistrationDTO.setNricIssueYear(selectedNricIssueYear);
            }
            if (residentialCountryDTO.isEnableNricPlaceOfIssue()) {
                memberRegistrationDTO.setNricPlaceOfIssue(placeOfIssueTextField.getText());
            }
        }

        //Name
        memberRegistrationDTO.setName(nameTextField.getText());
        memberRegistrationDTO.setAlternateName(alternateNameTextField.getText());
        memberRegistrationDTO.setNickName(nickNameTextField.getText());

        //Birthday
        memberRegistrationDTO.setDobDay(selectedDate);
        memberRegistrationDTO.setDobMonth(!selectedMonth.equals("") ? Integer.toString(Integer.parseInt(selectedMonth) - 1) : "-1");
        memberRegistrationDTO.setDobYear(selectedYear);

        //Gender
        if (maleRadioOption.isSelected()) {
            // With neither option selected, gender keeps its earlier DTO value.
            memberRegistrationDTO.setGender("M");
        } else if (femaleRadioOption.isSelected()) {
            memberRegistrationDTO.setGender("F");
        }

        //Address
        memberRegistrationDTO.setAddressCountryId(residentialCountryDTO.getCountryId());
        memberRegistrationDTO.setAddressCountry(residentialCountryDTO.getName());
        // Only the first four lines are kept, one per street field; fewer lines leave the
        // remaining street fields empty, as the DTO is kept across tries.
        memberRegistrationDTO.setAddressStreet1("");
        memberRegistrationDTO.setAddressStreet2("");
        memberRegistrationDTO.setAddressStreet3("");
        memberRegistrationDTO.setAddressStreet4("");
        // All four street fields were just cleared. Lines beyond the fourth are dropped: "A\nB"
        // fills fields 1 and 2 and leaves 3 and 4 empty.
        String[] addressLine = StringTools.splitLine(addressTextView.getText(), "\n");
        for (int i = 0; i < addressLine.length; i++) {
            if (i == 0) memberRegistrationDTO.setAddressStreet1(addressLine[0]);
            else if (i == 1) memberRegistrationDTO.setAddressStreet2(addressLine[1]);
            else if (i == 2) memberRegistrationDTO.setAddressStreet3(addressLine[2]);
            else if (i == 3) {
                memberRegistrationDTO.setAddressStreet4(addressLine[3]);
                break;
            }
        }
        memberRegistrationDTO.setAddressPostalCode(postalCodeTextField.getText());

        //Spouse Membership
        memberRegistrationDTO.setSpouseMemberId("");
        // The spouse fields are cleared first, so answering "no" or hiding the question never
        // sends an earlier spouse.
        memberRegistrationDTO.setSpouseMemberCode("");
        memberRegistrationDTO.setSpouseMemberName("");
        String spouseMembershipStatus = "";
        if (!spouseMembershipUIView.isHidden()) {
            if (yesSpouseMemberRadioOption.isSelected()) {
                spouseMembershipStatus = "Y";
                memberRegistrationDTO.setSpouseMemberId(spouseMemberDTO.getMemberId());
                memberRegistrationDTO.setSpouseMemberCode(spouseMemberCodeTextField.getText());
                memberRegistrationDTO.setSpouseMemberName(spouseMemberNameTextField.getText());
            } else if (noSpouseMemberRadioOption.isSelected()) {
                spouseMembershipStatus = "N";
            }
        }
        memberRegistrationDTO.setSpouseMemberShipStatus(spouseMembershipStatus);

        memberRegistrationDTO.setUplineMemberCode(sponsorCodeTextField.getText());
        memberRegistrationDTO.setUplineMemberName(sponsorNameTextField.getText());

        if (!binaryUIView.isHidden()) {
            // An empty binary code clears the member id that an earlier lookup may have stored.
            if (binaryCodeTextField.getText().isEmpty()) {
                memberRegistrationDTO.setBinaryUplineMemberId("");
            }
            memberRegistrationDTO.setBinaryUplineMemberCode(binaryCodeTextField.getText());
            memberRegistrationDTO.setBinaryUplineMemberName(binaryNameTextField.getText());
            // Position is "L" or "R"; the system-assigned option sends an empty string.
            String binaryPosition = "";
            if (leftBinaryRadioOption.isSelected()) binaryPosition = "L";
            else if (rightBinaryRadioOption.isSelected()) binaryPosition = "R";
            memberRegistrationDTO.setBinaryNodeLeftRight(binaryPosition);
        }

        memberRegistrationDTO.setPreferredContactMode(preferredContactMode);
        // The condition reduces to mode "E" or an unticked no-email box. For example, SMS mode
        // with the box ticked leaves the DTO email unchanged.
        if (preferredContactMode.equals("E") || (!preferredContactMode.equals("E") && !noEmailCheckbox.isSelected()))
            memberRegistrationDTO.setEmail(emailTextField.getText());
        // With mode "E", OtpVerified follows email verification, and the "S" check below follows
        // mobile verification. An empty mode leaves it unchanged.
        if (preferredContactMode.equals("E"))
            if (isEmailOtpVerified) memberRegistrationDTO.setOtpVerified("Y");
            else memberRegistrationDTO.setOtpVerified("N");
        if (noEmailCheckbox.isSelected()) {
            memberRegistrationDTO.setDoNotHaveEmail("Y");
        } else {
            memberRegistrationDTO.setDoNotHaveEmail("N");
        }

        // The dial code is sent without its "+"; for example "+65" becomes "65".
        memberRegistrationDTO.setMobilePhoneCountryCode(StringTools.replaceString(dialCodeDropDown.getTitle(), "+", ""));
        memberRegistrationDTO.setMobilePhoneNo(mobileTextField.getText());
        String unsubscribeStatus = "";
        if (preferredContactMode.equals("S"))
            if (isMobileOtpVerified) memberRegistrationDTO.setOtpVerified("Y");
            else memberRegistrationDTO.setOtpVerified("N");

        memberRegistrationDTO.setPassword(passwordTextField.getText());
        memberRegistrationDTO.setConfirmedPassword(confirmPasswordTextField.getText());

        // Marketing opt-out is "Y" only when both marketing checkboxes are unticked, and the same
        // value goes to SMS, email, voice and IM.
        if (!allowMarketingCheckbox.isSelected() && !acceptDataUseForMarketingCheckbox.isSelected())
            unsubscribeStatus = "Y";
        else unsubscribeStatus = "N";

        memberRegistrationDTO.setUnsubscribeSms(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeEmailer(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeVoiceCall(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeIM(unsubscribeStatus);

        //Terms & Conditions
        if (isKRTermsAndAgreements) {
            // Each Korean box becomes a "Y" or "N" term flag. The three optional ones are also
            // copied into the registration DTO.
            formDataDTOMemberRegistration.setKrRequiredTermCondition1(agreeWithAllTermsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition2(acceptRulesAndRegulationsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition3(acceptCollectionOfPersonalInfoCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition4(acceptTransferOfDataOverseasCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition5(acceptCompanyCommunicationsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition(acceptTransferOfDataToThirdPartyCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition2(acceptDataUseForMarketingCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition3(acceptRegistrationIssuanceCheckbox.isSelected() ? "Y" : "N");

            memberRegistrationDTO.setIsOptionalTermsAgree(acceptTransferOfDataToThirdPartyCheckbox.isSelected() ? "Y" : "N");
            memberRegistrationDTO.setIsOptionalTermsAgree2(acceptDataUseForMarketingCheckbox.isSelected() ? "Y" : "N");
            memberRegistrationDTO.setIsOptionalTermsAgree3(acceptRegistrationIssuanceCheckbox.isSelected() ? "Y" : "N");
        } else {
            // The standard layout sends one flag for the single terms checkbox.
            if (termsAndConditionsCheckbox.isSelected())
                formDataDTOMemberRegistration.setTermConditionCheckbox("Y");
            else formDataDTOMemberRegistration.setTermConditionCheckbox("N");
        }

        //Signature
        if (!signatureView.isHidden()) {
            // The signature path is read only while the signature view is shown.
            memberRegistrationDTO.setSignatureFileUpload(signaturePadView.fullPathFileName);
        }
        //Language
        memberRegistrationDTO.setPreferredLanguageId(preferredLanguageDTO.getLanguageId());

    }

    /**
     * Binds each validation field key to the widgets that show its error. One key may mark several
     * widgets, such as the three date boxes for "dob", and one widget may serve several keys.
     */
    private void addValidationPreparation() {
        validationResultProcessor.addField("nationalityCountryId", nationalityDropDown);
        validationResultProcessor.addField("nricTypeId", nricTypeDropDown);
        validationResultProcessor.addField("nricNo", nricNumberTextField);
        validationResultProcessor.addField("nricFileUpload1", frontNricPhotoSelector);
        validationResultProcessor.addField("nricFileUpload2", backNricPhotoSelector);
        validationResultProcessor.addField("idDocumentFileUpload", identitySupportDocumentPhotoSelector);
        validationResultProcessor.addField("issueDate", dateOfIssueDayDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueMonthDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueYearDropDown);
        validationResultProcessor.addField("nricPlaceOfIssue", placeOfIssueTextField);

        validationResultProcessor.addField("name", nameTextField);
        validationResultProcessor.addField("alternateName", alternateNameTextField);
        validationResultProcessor.addField("nickName", nickNameTextField);

        validationResultProcessor.addField("dob", dobDayDropDown);
        validationResultProcessor.addField("dob", dobMonthDropDown);
        validationResultProcessor.addField("dob", dobYearDropDown);

        validationResultProcessor.addField("gender", maleRadioOption);
        validationResultProcessor.addField("gender", femaleRadioOption);

        validationResultProcessor.addField("preferredContactMode", smsRadioOption);
        validationResultProcessor.addField("preferredContactMode", emailRadioOption);
        validationResultProcessor.addField("mobilePhone", mobileTextField);
        validationResultProcessor.addField("email", emailTextField);

        validationResultProcessor.addField("addressStreet1", addressTextView);
        // Country errors are shown on the street text view, which has no country input of its own.
        validationResultProcessor.addField("addressCountryId", addressTextView);
        validationResultProcessor.addField("addressCountryCityId", addressCityListDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressStateListDropDown);
        // The combined search drop-down shows both city and state errors, because it sets both.
        validationResultProcessor.addField("addressCountryCityId", addressCityStateSearchDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressCityStateSearchDropDown);
        validationResultProcessor.addField("addressCountryWardId", addressWardTextField);
        validationResultProcessor.addField("addressCountryWardId", addressDistrictTextField);
        validationResultProcessor.addField("addressCountryWardId", addressProvinceTextField);
        validationResultProcessor.addField("addressPostalCode", postalCodeTextField);

        validationResultProcessor.addField("spouseMembershipStatus", yesSpouseMemberRadioOption);
        validationResultProcessor.addField("spouseMembershipStatus", noSpouseMemberRadioOption);
        validationResultProcessor.addField("spouseMemberCode", spouseMemberCodeTextField);

        validationResultProcessor.addField("sponsorCode", sponsorCodeTextField);

        validationResultProcessor.addField("binaryUplineMemberCode", binaryCodeTextField);

        validationResultProcessor.addField("password", passwordTextField);
        validationResultProcessor.addField("confirmedPassword", confirmPasswordTextField);

        validationResultProcessor.addField("termConditionCheckbox", termsAndConditionsCheckbox);
        validationResultProcessor.addField("signatureFileUpload", signaturePadView);

        validationResultProcessor.addField("krRequiredTermCondition1", agreeWithAllTermsCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition2", acceptRulesAndRegulationsCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition3", acceptCollectionOfPersonalInfoCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition4", acceptTransferOfDataOverseasCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition5", acceptCompanyCommunicationsCheckbox);
    }


    /**
     * Shows the info text for the tapped button, matched by identity. The rank and ID type texts
     * depend on the country.
     */
    private void infoButtonTouchUpInside(UIButton touchedButton)
    {
        if (touchedButton.equals(rankInfoButton))
        {
            if (residentialCountryDTO.getCountryId().equals("4250569"))
                showMessage(ResourceManager.getPhrase("63941366", "VIP members can purchase products at the member price. In order to sponsor a low-ranking salesperson, you must be promoted to BA."), MessageModelMessageType.info);
            else
                showMessage(ResourceManager.getPhrase("77265816", "BA is entitled to participate in the Enterprise Network Programme (ENP/ENP+) and purchase products at Member Price (DP).\n\nVIP is only entitled to purchase products at Member Price (DP)."), MessageModelMessageType.info);
        }
        else if(touchedButton.equals(nricTypeInfoButton))
        {
            if (residentialCountryDTO.isEnableNricForVip())
                showMessage(ResourceManager.getPhrase("77381031", "ID number will be required for registrations for taxation purposes."), MessageModelMessageType.info);
            else
                showMessage(ResourceManager.getPhrase("77265981", "ID number will only be required for BA registrations for taxation purposes.\n\nAlternatively, you may opt to join as VIP instead."), MessageModelMessageType.info);
        }
        else if(touchedButton.equals(spouseMembershipInfoButton))
        {
            showMessage(ResourceManager.getPhrase("94089318", "If your spouse is a BWL Member, you must either join the same membership or maintain a sponsor downline-relationship."), MessageModelMessageType.info);
        }
        else if(touchedButton.equals(binaryInfoButton))
        {
            showMessage(ResourceManager.getPhrase("77266104", "Binary upline is your upline of binary tree for Pairing Bonus. Leave it as blank if you have no preference.\n\nSimilarly, the position is your position in the upline's binary tree (either left, right or system-assigned)."), MessageModelMessageType.info);
        }
        else if(touchedButton.equals(preferredLanguageInfoButton))
        {
            showMessage(ResourceManager.getPhrase("", "This is preferred language info button"), MessageModelMessageType.info);
        }
    }

    private void changeButtonTouchUpInside()
    {
        // Changing the country means leaving this form; the country is chosen before this view
        // opens.
        closeAppView();
    }

    /**
     * Picking a nationality reloads the ID types for the new pair. Exactly one type is selected
     * automatically; zero or several reset the choice, so the user must pick.
     */
    private void nationalityDropDownTouchUpInside()
    {
        Country_List_ModalView country_list_modalView = new Country_List_ModalView();
        country_list_modalView.enableSearch = false;
        country_list_modalView.optimizeHeight = true;
        country_list_modalView.countryListType = CountryListType.nationalityCountry;

        showModalView(country_list_modalView, true, returnValue -> {
            if(returnValue != null)
            {
                nationalityCountryDTO = (CountryDTO) returnValue;
                ResourceManager.getNricTypeDTOs(mainController, residentialCountryDTO.getCountryId(), nationalityCountryDTO.getCountryId(), nricTypeDTOs -> {

                    memberNricTypeDTOs = (NricTypeDTO[]) nricTypeDTOs;

                    if ((memberNricTypeDTOs != null) && (memberNricTypeDTOs.length == 1))
                    {
                        memberNricTypeDTO = memberNricTypeDTOs[0];
                        memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
                        memberRegistrationDTO.setNricType(memberNricTypeDTO.getName());
                        memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
                    }
                    else
                    {
                        memberNricTypeDTO = new NricTypeDTO();
                    }

                    // The model follows the new type only when the rank may upload photos; an
                    // empty type gives an empty model.
                    if(isBA || residentialCountryDTO.isEnableNricPhotoForVip())
                    {
                        registrationModel = memberNricTypeDTO.getRegistrationModel();
                    }

                    // Refreshing with the nationality drop-down as sender rewrites both its title
                    // and the ID type title.
                    refreshView(nationalityDropDown, false);
                });
            }
        });
    }

    /**
     * Opens the ID types for the current residential and nationality pair. The choice is kept in
     * memberNricTypeDTO, and uiToModel writes it to the DTO.
     */
    private void nricTypeDropDownTouchUpInside()
    {
        NRICType_List_ModalView nricType_list_modalView = new NRICType_List_ModalView();
        nricType_list_modalView.title = strPhraseNricType;
        nricType_list_modalView.enableSearch = false;
        nricType_list_modalView.optimizeHeight = true;
        nricType_list_modalView.nationalityCountryId = nationalityCountryDTO.getCountryId();
        nricType_list_modalView.residentialCountryId = residentialCountryDTO.getCountryId();

        showModalView(nricType_list_modalView, false, returnValue -> {

            if(returnValue != null)
            {
                memberNricTypeDTO = (NricTypeDTO) returnValue;
                if(isBA || residentialCountryDTO.isEnableNricPhotoForVip())
                {
                    registrationModel = memberNricTypeDTO.getRegistrationModel();
                }

                refreshView(nricTypeDropDown, false);
            }
        });
    }

    private void dateOfIssueDayDropDownTouchUpInside()
    {
        Date_List_ModalView date_list_modalView = new Date_List_ModalView();
        date_list_modalView.title = strPhraseDate;
        date_list_modalView.enableSearch = false;
        date_list_modalView.optimizeHeight = true;

        showModalView(date_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                // Pickers return an Integer; the value is kept as its decimal string, and
                // refreshUI shows it as the title.
                selectedNricIssueDate = ((Integer)returnValue).toString();

                refreshView(dateOfIssueDayDropDown, false);
            }
        });
    }

    private void dateOfIssueMonthDropDownTouchUpInside()
    {
        Month_List_ModalView month_list_modalView = new Month_List_ModalView();
        month_list_modalView.title = strPhraseMonth;
        month_list_modalView.enableSearch = false;
        month_list_modalView.optimizeHeight = true;

        showModalView(month_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                selectedNricIssueMonth = ((Integer)returnValue).toString();

                refreshView(dateOfIssueMonthDropDown, false);
            }
        });
    }

    private void dateOfIssueYearDropDownTouchUpInside()
    {
        Year_List_ModalView year_list_modalView = new Year_List_ModalView();
        year_list_modalView.title = strPhraseYear;
        year_list_modalView.enableSearch = false;
        year_list_modalView.optimizeHeight = true;
        // The issue-date year list sets offsetVal to 0; the birth-date year list below leaves it
        // at its default.
        year_list_modalView.offsetVal = 0;

        showModalView(year_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                selectedNricIssueYear = ((Integer)returnValue).toString();

                refreshView(dateOfIssueYearDropDown, false);
            }
        });
    }

    private void dobDayDropDownTouchUpInside()
    {
        Date_List_ModalView date_list_modalView = new Date_List_ModalView();
        date_list_modalView.title = strPhraseDate;
        date_list_modalView.enableSearch = false;
        date_list_modalView.optimizeHeight = true;

        showModalView(date_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                selectedDate = ((Integer)returnValue).toString();

                refreshView(dobDayDropDown, false);
            }
        });
    }

    private void dobMonthDropDownTouchUpInside()
    {
        Month_List_ModalView month_list_modalView = new Month_List_ModalView();
        month_list_modalView.title = strPhraseMonth;
        month_list_modalView.enableSearch = false;
        month_list_modalView.optimizeHeight = true;

        showModalView(month_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                selectedMonth = ((Integer)returnValue).toString();

                refreshView(dobMonthDropDown, false);
            }
        });
    }

    private void dobYearDropDownTouchUpInside()
    {
        Year_List_ModalView year_list_modalView = new Year_List_ModalView();
        year_list_modalView.title = strPhraseYear;
        year_list_modalView.enableSearch = false;
        year_list_modalView.optimizeHeight = true;

        showModalView(year_list_modalView, true, returnValue -> {
            if(returnValue!=null)
            {
                selectedYear = ((Integer)returnValue).toString();

                refreshView(dobYearDropDown, false);
            }
        });
    }

    /**
     * The staged street lines and postal code are cleared before the search opens. The form
     * changes only when a non-null result triggers the refresh.
     */
    private void addressSearchTouchUpInside()
    {
        addressStreetLines = "";
        addressPostalCode = "";

        if(isAllowAddressSearch)
        {
            AddressSearch_List_ModalView addressSearch_list_modalView = new AddressSearch_List_ModalView();
            addressSearch_list_modalView.countryId = residentialCountryDTO.getCountryId();
            addressSearch_list_modalView.title = ResourceManager.getPhrase("595109", "Address") + " / " + ResourceManager.getPhrase("593400", "Postal Code");
            addressSearch_list_modalView.enableSearch = true;

            showModalView(addressSearch_list_modalView, true, returnValue -> receiveSelectedAddressFromSearchResult(returnValue));
        }
        else if(isAllowThirdPartyAddressSearch)
        {
            ThirdPartyAddressSearch_ModalView thirdPartySearch_list_modalView = new ThirdPartyAddressSearch_ModalView();
            // countryId is set through the class, not the new instance.
            ThirdPartyAddressSearch_ModalView.countryId = residentialCountryDTO.getCountryId();

            showModalView(thirdPartySearch_list_modalView, false, returnValue -> receiveSelectedAddressFromSearchResult(returnValue));
        }
    }

    private void addressWardSearchTouchUpInside()
    {
        if(isAllowAddressWardSearch)
        {
            Ward_List_ModalView address_ward_list_modalView = new Ward_List_ModalView();
            address_ward_list_modalView.countryId = residentialCountryDTO.getCountryId();
            address_ward_list_modalView.title = strPhraseWard + " / " + strPhraseDistrict + " / " + strPhraseProvince;

            // The ward list receives the same rank id pair that uiToModel writes.
            address_ward_list_modalView.rankId = ((isBA) ? "775" : "773");

            address_ward_list_modalView.enableSearch = true;

            showModalView(address_ward_list_modalView, true, returnValue -> receiveSelectedWardFromSearchResult((CountryWardDTO) returnValue));
        }
    }

    /**
     * A non-null ward fills the ward, district and state ids and names in one step. The province
     * field shows the state name.
     */
    private void receiveSelectedWardFromSearchResult(CountryWardDTO returnValue)
    {
        if (returnValue != null)
        {
            memberRegistrationDTO.setAddressCountryWardId(returnValue.getCountryWardId());
            memberRegistrationDTO.setAddressCountryWard(returnValue.getName());

            memberRegistrationDTO.setAddressCountryDistrictId(returnValue.getCountryDistrictId());
            memberRegistrationDTO.setAddressCountryDistrict(returnValue.getCountryDistrictName());

            memberRegistrationDTO.setAddressCountryStateId(returnValue.getCountryStateId());
            memberRegistrationDTO.setAddressCountryState(returnValue.getCountryStateName());

            refreshView(addressWardSearchButton, false);
        }
    }

    /**
     * Two result types are handled; any other non-null result still triggers a refresh with empty
     * staged values.
     */
    private void receiveSelectedAddressFromSearchResult(Object returnValue)
    {
        if (returnValue != null)
        {
            if (returnValue instanceof PredefinedPostalCodeAddressDTO)
            {
                PredefinedPostalCodeAddressDTO object = (PredefinedPostalCodeAddressDTO) returnValue;
                addressStreetLines = object.getAddressStreet1();
                // Lines are joined with "\n" up to the country's line count. For example, 3 lines
                // from a member address give "street1\nstreet2\nstreet3". A predefined address
                // gives at most two lines.
                if (noOfLines > 1)
                {
                    addressStreetLines = addressStreetLines + "\n" + object.getAddressStreet2();
                }
                addressPostalCode = object.getPostalCode();
            }
            else if (returnValue instanceof MemberAddressDTO)
            {
                MemberAddressDTO object = (MemberAddressDTO) returnValue;
                addressStreetLines = object.getAddressStreet1();
                if (noOfLines > 1)
                {
                    addressStreetLines = addressStreetLines + "\n" + object.getAddressStreet2();
                }
                if (noOfLines > 2)
                {
                    addressStreetLines = addressStreetLines + "\n" + object.getAddressStreet3();
                }
                if (noOfLines > 3)
                {
                    addressStreetLines = addressStreetLines + "\n" + object.getAddressStreet4();
                }
                addressPostalCode = object.getAddressPostalCode();

                // Only the member-address result carries a state, which then also shows on the
                // state list drop-down.
                memberRegistrationDTO.setAddressCountryState(object.getAddressCountryStateName());
                memberRegistrationDTO.setAddressCountryStateId(object.getAddressCountryStateId());
            }
            refreshView(addressSearchButton, false);
        }
    }

    private void addressCitySearchTouchUpInside()
    {
        City_List_ModalView city_list_modalView = new City_List_ModalView();
        city_list_modalView.countryId = residentialCountryDTO.getCountryId();
        city_list_modalView.title = strPhraseCity;
        city_list_modalView.enableSearch = false;
        city_list_modalView.optimizeHeight = true;

        showModalView(city_list_modalView, true, returnValue -> receiveSelectedCity((CountryCityDTO) returnValue));
    }

    /**
     * A non-null city stores its id and name, and the refresh retitles the city drop-down.
     */
    private void receiveSelectedCity(CountryCityDTO returnValue)
    {
        if (returnValue != null)
        {
            memberRegistrationDTO.setAddressCountryCityId(returnValue.getCountryCityId());
            memberRegistrationDTO.setAddressCountryCity(returnValue.getName());

            refreshView(addressCityListDropDown, false);
        }
    }

    private void addressStateSearchTouchUpInside()
    {
        State_List_ModalView address_state_list_modalView = new State_List_ModalView();
        address_state_list_modalView.countryId = residentialCountryDTO.getCountryId();
        address_state_list_modalView.title = strPhraseState;
        address_state_list_modalView.optimizeHeight = true;

        showModalView(address_state_list_modalView, true, returnValue -> receiveSelectedState((CountryStateDTO) returnValue));
    }

    private void receiveSelectedState(CountryStateDTO returnValue)
    {
        if (returnValue != null)
        {
            memberRegistrationDTO.setAddressCountryStateId(returnValue.getCountryStateId());
            memberRegistrationDTO.setAddressCountryState(returnValue.getName());

            refreshView(addressStateListDropDown, false);
        }
    }

    private void addressCityStateSearchTouchUpInside()
    {
        City_List_ModalView city_list_modalView = new City_List_ModalView();
        city_list_modalView.countryId = residentialCountryDTO.getCountryId();
        city_list_modalView.title = strPhraseCity;
        city_list_modalView.enableSearch = true;

        showModalView(city_list_modalView, true, returnValue -> receiveSelectedCityStateFromSearchResult((CountryCityDTO) returnValue));
    }

    /**
     * One pick sets city, state and the city's postal code; the postal code is staged for the
     * refresh to copy.
     */
    private void receiveSelectedCityStateFromSearchResult(CountryCityDTO object)
    {
        if(object != null)
        {
            memberRegistrationDTO.setAddressCountryCityId(object.getCountryCityId());
            memberRegistrationDTO.setAddressCountryCity(object.getName());

            memberRegistrationDTO.setAddressCountryStateId(object.getCountryStateId());
            memberRegistrationDTO.setAddressCountryState(object.getCountryStateName());

            addressPostalCode = object.getPostalCode();

            refreshView(addressCityStateSearchDropDown, false);
        }
    }

    private void getEmailOtpTouchUpInside()
    {
        // The typed email is the recipient. generateVerificationOTP rejects an empty one with a
        // message.
        generateVerificationOTP(getEmailOtpButton, emailTextField.getText());
    }

    private void dialCodeDropDownTouchUpInside()
    {
        DialCode_List_ModalView dialCodeListModalView = new DialCode_List_ModalView();
        dialCodeListModalView.enableSearch = false;
        dialCodeListModalView.optimizeHeight = true;

        // Only the dial code changes; the mobile number and its verification stay as they were.
        showModalView(dialCodeListModalView, true, returnValue -> {
            if(returnValue != null)
            {
                CountryDTO object = (CountryDTO) returnValue;
                countryDialCode = object.getIddCode();
                refreshView(dialCodeDropDown, false);
            }
        });
    }

    private void getMobileOtpTouchUpInside()
    {
        // The recipient is the dial code joined to the number, for example "65" and "81234567"
        // give "6581234567". Either part empty means no request.
        String dialCode = dialCodeDropDown.getTitle().replace("+","");
        String mobileNumber = mobileTextField.getText();

        if(!dialCode.equals("") && !mobileNumber.equals(""))
        {
            generateVerificationOTP(getMobileOtpButton, dialCode + mobileNumber);
        }
    }


  /*
   * GENERATE VERIFICATION OTP
   * =========================
   */
  private void generateVerificationOTP(DefaultButton2 _button, String _verificationRecipient) {
    
    //If the verification recipient is left blank
    if (_verificationRecipient.equals(""))
    {
      // A blank recipient only shows a message naming the empty field; nothing is sent.
      if (_button == getEmailOtpButton) {
        showMessage("Email is empty");
      }
      else if (_button == getMobileOtpButton) {
        showMessage("Mobile Phone is empty");
      }
    }
    
    else
    {
      
      // WEBSERVICES
      // 45536968    Request an OTP for the recipient
      //
      // [RETURN]
      // 00    (String) otpPrefix
      // 01    (String) OTP
      // 02    (String) error message, empty on success
      
      String[] parameter = { "R", preferredContactMode, _verificationRecipient, "" };
      // The request sends "R", the current contact mode, the recipient and an empty fourth value.
      // The mode comes from preferredContactMode, not from which button was tapped.
      ServiceConnector.request(mainController, "45536968", parameter, Global.userLanguageId(), Global.userLanguageId(), _responseEnvelope -> {
          if (_responseEnvelope.isSuccess()) {
            String[] arrayOfReceivedData = (String[]) ((DataWrapper) _responseEnvelope.getResponseData()).getData();
            
            // Only a three-value reply is handled; an empty third value means success.
            if (arrayOfReceivedData.length == 3) {
              if (arrayOfReceivedData[2].equals("")) {
                //The contact information should be temporarily disabled from changing
                emailTextField.setEnabled(false);
                mobileTextField.setEnabled(false);
                
                //Prepare the OTP popup message containing the contact type and contact information
                String strPopupOtpMessage = "";
                // The popup names the channel of the current mode: dial code and number for SMS,
                // the address for email.
                if (preferredContactMode.equals("S")) {
                  strPopupOtpMessage = strPhraseOTPhasBeenSentTo + ":\n" + dialCodeDropDown.getTitle() + "-" + mobileTextField.getText();
                }
                else if (preferredContactMode.equals("E")) {
                  strPopupOtpMessage = strPhraseOTPhasBeenSentTo + ":\n" + emailTextField.getText();
                }
  
                // In the test environment the prefix and OTP are appended to the popup, joined by
                // "-".
                if (Global.isTestingEnvironment()) {
                  Log.d("OTP received", "OTP has been generated");
                  strPopupOtpMessage += "\n\nFor testing only, the OTP is\n" +  arrayOfReceivedData[0] + "-" + arrayOfReceivedData[1];
                }
  
                otpPrefix = arrayOfReceivedData[0];
  
                OTP_ModalView otpModalView = new OTP_ModalView();
                otpModalView.message = strPopupOtpMessage;
                otpModalView.verificationRecipient = _verificationRecipient;
                otpModalView.otpPrefix = arrayOfReceivedData[0];
                // A non-empty session token marks the current channel verified, clears the field's
                // error state, refreshes the layout and re-enables both fields. Any other result
                // leaves the channel unverified.
                showModalView(otpModalView, false, _result -> {
                    if (_result != null) {
                      String strSessionToken = (String) _result;
                      if (strSessionToken.length() > 0) {
                        memberRegistrationDTO.setOtpSessionToken(strSessionToken);
                        if (preferredContactMode.equals("S")) {
                          isMobileOtpVerified = true;
                          mobileTextField.setHasProblem(false);
                          refreshView(getMobileOtpButton, false);
                        }
                        else if (preferredContactMode.equals("E")) {
                          isEmailOtpVerified = true;
                          emailTextField.setHasProblem(false);
                          refreshView(getEmailOtpButton, false);
                        }

                        //Allow the user to change the contact information again
                        emailTextField.setEnabled(true);
                        mobileTextField.setEnabled(true);
                        return;
                      }
                    }
  
                    if (preferredContactMode.equals("S")) {
                      isMobileOtpVerified = false;
                    }
                    else if (preferredContactMode.equals("E")) {
                      isEmailOtpVerified = false;
                    }
                });
  
  
                //Deactivate both get OTP buttons while the countdown runs
                getEmailOtpButton.setEnabled(false);
                // Both buttons are disabled and dimmed to half opacity, so a second request cannot
                // start during the countdown.
                getMobileOtpButton.setEnabled(false);
                getEmailOtpButton.setAlpha(0.5f);
                getMobileOtpButton.setAlpha(0.5f);
                
                // Each second RegistrationFormCountdownTask counts _countDown down on the UI thread
                // and shows the seconds left on the OTP button of the current mode.
                // At 0 it cancels itself and re-enables both OTP buttons and both contact fields.
                // Starting at 11, the button shows 10, 9, … 1 and comes back on the eleventh tick.
                AtomicInteger _countDown = new AtomicInteger(11);
                MiscTools.timer(1.0F, true, new RegistrationFormCountdownTask(this, _countDown));
  
  
              }
              else {
                // A non-empty third value is the server's error text, shown as it is.
                showMessage(arrayOfReceivedData[2]);
              }
            }
          }
      });
    }
    
  }



  /*
   * SERVICE - RETRIEVE SPONSOR INFORMATION
   * ======================================
   */
  private void retrieveSponsorInformation(DefaultTextField _textField) {
    // Looks up the member code typed into the given field and stores the found member for that
    // role. An empty code clears the role's name and id instead.
    String strMemberCode = _textField.getText();
    if (!strMemberCode.equals("")) {
      // The old sponsor or spouse id is cleared before the lookup, so a failed lookup never leaves
      // a stale id.
      if (_textField == sponsorCodeTextField) {
        memberRegistrationDTO.setUplineMemberId("");
      }
      else if (_textField == spouseMemberCodeTextField) {
        memberRegistrationDTO.setSpouseMemberId("");
      }
      //                               WEBSERVICES
      //                               46207887      Member Lookup
      
      ServiceConnector.request(mainController, "46207887", strMemberCode, _responseEnvelope -> {
          // The error text is chosen by the field that started the lookup.
          String strErrorMessage = "";
          if (_textField == spouseMemberCodeTextField) {
            strErrorMessage = strPhraseInvalidSpouseMemberCode;
          }
          else if (_textField == sponsorCodeTextField) {
            strErrorMessage = strPhraseInvalidSponsorMemberCode;
          }
          else if (_textField == binaryCodeTextField) {
            strErrorMessage = strPhraseInvalidBinaryUplineMemberCode;
          }
  
          if (_responseEnvelope.isSuccess()) {
            // A null member or one with an empty name counts as not found and shows the error.
            SimpleMemberDTO simpleMemberDTO = (SimpleMemberDTO) _responseEnvelope.getResponseData();
            String strFullName = "";
            if (simpleMemberDTO != null) {
              strFullName = simpleMemberDTO.getName();
              if (_textField == spouseMemberCodeTextField) {
                spouseMemberDTO = simpleMemberDTO;
                memberRegistrationDTO.setSpouseMemberId(simpleMemberDTO.getMemberId());
              }
              else if (_textField == sponsorCodeTextField) {
                sponsorMemberDTO = simpleMemberDTO;
                memberRegistrationDTO.setUplineMemberId(simpleMemberDTO.getMemberId());
              }
              else if (_textField == binaryCodeTextField) {
                binaryUplineMemberDTO = simpleMemberDTO;
                memberRegistrationDTO.setBinaryUplineMemberId(simpleMemberDTO.getMemberId());
              }
  
  
              // Refreshing with the field as sender copies the stored member's code and name into
              // the field pair.
              refreshView(_textField, false);
            }
            
            if (strFullName.equals("")){
              showMessage(strErrorMessage);
            }
          }
          else {
            showMessage(strErrorMessage);
          }
      });
    }
    else {
      // An empty code clears the matching name field; for the sponsor and the spouse, the member
      // id written to the registration is cleared too.
      if (_textField == sponsorCodeTextField) {
        sponsorNameTextField.setText("");
        memberRegistrationDTO.setUplineMemberId("");
      }
      else if (_textField == binaryCodeTextField) {
        binaryNameTextField.setText("");
      }
      else if (_textField == spouseMemberCodeTextField) {
        spouseMemberNameTextField.setText("");
        memberRegistrationDTO.setSpouseMemberId("");
      }
    }
  }

  /*
   * PASSWORD VALIDATION
   * ===================
   */
  private void textFieldPasswordDidChanged(DefaultTextField _defaultTextField) {
    // Rates the password and whether the confirmation matches, then refreshes so the tick images
    // update. For example, "Passw0rd" is valid and "password1" is not, because it has no
    // upper-case letter.
    if (_defaultTextField == passwordTextField) {
      String strPassword = _defaultTextField.getText();

      // At least 8 characters with an uppercase letter, a lowercase letter and a digit
      if (strPassword.length() >= 8) {
        // Each character is checked against all three classes, so one character can satisfy only
        // one class, but no order is needed.
        char[] charArray = strPassword.toCharArray();
        boolean isUppercaseIncluded = false;
        boolean isLowercaseIncluded = false;
        boolean isDigitIncluded = false;

        for (char currentChar : charArray) {
          if (Character.isUpperCase(currentChar)) {
            isUppercaseIncluded = true;
          }

          if (Character.isLowerCase(currentChar)) {
            isLowercaseIncluded = true;
          }

          if (Character.isDigit(currentChar)) {
            isDigitIncluded = true;
          }
        }

        if (isUppercaseIncluded && isLowercaseIncluded && isDigitIncluded) {
          isPasswordValid = true;
        }
        else {
          isPasswordValid = false;
        }
      }
      else {
        isPasswordValid = false;
      }
    }

    // Confirm Password validation
    if (_defaultTextField == confirmPasswordTextField || _defaultTextField == passwordTextField) {
      // Matching is re-evaluated whenever either field changes, and counts only while the
      // password is valid.
      if (isPasswordValid) {
        // A match counts only while the password itself is valid, so two equal weak passwords show
        // no confirmation tick.
        if (confirmPasswordTextField.getText().equals(passwordTextField.getText())) {
          isPasswordMatching = true;
        }
        else {
          isPasswordMatching = false;
        }
      }
      else {
        isPasswordMatching = false;
      }
    }

    // Refreshing with the edited field as sender moves or hides the ticks.
    refreshView(_defaultTextField, false);
  }

  /*
   * DROP DOWN : PREFERRED LANGUAGE
   * ==============================
   */
  private void languageDropdownButtonTouchedUpInside() {
    Language_List_ModalView languageListModalView = new Language_List_ModalView();
    languageListModalView.optimizeHeight = true;

    // Only a non-null choice replaces the language and retitles the drop-down.
    showModalView(languageListModalView, true, _result -> {
        if (_result != null) {
          preferredLanguageDTO = (LanguageDTO) _result;
          refreshView(preferredLanguageDropDown, false);
        }
    });
  }

  /*
   * SHOW TERMS OF REGISTRATION
   * ==========================
   */
  private void showTermsOfRegistration(View _targetView) {
    // Builds the page link for the tapped terms link from the country, rank and user language,
    // then shows it in a web modal. A link left empty opens nothing.
    String strLanguageId = Global.userLanguageId();
    String strRankId;
    String strCountryCode = residentialCountryDTO.getIsoCountryCode();
    String strPopupCountryCode = Global.storeCountrySettingByInvoiceHashtable.get(residentialCountryDTO.getCountryId()).getIsoCountryCode();
    // Countries whose isRC is "N" use "sg" as the page country code.
    if (residentialCountryDTO.getIsRC().equals("N")) {
      strCountryCode = "sg";
    }

    if (isBA == true) {
      strRankId = "775";
    }
    else {
      strRankId = "773";
    }

    String strTermsOfRegistrationLink = "";

    // When the page country equals the popup country, the page is on that country's site with rank
    // or language parameters. Otherwise it comes from the popup country's site under the
    // lower-cased page country path.
    if (_targetView == membershipRegulationButton) {
      if (strCountryCode.equals(strPopupCountryCode)) {
        strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strCountryCode, "/termsconditions/rules-regulations.html?rankId=" + strRankId + "&languageId=" + strLanguageId);
      }
      else {
        strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strPopupCountryCode, "/termsconditions/" + strCountryCode.toLowerCase() + "/rules-regulations.html");
      }
    }
    else if (_targetView == conditionsOfUseButton) {
      if (strCountryCode.equals(strPopupCountryCode)) {
        if (strCountryCode.equals("VN")) {
          strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strCountryCode, "/web/termsconditions/terms-conditions-use.html");
        }
        else {
          strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strCountryCode, "/termsconditions/terms-conditions-use.html?languageId=" + strLanguageId);
        }
      }
      else {
        strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strPopupCountryCode, "/termsconditions/" + strCountryCode.toLowerCase() + "/terms-conditions-use.html");
      }
    }
    else if (_targetView == pdpaButton) {
      // The data protection page has one fixed link for "VN" and another for everyone else.
      if (strCountryCode.equals("VN")) {
        strTermsOfRegistrationLink = "https://resource.vendor.example/PDPP/PDPP-VN.html";
      }
      else {
        strTermsOfRegistrationLink = "https://resource.vendor.example/PDPP/PDPP.html";
      }
    }

    if (!strTermsOfRegistrationLink.equals("")) {
      DefaultWeb_ModalView defaultWebModalView = new DefaultWeb_ModalView();
      defaultWebModalView.url = strTermsOfRegistrationLink;
      showModalView(defaultWebModalView, true, null);
    }
  }

  /*
   * SHOW TERMS OF REGISTRATION FOR KOREA
   * ====================================
   */
  private void showTermsOfRegistrationForKR(View _targetView) {
    // Each Korean detail link opens its own fixed page, matched by the label's identity.
    String strTermsOfRegistrationLink = "";
    if (_targetView == agreeWithAllTermsDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/terms-conditions-use.html";
    }
    else if (_targetView == acceptRulesAndRegulationsDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/rules-regulations.html";
    }
    else if (_targetView == acceptCollectionOfPersonalInfoDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/collection-and-use-of-personal-information.html";
    }
    else if (_targetView == acceptTransferOfDataOverseasDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/transfers-of-personal-data-to-overseas.html";
    }
    else if (_targetView == acceptTransferOfDataToThirdPartyDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/transfers-of-personal-data-to-3rd-party.html";
    }
    else if (_targetView == acceptDataUseForMarketingDetailsButton) {
      strTermsOfRegistrationLink = "https://kr.vendor.example/termsconditions/korean/collection-and-use-of-personal-information-for-marketing-promotion.html";
    }

    if (!strTermsOfRegistrationLink.equals("")) {
      DefaultWeb_ModalView defaultWebModalView = new DefaultWeb_ModalView();
      defaultWebModalView.url = strTermsOfRegistrationLink;
      showModalView(defaultWebModalView, true, null);
    }
  }

  /*
   * Check All Checkbox Option	
   * =================================
   */
  private void updateCheckboxes(View _defaultCheckboxOption) {
    // Keeps accept-all in step with the eight sub-boxes. Ticking accept-all sets them all,
    // unticking clears them all. Unticking any sub-box clears accept-all, and ticking one sets it
    // only when all eight are ticked.
    boolean isCheckboxSelected = _defaultCheckboxOption.isSelected();

    if (_defaultCheckboxOption == acceptAllCheckbox) {      
      this.agreeWithAllTermsCheckbox.setSelected(isCheckboxSelected);
      this.acceptRulesAndRegulationsCheckbox.setSelected(isCheckboxSelected);
      this.acceptCollectionOfPersonalInfoCheckbox.setSelected(isCheckboxSelected);
      this.acceptTransferOfDataOverseasCheckbox.setSelected(isCheckboxSelected);
      this.acceptCompanyCommunicationsCheckbox.setSelected(isCheckboxSelected);
      this.acceptTransferOfDataToThirdPartyCheckbox.setSelected(isCheckboxSelected);
      this.acceptDataUseForMarketingCheckbox.setSelected(isCheckboxSelected);
      this.acceptRegistrationIssuanceCheckbox.setSelected(isCheckboxSelected);
    }
    else {
      if(isCheckboxSelected) {
        boolean isAllCheckboxSelected = true;
        isAllCheckboxSelected = isAllCheckboxSelected && this.agreeWithAllTermsCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptRulesAndRegulationsCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptCollectionOfPersonalInfoCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptTransferOfDataOverseasCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptCompanyCommunicationsCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptTransferOfDataToThirdPartyCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptDataUseForMarketingCheckbox.isSelected();
        isAllCheckboxSelected = isAllCheckboxSelected && this.acceptRegistrationIssuanceCheckbox.isSelected();

        if (isAllCheckboxSelected) {
          this.acceptAllCheckbox.setSelected(true);
        }
      }
      else {
        this.acceptAllCheckbox.setSelected(false);
      }
    }
  }


    /**
     * TouchUpInside event for continueButton.
     */
    private void continueButtonTouchUpInside() {
        // uiToModel runs first, so the envelope carries the current widget values and flags.
        uiToModel();
        formDataDTOMemberRegistration.setCountryId(residentialCountryDTO.getCountryId());
        formDataDTOMemberRegistration.setLanguageId(Global.userLanguageId());
        formDataDTOMemberRegistration.setApplicationVersion(Global.applicationVersion);
        formDataDTOMemberRegistration.setDataDTO(memberRegistrationDTO);

        // A fixed record source id tags this submission.
        formDataDTOMemberRegistration.setRecordSourceId("34525654");

        ServiceConnector.request(mainController,"34520900", formDataDTOMemberRegistration, queueEntry -> {
            if(queueEntry.isSuccess()) {
                if(queueEntry.getResponseData() != null) {
                    final ValidationResult validationResult = (ValidationResult) queueEntry.getResponseData();
                    // Every result is digested before branching, so field highlights update
                    // whether or not the form is valid.
                    validationResultProcessor.digest(validationResult);
                    if(validationResult.isValid()) {
                        final MemberRegistrationDTO dataDTO = (MemberRegistrationDTO) validationResult.getFormDataDTO().getDataDTO();
                        // Warnings need the user's OK. Cancel stays on the form, and OK opens the
                        // confirmation exactly as the no-warning path does.
                        if(validationResult.getGeneralWarningMessages().length > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for(String message : validationResult.getGeneralWarningMessages()) {
                                stringBuilder.append(message);
                                stringBuilder.append("\n");
                            }
                            showMessage(stringBuilder.toString(), MessageModelMessageType.alert,MessageModelViewType.okCancel,false,modelOption -> {
                                if(modelOption == MessageModelOption.ok) {
                                    RegistrationFormConfirmation_AppView registrationFormConfirmation_appView=new RegistrationFormConfirmation_AppView();
                                    registrationFormConfirmation_appView.residentialCountryDTO=residentialCountryDTO;
                                    registrationFormConfirmation_appView.memberRegistrationDTO=dataDTO;
                                    registrationFormConfirmation_appView.formDataDTOMemberRegistration=formDataDTOMemberRegistration;
                                    registrationFormConfirmation_appView.isBA=isBA;
                                    registrationFormConfirmation_appView.isAllowSMS=isAllowSMS;
                                    registrationFormConfirmation_appView.isAllowEmail=isAllowEmail;
                                    registrationFormConfirmation_appView.isEnableSignature=isEnableSignature;
                                    registrationFormConfirmation_appView.isAllowNRICImageUpload=isAllowNRICImageUpload;
                                    registrationFormConfirmation_appView.registrationModel=registrationModel;
                                    // Only the photo paths of the current registration model are
                                    // passed on; the signature path is always passed.
                                    if(!registrationModel.isEmpty()) {
                                        if(registrationModel.equals("1b")) {
                                            registrationFormConfirmation_appView.fullPathFileName4= AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri());
                                        } else if(registrationModel.equals("1a")) {
                                            registrationFormConfirmation_appView.fullPathFileName1= AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                        } else if(registrationModel.equals("2") || registrationModel.equals("4")) {
                                            registrationFormConfirmation_appView.fullPathFileName1= AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                            registrationFormConfirmation_appView.fullPathFileName2= AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri());
                                        }
                                    }
                                    registrationFormConfirmation_appView.fullPathFileName3= signaturePadView.fullPathFileName;
                                    showAppView(registrationFormConfirmation_appView);
                                }
                            });
                        } else {
                            RegistrationFormConfirmation_AppView registrationFormConfirmation_appView=new RegistrationFormConfirmation_AppView();
                            registrationFormConfirmation_appView.residentialCountryDTO=residentialCountryDTO;
                            registrationFormConfirmation_appView.memberRegistrationDTO=dataDTO;
                            registrationFormConfirmation_appView.formDataDTOMemberRegistration=formDataDTOMemberRegistration;
                            registrationFormConfirmation_appView.isBA=isBA;
                            registrationFormConfirmation_appView.isAllowSMS=isAllowSMS;
                            registrationFormConfirmation_appView.isAllowEmail=isAllowEmail;
                            registrationFormConfirmation_appView.isEnableSignature=isEnableSignature;
                            registrationFormConfirmation_appView.isAllowNRICImageUpload=isAllowNRICImageUpload;
                            registrationFormConfirmation_appView.registrationModel=registrationModel;
                            if(!registrationModel.isEmpty()) {
                                if(registrationModel.equals("1b")) {
                                    registrationFormConfirmation_appView.fullPathFileName4= AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri());
                                } else if(registrationModel.equals("1a")) {
                                    registrationFormConfirmation_appView.fullPathFileName1= AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                } else if(registrationModel.equals("2") || registrationModel.equals("4")) {
                                    registrationFormConfirmation_appView.fullPathFileName1= AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                    registrationFormConfirmation_appView.fullPathFileName2= AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri());
                                }
                            }
                            registrationFormConfirmation_appView.fullPathFileName3= signaturePadView.fullPathFileName;
                            showAppView(registrationFormConfirmation_appView);
                        }
                    } else {
                        // General errors are listed one per line. Without any, the highlight
                        // prompt is shown, and the refresh redraws the marked fields.
                        StringBuilder stringBuilder=new StringBuilder();
                        if (validationResult.getGeneralErrorMessages().length > 0) {
                            String[] strings = validationResult.getGeneralErrorMessages();
                            for (String errorMessage : strings) {
                                stringBuilder.append(errorMessage).append("\n");
                            }
                        } else {
                            stringBuilder = new StringBuilder(strPhrasePleaseCorectHighlightProblems);
                        }
                        showMessage(stringBuilder.toString());
                        refreshView(continueButton,false);
                    }
                }
            } else {
                // A failed request shows only its first error message, then refreshes.
                if (queueEntry.getErrorMessages().length > 0) {
                    showMessage(queueEntry.getErrorMessages()[0]);
                }
                refreshView(continueButton,false);
            }
        });
    }
    /**
     * Builds a string of random code points. Text mode draws from 97 to 122, the lower-case
     * letters a to z. Otherwise the range starts at 48 and also includes digits, upper case and
     * punctuation.
     */
    private String generateRandomString(boolean isText,int iTextLength){
        int iStart=0;
        if(isText) {
            iStart=97;
        }else{
            iStart=48;
        }

        String strText = new Random().ints(iStart, 122 + 1).limit(iTextLength).
                collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                .toString();

        return strText;
    }
    /**
     * Only country id "433" gets a generated number; any other id gives an empty string.
     */
    private String generateRandomNRICNumber(String strCountryISOCode){
        String strRandomNRICNumber="";
        if(strCountryISOCode.equals("433")){
            strRandomNRICNumber=generateRandomNRICNumberSG();
        }
        return strRandomNRICNumber;
    }
    /**
     * Builds a test NRIC number of a prefix letter, seven digits and a check letter. Worked
     * example for a year of 2005: prefix "T05", random 123 padded to "00123", giving "T0500123".
     * The digits 0,5,0,0,1,2,3 times the weights 2,7,6,5,4,3,2 sum to 51, plus 4 for "T" gives 55;
     * 55 mod 11 is 0, and index 10 - 0 = 10 gives "J", so the result is "T0500123J".
     */
    private String generateRandomNRICNumberSG(){
        // Check letter: the seven digits weighted by 2,7,6,5,4,3,2, plus an offset
        // (0 for S, 4 for T), modulo 11, mapped through the checksum letter table.
        String strFiticiousNRICNumber="";
        int iMultiplyFactorDigits[]={2,7,6,5,4,3,2};
        String[] strNRIChecksums={"A","B","C","D","E","F","G","H","I","Z","J"};
        int iNRICInputValue=0;
        int iNRICDivisible=11;
        String strPrefix="S";
        int iPrefixCount=0;
        // selectedYear must already hold a number; the test-data path sets it before starting the
        // NRIC type lookup.
        int iYear=Integer.parseInt(selectedYear);
        if(iYear<2000){
            strPrefix="S";
            iPrefixCount=0;
        }else{
            strPrefix="T";
            iPrefixCount=4;
        }
        // From 1968 on, the first two of the seven digits are the birth year's last two digits and
        // five are random; before 1968 all seven are random.
        int iNRICLength=5; // From 68 onwards only last 5 digits
        if(iYear < 1968){
            iNRICLength=7;
        }else{
            strPrefix+= selectedYear.substring(2,4);
            iNRICLength=5;
        }
        // The random part is below 10 to the length, for example 1 to 99999 for five digits, and
        // it is zero-padded to the full length.
        int iNRICMaxNumber =(int) Math.pow(10, iNRICLength);
        int iRandomNumber = generateRandomInteger(1,iNRICMaxNumber);
        strFiticiousNRICNumber= StringTools.addLeadingZeros(iRandomNumber,iNRICLength);
        strFiticiousNRICNumber=strPrefix+strFiticiousNRICNumber;
        // Characters 1 to 7 are the digits after the prefix letter, so the year digits count
        // toward the check letter.
        for(int i=0;i<7;i++){
            int iMultiFactor=iMultiplyFactorDigits[i];
            String strDigit=strFiticiousNRICNumber.substring(i+1,i+2);
            iNRICInputValue+=iMultiFactor*Integer.parseInt(strDigit);
        }
        iNRICInputValue+=iPrefixCount;
        int iResult=iNRICInputValue % iNRICDivisible;
        // Reversing the remainder picks the table entry: remainder 0 gives "J" and remainder 10
        // gives "A".
        iResult=10-iResult;
        String strResult=strNRIChecksums[iResult];
        strFiticiousNRICNumber+=strResult;
        return strFiticiousNRICNumber;
    }
    /**
     * Builds a prefix plus a zero-padded random number of the country's digit count. For "SG": "8"
     * and 7 digits, so a draw of 12345 gives "80012345".
     */
    private String generateRandomMobileNumber(){
        int iDigits=getMobileNumberDigits(countryISOCode);
        String strPrefix=getMobileNumberPrefix(countryISOCode);
        String strMobileNumber="";
        int iMobileNumberMaxNumber =(int) Math.pow(10, iDigits);
        int iRandomNumber = generateRandomInteger(1,iMobileNumberMaxNumber);
        strMobileNumber= StringTools.addLeadingZeros(iRandomNumber,iDigits);
        strMobileNumber=strPrefix+strMobileNumber;
        return strMobileNumber;
    }
    /**
     * Digit count of the random part by ISO code; countries not listed get 0.
     */
    private int getMobileNumberDigits(String strCountryISO){
        int iDigits=11;
        switch(strCountryISO){
            case "SG": iDigits=7; break;  // SG
            case "MY": iDigits=7; break;  // MY
            case "TW": iDigits=8; break;  // TW
            case "TH": iDigits=8; break;  // TH
            case "PH": iDigits=9; break;  // PH
            case "BE": iDigits=9; break;  // BE
            case "NL": iDigits=9; break;  // NL
            case "JP": iDigits=8; break;  // JP
            case "PT": iDigits=9; break;  // PT
            case "PL": iDigits=9; break;  // PL
            case "US": iDigits=10; break;  // US
            case "ZA": iDigits=10; break; // ZA
            case "AE": iDigits=9; break;  // AE
            case "GB": iDigits=9; break;  // GB
            case "DE": iDigits=9; break;  // DE
            case "FR": iDigits=9; break;  // FR
            case "KR": iDigits=8; break;  // KR
            case "SA": iDigits=9; break;  // SA
            case "AT": iDigits=9; break;  // AT
            case "ID": iDigits=8; break;  // ID
            case "IE": iDigits=9; break;  // IE
            case "IT": iDigits=9; break;  // IT
            case "MM": iDigits=6; break;  // MM
            case "ES": iDigits=7; break;  // ES
            case "BD": iDigits=10; break;  // BD
            case "LA": iDigits=8; break; // LA
            case "UA": iDigits=9; break;  // UA
            case "RU": iDigits=10; break;  // RU
            case "MX": iDigits=10; break; // MX
            case "BR": iDigits=11; break; // BR
            case "NZ": iDigits=5; break;  // NZ
            case "AR": iDigits=11; break; // AR
            case "VN": iDigits=9; break;  // VN
            case "PK": iDigits=10; break; // PK
            case "EG": iDigits=10; break; // EG
            case "DK": iDigits=8; break;  // DK
            case "AU": iDigits=9; break;  // AU
            case "TR": iDigits=10; break; // TR
            case "SE": iDigits=7; break;  // SE
            case "TJ": iDigits=9; break;  // TJ
            case "CH": iDigits=7; break;  // Switzerland
            case "KH": iDigits=8; break;  // Cambodia
            case "KZ": iDigits=8; break;  // Kazakhstan
            case "OM": iDigits=8; break;  // Oman
            case "UG": iDigits=8; break;  // Uganda
            case "NP": iDigits=10; break; // Nepal
            case "IN": iDigits=10; break;  // India
            case "DZ": iDigits=9; break;  // Algeria
            case "IQ": iDigits=8; break;  // Iraq
            case "VE": iDigits=6; break;  // Venezuela
            case "BH": iDigits=8; break;  // Bahrain
            case "SD": iDigits=9; break;  // Sudan
            case "SR": iDigits=6; break;  // Suriname
            case "QA": iDigits=8; break;  // Qatar
            case "KW": iDigits=8; break;  // Kuwait
            case "CM": iDigits=8; break;  // Cameroon
            case "PE": iDigits=9; break;  // Peru
            case "SY": iDigits=9; break;  // Syria
            case "BT": iDigits=8; break;  // Bhutan
            case "RO": iDigits=9; break;  // Romania
            case "BS": iDigits=7; break;  // Bahamas
            case "CR": iDigits=8; break;  // Costa Rica
            case "SV": iDigits=7; break;  // El Salvador
            case "MV": iDigits=7; break;  // Maldives
            case "PA": iDigits=8; break;  // Panama
            case "GU": iDigits=7; break;  // Guam
            case "PG": iDigits=8; break;    // Papua New Guinea
            case "AW": iDigits=7; break;    // Aruba
            case "ZW": iDigits=8; break;    // Zimbabwe
            case "MU": iDigits=8; break;    // Mauritius
            case "LK": iDigits=7; break;    // Sri Lanka
            case "MA": iDigits=8; break;    // Morocco
            case "IR": iDigits=10; break;   // Iran
            default: iDigits=0; break;
        }

        return iDigits;
    }
    /**
     * Leading digits for a generated mobile number; countries not listed get an empty prefix.
     */
    private String getMobileNumberPrefix(String strCountryISO){
        String strPrefix="";
        switch(strCountryISO){
            case "SG": strPrefix="8"; break; // SG
            case "MY": strPrefix="10"; break; // MY
            case "TW": strPrefix="9"; break; // TW
            case "TH": strPrefix="6"; break; // TH
            case "PH": strPrefix="8"; break; // PH
            case "AE": strPrefix="5"; break; // AE
            case "GB": strPrefix="7"; break; // GB
            case "KR": strPrefix="10"; break; // KR
            case "ID": strPrefix="8"; break; // ID
            case "NZ": strPrefix="20"; break; // NZ
            case "TR": strPrefix="5"; break; // TR
            case "CH": strPrefix="75"; break;    // Switzerland
            case "VE": strPrefix="4"; break;     // Venezuela
            case "ZW": strPrefix="6"; break;     // Zimbabwe
        }

        return strPrefix;
    }
    /**
     * Returns a value from min up to max - 1, because Math.random() is below 1. For example, (1,
     * 28) gives 1 to 27.
     */
    private Integer generateRandomInteger(int min,int max){
        int randomInteger=0;
        randomInteger = (int)(Math.random()*(max-min))+min;
        return randomInteger;
    }
    /**
     * Splits the comma-separated list and picks one domain at random. The trim removes the space
     * that follows each comma.
     */
    private String getEmailDomains(){
        String strProvidersDomains="gmail.com, google.com, hotmail.com";
        String strDomain="";
        StringTokenizer tokenizer=new StringTokenizer(strProvidersDomains,",");
        Random random = new Random();
        List<String> stringList = new ArrayList<>();

        while (tokenizer.hasMoreElements()) {
            stringList.add((String)tokenizer.nextElement());
        }
        if(stringList.size()>0){
            strDomain=stringList.get(random.nextInt(stringList.size()));
        }
        strDomain=strDomain.trim();
        return  strDomain;
    }
    /**
     * Two five-letter lower-case parts joined by "_", then "@" and a random listed domain.
     */
    private String generateRandomEmail(){
        return generateRandomString(true,5)+"_"+
                generateRandomString(true,5)+
                "@"+getEmailDomains();
    }
}
