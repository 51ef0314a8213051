/*
 * Shows a member's upgrade details for review on a white page and sends them as an upgrade request
 * when the user confirms. The caller fills memberUpgradeDTO, the four file paths and
 * isEnableSignature. buildUI then sets fonts, sizes, title text and images and adds every view;
 * refreshUI copies the DTO values into labels and stacks the rows inside a grey panel, collapsing
 * rows that have no data. refreshUI relies on the margins and widths that buildUI computes, which
 * stay zero until then, so buildUI must run first. Tapping the confirm button packs the DTO,
 * country id, app version and chosen files into a RequestEnvelope, sends it through
 * ServiceConnector and shows the outcome.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.File;
import com.bw.core.dto.MemberUpgradeDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.validation.FormDataDTOMemberUpgrade;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.GlobalCache;

/**
 * Each row in the panel is a title label above a value label, with the photos and the signature
 * block placed between or after them. Every position is an absolute frame computed from the bottom
 * of the row above.
 */
public class UpgradeToBAFormConfirmation_AppView extends AbstractApplicationView {

    /**
     * Null until the caller assigns it. buildUI, refreshUI and the confirm handler all dereference
     * it, so it must be set before buildUI runs. Its string getters are compared with equals("")
     * or isEmpty(), so they must return non-null values.
     */
    public MemberUpgradeDTO memberUpgradeDTO = null;
    /**
     * A single instance is refilled and sent on every tap of the confirm button, so a second tap
     * overwrites the fields of the same object.
     */
    FormDataDTOMemberUpgrade formDataDTOMemberUpgrade = new FormDataDTOMemberUpgrade();
    /**
     * Only its country id is read, and only when the form is filled on confirm. This class never
     * replaces this freshly created object.
     */
    CountryDTO countryDto = new CountryDTO();

    public String registrationModel = "";
    public boolean isAllowNRICImageUpload = false;
    /**
     * Drives two things: whether refreshUI shows the signature block, and whether the file at
     * fullPathFileName3 is attached on confirm.
     */
    public boolean isEnableSignature = false;
    /**
     * An empty string means no file. Going by where each path is used, 1 and 2 are the two ID
     * photos, 3 is the signature image and 4 is the supporting document. A non-empty path is
     * decoded into its view in buildUI, and the same path is attached as an upload on confirm.
     */
    public String fullPathFileName1 = "";
    public String fullPathFileName2 = "";
    public String fullPathFileName3 = "";
    public String fullPathFileName4 = "";

    /**
     * Each phrase is looked up once, when the instance is created, so every later use of a title
     * reads the same stored string.
     */
    private String strPhraseDetailVerificationTitle = ResourceManager.getPhrase("51561348", "Please verify your details");
    private String strPhraseNameTitle = ResourceManager.getPhrase("586785", "Name");
    private String strPhraseNationalityTitle = ResourceManager.getPhrase("586812", "Nationality");
    private String strPhraseNricTypeTitle = ResourceManager.getPhrase("11618300", "NRIC Type");
    private String strPhraseNricNumberTitle = ResourceManager.getPhrase("11655514", "NRIC No.");
    private String strPhraseNricImageTitle = ResourceManager.getPhrase("68806077", "ID Photo");
    private String strPhraseSupportingDocumentImageTitle = ResourceManager.getPhrase("67794138", "Identity Supporting Document");
    private String strPhraseMobileNumber = ResourceManager.getPhrase("11605930", "Mobile Number");
    private String strPhraseAddressTitle = ResourceManager.getPhrase("595109", "Address");
    private String strPhraseCityTitle = ResourceManager.getPhrase("39841084", "City");
    private String strPhraseStateTitle = ResourceManager.getPhrase("593392", "State");
    private String strPhrasePostalCodeTitle = ResourceManager.getPhrase("593400", "Postal Code");
    private String strPhraseAddressCountry = ResourceManager.getPhrase("593390", "Address Country");
    private String strPhraseSpouseMemberCodeTitle = ResourceManager.getPhrase("94089211", "Spouse's Member Code");
    private String strPhraseSpouseNameTitle = ResourceManager.getPhrase("57066895", "Spouse Name");
    private String strPhraseSponsor = ResourceManager.getPhrase("11432482", "Sponsor Information");
    private String strPhraseSponsorCodeTitle = ResourceManager.getPhrase("3486872", "Sponsor Code");
    private String strPhraseSponsorNameTitle = ResourceManager.getPhrase("3705045", "Sponsor Name");
    private String strPhraseSignature = ResourceManager.getPhrase("58782596", "Signature");
    private String strPhraseConfirm = ResourceManager.getPhrase("30754340", "Confirm");

    /**
     * Views are created once per instance. buildUI styles them and adds them to the hierarchy, and
     * refreshUI sets their text and positions.
     */
    private UILabel detailVerificationLabel = new UILabel();
    private UIView detailConfirmationUIView = new UIView();
    private UIView nricImageUIView = new UIView();
    private UILabel nationalityTitleLabel = new UILabel();
    private UILabel nationalityConfirmationLabel = new UILabel();
    private UILabel nricTypeTitleLabel = new UILabel();
    private UILabel nricTypeConfirmationLabel = new UILabel();
    private UILabel nricNumberTitleLabel = new UILabel();
    private UILabel nricNumberConfirmationLabel = new UILabel();
    private UILabel nricImageTitleLabel = new UILabel();
    private UIView nricImage1Container = new UIView();
    private UIImageView nricImage1View = new UIImageView();
    private UIView nricImage2Container = new UIView();
    private UIImageView nricImage2View = new UIImageView();
    private UILabel supportingDocumentImageTitleLabel = new UILabel();
    private UIView supportingDocumentImageContainer = new UIView();
    private UIImageView supportingDocumentImageView = new UIImageView();
    private UILabel nameTitleLabel = new UILabel();
    private UILabel nameConfirmationLabel = new UILabel();
    private UILabel mobileTitleLabel = new UILabel();
    private UILabel mobileConfirmationLabel = new UILabel();
    private UILabel addressLabel = new UILabel();
    private UILabel addressTitleLabel = new UILabel();
    private UILabel addressConfirmationLabel = new UILabel();
    private UILabel addressCityTitleLabel = new UILabel();
    private UILabel addressCityConfirmationLabel = new UILabel();
    private UILabel addressStateTitleLabel = new UILabel();
    private UILabel addressStateConfirmationLabel = new UILabel();
    private UILabel postalCodeTitleLabel = new UILabel();
    private UILabel postalCodeConfirmationLabel = new UILabel();
    private UILabel addressCountryTitleLabel = new UILabel();
    private UILabel addressCountryConfirmationLabel = new UILabel();
    private UILabel spouseMemberCodeTitleLabel = new UILabel();
    private UILabel spouseMemberCodeConfirmationLabel = new UILabel();
    private UILabel spouseNameTitleLabel = new UILabel();
    private UILabel spouseNameConfirmationLabel = new UILabel();
    private UILabel sponsorCodeTitleLabel = new UILabel();
    private UILabel sponsorCodeConfirmationLabel = new UILabel();
    private UILabel sponsorNameTitleLabel = new UILabel();
    private UILabel sponsorNameConfirmationLabel = new UILabel();
    private UIView signatureView = new UIView();
    private UILabel signatureTitleLabel = new UILabel();
    private UIImageView signatureImageView = new UIImageView();
    private DefaultButton1 confirmationButton = new DefaultButton1();

    /**
     * Layout metrics stay zero until buildUI computes them from the screen width. refreshUI reads
     * them when it positions the rows.
     */
    private float LRMargin = 0;
    private float innerLRMargin = 0;
    private float UDMargin = 0;
    /**
     * Vertical gap between one row and the next, derived in buildUI from the height of the name
     * title.
     */
    private float innerLabelMargin = 0;
    private float labelWidth = 0;
    private float imageViewWidth = 0;
    private float inputHeight = 0;
    private float finalConfirmationViewWidth = 0;

    /**
     * Does nothing. The data shown comes from fields the caller assigns before the view is built.
     */
    @Override
    public void prepareModelForBuildUI() {

    }

    /**
     * Turns off inherited toolbar options for this page: the buy-for option, the search button and
     * the shortcut bar.
     */
    @Override
    public void prepareApplicationView() {
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
    }


    /**
     * Builds the static parts of the page. Only the header gets a position here; every row is
     * positioned later by refreshUI.
     */
    @Override
    public void buildUI() {

        // set background color
        setBackgroundColor(Color.WHITE);

        // Instantiate required fonts
        UIFont headerLabelFont = new UIFont(Global.title_font_bold_name(), Global.medium_section_header_font_size());
        // Titles use the registration title font, values use the regular font at field-value size,
        // and the button uses the registration button font.
        UIFont labelFont = Global.registrationFieldTitleLabelFont();
        UIFont valuesFont = new UIFont(Global.font_regular_name(), Global.medium_field_value_font_size());
        UIFont buttonFont = Global.registrationButtonTextFont();

        // All margins scale with the screen width. For a 400-wide screen: LRMargin is 20, UDMargin
        // and innerLRMargin are 40, finalConfirmationViewWidth is 360, and labelWidth is 360 − 80
        // = 280.
        this.LRMargin = Global.screenWidth() * 0.05f;
        this.UDMargin = Global.screenWidth() * 0.10f;
        this.innerLRMargin = Global.screenWidth() * 0.10f;
        this.finalConfirmationViewWidth = Global.screenWidth() - LRMargin * 2;
        this.labelWidth = ((Global.screenWidth() - (LRMargin * 2)) - (this.innerLRMargin * 2));
        // Height of the confirm button: 38, or 60 on tablets.
        this.inputHeight = 38f;
        if (Global.isTablet()) {
            this.inputHeight = 60f;
        }
        // Two photos plus one LRMargin gap exactly fill labelWidth. With labelWidth 280 and
        // LRMargin 20, each photo is 130 wide. Photo 1 spans x 40–170 and photo 2 spans x 190–320,
        // which equals innerLRMargin + labelWidth.
        this.imageViewWidth = (this.labelWidth - this.LRMargin) / 2.0f;

        this.detailVerificationLabel.setText(strPhraseDetailVerificationTitle);
        this.detailVerificationLabel.setFont(headerLabelFont);
        this.detailVerificationLabel.setTextColor(Global.color_navy_blue());
        this.detailVerificationLabel.setFrameOriginX(this.innerLRMargin);
        this.detailVerificationLabel.constrainWidth(Global.screenWidth());
        // name
        this.nameTitleLabel.setText(strPhraseNameTitle);
        this.nameTitleLabel.setFont(labelFont);
        // the constrained title size drives the label spacing and the image heights below
        float nameTitleSize = this.nameTitleLabel.constrainWidth(this.labelWidth);
        // If the name title measures 20, innerLabelMargin becomes 9 and every image below is 80
        // tall.
        this.innerLabelMargin = nameTitleSize * 0.45f;

        this.nameConfirmationLabel.setFont(valuesFont);
        this.nameConfirmationLabel.setTextColor(Global.color_light_black());

        this.nationalityTitleLabel.setText(strPhraseNationalityTitle);
        this.nationalityTitleLabel.setFont(labelFont);
        this.nationalityTitleLabel.constrainWidth(this.labelWidth);

        this.nricTypeTitleLabel.setText(strPhraseNricTypeTitle);
        this.nricTypeTitleLabel.setFont(labelFont);
        this.nricTypeTitleLabel.constrainWidth(this.labelWidth);

        this.nricNumberTitleLabel.setText(strPhraseNricNumberTitle);
        this.nricNumberTitleLabel.setFont(labelFont);
        this.nricNumberTitleLabel.constrainWidth(this.labelWidth);

        this.nricNumberConfirmationLabel.setFont(valuesFont);
        this.nricNumberConfirmationLabel.setTextColor(Global.color_light_black());

        this.nricImageTitleLabel.setText(strPhraseNricImageTitle);
        this.nricImageTitleLabel.setFont(labelFont);
        this.nricImageTitleLabel.constrainWidth(this.labelWidth);


        // The bitmap is decoded only for a non-empty path. The frame is still set either way, and
        // refreshUI collapses the view when the path is empty.
        if (!this.fullPathFileName1.equals("")) {
            this.nricImage1View.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap imageBitmap1 = BitmapFactory.decodeFile(this.fullPathFileName1);
            this.nricImage1View.setImageBitmap(imageBitmap1);
        }
        float imageHeight = nameTitleSize * 4;
        this.nricImage1Container.setFrame(new CGRect(0, 0, this.imageViewWidth, imageHeight));
        // Only the image view is added to the hierarchy; its container just provides the frame
        // that is copied here.
        this.nricImage1View.setFrame(this.nricImage1Container.getFrame());


        if (!this.fullPathFileName2.equals("")) {
            this.nricImage2View.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap imageBitmap2 = BitmapFactory.decodeFile(this.fullPathFileName2);
            this.nricImage2View.setImageBitmap(imageBitmap2);
        }
        this.nricImage2Container.setFrame(new CGRect(0, 0, this.imageViewWidth, imageHeight));
        this.nricImage2View.setFrame(this.nricImage2Container.getFrame());

        this.supportingDocumentImageTitleLabel.setText(strPhraseSupportingDocumentImageTitle);
        this.supportingDocumentImageTitleLabel.setFont(labelFont);
        this.supportingDocumentImageTitleLabel.constrainWidth(this.labelWidth);
        // The supporting document uses the fourth path and gets the same size as each ID photo.
        if (!this.fullPathFileName4.equals("")) {
            this.supportingDocumentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap imageBitmapSupportingDocument = BitmapFactory.decodeFile(this.fullPathFileName4);
            this.supportingDocumentImageView.setImageBitmap(imageBitmapSupportingDocument);
        }
        this.supportingDocumentImageContainer.setFrame(new CGRect(0, 0, this.imageViewWidth, imageHeight));
        this.supportingDocumentImageView.setFrame(this.supportingDocumentImageContainer.getFrame());

        this.mobileTitleLabel.setText(strPhraseMobileNumber);
        this.mobileTitleLabel.setFont(labelFont);
        this.mobileTitleLabel.constrainWidth(this.labelWidth);

        this.mobileConfirmationLabel.setFont(valuesFont);
        this.mobileConfirmationLabel.setTextColor(Global.color_light_black());

        this.addressTitleLabel.setText(strPhraseAddressTitle);
        this.addressTitleLabel.setFont(labelFont);
        this.addressTitleLabel.constrainWidth(this.labelWidth);

        this.addressConfirmationLabel.setFont(valuesFont);
        this.addressConfirmationLabel.setTextColor(Global.color_light_black());

        this.addressCityTitleLabel.setText(strPhraseCityTitle);
        this.addressCityTitleLabel.setFont(labelFont);
        this.addressCityTitleLabel.constrainWidth(this.labelWidth);

        this.addressCityConfirmationLabel.setFont(valuesFont);
        this.addressCityConfirmationLabel.setTextColor(Global.color_light_black());

        this.addressStateTitleLabel.setText(strPhraseStateTitle);
        this.addressStateTitleLabel.setFont(labelFont);
        this.addressStateTitleLabel.constrainWidth(this.labelWidth);

        this.addressStateConfirmationLabel.setFont(valuesFont);
        this.addressStateConfirmationLabel.setTextColor(Global.color_light_black());

        this.postalCodeTitleLabel.setText(strPhrasePostalCodeTitle);
        this.postalCodeTitleLabel.setFont(labelFont);
        this.postalCodeTitleLabel.constrainWidth(this.labelWidth);

        this.postalCodeConfirmationLabel.setFont(valuesFont);
        this.postalCodeConfirmationLabel.setTextColor(Global.color_light_black());

        this.addressCountryTitleLabel.setText(strPhraseAddressCountry);
        this.addressCountryTitleLabel.setFont(labelFont);
        this.addressCountryTitleLabel.constrainWidth(this.labelWidth);

        this.addressCountryConfirmationLabel.setFont(valuesFont);
        this.addressCountryConfirmationLabel.setTextColor(Global.color_light_black());

        // Spouse labels get their text and fonts only when a spouse code exists. They are still
        // added to the panel below in either case; without a code they stay empty and refreshUI
        // never positions them.
        if (!memberUpgradeDTO.getSpouseMemberCode().isEmpty()) {
            this.spouseMemberCodeTitleLabel.setText(this.strPhraseSpouseMemberCodeTitle);
            this.spouseMemberCodeTitleLabel.setFont(labelFont);
            this.spouseMemberCodeTitleLabel.constrainWidth(this.labelWidth);

            this.spouseMemberCodeConfirmationLabel.setFont(valuesFont);
            this.spouseMemberCodeConfirmationLabel.setTextColor(Global.color_light_black());

            this.spouseNameTitleLabel.setText(strPhraseSpouseNameTitle);
            this.spouseNameTitleLabel.setFont(labelFont);
            this.spouseNameTitleLabel.constrainWidth(this.labelWidth);

            this.spouseNameConfirmationLabel.setFont(valuesFont);
            this.spouseNameConfirmationLabel.setTextColor(Global.color_light_black());
        }

        this.sponsorCodeTitleLabel.setText(strPhraseSponsorCodeTitle);
        this.sponsorCodeTitleLabel.setFont(labelFont);
        this.sponsorCodeTitleLabel.constrainWidth(this.labelWidth);

        this.sponsorCodeConfirmationLabel.setFont(valuesFont);
        this.sponsorCodeConfirmationLabel.setTextColor(Global.color_light_black());

        this.sponsorNameTitleLabel.setText(strPhraseSponsorNameTitle);
        this.sponsorNameTitleLabel.setFont(labelFont);
        this.sponsorNameTitleLabel.constrainWidth(this.labelWidth);

        this.sponsorNameConfirmationLabel.setFont(valuesFont);
        this.sponsorNameConfirmationLabel.setTextColor(Global.color_light_black());


        this.signatureTitleLabel.setText(strPhraseSignature);
        this.signatureTitleLabel.setFont(labelFont);
        this.signatureTitleLabel.constrainWidth(this.labelWidth);
        // The signature image is loaded whatever isEnableSignature says. Whether it is shown is
        // decided in refreshUI.
        this.signatureImageView.setImageURI(Uri.parse(fullPathFileName3));
        // The signature spans the full label width, unlike the photos, and shares their height.
        this.signatureImageView.setFrame(new CGRect(0, 0, this.labelWidth, imageHeight));

        // Same width as the grey panel (finalConfirmationViewWidth), so the button lines up with
        // the panel's edges.
        confirmationButton.setFrame(new CGRect(0, 0, Global.screenWidth() - (LRMargin * 2), inputHeight));
        confirmationButton.setTitle(strPhraseConfirm);
        confirmationButton.setFont(buttonFont);
        // The tap handler submits the form. Nothing on this page validates input before sending.
        confirmationButton.setOnTapResponder(touchInfo -> {
            confirmationButtonTouchUpInside();
        });

        // Starts with zero height. refreshUI replaces the whole frame with defineBoundary once the
        // content height is known.
        this.detailConfirmationUIView.setFrame(
                new CGRect(0,
                        this.detailVerificationLabel.getFrameMaxY() + UDMargin,
                        Global.screenWidth(),
                        0));
        this.detailConfirmationUIView.setBackgroundColor(Global.color_light_grey());

        // The header, the panel and the button are direct children of the page. Every row is a
        // child of the panel, so row coordinates are inside the panel.
        this.addSubview(this.detailVerificationLabel);

        this.detailConfirmationUIView.addSubview(this.nameTitleLabel);
        this.detailConfirmationUIView.addSubview(this.nameConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.nationalityTitleLabel);
        this.detailConfirmationUIView.addSubview(this.nationalityConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.nricTypeTitleLabel);
        this.detailConfirmationUIView.addSubview(this.nricTypeConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.nricNumberTitleLabel);
        this.detailConfirmationUIView.addSubview(this.nricNumberConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.nricImageTitleLabel);
        this.detailConfirmationUIView.addSubview(this.nricImage1View);
        this.detailConfirmationUIView.addSubview(this.nricImage2View);
        this.detailConfirmationUIView.addSubview(this.supportingDocumentImageTitleLabel);
        this.detailConfirmationUIView.addSubview(this.supportingDocumentImageView);
        this.detailConfirmationUIView.addSubview(this.mobileTitleLabel);
        this.detailConfirmationUIView.addSubview(this.mobileConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.addressTitleLabel);
        this.detailConfirmationUIView.addSubview(this.addressConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.addressCityTitleLabel);
        this.detailConfirmationUIView.addSubview(this.addressCityConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.addressStateTitleLabel);
        this.detailConfirmationUIView.addSubview(this.addressStateConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.postalCodeTitleLabel);
        this.detailConfirmationUIView.addSubview(this.postalCodeConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.addressCountryTitleLabel);
        this.detailConfirmationUIView.addSubview(this.addressCountryConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.spouseMemberCodeTitleLabel);
        this.detailConfirmationUIView.addSubview(this.spouseMemberCodeConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.spouseNameTitleLabel);
        this.detailConfirmationUIView.addSubview(spouseNameConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.sponsorCodeTitleLabel);
        this.detailConfirmationUIView.addSubview(this.sponsorCodeConfirmationLabel);
        this.detailConfirmationUIView.addSubview(this.sponsorNameTitleLabel);
        this.detailConfirmationUIView.addSubview(this.sponsorNameConfirmationLabel);
        // The signature title and image sit inside signatureView. That lets refreshUI move or hide
        // the whole block through one frame, and the image's y is set from the title's bottom
        // within that view.
        this.signatureView.addSubview(this.signatureTitleLabel);
        this.signatureView.addSubview(this.signatureImageView);
        this.detailConfirmationUIView.addSubview(this.signatureView);
        this.addSubview(this.detailConfirmationUIView);
        this.addSubview(this.confirmationButton);
    }

    /**
     * Fills the value labels and then lays out the panel top to bottom. Each optional row follows
     * one pattern: with data, the title sits innerLabelMargin below the previous bottom; without
     * data, the title sits flush at that bottom with height 0 and is hidden, so the next row's
     * getFrameMaxY sees no gap. For example, if the name value ends at 100 and nationality is
     * empty, the nationality rows sit at 100 with height 0, and the NRIC type title starts at 109.
     */
    @Override
    public void refreshUI(View view, boolean maintainScrollPosition, boolean completeRefresh) {
        this.nameConfirmationLabel.setText(memberUpgradeDTO.getName());
        this.nameConfirmationLabel.constrainWidth(this.labelWidth);

        this.nationalityConfirmationLabel.setText(memberUpgradeDTO.getNationalityCountry());
        this.nationalityConfirmationLabel.constrainWidth(this.labelWidth);

        this.nricTypeConfirmationLabel.setText(memberUpgradeDTO.getNricType());
        this.nricTypeConfirmationLabel.constrainWidth(this.labelWidth);

        this.nricNumberConfirmationLabel.setText(memberUpgradeDTO.getNricNo());
        this.nricNumberConfirmationLabel.constrainWidth(this.labelWidth);

        // The mobile number is read from the session, not from the upgrade DTO, so
        // Global.userSession must hold a member here.
        this.mobileConfirmationLabel.setText(Global.userSession.getEAccessMemberDTO().getMobilePhone());
        this.mobileConfirmationLabel.constrainWidth(this.labelWidth);

        String address = memberUpgradeDTO.getAddressStreet1();
        if (!memberUpgradeDTO.getAddressStreet2().equals("")) {
            address = address + "\n" + memberUpgradeDTO.getAddressStreet2();
        }
        if (!memberUpgradeDTO.getAddressStreet3().equals("")) {
            address = address + "\n" + memberUpgradeDTO.getAddressStreet3();
        }
        if (!memberUpgradeDTO.getAddressStreet4().equals("")) {
            address = address + "\n" + memberUpgradeDTO.getAddressStreet4();
        }
        this.addressConfirmationLabel.setText(address);
        this.addressConfirmationLabel.constrainWidth(this.labelWidth);

        this.addressCityConfirmationLabel.setText(memberUpgradeDTO.getAddressCountryCity());
        this.addressCityConfirmationLabel.constrainWidth(this.labelWidth);

        this.addressStateConfirmationLabel.setText(memberUpgradeDTO.getAddressCountryState());
        this.addressStateConfirmationLabel.constrainWidth(this.labelWidth);

        this.postalCodeConfirmationLabel.setText(memberUpgradeDTO.getAddressPostalCode());
        this.postalCodeConfirmationLabel.constrainWidth(this.labelWidth);

        this.addressCountryConfirmationLabel.setText(memberUpgradeDTO.getAddressCountry());
        this.addressCountryConfirmationLabel.constrainWidth(this.labelWidth);

        if (!memberUpgradeDTO.getSpouseMemberCode().isEmpty()) {
            this.spouseMemberCodeConfirmationLabel.setText(memberUpgradeDTO.getSpouseMemberCode());
            this.spouseMemberCodeConfirmationLabel.constrainWidth(this.labelWidth);

            this.spouseNameConfirmationLabel.setText(memberUpgradeDTO.getSpouseMemberName());
            this.spouseNameConfirmationLabel.constrainWidth(this.labelWidth);
        }

        this.sponsorCodeConfirmationLabel.setText(memberUpgradeDTO.getUplineMemberCode());
        this.sponsorCodeConfirmationLabel.constrainWidth(this.labelWidth);

        this.sponsorNameConfirmationLabel.setText(memberUpgradeDTO.getUplineMemberName());
        this.sponsorNameConfirmationLabel.constrainWidth(this.labelWidth);

        // The name row is always shown and starts half a UDMargin inside the panel (20 on a
        // 400-wide screen).
        this.nameTitleLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, (this.UDMargin / 2)));
        this.nameConfirmationLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.nameTitleLabel.getFrameMaxY()));

        this.nationalityTitleLabel.setFrameOriginX(this.innerLRMargin);
        if (memberUpgradeDTO.getNationalityCountry().equals("")) {
            this.nationalityTitleLabel.setFrameOriginY(this.nameConfirmationLabel.getFrameMaxY());
            this.nationalityTitleLabel.setFrameHeight(0);
            this.nationalityTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.nationalityTitleLabel.setFrameOriginY(this.nameConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        this.nationalityConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.nationalityConfirmationLabel.setFrameOriginY(this.nationalityTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getNationalityCountry().equals("")) {
            this.nationalityConfirmationLabel.setFrameHeight(0);
            this.nationalityConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        this.nricTypeTitleLabel.setFrameOriginX(this.innerLRMargin);
        // Whether this row shows depends on the NRIC type id, not on the type name displayed.
        if (memberUpgradeDTO.getNricTypeId().equals("")) {
            this.nricTypeTitleLabel.setFrameOriginY(this.nationalityConfirmationLabel.getFrameMaxY());
            this.nricTypeTitleLabel.setFrameHeight(0);
            this.nricTypeTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.nricTypeTitleLabel.setFrameOriginY(this.nationalityConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        this.nricTypeConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.nricTypeConfirmationLabel.setFrameOriginY(this.nricTypeTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getNricTypeId().equals("")) {
            this.nricTypeConfirmationLabel.setFrameHeight(0);
            this.nricTypeConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        this.nricNumberTitleLabel.setFrameOriginX(this.innerLRMargin);
        if (memberUpgradeDTO.getNricNo().equals("")) {
            this.nricNumberTitleLabel.setFrameOriginY(this.nricTypeConfirmationLabel.getFrameMaxY());
            this.nricNumberTitleLabel.setFrameHeight(0);
            this.nricNumberTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.nricNumberTitleLabel.setFrameOriginY(this.nricTypeConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        // The NRIC number value is positioned without being collapsed, so it keeps the height it
        // got from its text.
        this.nricNumberConfirmationLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.nricNumberTitleLabel.getFrameMaxY()));

        this.nricImageTitleLabel.setFrameOriginX(this.innerLRMargin);
        // The photo title is hidden only when both photo paths are empty; one photo is enough to
        // show it.
        if (fullPathFileName1.equals("") && fullPathFileName2.equals("")) {
            this.nricImageTitleLabel.setFrameOriginY(this.nricNumberConfirmationLabel.getFrameMaxY());
            this.nricImageTitleLabel.setFrameHeight(0);
            this.nricImageTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.nricImageTitleLabel.setFrameOriginY(this.nricNumberConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        // Photo 1 sits at the left inner margin, just below the photo title. It keeps the width
        // and height that buildUI gave it.
        this.nricImage1View.defineBoundary(
                this.innerLRMargin,
                this.nricImageTitleLabel.getFrameMaxY(),
                this.nricImage1View.getFrameWidth(),
                this.nricImage1View.getFrameHeight(),
                15.0f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0);
        // The photo is collapsed after its boundary is set, so its bottom equals its top and the
        // rows below move up by the full image height.
        if (fullPathFileName1.equals("")) {
            this.nricImage1View.setFrameHeight(0);
            this.nricImage1View.setVisibility(View.INVISIBLE);
        }
        // Photo 2 sits one LRMargin to the right of photo 1. Collapsing photo 1 changes only its
        // height, so this x holds whether or not photo 1 exists.
        this.nricImage2View.defineBoundary(
                this.nricImage1View.getFrameMaxX() + this.LRMargin,
                this.nricImageTitleLabel.getFrameMaxY(),
                this.nricImage2View.getFrameWidth(),
                this.nricImage2View.getFrameHeight(),
                15.0f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0);
        if (fullPathFileName2.equals("")) {
            this.nricImage2View.setFrameHeight(0);
            this.nricImage2View.setVisibility(View.INVISIBLE);
        }

        this.supportingDocumentImageTitleLabel.setFrameOriginX(this.innerLRMargin);
        // This row is placed from the lower of the two photo bottoms, so a collapsed photo does
        // not pull it up over the other one.
        if (fullPathFileName4.equals("")) {
            this.supportingDocumentImageTitleLabel.setFrameOriginY(Math.max(this.nricImage1View.getFrameMaxY(), this.nricImage2View.getFrameMaxY()));
            this.supportingDocumentImageTitleLabel.setFrameHeight(0);
            this.supportingDocumentImageTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.supportingDocumentImageTitleLabel.setFrameOriginY(Math.max(this.nricImage1View.getFrameMaxY(), this.nricImage2View.getFrameMaxY()) + this.innerLabelMargin);
        }
        // The supporting document image sits under its own title at the left inner margin.
        this.supportingDocumentImageView.defineBoundary(
                this.innerLRMargin,
                this.supportingDocumentImageTitleLabel.getFrameMaxY(),
                this.supportingDocumentImageView.getFrameWidth(),
                this.supportingDocumentImageView.getFrameHeight(),
                15.0f, 0f, Color.BLACK, Global.flashcard_background_colour(), 0);
        if (fullPathFileName4.equals("")) {
            this.supportingDocumentImageView.setFrameHeight(0);
            this.supportingDocumentImageView.setVisibility(View.INVISIBLE);
        }

        // The mobile row is always shown. When the document is missing, its collapsed view ends at
        // the photo bottom, so mobile starts one innerLabelMargin below the photos.
        this.mobileTitleLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.supportingDocumentImageView.getFrameMaxY() + this.innerLabelMargin));
        this.mobileConfirmationLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.mobileTitleLabel.getFrameMaxY()));

        this.addressTitleLabel.setFrameOriginX(this.innerLRMargin);
        if (memberUpgradeDTO.getAddressStreet1().equals("")) {
            this.addressTitleLabel.setFrameOriginY(this.mobileConfirmationLabel.getFrameMaxY());
            this.addressTitleLabel.setFrameHeight(0);
            this.addressTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.addressTitleLabel.setFrameOriginY(this.mobileConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        this.addressConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.addressConfirmationLabel.setFrameOriginY(this.addressTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getAddressStreet1().equals("")) {
            this.addressConfirmationLabel.setFrameHeight(0);
            this.addressConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        this.addressCityTitleLabel.setFrameOriginX(this.innerLRMargin);
        // City and state rows are shown or hidden by their ids, not by the city and state names
        // displayed.
        if (memberUpgradeDTO.getAddressCountryCityId().equals("")) {
            this.addressCityTitleLabel.setFrameOriginY(this.addressConfirmationLabel.getFrameMaxY());
            this.addressCityTitleLabel.setFrameHeight(0);
            this.addressCityTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.addressCityTitleLabel.setFrameOriginY(this.addressConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        this.addressCityConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.addressCityConfirmationLabel.setFrameOriginY(this.addressCityTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getAddressCountryCityId().equals("")) {
            this.addressCityConfirmationLabel.setFrameHeight(0);
            this.addressCityConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        this.addressStateTitleLabel.setFrameOriginX(this.innerLRMargin);
        if (memberUpgradeDTO.getAddressCountryStateId().equals("")) {
            this.addressStateTitleLabel.setFrameOriginY(this.addressCityConfirmationLabel.getFrameMaxY());
            this.addressStateTitleLabel.setFrameHeight(0);
            this.addressStateTitleLabel.setVisibility(View.INVISIBLE);
        } else {
            this.addressStateTitleLabel.setFrameOriginY(this.addressCityConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        }
        this.addressStateConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.addressStateConfirmationLabel.setFrameOriginY(this.addressStateTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getAddressCountryStateId().equals("")) {
            this.addressStateConfirmationLabel.setFrameHeight(0);
            this.addressStateConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        this.postalCodeTitleLabel.setFrameOriginX(this.innerLRMargin);
        // The postal title starts from the address bottom. It is then moved below the city if the
        // city title has height, and below the state if the state title has height, so the last
        // visible of these rows wins. Example: city shown, state hidden gives city value bottom +
        // innerLabelMargin.
        if (memberUpgradeDTO.getAddressPostalCode().equals("")) {
            this.postalCodeTitleLabel.setFrameOriginY(this.addressConfirmationLabel.getFrameMaxY());
            this.postalCodeTitleLabel.setFrameHeight(0);
            this.postalCodeTitleLabel.setVisibility(View.INVISIBLE);
            if (this.addressCityTitleLabel.getFrameHeight() > 0) {
                this.postalCodeTitleLabel.setFrameOriginY(this.addressCityConfirmationLabel.getFrameMaxY());
            }
            if (this.addressStateTitleLabel.getFrameHeight() > 0) {
                this.postalCodeTitleLabel.setFrameOriginY(this.addressStateConfirmationLabel.getFrameMaxY());
            }
        } else {
            this.postalCodeTitleLabel.setFrameOriginY(this.addressConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
            if (this.addressCityTitleLabel.getFrameHeight() > 0) {
                this.postalCodeTitleLabel.setFrameOriginY(this.addressCityConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
            }
            if (this.addressStateTitleLabel.getFrameHeight() > 0) {
                this.postalCodeTitleLabel.setFrameOriginY(this.addressStateConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
            }
        }
        this.postalCodeConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.postalCodeConfirmationLabel.setFrameOriginY(this.postalCodeTitleLabel.getFrameMaxY());
        if (memberUpgradeDTO.getAddressPostalCode().equals("")) {
            this.postalCodeConfirmationLabel.setFrameHeight(0);
            this.postalCodeConfirmationLabel.setVisibility(View.INVISIBLE);
        }

        // The address country row is always shown, one gap below the postal code row or below
        // where that row collapsed.
        this.addressCountryTitleLabel.setFrameOriginX(this.innerLRMargin);
        this.addressCountryTitleLabel.setFrameOriginY(this.postalCodeConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        this.addressCountryConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.addressCountryConfirmationLabel.setFrameOriginY(this.addressCountryTitleLabel.getFrameMaxY());

        // Running y position, set just below the country row. The optional spouse block moves it
        // down, and the sponsor rows start from wherever it ends.
        float startPositionYVar = this.addressCountryConfirmationLabel.getFrameMaxY() + this.innerLabelMargin;

        // The spouse check matches the one in buildUI. With no spouse code, the spouse labels keep
        // their unset frames and the sponsor rows take their place.
        if (!memberUpgradeDTO.getSpouseMemberCode().isEmpty()) {
            this.spouseMemberCodeTitleLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, startPositionYVar));
            this.spouseMemberCodeConfirmationLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.spouseMemberCodeTitleLabel.getFrameMaxY()));
            this.spouseNameTitleLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.spouseMemberCodeConfirmationLabel.getFrameMaxY() + this.innerLabelMargin));
            this.spouseNameConfirmationLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, this.spouseNameTitleLabel.getFrameMaxY()));

            startPositionYVar = this.spouseNameConfirmationLabel.getFrameMaxY() + this.innerLabelMargin;
        }

        // The sponsor code and sponsor name rows are always shown.
        this.sponsorCodeTitleLabel.setFrameOrigin(new CGPoint(this.innerLRMargin, startPositionYVar));
        this.sponsorCodeConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.sponsorCodeConfirmationLabel.setFrameOriginY(this.sponsorCodeTitleLabel.getFrameMaxY());
        this.sponsorNameTitleLabel.setFrameOriginX(this.innerLRMargin);
        this.sponsorNameTitleLabel.setFrameOriginY(this.sponsorCodeConfirmationLabel.getFrameMaxY() + this.innerLabelMargin);
        this.sponsorNameConfirmationLabel.setFrameOriginX(this.innerLRMargin);
        this.sponsorNameConfirmationLabel.setFrameOriginY(this.sponsorNameTitleLabel.getFrameMaxY());

        // The signature block starts one UDMargin below the sponsor name, and its height is title
        // plus image. With a title of 20 and an image of 80, the block is 100 tall.
        this.signatureView.setFrame(new CGRect(this.innerLRMargin, this.sponsorNameConfirmationLabel.getFrameMaxY() + this.UDMargin, this.labelWidth, this.signatureTitleLabel.getFrameHeight() + this.signatureImageView.getFrameHeight() ));
        // When enabled, the image is moved under the title inside the block and gets an outlined
        // white boundary.
        if (this.isEnableSignature) {

            this.signatureImageView.setFrameOriginY(this.signatureTitleLabel.getFrameMaxY());
            this.signatureImageView.defineBoundary(
                    this.signatureImageView.getFrameOriginX(),
                    this.signatureImageView.getFrameOriginY(),
                    this.signatureImageView.getFrameWidth(),
                    this.signatureImageView.getFrameHeight(),
                    15.0f, 0.5f, Color.BLACK, Color.WHITE, 1.0f);
        } else {
            // When disabled, the block moves to the sponsor bottom with zero height and is removed
            // from layout with GONE, so the panel's height ends at the sponsor rows.
            this.signatureView.setFrameOriginY(this.sponsorNameConfirmationLabel.getFrameMaxY());
            this.signatureView.setFrameHeight(0);
            this.signatureView.setVisibility(View.GONE);
        }

        // Panel height is the bottom of its last child plus one UDMargin. Its top is half a header
        // height below the header. A header ending at 60 with height 30 puts the panel at y 75.
        float detailConfirmationHeight =  this.signatureView.getFrameMaxY() + UDMargin;
        detailConfirmationUIView.defineBoundary(LRMargin, detailVerificationLabel.getFrameMaxY()+detailVerificationLabel.getFrameHeight()/2, finalConfirmationViewWidth, detailConfirmationHeight, 15.0f, 0f,Color.WHITE, Global.flashcard_background_colour(), 1f);

        this.confirmationButton.setFrameOriginX(LRMargin);
        // The button sits one UDMargin below the panel and takes the same left margin as the
        // panel.
        this.confirmationButton.setFrameOriginY(this.detailConfirmationUIView.getFrameMaxY()+UDMargin);

        // These inherited calls run after every frame above is final, so they work on the finished
        // layout.
        resizeToScreenWidth();
        compactViewVertically(UDMargin);

    }

    /**
     * Sends the upgrade form with a fixed request id. The form carries the DTO, the country id and
     * the app version, and the chosen files are attached as uploads.
     */
    private void confirmationButtonTouchUpInside() {
        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.setRequestId("64237371");

        formDataDTOMemberUpgrade.setDataDTO(memberUpgradeDTO);
        formDataDTOMemberUpgrade.setCountryId(countryDto.getCountryId());
        formDataDTOMemberUpgrade.setApplicationVersion(Global.applicationVersion);

        requestEnvelope.setRequestParameter(formDataDTOMemberUpgrade);


        // Attachments are added in order: supporting document, photo 1, photo 2, signature. Each
        // name is the text after the last "/": "/x/y/id1.jpg" gives "id1.jpg". A path with no "/"
        // gives lastIndexOf −1, so the substring starts at 0 and the whole path is the name.
        if (!this.fullPathFileName4.isEmpty()) {
            File file = new File();
            file.setName(this.fullPathFileName4.substring(this.fullPathFileName4.lastIndexOf("/") + 1));
            file.setFileName(this.fullPathFileName4);
            file.setFileTypeId("");
            file.setFileSize(FileTools.getFileSize(this.fullPathFileName4));
            requestEnvelope.addUploadFile(file);
        }
        if (!this.fullPathFileName1.isEmpty()) {
            File file = new File();
            file.setName(this.fullPathFileName1.substring(this.fullPathFileName1.lastIndexOf("/") + 1));
            file.setFileName(this.fullPathFileName1);
            file.setFileTypeId("");
            file.setFileSize(FileTools.getFileSize(this.fullPathFileName1));
            requestEnvelope.addUploadFile(file);
        }
        if (!this.fullPathFileName2.isEmpty()) {
            File file = new File();
            file.setName(this.fullPathFileName2.substring(this.fullPathFileName2.lastIndexOf("/") + 1));
            file.setFileName(this.fullPathFileName2);
            file.setFileTypeId("");
            file.setFileSize(FileTools.getFileSize(this.fullPathFileName2));
            requestEnvelope.addUploadFile(file);
        }
        // The signature is attached based on the isEnableSignature flag, not on whether
        // fullPathFileName3 is empty.
        if (this.isEnableSignature) {
            File file = new File();
            file.setName(this.fullPathFileName3.substring(this.fullPathFileName3.lastIndexOf("/") + 1));
            file.setFileName(this.fullPathFileName3);
            file.setFileTypeId("");
            file.setFileSize(FileTools.getFileSize(this.fullPathFileName3));
            requestEnvelope.addUploadFile(file);
        }

        // hideProgress runs first, on both success and failure.
        new ServiceConnector().request(requestEnvelope, response -> {
            hideProgress();
            if (response.isSuccess()) {
                // On success, everything in the OK callback runs only after the user dismisses the
                // message.
                showMessage(ResourceManager.getPhrase("64314806", "Your upgrade application has been successfully received. Please continue to purchase the upgrade package.  A message will be sent to you once your application is approved."),
                        MessageModelMessageType.alert,
                        MessageModelViewType.ok,
                        false,
                        option -> {
                            // Four cached ServiceConnector responses are cleared, and two shop
                            // flags are reset, before the session is reset and app data is
                            // refreshed.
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
                // On failure the message shown is the first error if there is one, otherwise the
                // first warning, otherwise a fixed generic text. Both arrays must be non-null,
                // since their lengths are read.
                if (response.getErrorMessages().length > 0 ) {
                    showMessage(response.getErrorMessages()[0]);
                } else {
                    if (response.getWarningMessages().length > 0 ) {
                        showMessage(response.getWarningMessages()[0]);
                    } else {
                        showMessage("An error occurred");

                    }
                }
            }
        });

    }

}
