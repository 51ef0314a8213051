package com.beltano.bwlmobile.ApplicationView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.bw.core.dto.validation.ValidationResult;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;
import com.beltano.bwlmobile.ApplicationFramework.SignaturePadView;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.ValidationResultProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Member registration form. Continue submits the form for validation and, when the result is
 * valid, opens RegistrationFormConfirmation_AppView with the returned data and this view's
 * settings. The class also builds random sample values: strings, e-mail addresses, mobile numbers
 * and NRIC numbers.
 */
public class RegistrationForm_AppView extends AbstractApplicationView {
    /**
     * formDataDTOMemberRegistration a FormDataDTO.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    FormDataDTOMemberRegistration formDataDTOMemberRegistration=new FormDataDTOMemberRegistration();
    /**
     * residentialCountryDTO a CountryDTO.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    CountryDTO residentialCountryDTO=new CountryDTO();
    /**
     * isBA a boolean.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    boolean isBA=true;
    /**
     * isAllowSMS a boolean.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    boolean isAllowSMS=true;
    /**
     * isAllowEmail a boolean.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    boolean isAllowEmail=false;
    /**
     * isAllowNRICImageUpload a boolean.
     * This value is set from the code responsible to prepare the view.
     * It choose from pass along to the next view (or back-stack) when doing a validation; .
     * It is used to affect the behavior and/or appearance of the view.
     */
    boolean isAllowNRICImageUpload=false;
    /**
     * isEnableSignature a boolean.
     * This value is set from the code responsible to prepare the view.
     * It choose from pass along to the next view (or back-stack) when doing a validation; .
     * It is used to affect the behavior and/or appearance of the view.
     */
    boolean isEnableSignature=false;
    /**
     * memberRegistrationDTO a MemberRegistrationDTO.
     * This value is passed from app view to view as a means of
     * communicating data.
     */
    private MemberRegistrationDTO memberRegistrationDTO=new MemberRegistrationDTO();
    /**
     * registrationModel a String.
     * This value is set from the code responsible to prepare the view.
     * It choose from pass along to the next view (or back-stack) when doing a validation; .
     * It is used to affect the behavior and/or appearance of the view.
     */
    private String registrationModel="";
    /**
     * Must hold a four-digit year before generateRandomNRICNumberSG runs.
     */
    private String selectedYear="";
    /**
     * Two-letter code looked up in the mobile digit and prefix tables.
     */
    private String countryISOCode="";
    /**
     * Shown when a failed validation carries no general error messages.
     */
    private String strPhrasePleaseCorectHighlightProblems =ResourceManager.getPhrase(" ","Please rectify items highlighted in red.");
    private PhotoSelector frontNricPhotoSelector=new PhotoSelector();
    private PhotoSelector backNricPhotoSelector=new PhotoSelector();
    private PhotoSelector identitySupportDocumentPhotoSelector=new PhotoSelector();
    private SignaturePadView signaturePadView=new SignaturePadView();
    private DefaultButton1 continueButton=new DefaultButton1();
    private ValidationResultProcessor validationResultProcessor=new ValidationResultProcessor();

    /**
     * TouchUpInside event for continueButton.
     */
    private void continueButtonTouchUpInside() {
        // Copies the form fields into the DTOs first, so the request below carries what is
        // currently on screen.
        uiToModel();
        formDataDTOMemberRegistration.setCountryId(residentialCountryDTO.getCountryId());
        formDataDTOMemberRegistration.setLanguageId(Gloobal.userLanguageId());
        formDataDTOMemberRegistration.setApplicationVersion(Gloobal.applicationVersion);
        formDataDTOMemberRegistration.setDataDTO(memberRegistrationDTO);

        formDataDTOMemberRegistration.setRecordSourceId("34525654");

        // A successful entry with null response data shows nothing and leaves the button
        // untouched.
        ServiceConnector.request(mainController,"34520900", formDataDTOMemberRegistration, queueEntry -> {
            if(queueEntry.isSuccess()) {
                if(queueEntry.getResponseData() != null) {
                    final ValidationResult validationResult = (ValidationResult) queueEntry.getResponseData();
                    // Runs for valid and invalid results alike, before the branch.
                    validationResultProcessor.digest(validationResult);
                    if(validationResult.isValid()) {
                        // The confirmation view gets the DTO returned inside the validation
                        // result, not the local memberRegistrationDTO. The form DTO is passed by
                        // reference, so both views share that one instance.
                        final MemberRegistrationDTO dataDTO = (MemberRegistrationDTO) validationResult.getFormDataDTO().getDataDTO();
                        if(validationResult.getGeneralWarningMessages().length > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for(String message : validationResult.getGeneralWarningMessages()) {
                                stringBuilder.append(message);
                                stringBuilder.append("\n");
                            }
                            // Warnings do not block. OK proceeds to confirmation exactly as the
                            // branch without warnings does, while Cancel keeps the user on this
                            // form.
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
                                    // registrationModel decides which photo paths are passed. "1b"
                                    // passes the support document in slot 4, "1a" the front image
                                    // in slot 1, and "2" or "4" the front and back images in slots
                                    // 1 and 2. An empty or any other value passes none.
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
                                    // The signature path is passed for every model, whether or not
                                    // isEnableSignature is set.
                                    registrationFormConfirmation_appView.fullPathFileName3= signaturePadView.fullPathFileName;
                                    showAppView(registrationFormConfirmation_appView);
                                }
                            });
                        } else {
                            // This is the same setup as in the OK handler above, so a change to
                            // one branch must be made to the other.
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
                        StringBuilder stringBuilder=new StringBuilder();
                        // General error messages, one per line, take precedence. With none, the
                        // generic phrase pointing at the highlighted items is shown.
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
                // Only the first error message is shown. With none, no message appears, but the
                // button is still refreshed.
                if (queueEntry.getErrorMessages().length > 0) {
                    showMessage(queueEntry.getErrorMessages()[0]);
                }
                refreshView(continueButton,false);
            }
        });
    }
    private String generateRandomString(boolean isText,int iTextLength){
        int iStart=0;
        if(isText) {
            iStart=97;
        }else{
            iStart=48;
        }

        // IntStream.ints takes an exclusive bound, hence 122 + 1 to include 'z'. Text mode draws
        // 'a' to 'z', and otherwise code points 48 to 122, from '0' to 'z'. A length of 0 yields
        // an empty string.
        String strText = new Random().ints(iStart, 122 + 1).limit(iTextLength).
                collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                .toString();

        return strText;
    }
    private String generateRandomNRICNumber(String strCountryISOCode){
        String strRandomNRICNumber="";
        // Only the code "433" produces a number. Any other code returns an empty string, and a
        // null code throws NullPointerException.
        if(strCountryISOCode.equals("433")){
            strRandomNRICNumber=generateRandomNRICNumberSG();
        }
        return strRandomNRICNumber;
    }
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
        // The default empty selectedYear makes parseInt throw NumberFormatException, and
        // substring(2,4) needs at least four characters.
        int iYear=Integer.parseInt(selectedYear);
        // Years before 2000 take prefix S with offset 0, later ones T with offset 4. The offset is
        // added to the weighted sum before the modulo.
        if(iYear<2000){
            strPrefix="S";
            iPrefixCount=0;
        }else{
            strPrefix="T";
            iPrefixCount=4;
        }
        int iNRICLength=5; // From 68 onwards only last 5 digits
        if(iYear < 1968){
            iNRICLength=7;
        }else{
            strPrefix+= selectedYear.substring(2,4);
            iNRICLength=5;
        }
        // Five digits give a bound of 100000 and random values 1 to 99999, while seven digits give
        // a bound of 10000000.
        int iNRICMaxNumber =(int) Math.pow(10, iNRICLength);
        int iRandomNumber = generateRandomInteger(1,iNRICMaxNumber);
        strFiticiousNRICNumber= StringTools.addLeadingZeros(iRandomNumber,iNRICLength);
        strFiticiousNRICNumber=strPrefix+strFiticiousNRICNumber;
        // The loop reads characters 1 to 7, so prefix plus padded number must be exactly eight
        // characters. Before 1968 that is "S" plus seven digits, and from 1968 on the letter, two
        // year digits and five digits.
        for(int i=0;i<7;i++){
            int iMultiFactor=iMultiplyFactorDigits[i];
            String strDigit=strFiticiousNRICNumber.substring(i+1,i+2);
            iNRICInputValue+=iMultiFactor*Integer.parseInt(strDigit);
        }
        iNRICInputValue+=iPrefixCount;
        int iResult=iNRICInputValue % iNRICDivisible;
        // sum % 11 is 0..10, so 10 minus it is also 0..10 and always indexes one of the eleven
        // table letters. Example: year 1985 and random 1234 give "S8501234". Its digits
        // 8,5,0,1,2,3,4 weighted give 16+35+0+5+8+9+8 = 81, and 81 % 11 = 4. Then 10-4 = 6 selects
        // "G", so the result is "S8501234G".
        iResult=10-iResult;
        String strResult=strNRIChecksums[iResult];
        strFiticiousNRICNumber+=strResult;
        return strFiticiousNRICNumber;
    }
    private String generateRandomMobileNumber(){
        // Example for SG: seven digits and prefix "8", so a random 12345 padded to "0012345" gives
        // "80012345".
        int iDigits=getMobileNumberDigits(countryISOCode);
        String strPrefix=getMobileNumberPrefix(countryISOCode);
        String strMobileNumber="";
        // The cast to int clamps at Integer.MAX_VALUE, so for 10 or 11 digits the upper bound is
        // 2147483647 rather than 10^10 or 10^11. An unlisted country gives 0 digits, a bound of 1,
        // and a random value that is always 1.
        int iMobileNumberMaxNumber =(int) Math.pow(10, iDigits);
        int iRandomNumber = generateRandomInteger(1,iMobileNumberMaxNumber);
        strMobileNumber= StringTools.addLeadingZeros(iRandomNumber,iDigits);
        strMobileNumber=strPrefix+strMobileNumber;
        return strMobileNumber;
    }
    /**
     * The count excludes the prefix from getMobileNumberPrefix. Codes not listed return 0.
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
     * Most countries have no entry and get an empty prefix, so their number is digits only.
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
    private Integer generateRandomInteger(int min,int max){
        int randomInteger=0;
        // The result lies from min to max-1, because Math.random() is below 1. With min 1 the
        // padded number is never all zeros and never needs more than the given digit count. If max
        // equals min, min is returned.
        randomInteger = (int)(Math.random()*(max-min))+min;
        return randomInteger;
    }
    private String getEmailDomains(){
        String strProvidersDomains="gmail.com, google.com, hotmail.com";
        String strDomain="";
        // Tokens keep the space after each comma, so the chosen entry is trimmed before use. An
        // empty list leaves no domain.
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
    private String generateRandomEmail(){
        return generateRandomString(true,5)+"_"+
                generateRandomString(true,5)+
                "@"+getEmailDomains();
    }

}
