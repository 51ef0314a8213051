/*
 * Builds and runs a form that creates a new shipping address or edits an existing one for the
 * shopping cart's shipping country. prepareModelForBuildUI waits for an optional state-list load,
 * reads the country's feature flags and joins any existing street lines. buildUI then creates the
 * widgets and the fixed part of each section's height. refreshUI adds the input heights, copies in
 * values returned by the picker modals and stacks the visible sections one below the next. The
 * pickers, validation and save all read and write the shared shippingAddressDto and the problem
 * flags, and each hands its result back through refreshView, which leads to refreshUI.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.CountryWardDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AddressSearch_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.City_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.State_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Ward_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.StringTools;

public class ShippingAddress_AppView extends AbstractApplicationView {
    /**
     * The record being edited. Its memberAddressId decides the mode everywhere: when it equals ""
     * the form shows "New Address", uses "-" as the dropdown titles and sends the new-address
     * request on save. Otherwise it shows the stored values and sends the update request. The
     * picker callbacks write city, state, ward and district ids and names straight into this
     * object.
     */
    MemberAddressDTO shippingAddressDto = new MemberAddressDTO();
    /**
     * Number of street lines the shipping country allows. It stays 0 until
     * prepareModelForBuildUI's notify block runs, so buildUI must come after that. It sets the
     * text view's height and line limit and how many street fields are joined when text is loaded
     * or a search result is received.
     */
    int noOfLines = 0;
    /**
     * Hand-off value from a search result to refreshUI. addressSearchTouchUpInside resets it to
     * "", the result callback fills it, and refreshUI copies it into addressTextView only when the
     * refresh was triggered by addressSearchButton.
     */
    private String addressStreetLines = "";
    /**
     * Postal code handed to refreshUI by the address search result or by the city/state picker.
     * refreshUI writes it into postalCodeTextField on an addressSearchButton or
     * addressCityStateSearchDropDown refresh, replacing whatever the user typed.
     */
    private String addressPostalCode = "";
    /**
     * These defaults are overwritten from the shipping country in prepareModelForBuildUI before
     * any layout happens. Each flag decides whether its address subsection is laid out with
     * height, highlighted, and checked on save.
     */
    boolean isAllowCityList = true;
    boolean isAllowStateList = true;
    boolean isAllowCityStateSearch = true;
    boolean isAllowAddressSearch = true;
    boolean isAllowThirdPartyAddressSearch = false;
    boolean isAllowAddressWardSearch = false;
    boolean isShowPostalCode = true;
    //Strings
    private String strPhraseIdNumber = ResourceManager.getPhrase("63534873", "ID No. / Passport No.");
    private String strPhraseIdNumberRemark = ResourceManager.getPhrase("63534890", "Please input the recipient's Smart Card ID for Brunei residents or Passport Number for non- Brunei residents.");
    private String strPhraseRecipientName = ResourceManager.getPhrase("10357464", "Recipient's Name");
    private String strPhraseFullNameRequired = ResourceManager.getPhrase("112385983", "Full name is required for customs clearance.");
    private String strPhraseEmail = ResourceManager.getPhrase("593402", "Email");
    private String strPhraseRemark = ResourceManager.getPhrase("98102805", "Brief Description of Address");
    private String strPhraseRemarkPlaceHolder = ResourceManager.getPhrase("49237719", "e.g. Home, Office, Friend's Place");
    private String strPhraseAddress = ResourceManager.getPhrase("595109", "Address");
    private String strPhraseAddressChinese = ResourceManager.getPhrase("98050645", "Address (Please fill in Chinese)");
    private String strPhraseCity = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseState = ResourceManager.getPhrase("593392", "State");
    private String strPhraseWard = ResourceManager.getPhrase("65641662", "Ward");
    private String strPhraseDistrict = ResourceManager.getPhrase("593394", "District");
    private String strPhraseProvince = ResourceManager.getPhrase("65641746", "Province");
    private String strPhrasePostalCode = ResourceManager.getPhrase("593400", "Postal Code");
    private String strPhraseContactNumber = ResourceManager.getPhrase("10498908", "Contact No.");
    private String strPhraseOk = ResourceManager.getPhrase("2830278", "OK");
    private String strPhraseInfoRemark = ResourceManager.getPhrase("62995981", "By clicking Save you agree to allow Northwind Retail Co and it's logistics partners to use the above data for Brunei Customs Clearance & Brunei MOH approvals.");
    private UIView nricUIView = new UIView();
    private UIView particularsUIView = new UIView();
    private UIView emailUIView = new UIView();
    private UIView addressUIView = new UIView();
    private UIView addressCityView = new UIView();
    private UIView addressStateView = new UIView();
    private UIView addressCityStateView = new UIView();
    private UIView addressWardSearchView = new UIView();
    private UIView addressPostalCodeView = new UIView();
    private UIView contactUIView = new UIView();
    private UILabel pageTitle = new UILabel();
    private UILabel nricLabel = new UILabel();
    private DefaultTextField nricTextField = new DefaultTextField();
    private UILabel nricDescriptionLabel = new UILabel();
    private UILabel nameLabel = new UILabel();
    private UILabel nameDescriptionLabel = new UILabel();
    private DefaultTextField nameTextField = new DefaultTextField();
    private UILabel emailLabel = new UILabel();
    private DefaultTextField emailTextField = new DefaultTextField();
    private UILabel remarkLabel = new UILabel();
    private DefaultTextField remarkTextField = new DefaultTextField();
    private UILabel addressLabel = new UILabel();
    private UIButton addressSearchButton = new UIButton();
    private DefaultTextView addressTextView = new DefaultTextView();
    private UILabel addressCityListLabel = new UILabel();
    private DefaultDropDownButton addressCityListDropDown = new DefaultDropDownButton();
    private UILabel addressStateListLabel = new UILabel();
    private DefaultDropDownButton addressStateListDropDown = new DefaultDropDownButton();
    private UILabel addressCityStateSearchLabel = new UILabel();
    private DefaultDropDownButton addressCityStateSearchDropDown = new DefaultDropDownButton();
    private UIButton addressWardSearchButton = new UIButton();
    private UILabel addressWardLabel = new UILabel();
    private DefaultTextField addressWardTextField = new DefaultTextField();
    private UILabel addressDistrictLabel = new UILabel();
    private DefaultTextField addressDistrictTextField = new DefaultTextField();
    private UILabel addressProvinceLabel = new UILabel();
    private DefaultTextField addressProvinceTextField = new DefaultTextField();
    private UILabel postalCodeLabel = new UILabel();
    private DefaultTextField postalCodeTextField = new DefaultTextField();
    private UILabel postalCodeCountry = new UILabel();
    private UILabel contactNumberLabel = new UILabel();
    private DefaultTextField contactNumberTextField = new DefaultTextField();
    private UILabel infoLabel = new UILabel();
    private DefaultButton1 saveButton = new DefaultButton1();
    private DefaultButton2 cancelButton = new DefaultButton2();
    /**
     * Layout metrics set once in buildUI and read again in refreshUI, so refreshUI depends on
     * buildUI having run first.
     */
    private float viewWidth = 0, viewHeight = 0, LRMargin = 0, uiComponentHorizontalGap = 0, inputWidth = 0, inputHeight = 0, fieldVerticalMargin = 0, styleMargin = 0;

    //Section heights
    private float particularsViewHeight = 0,particularsViewInputHeight = 0, finalAddressViewHeight = 0, nricViewHeight = 0, emailViewHeight = 0,
            addressViewHeight = 0, addressViewInputHeight = 0,
            finalAddressCitySearchHeight = 0, addressCitySearchHeight = 0,
            finalAddressStateSearchHeight = 0, addressStateSearchHeight = 0,
            finalAddressCityStateSearchHeight = 0, addressCityStateSearchHeight = 0,
            addressWardSearchHeight = 0, addressWardSearchInputHeight = 0, finalAddressWardSearchHeight = 0,
            addressPostalCodeHeight = 0, finalAddressPostalCodeHeight = 0, addressPostalCodeViewInputHeight = 0,
            postalCodeCountryWidth = 0,
            finalContactViewHeight = 0, contactViewHeight = 0, contactViewInputHeight = 0,
            preferredContactModeHeight = 0;
    /**
     * Street text shown in addressTextView. It starts as the existing address's joined street
     * lines. validatePostalCode replaces it with the first lookup match's street1, and
     * saveButtonTouchUpInside replaces it with the current text, so a later postal-code refresh
     * writes back whichever was set last.
     */
    private String addressLines = "";
    /**
     * Problem flags are set by save validation, postal-code validation and the search callback.
     * refreshUI pushes them to the widgets through setHasProblem, and they persist until the next
     * save tap resets them all.
     */
    private boolean nricHasProblem = false, nameHasProblem = false, emailHasProblem = false, addressHasProblem = false, addressCityHasProblem = false, addressStateHasProblem = false, addressCityStateHasProblem = false, addressWardHasProblem = false, postalCodeHasProblem = false, contactNumberHasProblem = false;
    /**
     * These country flags decide whether the ID and email blocks take space, whether they are
     * required on save, and whether uiToModel copies their text into the record.
     */
    boolean requireNricForAddress = false, requireEmailForAddress = false;
    /**
     * Postal code text captured when editing begins. The editing-ended hook and the
     * postalCodeTextField branch of refreshUI compare it with the current text to detect a change.
     */
    private String currentPostalCode = "";

    @Override
    public void prepareApplicationView() {
        // Turns off the shared chrome (shortcut bar, search, favourite, buy-for and cart summary
        // bar) for this form.
        applicationContext = ApplicationContext.none;
        showBuyForOptionButton = false;
        showFavouriteButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        // The group is entered once and left exactly once on either branch, so notify runs only
        // after the optional state-list request has called back, or at once when the country has
        // no state list.
        DispatchGroup dispatchGroup = new DispatchGroup();
        dispatchGroup.enter();

        if (Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressStateList()) {
            // The callback ignores its argument and only releases the group. Its purpose is to
            // make the form build wait for the state-list request to finish.
            ResourceManager.getCountryStateDtos(mainController, Global.userSession.getPlanCountryId(), state -> {
                dispatchGroup.leave();
            });
        } else {
            dispatchGroup.leave();
        }

        dispatchGroup.notify(() -> {
            // These reads happen inside notify so the flags are final before completion is
            // signalled and buildUI reads them.
            noOfLines = Global.shoppingCartModel.getShippingCountryDto().getAddressStreetFieldDisplayCount();
            requireNricForAddress = Global.shoppingCartModel.getShippingCountryDto().isEnableNricForShippingAddress();
            requireEmailForAddress = Global.shoppingCartModel.getShippingCountryDto().isEnableEmailForShippingAddress();
            isAllowCityList = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressCityList();
            isAllowStateList = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressStateList();
            isAllowCityStateSearch = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressCitySearch();
            isAllowAddressSearch = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressStreetSearch();
            isAllowThirdPartyAddressSearch = Global.shoppingCartModel.getShippingCountryDto().isEnableThirdPartyCountryAddressStreetSearch();
            isAllowAddressWardSearch = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressWardSearch();
            isShowPostalCode = Global.shoppingCartModel.getShippingCountryDto().isEnableCountryPostalCode();
            // Only existing addresses get prefilled street text. The street fields are joined with
            // newlines up to noOfLines. For example, noOfLines 3 gives "street1\nstreet2\nstreet3"
            // and street4 is left out. A value of 0 or 1 still yields street1 alone.
            if (!shippingAddressDto.getMemberAddressId().equals("")) {
                addressLines = shippingAddressDto.getAddressStreet1();
                if (noOfLines > 1) {
                    addressLines += "\n" + shippingAddressDto.getAddressStreet2();
                    if (noOfLines > 2) {
                        addressLines += "\n" + shippingAddressDto.getAddressStreet3();
                        if (noOfLines > 3) {
                            addressLines += "\n" + shippingAddressDto.getAddressStreet4();
                        }
                    }
                }
            }
            // Signals that the model is ready. buildUI relies on noOfLines, the flags and
            // addressLines being set by this point.
            completion.completed();
        });
    }

    @Override
    public void buildUI() {
        this.setBackgroundColor(Global.color_off_white());
        //Font for title
        UIFont titleFont = new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size());
        UIFont fontBold = new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size());
        UIFont fontLight = new UIFont(Global.font_light_name(), Global.medium_remark_label_font_size());
        //end


        LRMargin = Global.slimAppViewLeftRightPadding();
        // inputWidth spans the screen minus both side margins. For example, a screen width of 360
        // and a margin of 16 give 328. Every text field is fixed at 38 high, and styleMargin is
        // half of fieldVerticalMargin.
        viewWidth = Global.screenWidth();
        viewHeight = Global.screenHeight();
        uiComponentHorizontalGap = Global.registrationUIComponentHorizontalGap();
        inputHeight = 38f;
        inputWidth = viewWidth - LRMargin * 2;
        fieldVerticalMargin = Global.fieldVerticalMargin();
        styleMargin = fieldVerticalMargin / 2;

        //Header
        pageTitle.setFont(titleFont);
        String title;
        // The same empty-id test that picks create versus update on save also picks the title
        // here.
        if (shippingAddressDto.getMemberAddressId().equals("")) {
            title = ResourceManager.getPhrase("53153099", "New Address");
        }else{
            title = ResourceManager.getPhrase("53153570", "Update Address");
        }
        pageTitle.setText(title);
        pageTitle.setTextColor(Global.color_black());
        // The frame starts with zero height. sizeToFit then sets the size from the title text
        // before the particulars block is placed under its bottom edge.
        pageTitle.setFrame(new CGRect(LRMargin, 0, inputWidth, 0));
        pageTitle.sizeToFit();
        pageTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.addSubview(pageTitle);

        //ID No/Passport Number UIView
        nricLabel.setFont(fontBold);
        nricLabel.setText(strPhraseIdNumber);
        nricLabel.setTextColor(Global.color_black());
        nricLabel.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));

        nricDescriptionLabel.setFont(fontLight);
        nricDescriptionLabel.setText(strPhraseIdNumberRemark);
        nricDescriptionLabel.setTextColor(Global.color_black());
        // The description sits right under the ID label. When the ID is not required its height is
        // forced to 0, so the text field moves up under the label.
        nricDescriptionLabel.setFrameOrigin(new CGPoint(LRMargin, nricLabel.getFrameMaxY()));
        nricDescriptionLabel.constrainWidth(inputWidth);
        if (!requireNricForAddress) {
            nricDescriptionLabel.setFrameHeight(0);
        }

        nricTextField.setText(shippingAddressDto.getNricNo());
        nricTextField.setFrame(new CGRect(LRMargin, nricDescriptionLabel.getFrameMaxY(), inputWidth, inputHeight));
        nricTextField.setAllCapitalCharacters(true);
        nricTextField.initialize();

        // The block height is the margin plus the label, text field and description heights. One
        // shipping country id adds 7 more and keeps the description visible, while every other
        // country hides the description. In both cases the description's measured height stays in
        // the sum.
        if (requireNricForAddress) {
            nricViewHeight = fieldVerticalMargin + nricLabel.getFrameHeight() + nricTextField.getFrameHeight() + nricDescriptionLabel.getFrameHeight();
            if (Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals("439")) {
                nricViewHeight = nricViewHeight + 7;
            } else {
                nricDescriptionLabel.setVisibility(View.GONE);
            }
            nricUIView.setVisibility(View.VISIBLE);
        } else {
            // With no ID required the block collapses to zero height and is GONE, and the name
            // label below takes y = 0.
            nricViewHeight = 0;
            nricUIView.setVisibility(View.GONE);

        }
        nricUIView.setFrameSize(new CGSize(inputWidth, nricViewHeight));
        //end

        //Recipient's Name
        nameLabel.setFont(fontBold);
        nameLabel.setText(strPhraseRecipientName);
        nameLabel.setTextColor(Global.color_black());
        nameLabel.constrainWidth(inputWidth);
        // The name label's y equals the ID block's height, so it sits directly below that block,
        // or at the top when the block is collapsed.
        nameLabel.setFrame(new CGRect(LRMargin, nricUIView.getFrameHeight(), inputWidth, inputHeight));

        nameDescriptionLabel.setFont(fontLight);
        nameDescriptionLabel.setText(strPhraseFullNameRequired);
        nameDescriptionLabel.setTextColor(Global.color_grey());
        // The description's y is 65% of the label's bottom edge, which pulls it up over the
        // label's lower part. For example, a label at y 0 with height 38 has maxY 38, which puts
        // the description at 24.7.
        nameDescriptionLabel.setFrameOrigin(new CGPoint(LRMargin, nameLabel.getFrameMaxY() * 0.65f));
        // Only for this store type is the description width-constrained. Otherwise it keeps
        // whatever size it had.
        if (Global.currentStoreCountrySetting.isBonsaStoreCountry()) {
            nameDescriptionLabel.constrainWidth(inputWidth);
        }

        nameTextField.setText(shippingAddressDto.getName());
        nameTextField.setFrame(new CGRect(LRMargin, nameDescriptionLabel.getFrameMaxY(), inputWidth, inputHeight));
        nameTextField.initialize();
        //end

        //Email
        emailLabel.setFont(fontBold);
        emailLabel.setText(strPhraseEmail);
        emailLabel.setTextColor(Global.color_black());
        emailLabel.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));

        emailTextField.setText(shippingAddressDto.getEmail());
        emailTextField.setFrame(new CGRect(LRMargin, emailLabel.getFrameMaxY(), inputWidth, inputHeight));
        emailTextField.initialize();

        // The email block starts one margin below the name field and is sized to the label plus
        // field plus a margin. When email is not required its height becomes 0 and it is GONE. The
        // remark label then lands two margins below the name field, because its y is this block's
        // maxY plus another margin.
        emailUIView.setFrame(new CGRect(0, nameTextField.getFrameMaxY() + fieldVerticalMargin, Global.screenWidth(), emailLabel.getFrameHeight() + emailTextField.getFrameHeight() + fieldVerticalMargin));
        if (requireEmailForAddress) {
            emailUIView.setVisibility(View.VISIBLE);
        } else {
            emailUIView.setFrameHeight(0);
            emailUIView.setVisibility(View.GONE);
        }
        //end

        //Remark
        remarkLabel.setFont(fontBold);
        remarkLabel.setText(strPhraseRemark);
        remarkLabel.setTextColor(Global.color_black());
        remarkLabel.setFrame(new CGRect(LRMargin, emailUIView.getFrameMaxY() + fieldVerticalMargin, inputWidth, inputHeight));

        remarkTextField.setText(shippingAddressDto.getDescription());
        remarkTextField.setPlaceHolder(strPhraseRemarkPlaceHolder);
        remarkTextField.setFrame(new CGRect(LRMargin, remarkLabel.getFrameMaxY(), inputWidth, inputHeight));
        remarkTextField.initialize();
        //end

        //Particular View
        nricUIView.addSubview(nricLabel);
        nricUIView.addSubview(nricDescriptionLabel);
        nricUIView.addSubview(nricTextField);
        particularsUIView.addSubview(nricUIView);

        particularsUIView.addSubview(nameLabel);
        particularsUIView.addSubview(nameDescriptionLabel);
        particularsUIView.addSubview(nameTextField);

        emailUIView.addSubview(emailLabel);
        emailUIView.addSubview(emailTextField);

        particularsUIView.addSubview(emailUIView);

        particularsUIView.addSubview(remarkLabel);
        particularsUIView.addSubview(remarkTextField);

        //Compact
        particularsUIView.compact(0, 0);
        particularsUIView.setFrameOriginX(0);
        particularsUIView.setFrameOriginY(pageTitle.getFrameMaxY() + (fieldVerticalMargin * 2));

        this.addSubview(particularsUIView);
        //end(Particular View)


        //Address Section=================================================================================
        addressLabel.setFont(fontBold);
        addressLabel.setTextColor(Global.color_black());
        // For two store country ids the label asks for the address in Chinese. Other stores get
        // the plain address label.
        if (Global.storeCountryId().equals("438") || Global.storeCountryId().equals("9866801")) {
            addressLabel.setText(strPhraseAddressChinese);
        } else {
            addressLabel.setText(strPhraseAddress);
        }
        // constrainWidth's return value is used as the label's height in the section height sums
        // further down.
        float addressLabelHeight = addressLabel.constrainWidth(inputWidth);

        addressSearchButton.setImage(R.drawable.ruby_search_icon);
        // The search icon is always wired here. refreshUI shows and enables it only when one of
        // the two address search modes is on.
        addressSearchButton.setOnTapResponder(view -> {
            this.addressSearchTouchUpInside();
        });

        float addressTextViewFont = Global.defaultTextFieldFontSize() / 1f;
        // The height grows with the line count: ((fontSize + fieldHeight) * noOfLines / 2) + 20.
        // For example, font 14, field height 38 and 3 lines give (52 * 3 / 2) + 20 = 98. The float
        // product comes first, so there is no integer truncation. With noOfLines 0 the height is
        // just 20.
        float addressTextViewHeight = ((addressTextViewFont + Global.defaultTextFieldHeight()) * noOfLines / 2) + 20f;
        addressTextView.setFrame(new CGRect(LRMargin, 0, inputWidth, addressTextViewHeight));
        addressTextView.backgroundColour = 0;
        addressTextView.setAllCapitalCharacters(true);
        addressTextView.maxNumberOfLines = noOfLines;
        // Each line is capped at 125 characters and the line count at noOfLines. uiToModel later
        // maps the lines onto at most four street fields.
        addressTextView.maxNumberOfCharactersPerLine = 125;
        addressTextView.setText(addressLines);
        addressTextView.initialize();

        float styleMargin = fieldVerticalMargin / 2;

        addressCityListLabel.setFont(fontBold);
        addressCityListLabel.setTextColor(Global.color_black());
        addressCityListLabel.setText(strPhraseCity);
        float addressCityListLabelHeight = addressCityListLabel.constrainWidth(inputWidth);

        addressCityListDropDown.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));
        addressCityListDropDown.setOnTapResponder(view -> {
            this.addressCitySearchTouchUpInside();
        });

        // Existing addresses show the stored city name. New ones show "-" until a city is picked,
        // and refreshUI replaces the title after a pick.
        if (!shippingAddressDto.getMemberAddressId().equals("")) {
            addressCityListDropDown.setTitle(shippingAddressDto.getAddressCountryCityName());
        } else {
            addressCityListDropDown.setTitle("-");
        }
        addressCityListDropDown.initialize();

        addressStateListLabel.setFont(fontBold);
        addressStateListLabel.setTextColor(Global.color_black());
        addressStateListLabel.setText(strPhraseState);
        float addressStateListLabelHeight = addressStateListLabel.constrainWidth(inputWidth);


        addressStateListDropDown.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));
        addressStateListDropDown.setOnTapResponder(view -> {
            this.addressStateSearchTouchUpInside();
        });

        // The same rule applies to the state dropdown. An address search result of type
        // MemberAddressDTO can also update this title.
        if (!shippingAddressDto.getMemberAddressId().equals("")) {
            addressStateListDropDown.setTitle(shippingAddressDto.getAddressCountryStateName());
        } else {
            addressStateListDropDown.setTitle("-");
        }
        addressStateListDropDown.initialize();

        addressCityStateSearchLabel.setFont(fontBold);
        addressCityStateSearchLabel.setTextColor(Global.color_black());
        addressCityStateSearchLabel.setText(strPhraseCity);
        float addressCityStateSearchLabelHeight = addressCityStateSearchLabel.constrainWidth(inputWidth);

        addressCityStateSearchDropDown.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));
        addressCityStateSearchDropDown.setOnTapResponder(view -> {
            this.addressCityStateSearchTouchUpInside();
        });

        // The combined picker shows "city - state" from the stored names. For example, "CityA -
        // StateB", or "-" for a new address.
        if (!shippingAddressDto.getMemberAddressId().equals("")) {
            addressCityStateSearchDropDown.setTitle(shippingAddressDto.getAddressCountryCityName() + " - " + shippingAddressDto.getAddressCountryStateName());
        } else {
            addressCityStateSearchDropDown.setTitle("-");
        }
        addressCityStateSearchDropDown.initialize();

        // The ward search icon is set as a background resource, while the address search icon uses
        // setImage. Its frame is set in refreshUI only when ward search is enabled.
        addressWardSearchButton.setBackgroundResource(R.drawable.ruby_search_icon);
        addressWardSearchButton.setOnTapResponder(view -> {
            this.addressWardSearchTouchUpInside();
        });

        addressWardLabel.setFont(fontBold);
        addressWardLabel.setTextColor(Global.color_black());
        addressWardLabel.setText(strPhraseWard);
        float addressWardLabelHeight = addressWardLabel.constrainWidth(inputWidth);

        // The ward, district and province fields are disabled, so the only way to fill them is the
        // ward picker. Their x of 0 is replaced in refreshUI with LRMargin.
        addressWardTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressWardTextField.setText(shippingAddressDto.getAddressCountryWardName());
        addressWardTextField.setEnabled(false);
        addressWardTextField.initialize();

        addressDistrictLabel.setFont(fontBold);
        addressDistrictLabel.setText(strPhraseDistrict);
        addressDistrictLabel.setTextColor(Global.color_black());
        float addressDistrictLabelHeight = addressDistrictLabel.constrainWidth(inputWidth);

        addressDistrictTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        addressDistrictTextField.setText(shippingAddressDto.getAddressCountryDistrictName());
        addressDistrictTextField.setEnabled(false);
        addressDistrictTextField.initialize();

        addressProvinceLabel.setFont(fontBold);
        addressProvinceLabel.setTextColor(Global.color_black());
        addressProvinceLabel.setText(strPhraseProvince);
        float addressProvinceLabelHeight = addressProvinceLabel.constrainWidth(inputWidth);

        addressProvinceTextField.setFrame(new CGRect(0, 0, inputWidth, inputHeight));
        // The province field shows the state name, because the ward picker writes the ward's state
        // into the state fields.
        addressProvinceTextField.setText(shippingAddressDto.getAddressCountryStateName());
        addressProvinceTextField.setEnabled(false);
        addressProvinceTextField.initialize();

        postalCodeLabel.setFont(fontBold);
        postalCodeLabel.setTextColor(Global.color_black());
        postalCodeLabel.setText(strPhrasePostalCode);
        float postalCodeLabelHeight = postalCodeLabel.constrainWidth(inputWidth);

        // The postal code field takes half the input width, leaving the right half for the country
        // name label.
        postalCodeTextField.setFrame(new CGRect(LRMargin, 0, inputWidth / 2, inputHeight));
        // The editing hooks are attached only for this one shipping country id, so other countries
        // never trigger a postal code lookup.
        if (Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals("440")) {
            // Validate the postal code only when it was changed during editing
            postalCodeTextField.setEditingBegunAction((masterTextField) -> {
                // Captures the text at focus so the end-of-editing hook can tell whether it
                // changed.
                currentPostalCode = masterTextField.getText();
            });
            postalCodeTextField.setEditingEndedAction((masterTextField) -> {
                // Leaving the field without changing the text does not trigger a lookup. Any
                // change, even clearing it, calls validatePostalCode with the new text.
                if (!currentPostalCode.equals(postalCodeTextField.getText())) {
                    this.validatePostalCode(masterTextField.getText());
                }
            });
        }
        postalCodeTextField.setText(shippingAddressDto.getAddressPostalCode());
        postalCodeTextField.initialize();

        postalCodeCountry.setText(Global.shoppingCartModel.getShippingCountryDto().getName());
        postalCodeCountry.setTextColor(Global.color_black());
        postalCodeCountry.setFont(fontBold);

        postalCodeCountry.sizeToFit();
        // The measured width is kept so refreshUI can right-align the country name when the postal
        // code field is hidden.
        postalCodeCountryWidth = postalCodeCountry.getFrameWidth();
        //end

        //Mobile No. Section
        contactNumberLabel.setText(strPhraseContactNumber);
        contactNumberLabel.setTextColor(Global.color_black());
        contactNumberLabel.setFont(fontBold);
        float contactNumberLabelHeight = contactNumberLabel.constrainWidth(inputWidth);

        contactNumberTextField.setFrame(new CGRect(LRMargin, 0, inputWidth, inputHeight));
        // Marks the field for phone number entry. refreshUI may prefill a dialing prefix when the
        // field is empty.
        contactNumberTextField.isPhoneNumberEntry = true;
        contactNumberTextField.setText(shippingAddressDto.getContactNumber());
        contactNumberTextField.initialize();
        //end

        //Info Label Section
        infoLabel.setText(strPhraseInfoRemark);
        infoLabel.setTextColor(Global.color_black());
        infoLabel.setFont(fontLight);
        infoLabel.constrainWidth(inputWidth);
        //end

        //Declare view height
        float preferredStreetLinesSectionHeight = fieldVerticalMargin;
        addressViewHeight = addressLabelHeight + preferredStreetLinesSectionHeight;
        addressCitySearchHeight = fieldVerticalMargin + inputHeight + styleMargin + addressCityListLabelHeight;
        addressStateSearchHeight = fieldVerticalMargin + inputHeight + styleMargin + addressStateListLabelHeight;
        addressCityStateSearchHeight = fieldVerticalMargin + inputHeight + styleMargin + addressCityStateSearchLabelHeight;
        // The ward section counts three margins and three label heights. refreshUI adds the
        // heights of the three fields.
        addressWardSearchHeight = fieldVerticalMargin * 3 + addressWardLabelHeight + addressDistrictLabelHeight + addressProvinceLabelHeight;
        // The postal code section keeps its margins and label height even when the postal code is
        // hidden. refreshUI only adds the field's height when it is shown.
        addressPostalCodeHeight = fieldVerticalMargin + styleMargin + postalCodeLabelHeight;
        contactViewHeight = fieldVerticalMargin + styleMargin + contactNumberLabelHeight;
        //end


        this.addSubview(pageTitle);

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

        this.addSubview(addressUIView);

        contactUIView.addSubview(contactNumberLabel);
        contactUIView.addSubview(contactNumberTextField);
        this.addSubview(contactUIView);

        this.addSubview(infoLabel);


        // Both buttons take the full input width and the default height. Their positions are set
        // at the end of refreshUI below the info label.
        float buttonWidth = inputWidth;

        saveButton.setTitle(ResourceManager.getPhrase("3086442", "Save"));
        saveButton.setFrameSize(new CGSize(buttonWidth, Global.defaultButtonHeight()));
        saveButton.setOnTapResponder((view) -> {
            this.saveButtonTouchUpInside();
        });

        cancelButton.setTitle(ResourceManager.getPhrase("595092", "Cancel"));
        cancelButton.setFrameSize(new CGSize(buttonWidth, Global.defaultButtonHeight()));
        cancelButton.setOnTapResponder((view) -> {
            this.cancelButtonTouchUpInside();
        });


        this.addSubview(cancelButton);
        this.addSubview(saveButton);
    }

    @Override
    public void refreshUI(View viewRequiredRefresh, boolean hideSoftKeyboard, boolean forceHideKeyboard) {
        // Input heights are read from the widgets on every refresh and combined with the fixed
        // parts computed in buildUI.
        particularsViewInputHeight = nameTextField.getFrameHeight();
        addressViewInputHeight = addressTextView.getFrameHeight();
        addressWardSearchInputHeight = addressWardTextField.getFrameHeight() + addressDistrictTextField.getFrameHeight() + addressProvinceTextField.getFrameHeight();
        addressPostalCodeViewInputHeight = postalCodeTextField.getFrameHeight();
        contactViewInputHeight = contactNumberTextField.getFrameHeight();

        // The address height is the label part plus the text view, plus each enabled subsection,
        // plus the postal part. For example, 30 + 98 + 73 (city) + 35 + 38 (postal shown) gives
        // 274.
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
        finalContactViewHeight = contactViewHeight + contactViewInputHeight;

        // Each picker callback passes its own trigger widget to refreshView, and these identity
        // checks copy in only that picker's result.
        if (viewRequiredRefresh == addressSearchButton) {
            addressTextView.setText(addressStreetLines);
            postalCodeTextField.setText(addressPostalCode);
            // The state title is updated only when the search result carried a state id. That
            // happens only for MemberAddressDTO results.
            if (!shippingAddressDto.getAddressCountryStateId().isEmpty()) {
                this.addressStateListDropDown.setTitle(shippingAddressDto.getAddressCountryStateName());
            }
        }

        if (viewRequiredRefresh == addressWardSearchButton) {
            addressWardTextField.setText(shippingAddressDto.getAddressCountryWardName());
            addressDistrictTextField.setText(shippingAddressDto.getAddressCountryDistrictName());
            addressProvinceTextField.setText(shippingAddressDto.getAddressCountryStateName());
        }

        // After a postal lookup, which refreshes with postalCodeTextField as the trigger, the
        // looked-up street text replaces the text view. This happens only if the text view is
        // empty or the code differs from the one captured when editing began.
        if (isAllowAddressSearch || isAllowThirdPartyAddressSearch) {
            if (viewRequiredRefresh == postalCodeTextField) {
                if (addressTextView.getText().equals("") || !currentPostalCode.equals(postalCodeTextField.getText())) {
                    addressTextView.setText(addressLines);
                }
            }
        }

        if (viewRequiredRefresh == addressCityListDropDown) {
            this.addressCityListDropDown.setTitle(shippingAddressDto.getAddressCountryCityName());
        }

        if (viewRequiredRefresh == addressStateListDropDown) {
            this.addressStateListDropDown.setTitle(shippingAddressDto.getAddressCountryStateName());
        }

        // A city/state pick also overwrites the postal code field with the picked city's code.
        if (viewRequiredRefresh == addressCityStateSearchDropDown) {
            this.addressCityStateSearchDropDown.setTitle(shippingAddressDto.getAddressCountryCityName() + " - " + shippingAddressDto.getAddressCountryStateName());
            postalCodeTextField.setText(addressPostalCode);

        }

        addressLabel.setFrameOriginX(LRMargin);
        addressLabel.setFrameOriginY(0);

        if (isAllowAddressSearch || isAllowThirdPartyAddressSearch) {
            addressSearchButton.setVisibility(View.VISIBLE);
            addressSearchButton.setEnabled(true);
            // The icon is a square of side inputHeight / 2.4 (38 / 2.4 ≈ 15.8), right-aligned to
            // the margin and level with the top of the address label.
            addressSearchButton.setFrame(new CGRect((float) (viewWidth - LRMargin - (inputHeight / 2.4)), addressLabel.getFrameMinY(), (float) (inputHeight / 2.4), (float) (inputHeight / 2.4)));
        } else {
            addressSearchButton.setVisibility(View.INVISIBLE);
            addressSearchButton.setEnabled(false);
        }

        addressTextView.setFrameOriginX(LRMargin);
        addressTextView.setFrameOriginY(addressLabel.getFrameMaxY() + styleMargin);

        addressCityView.setClipToOutline(true);
        // Subsections stack one under the next. The first visible one gets an extra
        // fieldVerticalMargin under the text view. A hidden one gets zero height at the previous
        // bottom, so the next subsection starts at the same y.
        if (isAllowCityList) {
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY() + fieldVerticalMargin, viewWidth, finalAddressCitySearchHeight));
            addressCityView.setVisibility(View.VISIBLE);
        } else {
            addressCityView.setFrame(new CGRect(0, addressTextView.getFrameMaxY(), viewWidth, 0));
            addressCityView.setVisibility(View.INVISIBLE);
        }

        addressCityListLabel.setFrameOriginX(LRMargin);
        addressCityListLabel.setFrameOriginY(0);

        this.addressCityListDropDown.setFrameOriginX(LRMargin);
        this.addressCityListDropDown.setFrameOriginY(addressCityListLabel.getFrameMaxY() + styleMargin);

        addressStateView.setClipToOutline(true);
        // The state block gets the extra top margin only when it is the first visible subsection,
        // which means the city block is hidden.
        if (isAllowCityList) {
            if (isAllowStateList) {
                addressStateView.setFrame(new CGRect(0, addressCityView.getFrameMaxY(), viewWidth, finalAddressStateSearchHeight));
                addressStateView.setVisibility(View.VISIBLE);
            } else {
                addressStateView.setFrame(new CGRect(0, addressCityView.getFrameMaxY(), viewWidth, 0));
                addressStateView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isAllowStateList) {
                addressStateView.setFrame(new CGRect(0, addressCityView.getFrameMaxY() + fieldVerticalMargin, viewWidth, finalAddressStateSearchHeight));
                addressStateView.setVisibility(View.VISIBLE);
            } else {
                addressStateView.setFrame(new CGRect(0, addressCityView.getFrameMaxY(), viewWidth, 0));
                addressStateView.setVisibility(View.INVISIBLE);
            }
        }
        addressStateListLabel.setFrameOriginX(LRMargin);
        addressStateListLabel.setFrameOriginY(0);

        this.addressStateListDropDown.setFrameOriginX(LRMargin);
        this.addressStateListDropDown.setFrameOriginY(addressStateListLabel.getFrameMaxY() + styleMargin);

        addressCityStateView.setClipToOutline(true);
        // The city/state search block is the first visible subsection only when neither the city
        // list nor the state list is shown.
        if (isAllowCityList || isAllowStateList) {
            if (isAllowCityStateSearch) {
                addressCityStateView.setFrame(new CGRect(0, addressStateView.getFrameMaxY(), viewWidth, finalAddressCityStateSearchHeight));
                addressCityStateView.setVisibility(View.VISIBLE);
            } else {
                addressCityStateView.setFrame(new CGRect(0, addressStateView.getFrameMaxY(), viewWidth, 0));
                addressCityStateView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isAllowCityStateSearch) {
                addressCityStateView.setFrame(new CGRect(0, addressStateView.getFrameMaxY() + fieldVerticalMargin, viewWidth, finalAddressCityStateSearchHeight));
                addressCityStateView.setVisibility(View.VISIBLE);
            } else {
                addressCityStateView.setFrame(new CGRect(0, addressStateView.getFrameMaxY(), viewWidth, 0));
                addressCityStateView.setVisibility(View.INVISIBLE);
            }
        }
        addressCityStateSearchLabel.setFrameOriginX(LRMargin);
        addressCityStateSearchLabel.setFrameOriginY(0);

        this.addressCityStateSearchDropDown.setFrameOriginX(LRMargin);
        this.addressCityStateSearchDropDown.setFrameOriginY(addressCityStateSearchLabel.getFrameMaxY() + styleMargin);

        // The ward block goes under the city/state block and gets the extra margin only when none
        // of the three earlier subsections is shown.
        addressWardSearchView.setFrame(new CGRect(0, addressCityStateView.getFrameMaxY(), viewWidth, finalAddressWardSearchHeight));
        if (!isAllowCityList && !isAllowStateList && !isAllowCityStateSearch) {
            addressWardSearchView.setFrameOriginY(addressCityStateView.getFrameMaxY() + fieldVerticalMargin);
        }
        if (isAllowAddressWardSearch) {
            addressWardLabel.setFrameOrigin(new CGPoint(LRMargin, 0));

            // This is the same icon size and right-edge placement as the address search icon,
            // level with the ward label.
            addressWardSearchButton.setFrame(new CGRect(viewWidth - LRMargin - (inputHeight / 2.4f), addressWardLabel.getFrameMinY(), inputHeight / 2.4f, inputHeight / 2.4f));

            addressWardTextField.setFrameOrigin(new CGPoint(LRMargin, addressWardLabel.getFrameMaxY()));

            addressDistrictLabel.setFrameOrigin(new CGPoint(LRMargin, addressWardTextField.getFrameMaxY() + fieldVerticalMargin));
            addressDistrictTextField.setFrameOrigin(new CGPoint(LRMargin, addressDistrictLabel.getFrameMaxY()));

            addressProvinceLabel.setFrameOrigin(new CGPoint(LRMargin, addressDistrictTextField.getFrameMaxY() + fieldVerticalMargin));
            addressProvinceTextField.setFrameOrigin(new CGPoint(LRMargin, addressProvinceLabel.getFrameMaxY()));
        } else {
            // With ward search off the block is collapsed, so the postal code block starts at the
            // same y.
            addressWardSearchView.setVisibility(View.INVISIBLE);
            addressWardSearchView.setFrameHeight(0);
        }

        addressPostalCodeView.setFrame(new CGRect(0, addressWardSearchView.getFrameMaxY(), viewWidth, finalAddressPostalCodeHeight));

        if (isShowPostalCode) {
            postalCodeLabel.setFrameOrigin(new CGPoint(LRMargin, 0));
            postalCodeTextField.setFrameOrigin(new CGPoint(LRMargin, postalCodeLabel.getFrameMaxY() + styleMargin));
            // The country name is centred in the right half of the row, with its bottom edge level
            // with the field's bottom edge. For example, a field spanning x 16–180 with inputWidth
            // 328 and a label 80 wide puts the label at 180 + (164 − 80) / 2 = 222.
            postalCodeCountry.setFrameOrigin(new CGPoint(postalCodeTextField.getFrameMaxX() + (inputWidth / 2 - postalCodeCountry.getFrameWidth()) / 2, postalCodeTextField.getFrameMaxY() - (postalCodeTextField.getFrameHeight() - postalCodeTextField.getFrameHeight()) - postalCodeCountry.getFrameHeight()));
        } else {
            postalCodeLabel.setFrameHeight(0);
            postalCodeLabel.setVisibility(View.INVISIBLE);
            postalCodeTextField.setFrameHeight(0);
            postalCodeTextField.setVisibility(View.INVISIBLE);
            // With the postal code hidden, the country name sits at the top and is right-aligned.
            // For example, 328 + 16 − 80 = 264, which puts its right edge at viewWidth − LRMargin.
            postalCodeCountry.setFrameOrigin(new CGPoint(inputWidth + LRMargin - postalCodeCountryWidth, 0));
        }

        postalCodeCountry.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        addressUIView.setFrameOriginX(0);
        // The address block sits one margin below the particulars block. Its height is the sum
        // computed above, not derived from its children.
        addressUIView.setFrameOriginY(particularsUIView.getFrameMaxY() + fieldVerticalMargin);
        addressUIView.setFrameWidth(viewWidth);
        addressUIView.setFrameHeight(finalAddressViewHeight);

        contactNumberLabel.setFrameOriginX(LRMargin);
        contactNumberLabel.setFrameOriginY(0);

        contactNumberTextField.setFrameOriginX(LRMargin);
        contactNumberTextField.setFrameOriginY(contactNumberLabel.getFrameMaxY());

        // The prefix is added only while the field is empty, so user input is kept. Because this
        // runs on every refresh, clearing the field refills it. One country id gets a fixed
        // prefix. The others get "+idd-", for example "+65-" for idd "65", and nothing when no idd
        // code is set.
        if (contactNumberTextField.getText().equals("")) {
            if (Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals("440")) {
                contactNumberTextField.setText("+886-9");
            } else {
                if (!Global.shoppingCartModel.getShippingCountryDto().getIddCode().isEmpty()) {
                    contactNumberTextField.setText("+" + Global.shoppingCartModel.getShippingCountryDto().getIddCode() + "-");
                }
            }
        }

        contactUIView.setFrameOriginX(0);
        contactUIView.setFrameOriginY(addressUIView.getFrameMaxY());
        contactUIView.setFrameWidth(viewWidth);
        contactUIView.setFrameHeight(finalContactViewHeight);
        // The info text keeps its height for only one shipping country id. For every other country
        // it collapses to zero, and the buttons move up under the contact block.
        if (!Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals("439")) {
            infoLabel.setFrameHeight(0);
        }

        infoLabel.setFrameOrigin(new CGPoint(LRMargin, contactUIView.getFrameMaxY()));


        saveButton.setFrameOriginX(LRMargin);
        // Save goes two margins under the info label, and cancel one margin under save.
        saveButton.setFrameOriginY(infoLabel.getFrameMaxY() + (fieldVerticalMargin * 2));

        cancelButton.setFrameOriginX(LRMargin);
        cancelButton.setFrameOriginY(saveButton.getFrameMaxY() + fieldVerticalMargin);

        // Highlights for the postal code, city, state, city/state and ward are applied only when
        // their section is shown, so hidden widgets keep their current state.
        nricTextField.setHasProblem(nricHasProblem);
        nameTextField.setHasProblem(nameHasProblem);
        emailTextField.setHasProblem(emailHasProblem);
        addressTextView.setHasProblem(addressHasProblem);
        if (isShowPostalCode) {
            postalCodeTextField.setHasProblem(postalCodeHasProblem);
        }
        contactNumberTextField.setHasProblem(contactNumberHasProblem);
        if (isAllowCityList) {
            this.addressCityListDropDown.setHasProblem(addressCityHasProblem);
        }
        if (isAllowStateList) {
            this.addressStateListDropDown.setHasProblem(addressStateHasProblem);
        }
        if (isAllowCityStateSearch) {
            this.addressCityStateSearchDropDown.setHasProblem(addressCityStateHasProblem);
        }
        if (isAllowAddressWardSearch) {
            this.addressWardTextField.setHasProblem(addressWardHasProblem);
            this.addressDistrictTextField.setHasProblem(addressWardHasProblem);
            this.addressProvinceTextField.setHasProblem(addressWardHasProblem);
        }
        // Runs last, after every frame has its final origin and size.
        this.resizeToScreenWidth();
        this.compactViewVertically(Global.appViewBottomPadding() + 15f);
    }

    @Override
    public void uiToModel() {
        // The ID and email are copied only when required, so the hidden fields never overwrite
        // what the record already holds.
        if (requireNricForAddress) {
            shippingAddressDto.setNricNo(nricTextField.getText());
        }

        shippingAddressDto.setName(nameTextField.getText());
        shippingAddressDto.setDescription(remarkTextField.getText());

        if (requireEmailForAddress) {
            shippingAddressDto.setEmail(emailTextField.getText());
        }

        // All four street fields are cleared first, so fewer lines leave the later ones empty. For
        // example, "A\nB" gives street1 A, street2 B, and street3 and street4 "". Lines after the
        // fourth are dropped.
        String[] address = StringTools.splitLine(addressTextView.getText(), "\n");

        shippingAddressDto.setAddressStreet1("");
        shippingAddressDto.setAddressStreet2("");
        shippingAddressDto.setAddressStreet3("");
        shippingAddressDto.setAddressStreet4("");
        int count = 0;
        for (String line : address) {
            if (count == 0) {
                shippingAddressDto.setAddressStreet1(line);
            } else if (count == 1) {
                shippingAddressDto.setAddressStreet2(line);
            } else if (count == 2) {
                shippingAddressDto.setAddressStreet3(line);
            } else if (count == 3) {
                shippingAddressDto.setAddressStreet4(line);
            }
            count++;
        }
        shippingAddressDto.setAddressPostalCode(postalCodeTextField.getText());

        // The country always comes from the cart's shipping country. Its display name is localized
        // through the country's phrase id, with the raw name as the fallback.
        shippingAddressDto.setAddressCountryId(Global.shoppingCartModel.getShippingCountryDto().getCountryId());
        shippingAddressDto.setAddressCountryName(ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(), Global.shoppingCartModel.getShippingCountryDto().getName()));
        shippingAddressDto.setContactNumber(contactNumberTextField.getText());

        // The owner is the logged-in member, and the consumer id is cleared on every save.
        shippingAddressDto.setMemberId(Global.userSession.getEAccessMemberDTO().getMemberId());
        shippingAddressDto.setConsumerId("");
    }
    private void validatePostalCode(String validatePostalCode) {
        // Starts clean so a previous failure does not persist if this lookup succeeds.
        postalCodeHasProblem = false;
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        RetrievalParameters retrievalParameters = new RetrievalParameters();
        // The request carries the trimmed postal code and an empty second id.
        retrievalParameters.setObjectIds(new String[]{validatePostalCode.trim(), ""});
        requestEnvelope.setRequestParameter(retrievalParameters);
        requestEnvelope.setRequestId("17165754");

        ServiceConnector serviceConnector = new ServiceConnector();
        serviceConnector.request(requestEnvelope, (ResponseEnvelope responseEnvelope) -> {
            // Only a successful response is handled. On a failed one no flags change and no
            // refresh happens.
            if (responseEnvelope.isSuccess()) {
                PredefinedPostalCodeAddressDTO[] getPreDefinedPostalCode = (PredefinedPostalCodeAddressDTO[]) responseEnvelope.getResponseData();
                if (getPreDefinedPostalCode != null) {
                    // An empty result marks the code invalid. Otherwise the first match's street1
                    // becomes addressLines and both address and postal problems are cleared. The
                    // refresh below then writes that street text into the text view through the
                    // postalCodeTextField branch.
                    if (getPreDefinedPostalCode.length <= 0) {
                        //error postal code do not exist.
                        postalCodeHasProblem = true;
                    } else {
                        //success postal code exist
                        addressLines = getPreDefinedPostalCode[0].getAddressStreet1();
                        addressHasProblem = false;
                        postalCodeHasProblem = false;
                    }
                } else {
                    postalCodeHasProblem = true;
                }
                // The refresh runs before the message, so the highlight is visible when the
                // message appears.
                this.refreshView(postalCodeTextField, false);
                if (postalCodeHasProblem) {
                    this.showMessage(ResourceManager.getPhrase("11754471", "Invalid Postal Code."));
                }
            }
        });
    }

    private void saveButtonTouchUpInside() {
        boolean isValid = true;

        //Reset All Local Boolean
        nricHasProblem = false;
        nameHasProblem = false;
        emailHasProblem = false;
        addressHasProblem = false;
        addressCityHasProblem = false;
        addressStateHasProblem = false;
        addressCityStateHasProblem = false;
        addressWardHasProblem = false;
        postalCodeHasProblem = false;
        contactNumberHasProblem = false;

        // Required fields are checked only against "", so whitespace-only text passes.
        if (requireNricForAddress && nricTextField.getText().equals("")) {
            nricHasProblem = true;
            isValid = false;
        }
        if (nameTextField.getText().equals("")) {
            nameHasProblem = true;
            isValid = false;
        }

        if (requireEmailForAddress && emailTextField.getText().equals("")) {
            emailHasProblem = true;
            isValid = false;
        }

        // The current text is also stored in addressLines, so a later postal-code refresh writes
        // this text back into the view rather than older text.
        addressLines = addressTextView.getText();
        if (addressLines.equals("")) {
            addressHasProblem = true;
            isValid = false;
        }
        if (isAllowCityList) {
            // City and state are checked against the names in the record, which the pickers write,
            // not against the dropdown titles.
            if (shippingAddressDto.getAddressCountryCityName().equals("")) {
                addressCityHasProblem = true;
                isValid = false;
            }
        }
        if (isAllowStateList) {
            if (shippingAddressDto.getAddressCountryStateName().equals("")) {
                addressStateHasProblem = true;
                isValid = false;
            }
        }
        // City/state and ward problems are highlighted but do not block saving
        if (isAllowCityStateSearch) {
            if (shippingAddressDto.getAddressCountryCityId().equals("")) {
                addressCityStateHasProblem = true;
            }
        }
        if (isAllowAddressWardSearch) {
            if (shippingAddressDto.getAddressCountryWardId().equals("") || shippingAddressDto.getAddressCountryDistrictId().equals("") || shippingAddressDto.getAddressCountryStateId().equals("")) {
                addressWardHasProblem = true;
            }
        }
        if (isShowPostalCode) {
            if (postalCodeTextField.getText().equals("")) {
                postalCodeHasProblem = true;
                isValid = false;
            }
        }
        if (contactNumberTextField.getText().equals("")) {
            contactNumberHasProblem = true;
            isValid = false;
        }

        if (isValid) {
            // The new-address and existing-address branches differ only in their request id and in
            // the cart update that follows a successful update.
            this.refreshView(saveButton, true);
            if (shippingAddressDto.getMemberAddressId().equals("")) {
                ServiceConnector.request(mainController, "12170059", shippingAddressDto, (requestEnvelope) -> {
                    if (requestEnvelope.isSuccess()) {
                        // On success other views are marked for refresh and the form closes. The
                        // record is sent as it stands at this point.
                        mainController.appViewsRequireRefresh();
                        this.closeAppView();
                    } else {
                        // The message is the first error if there is one, otherwise the first
                        // warning, otherwise a generic text.
                        if (requestEnvelope.getErrorMessages().length > 0) {
                            this.showMessage(requestEnvelope.getErrorMessages()[0]);
                        } else if (requestEnvelope.getWarningMessages().length > 0) {
                            this.showMessage(requestEnvelope.getWarningMessages()[0]);
                        } else {
                            this.showMessage("An error occurred");
                        }
                    }
                });
            } else {
                ServiceConnector.request(mainController, "12176624", shippingAddressDto, (requestEnvelope) -> {
                    if (requestEnvelope.isSuccess()) {
                        // If the cart's selected shipping address is the one just edited, it is
                        // replaced by the edited record so the cart shows the new values.
                        if (Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
                            if (Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId().equals(shippingAddressDto.getMemberAddressId())) {
                                Global.shoppingCartModel.setMemberShippingAddressDto(shippingAddressDto);
                            }
                        }
                        mainController.appViewsRequireRefresh();
                        this.closeAppView();
                    } else {
                        if (requestEnvelope.getErrorMessages().length > 0) {
                            this.showMessage(requestEnvelope.getErrorMessages()[0]);
                        } else if (requestEnvelope.getWarningMessages().length > 0) {
                            this.showMessage(requestEnvelope.getWarningMessages()[0]);
                        } else {
                            this.showMessage("An error occurred");
                        }
                    }
                });
            }
        } else {
            // The refresh applies the highlights set above before the message is shown.
            this.refreshView(saveButton, false);
            this.showMessage(ResourceManager.getPhrase("31637970", "Please rectify the highlighted problem(s)."));
        }
    }

    private void cancelButtonTouchUpInside() {
        this.closeAppView();
    }

    private void addressSearchTouchUpInside() {
        // Both hand-off values are cleared so an earlier result cannot be applied by this search's
        // refresh.
        addressStreetLines = "";
        addressPostalCode = "";
        // Third-party search takes precedence when both search modes are on. Both modes deliver
        // their result to receiveSelectedAddressFromSearchResult.
        if (isAllowThirdPartyAddressSearch) {
            ThirdPartyAddressSearch_ModalView addressSearchModalView = new ThirdPartyAddressSearch_ModalView();
            ThirdPartyAddressSearch_ModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
            this.showModalView(addressSearchModalView, false, obj -> {
                this.receiveSelectedAddressFromSearchResult(obj);
            });
        } else {
            if (isAllowAddressSearch) {
                AddressSearch_List_ModalView addressSearchModalView = new AddressSearch_List_ModalView();
                addressSearchModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
                // The title joins the same two phrases used for the address and postal code
                // labels, separated by " / ".
                addressSearchModalView.title = ResourceManager.getPhrase("595109", "Address") + " / " + ResourceManager.getPhrase("593400", "Postal Code");
                addressSearchModalView.enableSearch = true;
                this.showModalView(addressSearchModalView, true, obj -> {
                    this.receiveSelectedAddressFromSearchResult(obj);
                });
            }
        }
    }

    private void addressWardSearchTouchUpInside() {
        // Does nothing when ward search is off. The member's rank id is passed along with the
        // country id.
        if (isAllowAddressWardSearch) {
            Ward_List_ModalView ward_List_ModalView = new Ward_List_ModalView();
            ward_List_ModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
            ward_List_ModalView.rankId = Global.userSession.getEAccessMemberDTO().getRankId();
            ward_List_ModalView.title = strPhraseWard + " / " + strPhraseDistrict + " / " + strPhraseProvince;
            ward_List_ModalView.enableSearch = true;
            this.showModalView(ward_List_ModalView, true, this::receiveSelectedWardFromSearchResult);
        }
    }

    private void receiveSelectedWardFromSearchResult(Object object) {
        // A null result is ignored. Otherwise the ward, its district and its state are written
        // into the record together, so the three stay consistent.
        CountryWardDTO countryWardDTO = (CountryWardDTO) object;
        if (countryWardDTO != null) {
            shippingAddressDto.setAddressCountryWardId(countryWardDTO.getCountryWardId());
            shippingAddressDto.setAddressCountryWardName(countryWardDTO.getName());

            shippingAddressDto.setAddressCountryDistrictId(countryWardDTO.getCountryDistrictId());
            shippingAddressDto.setAddressCountryDistrictName(countryWardDTO.getCountryDistrictName());

            shippingAddressDto.setAddressCountryStateId(countryWardDTO.getCountryStateId());
            shippingAddressDto.setAddressCountryStateName(countryWardDTO.getCountryStateName());
            // Triggers the ward branch of refreshUI, which copies the three names into the
            // disabled fields.
            this.refreshView(addressWardSearchButton, false);
        }
    }

    private void receiveSelectedAddressFromSearchResult(Object object) {
        if (object != null) {
            // Postal-code results fill at most two street lines (street2 only when noOfLines > 1)
            // and the postal code. They do not touch the state or the problem flags.
            if (object instanceof PredefinedPostalCodeAddressDTO) {
                PredefinedPostalCodeAddressDTO selectedAddressDto = (PredefinedPostalCodeAddressDTO) object;
                addressStreetLines = selectedAddressDto.getAddressStreet1();
                if (noOfLines > 1) {
                    addressStreetLines = addressStreetLines + "\n" + selectedAddressDto.getAddressStreet2();
                }
                addressPostalCode = selectedAddressDto.getPostalCode();
            } else if (object instanceof MemberAddressDTO) {
                // Member address results fill up to noOfLines street lines and also the state,
                // which refreshUI shows in the state dropdown. For example, noOfLines 3 gives
                // "s1\ns2\ns3".
                MemberAddressDTO selectedAddressDto = (MemberAddressDTO) object;
                addressStreetLines = selectedAddressDto.getAddressStreet1();
                if (noOfLines > 1) {
                    addressStreetLines = addressStreetLines + "\n" + selectedAddressDto.getAddressStreet2();
                }
                if (noOfLines > 2) {
                    addressStreetLines = addressStreetLines + "\n" + selectedAddressDto.getAddressStreet3();
                }
                if (noOfLines > 3) {
                    addressStreetLines = addressStreetLines + "\n" + selectedAddressDto.getAddressStreet4();
                }
                shippingAddressDto.setAddressCountryStateId(selectedAddressDto.getAddressCountryStateId());
                shippingAddressDto.setAddressCountryStateName(selectedAddressDto.getAddressCountryStateName());
                addressPostalCode = selectedAddressDto.getAddressPostalCode();

                // Flags are cleared only when the result actually carries text, so an empty result
                // keeps any existing highlight.
                if (!addressStreetLines.equals("")) {
                    addressHasProblem = false;
                }
                if (!addressPostalCode.equals("")) {
                    postalCodeHasProblem = false;
                }
            }
            // This runs for any non-null result. A type other than the two handled above refreshes
            // with the hand-off values as reset by the search tap.
            this.refreshView(addressSearchButton, false);
        }
    }

    private void addressCitySearchTouchUpInside() {
        // This is a plain list without a search box and with an optimized height. The pick is
        // handled by receiveSelectedCity.
        City_List_ModalView city_List_ModalView = new City_List_ModalView();
        city_List_ModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
        city_List_ModalView.title = strPhraseCity;
        city_List_ModalView.enableSearch = false;
        city_List_ModalView.optimizeHeight = true;
        this.showModalView(city_List_ModalView, true, this::receiveSelectedCity);
    }

    private void receiveSelectedCity(Object object) {
        CountryCityDTO countryCityDTO = (CountryCityDTO) object;
        // A null result is ignored. Otherwise the city id and name go into the record, and the
        // refresh updates the city dropdown title.
        if (countryCityDTO != null) {
            shippingAddressDto.setAddressCountryCityId(countryCityDTO.getCountryCityId());
            shippingAddressDto.setAddressCountryCityName(countryCityDTO.getName());
            this.refreshView(addressCityListDropDown, false);
        }
    }

    private void addressStateSearchTouchUpInside() {
        // This is a plain list with an optimized height. The pick is handled by
        // receiveSelectedState.
        State_List_ModalView state_List_ModalView = new State_List_ModalView();
        state_List_ModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
        state_List_ModalView.title = strPhraseState;
        state_List_ModalView.optimizeHeight = true;
        this.showModalView(state_List_ModalView, true, this::receiveSelectedState);
    }

    private void receiveSelectedState(Object object) {
        CountryStateDTO countryStateDTO = (CountryStateDTO) object;
        // A null result is ignored. Otherwise the state id and name go into the record, and the
        // refresh updates the state dropdown title.
        if (countryStateDTO != null) {
            shippingAddressDto.setAddressCountryStateId(countryStateDTO.getCountryStateId());
            shippingAddressDto.setAddressCountryStateName(countryStateDTO.getName());
            this.refreshView(addressStateListDropDown, false);
        }
    }

    private void addressCityStateSearchTouchUpInside() {
        // Uses the same city list as the city dropdown but with search enabled. A pick here also
        // carries the city's state and postal code.
        City_List_ModalView city_List_ModalView = new City_List_ModalView();
        city_List_ModalView.countryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
        city_List_ModalView.title = strPhraseCity;
        city_List_ModalView.enableSearch = true;
        this.showModalView(city_List_ModalView, true, this::receiveSelectedCityStateFromSearchResult);
    }

    private void receiveSelectedCityStateFromSearchResult(Object object) {
        CountryCityDTO countryCityDTO = (CountryCityDTO) object;
        // The city, its state and its postal code are applied together. The postal code goes
        // through the hand-off field, and the refresh writes it into the postal code field,
        // replacing typed input.
        if (countryCityDTO != null) {
            shippingAddressDto.setAddressCountryCityId(countryCityDTO.getCountryCityId());
            shippingAddressDto.setAddressCountryCityName(countryCityDTO.getName());
            shippingAddressDto.setAddressCountryStateId(countryCityDTO.getCountryStateId());
            shippingAddressDto.setAddressCountryStateName(countryCityDTO.getCountryStateName());
            addressPostalCode = countryCityDTO.getPostalCode();
            this.refreshView(addressCityStateSearchDropDown, false);
        }
    }

}
