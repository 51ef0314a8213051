package com.beltano.bwlmobile.ApplicationView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;
import com.beltano.bwlmobile.ApplicationFramework.SignaturePadView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.StringTools;

/**
 * Form view for member registration. uiToModel copies widget state into memberRegistrationDTO and
 * formDataDTOMemberRegistration, and addValidationPreparation binds validation field keys to the
 * widgets that show their errors.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {

    /**
     * Receives the terms checkbox answers as "Y"/"N" under the keys used in
     * addValidationPreparation.
     */
    FormDataDTOMemberRegistration formDataDTOMemberRegistration = new FormDataDTOMemberRegistration();

    //For Check & Setup Options from DTO data
    CountryDTO residentialCountryDTO = new CountryDTO();
    CountryDTO nationalityCountryDTO = new CountryDTO();
    private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();

    //For Registration Process
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    private NricTypeDTO memberNricTypeDTO = new NricTypeDTO();
    private LanguageDTO preferredLanguageDTO = new LanguageDTO();
    /**
     * When true, the eight-checkbox terms block is written; otherwise only
     * termsAndConditionsCheckbox is.
     */
    boolean isKRTermsAndAgreements = false;

    /**
     * Selects which of two rank ids uiToModel writes; defaults to "775".
     */
    boolean isBA = true;

    private String registrationModel = ""; //Decides which identity photos are uploaded

    //S or E
    String preferredContactMode = "";

    /**
     * Birth date parts as strings; the month is 1-based here and converted to 0-based on write.
     */
    private String selectedDate = "";
    private String selectedMonth = "";
    private String selectedYear = "";
    /**
     * Issue date parts, also with a 1-based month.
     */
    private String selectedNricIssueDate = "";
    private String selectedNricIssueMonth = "";
    private String selectedNricIssueYear = "";
    private boolean isMobileOtpVerified = false;
    private boolean isEmailOtpVerified = false;

    private UIView identificationUIView = new UIView();
    private UIView spouseMembershipUIView = new UIView();
    private UIView binaryUIView = new UIView();
    private UIView signatureView = new UIView();

    private DefaultDropDownButton nationalityDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton nricTypeDropDown = new DefaultDropDownButton();
    private DefaultTextField nricNumberTextField = new DefaultTextField();
    private PhotoSelector frontNricPhotoSelector = new PhotoSelector();
    private PhotoSelector backNricPhotoSelector = new PhotoSelector();
    private PhotoSelector identitySupportDocumentPhotoSelector = new PhotoSelector();
    private DefaultDropDownButton dateOfIssueDayDropDown = new DefaultDropDownButton();

    private DefaultTextField placeOfIssueTextField = new DefaultTextField();
    private DefaultTextField nameTextField = new DefaultTextField();
    private DefaultTextField alternateNameTextField = new DefaultTextField();
    private DefaultTextField nickNameTextField = new DefaultTextField();

    private DefaultRadioButtonOption maleRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption femaleRadioOption = new DefaultRadioButtonOption();

    private DefaultTextView addressTextView = new DefaultTextView();
    private DefaultTextField postalCodeTextField = new DefaultTextField();

    private DefaultRadioButtonOption yesSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption noSpouseMemberRadioOption = new DefaultRadioButtonOption();
    private DefaultTextField spouseMemberCodeTextField = new DefaultTextField();
    private DefaultTextField spouseMemberNameTextField = new DefaultTextField();

    private DefaultTextField sponsorCodeTextField = new DefaultTextField();
    private DefaultTextField sponsorNameTextField = new DefaultTextField();

    private DefaultTextField binaryCodeTextField = new DefaultTextField();
    private DefaultTextField binaryNameTextField = new DefaultTextField();
    private DefaultRadioButtonOption leftBinaryRadioOption = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption rightBinaryRadioOption = new DefaultRadioButtonOption();

    private DefaultDropDownButton dialCodeDropDown = new DefaultDropDownButton();
    DefaultTextField mobileTextField = new DefaultTextField();
    DefaultTextField emailTextField = new DefaultTextField();
    private DefaultCheckboxOption noEmailCheckbox = new DefaultCheckboxOption();

    private DefaultTextField passwordTextField = new DefaultTextField();
    private DefaultTextField confirmPasswordTextField = new DefaultTextField();

    private DefaultCheckboxOption allowMarketingCheckbox = new DefaultCheckboxOption();

    private DefaultCheckboxOption termsAndConditionsCheckbox = new DefaultCheckboxOption();

    private DefaultCheckboxOption agreeWithAllTermsCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRulesAndRegulationsCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCollectionOfPersonalInfoCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptTransferOfDataOverseasCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptCompanyCommunicationsCheckbox = new DefaultCheckboxOption();

    private DefaultCheckboxOption acceptTransferOfDataToThirdPartyCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptDataUseForMarketingCheckbox = new DefaultCheckboxOption();
    private DefaultCheckboxOption acceptRegistrationIssuanceCheckbox = new DefaultCheckboxOption();


    private SignaturePadView signaturePadView = new SignaturePadView();

    /**
     * Many setters run only under a condition, so a field whose section is hidden or unanswered
     * keeps whatever value the DTO already held.
     */
    @Override
    public void uiToModel() {
        //Rank
        if (isBA) {
            memberRegistrationDTO.setRankId("775"); //Business Associate
        } else {
            memberRegistrationDTO.setRankId("773");
        }
        //Nationality
        if (!nationalityDropDown.getTitle().equals("-")) {
            // A title of "-" means no nationality was picked; the nationality fields are then left
            // unchanged.
            memberRegistrationDTO.setNationalityCountryId(nationalityCountryDTO.getCountryId());
            memberRegistrationDTO.setNationalityCountry(nationalityCountryDTO.getName());
        }

        //Identification
        if (!identificationUIView.isHidden()) {
            // Identification data is copied only while its section is shown.
            memberRegistrationDTO.setNricTypeId(memberNricTypeDTO.getNricTypeId());
            memberRegistrationDTO.setNricType(nricTypeDropDown.getTitle());
            memberRegistrationDTO.setNricTypeCountryId(memberNricTypeDTO.getCountryId());
            memberRegistrationDTO.setNricNo(nricNumberTextField.getText());
            if (!registrationModel.isEmpty()) {
                // "1a" sends the front photo only, "2" or "4" send front and back, "1b" sends the
                // supporting document; any other value sends no photo.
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
                // Built as yyyyMMdd with zero-padding, e.g. year "2020", month "3", day "7" give
                // "20200307".
                memberRegistrationDTO.setNricIssueDate(DateTools.dateValueOf(selectedNricIssueYear + StringTools.addLeadingZeros(selectedNricIssueMonth,2) + StringTools.addLeadingZeros(selectedNricIssueDate,2), "yyyyMMdd"));
                memberRegistrationDTO.setNricIssueDay(selectedNricIssueDate);
                // The month is sent 0-based, e.g. "3" becomes "2", and an empty month becomes
                // "-1"; a non-numeric value makes parseInt throw NumberFormatException.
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
        // Same 0-based conversion as the issue month: "12" becomes "11", empty becomes "-1".
        memberRegistrationDTO.setDobMonth(!selectedMonth.equals("") ? Integer.toString(Integer.parseInt(selectedMonth) - 1) : "-1");
        memberRegistrationDTO.setDobYear(selectedYear);

        //Gender
        if (maleRadioOption.isSelected()) {
            memberRegistrationDTO.setGender("M");
        } else if (femaleRadioOption.isSelected()) {
            memberRegistrationDTO.setGender("F");
        }

        //Address
        memberRegistrationDTO.setAddressCountryId(residentialCountryDTO.getCountryId());
        memberRegistrationDTO.setAddressCountry(residentialCountryDTO.getName());
        // Only the first four lines are kept, one per street field; fewer lines leave the
        // remaining street fields unchanged.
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
        memberRegistrationDTO.setSpouseMemberCode("");
        memberRegistrationDTO.setSpouseMemberName("");
        // The spouse fields above are blanked on every call so a hidden section or a "N" answer
        // never sends values from an earlier pass. The status stays "" when hidden or when neither
        // option is chosen.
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
            // The upline id is cleared only when the code is empty; otherwise it is left as
            // already set.
            if (binaryCodeTextField.getText().isEmpty()) {
                memberRegistrationDTO.setBinaryUplineMemberId("");
            }
            memberRegistrationDTO.setBinaryUplineMemberCode(binaryCodeTextField.getText());
            memberRegistrationDTO.setBinaryUplineMemberName(binaryNameTextField.getText());
            // Stays "" when neither side is selected.
            String binaryPosition = "";
            if (leftBinaryRadioOption.isSelected()) binaryPosition = "L";
            else if (rightBinaryRadioOption.isSelected()) binaryPosition = "R";
            memberRegistrationDTO.setBinaryNodeLeftRight(binaryPosition);
        }

        memberRegistrationDTO.setPreferredContactMode(preferredContactMode);
        // Reduces to: contact mode is "E" or the no-email box is unchecked. Otherwise the email
        // field is not written.
        if (preferredContactMode.equals("E") || (!preferredContactMode.equals("E") && !noEmailCheckbox.isSelected()))
            memberRegistrationDTO.setEmail(emailTextField.getText());
        // The else binds to the inner if, so the flag is written only when mode is "E".
        if (preferredContactMode.equals("E"))
            if (isEmailOtpVerified) memberRegistrationDTO.setOtpVerified("Y");
            else memberRegistrationDTO.setOtpVerified("N");
        if (noEmailCheckbox.isSelected()) {
            memberRegistrationDTO.setDoNotHaveEmail("Y");
        } else {
            memberRegistrationDTO.setDoNotHaveEmail("N");
        }

        // Strips the plus sign from the dial code title, e.g. "+65" becomes "65".
        memberRegistrationDTO.setMobilePhoneCountryCode(StringTools.replaceString(dialCodeDropDown.getTitle(), "+", ""));
        memberRegistrationDTO.setMobilePhoneNo(mobileTextField.getText());
        // Assigned from the marketing checkboxes further down, not from the contact mode.
        String unsubscribeStatus = "";
        // At most one of the two OTP blocks writes the flag, chosen by the contact mode; any other
        // mode leaves it unset.
        if (preferredContactMode.equals("S"))
            if (isMobileOtpVerified) memberRegistrationDTO.setOtpVerified("Y");
            else memberRegistrationDTO.setOtpVerified("N");

        memberRegistrationDTO.setPassword(passwordTextField.getText());
        memberRegistrationDTO.setConfirmedPassword(confirmPasswordTextField.getText());

        // "Y" only when both marketing checkboxes are unchecked. The second checkbox is read even
        // when the KR terms are not in use.
        if (!allowMarketingCheckbox.isSelected() && !acceptDataUseForMarketingCheckbox.isSelected())
            unsubscribeStatus = "Y";
        else unsubscribeStatus = "N";

        // One flag is applied to all four channels, so they cannot differ.
        memberRegistrationDTO.setUnsubscribeSms(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeEmailer(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeVoiceCall(unsubscribeStatus);
        memberRegistrationDTO.setUnsubscribeIM(unsubscribeStatus);

        //Terms & Conditions
        if (isKRTermsAndAgreements) {
            // Each answer is stored as "Y" or "N" under the krRequiredTermCondition keys bound in
            // addValidationPreparation.
            formDataDTOMemberRegistration.setKrRequiredTermCondition1(agreeWithAllTermsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition2(acceptRulesAndRegulationsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition3(acceptCollectionOfPersonalInfoCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition4(acceptTransferOfDataOverseasCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrRequiredTermCondition5(acceptCompanyCommunicationsCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition(acceptTransferOfDataToThirdPartyCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition2(acceptDataUseForMarketingCheckbox.isSelected() ? "Y" : "N");
            formDataDTOMemberRegistration.setKrOptionalTermCondition3(acceptRegistrationIssuanceCheckbox.isSelected() ? "Y" : "N");

            // The three optional answers are also written to the registration DTO, not only to the
            // form data.
            memberRegistrationDTO.setIsOptionalTermsAgree(acceptTransferOfDataToThirdPartyCheckbox.isSelected() ? "Y" : "N");
            memberRegistrationDTO.setIsOptionalTermsAgree2(acceptDataUseForMarketingCheckbox.isSelected() ? "Y" : "N");
            memberRegistrationDTO.setIsOptionalTermsAgree3(acceptRegistrationIssuanceCheckbox.isSelected() ? "Y" : "N");
        } else {
            // The single checkbox is used only when the KR terms block is off.
            if (termsAndConditionsCheckbox.isSelected())
                formDataDTOMemberRegistration.setTermConditionCheckbox("Y");
            else formDataDTOMemberRegistration.setTermConditionCheckbox("N");
        }

        //Signature
        if (!signatureView.isHidden()) {
            // The signature path is sent only while the signature section is shown.
            memberRegistrationDTO.setSignatureFileUpload(signaturePadView.fullPathFileName);
        }
        //Language
        memberRegistrationDTO.setPreferredLanguageId(preferredLanguageDTO.getLanguageId());

    }

    /**
     * A key may be bound to several widgets so one error marks them all, and one widget may carry
     * several keys.
     */
    private void addValidationPreparation() {
        validationResultProcessor.addField("nationalityCountryId", nationalityDropDown);
        validationResultProcessor.addField("nricTypeId", nricTypeDropDown);
        validationResultProcessor.addField("nricNo", nricNumberTextField);
        validationResultProcessor.addField("nricFileUpload1", frontNricPhotoSelector);
        validationResultProcessor.addField("nricFileUpload2", backNricPhotoSelector);
        validationResultProcessor.addField("idDocumentFileUpload", identitySupportDocumentPhotoSelector);
        // The three issue date dropdowns share one key.
        validationResultProcessor.addField("issueDate", dateOfIssueDayDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueMonthDropDown);
        validationResultProcessor.addField("issueDate", dateOfIssueYearDropDown);
        validationResultProcessor.addField("nricPlaceOfIssue", placeOfIssueTextField);

        validationResultProcessor.addField("name", nameTextField);
        validationResultProcessor.addField("alternateName", alternateNameTextField);
        validationResultProcessor.addField("nickName", nickNameTextField);

        // The three birth date dropdowns share one key.
        validationResultProcessor.addField("dob", dobDayDropDown);
        validationResultProcessor.addField("dob", dobMonthDropDown);
        validationResultProcessor.addField("dob", dobYearDropDown);

        // Both gender options share one key, as do the contact mode options below.
        validationResultProcessor.addField("gender", maleRadioOption);
        validationResultProcessor.addField("gender", femaleRadioOption);

        validationResultProcessor.addField("preferredContactMode", smsRadioOption);
        validationResultProcessor.addField("preferredContactMode", emailRadioOption);
        validationResultProcessor.addField("mobilePhone", mobileTextField);
        validationResultProcessor.addField("email", emailTextField);

        validationResultProcessor.addField("addressStreet1", addressTextView);
        // The country error is shown on the address text view.
        validationResultProcessor.addField("addressCountryId", addressTextView);
        validationResultProcessor.addField("addressCountryCityId", addressCityListDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressStateListDropDown);
        // The search dropdown carries both the city and the state key.
        validationResultProcessor.addField("addressCountryCityId", addressCityStateSearchDropDown);
        validationResultProcessor.addField("addressCountryStateId", addressCityStateSearchDropDown);
        // The ward, district and province fields all carry the ward key.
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

        // Only the five required KR terms are bound; the optional ones have no key.
        validationResultProcessor.addField("krRequiredTermCondition1", agreeWithAllTermsCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition2", acceptRulesAndRegulationsCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition3", acceptCollectionOfPersonalInfoCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition4", acceptTransferOfDataOverseasCheckbox);
        validationResultProcessor.addField("krRequiredTermCondition5", acceptCompanyCommunicationsCheckbox);
    }
}
