/*
 * Renders one self-pickup entity as a radio option followed by its address and a red remark.
 * buildUI joins the non-empty address fields into one text and wires the radio tap to store this
 * entity as the cart's pickup selection. It then stacks the name, address and remark labels under
 * the button. When the store country allows choosing, the radio text shows the name and the name
 * label is collapsed; otherwise the button is collapsed and the name label shows it.
 * selfPickUpAddress and viewWidth must be set before buildUI, and every text field of the entity
 * is read with isEmpty, so none may be null.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.EntityDTO;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;

public class CheckoutSelfPickUpAddress_View extends AbstractStandardView {

    //---- Size Parameters
    float viewWidth = 0.0f;

    //---- parameters
    EntityDTO selfPickUpAddress = new EntityDTO();

    /**
     * Package-visible so the list view can register it with its radio group.
     */
    DefaultRadioButtonOption selfPickUpAddressRadioButton = new DefaultRadioButtonOption();

    //---- private
    private UILabel selfPickUpAddressNameLabel = new UILabel();
    private UILabel selfPickUpAddressDetailLabel = new UILabel();
    private UILabel selfPickUpOthersDetailLabel = new UILabel();


    private UIFont addressNameFont = new UIFont(Global.font_bold_name(), Global.medium_shipping_address_font_size());
    private UIFont addressDetailFont = new UIFont(Global.font_regular_name(), Global.medium_shipping_address_font_size());

    private float labelWidth = 0.0f;
    private float LRMargin = 0.0f;



    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {

        LRMargin = Global.appViewLeftPadding();

        // Label width is viewWidth without the left padding.
        labelWidth = viewWidth - LRMargin;

        //----------------------------------------------------------------------------------------------
        // Build the title for the pickup address
        //----------------------------------------------------------------------------------------------
        addSubview(selfPickUpAddressRadioButton);

        addSubview(selfPickUpAddressNameLabel);
        addSubview(selfPickUpAddressDetailLabel);
        addSubview(selfPickUpOthersDetailLabel);


        String addressDetail = "";
        String remarkDetail = "";

        boolean allowSelfPickupEntitySelection = Global.currentStoreCountrySetting.isAllowSelfPickupEntitySelection();


        // Each non-empty street line ends with a newline; for example streets "A" and "B", country
        // "C", postal code "P" and phone "T" give "A\nB\n\nC P\nT".
        if(!selfPickUpAddress.getAddressStreet1().isEmpty()){
            addressDetail += selfPickUpAddress.getAddressStreet1() + "\n";
        }

        if(!selfPickUpAddress.getAddressStreet2().isEmpty()){
            addressDetail += selfPickUpAddress.getAddressStreet2() + "\n";
        }

        if(!selfPickUpAddress.getAddressStreet3().isEmpty()){
            addressDetail += selfPickUpAddress.getAddressStreet3() + "\n";
        }

        if(!selfPickUpAddress.getAddressStreet4().isEmpty()){
            addressDetail += selfPickUpAddress.getAddressStreet4() + "\n";
        }


        // Following the newline from the last street line, this leaves a blank line before the
        // country. The postal code follows the country name after a space, or starts the line
        // when no country name is present.
        if(!selfPickUpAddress.getAddressCountryName().isEmpty()){
            addressDetail += "\n" + selfPickUpAddress.getAddressCountryName();
        }

        if(!selfPickUpAddress.getAddressPostalCode().isEmpty()){
            addressDetail += (selfPickUpAddress.getAddressCountryName().isEmpty() ? "\n" : " ") + selfPickUpAddress.getAddressPostalCode();
        }

        if(!selfPickUpAddress.getPhone().isEmpty()){
            addressDetail += "\n" + selfPickUpAddress.getPhone();
        }


        // The remark goes into its own red label; if it is empty, that label stays blank.
        if(!selfPickUpAddress.getRemark().isEmpty()){
            remarkDetail =  selfPickUpAddress.getRemark();
        }

        selfPickUpAddressRadioButton.setFrame( new CGRect(0, 0, labelWidth, Global.optionComponentButtonSize().height));
        selfPickUpAddressRadioButton.optionText = selfPickUpAddress.getName();
        selfPickUpAddressRadioButton.optionTextFont = addressNameFont;
        selfPickUpAddressRadioButton.colorTheme = OptionComponentColorTheme.lightGrey;
        selfPickUpAddressRadioButton.textMultiLine = true;
        selfPickUpAddressRadioButton.buttonVerticalAlignment = VerticalAlignment.TOP;
        selfPickUpAddressRadioButton.setEnabled(true);
        // Tapping stores this entity as the cart's self-pickup selection.
        selfPickUpAddressRadioButton.setTapAction(view ->{
            Global.shoppingCartModel.setSelfPickupEntityDto(selfPickUpAddress);

        });

        selfPickUpAddressRadioButton.initialize();

        // The text indent matches the radio text when choosing is allowed. Otherwise it uses the
        // menu margin, and the button is collapsed to zero height so the labels start at the top.
        float textSpacing = Global.menuLRMargin();
        if(allowSelfPickupEntitySelection) {
            textSpacing = selfPickUpAddressRadioButton.optionTextX();
        } else {
            selfPickUpAddressRadioButton.setFrameHeight(0.0f);
        }

        if(!selfPickUpAddress.getName().isEmpty()) {

            selfPickUpAddressNameLabel.setText(selfPickUpAddress.getName());
            selfPickUpAddressNameLabel.setFont(addressNameFont);
            selfPickUpAddressNameLabel.setTextColor(Global.color_black());
            selfPickUpAddressNameLabel.constrainWidth(labelWidth - selfPickUpAddressRadioButton.optionTextX());
            // Placed under the button, which means at the top edge when the button has been
            // collapsed.
            selfPickUpAddressNameLabel.setFrameOrigin((new CGPoint(textSpacing, selfPickUpAddressRadioButton.getFrameMaxY())));
        }


        selfPickUpAddressDetailLabel.setText(addressDetail);
        selfPickUpAddressDetailLabel.setFont(addressDetailFont);
        selfPickUpAddressDetailLabel.setTextColor(Global.color_black());
        selfPickUpAddressDetailLabel.constrainWidth(labelWidth - selfPickUpAddressRadioButton.optionTextX());


        selfPickUpOthersDetailLabel.setText(remarkDetail);
        selfPickUpOthersDetailLabel.setTextColor(Global.color_red());
        selfPickUpOthersDetailLabel.setFont(addressDetailFont);
        selfPickUpOthersDetailLabel.constrainWidth(labelWidth - selfPickUpAddressRadioButton.optionTextX());

        if (allowSelfPickupEntitySelection) {
            // When choosing is allowed, the radio text already shows the name, so the label
            // collapses and the address starts right under the button.
            selfPickUpAddressNameLabel.setFrameHeight(0.0f);

        }

        // Address and remark stack below the name label's bottom, so their positions depend on the
        // collapses made above.
        selfPickUpAddressDetailLabel.setFrameOrigin((new CGPoint(textSpacing, selfPickUpAddressNameLabel.getFrameMaxY())));
        selfPickUpOthersDetailLabel.setFrameOrigin((new CGPoint(textSpacing, selfPickUpAddressDetailLabel.getFrameMaxY())));


    }

    @Override
    public void prepareModelForRefreshUI(View forRefreshUISender) {

    }

    @Override
    public void refreshUI(View modelSender, boolean animated, boolean force) {
        resizeToScreenWidth();
        compactViewVertically();
    }

    @Override
    public void uiToModel() {

    }


}
