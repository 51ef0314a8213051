package com.beltano.bwlmobile.ApplicationView;

import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.CountryWardDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AddressSearch_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.City_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Country_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Date_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DialCode_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Month_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.NRICType_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.State_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Ward_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Year_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;

/**
 * Registration form. Each picker opens a modal and stores its result in a field or in
 * memberRegistrationDTO. Only a non-null result changes anything, and only the control that was
 * touched is refreshed.
 */
public class RegistrationForm_AppView extends AbstractApplicationView
{
    CountryDTO residentialCountryDTO = new CountryDTO();
    CountryDTO nationalityCountryDTO = new CountryDTO();
    private MemberRegistrationDTO memberRegistrationDTO = new MemberRegistrationDTO();
    private NricTypeDTO[] memberNricTypeDTOs = null;
    private NricTypeDTO memberNricTypeDTO = new NricTypeDTO();
    /**
     * The number of street lines joined from an address search result. At 0 or 1 only street 1 is
     * kept. At 3, a MemberAddressDTO gives street1, street2 and street3 joined by "\n". A
     * PredefinedPostalCodeAddressDTO never gives more than two lines.
     */
    private int noOfLines = 0;

    private String addressStreetLines = "";
    private String addressPostalCode = "";
    /**
     * Defaults to true. It decides whether registrationModel follows the chosen ID type, and which
     * rankId the ward search sends.
     */
    boolean isBA = true;
    private String registrationModel = "";
    boolean isAllowAddressSearch = false;
    boolean isAllowThirdPartyAddressSearch = false;
    boolean isAllowAddressWardSearch = false;

    private String selectedDate = "";
    private String selectedMonth = "";
    private String selectedYear = "";
    private String selectedNricIssueDate = "";
    private String selectedNricIssueMonth = "";
    private String selectedNricIssueYear = "";
    private String countryDialCode = "";

    private String strPhraseNricType = ResourceManager.getPhrase("11618300", "ID Type");
    private String strPhraseDate = ResourceManager.getPhrase("2813825", "Date");
    private String strPhraseMonth = ResourceManager.getPhrase("3352938", "Month");
    private String strPhraseYear = ResourceManager.getPhrase("3352937", "Year");
    private String strPhraseCity = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseState = ResourceManager.getPhrase("593392", "State");
    private String strPhraseWard = ResourceManager.getPhrase("65641662", "Ward");
    private String strPhraseDistrict = ResourceManager.getPhrase("593394", "District");
    private String strPhraseProvince = ResourceManager.getPhrase("65641746", "Province");

    private UIButton rankInfoButton = new UIButton();
    private DefaultDropDownButton nationalityDropDown = new DefaultDropDownButton();
    private UIButton nricTypeInfoButton = new UIButton();
    private DefaultDropDownButton nricTypeDropDown = new DefaultDropDownButton();

    private DefaultDropDownButton dateOfIssueDayDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueMonthDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dateOfIssueYearDropDown = new DefaultDropDownButton();

    private DefaultDropDownButton dobDayDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dobMonthDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton dobYearDropDown = new DefaultDropDownButton();

    private UIButton addressSearchButton = new UIButton();

    private DefaultDropDownButton addressCityListDropDown = new DefaultDropDownButton();
    private DefaultDropDownButton addressStateListDropDown = new DefaultDropDownButton();

    private DefaultDropDownButton addressCityStateSearchDropDown = new DefaultDropDownButton();

    private UIButton addressWardSearchButton = new UIButton();

    private UIButton spouseMembershipInfoButton = new UIButton();
    private UIButton binaryInfoButton = new UIButton();
    private DefaultDropDownButton dialCodeDropDown = new DefaultDropDownButton();
    DefaultTextField mobileTextField = new DefaultTextField();
    DefaultButton2 getMobileOtpButton = new DefaultButton2();
    DefaultTextField emailTextField = new DefaultTextField();
    DefaultButton2 getEmailOtpButton = new DefaultButton2();

    private UIButton preferredLanguageInfoButton = new UIButton();

    /**
     * Matches the touched button against each info button in turn. A button that matches none
     * shows nothing.
     */
    private void infoButtonTouchUpInside(UIButton touchedButton)
    {
        if (touchedButton.equals(rankInfoButton))
        {
            // Only the residential country with this id gets the first text. Every other country
            // gets the general BA/VIP text.
            if (residentialCountryDTO.getCountryId().equals("4250569"))
                showMessage(ResourceManager.getPhrase("63941366", "VIP members can purchase products at the member price. In order to sponsor a low-ranking salesperson, you must be promoted to BA."), MessageModelMessageType.info);
            else
                showMessage(ResourceManager.getPhrase("77265816", "BA is entitled to participate in the Enterprise Network Programme (ENP/ENP+) and purchase products at Member Price (DP).\n\nVIP is only entitled to purchase products at Member Price (DP)."), MessageModelMessageType.info);
        }
        else if(touchedButton.equals(nricTypeInfoButton))
        {
            // The wording depends on whether the residential country asks for an ID number from
            // VIP members too.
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
        closeAppView();
    }

    /**
     * Picking a nationality reloads the ID types for the residential and nationality pair. When
     * exactly one type comes back, it is selected and copied into the registration DTO. When none,
     * several or null come back, memberNricTypeDTO is reset to an empty one so the user has to
     * pick.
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
                // The refresh runs inside this callback, so the drop-down only updates once the ID
                // types have been delivered.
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

                    // registrationModel follows the ID type only for BA, or when the residential
                    // country enables ID photos for VIP. Otherwise it keeps its current value.
                    if(isBA || residentialCountryDTO.isEnableNricPhotoForVip())
                    {
                        registrationModel = memberNricTypeDTO.getRegistrationModel();
                    }

                    refreshView(nationalityDropDown, false);
                });
            }
        });
    }

    /**
     * The ID type list is filtered by both country ids. Until a nationality is picked,
     * nationalityCountryDTO is the new CountryDTO created with this view, so its id is what gets
     * passed.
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
                // Same rule as after a nationality pick, so both ways of choosing an ID type set
                // registrationModel alike.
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
                // Picker values are stored as plain decimal strings without padding, so 5 becomes
                // "5". Day, month and year are kept in separate fields.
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
        // The issue-year picker sets offsetVal to 0 explicitly. The date-of-birth year picker
        // leaves it at the modal's default.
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
     * Street lines and postal code are cleared before any search opens. A dismissed search, or one
     * where neither search flag is set, therefore leaves both empty instead of keeping the earlier
     * values.
     */
    private void addressSearchTouchUpInside()
    {
        addressStreetLines = "";
        addressPostalCode = "";

        // When both flags are set, the built-in search wins and the third-party search is never
        // shown.
        if(isAllowAddressSearch)
        {
            AddressSearch_List_ModalView addressSearch_list_modalView = new AddressSearch_List_ModalView();
            addressSearch_list_modalView.countryId = residentialCountryDTO.getCountryId();
            addressSearch_list_modalView.title = ResourceManager.getPhrase("595109", "Address") + " / " + ResourceManager.getPhrase("593400", "Postal Code");
            addressSearch_list_modalView.enableSearch = true;

            // Both searches feed the same receiver, which tells the two result types apart by
            // class.
            showModalView(addressSearch_list_modalView, true, returnValue -> receiveSelectedAddressFromSearchResult(returnValue));
        }
        else if(isAllowThirdPartyAddressSearch)
        {
            ThirdPartyAddressSearch_ModalView thirdPartySearch_list_modalView = new ThirdPartyAddressSearch_ModalView();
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

            // The ward list is requested with a different rankId for BA and VIP, so the wards
            // offered can change with the membership choice.
            address_ward_list_modalView.rankId = ((isBA) ? "775" : "773");

            address_ward_list_modalView.enableSearch = true;

            showModalView(address_ward_list_modalView, true, returnValue -> receiveSelectedWardFromSearchResult((CountryWardDTO) returnValue));
        }
    }

    /**
     * Ward, district and state are set together from one result, so they always come from the same
     * ward. A dismissed picker leaves all three unchanged.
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
     * Handles the result of either address search. A PredefinedPostalCodeAddressDTO sets street
     * and postal code only. A MemberAddressDTO also overwrites the address state. Any other
     * non-null type assigns nothing, but the button is still refreshed.
     */
    private void receiveSelectedAddressFromSearchResult(Object returnValue)
    {
        if (returnValue != null)
        {
            if (returnValue instanceof PredefinedPostalCodeAddressDTO)
            {
                PredefinedPostalCodeAddressDTO object = (PredefinedPostalCodeAddressDTO) returnValue;
                addressStreetLines = object.getAddressStreet1();
                // Lines are added in order while noOfLines allows. For example, noOfLines 2 with
                // street1 "A" and street2 "B" gives "A\nB".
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
                // The postal code getter is named differently on the two result types.
                addressPostalCode = object.getAddressPostalCode();

                memberRegistrationDTO.setAddressCountryState(object.getAddressCountryStateName());
                memberRegistrationDTO.setAddressCountryStateId(object.getAddressCountryStateId());
            }
            refreshView(addressSearchButton, false);
        }
    }

    /**
     * This city list has no search and sets only the city, leaving state and postal code as they
     * were.
     */
    private void addressCitySearchTouchUpInside()
    {
        City_List_ModalView city_list_modalView = new City_List_ModalView();
        city_list_modalView.countryId = residentialCountryDTO.getCountryId();
        city_list_modalView.title = strPhraseCity;
        city_list_modalView.enableSearch = false;
        city_list_modalView.optimizeHeight = true;

        showModalView(city_list_modalView, true, returnValue -> receiveSelectedCity((CountryCityDTO) returnValue));
    }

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

    /**
     * This city search also sets the state from the chosen city and replaces the postal code.
     */
    private void addressCityStateSearchTouchUpInside()
    {
        City_List_ModalView city_list_modalView = new City_List_ModalView();
        city_list_modalView.countryId = residentialCountryDTO.getCountryId();
        city_list_modalView.title = strPhraseCity;
        city_list_modalView.enableSearch = true;

        showModalView(city_list_modalView, true, returnValue -> receiveSelectedCityStateFromSearchResult((CountryCityDTO) returnValue));
    }

    private void receiveSelectedCityStateFromSearchResult(CountryCityDTO object)
    {
        if(object != null)
        {
            memberRegistrationDTO.setAddressCountryCityId(object.getCountryCityId());
            memberRegistrationDTO.setAddressCountryCity(object.getName());

            memberRegistrationDTO.setAddressCountryStateId(object.getCountryStateId());
            memberRegistrationDTO.setAddressCountryState(object.getCountryStateName());

            // Overwrites any postal code taken earlier from an address search.
            addressPostalCode = object.getPostalCode();

            refreshView(addressCityStateSearchDropDown, false);
        }
    }

    private void getEmailOtpTouchUpInside()
    {
        // The email text is sent as it is, even when empty. The mobile path checks for empty
        // values first.
        generateVerificationOTP(getEmailOtpButton, emailTextField.getText());
    }

    private void dialCodeDropDownTouchUpInside()
    {
        DialCode_List_ModalView dialCodeListModalView = new DialCode_List_ModalView();
        dialCodeListModalView.enableSearch = false;
        dialCodeListModalView.optimizeHeight = true;

        showModalView(dialCodeListModalView, true, returnValue -> {
            if(returnValue != null)
            {
                CountryDTO object = (CountryDTO) returnValue;
                // countryDialCode is stored here, but the mobile OTP reads the dial code from the
                // drop-down title. The title must therefore show the code after refresh.
                countryDialCode = object.getIddCode();
                refreshView(dialCodeDropDown, false);
            }
        });
    }

    private void getMobileOtpTouchUpInside()
    {
        // The leading "+" is stripped, so a title of "+65" gives "65".
        String dialCode = dialCodeDropDown.getTitle().replace("+","");
        String mobileNumber = mobileTextField.getText();

        // No OTP is requested unless both the dial code and the number are non-empty.
        if(!dialCode.equals("") && !mobileNumber.equals(""))
        {
            // The digits are joined with no separator and the typed text is not trimmed. For
            // example, "65" and "91234567" give "6591234567".
            generateVerificationOTP(getMobileOtpButton, dialCode + mobileNumber);
        }
    }


}
