package com.beltano.bwlmobile.ApplicationView;

import android.util.Log;
import android.view.View;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.misc.MiscTools;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registration form. It holds the OTP state, password checks, member lookups and terms checkboxes
 * that feed memberRegistrationDTO.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {

  // Terms and conditions link (UILabel)
  private UILabel agreeWithAllTermsDetailsButton;
  private UILabel acceptRulesAndRegulationsDetailsButton;
  private UILabel acceptCollectionOfPersonalInfoDetailsButton;
  private UILabel acceptTransferOfDataOverseasDetailsButton;
  private UILabel acceptTransferOfDataToThirdPartyDetailsButton;
  private UILabel acceptDataUseForMarketingDetailsButton;

  // Country
  CountryDTO residentialCountryDTO = new CountryDTO();

  // Spouse information
  private SimpleMemberDTO spouseMemberDTO = new SimpleMemberDTO();

  private SimpleMemberDTO sponsorMemberDTO = new SimpleMemberDTO();
  private SimpleMemberDTO binaryUplineMemberDTO = new SimpleMemberDTO();

  /**
   * Receives the spouse, sponsor and binary upline member ids from lookups and the OTP session
   * token after verification.
   */
  private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
  private LanguageDTO preferredLanguageDTO = new LanguageDTO();

  // True for BA registration
  boolean isBA = true;

  // "S" (SMS) or "E" (email) contact mode for the OTP
  String preferredContactMode = "";
  private String otpPrefix = "";

  // Check the status of the OTP and password validation
  private boolean isMobileOtpVerified = false;
  private boolean isEmailOtpVerified = false;
  private boolean isPasswordValid = false;
  private boolean isPasswordMatching = false;

  /*
   * HELPER CONSTANTS
   * ================
   */
  private String strPhraseOTPhasBeenSentTo = ResourceManager.getPhrase("42379809", "An OTP has been sent to");
  private String strPhraseInvalidSpouseMemberCode = ResourceManager.getPhrase("96242847", "Invalid Spouse Member Code.");
  private String strPhraseInvalidSponsorMemberCode = ResourceManager.getPhrase("96242807", "Invalid Sponsor Member Code.");
  private String strPhraseInvalidBinaryUplineMemberCode = ResourceManager.getPhrase("96242850", "Invalid Binary Upline Member Code.");

  // Form fields
  private DefaultTextField spouseMemberCodeTextField = new DefaultTextField();
  private DefaultTextField spouseMemberNameTextField = new DefaultTextField();
  private DefaultTextField sponsorCodeTextField = new DefaultTextField();
  private DefaultTextField sponsorNameTextField = new DefaultTextField();
  private DefaultTextField binaryCodeTextField = new DefaultTextField();
  private DefaultTextField binaryNameTextField = new DefaultTextField();
  private DefaultDropDownButton dialCodeDropDown = new DefaultDropDownButton();
  DefaultTextField mobileTextField = new DefaultTextField();
  DefaultButton2 getMobileOtpButton = new DefaultButton2();
  DefaultTextField emailTextField = new DefaultTextField();
  DefaultButton2 getEmailOtpButton = new DefaultButton2();
  private DefaultTextField passwordTextField = new DefaultTextField();
  private DefaultTextField confirmPasswordTextField = new DefaultTextField();
  private DefaultDropDownButton preferredLanguageDropDown = new DefaultDropDownButton();
  private UILabel membershipRegulationButton = new UILabel();
  private UILabel conditionsOfUseButton = new UILabel();
  private UILabel pdpaButton = new UILabel();

  // Terms checkboxes
  private DefaultCheckboxOption acceptAllCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption agreeWithAllTermsCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptRulesAndRegulationsCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptCollectionOfPersonalInfoCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptTransferOfDataOverseasCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptCompanyCommunicationsCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptTransferOfDataToThirdPartyCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptDataUseForMarketingCheckbox = new DefaultCheckboxOption();
  private DefaultCheckboxOption acceptRegistrationIssuanceCheckbox = new DefaultCheckboxOption();

  /*
   * GENERATE VERIFICATION OTP
   * =========================
   */
  private void generateVerificationOTP(DefaultButton2 _button, String _verificationRecipient) {
    
    //If the verification recipient is left blank
    if (_verificationRecipient.equals(""))
    {
      // An empty recipient with a button that is neither OTP button shows nothing and sends no
      // request. The recipient must not be null, since equals is called on it.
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
      // Request parameters in order: "R", the contact mode, the recipient, and an empty fourth
      // value.
      ServiceConnector.request(mainController, "45536968", parameter, Gloobal.userLanguageId(), Gloobal.userLanguageId(), _responseEnvelope -> {
          if (_responseEnvelope.isSuccess()) {
            String[] arrayOfReceivedData = (String[]) ((DataWrapper) _responseEnvelope.getResponseData()).getData();
            
            // The reply must have exactly three entries: prefix, OTP and error text. Any other
            // length, or an unsuccessful envelope, is dropped without a message to the user.
            if (arrayOfReceivedData.length == 3) {
              // An empty error text means success; anything else is shown as the message and no
              // popup opens.
              if (arrayOfReceivedData[2].equals("")) {
                //The contact information should be temporarily disabled from changing
                emailTextField.setEnabled(false);
                mobileTextField.setEnabled(false);
                
                //Prepare the OTP popup message containing the contact type and contact information
                String strPopupOtpMessage = "";
                if (preferredContactMode.equals("S")) {
                  strPopupOtpMessage = strPhraseOTPhasBeenSentTo + ":\n" + dialCodeDropDown.getTitle() + "-" + mobileTextField.getText();
                }
                else if (preferredContactMode.equals("E")) {
                  strPopupOtpMessage = strPhraseOTPhasBeenSentTo + ":\n" + emailTextField.getText();
                }
  
                // Only in the testing environment is the prefix-OTP pair appended to the popup
                // text.
                if (Gloobal.isTestingEnvironment()) {
                  Log.d("OTP received", "OTP has been generated");
                  strPopupOtpMessage += "\n\nFor testing only, the OTP is\n" +  arrayOfReceivedData[0] + "-" + arrayOfReceivedData[1];
                }
  
                // The prefix is kept in the field and also passed to the popup.
                otpPrefix = arrayOfReceivedData[0];
  
                OTP_ModalView otpModalView = new OTP_ModalView();
                otpModalView.message = strPopupOtpMessage;
                otpModalView.verificationRecipient = _verificationRecipient;
                otpModalView.otpPrefix = arrayOfReceivedData[0];
                showModalView(otpModalView, false, _result -> {
                    // Only a non-null, non-empty session token counts as verified and re-enables
                    // both contact fields. A null or empty result clears the flag for the current
                    // mode and leaves both fields disabled.
                    if (_result != null) {
                      String strSessionToken = (String) _result;
                      if (strSessionToken.length() > 0) {
                        memberRegistrationDTO.setOtpSessionToken(strSessionToken);
                        // preferredContactMode is read when the popup returns, not when the
                        // request was sent, so the verified flag that gets set follows whatever
                        // mode is current at that moment.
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
                getMobileOtpButton.setEnabled(false);
                getEmailOtpButton.setAlpha(0.5f);
                getMobileOtpButton.setAlpha(0.5f);
                
                // AtomicInteger lets the anonymous listener change the count, since a captured
                // local must be effectively final.
                AtomicInteger _countDown = new AtomicInteger(10);
                MiscTools.timer(1.0F, true, new MiscTools.MiscToolsTimerListener() {
                  @Override
                  public boolean onTick() {
                    // The counter is read before it is decremented, so with a start of 10 this
                    // tick sees 10, 9, … 0 and only the eleventh tick (value 0) re-enables the
                    // buttons and returns true; every earlier tick returns false. Button changes
                    // are posted to the UI thread because the timer callback may run elsewhere.
                    if (_countDown.getAndDecrement() <= 0) {
                      mainController.getMainFrameView().runOnUiThread(() -> {
                        getEmailOtpButton.setEnabled(true);
                        getMobileOtpButton.setEnabled(true);
                        getEmailOtpButton.setAlpha(1f);
                        getMobileOtpButton.setAlpha(1f);
                        refreshView(getEmailOtpButton, false);
                        refreshView(getMobileOtpButton, false);
                      });
                      
                      return true;
                    }

                    return false;
                  }
                });
  
  
              }
              else {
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
    String strMemberCode = _textField.getText();
    if (!strMemberCode.equals("")) {
      //                               WEBSERVICES
      //                               46207887      Member Lookup
      
      ServiceConnector.request(mainController, "46207887", strMemberCode, _responseEnvelope -> {
          // The message is picked by field identity; a field other than these three gets an empty
          // message.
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
  
  
              refreshView(_textField, false);
            }
            
            // A non-null result with an empty name is still stored and its member id written to
            // the registration, yet the invalid-code message is shown as well.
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
      // An empty code only clears the matching name field; the stored DTO and the member id
      // already written to the registration are kept.
      if (_textField == sponsorCodeTextField) {
        sponsorNameTextField.setText("");
      }
      else if (_textField == binaryCodeTextField) {
        binaryNameTextField.setText("");
      }
      else if (_textField == spouseMemberCodeTextField) {
        spouseMemberNameTextField.setText("");
      }
    }
  }

  /*
   * PASSWORD VALIDATION
   * ===================
   */
  private void textFieldPasswordDidChanged(DefaultTextField _defaultTextField) {
    if (_defaultTextField == passwordTextField) {
      String strPassword = _defaultTextField.getText();

      // At least 8 characters with an uppercase letter, a lowercase letter and a digit
      if (strPassword.length() >= 8) {
        char[] charArray = strPassword.toCharArray();
        boolean isUppercaseIncluded = false;
        boolean isLowercaseIncluded = false;
        boolean isDigitIncluded = false;

        // Character.isUpperCase, isLowerCase and isDigit are Unicode-aware, so non-ASCII letters
        // and digits also satisfy the rule. The length of 8 counts UTF-16 chars.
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
    if (_defaultTextField == confirmPasswordTextField) {
      // Matching is only re-evaluated while the password is valid; otherwise isPasswordMatching
      // keeps its last value. Editing the password field alone never updates it.
      if (isPasswordValid) {
        if (confirmPasswordTextField.getText().equals(passwordTextField.getText())) {
          isPasswordMatching = true;
        }
        else {
          isPasswordMatching = false;
        }
      }
    }

    refreshView(_defaultTextField, false);
  }

  /*
   * DROP DOWN : PREFERRED LANGUAGE
   * ==============================
   */
  private void languageDropdownButtonTouchedUpInside() {
    Language_List_ModalView languageListModalView = new Language_List_ModalView();
    languageListModalView.optimizeHeight = true;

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
    String strLanguageId = Gloobal.userLanguageId();
    String strRankId;
    String strCountryCode = residentialCountryDTO.getIsoCountryCode();
    // The lookup requires an entry for the residential country id; a missing entry makes get()
    // return null and the call fails.
    String strPopupCountryCode = Gloobal.storeCountrySettingByInvoiceHashtable.get(residentialCountryDTO.getCountryId()).getIsoCountryCode();
    // For a country whose IsRC is "N", the code becomes the literal "sg". That value never equals
    // "VN", so those users always get the non-VN pages.
    if (residentialCountryDTO.getIsRC().equals("N")) {
      strCountryCode = "sg";
    }

    // Rank id 775 is used for BA registration and 773 for any other.
    if (isBA == true) {
      strRankId = "775";
    }
    else {
      strRankId = "773";
    }

    String strTermsOfRegistrationLink = "";

    if (_targetView == membershipRegulationButton) {
      // When the residential code equals the popup site's code, the page comes from that country's
      // site with rank and language parameters. Otherwise it comes from the popup site under a
      // lowercased country folder, with no query parameters.
      if (strCountryCode.equals(strPopupCountryCode)) {
        strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strCountryCode, "/termsconditions/rules-regulations.html?rankId=" + strRankId + "&languageId=" + strLanguageId);
      }
      else {
        strTermsOfRegistrationLink = ResourceManager.getLinkUrl(strPopupCountryCode, "/termsconditions/" + strCountryCode.toLowerCase() + "/rules-regulations.html");
      }
    }
    else if (_targetView == conditionsOfUseButton) {
      if (strCountryCode.equals(strPopupCountryCode)) {
        // The "VN" comparison is case-sensitive, so the code must arrive in upper case to take
        // this branch.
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
      // The PDPA page depends only on the residential code, not on the popup site.
      if (strCountryCode.equals("VN")) {
        strTermsOfRegistrationLink = "https://resource.vendor.example/PDPP/PDPP-VN.html";
      }
      else {
        strTermsOfRegistrationLink = "https://resource.vendor.example/PDPP/PDPP.html";
      }
    }

    // A view matching none of the three buttons leaves the link empty, and no popup opens.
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
    String strTermsOfRegistrationLink = "";
    // Views are matched by identity; any other view leaves the link empty and nothing is shown.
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
    boolean isCheckboxSelected = _defaultCheckboxOption.isSelected();

    // "Accept all" copies its own state to all eight individual boxes, in both directions.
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
      // Ticking one box turns "accept all" on only when all eight individual boxes are ticked;
      // unticking any one turns it off. A new checkbox must be added here and in the block above.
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

}
