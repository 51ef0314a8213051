/*
 * Shows a form through which the logged-in member applies for the upgrade to BA or, while an
 * application is pending approval, only a panel that offers to cancel it. prepareModelForBuildUI
 * loads the country list, the plan country's state list and the member's ID types, using a
 * DispatchGroup to wait for both lookups, and sets the flags that decide which sections appear.
 * buildUI then creates and sizes every widget once, and refreshUI lays them out top to bottom,
 * each origin taken from the previous widget's bottom, hiding a section by making it invisible
 * with zero height. Pickers and lookups store their result and call refreshView with the widget
 * that changed; refreshUI compares its view argument with those widgets to update only that title.
 * On Continue, uiToModel fills memberRankUpgradeDTO, the server validates it, errors are drawn on
 * the widgets registered in addValidationPreparation, and a valid result opens
 * UpgradeToBAFormConfirmation_AppView.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.MemberUpgradeDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.SimpleMemberDTO;
import com.bw.core.dto.validation.FormDataDTOMemberUpgrade;
import com.bw.core.dto.validation.ValidationResult;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AddressSearch_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.AutocapitalizationType;
import com.beltano.bwlmobile.ApplicationFramework.City_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Date_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.Month_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.NRICType_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;
import com.beltano.bwlmobile.ApplicationFramework.SignaturePadView;
import com.beltano.bwlmobile.ApplicationFramework.State_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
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
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.ValidationResultProcessor;

import java.util.Objects;

/**
 * buildUI reads the flags and the country that prepareModelForBuildUI sets, so it depends on that
 * method's completion having fired first; refreshUI in turn needs the sizes that buildUI computes.
 */
public class UpgradeToBAForm_AppView extends AbstractApplicationView {
    /**
     * Replaced in prepareModelForBuildUI by the plan country's entry; its enable flags decide
     * which sections show, and its id, name and ISO code go into the request and the link
     * addresses.
     */
    CountryDTO countryDTO = new CountryDTO();
    /**
     * Envelope sent for validation and passed on to the confirmation view; uiToModel puts the
     * terms checkbox flag here, and continueButtonTouchUpInside adds country, language, version,
     * record source and the member DTO.
     */
    FormDataDTOMemberUpgrade formDataDTOMemberUpgrade = new FormDataDTOMemberUpgrade();
    /**
     * The one request object for the whole screen, reused on every Continue tap; the ID type and
     * transferred-in value are set while loading, the city and state pickers write straight into
     * it, and uiToModel fills the rest.
     */
    private MemberUpgradeDTO memberRankUpgradeDTO = new MemberUpgradeDTO();
    /**
     * Stays null until the ID type callback in prepareModelForBuildUI runs; its length decides
     * whether the single type is taken as fixed.
     */
    private NricTypeDTO[] memberNricTypeDTOs = null;
    /**
     * The chosen ID type; an empty object means none is chosen, and refreshUI then shows "-" as
     * the drop-down title because its name is empty.
     */
    private NricTypeDTO memberNricTypeDTO = new NricTypeDTO();
    /**
     * Holds the member found from the spouse code; clearSpouseMember puts back an empty object
     * when the lookup fails or finds no name.
     */
    private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();
    /**
     * Street line count of the plan country; it caps how many street lines are joined when
     * prefilling the address or taking a search result, so with 2 only street 1 and street 2 are
     * used.
     */
    private int noOfLines = 0;
    /**
     * Address chosen by a search (or prefilled from the session), kept here until refreshUI is
     * called with addressSearchButton and copies it into the text view and postal field.
     */
    private String addressStreetLines = "";
    private String addressPostalCode = "";
    /**
     * Code taken from the chosen ID type: "1a" shows only the front photo, "2" and "4" front and
     * back, "1b" only the supporting document, "3" and "5" no uploads; empty falls back to the
     * country's upload flag.
     */
    private String registrationModel = "";
    /**
     * Makes the ID number field editable and, together with isShowNationalityAndIDType, shows the
     * ID type section and registers its validation keys.
     */
    boolean isDefaultNRIC = false;
    /**
     * Set only when the member's own ID type was matched and the session carries a transferred-in
     * value; it hides the upload section and clears isDefaultNRIC.
     */
    boolean isTransferredIn = false;
    /**
     * Set when the member's own ID type was found in the list, so the ID number field is prefilled
     * from the session.
     */
    boolean isShowNRICAndIDType = false;
    /**
     * Means the ID type is fixed (a single type or the member's own), so the type drop-down is
     * disabled and the section stays visible.
     */
    boolean isShowNationalityAndIDType = false;
    /**
     * These country flags are copied from countryDTO once the country id is known, and stay false
     * when the plan country has no id.
     */
    boolean isAllowNRICImageUpload = false;
    boolean isShowNRICIssueDateView = false;
    boolean isShowNRICIssuePlaceView = false;
    boolean isEnableSignature = false;
    boolean isAllowCityList = false;
    boolean isAllowStateList = false;
    boolean isAllowCityStateSearch = false;
    boolean isAllowAddressSearch = false;
    boolean isAllowThirdPartyAddressSearch = false;
    /**
     * Issue date parts as picked, unpadded (for example "7"), or "" until picked; uiToModel pads
     * them and refreshUI shows the placeholder while one is "".
     */
    private String selectedNricIssueDate = "";
    private String selectedNricIssueMonth = "";
    private String selectedNricIssueYear = "";
    private String fullPathFileName3 = "";
    /**
     * True while an application is pending approval; refreshUI then shows only the cancel panel,
     * and a failed cancel keeps it true.
     */
    private boolean hasSubmittedUpgrade = false;
    /**
     * Each display text is looked up once, when the view object is created, through
     * ResourceManager with its phrase id and English text.
     */
    private String strPhraseupgradeToBA = ResourceManager.getPhrase("64136813", "Upgrade to BA");
    private String strPhraseMemberCode = ResourceManager.getPhrase("2854558", "Member Code");
    private String strPhraseName = ResourceManager.getPhrase("53578356", "Full Name (As Shown in ID)");
    private String strPhrasePleaseEnterFullName = ResourceManager.getPhrase("58783906", "Enter your full name as written in your ID.");
    private String strPhraseNationality = ResourceManager.getPhrase("586812", "Nationality");
    private String strPhraseNricType = ResourceManager.getPhrase("11618300", "ID Type");
    private String strPhraseNricNumber = ResourceManager.getPhrase("11655514", "NRIC No.");
    private String strPhraseNricImage = ResourceManager.getPhrase("68806077", "ID Photo");
    private String strPhraseBrowseFrontNricImage = ResourceManager.getPhrase("50861410", "Browse ID Photo (Front)");
    private String strPhraseBrowseBackNricImage = ResourceManager.getPhrase("50861565", "Browse ID Photo (Back)");
    private String strPhraseIDDocument = ResourceManager.getPhrase("67794138", "Identity Supporting Document");
    private String strPhraseIDDocumentRemark = ResourceManager.getPhrase("67794299", "It is mandatory to submit an identity supporting document such as Utility Bill, Telecommunication Bill, Bank Letter, etc. that matches what you have provided on your registration for verification purposes. \nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");
    private String strPhraseIDDocumentRemarkMY = ResourceManager.getPhrase("85599545", "It is mandatory to submit an identity supporting document such as MyKad, Malaysia Driving License, Malaysia Passport, etc. that matches what you have provided on your registration for verification purposes.\nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");
    private String strPhraseBrowseIDDocument = ResourceManager.getPhrase("68452995", "Browse Supporting Document");
    private String strPhraseNricIssueDate = ResourceManager.getPhrase("67623857", "Date of Issue");
    private String strPhraseDD = ResourceManager.getPhrase("51554475", "DD");
    private String strPhraseMM = ResourceManager.getPhrase("51554516", "MM");
    private String strPhraseYYYY = ResourceManager.getPhrase("51554547", "YYYY");
    private String strPhraseNricIssuePlace = ResourceManager.getPhrase("67623948", "Place of Issue");
    private String strPhraseDate = ResourceManager.getPhrase("2813825", "Date");
    private String strPhraseMonth = ResourceManager.getPhrase("3352938", "Month");
    private String strPhraseYear = ResourceManager.getPhrase("3352937", "Year");
    private String strPhraseMobileNumber = ResourceManager.getPhrase("11605930", "Mobile Number");
    private String strPhraseAddress = ResourceManager.getPhrase("595109", "Address");
    private String strPhraseCity = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseState = ResourceManager.getPhrase("593392", "State");
    private String strPhrasePostalCode = ResourceManager.getPhrase("593400", "Postal Code");
    private String strPhraseSpouseMembershipInfo = ResourceManager.getPhrase("94088805", "Spouse Membership Information");
    private String strPhraseSpouseMembershipStatus = ResourceManager.getPhrase("94089034", "Is your spouse a member of Nordvale?");
    private String strPhraseSpouseMembershipStatusRemark = ResourceManager.getPhrase("96665239", "(If neither, please select No)");
    private String strPhraseYes = ResourceManager.getPhrase("2830288", "Yes");
    private String strPhraseNo = ResourceManager.getPhrase("2830290", "No");
    private String strPhraseSpouseMemberCode = ResourceManager.getPhrase("94089211", "Spouse's Member Code");
    private String strPhraseSpouseName = ResourceManager.getPhrase("57066895", "Spouse Name");
    private String strPhraseSponsorInfo = ResourceManager.getPhrase("11432482", "Sponsor Information");
    private String strPhraseSponsorCode = ResourceManager.getPhrase("3486872", "Sponsor Code");
    private String strPhraseSponsorName = ResourceManager.getPhrase("3705045", "Sponsor Name");
    private String strPhraseAcceptAgreement = ResourceManager.getPhrase("43073084", "I have read and agreed");
    private String strPhraseRulesAndRegulations = ResourceManager.getPhrase("43894459", "Rules & Regulations for Membership");
    private String strPhraseTermsOfUse = ResourceManager.getPhrase("40448375", "Terms & Conditions of Use");
    private String strPhrasePDPA = ResourceManager.getPhrase("40448442", "Personal Data Protection Policy");
    private String strPhraseSignature = ResourceManager.getPhrase("58782596", "Signature");
    private String strPhraseSignatureRemark = ResourceManager.getPhrase("58782836", "(To be signed personally.  This signature will have same effect as the written signature)");
    private String strPhraseTapToSign = ResourceManager.getPhrase("58699292", "Tap here to sign");
    private String strPhraseContinue = ResourceManager.getPhrase("30754340", "Continue");
    private String strPhraseInvalidSpouseMemberCode = ResourceManager.getPhrase("96242847", "Invalid Spouse Member Code.");
    private String strPhraseInvalidSponsorCode = ResourceManager.getPhrase("51696074", "Invalid Code.");
    private String strPhrasePleaseCorectHighlightProblems = ResourceManager.getPhrase("31637970", "Please rectify the highlighted problem(s).");
    private String strPhraseCancelUpgradeDescription = ResourceManager.getPhrase("64419180", "Your upgrade application has been successfully received and pending for approval.\n\nA message will be sent to you once your application has been approved.\n\nIf you have not purchased the upgrade package, please do so now. Otherwise, you may cancel your upgrade application.");
    private String strPhraseCancelUpgrade = ResourceManager.getPhrase("64419360", "Cancel Upgrade");

    /**
     * Every widget is created with the view; buildUI configures and sizes each one and refreshUI
     * only positions them and toggles visibility.
     */
    private UILabel headerLabel = new UILabel();
    private UIView formUIView = new UIView();
    /**
     * Each container groups one section so it can be hidden as a whole by making it invisible and
     * setting its height to 0, which lets the next section move up.
     */
    private UIView identificationUIView = new UIView();
    private UIView uploadNricUIView = new UIView();
    private UIView identificationNRICUIView = new UIView();
    private UIView identificationDocumentUIView = new UIView();
    private UIView identificationIssueDateUIView = new UIView();
    private UIView identificationIssuePlaceUIView = new UIView();
    private UIView identificationIssueUIView = new UIView();
    private UIView addressCityListUIView = new UIView();
    private UIView addressStateListUIView = new UIView();
    private UIView addressCityStateUIView = new UIView();
    private UIView spouseMembershipUIView = new UIView();
    private UIView spouseMemberUIView = new UIView();
    private UIView signatureUIView = new UIView();
    private UILabel memberCodeLabel = new UILabel();
    private DefaultTextField memberCodeTextField = new DefaultTextField();
    private UILabel nameLabel = new UILabel();
    private DefaultTextField nameTextField = new DefaultTextField();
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
    private UILabel mobileLabel = new UILabel();
    private DefaultTextField mobileTextField = new DefaultTextField();
    private UILabel addressLabel = new UILabel();
    private UIButton addressSearchButton = new UIButton();
    private DefaultTextView addressTextView = new DefaultTextView();
    private UILabel addressCityListLabel = new UILabel();
    private DefaultDropDownButton addressCityListDropDown = new DefaultDropDownButton();
    private UILabel addressStateListLabel = new UILabel();
    private DefaultDropDownButton addressStateListDropDown = new DefaultDropDownButton();
    private UILabel addressCityStateSearchLabel = new UILabel();
    private DefaultDropDownButton addressCityStateSearchDropDown = new DefaultDropDownButton();
    private UILabel postalCodeLabel = new UILabel();
    private DefaultTextField postalCodeTextField = new DefaultTextField();
    private UILabel postalCodeCountry = new UILabel();
    private UILabel spouseMembershipInfoLabel = new UILabel();
    private UIButton spouseMembershipInfoButton = new UIButton();
    private UILabel spouseMembershipStatusLabel = new UILabel();
    private UILabel spouseMembershipStatusRemarkLabel = new UILabel();
    private GroupedRadioButtonModel spouseMemberRadioModel = new GroupedRadioButtonModel();
    private DefaultRadioButtonOption yesSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption noSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultTextField spouseMemberCodeTextField = new DefaultTextField();
    private DefaultTextField spouseMemberNameTextField = new DefaultTextField();
    private UILabel sponsorInfoLabel = new UILabel();
    private DefaultTextField sponsorCodeTextField = new DefaultTextField();
    private DefaultTextField sponsorNameTextField = new DefaultTextField();
    private UIView normalAcceptConditionsUIView = new UIView();
    private DefaultCheckboxOption termsAndConditionsCheckbox = new DefaultCheckboxOption();
    /**
     * The three link texts are labels with tap responders; each opens its page through
     * showTermsOfRegistration.
     */
    private UILabel membershipRegulationButton = new UILabel();
    private UILabel conditionsOfUseButton = new UILabel();
    private UILabel pdpaButton = new UILabel();
    private UILabel signatureLabel = new UILabel();
    private SignaturePadView signaturePadView = new SignaturePadView();
    private UILabel signatureRemarkLabel = new UILabel();
    private DefaultButton1 continueButton = new DefaultButton1();
    private UIView cancelUpgradeUIView = new UIView();
    private UILabel cancelUpgradeLabel = new UILabel();
    private DefaultButton1 cancelUpgradeButton = new DefaultButton1();

    /**
     * Layout sizes filled in buildUI and refreshUI; widget origins are derived from these and from
     * the frames of the widgets above.
     */
    private float viewWidth = 0, viewHeight = 0, LRMargin = 0, uiComponentHorizontalGap = 0, inputWidth = 0, identificationViewHeight = 0, finalIdentificationIssueUIViewHeight, nricUploadImageLabelHeight = 0,
            idDocumentLabelHeight = 0, idDocumentRemarkLabelHeight = 0, identificationNRICViewHeight = 0, identificationDocumentViewHeight = 0, dateOfIssueLabelHeight = 0;
    private float placeOfIssueLabelHeight = 0, identificationIssueDateViewHeight = 0, identificationIssuePlaceViewHeight = 0, identificationIssuePlaceInputViewHeight = 0, dobInputWidth = 0;
    private float nricImageViewWidth = 0, browseButtonWidth = 0, changeButtonHeight = 0, tickImageWH = 0, inputHeight = 0, checkboxHeight = 0, questionMargin = 0, styleMargin = 0;
    private float spouseMembershipViewHeight, spouseNameViewHeight, finalSpouseMembershipViewHeight, spouseMembershipViewInputHeight, signatureUIViewHeight, formUIViewHeight;
    private float addressCityListUIViewHeight, addressStateListUIViewHeight, addressCityStateUIViewHeight, identificationImagesViewHeight, uploadNricUIViewHeight, cancelUpgradeUIViewHeight;
    /**
     * Frame of the checkbox's own text label, read after the checkbox is initialized; its minX
     * indents the three link labels so they line up under the checkbox text.
     */
    private CGRect tAndCLabelFrame = new CGRect();
    /**
     * Passed to the signature pad as its image key before initialize().
     */
    private String signatureImageKey = "registration-signature";
    /**
     * Maps server field names to widgets in addValidationPreparation and marks those widgets when
     * digest receives a validation result.
     */
    private ValidationResultProcessor validationResultProcessor = new ValidationResultProcessor();

    @Override
    public void prepareApplicationView() {
        // Turns off the shared buy-for, search, shortcut and wallet bars for this screen.
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        showEXSWalletBar = false;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        // Everything else runs inside this callback; when the country list comes back null,
        // completion fires straight away and every flag keeps its false default.
        ResourceManager.getCountryDTOs(CountryListType.all, countries -> {
            if (countries != null) {
                // A pending application makes refreshUI show the cancel panel instead of the form.
                if (Global.userSession.getEAccessMemberDTO().getIsMemberUpgradePendingApproval().equals("Y")) {
                    hasSubmittedUpgrade = true;
                }

                // A member whose ID type id equals this fixed id starts with isDefaultNRIC set;
                // the same id is tested again in the ID type callback below.
                if (Global.userSession.getEAccessMemberDTO().getNricTypeId().equals("34285871")) {
                    isDefaultNRIC = true;
                }

                // The plan country decides every country flag below; its id is also compared with
                // fixed ids further down.
                countryDTO = Global.allCountriesByIdHastable.get(Global.userSession.getPlanCountryId());

                // The group is entered once per lookup, and each path through the country block
                // below leaves it exactly once: in the state list callback, when the country has
                // no state list, or when the country id is empty.
                DispatchGroup group = new DispatchGroup();
                group.enter();
                if (!countryDTO.getCountryId().equals("")) {
                    if (countryDTO.isEnableCountryAddressStateList()) {
                        // The callback ignores the states it receives and only leaves the group,
                        // so completion waits until this fetch has returned.
                        ResourceManager.getCountryStateDtos(mainController, Global.userSession.getPlanCountryId(), countryStates -> {
                            group.leave();
                        });
                    } else {
                        group.leave();
                    }

                    // Members of this one country always get an editable ID number field.
                    if (countryDTO.getCountryId().equals("433")) {
                        isDefaultNRIC = true;
                    }

                    // The upload, issue date and issue place flags come straight from the plan
                    // country and drive the section visibility in refreshUI.
                    isAllowNRICImageUpload = countryDTO.isEnableNricFileUpload();
                    isShowNRICIssuePlaceView = countryDTO.isEnableNricPlaceOfIssue();
                    isShowNRICIssueDateView = countryDTO.isEnableNricDateOfIssue();

                    isAllowCityList = countryDTO.isEnableCountryAddressCityList();
                    isAllowStateList = countryDTO.isEnableCountryAddressStateList();
                    isAllowCityStateSearch = countryDTO.isEnableCountryAddressCitySearch();
                    isAllowAddressSearch = countryDTO.isEnableCountryAddressStreetSearch();
                    isAllowThirdPartyAddressSearch = countryDTO.isEnableThirdPartyCountryAddressStreetSearch();
                    isEnableSignature = countryDTO.isEnableRegistrationSignature();
                } else {
                    group.leave();
                }

                // With no plan country id the signature is still required, even though no country
                // flag could be read.
                if (Global.userSession.getPlanCountryId().equals("")) {
                    isEnableSignature = true;
                }

                // Second entry, matched by the leave at the end of the ID type callback; notify
                // fires only after both leaves.
                group.enter();
                // The list of ID types depends on both the member's address country and
                // nationality country.
                ResourceManager.getNricTypeDTOs(
                        mainController,
                        Global.userSession.getEAccessMemberDTO().getAddressCountryId(),
                        Global.userSession.getEAccessMemberDTO().getNationalityCountryId(),
                        nricTypes -> {
                            memberNricTypeDTOs = (NricTypeDTO[]) nricTypes;
                            // A type is fixed when the list has exactly one entry, or when the
                            // member's type id is not the fixed id tested above; in the second
                            // case the list is searched for the member's own type, and if none
                            // matches, memberNricTypeDTO keeps its earlier value.
                            if (memberNricTypeDTOs.length == 1 || !Global.userSession.getEAccessMemberDTO().getNricTypeId().equals("34285871")) {
                                if (memberNricTypeDTOs.length == 1) {
                                    isShowNationalityAndIDType = true;
                                    memberNricTypeDTO = (memberNricTypeDTOs[0]);
                                } else {
                                    // The first type whose id equals the member's is taken, which
                                    // also locks the drop-down and prefills the ID number.
                                    for (NricTypeDTO nricTypeDTO : memberNricTypeDTOs) {
                                        if (nricTypeDTO.getNricTypeId().equals(Global.userSession.getEAccessMemberDTO().getNricTypeId())) {
                                            memberNricTypeDTO = nricTypeDTO;
                                            isShowNationalityAndIDType = true;
                                            isShowNRICAndIDType = true;

                                            // A transferred-in member keeps the value on the
                                            // request and gets no upload section.
                                            if (Global.userSession.getEAccessMemberDTO().getTransferredIn() != null) {
                                                isTransferredIn = true;
                                                isDefaultNRIC = false;
                                                memberRankUpgradeDTO.setTransferredIn(Global.userSession.getEAccessMemberDTO().getTransferredIn());
                                            }

                                            break;
                                        }
                                    }
                                }

                                // Copied even when no match was found, in which case the empty
                                // defaults of memberNricTypeDTO go into the request.
                                memberRankUpgradeDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
                                memberRankUpgradeDTO.setNricType(memberNricTypeDTO.getName());
                                memberRankUpgradeDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
                            } else {
                                // An empty type makes the drop-down show "-" and leaves
                                // registrationModel to the check below.
                                memberNricTypeDTO = new NricTypeDTO();
                            }

                            // The registration model is read only when the ID field is not already
                            // editable or the type is fixed.
                            if (!isDefaultNRIC || isShowNationalityAndIDType) {
                                registrationModel = memberNricTypeDTO.getRegistrationModel();

                                // With no model, a country other than this fixed id and no ID
                                // number on record, the member must type one in, so the field
                                // becomes editable.
                                if (registrationModel.isEmpty()
                                        && !countryDTO.getCountryId().equals("440")
                                    && Global.userSession.getEAccessMemberDTO().getNricNo().isEmpty()) {
                                    isDefaultNRIC = true;
                                }
                            }
                            // Last step of the ID type lookup; it lets notify run the completion.
                            group.leave();
                        }
                        );

                // completion runs once both lookups have left the group, so buildUI sees final
                // flags.
                group.notify(() -> completion.completed());
            } else {
                completion.completed();
            }
        });
    }

    @Override
    public void buildUI() {
        // Title Label
        UIFont headerFont = new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size());

        // Form View
        UIFont labelFont = new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size());
        // Question labels that carry a required marker use 90% of the normal label size.
        UIFont labelWithRequiredFont = new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size() * 0.9f);
        UIFont styleTextFont = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size());
        UIFont shopNowTextFont = new UIFont(Global.font_bold_name(), Global.medium_default_button_font_size());

        viewWidth = Global.screenWidth();
        viewHeight = Global.screenHeight();
        LRMargin = Global.leftRightMargin();
        uiComponentHorizontalGap = Global.registrationUIComponentHorizontalGap();
        // Most spacing derives from the input height: with 38, checkboxHeight and questionMargin
        // are 28.5 and styleMargin is 14.25; on a tablet, 60 gives 45 and 22.5.
        inputHeight = 38;
        if (Global.isTablet()) {
            inputHeight = 60;
        }
        inputWidth = viewWidth - LRMargin * 2;
        // Three issue-date drop-downs share one row with two gaps, for example a width of 360,
        // margins of 20 and a gap of 10 give (320 - 20) / 3 = 100 each.
        dobInputWidth = ((viewWidth - LRMargin * 2) - uiComponentHorizontalGap * 2) / 3;
        browseButtonWidth = (inputWidth) / 4;
        checkboxHeight = inputHeight * 0.75f;
        questionMargin = inputHeight * 0.75f;
        styleMargin = questionMargin / 2f;
        // Front and back photo boxes share one row with styleMargin between them, for example (360
        // - 40 - 14.25) / 2 = 152.875 each.
        nricImageViewWidth = (Global.screenWidth() - (LRMargin * 2) - styleMargin) / 2;

        headerLabel.setFont(headerFont);
        headerLabel.setTextColor(Global.color_navy_blue());
        headerLabel.setText(strPhraseupgradeToBA);
        headerLabel.constrainWidth(inputWidth);

        formUIView.setBackgroundColor(Global.flashcard_background_colour());

        memberCodeLabel.setFont(labelFont);
        memberCodeLabel.setText(strPhraseMemberCode);
        memberCodeLabel.constrainWidth(inputWidth);
        memberCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        // Member code, name and mobile number come from the session and are read-only.
        memberCodeTextField.setText(Global.userSession.getEAccessMemberDTO().getMemberCode());
        memberCodeTextField.setAllCapitalCharacters(true);
        memberCodeTextField.setEnabled(false);
        memberCodeTextField.initialize();

        nameLabel.setFont(labelFont);
        nameLabel.setText(strPhraseName);
        nameLabel.constrainWidth(inputWidth);
        nameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nameTextField.setPlaceHolder(strPhrasePleaseEnterFullName);
        nameTextField.setText(Global.userSession.getEAccessMemberDTO().getName());
        nameTextField.setAllCapitalCharacters(true);
        nameTextField.setEnabled(false);
        nameTextField.initialize();

        float nricLabelHeight;
        nricTypeLabel.setFont(labelFont);
        nricTypeLabel.setText(strPhraseNricType);
        nricTypeLabel.setTextColor(Color.BLACK);
        // constrainWidth returns the label's height, which goes into identificationViewHeight
        // below.
        nricLabelHeight = nricTypeLabel.constrainWidth(inputWidth);
        nricTypeLabel.sizeToFit();
        nricTypeInfoButton.setBackgroundResource(R.drawable.ruby_info);
        nricTypeInfoButton.setOnTapResponder(view -> infoButtonTouchUpInside(nricTypeInfoButton));
        // The title stays "-" unless the type is known and has a country; otherwise it reads as
        // the type's phrase followed by the country's ISO code in brackets.
        String nricDropDown = "-";
        if ((isDefaultNRIC || isShowNationalityAndIDType) && !memberNricTypeDTO.getCountryId().isEmpty()) {
            nricDropDown = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(), memberNricTypeDTO.getName())
                            + " (" + Objects.requireNonNull(Global.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId())).getIsoCountryCode() + ")";
        }
        nricTypeDropDown.setTitle(nricDropDown);
        nricTypeDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        // A fixed type cannot be changed, so the picker is reachable only when the member may
        // choose.
        nricTypeDropDown.setEnabled(!isShowNationalityAndIDType);
        nricTypeDropDown.setOnTapResponder(view -> nricTypeDropDownTouchUpInside());
        nricTypeDropDown.initialize();

        // Height of the ID type section, set only when it will show; otherwise it stays 0 and
        // refreshUI gives the section zero height anyway.
        if (isDefaultNRIC || isShowNationalityAndIDType) {
            identificationViewHeight = 1 * (questionMargin + inputHeight + styleMargin) + nricLabelHeight;
        }

        nricNumberLabel.setFont(labelFont);
        nricNumberLabel.setText(strPhraseNricNumber);
        nricNumberLabel.constrainWidth(inputWidth);
        // The ID number is prefilled only when the country enables it for VIPs or the member's own
        // type was matched; otherwise the field starts empty.
        String nricNo = (countryDTO.isEnableNricForVip()
                || isShowNRICAndIDType) ? Global.userSession.getEAccessMemberDTO().getNricNo() : "";
        nricNumberTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        nricNumberTextField.setText(nricNo);
        nricNumberTextField.setAllCapitalCharacters(true);
        // Editable only when isDefaultNRIC is set; in every other case the shown number is
        // read-only.
        nricNumberTextField.setEnabled(isDefaultNRIC);
        nricNumberTextField.initialize();

        nricImageUploadLabel.setFont(labelFont);
        nricImageUploadLabel.setText(strPhraseNricImage);
        nricUploadImageLabelHeight = nricImageUploadLabel.constrainWidth(inputWidth);

        // Each upload box is 3.5 input heights tall, 133 for an input height of 38, with the photo
        // selector filling the same frame.
        frontNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, 3.5f * inputHeight, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1);
        frontNricPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, (float) (3.5 * inputHeight)));
        frontNricPhotoSelector.setTitle(strPhraseBrowseFrontNricImage);
        frontNricPhotoSelector.initialize();

        backNricPhotoContainerView.defineBoundary(0, 0, nricImageViewWidth, 3.5f * inputHeight, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1);
        backNricPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, (float) (3.5 * inputHeight)));
        backNricPhotoSelector.setTitle(strPhraseBrowseBackNricImage);
        backNricPhotoSelector.initialize();

        idDocumentLabel.setFont(labelFont);
        idDocumentLabel.setText(strPhraseIDDocument);
        idDocumentLabel.setTextColor(Color.BLACK);
        idDocumentLabelHeight = idDocumentLabel.constrainWidth(inputWidth);

        idDocumentRemarkLabel.setFont(styleTextFont);
        idDocumentRemarkLabel.setTextColor(Color.BLACK);
        // The remark listing local identity documents is shown only when both payout and
        // nationality countries equal this fixed id.
        if (Global.userSession.getEAccessMemberDTO().getPayoutCountryId().equals("434")
                && Global.userSession.getEAccessMemberDTO().getNationalityCountryId().equals("434")) {
            idDocumentRemarkLabel.setText(strPhraseIDDocumentRemarkMY);
        } else {
            idDocumentRemarkLabel.setText(strPhraseIDDocumentRemark);
        }
        idDocumentRemarkLabelHeight = idDocumentRemarkLabel.constrainWidth(inputWidth);

        idDocumentContainerView.defineBoundary(0, 0, nricImageViewWidth, 3.5f * inputHeight, 15, 1, Global.color_black(), Global.flashcard_background_colour(), 1);
        identitySupportDocumentPhotoSelector.setFrame(new CGRect(0, 0, nricImageViewWidth, 3.5f * inputHeight));
        identitySupportDocumentPhotoSelector.setTitle(strPhraseBrowseIDDocument);
        identitySupportDocumentPhotoSelector.initialize();

        dateOfIssueLabel.setFont(labelFont);
        dateOfIssueLabel.setText(strPhraseNricIssueDate);
        dateOfIssueLabel.setTextColor(Color.BLACK);
        dateOfIssueLabelHeight = dateOfIssueLabel.constrainWidth(inputWidth);
        dateOfIssueDayDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueDayDropDown.setTitle(strPhraseDD);
        dateOfIssueDayDropDown.setOnTapResponder(view -> dateOfIssueDayDropDownTouchUpInside());
        dateOfIssueDayDropDown.initialize();
        dateOfIssueMonthDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueMonthDropDown.setTitle(strPhraseMM);
        dateOfIssueMonthDropDown.setOnTapResponder(view -> dateOfIssueMonthDropDownTouchUpInside());
        dateOfIssueMonthDropDown.initialize();
        dateOfIssueYearDropDown.setFrame(new CGRect(0, 0, dobInputWidth, inputHeight));
        dateOfIssueYearDropDown.setTitle(strPhraseYYYY);
        dateOfIssueYearDropDown.setOnTapResponder(view -> dateOfIssueYearDropDownTouchUpInside());
        dateOfIssueYearDropDown.initialize();

        placeOfIssueLabel.setFont(labelFont);
        placeOfIssueLabel.setText(strPhraseNricIssuePlace);
        placeOfIssueLabel.setTextColor(Color.BLACK);
        placeOfIssueLabelHeight = placeOfIssueLabel.constrainWidth(inputWidth);

        placeOfIssueTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        placeOfIssueTextField.initialize();

        mobileLabel.setText(strPhraseMobileNumber);
        mobileLabel.setFont(labelFont);
        mobileLabel.constrainWidth(inputWidth);
        mobileTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        mobileTextField.setText(Global.userSession.getEAccessMemberDTO().getContactNumber());
        mobileTextField.setEnabled(false);
        mobileTextField.initialize();

        addressLabel.setFont(labelFont);
        addressLabel.setText(strPhraseAddress);
        addressLabel.constrainWidth(inputWidth);
        addressSearchButton.setBackgroundResource(R.drawable.ruby_search_icon);
        addressSearchButton.setOnTapResponder(view -> addressSearchTouchUpInside());
        // The search icon is sized at inputHeight / 2.4 (about 15.8 for 38) only when a search is
        // allowed; otherwise it is disabled.
        if (isAllowAddressSearch || isAllowThirdPartyAddressSearch) {
            addressSearchButton.setFrameSize(new CGSize(inputHeight / 2.4f, inputHeight / 2.4f));
        } else {
            addressSearchButton.setEnabled(false);
        }

        noOfLines = countryDTO.getAddressStreetFieldDisplayCount();
        // Text view height follows the line count: for a field font of 16, a default size of 14
        // and 3 lines, half the difference is 1 and the box is (14 + 1) * 4 + 20 = 80.
        float fontSize = (Global.defaultTextFieldFont().getFontSize() - Global.defaultTextFieldFontSize()) / 2;
        float boxHeight = ((Global.defaultTextFieldFontSize() + fontSize) * (noOfLines + 1)) + 20;
        addressTextView.setFrame(new CGRect(0, 0, inputWidth, boxHeight));
        addressTextView.autocapitalizationType = AutocapitalizationType.allCharacters;
        // Input is limited to the country's street line count and 125 characters per line,
        // matching the street fields uiToModel fills.
        addressTextView.maxNumberOfLines = countryDTO.getAddressStreetFieldDisplayCount();
        addressTextView.maxNumberOfCharactersPerLine = 125;
        addressTextView.initialize();

        addressCityListLabel.setFont(labelFont);
        addressCityListLabel.setText(strPhraseCity);
        addressCityListLabel.constrainWidth(inputWidth);
        addressCityListDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressCityListDropDown.setOnTapResponder(view -> addressCitySearchTouchUpInside());
        // City and state titles stay "-" until a pick sets the request's city or state and
        // refreshUI copies it in.
        addressCityListDropDown.setTitle("-");
        addressCityListDropDown.initialize();

        addressStateListLabel.setFont(labelFont);
        addressStateListLabel.setText(strPhraseState);
        addressStateListLabel.constrainWidth(inputWidth);
        addressStateListDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressStateListDropDown.setOnTapResponder(view -> addressStateSearchTouchUpInside());
        addressStateListDropDown.setTitle("-");
        addressStateListDropDown.initialize();

        addressCityStateSearchLabel.setFont(labelFont);
        addressCityStateSearchLabel.setText(strPhraseCity);
        addressCityStateSearchLabel.constrainWidth(inputWidth);
        addressCityStateSearchDropDown.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressCityStateSearchDropDown.setOnTapResponder(view -> addressCityStateSearchTouchUpInside());
        addressCityStateSearchDropDown.setTitle("-");
        addressCityStateSearchDropDown.initialize();

        postalCodeLabel.setFont(labelFont);
        postalCodeLabel.setText(strPhrasePostalCode);
        postalCodeLabel.constrainWidth(inputWidth);
        // The postal field takes half the width, and the country name is centred in the other half
        // less styleMargin.
        postalCodeTextField.setFrame(new CGRect(0, 0, inputWidth / 2, inputHeight));
        postalCodeTextField.initialize();
        postalCodeCountry.setText(ResourceManager.getPhrase(countryDTO.getPhraseId(), countryDTO.getName()));
        postalCodeCountry.setFont(labelFont);
        postalCodeCountry.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        postalCodeCountry.constrainWidth(inputWidth / 2 - styleMargin);

        // The address is prefilled only when at least one street line is on record; with 2 lines
        // allowed and four streets stored, the text becomes street 1 and street 2 joined by a
        // newline.
        if (!Global.userSession.getEAccessMemberDTO().getAddressStreet1().isEmpty() ||
                !Global.userSession.getEAccessMemberDTO().getAddressStreet2().isEmpty() ||
                !Global.userSession.getEAccessMemberDTO().getAddressStreet3().isEmpty() ||
                !Global.userSession.getEAccessMemberDTO().getAddressStreet4().isEmpty()) {
            addressStreetLines = Global.userSession.getEAccessMemberDTO().getAddressStreet1();
            if (noOfLines > 1) {
                addressStreetLines += "\n" + Global.userSession.getEAccessMemberDTO().getAddressStreet2();
            }
            if (noOfLines > 2) {
                addressStreetLines += "\n" + Global.userSession.getEAccessMemberDTO().getAddressStreet3();
            }
            if (noOfLines > 3) {
                addressStreetLines += "\n" + Global.userSession.getEAccessMemberDTO().getAddressStreet4();
            }
            addressPostalCode = Global.userSession.getEAccessMemberDTO().getAddressPostalCode();
            addressTextView.setText(addressStreetLines);
            postalCodeTextField.setText(addressPostalCode);
        }

        spouseMembershipInfoLabel.setText(strPhraseSpouseMembershipInfo);
        spouseMembershipInfoLabel.setFont(labelFont);
        spouseMembershipInfoLabel.setTextColor(Color.BLACK);
        // The info label leaves room for the info button on its right.
        float spouseMembershipStatusLabelHeight = spouseMembershipInfoLabel.constrainWidth(inputWidth - Global.infoButtonWH());
        spouseMembershipInfoLabel.sizeToFit();
        spouseMembershipInfoButton.setBackgroundResource(R.drawable.ruby_info);
        spouseMembershipInfoButton.setOnTapResponder(view -> infoButtonTouchUpInside(spouseMembershipInfoButton));

        spouseMembershipStatusLabel.setText(strPhraseSpouseMembershipStatus);
        spouseMembershipStatusLabel.setFont(labelWithRequiredFont);
        spouseMembershipStatusRemarkLabel.setText(strPhraseSpouseMembershipStatusRemark);
        spouseMembershipStatusRemarkLabel.setFont(styleTextFont);
        spouseMembershipStatusRemarkLabel.setTextColor(Color.BLACK);
        // The status question and its remark stack, so their heights add up.
        float spouseMembershipStatusHeight = (spouseMembershipStatusLabel.constrainWidth(inputWidth) + spouseMembershipStatusRemarkLabel.constrainWidth(inputWidth));
        // Yes and No options take inputWidth / 4.2, or a narrower / 4.5 for the listed language
        // ids.
        float optionWidth = (float) (inputWidth / 4.2);
        if (Global.userLanguageId().equals("431") || Global.userLanguageId().equals("59165273") ||
                Global.userLanguageId().equals("3329418") || Global.userLanguageId().equals("432")) {
            optionWidth = (float) (inputWidth / 4.5);
        }
        yesSpouseMemberRadioOption.setFrame(new CGRect(0, 0, optionWidth, inputHeight));
        yesSpouseMemberRadioOption.optionText = strPhraseYes;
        // Tapping an option triggers a relayout, and refreshUI shows the spouse code and name
        // fields only while Yes is selected.
        yesSpouseMemberRadioOption.setTapAction(view -> refreshView(yesSpouseMemberRadioOption, false));
        yesSpouseMemberRadioOption.initialize();
        noSpouseMemberRadioOption.setFrame(new CGRect(0, 0, optionWidth, inputHeight));
        noSpouseMemberRadioOption.optionText = strPhraseNo;
        noSpouseMemberRadioOption.setTapAction(view -> refreshView(noSpouseMemberRadioOption, false));
        noSpouseMemberRadioOption.initialize();

        spouseMemberCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        spouseMemberCodeTextField.setAllCapitalCharacters(true);
        spouseMemberCodeTextField.setPlaceHolder(strPhraseSpouseMemberCode);
        // Leaving the spouse code field looks the member up and fills the spouse name.
        spouseMemberCodeTextField.setEditingEndedAction(field -> retrieveSponsorInformation(field));
        spouseMemberCodeTextField.initialize();
        // The name field starts right below the code field inside their shared container and is
        // filled only by the lookup.
        spouseMemberNameTextField.setFrame(new CGRect(0, spouseMemberCodeTextField.getFrameMaxY(), inputWidth, inputHeight));
        spouseMemberNameTextField.setPlaceHolder(strPhraseSpouseName);
        spouseMemberNameTextField.setEnabled(false);
        spouseMemberNameTextField.initialize();

        sponsorInfoLabel.setText(strPhraseSponsorInfo);
        sponsorInfoLabel.setFont(labelFont);
        sponsorInfoLabel.constrainWidth(inputWidth);

        sponsorCodeTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        sponsorCodeTextField.setAllCapitalCharacters(true);
        sponsorCodeTextField.setPlaceHolder(strPhraseSponsorCode);
        // The sponsor comes from the session's effective upline and cannot be edited.
        sponsorCodeTextField.setText(Global.userSession.getEAccessMemberDTO().getEffectiveUplineMemberCode());
        sponsorCodeTextField.setEnabled(false);
        sponsorCodeTextField.initialize();
        sponsorNameTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        sponsorNameTextField.setPlaceHolder(strPhraseSponsorName);
        sponsorNameTextField.setText(Global.userSession.getEAccessMemberDTO().getEffectiveUplineMemberName());
        sponsorNameTextField.setEnabled(false);
        sponsorNameTextField.initialize();

        termsAndConditionsCheckbox.setFrame(new CGRect(0, 0, inputWidth, inputHeight - styleMargin));
        termsAndConditionsCheckbox.optionText = strPhraseAcceptAgreement;
        termsAndConditionsCheckbox.textMultiLine = true;
        termsAndConditionsCheckbox.initialize();
        // Read only after initialize(), so the link labels can be indented to where the checkbox
        // text starts.
        tAndCLabelFrame = termsAndConditionsCheckbox.optionTextLabelFrame();

        membershipRegulationButton.setText(strPhraseRulesAndRegulations);
        membershipRegulationButton.setTextColor(Global.color_info_message());
        membershipRegulationButton.setFont(styleTextFont);
        membershipRegulationButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        membershipRegulationButton.setOnTapResponder(view -> {
            showTermsOfRegistration(membershipRegulationButton);
        });
        // Each link spans from the checkbox text's left edge to the right margin, and is half an
        // input height tall.
        membershipRegulationButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2));
        conditionsOfUseButton.setText(strPhraseTermsOfUse);
        conditionsOfUseButton.setTextColor(Global.color_info_message());
        conditionsOfUseButton.setFont(styleTextFont);
        conditionsOfUseButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        conditionsOfUseButton.setGravity(Gravity.CENTER);
        conditionsOfUseButton.setOnTapResponder(view -> {
            showTermsOfRegistration(conditionsOfUseButton);
        });
        conditionsOfUseButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2));
        pdpaButton.setText(strPhrasePDPA);
        pdpaButton.setTextColor(Global.color_info_message());
        pdpaButton.setFont(styleTextFont);
        pdpaButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        pdpaButton.setOnTapResponder(view -> {
            showTermsOfRegistration(pdpaButton);
        });
        pdpaButton.setFrame(new CGRect(0, 0, viewWidth - tAndCLabelFrame.minX() - LRMargin * 2, inputHeight / 2));
        signatureLabel.setText(strPhraseSignature);
        signatureLabel.setFont(labelFont);
        signatureLabel.constrainWidth(inputWidth);

        // The signature pad is half as tall as it is wide, for example 320 wide and 160 tall.
        signaturePadView.defineBoundary(0, 0, inputWidth, inputWidth / 2, 15, 0.5f, Global.color_black(), Global.color_white(), 0);
        signaturePadView.styleMargin = styleMargin;
        signaturePadView.signatureImageKey = signatureImageKey;
        signaturePadView.initialize();

        signatureRemarkLabel.setText(strPhraseSignatureRemark);
        signatureRemarkLabel.setFont(styleTextFont);
        signatureRemarkLabel.constrainWidth(inputWidth);

        continueButton.setTitle(strPhraseContinue);
        continueButton.setFont(shopNowTextFont);
        continueButton.setOnTapResponder(view -> continueButtonTouchUpInside());

        // Each optional address section has a height only when the country enables it; otherwise
        // it is 0 and invisible, so the sections below move up.
        addressCityListUIViewHeight = styleMargin + questionMargin + addressCityListLabel.getFrameHeight() + addressCityListDropDown.getFrameHeight();
        if (!isAllowCityList) {
            addressCityListUIViewHeight = 0;
            addressCityListUIView.setVisibility(View.INVISIBLE);
        }
        addressStateListUIViewHeight = styleMargin + questionMargin + addressStateListLabel.getFrameHeight() + addressStateListDropDown.getFrameHeight();
        if (!isAllowStateList) {
            addressStateListUIViewHeight = 0;
            addressStateListUIView.setVisibility(View.INVISIBLE);
        }
        addressCityStateUIViewHeight = styleMargin + questionMargin + addressCityStateSearchLabel.getFrameHeight() + addressCityStateSearchDropDown.getFrameHeight();
        if (!isAllowCityStateSearch) {
            addressCityStateUIViewHeight = 0;
            addressCityStateUIView.setVisibility(View.INVISIBLE);
        }
        // Spouse heights: the question block, plus the name part of two inputs and a gap, 2 * 38 +
        // 14.25 = 90.25, added by refreshUI only when Yes is chosen.
        spouseMembershipViewHeight = 1 * questionMargin + spouseMembershipStatusLabelHeight + spouseMembershipStatusHeight;
        spouseNameViewHeight = 0 * questionMargin + 2 * inputHeight + 1 * styleMargin;
        // Signature block height, set to 0 with the view hidden when the country does not ask for
        // a signature.
        signatureUIViewHeight = 2 * styleMargin + questionMargin + signatureLabel.getFrameHeight() + signaturePadView.getFrameHeight() + signatureRemarkLabel.getFrameHeight();
        if (!isEnableSignature) {
            signatureUIViewHeight = 0;
            signatureUIView.setVisibility(View.INVISIBLE);
        }

        cancelUpgradeUIView.setBackgroundColor(Global.flashcard_background_colour());

        cancelUpgradeLabel.setText(strPhraseCancelUpgradeDescription);
        cancelUpgradeLabel.setFont(labelFont);
        cancelUpgradeLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cancelUpgradeLabel.constrainWidth(inputWidth);

        cancelUpgradeButton.setTitle(strPhraseCancelUpgrade);
        cancelUpgradeButton.setFont(shopNowTextFont);
        cancelUpgradeButton.setOnTapResponder(view -> cancelUpgradeButtonTouchUpInside());

        // Estimated form height for the first frame size; refreshUI sets the height again after
        // compacting the form.
        formUIViewHeight = memberCodeLabel.getFrameHeight()
                + memberCodeTextField.getFrameHeight()
                + nameLabel.getFrameHeight()
                + nameTextField.getFrameHeight()
                + nricNumberLabel.getFrameHeight()
                + mobileLabel.getFrameHeight()
                + mobileTextField.getFrameHeight()
                + nricNumberTextField.getFrameHeight()
                + uploadNricUIViewHeight
                + addressLabel.getFrameHeight()
                + addressTextView.getFrameHeight()
                + addressCityListUIViewHeight
                + addressStateListUIViewHeight
                + addressCityStateUIViewHeight
                + postalCodeLabel.getFrameHeight()
                + postalCodeTextField.getFrameHeight()
                + sponsorInfoLabel.getFrameHeight()
                + sponsorCodeTextField.getFrameHeight()
                + sponsorNameTextField.getFrameHeight()
                + termsAndConditionsCheckbox.getFrameHeight()
                + membershipRegulationButton.getFrameHeight()
                + conditionsOfUseButton.getFrameHeight()
                + pdpaButton.getFrameHeight()
                + signatureUIViewHeight
                + continueButton.getFrameHeight()
                + 8 * questionMargin
                + styleMargin;

        // Overwritten in refreshUI, where the cancel panel fills the screen below the header.
        cancelUpgradeUIViewHeight = cancelUpgradeButton.getFrameHeight()
                + cancelUpgradeLabel.getFrameHeight();

        /*construct*/
        addSubview(headerLabel);

        // Widgets are nested in section containers so each section can be hidden as one view.
        formUIView.addSubview(memberCodeLabel);
        formUIView.addSubview(memberCodeTextField);
        formUIView.addSubview(nameLabel);
        formUIView.addSubview(nameTextField);

        identificationUIView.addSubview(nricTypeLabel);
        identificationUIView.addSubview(nricTypeInfoButton);
        identificationUIView.addSubview(nricTypeDropDown);
        formUIView.addSubview(identificationUIView);

        formUIView.addSubview(nricNumberLabel);
        formUIView.addSubview(nricNumberTextField);

        frontNricPhotoContainerView.addSubview(frontNricPhotoSelector);
        backNricPhotoContainerView.addSubview(backNricPhotoSelector);

        identificationNRICUIView.addSubview(nricImageUploadLabel);
        identificationNRICUIView.addSubview(frontNricPhotoContainerView);
        identificationNRICUIView.addSubview(backNricPhotoContainerView);
        uploadNricUIView.addSubview(identificationNRICUIView);

        idDocumentContainerView.addSubview(identitySupportDocumentPhotoSelector);
        identificationDocumentUIView.addSubview(idDocumentContainerView);
        identificationDocumentUIView.addSubview(idDocumentLabel);
        identificationDocumentUIView.addSubview(idDocumentRemarkLabel);
        uploadNricUIView.addSubview(identificationDocumentUIView);

        formUIView.addSubview(uploadNricUIView);

        identificationIssueDateUIView.addSubview(dateOfIssueLabel);
        identificationIssueDateUIView.addSubview(dateOfIssueDayDropDown);
        identificationIssueDateUIView.addSubview(dateOfIssueMonthDropDown);
        identificationIssueDateUIView.addSubview(dateOfIssueYearDropDown);

        identificationIssueUIView.addSubview(identificationIssueDateUIView);

        identificationIssuePlaceUIView.addSubview(placeOfIssueLabel);
        identificationIssuePlaceUIView.addSubview(placeOfIssueTextField);

        identificationIssueUIView.addSubview(identificationIssuePlaceUIView);
        formUIView.addSubview(identificationIssueUIView);

        formUIView.addSubview(mobileLabel);
        formUIView.addSubview(mobileTextField);
        formUIView.addSubview(addressLabel);
        formUIView.addSubview(addressSearchButton);
        formUIView.addSubview(addressTextView);

        addressCityListUIView.addSubview(addressCityListLabel);
        addressCityListUIView.addSubview(addressCityListDropDown);
        formUIView.addSubview(addressCityListUIView);

        addressStateListUIView.addSubview(addressStateListLabel);
        addressStateListUIView.addSubview(addressStateListDropDown);
        formUIView.addSubview(addressStateListUIView);

        addressCityStateUIView.addSubview(addressCityStateSearchLabel);
        addressCityStateUIView.addSubview(addressCityStateSearchDropDown);
        formUIView.addSubview(addressCityStateUIView);

        formUIView.addSubview(postalCodeLabel);
        formUIView.addSubview(postalCodeTextField);
        formUIView.addSubview(postalCodeCountry);

        // Yes and No are grouped in one radio model, and both are registered under the same
        // validation key.
        spouseMemberRadioModel.addRadioOption(yesSpouseMemberRadioOption);
        spouseMemberRadioModel.addRadioOption(noSpouseMemberRadioOption);

        spouseMembershipUIView.addSubview(spouseMembershipInfoLabel);
        spouseMembershipUIView.addSubview(spouseMembershipInfoButton);
        spouseMembershipUIView.addSubview(spouseMembershipStatusLabel);
        spouseMembershipUIView.addSubview(spouseMembershipStatusRemarkLabel);
        spouseMembershipUIView.addSubview(yesSpouseMemberRadioOption);
        spouseMembershipUIView.addSubview(noSpouseMemberRadioOption);

        spouseMemberUIView.addSubview(spouseMemberCodeTextField);
        spouseMemberUIView.addSubview(spouseMemberNameTextField);
        spouseMembershipUIView.addSubview(spouseMemberUIView);
        formUIView.addSubview(spouseMembershipUIView);

        formUIView.addSubview(sponsorInfoLabel);
        formUIView.addSubview(sponsorCodeTextField);
        formUIView.addSubview(sponsorNameTextField);

        formUIView.addSubview(termsAndConditionsCheckbox);
        formUIView.addSubview(membershipRegulationButton);
        formUIView.addSubview(conditionsOfUseButton);
        formUIView.addSubview(pdpaButton);
        signatureUIView.addSubview(signatureLabel);
        signatureUIView.addSubview(signaturePadView);
        signatureUIView.addSubview(signatureRemarkLabel);
        formUIView.addSubview(signatureUIView);
        formUIView.addSubview(continueButton);
        addSubview(formUIView);

        cancelUpgradeUIView.addSubview(cancelUpgradeLabel);
        cancelUpgradeUIView.addSubview(cancelUpgradeButton);
        addSubview(cancelUpgradeUIView);

        formUIView.setFrameSize(new CGSize(Global.screenWidth(), formUIViewHeight));

        // Validation keys are registered only now, after every widget exists and the flags are
        // final.
        addValidationPreparation();
    }

    @Override
    public void refreshUI(View view, boolean animated, boolean forced) {
        // A pending application shows only the cancel panel; GONE removes the other view from
        // layout rather than just hiding it.
        if (!hasSubmittedUpgrade) {
            cancelUpgradeUIView.setVisibility(View.GONE);
            formUIView.setVisibility(View.VISIBLE);
        } else {
            cancelUpgradeUIView.setVisibility(View.VISIBLE);
            formUIView.setVisibility(View.GONE);
        }

        headerLabel.setFrameOrigin(new CGPoint(LRMargin, 0));

        // Each origin below is the bottom of the widget above plus a margin, so a change in any
        // height moves everything after it.
        formUIView.setFrameOrigin(new CGPoint(0, headerLabel.getFrameMaxY() + questionMargin));
        memberCodeLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        memberCodeTextField.setFrameOrigin(new CGPoint(LRMargin, memberCodeLabel.getFrameMaxY()));
        nameLabel.setFrameOrigin(new CGPoint(LRMargin, memberCodeTextField.getFrameMaxY() + questionMargin));
        nameTextField.setFrameOrigin(new CGPoint(LRMargin, nameLabel.getFrameMaxY()));
        // The type title changes only when the refresh comes from the type picker; an empty type
        // name gives "-".
        if (view == nricTypeDropDown) {
            String nricType = "-";
            if (!memberNricTypeDTO.getName().equals("")) {
                nricType = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(), memberNricTypeDTO.getName())
                            + " (" + Objects.requireNonNull(Global.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId())).getIsoCountryCode() + ")";
            }
            nricTypeDropDown.setTitle(nricType);
        }
        // An issue-date drop-down shows its picked value, or its placeholder until one is picked.
        if (view == dateOfIssueDayDropDown) {
            dateOfIssueDayDropDown.setTitle(selectedNricIssueDate.equals("") ? strPhraseDD : selectedNricIssueDate);
        }
        if (view == dateOfIssueMonthDropDown) {
            dateOfIssueMonthDropDown.setTitle(selectedNricIssueMonth.equals("") ? strPhraseMM : selectedNricIssueMonth);
        }
        if (view == dateOfIssueYearDropDown) {
            dateOfIssueYearDropDown.setTitle(selectedNricIssueYear.equals("") ? strPhraseYYYY : selectedNricIssueYear);
        }
        identificationUIView.setFrameWidth(viewWidth);
        // The ID type section appears only when the ID field is editable or the type is fixed;
        // otherwise its height becomes 0.
        if (!isDefaultNRIC && !isShowNationalityAndIDType) {
            identificationUIView.setVisibility(View.INVISIBLE);
            identificationUIView.setFrameHeight(0);
        } else {
            identificationUIView.setVisibility(View.VISIBLE);
            identificationUIView.setFrameHeight(identificationViewHeight);
        }

        identificationUIView.setFrameOrigin(new CGPoint(0, nameTextField.getFrameMaxY() + questionMargin));
        nricTypeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        // Info button sits 10 to the right of the label, centred on it: y is the label's middle
        // minus half the button size.
        nricTypeInfoButton.setFrame(new CGRect(nricTypeLabel.getFrameMaxX() + 10, nricTypeLabel.getFrameMidY() - (Global.infoButtonWH()/2), Global.infoButtonWH(), Global.infoButtonWH()));
        nricTypeDropDown.setFrameOrigin(new CGPoint(LRMargin, nricTypeLabel.getFrameMaxY() + styleMargin));
        // No extra gap here, because identificationViewHeight already includes a questionMargin
        // and a styleMargin.
        nricNumberLabel.setFrameOrigin(new CGPoint(LRMargin, identificationUIView.getFrameMaxY()));
        nricNumberTextField.setFrameOrigin(new CGPoint(LRMargin, nricNumberLabel.getFrameMaxY()));
        nricImageUploadLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        frontNricPhotoContainerView.setFrameOrigin(new CGPoint(LRMargin, nricImageUploadLabel.getFrameMaxY() + styleMargin));
        backNricPhotoContainerView.setFrameOrigin(new CGPoint(frontNricPhotoContainerView.getFrameMaxX() + styleMargin, frontNricPhotoContainerView.getFrameMinY()));

        // Only these models change the back box's visibility; any other model leaves it as it was.
        if (registrationModel.equals("1a")) {
            backNricPhotoContainerView.setVisibility(View.INVISIBLE);
        } else if (registrationModel.equals("2") || registrationModel.equals("4")) {
            backNricPhotoContainerView.setVisibility(View.VISIBLE);
        }

        idDocumentLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        idDocumentRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, idDocumentLabel.getFrameMaxY() + styleMargin));
        idDocumentContainerView.setFrameOrigin(new CGPoint(LRMargin, idDocumentRemarkLabel.getFrameMaxY() + styleMargin));

        // Section heights are worked out again on every refresh, for example 14.25 + 28.5 + a
        // label of 20 + a photo of 133 = 195.75 for the photo part.
        identificationNRICViewHeight = styleMargin + questionMargin + nricImageUploadLabel.getFrameHeight() + frontNricPhotoSelector.getFrameHeight();
        identificationDocumentViewHeight = styleMargin + 2*questionMargin + idDocumentLabelHeight + idDocumentRemarkLabelHeight + identitySupportDocumentPhotoSelector.getFrameHeight();
        identificationIssueDateViewHeight = 2 * questionMargin + styleMargin + inputHeight + dateOfIssueLabelHeight;
        identificationIssuePlaceViewHeight = 2 * questionMargin + styleMargin + inputHeight + placeOfIssueLabelHeight;

        identificationImagesViewHeight = 0;
        // && binds tighter than ||, so uploads are hidden when the country enables photos for
        // VIPs, the member transferred in, or uploads are not allowed and no model is set.
        if (countryDTO.isEnableNricPhotoForVip() || isTransferredIn || !isAllowNRICImageUpload && registrationModel.isEmpty()) {
            uploadNricUIView.setVisibility(View.INVISIBLE);
        } else {
            // Model "1b" asks only for the supporting document, so the photo part collapses.
            if (registrationModel.equals("1b")) {
                identificationNRICUIView.setVisibility(View.INVISIBLE);
                identificationNRICUIView.setFrameHeight(0);
                identificationDocumentUIView.setVisibility(View.VISIBLE);
                identificationDocumentUIView.setFrameWidth(viewWidth);
                identificationDocumentUIView.setFrameHeight(identificationDocumentViewHeight);
                identificationImagesViewHeight = identificationDocumentViewHeight;
            } else if (registrationModel.equals("3") || registrationModel.equals("5")) {
                identificationNRICUIView.setVisibility(View.INVISIBLE);
                identificationNRICUIView.setFrameHeight(0);
                identificationDocumentUIView.setVisibility(View.INVISIBLE);
                identificationDocumentUIView.setFrameHeight(0);
                identificationImagesViewHeight = 0;
            } else {
                identificationNRICUIView.setVisibility(View.VISIBLE);
                identificationNRICUIView.setFrameWidth(viewWidth);
                identificationNRICUIView.setFrameHeight(identificationNRICViewHeight);
                identificationDocumentUIView.setVisibility(View.INVISIBLE);
                identificationDocumentUIView.setFrameHeight(0);
                identificationImagesViewHeight = identificationNRICViewHeight;
            }
            uploadNricUIView.setVisibility(View.VISIBLE);
            uploadNricUIView.setFrameHeight(identificationImagesViewHeight);
        }
        // Set after the branch so the hidden case also ends with height 0, as
        // identificationImagesViewHeight is still 0 there.
        uploadNricUIView.setFrame(new CGRect(0, nricNumberTextField.getFrameMaxY(), Global.screenWidth(), identificationImagesViewHeight));

        dateOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        dateOfIssueDayDropDown.setFrameOrigin(new CGPoint(LRMargin, dateOfIssueLabel.getFrameMaxY() + styleMargin));
        // Month and year sit beside the day on the same row, each one horizontal gap from the
        // last.
        dateOfIssueMonthDropDown.setFrameOrigin(new CGPoint(dateOfIssueDayDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));
        dateOfIssueYearDropDown.setFrameOrigin(new CGPoint(dateOfIssueMonthDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));

        identificationIssueDateUIView.setFrame(new CGRect(0, 0, Global.screenWidth(), identificationIssueDateViewHeight));

        // The issue block's height adds only the parts shown: with margins of 28.5 and 14.25, an
        // input of 38 and a label of 20, each part is 57 + 14.25 + 38 + 20 = 129.25.
        finalIdentificationIssueUIViewHeight = 0;
        if (!isShowNRICIssueDateView) {
            identificationIssueDateUIView.setVisibility(View.INVISIBLE);
            identificationIssueDateUIView.setFrameHeight(0);
        } else {
            identificationIssueDateUIView.setVisibility(View.VISIBLE);
            identificationIssueDateUIView.setFrameHeight(identificationIssueDateViewHeight);
            finalIdentificationIssueUIViewHeight += identificationIssueDateViewHeight;
        }

        placeOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        placeOfIssueTextField.setFrameOrigin(new CGPoint(LRMargin, placeOfIssueLabel.getFrameMaxY()));
        // Placed at the date part's bottom, so when the date part has height 0 the place part
        // moves to the top.
        identificationIssuePlaceUIView.setFrame(new CGRect(0, identificationIssueDateUIView.getFrameMaxY(), Global.screenWidth(), identificationIssuePlaceViewHeight));

        if (!isShowNRICIssuePlaceView) {
            identificationIssuePlaceUIView.setVisibility(View.INVISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(0);
        } else {
            identificationIssuePlaceUIView.setVisibility(View.VISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(identificationIssuePlaceViewHeight);
            finalIdentificationIssueUIViewHeight += identificationIssuePlaceViewHeight;
        }

        // The issue block starts at the bottom of the upload block, which is the ID number field's
        // bottom when uploads are hidden.
        identificationIssueUIView.setFrame(new CGRect(0, uploadNricUIView.getFrameMaxY(), viewWidth, finalIdentificationIssueUIViewHeight));

        mobileLabel.setFrameOrigin(new CGPoint(LRMargin, identificationIssueUIView.getFrameMaxY() + questionMargin));
        mobileTextField.setFrameOrigin(new CGPoint(LRMargin, mobileLabel.getFrameMaxY()));
        addressLabel.setFrameOrigin(new CGPoint(LRMargin, mobileTextField.getFrameMaxY() + questionMargin));
        // Search icon is right-aligned on the address label's row.
        addressSearchButton.setFrameOrigin(new CGPoint(Global.screenWidth() - (LRMargin + addressSearchButton.getFrameWidth()), addressLabel.getFrameMinY()));
        addressTextView.setFrameOrigin(new CGPoint(LRMargin, addressLabel.getFrameMaxY() + styleMargin));
        addressCityListLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        addressCityListDropDown.setFrameOrigin(new CGPoint(LRMargin, addressCityListLabel.getFrameMaxY() + styleMargin));
        // City, state and city-state sections are chained so that any of them with zero height
        // takes no space.
        addressCityListUIView.setFrame(new CGRect(0, addressTextView.getFrameMaxY(), Global.screenWidth(), addressCityListUIViewHeight));
        addressStateListLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        addressStateListDropDown.setFrameOrigin(new CGPoint(LRMargin, addressStateListLabel.getFrameMaxY() + styleMargin));
        addressStateListUIView.setFrame(new CGRect(0, addressCityListUIView.getFrameMaxY(), Global.screenWidth(), addressStateListUIViewHeight));
        addressCityStateSearchLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        addressCityStateSearchDropDown.setFrameOrigin(new CGPoint(LRMargin, addressCityListLabel.getFrameMaxY() + styleMargin));
        addressCityStateUIView.setFrame(new CGRect(0, addressStateListUIView.getFrameMaxY(), Global.screenWidth(),addressCityStateUIViewHeight));
        postalCodeLabel.setFrameOrigin(new CGPoint(LRMargin, addressCityStateUIView.getFrameMaxY() + questionMargin));
        postalCodeTextField.setFrameOrigin(new CGPoint(LRMargin, postalCodeLabel.getFrameMaxY()));
        // The subtraction of the field height from itself is 0, so the country label's bottom
        // lines up with the postal field's bottom, to its right.
        postalCodeCountry.setFrameOrigin(new CGPoint(postalCodeTextField.getFrameMaxX(), postalCodeTextField.getFrameMaxY() - (postalCodeTextField.getFrameHeight() - postalCodeTextField.getFrameHeight()) - postalCodeCountry.getFrameHeight()));

        spouseMembershipUIView.setFrameWidth(viewWidth);
        spouseMembershipViewInputHeight = spouseMemberCodeTextField.getFrameHeight();
        // Local height of the spouse name part; this.spouseNameViewHeight keeps the full height
        // worked out in buildUI.
        float spouseNameViewHeight;
        // The spouse question is asked only when the country enables the declaration and the
        // member has no spouse code on record.
        if (countryDTO.isEnableSpouseMembershipDeclaration() && Global.userSession.getEAccessMemberDTO().getSpouseMemberCode().isEmpty()) {
            spouseMembershipUIView.setVisibility(View.VISIBLE);
            spouseNameViewHeight = 0;
            if (yesSpouseMemberRadioOption.isSelected()) {
                spouseNameViewHeight = this.spouseNameViewHeight;
            }
            // For example a question block of 100, a code input of 38 and, with Yes chosen, a name
            // part of 90.25 give 228.25.
            finalSpouseMembershipViewHeight = spouseMembershipViewHeight + spouseMembershipViewInputHeight + spouseNameViewHeight;
        } else {
            spouseMembershipUIView.setVisibility(View.INVISIBLE);
            finalSpouseMembershipViewHeight = 0;
            spouseNameViewHeight = 0;
        }
        spouseMembershipUIView.setFrameHeight(finalSpouseMembershipViewHeight);
        spouseMembershipUIView.setFrameOrigin(new CGPoint(0, postalCodeCountry.getFrameMaxY() + questionMargin));
        spouseMembershipUIView.setBackgroundColor(Global.flashcard_background_colour());
        spouseMembershipInfoLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        spouseMembershipInfoButton.setFrame(new CGRect(spouseMembershipInfoLabel.getFrameMaxX() + styleMargin, spouseMembershipInfoLabel.getFrameMidY() - (Global.infoButtonWH()/2), Global.infoButtonWH(), Global.infoButtonWH()));
        spouseMembershipStatusLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipInfoLabel.getFrameMaxY() + styleMargin));
        spouseMembershipStatusRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusLabel.getFrameMaxY()));
        yesSpouseMemberRadioOption.compact();
        yesSpouseMemberRadioOption.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));
        noSpouseMemberRadioOption.compact();
        noSpouseMemberRadioOption.setFrameOrigin(new CGPoint(yesSpouseMemberRadioOption.getFrameMaxX() + styleMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));

        spouseMemberUIView.setBackgroundColor(Global.flashcard_background_colour());
        spouseMemberUIView.setFrameWidth(inputWidth);
        // The code and name fields sit under the Yes option and are shown only when their part has
        // height.
        spouseMemberUIView.setFrameOrigin(new CGPoint(LRMargin, yesSpouseMemberRadioOption.getFrameMaxY()));
        spouseMemberUIView.setFrameHeight(spouseNameViewHeight);
        if (spouseNameViewHeight > 0) {
            spouseMemberUIView.setVisibility(View.VISIBLE);
        } else {
            spouseMemberUIView.setVisibility(View.INVISIBLE);
        }

        // Sponsor label starts right at the spouse block's bottom, which is the postal section
        // when the block has height 0.
        sponsorInfoLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipUIView.getFrameMaxY()));
        sponsorCodeTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorInfoLabel.getFrameMaxY()));
        sponsorNameTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorCodeTextField.getFrameMaxY()));
        termsAndConditionsCheckbox.setFrameHeight(checkboxHeight);
        termsAndConditionsCheckbox.setFrameOrigin(new CGPoint(LRMargin, sponsorNameTextField.getFrameMaxY() + questionMargin));
        // Link labels are indented by the checkbox text offset and stacked under the checkbox.
        membershipRegulationButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, termsAndConditionsCheckbox.getFrameMaxY()));
        conditionsOfUseButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, membershipRegulationButton.getFrameMaxY()));
        pdpaButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, conditionsOfUseButton.getFrameMaxY()));

        signatureUIView.setFrameSize(new CGSize(viewWidth, signatureUIViewHeight));
        signatureLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        signaturePadView.setFrameOrigin(new CGPoint(LRMargin, signatureLabel.getFrameMaxY() + styleMargin));
        signatureRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, signaturePadView.getFrameMaxY() + styleMargin));
        // The signature block follows the last link and has height 0 when no signature is asked
        // for.
        signatureUIView.setFrameOrigin(new CGPoint(0, pdpaButton.getFrameMaxY()));

        continueButton.setFrame(new CGRect(LRMargin, signatureUIView.getFrameMaxY() + questionMargin, inputWidth, inputHeight));

        // Searched address text is copied in only when the refresh comes from the search, so a
        // typed address is not overwritten by other refreshes.
        if (view == addressSearchButton) {
            addressTextView.setText(addressStreetLines);
            postalCodeTextField.setText(addressPostalCode);
        }
        // The city and state titles come from what the pickers wrote into the request.
        if (view == addressCityStateSearchDropDown) {
            addressCityStateSearchDropDown.setTitle(memberRankUpgradeDTO.getAddressCountryCity() + " - " + memberRankUpgradeDTO.getAddressCountryState());
        }
        if (view == addressCityListDropDown) {
            addressCityListDropDown.setTitle(memberRankUpgradeDTO.getAddressCountryCity());
        }
        if (view == addressStateListDropDown) {
            addressStateListDropDown.setTitle(memberRankUpgradeDTO.getAddressCountryState());
        }
        // A successful spouse lookup fills both code and name from the member found.
        if (view == spouseMemberCodeTextField) {
            spouseMemberCodeTextField.setText(spouseMemberDTO.getMemberCode());
            spouseMemberNameTextField.setText(spouseMemberDTO.getName());
        }

        // After compacting, 2 question margins are added as space below the Continue button.
        formUIView.compactVertically(0);
        formUIView.setFrameHeight(formUIView.getFrameHeight() + (2 * questionMargin));

        cancelUpgradeUIView.setFrameOrigin(new CGPoint(0, headerLabel.getFrameMaxY() + questionMargin));
        // The cancel panel starts one margin below the header and reaches the bottom of the
        // screen.
        cancelUpgradeUIViewHeight = Global.screenHeight() - cancelUpgradeUIView.getFrameMinY();
        cancelUpgradeUIView.setFrameSize(new CGSize(Global.screenWidth(), cancelUpgradeUIViewHeight));

        cancelUpgradeLabel.setFrameOrigin(new CGPoint(LRMargin, 2 * questionMargin));
        cancelUpgradeButton.setFrame(new CGRect(LRMargin, cancelUpgradeLabel.getFrameMaxY() + (2 * questionMargin), inputWidth, inputHeight));

        resizeToScreenWidth();
        compactViewVertically();
    }

    @Override
    public void uiToModel() {
        // Member identity is copied from the session on every call, so each request reflects the
        // current session.
        memberRankUpgradeDTO.setMemberId(Global.userSession.getEAccessMemberDTO().getMemberId());
        memberRankUpgradeDTO.setRankId(Global.userSession.getEAccessMemberDTO().getRankId());
        memberRankUpgradeDTO.setName(Global.userSession.getEAccessMemberDTO().getName());
        memberRankUpgradeDTO.setMemberCode(Global.userSession.getEAccessMemberDTO().getMemberCode());
        // The session's ID type is sent by default and replaced below when the ID type section is
        // shown.
        memberRankUpgradeDTO.setNricTypeId(Global.userSession.getEAccessMemberDTO().getNricTypeId());
        memberRankUpgradeDTO.setNationalityCountryId(Global.userSession.getEAccessMemberDTO().getNationalityCountryId());

        if (!identificationUIView.isHidden()) {
            memberRankUpgradeDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
            // The type name sent is the drop-down title, i.e. the localized name with the ISO
            // code, or "-".
            memberRankUpgradeDTO.setNricType(nricTypeDropDown.getTitle());
            if (!registrationModel.isEmpty()) {
                memberRankUpgradeDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
            }
        }
        // The ID number is sent whether or not the field was editable.
        memberRankUpgradeDTO.setNricNo(nricNumberTextField.getText());
        // Files are attached only while the upload block is shown, and the first matching case
        // wins: with uploads allowed, model "1b" takes the front and back branch, not the document
        // branch.
        if (!uploadNricUIView.isHidden()) {
            if (registrationModel.equals("1a")) {
                memberRankUpgradeDTO.setNricFileUpload1(AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri()));
            } else if (isAllowNRICImageUpload || registrationModel.equals("2") || registrationModel.equals("4")) {
                memberRankUpgradeDTO.setNricFileUpload1(AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri()));
                memberRankUpgradeDTO.setNricFileUpload2(AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri()));
            } else if (registrationModel.equals("1b")) {
                memberRankUpgradeDTO.setSupportingDocumentFileUpload(AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri()));
            }
        }
        // The issue date and place are sent when the country asks for them, in the same form as
        // the registration form sends them (the month 0-based, "-1" when none is picked).
        if (isShowNRICIssueDateView) {
            // For year Y, month "3" and day "7", the parsed text is Y + "03" + "07" in yyyyMMdd
            // form.
            memberRankUpgradeDTO.setNricIssueDate(DateTools.dateValueOf(selectedNricIssueYear + StringTools.addLeadingZeros(selectedNricIssueMonth, 2) + StringTools.addLeadingZeros(selectedNricIssueDate, 2), "yyyyMMdd"));
            memberRankUpgradeDTO.setNricIssueDay(selectedNricIssueDate);
            memberRankUpgradeDTO.setNricIssueMonth(selectedNricIssueMonth.equals("") ? "-1" : Integer.toString(Integer.parseInt(selectedNricIssueMonth) - 1));
            memberRankUpgradeDTO.setNricIssueYear(selectedNricIssueYear);
        }
        if (isShowNRICIssuePlaceView) {
            memberRankUpgradeDTO.setNricPlaceOfIssue(placeOfIssueTextField.getText());
        }
        // The address country is always the plan country, not the member's stored address country.
        memberRankUpgradeDTO.setAddressCountryId(countryDTO.getCountryId());
        memberRankUpgradeDTO.setAddressCountry(countryDTO.getName());

        // Only the first four lines are mapped to street fields, and later lines are dropped. With
        // fewer lines the remaining street fields are emptied, so the reused DTO keeps no old line.
        memberRankUpgradeDTO.setAddressStreet1("");
        memberRankUpgradeDTO.setAddressStreet2("");
        memberRankUpgradeDTO.setAddressStreet3("");
        memberRankUpgradeDTO.setAddressStreet4("");
        String[] splitStrings = StringTools.splitLine(addressTextView.getText(), "\n");
        // For text "A\nB" the loop sets street 1 to A and street 2 to B, and streets 3 and 4 stay
        // "" from the reset above.
        for (int i = 0; i < splitStrings.length; i++) {
            if (i == 0) {
                memberRankUpgradeDTO.setAddressStreet1(splitStrings[0]);
            }else if (i == 1) {
                memberRankUpgradeDTO.setAddressStreet2(splitStrings[1]);
            }else if (i == 2) {
                memberRankUpgradeDTO.setAddressStreet3(splitStrings[2]);
            }else if (i == 3) {
                memberRankUpgradeDTO.setAddressStreet4(splitStrings[3]);
                break;
            }
        }
        memberRankUpgradeDTO.setAddressPostalCode(postalCodeTextField.getText());

        // Spouse fields are cleared first, so a No answer or a hidden question sends no spouse
        // from an earlier attempt.
        memberRankUpgradeDTO.setSpouseMemberId("");
        memberRankUpgradeDTO.setSpouseMemberCode("");
        memberRankUpgradeDTO.setSpouseMemberName("");
        String yesOrNo = "";
        if (!spouseMembershipUIView.isHidden()) {
            if (yesSpouseMemberRadioOption.isSelected()) {
                memberRankUpgradeDTO.setSpouseMemberId(spouseMemberDTO.getMemberId());
                memberRankUpgradeDTO.setSpouseMemberCode(spouseMemberCodeTextField.getText());
                memberRankUpgradeDTO.setSpouseMemberName(spouseMemberNameTextField.getText());
                yesOrNo = "Y";
            } else if (noSpouseMemberRadioOption.isSelected()) {
                yesOrNo = "N";
            }
        }
        // Sent as "Y", "N", or "" when the question is hidden or neither option is selected.
        memberRankUpgradeDTO.setSpouseMemberShipStatus(yesOrNo);
        memberRankUpgradeDTO.setUplineMemberCode(sponsorCodeTextField.getText());
        memberRankUpgradeDTO.setUplineMemberName(sponsorNameTextField.getText());

        // The terms answer goes on the form envelope, not the member DTO.
        if (termsAndConditionsCheckbox.isSelected()) {
            formDataDTOMemberUpgrade.setTermConditionCheckbox("Y");
        } else {
            formDataDTOMemberUpgrade.setTermConditionCheckbox("N");
        }
        // The signature path is sent only while the signature block is shown.
        if (!signatureUIView.isHidden()) {
            memberRankUpgradeDTO.setSignatureFileUpload(signaturePadView.fullPathFileName);
        }
    }

    private void addValidationPreparation() {
        // ID keys are registered only when the ID type section is shown, so those errors are
        // highlighted only then.
        if (isDefaultNRIC || isShowNationalityAndIDType) {
            validationResultProcessor.addField("nricTypeId", nricTypeDropDown);
            validationResultProcessor.addField("nricNo", nricNumberTextField);
            validationResultProcessor.addField("idDocumentFileUpload", identitySupportDocumentPhotoSelector);
        }

        // One key can map to several widgets, so an "issueDate" error marks all three date
        // drop-downs.
        validationResultProcessor.addField("issueDate", dateOfIssueDayDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueMonthDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueYearDropDown);
        validationResultProcessor.addField("nricPlaceOfIssue", placeOfIssueTextField);

        validationResultProcessor.addField("nricFileUpload1", frontNricPhotoSelector);
        validationResultProcessor.addField("nricFileUpload2", backNricPhotoSelector);

        validationResultProcessor.addField("addressStreet1", addressTextView);
        // No country widget exists, so a country error is shown on the address text view.
        validationResultProcessor.addField("addressCountryId", addressTextView);
        validationResultProcessor.addField("addressCountryCityId", addressCityListDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressStateListDropDown);
        // The city-state drop-down carries both the city and the state keys, since one pick sets
        // both.
        validationResultProcessor.addField("addressCountryCityId", addressCityStateSearchDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressCityStateSearchDropDown);
        validationResultProcessor.addField("addressPostalCode", postalCodeTextField);
        validationResultProcessor.addField("spouseMembershipStatus", yesSpouseMemberRadioOption);
        validationResultProcessor.addField("spouseMembershipStatus", noSpouseMemberRadioOption);
        validationResultProcessor.addField("spouseMemberCode", spouseMemberCodeTextField);
        validationResultProcessor.addField("sponsorCode", sponsorCodeTextField);
        validationResultProcessor.addField("termConditionCheckbox", termsAndConditionsCheckbox);
        validationResultProcessor.addField("signatureFileUpload", signaturePadView);
    }

    private void infoButtonTouchUpInside(UIButton button) {
        // The ID type message depends on whether the country requires ID numbers for VIPs too.
        if (button.equals(nricTypeInfoButton)) {
            if (countryDTO.isEnableNricForVip()) {
                showMessage(ResourceManager.getPhrase("77381031", "ID number will be required for registrations for taxation purposes."), MessageModelMessageType.info);
            } else {
                showMessage(ResourceManager.getPhrase("77275800", "ID number will only be required for BA registrations for taxation purposes.\n\nAlternatively, you may opt to remain as VIP instead."), MessageModelMessageType.info);
            }
        } else if (button.equals(spouseMembershipInfoButton)) {
            showMessage(ResourceManager.getPhrase("94089318", "If your spouse is a Nordvale Member, you must either join the same membership or maintain a sponsor downline-relationship."), MessageModelMessageType.info);
        }
    }

    private void nricTypeDropDownTouchUpInside() {
        NRICType_List_ModalView nricTypeListModalView = new NRICType_List_ModalView();
        nricTypeListModalView.title = strPhraseNricType;
        nricTypeListModalView.enableSearch = false;
        nricTypeListModalView.optimizeHeight = true;
        // The picker lists types for the member's nationality and the plan country.
        nricTypeListModalView.nationalityCountryId = Global.userSession.getEAccessMemberDTO().getNationalityCountryId();
        nricTypeListModalView.residentialCountryId = countryDTO.getCountryId();
        showModalView(nricTypeListModalView, false, responseData -> {
            if (responseData != null ) {
                // A dismissed picker returns null and leaves the current type and model unchanged.
                memberNricTypeDTO = (NricTypeDTO) responseData;
                // The new model takes effect on the next refresh, changing which upload parts show
                // and which files are sent.
                registrationModel = memberNricTypeDTO.getRegistrationModel();

                refreshView(nricTypeDropDown, false);
            }
        });
    }

    private void dateOfIssueDayDropDownTouchUpInside() {
        Date_List_ModalView dateListModalView = new Date_List_ModalView();
        dateListModalView.title = strPhraseDate;
        dateListModalView.enableSearch = false;
        dateListModalView.optimizeHeight = true;
        showModalView(dateListModalView, true, (Object responseObj) -> {
            if (responseObj != null) {
                // The picker returns an Integer, for example 7 stored as "7"; uiToModel pads it
                // later.
                selectedNricIssueDate = ((Integer) responseObj).toString();
                refreshView(dateOfIssueDayDropDown, false);
            }
        });
    }

    private void dateOfIssueMonthDropDownTouchUpInside() {
        Month_List_ModalView monthListModalView = new Month_List_ModalView();
        monthListModalView.title = strPhraseMonth;
        monthListModalView.enableSearch = false;
        monthListModalView.optimizeHeight = true;
        showModalView(monthListModalView, true, (Object responseObj) -> {
            if (responseObj != null) {
                // Months are stored as picked, counted from 1, and uiToModel subtracts 1 for the
                // month field.
                selectedNricIssueMonth = ((Integer) responseObj).toString();
                refreshView(dateOfIssueMonthDropDown, false);
            }
        });
    }

    private void dateOfIssueYearDropDownTouchUpInside() {
        Year_List_ModalView yearListModalView = new Year_List_ModalView();
        yearListModalView.title = strPhraseYear;
        yearListModalView.enableSearch = false;
        yearListModalView.optimizeHeight = true;
        yearListModalView.offsetVal = 0;
        showModalView(yearListModalView, true, (Object responseObj) -> {
            if (responseObj != null) {
                selectedNricIssueYear = ((Integer) responseObj).toString();
                refreshView(dateOfIssueYearDropDown, false);
            }
        });
    }

    private void addressSearchTouchUpInside() {
        if (isAllowThirdPartyAddressSearch) {
            ThirdPartyAddressSearch_ModalView thirdPartyAddressSearch_modalView = new ThirdPartyAddressSearch_ModalView();
            // countryId is a static field, so it is set on the class, falling back to a fixed id
            // when the member has no address country.
            ThirdPartyAddressSearch_ModalView.countryId = StringTools.NVL(Global.userSession.getEAccessMemberDTO().getAddressCountryId(), "4250569");
            // Both searches hand their result to the same receiver, which accepts either address
            // type.
            showModalView(thirdPartyAddressSearch_modalView, true, responseData -> receiveSelectedAddressFromSearchResult(responseData));
        } else {
            AddressSearch_List_ModalView addressSearchListModalView = new AddressSearch_List_ModalView();
            addressSearchListModalView.countryId = countryDTO.getCountryId();
            addressSearchListModalView.title = ResourceManager.getPhrase("595109", "Address") + " / " + ResourceManager.getPhrase("593400", "Postal Code");
            addressSearchListModalView.enableSearch = true;
            showModalView(addressSearchListModalView, true, responseData -> receiveSelectedAddressFromSearchResult(responseData));
        }
    }

    private void receiveSelectedAddressFromSearchResult(Object responseData) {
        if (responseData != null) {
            // A postal code result gives at most two street lines; a member address gives up to
            // four, each still capped by noOfLines.
            if (responseData instanceof PredefinedPostalCodeAddressDTO) {
                PredefinedPostalCodeAddressDTO addressDTO = (PredefinedPostalCodeAddressDTO)responseData;
                addressStreetLines = addressDTO.getAddressStreet1();
                if (noOfLines > 1) {
                    addressStreetLines += "\n" + addressDTO.getAddressStreet2();
                }
                addressPostalCode = addressDTO.getPostalCode();
            } else if (responseData instanceof MemberAddressDTO) {
                MemberAddressDTO addressDTO = (MemberAddressDTO)responseData;
                addressStreetLines = addressDTO.getAddressStreet1();
                if (noOfLines > 1) {
                    addressStreetLines += "\n" + addressDTO.getAddressStreet2();
                }
                if (noOfLines > 2) {
                    addressStreetLines += "\n" + addressDTO.getAddressStreet3();
                }
                if (noOfLines > 3) {
                    addressStreetLines += "\n" + addressDTO.getAddressStreet4();
                }
                addressPostalCode = addressDTO.getAddressPostalCode();
            }
            // Refreshing with the search button is what copies the staged address into the
            // widgets.
            refreshView(addressSearchButton, false);
        }
    }

    private void addressCitySearchTouchUpInside() {
        City_List_ModalView addressCityListModalView = new City_List_ModalView();
        addressCityListModalView.countryId = countryDTO.getCountryId();
        addressCityListModalView.title = strPhraseCity;
        addressCityListModalView.enableSearch = false;
        addressCityListModalView.optimizeHeight = true;
        showModalView(addressCityListModalView, true, responseData -> receiveSelectedCity(responseData));
    }

    private void receiveSelectedCity(Object responseObj) {
        if (responseObj != null) {
            CountryCityDTO countryCityDTO = (CountryCityDTO) responseObj;
            // City picks go straight into the request; uiToModel never touches city or state, so
            // these survive each Continue.
            memberRankUpgradeDTO.setAddressCountryCityId(countryCityDTO.getCountryCityId());
            memberRankUpgradeDTO.setAddressCountryCity(countryCityDTO.getName());
            refreshView(addressCityListDropDown, false);
        }
    }

    private void addressStateSearchTouchUpInside() {
        State_List_ModalView addressStateListModalView = new State_List_ModalView();
        addressStateListModalView.countryId = countryDTO.getCountryId();
        addressStateListModalView.title = strPhraseState;
        addressStateListModalView.optimizeHeight = true;
        showModalView(addressStateListModalView, true, responseData -> receiveSelectedState(responseData));
    }

    private void receiveSelectedState(Object responseObj) {
        if (responseObj != null) {
            CountryStateDTO countryStateDTO = (CountryStateDTO) responseObj;
            memberRankUpgradeDTO.setAddressCountryStateId(countryStateDTO.getCountryStateId());
            memberRankUpgradeDTO.setAddressCountryState(countryStateDTO.getName());
            refreshView(addressStateListDropDown, false);
        }
    }

    private void addressCityStateSearchTouchUpInside() {
        City_List_ModalView addressCityStateListModalView = new City_List_ModalView();
        addressCityStateListModalView.countryId = countryDTO.getCountryId();
        addressCityStateListModalView.title = strPhraseCity;
        addressCityStateListModalView.enableSearch = true;
        showModalView(addressCityStateListModalView, true, responseData -> receiveSelectedCityStateFromSearchResult(responseData));
    }

    private void receiveSelectedCityStateFromSearchResult(Object responseData) {
        if (responseData != null) {
            CountryCityDTO countryCityDTO = (CountryCityDTO) responseData;
            memberRankUpgradeDTO.setAddressCountryCityId(countryCityDTO.getCountryCityId());
            memberRankUpgradeDTO.setAddressCountryCity(countryCityDTO.getName());
            // One city pick also sets its state, filling both fields of the request.
            memberRankUpgradeDTO.setAddressCountryStateId(countryCityDTO.getCountryStateId());
            memberRankUpgradeDTO.setAddressCountryState(countryCityDTO.getCountryStateName());
            refreshView(addressCityStateSearchDropDown, false);
        }
    }

    /**
     * Wired only to the spouse code field; for any other field the error text would be "".
     */
    private void retrieveSponsorInformation(DefaultTextField textField) {
        String sponsorCode = textField.getText();
        if (!sponsorCode.equals("")) {
            // Empty codes skip the lookup and leave any earlier spouse in place; the reply arrives
            // in the callback.
            ServiceConnector.request(mainController, "46207887", sponsorCode, responseEnvelope -> {
                String phrase = "";
                if (textField == spouseMemberCodeTextField) {
                    phrase = strPhraseInvalidSpouseMemberCode;
                }

                if (responseEnvelope.isSuccess()) {
                    SimpleMemberDTO simpleMemberDTOs = (SimpleMemberDTO)responseEnvelope.getResponseData();
                    String name = "";
                    if (simpleMemberDTOs != null) {
                        name = simpleMemberDTOs.getName();
                        if (textField == spouseMemberCodeTextField) {
                            spouseMemberDTO = simpleMemberDTOs;
                            memberRankUpgradeDTO.setSpouseMemberId(simpleMemberDTOs.getMemberId());
                        }
                        // The refresh happens before the name check, so an empty name first shows
                        // the looked-up values and is then cleared below.
                        refreshView(textField, false);
                    }
                    // A reply with no member or an empty name counts as invalid, as does a failed
                    // request.
                    if (name.equals("")) {
                        clearSpouseMember(textField);
                        showMessage(phrase);
                    }
                } else {
                    clearSpouseMember(textField);
                    showMessage(phrase);
                }
            });
        }
    }

    /**
     * Only the found member and the shown name are cleared; the typed code stays in its field.
     */
    private void clearSpouseMember(DefaultTextField textField) {
        if (textField == spouseMemberCodeTextField) {
            spouseMemberDTO = new SimpleMemberDTO();
            memberRankUpgradeDTO.setSpouseMemberId("");
            spouseMemberNameTextField.setText("");
        }
    }

    private void showTermsOfRegistration(View view) {
        String urlLink = "";
        String countryIsoCode = countryDTO.getIsoCountryCode();
        // Countries whose RC flag is "N" use the "sg" link host.
        if (countryDTO.getIsRC().equals("N")) {
            countryIsoCode = "sg";
        }

        String languageId = Global.userLanguageId();
        // The tapped label picks the page, and each country page gets the user's language id.
        if (view == membershipRegulationButton) {
            urlLink = ResourceManager.getLinkUrl(countryIsoCode, "/rules-regulations.html?rankId=775&languageId=" + languageId);
        } else if (view == conditionsOfUseButton) {
            urlLink = ResourceManager.getLinkUrl(countryIsoCode, "/termsconditions/terms-conditions-use.html?languageId=" + languageId);
        } else if (view == pdpaButton) {
            urlLink = "https://resource.company.example/PDPP/PDPP.html";
        }

        // Nothing opens when the tap came from another view, since the link then stays "".
        if (!urlLink.equals("")) {
            DefaultWeb_ModalView tcModalWebView = new DefaultWeb_ModalView();
            tcModalWebView.url = urlLink;
            showModalView(tcModalWebView, true, null);
        }
    }

    private void continueButtonTouchUpInside() {
        // The model is refreshed from the screen first, so the request holds the current input.
        uiToModel();
        formDataDTOMemberUpgrade.setCountryId(countryDTO.getCountryId());
        formDataDTOMemberUpgrade.setLanguageId(Global.userLanguageId());
        formDataDTOMemberUpgrade.setApplicationVersion(Global.applicationVersion);
        formDataDTOMemberUpgrade.setDataDTO(memberRankUpgradeDTO);
        formDataDTOMemberUpgrade.setRecordSourceId("34525654");

        // The server validates the form and answers with a ValidationResult.
        ServiceConnector.request(mainController, "34520900", formDataDTOMemberUpgrade, responseEnvelope -> {
            if (responseEnvelope.isSuccess()) {
                if (responseEnvelope.getResponseData() != null) {
                    ValidationResult validationResult = (ValidationResult) responseEnvelope.getResponseData();
                    // Digested before the validity check, so highlights are set or cleared on
                    // every reply.
                    validationResultProcessor.digest(validationResult);
                    if (validationResult.isValid()) {
                        MemberUpgradeDTO upgradeDTO = (MemberUpgradeDTO) validationResult.getFormDataDTO().getDataDTO();
                        // Warnings are joined one per line; OK goes on to the confirmation view
                        // and Cancel stays on the form.
                        if (validationResult.getGeneralWarningMessages().length > 0) {
                            StringBuilder generalWarnings = new StringBuilder();
                            for (String arrayItem : validationResult.getGeneralWarningMessages()) {
                                generalWarnings.append(arrayItem);
                                generalWarnings.append("\n");
                            }

                            showMessage(generalWarnings.toString(), MessageModelMessageType.alert, MessageModelViewType.okCancel, false, option -> {
                                if (option == MessageModelOption.ok) {
                                    UpgradeToBAFormConfirmation_AppView upgradeToBAFormConfirmationView = new UpgradeToBAFormConfirmation_AppView();
                                    upgradeToBAFormConfirmationView.memberUpgradeDTO = upgradeDTO;
                                    upgradeToBAFormConfirmationView.formDataDTOMemberUpgrade = formDataDTOMemberUpgrade;
                                    upgradeToBAFormConfirmationView.countryDto = countryDTO;

                                    upgradeToBAFormConfirmationView.registrationModel = registrationModel;
                                    upgradeToBAFormConfirmationView.isAllowNRICImageUpload = isAllowNRICImageUpload;
                                    upgradeToBAFormConfirmationView.isEnableSignature = isEnableSignature;

                                    // Files follow the same model rules as uiToModel: path 4 is
                                    // the supporting document, 1 the front photo, 2 the back
                                    // photo.
                                    if (isAllowNRICImageUpload || !registrationModel.isEmpty()) {
                                        if (registrationModel.equals("1b")) {
                                            upgradeToBAFormConfirmationView.fullPathFileName4 = AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri());
                                        } else if (registrationModel.equals("1a")) {
                                            upgradeToBAFormConfirmationView.fullPathFileName1 = AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                        } else if (isAllowNRICImageUpload || registrationModel.equals("2") || registrationModel.equals("4")) {
                                            upgradeToBAFormConfirmationView.fullPathFileName1 = AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                            upgradeToBAFormConfirmationView.fullPathFileName2 = AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri());
                                        }
                                    }

                                    // Path 3 is always the signature file, even when no signature
                                    // was asked for.
                                    upgradeToBAFormConfirmationView.fullPathFileName3 = signaturePadView.fullPathFileName;
                                    showAppView(upgradeToBAFormConfirmationView);
                                }
                            });
                        } else {
                            // Without warnings the confirmation view opens at once, filled the
                            // same way as in the OK case.
                            UpgradeToBAFormConfirmation_AppView upgradeToBAFormConfirmationView = new UpgradeToBAFormConfirmation_AppView();
                            upgradeToBAFormConfirmationView.memberUpgradeDTO = upgradeDTO;
                            upgradeToBAFormConfirmationView.formDataDTOMemberUpgrade = formDataDTOMemberUpgrade;
                            upgradeToBAFormConfirmationView.countryDto = countryDTO;

                            upgradeToBAFormConfirmationView.registrationModel = registrationModel;
                            upgradeToBAFormConfirmationView.isAllowNRICImageUpload = isAllowNRICImageUpload;
                            upgradeToBAFormConfirmationView.isEnableSignature = isEnableSignature;

                            if (isAllowNRICImageUpload || !registrationModel.isEmpty()) {
                                if (registrationModel.equals("1b")) {
                                    upgradeToBAFormConfirmationView.fullPathFileName4 = AndroidTools.getPathFromURI(identitySupportDocumentPhotoSelector.getPhotoImageUri());
                                } else if (registrationModel.equals("1a")) {
                                    upgradeToBAFormConfirmationView.fullPathFileName1 = AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                } else if (isAllowNRICImageUpload || registrationModel.equals("2") || registrationModel.equals("4")) {
                                    upgradeToBAFormConfirmationView.fullPathFileName1 = AndroidTools.getPathFromURI(frontNricPhotoSelector.getPhotoImageUri());
                                    upgradeToBAFormConfirmationView.fullPathFileName2 = AndroidTools.getPathFromURI(backNricPhotoSelector.getPhotoImageUri());
                                }
                            }

                            upgradeToBAFormConfirmationView.fullPathFileName3 = signaturePadView.fullPathFileName;
                            showAppView(upgradeToBAFormConfirmationView);
                        }
                    } else {
                        // Invalid forms show the general errors one per line, or the generic
                        // prompt when only fields are marked.
                        StringBuilder generalErrors = new StringBuilder();
                        if(validationResult.getGeneralErrorMessages().length > 0) {
                            for (String arrayItem : validationResult.getGeneralErrorMessages()) {
                                generalErrors.append(arrayItem);
                                generalErrors.append("\n");
                            }
                        }else{
                            generalErrors = new StringBuilder(strPhrasePleaseCorectHighlightProblems);
                        }
                        showMessage(generalErrors.toString());

                        // Relayout after errors so the marked widgets are redrawn.
                        refreshView(continueButton, false);
                    }
                }
            } else {
                // A failed request shows only its first error, if any, and then relayouts.
                if (responseEnvelope.getErrorMessages().length > 0) {
                    showMessage(responseEnvelope.getErrorMessages()[0]);
                }

                refreshView(continueButton, false);
            }
        });
    }

    private void cancelUpgradeButtonTouchUpInside(){
        // Yes sends the cancel request; No leaves this screen for the activity selection view.
        showMessage(ResourceManager.getPhrase("64426714", "Do you wish to cancel the upgrade to BA?"), MessageModelMessageType.alert, MessageModelViewType.yesNo, false, option -> {
            if (option == MessageModelOption.yes) {
                RequestEnvelope requestEnvelope = new RequestEnvelope();
                requestEnvelope.setRequestId("64419116");
                requestEnvelope.setRequestParameter(Global.userSession.getEAccessMemberDTO().getMemberId());

                ServiceConnector cancelUpgradeConnector = new ServiceConnector();
                cancelUpgradeConnector.request(requestEnvelope, responseEnvelope -> {
                    // The progress indicator is hidden before the reply is handled, whatever its
                    // outcome.
                    hideProgress();

                    // The server's first information message replaces this default text when one
                    // is given.
                    String redirectMessage = ResourceManager.getPhrase("64419379", "Your upgrade application has been cancelled.");
                    if (responseEnvelope.isSuccess()) {
                        if (responseEnvelope.getInformationMessages().length > 0) {
                            redirectMessage = responseEnvelope.getInformationMessages()[0];
                        }

                        // Reset happens only after the user dismisses the message: the flag, four
                        // cached responses, two shop flags and the session data.
                        showMessage(redirectMessage, MessageModelMessageType.alert, MessageModelViewType.ok, false, option1 -> {
                            hasSubmittedUpgrade = false;

                            //clear cache after successfully update
                            GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "29713016");
                            GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "48721377");
                            GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "30148010");
                            GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "52337561");

                            ShopMain_AppView.alreadyRedirectedShoppingCart = false;
                            ShopMain_AppView.alreadyShowMembershipPackage = false;

                            UserSessionManager.resetSessionData();
                            UserSessionManager.refreshAppDataCache(mainController);
                        });
                    } else {
                        // On failure the application is still pending, so the cancel panel stays;
                        // the first error, then warning, then a fixed text is shown.
                        hasSubmittedUpgrade = true;

                        if (responseEnvelope.getErrorMessages().length > 0) {
                            showMessage(responseEnvelope.getErrorMessages()[0]);
                        } else if (responseEnvelope.getWarningMessages().length > 0) {
                            showMessage(responseEnvelope.getWarningMessages()[0]);
                        } else {
                            showMessage("Upgrade could not be cancelled");
                        }
                    }
                });
            } else {
                showAppView(new SelectActivity_AppView(), true);
            }
        });
    }
}
