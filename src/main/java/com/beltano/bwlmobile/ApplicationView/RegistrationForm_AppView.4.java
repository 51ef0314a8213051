package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.DateTools;
import java.util.Date;
import java.util.Objects;

/**
 * Registration form layout. refreshUI first totals each section's height from the current flags
 * and the residential country, then places frames top-down. Most origins come from an earlier
 * frame's getFrameMaxY(), so the order of the placement steps matters.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {

    /*==================================================  Variable ================================================================*/

    private UILabel baLabel = new UILabel();
    private UILabel vipLabel = new UILabel();
    private UILabel nationalityLabel = new UILabel();
    private UILabel acceptTransferOfDataOverseasDetailsButton;
    private UILabel acceptCollectionOfPersonalInfoDetailsButton;
    private UILabel acceptDataUseForMarketingDetailsButton;
    private UILabel acceptTransferOfDataToThirdPartyDetailsButton;
    private UILabel acceptRulesAndRegulationsDetailsButton;
    private UILabel agreeWithAllTermsDetailsButton;

    boolean isAutoGenerateTestData = false; //change this flag to auto generate form data for testing purpose
    CountryDTO residentialCountryDTO = new CountryDTO();
    CountryDTO nationalityCountryDTO = new CountryDTO();
    AuthenticationInfo authenticationInfo = new AuthenticationInfo();
    private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO sponsorMemberDTO = new SimpleMemberDTO();
    private SimpleMemberDTO binaryUplineMemberDTO = new SimpleMemberDTO();
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    private NricTypeDTO memberNricTypeDTO = new NricTypeDTO();
    private LanguageDTO preferredLanguageDTO = new LanguageDTO();
    private boolean isEnablePreferredLanguage = true;
    /**
     * Last typed mobile and email, used to detect edits when the DTO holds no value.
     */
    private String addressStreetLines = "";
    private String addressPostalCode = "";
    private String inputMobilePhone = "";
    private String inputEmail = "";
    boolean isAuthenticated = false;
    boolean isKRTermsAndAgreements = false;
    /**
     * true = BA registration, false = VIP. This switches which sections are shown.
     */
    boolean isBA = true;
    /**
     * Empty means no model, which blocks image upload unless isAllowNRICImageUpload is set.
     */
    private String registrationModel = "";
    boolean isAllowNRICImageUpload = false;
    boolean isEnableSignature = false;
    boolean isAllowCityList = false;
    boolean isAllowStateList = false;
    boolean isAllowCityStateSearch = false;
    boolean isAllowAddressSearch = false;
    boolean isAllowThirdPartyAddressSearch = false;
    boolean isAllowAddressWardSearch = false;
    boolean isShowPostalCode = true;
    boolean isAllowSMS = true;
    boolean isAllowEmail = false;
    /**
     * Contact mode is "" (none chosen), "S" (SMS) or "E" (email). Heights and OTP buttons depend
     * on it.
     */
    String preferredContactMode = "";
    boolean isShowSmsDisclaimer = true;
    private boolean isDoNotHaveEmail = true;
    private String selectedDate = "";
    private String selectedMonth = "";
    private String selectedYear = "";
    private String selectedNricIssueDate = "";
    private String selectedNricIssueMonth = "";
    private String selectedNricIssueYear = "";
    private String countryDialCode = "";
    /**
     * Cleared when the mobile or email text changes away from the stored value. The tick images
     * follow these flags.
     */
    private boolean isMobileOtpVerified = false;
    private boolean isEmailOtpVerified = false;
    private boolean isPasswordValid = false;
    private boolean isPasswordMatching = false;
    private boolean isAllowMarketingChanel = true;
    /**
     * Localized text, with the English text used as the fallback for each phrase id.
     */
    private String strPhraseIDDocumentRemark = ResourceManager.getPhrase("67794299", "It is mandatory to submit an identity supporting document such as Utility Bill, Telecommunication Bill, Bank Letter, etc. that matches what you have provided on your registration for verification purposes. \nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");
    private String strPhraseIDDocumentRemarkMY = ResourceManager.getPhrase("85599545", "It is mandatory to submit an identity supporting document such as MyKad, Malaysia Driving License, Malaysia Passport, etc. that matches what you have provided on your registration for verification purposes.\nPlease ensure your particulars are clear and the identity of the institution that issued the document are in view.");

    /**
     * Placeholder titles for empty day, month and year selections.
     */
    private String strPhraseDD = ResourceManager.getPhrase("51554475", "DD");
    private String strPhraseMM = ResourceManager.getPhrase("51554516", "MM");
    private String strPhraseYYYY = ResourceManager.getPhrase("51554547", "YYYY");

    /*==================================================  UI Views =================================================================*/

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


    /*==============================================  Override Function ============================================================*/

    @Override
    public void refreshUI(View sender, boolean animated, boolean rotated) {

        // Input heights are read from the live fields on every refresh, so the totals follow
        // current field sizes.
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

        // The preferred language row is part of the account inputs only when enabled. The view is
        // collapsed to 0 below otherwise.
        if (isEnablePreferredLanguage) {
            accountContinuationViewInputHeight += preferredLanguageViewHeight;
        }

        // The issue date and place heights are added only when the residential country enables
        // them. Their views are sized on the same flags below.
        if (residentialCountryDTO.isEnableNricDateOfIssue()) {
            finalIdentificationIssueUIViewHeight += identificationIssueDateViewHeight;
        }
        if (residentialCountryDTO.isEnableNricPlaceOfIssue()) {
            finalIdentificationIssueUIViewHeight += identificationIssuePlaceViewHeight;
        }

        // Identification = fixed part + NRIC number input + issue fields. Image heights are added
        // below.
        finalIdentificationViewHeight = identificationViewHeight + identificationViewInputHeight + finalIdentificationIssueUIViewHeight;
        // The ID image area counts only for BA, or for VIP where the country allows NRIC photos,
        // and then only when upload is allowed or a registration model is set. The placement block
        // further down checks the same conditions; keep both in step.
        if ((isBA || residentialCountryDTO.isEnableNricPhotoForVip()) && (isAllowNRICImageUpload || !registrationModel.isEmpty())) {
            // Model "1b" shows a document upload with a remark instead of NRIC photos. The remark
            // text is set before constrainWidth so the measured height fits the text actually
            // shown.
            if (registrationModel.equals("1b")) {
                // The MY remark is used only when residential and nationality country ids are both
                // "434".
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
        // Particulars = fixed part + identification + DOB + name input. Optional alternate name
        // and nickname rows are added next.
        finalParticularsViewHeight = particularsViewHeight + finalIdentificationViewHeight + finalDOBViewHeight + particularsViewInputHeight;
        if (residentialCountryDTO.isEnableAlternateName()) {
            finalParticularsViewHeight += alternateNameViewHeight;
        }

        if (residentialCountryDTO.isEnableNickName()) {
            finalParticularsViewHeight += nickNameViewHeight;
        }

        finalSponsorViewHeight = sponsorViewHeight + sponsorViewInputHeight;
        finalBinaryViewHeight = binaryViewHeight + binaryViewInputHeight;
        // Sponsor and binary share one block. The binary part comes off below when it is not
        // shown, and spouse height is added later.
        finalSponsorBinaryViewHeight = finalSponsorViewHeight + finalBinaryViewHeight;

        // BA and VIP highlight their own label. VIP never has a binary upline, so binary height
        // always comes off for VIP. BA loses it only when the country disables binary upline
        // selection.
        if (isBA) {
            baLabel.setTextColor(Gloobal.color_navy_blue());
            vipLabel.setTextColor(Color.GRAY);
            if (!residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection())
                finalSponsorBinaryViewHeight -= finalBinaryViewHeight;
        } else {
            baLabel.setTextColor(Color.GRAY);
            vipLabel.setTextColor(Gloobal.color_navy_blue());
            // VIP without NRIC removes the whole identification block from the particulars total.
            // identificationUIView is also set to height 0 below.
            if (!residentialCountryDTO.isEnableNricForVip())
                finalParticularsViewHeight -= finalIdentificationViewHeight;
            finalSponsorBinaryViewHeight -= finalBinaryViewHeight;
        }

        // Address = base + text input, plus each enabled city, state, city/state and ward search
        // part, plus the postal code part.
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
        // Postal code row height is always counted. Its input field counts only when the postal
        // code is shown.
        if (isShowPostalCode) {
            finalAddressPostalCodeHeight += addressPostalCodeViewInputHeight;
        }
        finalAddressViewHeight += finalAddressPostalCodeHeight;
        finalContactViewHeight = contactViewInputHeight;

        // Country id "440" has no email block at all.
        if (residentialCountryDTO.getCountryId().equals("440")) {
            finalEmailViewHeight = 0;
        } else {
            finalEmailViewHeight = emailViewHeight + emailContactViewInputHeight;
            // With no "do not have email" option, the checkbox row is dropped from the email
            // block. Mode "E" is excluded because its own branch below removes the checkbox.
            if (!residentialCountryDTO.isEnableDoNotHaveEmailOption() && !preferredContactMode.equals("E")) {
                finalEmailViewHeight -= checkboxHeight;
            }
        }
        // No mode chosen yet: the selector row and the email block both count toward the contact
        // section.
        if (preferredContactMode.equals("")) {
            finalContactViewHeight += contactViewHeight + preferredContactModeHeight + finalEmailViewHeight;
        } else if (preferredContactMode.equals("S")) {
            // The mode selector row counts only when this refresh comes from the SMS radio or both
            // channels are allowed. This matches preferredContactModeUIView, which gets real
            // height only when SMS and email are both allowed.
            if (sender == smsRadioOption || (isAllowSMS && isAllowEmail)) {
                finalContactViewHeight += preferredContactModeHeight;
            }
            finalContactViewHeight += contactViewHeight + finalEmailViewHeight;
        } else if (preferredContactMode.equals("E")) {
            if (sender == emailRadioOption || (isAllowSMS && isAllowEmail)) {
                finalContactViewHeight += preferredContactModeHeight;
            }
            // In email mode the no-email checkbox is hidden, so its height and one styleMargin
            // come off here. The earlier checkbox deduction skips mode "E", so the checkbox height
            // is taken off only once.
            finalEmailViewHeight = finalEmailViewHeight - checkboxHeight - styleMargin;
            finalContactViewHeight += contactViewHeight + finalEmailViewHeight;
        }

        // Account continuation = fixed part + password inputs (+ language). The terms area is
        // added on the non-KR branch, and the KR terms height is added during placement.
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

        // A null sender means a full refresh not tied to one control. Only then are the fields
        // prefilled from authentication info.
        if (sender == null) {
            if (isAuthenticated) {
                nameTextField.setText(authenticationInfo.getName());
                String dob = authenticationInfo.getDob();
                // Only an 8-character dob is parsed, as yyyyMMdd. For example "19900215" gives day
                // 15 and year 1990. Any other length leaves the DOB selections as they are.
                if (dob.length() == 8) {
                    Date date = DateTools.dateValueOf(dob, "yyyyMMdd");
                    selectedDate = Integer.toString(DateTools.day(date));
                    selectedMonth = Integer.toString(DateTools.month(date, true));
                    selectedYear = Integer.toString(DateTools.year(date));
                }

                // Any gender value other than "M" selects female.
                if (authenticationInfo.getGender().equals("M")) {
                    maleRadioOption.setSelected(true);
                } else {
                    femaleRadioOption.setSelected(true);
                }
                // An authenticated user always starts in SMS mode, with the mobile number
                // prefilled.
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
        if (sender == nricTypeDropDown || sender == nationalityDropDown) {
            // A blank NRIC type name shows "-" instead of the lookup, so no country is needed.
            if (memberNricTypeDTO.getName().equals("")) {
                nricTypeDropDown.setTitle("-");
            } else {
                // The title reads as name plus ISO code in brackets. requireNonNull throws
                // NullPointerException when the NRIC type's country id is missing from
                // Gloobal.allCountriesByIdHastable.
                String nricTypeTitle = ResourceManager.getPhrase(memberNricTypeDTO.getPhraseId(),
                        memberNricTypeDTO.getName()) + " (" + Objects.requireNonNull(Gloobal.allCountriesByIdHastable.get(memberNricTypeDTO.getCountryId())).getIsoCountryCode() +")";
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
        // DOB titles also refresh on a full refresh when prefilled (authenticated or test data),
        // so prefilled values appear without a dropdown event.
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
        if (sender == addressSearchButton) {
            addressTextView.setText(addressStreetLines);
            postalCodeTextField.setText(addressPostalCode);
            // A state is written only when the search returned one. An empty result keeps the
            // current dropdown title.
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

        nationalityLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        noResidenceCountryLabel.setFrameOrigin(new CGPoint(LRMargin, nationalityLabel.getFrameMaxY()));
        nationalityDropDown.setFrameOrigin(new CGPoint(LRMargin, noResidenceCountryLabel.getFrameMaxY() + styleMargin));

        identificationUIView.setFrameWidth(viewWidth);
        // Hidden sections get INVISIBLE plus height 0 rather than GONE. Frames placed from their
        // getFrameMaxY() then close the gap.
        if (isBA || residentialCountryDTO.isEnableNricForVip()) {
            identificationUIView.setVisibility(View.VISIBLE);
            identificationUIView.setFrameHeight(finalIdentificationViewHeight);
            if (!isBA) nricTypeInfoButton.setVisibility(View.GONE);
        } else {
            identificationUIView.setVisibility(View.INVISIBLE);
            identificationUIView.setFrameHeight(0);
        }

        nricTypeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        // The info button is vertically centred on its label: y = label midY − infoButtonWH / 2.
        nricTypeInfoButton.setFrame(new CGRect(nricTypeLabel.getFrameMaxX() + 10, nricTypeLabel.getFrameMidY() - Gloobal.infoButtonWH() / 2, Gloobal.infoButtonWH(), Gloobal.infoButtonWH()));
        nricTypeDropDown.setFrameOrigin(new CGPoint(LRMargin, nricTypeLabel.getFrameMaxY() + styleMargin));

        nricNumberLabel.setFrameOrigin(new CGPoint(LRMargin, nricTypeDropDown.getFrameMaxY() + questionMargin));
        nricNumberTextField.setFrameOrigin(new CGPoint(LRMargin, nricNumberLabel.getFrameMaxY()));

        identificationImagesUIView.setFrameWidth(viewWidth);
        // The ID image area is shown only on the same conditions used in the height total.
        if (isBA || residentialCountryDTO.isEnableNricPhotoForVip()) {
            if (isAllowNRICImageUpload || !registrationModel.isEmpty()) {
                float imageHeight;
                // For "1b" the document view takes the whole identification height and the NRIC
                // photo view collapses.
                if (registrationModel.equals("1b")) {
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
        // Model "1a" hides the back NRIC photo, and "2" and "4" show it. Other models leave its
        // visibility unchanged.
        if (registrationModel.equals("1a")) {
            backNricPhotoContainerView.setVisibility(View.INVISIBLE);
        } else if (registrationModel.equals("2") || registrationModel.equals("4")) {
            backNricPhotoContainerView.setVisibility(View.VISIBLE);
        }

        idDocumentLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        idDocumentRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, idDocumentLabel.getFrameMaxY() + styleMargin));
        idDocumentContainerView.setFrameOrigin(new CGPoint(LRMargin, idDocumentRemarkLabel.getFrameMaxY() + styleMargin));

        // The image area sits under the NRIC number. The issue-date/place view is placed under the
        // image area, so the image height decides where the issue fields start.
        identificationImagesUIView.setFrameOrigin(new CGPoint(0, nricNumberTextField.getFrameMaxY()));

        dateOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        dateOfIssueDayDropDown.setFrameOrigin(new CGPoint(LRMargin, dateOfIssueLabel.getFrameMaxY() + styleMargin));
        dateOfIssueMonthDropDown.setFrameOrigin(new CGPoint(dateOfIssueDayDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));
        dateOfIssueYearDropDown.setFrameOrigin(new CGPoint(dateOfIssueMonthDropDown.getFrameMaxX() + uiComponentHorizontalGap, dateOfIssueDayDropDown.getFrameMinY()));

        identificationIssueDateUIView.setFrame(new CGRect(0, 0, Gloobal.screenWidth(), identificationIssueDateViewHeight));
        if (!residentialCountryDTO.isEnableNricDateOfIssue()) {
            identificationIssueDateUIView.setVisibility(View.INVISIBLE);
            identificationIssueDateUIView.setFrameHeight(0);
        } else {
            identificationIssueDateUIView.setVisibility(View.VISIBLE);
            identificationIssueDateUIView.setFrameHeight(identificationIssueDateViewHeight);
        }

        placeOfIssueLabel.setFrameOrigin(new CGPoint(LRMargin, questionMargin));
        placeOfIssueTextField.setFrameOrigin(new CGPoint(LRMargin, placeOfIssueLabel.getFrameMaxY()));
        // The issue place sits under the issue date's maxY. A disabled date has height 0, so the
        // place moves to the top.
        identificationIssuePlaceUIView.setFrame(new CGRect(0, identificationIssueDateUIView.getFrameMaxY(), Gloobal.screenWidth(), identificationIssuePlaceViewHeight));
        if (!residentialCountryDTO.isEnableNricPlaceOfIssue()) {
            identificationIssuePlaceUIView.setVisibility(View.INVISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(0);
        } else {
            identificationIssuePlaceUIView.setVisibility(View.VISIBLE);
            identificationIssuePlaceUIView.setFrameHeight(identificationIssuePlaceViewHeight);
        }

        identificationIssueUIView.setFrame(new CGRect(0, identificationImagesUIView.getFrameMaxY(), viewWidth, finalIdentificationIssueUIViewHeight));

        identificationUIView.setFrameOrigin(new CGPoint(0, nationalityDropDown.getFrameMaxY() + questionMargin));

        nameLabel.setFrameOrigin(new CGPoint(LRMargin, identificationUIView.getFrameMaxY()));
        nameTextField.setFrameOrigin(new CGPoint(LRMargin, nameLabel.getFrameMaxY()));

        alternateNameLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        alternateNameTextField.setFrameOrigin(new CGPoint(alternateNameLabel.getFrameMinX(), alternateNameLabel.getFrameMaxY()));

        // yPos moves past alternate name and nickname only when each is enabled. Disabled rows
        // become GONE with height 0, and the DOB label follows directly.
        float yPos = nameTextField.getFrameMaxY() + questionMargin;
        alternateNameUIView.setFrame(new CGRect(0, yPos, Gloobal.screenWidth(), alternateNameViewHeight));
        if (!residentialCountryDTO.isEnableAlternateName()) {
            alternateNameUIView.setFrameHeight(0);
            alternateNameUIView.setVisibility(View.GONE);
        } else {
            yPos = alternateNameUIView.getFrameMaxY();
        }

        nickNameLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        nickNameTextField.setFrameOrigin(new CGPoint(nickNameLabel.getFrameMinX(), nickNameLabel.getFrameMaxY()));
        nickNameUIView.setFrame(new CGRect(0, yPos, Gloobal.screenWidth(), nickNameViewHeight));
        if (!residentialCountryDTO.isEnableNickName()) {
            nickNameUIView.setFrameHeight(0);
            nickNameUIView.setVisibility(View.GONE);
        } else {
            yPos = nickNameUIView.getFrameMaxY();
        }

        dobLabel.setFrameOrigin(new CGPoint(LRMargin, yPos));
        dobView.setFrame(new CGRect(0, dobLabel.getFrameMaxY() + styleMargin, viewWidth, finalDOBViewHeight));

        // Country ids "440", "4250569" and "4250570" order the DOB dropdowns year, month, day. All
        // others use day, month, year.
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

        particularsUIView.setFrame(new CGRect(0, questionMargin, viewWidth, finalParticularsViewHeight));
        particularsUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        preferredContactModeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        preferredContactModeDescLabel.setFrameOrigin(new CGPoint(preferredContactModeLabel.getFrameMinX(), preferredContactModeLabel.getFrameMaxY() + styleMargin));
        // The contact mode description is shown only for country id "4250569". Elsewhere its
        // height is 0, so the radios move up.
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
        if (isAllowSMS && isAllowEmail) {
            preferredContactModeUIView.setVisibility(View.VISIBLE);
            preferredContactModeUIView.setFrameHeight(preferredContactModeHeight);
        } else {
            preferredContactModeUIView.setVisibility(View.INVISIBLE);
            preferredContactModeUIView.setFrameHeight(0);
        }

        // Editing the mobile number can undo OTP verification. When the DTO holds a number, a
        // different text clears verification and the same text restores it.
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
        // Same verification rules as mobile, applied to email.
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

        // Country id "440" always starts the mobile field with "9" when empty. This runs on every
        // refresh, so clearing the field refills it.
        if (mobileTextField.getText().equals("") && residentialCountryDTO.getCountryId().equals("440")) {
            mobileTextField.setText("9");
        }

        yPos = mobileTextField.getFrameMaxY() + questionMargin;
        // With no mode or email mode, the mobile OTP button is zero-sized and disabled, so it
        // takes no space.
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
                // The email field is editable here only while "no email" is unticked.
                emailTextField.setEnabled(!noEmailCheckbox.isSelected());
                verifiedMobileTickImage.setVisibility(View.INVISIBLE);
                verifiedMobileTickImage.setFrameHeight(0);
                yPos = getMobileOtpButton.getFrameMaxY() + questionMargin;
                finalContactViewHeight += getMobileOtpButton.getFrameHeight() + questionMargin;
            }
        }

        emailLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        emailTextField.setFrameOrigin(new CGPoint(LRMargin, emailLabel.getFrameMaxY()));
        // Email OTP applies only in mode "E". An unverified state grows both the email block and
        // the contact section by the button height plus questionMargin.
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
        // When the no-email checkbox cannot be shown, it is forced off and isDoNotHaveEmail is
        // synced. A hidden tick then cannot leave email disabled.
        if (residentialCountryDTO.isEnableDoNotHaveEmailOption() && !preferredContactMode.equals("E")) {
            noEmailCheckbox.setVisibility(View.VISIBLE);
            noEmailCheckbox.setFrame(new CGRect(LRMargin, emailTextField.getFrameMaxY() + styleMargin, noEmailCheckbox.getFrameWidth(), checkboxHeight));
        } else {
            noEmailCheckbox.setSelected(false);
            isDoNotHaveEmail = noEmailCheckbox.isSelected();
            noEmailCheckbox.setVisibility(View.INVISIBLE);
            noEmailCheckbox.setFrame(new CGRect(LRMargin, emailTextField.getFrameMaxY() + styleMargin, noEmailCheckbox.getFrameWidth(), 0));
        }

        // After an OTP button press that verified, the button collapses and the tick goes to the
        // right edge, level with the field.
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
        // For country id "4250569" the mobile tick is always shown, whatever the OTP state.
        if (residentialCountryDTO.getCountryId().equals("4250569")) {
            verifiedMobileTickImage.setVisibility(View.VISIBLE);
            verifiedMobileTickImage.setFrame(new CGRect(viewWidth - LRMargin - tickImageWH, mobileTextField.getFrameMidY() - styleMargin, tickImageWH, tickImageWH));
        }
        // emailView starts at yPos, below the mobile field or below the mobile OTP button when
        // that is shown.
        emailView.setFrame(new CGRect(0, yPos, viewWidth, finalEmailViewHeight));
        contactUIView.setFrame(new CGRect(0, particularsUIView.getFrameMaxY(), viewWidth, finalContactViewHeight));
        contactUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        addressLabel.setFrameOrigin(new CGPoint(LRMargin, 0));

        // The search button is a square of side inputHeight / 2.4 at the right edge, level with
        // the label. For example, inputHeight 48 gives 20.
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
        // A questionMargin goes before the first visible address sub-view only. Hidden sub-views
        // keep their origin and have height 0.
        if (isAllowCityList) {
            addressCityView.setVisibility(View.VISIBLE);
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY() + questionMargin, viewWidth, finalAddressCitySearchHeight));
        } else {
            addressCityView.setVisibility(View.INVISIBLE);
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY(), viewWidth, 0));
        }
        addressCityListLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        addressCityListDropDown.setFrameOrigin(new CGPoint(LRMargin, addressCityListLabel.getFrameMaxY() + styleMargin));

        // State gets the leading margin only when the city view is not shown.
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

        // City/state search gets the leading margin only when neither city nor state is shown.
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
        addressWardSearchView.setFrame(new CGRect(0, addressCityStateView.getFrameMaxY(), viewWidth, finalAddressWardSearchHeight));
        // The ward search gets the margin only when no earlier address sub-view is shown.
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
            postalCodeCountry.setFrameOrigin(new CGPoint(inputWidth + LRMargin - postalCodeCountryWidth, 0));
        }

        postalCodeCountry.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addressUIView.setFrameOrigin(new CGPoint(0, contactUIView.getFrameMaxY()));
        addressUIView.setFrameWidth(viewWidth);
        addressUIView.setBackgroundColor(Gloobal.flashcard_background_colour());
        // The address section is shown for BA, or for VIP when the country enables it. Its height
        // is still computed in both cases.
        if (isBA || residentialCountryDTO.isEnableAddressForVip()) {
            addressUIView.setVisibility(View.VISIBLE);
            addressUIView.setFrameHeight(finalAddressViewHeight);
        } else {
            addressUIView.setVisibility(View.INVISIBLE);
            addressUIView.setFrameHeight(0);
        }

        spouseMembershipUIView.setFrameWidth(viewWidth);
        float spouseNamelistHeight = 0;
        // The spouse declaration is shown for BA when the country enables it, or whenever the VIP
        // flag is set. The name list counts only while "yes" is selected.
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

        // Spouse height joins the sponsor/binary total because the spouse view sits at the top of
        // sponsorUIView and the sponsor label is placed under it.
        finalSponsorBinaryViewHeight = finalSponsorBinaryViewHeight + finalSpouseMembershipViewHeight;
        spouseMembershipUIView.setFrameHeight(finalSpouseMembershipViewHeight);
        spouseMembershipUIView.setFrameOrigin(new CGPoint(0, 0));
        spouseMembershipUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        spouseMembershipInfoLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        spouseMembershipInfoButton.setFrame(new CGRect(spouseMembershipInfoLabel.getFrameMaxX() + styleMargin, spouseMembershipInfoLabel.getFrameMidY() - Gloobal.infoButtonWH() / 2, Gloobal.infoButtonWH(), Gloobal.infoButtonWH()));
        spouseMembershipStatusLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipInfoLabel.getFrameMaxY() + questionMargin));
        spouseMembershipStatusRemarkLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusLabel.getFrameMaxY()));
        yesSpouseMemberRadioOption.compact();
        yesSpouseMemberRadioOption.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));
        noSpouseMemberRadioOption.compact();
        noSpouseMemberRadioOption.setFrameOrigin(new CGPoint(yesSpouseMemberRadioOption.getFrameMaxX() + styleMargin, spouseMembershipStatusRemarkLabel.getFrameMaxY() + styleMargin));

        spouseMemberUIView.setBackgroundColor(Gloobal.flashcard_background_colour());
        spouseMemberUIView.setFrameWidth(viewWidth);
        spouseMemberUIView.setFrameOrigin(new CGPoint(LRMargin, yesSpouseMemberRadioOption.getFrameMaxY()));
        spouseMemberUIView.setFrameHeight(spouseNamelistHeight);
        if (spouseNamelistHeight > 0) {
            spouseMemberUIView.setVisibility(View.VISIBLE);
        } else {
            spouseMemberUIView.setVisibility(View.INVISIBLE);
        }

        sponsorInfoLabel.setFrameOrigin(new CGPoint(LRMargin, spouseMembershipUIView.getFrameMaxY()));

        sponsorCodeTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorInfoLabel.getFrameMaxY()));
        sponsorNameTextField.setFrameOrigin(new CGPoint(LRMargin, sponsorCodeTextField.getFrameMaxY()));

        binaryUIView.setFrameWidth(viewWidth);
        // The binary view is shown on the same rule that kept its height in the total.
        if (isBA && residentialCountryDTO.isEnableBARegistrationBinaryUplineSelection()) {
            binaryUIView.setVisibility(View.VISIBLE);
            binaryUIView.setFrameHeight(finalBinaryViewHeight);
        } else {
            binaryUIView.setVisibility(View.INVISIBLE);
            binaryUIView.setFrameHeight(0);
        }

        binaryInfoLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        binaryInfoButton.setFrame(new CGRect(binaryInfoLabel.getFrameMaxX() + styleMargin, binaryInfoLabel.getFrameMidY() - Gloobal.infoButtonWH() / 2, Gloobal.infoButtonWH(), Gloobal.infoButtonWH()));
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

        sponsorUIView.setFrame(new CGRect(0, addressUIView.getFrameMaxY(), viewWidth, finalSponsorBinaryViewHeight));
        sponsorUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        passwordLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
        passwordDescLabel.setFrameOrigin(new CGPoint(LRMargin, passwordLabel.getFrameMaxY() + questionMargin / 4));

        passwordTextField.setFrameOrigin(new CGPoint(LRMargin, passwordDescLabel.getFrameMaxY() + questionMargin / 4));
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
        preferredLanguageInfoButton.setFrame(new CGRect(preferredLanguageLabel.getFrameMaxX() + 10, preferredLanguageLabel.getFrameMidY() - Gloobal.infoButtonWH() / 2, Gloobal.infoButtonWH(), Gloobal.infoButtonWH()));
        preferredLanguageDropDown.setFrameOrigin(new CGPoint(preferredLanguageLabel.getFrameMinX(), preferredLanguageLabel.getFrameMaxY() + styleMargin));
        preferredLanguageUIView.setFrame(new CGRect(0, confirmPasswordTextField.getFrameMaxY() + questionMargin, Gloobal.screenWidth(), preferredLanguageViewHeight));
        if (!isEnablePreferredLanguage) {
            preferredLanguageUIView.setFrameHeight(0);
            preferredLanguageUIView.setVisibility(View.GONE);
        }

        if (isKRTermsAndAgreements) {
            acceptAllCheckbox.setFrameOrigin(new CGPoint(LRMargin, 0));
            // Each details button is indented by the checkbox label offset plus LRMargin, under
            // its own checkbox. Every row chains from the row before it.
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
            KRAcceptConditionsUIView.setFrame(new CGRect(0, preferredLanguageUIView.getFrameMaxY() + questionMargin * 1.0f, Gloobal.screenWidth(), acceptRegistrationIssuanceCheckbox.getFrameMaxY() - acceptAllCheckbox.getFrameMinY() + 100));
            // The KR terms height is measured from the first to the last checkbox and added to the
            // section with one questionMargin.
            KRAcceptConditionsUIViewHeight = acceptRegistrationIssuanceCheckbox.getFrameMaxY() - acceptAllCheckbox.getFrameMinY();
            finalAccountContinuationViewHeight += KRAcceptConditionsUIViewHeight + questionMargin;
        } else {
            if (isAllowMarketingChanel) {
                allowMarketingCheckbox.setFrameHeight(allowMarketingCheckbox.getFrameHeight());
            } else {
                allowMarketingCheckbox.setFrameHeight(0);
            }
            allowMarketingCheckbox.setFrameOrigin(new CGPoint(LRMargin, 0));
            termsAndConditionsCheckbox.setFrameHeight(checkboxHeight);
            termsAndConditionsCheckbox.setFrameOrigin(new CGPoint(LRMargin, allowMarketingCheckbox.getFrameMaxY() + questionMargin));
            membershipRegulationButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin,termsAndConditionsCheckbox.getFrameMaxY()));
            conditionsOfUseButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, membershipRegulationButton.getFrameMaxY()));
            pdpaButton.setFrameOrigin(new CGPoint(tAndCLabelFrame.minX() + LRMargin, conditionsOfUseButton.getFrameMaxY()));
            normalAcceptConditionsUIView.setFrame(new CGRect(0, preferredLanguageUIView.getFrameMaxY() + questionMargin * 1.0f, Gloobal.screenWidth(), normalAcceptConditionsUIViewHeight));
            // The normal terms height was already added in the totals, so only the margin is added
            // here.
            finalAccountContinuationViewHeight += questionMargin;
        }

        signatureView.setFrame(new CGRect(0, 0, viewWidth, signatureViewHeight));
        signatureLabel.setFrameOriginX(LRMargin);
        signaturePadView.setFrameOrigin(new CGPoint(LRMargin, signatureLabel.getFrameMaxY() + styleMargin));
        if (isEnableSignature) {
            // The signature goes under whichever terms view is visible. It keeps height 0 when
            // disabled.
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

        accountContinuationUIView.setFrame(new CGRect(0, sponsorUIView.getFrameMaxY(), viewWidth, finalAccountContinuationViewHeight));
        accountContinuationUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        // The continue button sits 15 below the account section.
        continueButton.setFrame(new CGRect(LRMargin, accountContinuationUIView.getFrameMaxY() + 15, inputWidth, inputHeight));

        // Bottom space is 34 (2 × 17) below the continue button.
        allParticularsViewHeight = continueButton.getFrameMaxY() + 17 * 2;

        // On tablets: 3 × bottom padding when the padding is over 10 (for example 12 gives 36),
        // else 68.
        if (Gloobal.isTablet()) {
            if (Gloobal.appViewBottomPadding() > 10) {
                allParticularsViewHeight = continueButton.getFrameMaxY() + Gloobal.appViewBottomPadding() * 3;
            } else {
                allParticularsViewHeight = continueButton.getFrameMaxY() + 4 * 17;
            }
        }

        // Bottom padding is added once more to the scroll content size.
        allParticularsUIView.setFrameSize(new CGSize(viewWidth, allParticularsViewHeight + Gloobal.appViewBottomPadding()));
        allParticularsUIView.setBackgroundColor(Gloobal.flashcard_background_colour());

        // Resizing and vertical compaction run last, after every frame is placed.
        resizeToScreenWidth();
        compactViewVertically();
    }
}
