/*
 * Renders one shipping address as a selectable row: a radio option showing the address name, a
 * multi-line detail label, a contact number label, and edit and delete icon buttons. The parent
 * list assigns shippingAddress, viewWidth and the shared radio group, and registers
 * shippingAddressRadioButton in that group, before this view initializes. buildUI composes the
 * detail text from the non-empty address fields and lays out the children, stacked on phones and
 * side by side on tablets. Tapping the radio or either label makes this address the cart's
 * shipping address. The edit icon opens the maintenance view on this address; the delete icon asks
 * for confirmation, sends a delete request and, on success, clears the cart's selection if it held
 * this address.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.bwlmobile.R;

import java.util.Objects;

/**
 * Checkout shipping address  view.
 */
public class CheckoutShippingAddress_View extends AbstractStandardView {

    //region properties
    float viewWidth;
    /**
     * Placeholder until the parent assigns the address to show before buildUI runs.
     */
    MemberAddressDTO shippingAddress;
    /**
     * Group shared with sibling rows, used by shippingAddressDetailTapped to move the selection;
     * it is not set in the constructor and must be assigned by the parent.
     */
    GroupedRadioButtonModel shippingAddressGrouppedRadioOptionModel;
    /**
     * Created in the constructor so the parent can register it in the group before this view
     * initializes.
     */
    DefaultRadioButtonOption shippingAddressRadioButton;
    //endregion

    //region private member objects
    private UILabel shippingAddressDetailLabel;
    private UILabel shippingAddressContactNumberLabel;
    private UIButton editShippingAddressButton;
    private UIButton removeShippingAddressButton;
    private UIFont addressNameFont;
    private UIFont addressDetailFont;
    /**
     * Side of the square edit and delete icons; it is also reserved at the right of the label
     * width.
     */
    private float binImageWH;
    private float labelWidth;
    /**
     * Width for the detail label, equal to labelWidth on phones and to the reduced labelWidth on
     * tablets.
     */
    private float addressDetailLabelWidth;
    /**
     * On tablets a fifth of the available width; on phones the same as labelWidth.
     */
    private float contactNumberlabelWidth;
    private float LRMargin;
    //endregion

    //region public members

    /**
     * Initiate the CheckoutShippingAddress_View, this call happens when the view is allocated in memory
     */
    public CheckoutShippingAddress_View() {
        //initialize public variables
        viewWidth = 0;
        shippingAddress = new MemberAddressDTO();
        shippingAddressRadioButton = new DefaultRadioButtonOption();
        //initialize private variables
        shippingAddressDetailLabel = new UILabel();
        shippingAddressContactNumberLabel = new UILabel();
        editShippingAddressButton = new UIButton();
        removeShippingAddressButton = new UIButton();
        addressNameFont = new UIFont(Global.font_bold_name(), Global.medium_shipping_address_font_size());
        addressDetailFont = new UIFont(Global.font_regular_name(), Global.medium_shipping_address_font_size());
        binImageWH = 0;
        labelWidth = 0;
        addressDetailLabelWidth = 0;
        contactNumberlabelWidth = 0;
        LRMargin = 0;
    }
    //endregion

    //region public overridden methods

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {

        LRMargin = Global.appViewLeftPadding();
        binImageWH = (float) Global.edit_button_size();
        // Labels fill what is left after the icon and the left padding: viewWidth 330, icon 30 and
        // padding 15 give 285.
        labelWidth = viewWidth - binImageWH - LRMargin;
        addressDetailLabelWidth = labelWidth;
        contactNumberlabelWidth = labelWidth;

        // Tablet columns: the contact number gets a fifth and the name/detail column half minus
        // that fifth. With 285 this gives 57 for the contact number and 142.5 - 57 = 85.5 for the
        // other column.
        if (Global.isTablet() == true) {
            float fullLabelWidth = labelWidth;
            contactNumberlabelWidth = fullLabelWidth / 5;
            labelWidth = fullLabelWidth / 2 - contactNumberlabelWidth;
            addressDetailLabelWidth = labelWidth;
        }

        addSubview(shippingAddressRadioButton);
        addSubview(shippingAddressDetailLabel);
        addSubview(shippingAddressContactNumberLabel);
        addSubview(editShippingAddressButton);
        addSubview(removeShippingAddressButton);

        // Each non-empty field becomes one line ending in a newline, in the order below.
        String addressList = "";
        String contactNumber = "";

        if (!shippingAddress.getNricNo().isEmpty()) {
            addressList += shippingAddress.getNricNo() + "\n";
        }
        if (!shippingAddress.getEmail().isEmpty()) {
            addressList += shippingAddress.getEmail() + "\n";
        }
        if (!shippingAddress.getDescription().isEmpty()) {
            addressList += shippingAddress.getDescription() + "\n";
        }
        if (!shippingAddress.getAddressStreet1().isEmpty()) {
            addressList += shippingAddress.getAddressStreet1() + "\n";
        }
        if (!shippingAddress.getAddressStreet2().isEmpty()) {
            addressList += shippingAddress.getAddressStreet2() + "\n";
        }
        if (!shippingAddress.getAddressStreet3().isEmpty()) {
            addressList += shippingAddress.getAddressStreet3() + "\n";
        }
        if (!shippingAddress.getAddressStreet4().isEmpty()) {
            addressList += shippingAddress.getAddressStreet4() + "\n";
        }
        if (!shippingAddress.getAddressCountryCityName().isEmpty()) {
            addressList += shippingAddress.getAddressCountryCityName() + "\n";
        }
        if (!shippingAddress.getAddressCountryWardName().isEmpty()) {
            addressList += shippingAddress.getAddressCountryWardName() + "\n";
        }
        if (!shippingAddress.getAddressCountryDistrictName().isEmpty()) {
            addressList += shippingAddress.getAddressCountryDistrictName() + "\n";
        }
        if (!shippingAddress.getAddressCountryStateName().isEmpty()) {
            addressList += shippingAddress.getAddressCountryStateName() + "\n";
        }

        // Country and postal code always form the final line, with no trailing newline, even when
        // both are empty.
        addressList += shippingAddress.getAddressCountryName() + " " + shippingAddress.getAddressPostalCode();

        if (!shippingAddress.getContactNumber().isEmpty()) {
            contactNumber = shippingAddress.getContactNumber();
        }

        // The radio's height comes from the global option size; the detail label is placed under
        // it afterwards.
        shippingAddressRadioButton.setFrame(new CGRect(0, 0, this.labelWidth, Global.optionComponentButtonSize().height));
        // The id suffix makes each row's radio id unique per address.
        shippingAddressRadioButton.setViewId("shipping-address-button-" + this.shippingAddress.getMemberAddressId());
        shippingAddressRadioButton.optionText = this.shippingAddress.getName();
        shippingAddressRadioButton.optionTextFont = addressNameFont;
        shippingAddressRadioButton.colorTheme = OptionComponentColorTheme.lightGrey;
        shippingAddressRadioButton.textMultiLine = true;
        shippingAddressRadioButton.buttonVerticalAlignment = VerticalAlignment.TOP;
        shippingAddressRadioButton.setEnabled(true);
        // Choosing the radio writes this address into the cart as the shipping address.
        shippingAddressRadioButton.setTapAction(caller ->
                Global.shoppingCartModel.setMemberShippingAddressDto(shippingAddress));
        shippingAddressRadioButton.setModelChangedNotificationFunction(view -> refreshView(view, false));
        shippingAddressRadioButton.initialize();

        shippingAddressDetailLabel.setEnabled(true);
        shippingAddressDetailLabel.setOnTapResponder(this::shippingAddressDetailTapped);
        shippingAddressDetailLabel.setText(addressList);
        shippingAddressDetailLabel.setFont(addressDetailFont);
        if (Global.isTablet() == true) {
            shippingAddressDetailLabel.constrainWidth(addressDetailLabelWidth);
        } else {
            // On phones the label is indented to the radio's text x, so its width is reduced by
            // that indent to keep the same right edge.
            shippingAddressDetailLabel.constrainWidth(addressDetailLabelWidth - shippingAddressRadioButton.optionTextX());
        }
        shippingAddressDetailLabel.setFrameOrigin(new CGPoint(shippingAddressRadioButton.optionTextX(), shippingAddressRadioButton.getFrameMaxY()));

        shippingAddressContactNumberLabel.setEnabled(true);
        shippingAddressContactNumberLabel.setOnTapResponder(this::shippingAddressDetailTapped);
        shippingAddressContactNumberLabel.setText(contactNumber);
        shippingAddressContactNumberLabel.setFont(addressDetailFont);
        // Placed under the detail label, so it must follow that label's sizing above.
        shippingAddressContactNumberLabel.setFrameOrigin(new CGPoint(shippingAddressRadioButton.optionTextX(), shippingAddressDetailLabel.getFrameMaxY()));
        if (Global.isTablet() == true) {
            shippingAddressContactNumberLabel.constrainWidth(contactNumberlabelWidth);
        } else {
            shippingAddressContactNumberLabel.constrainWidth(addressDetailLabelWidth - shippingAddressRadioButton.optionTextX());
        }

        // Right-aligns both icons inside the padding: with 330, 15 and 30 the x is 285.
        float imageOriginX = this.viewWidth - LRMargin - this.binImageWH;

        this.editShippingAddressButton.setImage(R.drawable.ruby_edit_icon);
        // The edit icon sits half an icon height below the radio's top; the delete icon's bottom
        // ends half an icon height above the contact label's bottom.
        this.editShippingAddressButton.setFrame(new CGRect(imageOriginX, (float) (shippingAddressRadioButton.getFrameMinY() + (this.binImageWH * 0.5)), this.binImageWH, this.binImageWH));
        this.editShippingAddressButton.setOnTapResponder(this::shippingAddressMaintenance);

        this.removeShippingAddressButton.setImage(R.drawable.ruby_bin_icon);
        this.removeShippingAddressButton.setFrame(new CGRect(imageOriginX, (float) (shippingAddressContactNumberLabel.getFrameMaxY() - (this.binImageWH * 1.5)), this.binImageWH, this.binImageWH));
        this.removeShippingAddressButton.setOnTapResponder(this::shippingAddressMaintenance);
        this.removeShippingAddressButton.setViewId("shipping-address-maintenance");

        this.frame.width = viewWidth;

        // Tablet layout overrides the phone positions. Detail and contact labels move into columns
        // on the radio's row, and the icons sit four and two icon widths from the right edge at
        // the same y.
        if (Global.isTablet() == true) {
            shippingAddressDetailLabel.setFrameOriginX(shippingAddressRadioButton.getFrameMaxX() + Global.menuItemHorizontalGap());
            shippingAddressDetailLabel.setFrameOriginY(shippingAddressRadioButton.getFrameMinY());

            shippingAddressContactNumberLabel.setFrameOriginX(shippingAddressDetailLabel.getFrameMaxX() + Global.menuItemHorizontalGap());
            shippingAddressContactNumberLabel.setFrameOriginY(shippingAddressRadioButton.getFrameMinY());

            editShippingAddressButton.setFrameOriginX(viewWidth - this.binImageWH * 4);
            removeShippingAddressButton.setFrameOriginX(viewWidth - this.binImageWH * 2);
            removeShippingAddressButton.setFrameOriginY(editShippingAddressButton.getFrameMinY());
        }

        // An address whose id is "0" keeps both icons in the layout but hidden, so it cannot be
        // edited or deleted from here.
        if (shippingAddress.getMemberAddressId().equals("0")) {
            editShippingAddressButton.setVisibility(View.INVISIBLE);
            removeShippingAddressButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void prepareModelForRefreshUI(View caller) {

    }

    @Override
    public void refreshUI(View caller, boolean init, boolean modelChanged) {
        // Shrinks the height to fit the children placed in buildUI.
        this.compactViewVertically();

    }

    @Override
    public void uiToModel() {

    }

    //endregion

    //region private methods

    private void shippingAddressMaintenance(final View caller) {

        // Only the edit and delete icons are wired to this handler, so any caller other than the
        // edit icon is the delete icon.
        if (caller == editShippingAddressButton) {

            ShippingAddress_AppView shippingAddressAppView = new ShippingAddress_AppView();

            shippingAddressAppView.setViewId("shipping-address-maintenance");
            // The maintenance view receives this row's own DTO instance.
            shippingAddressAppView.shippingAddressDto = this.shippingAddress;

            //show address maintenance view
            showAppView(shippingAddressAppView);

        } else {
            // The confirmation text repeats the address name and the full detail text so the user
            // can see what will be removed.
            showMessage(ResourceManager.getPhrase
                    ("4612824", "Delete") + "\n\n" + shippingAddressRadioButton.optionText + "\n" + shippingAddressDetailLabel.getText(), MessageModelMessageType.alert, MessageModelViewType.yesNo, false, selectedOption -> {
                if (selectedOption == MessageModelOption.yes) {
                    // Only a "yes" sends the request, with this address's id as the payload.
                    ServiceConnector.request(mainController, "12176640", shippingAddress.getMemberAddressId(), response -> {

                        // Nothing happens on failure, so the row and the cart selection stay as
                        // they were.
                        if (response.isSuccess()) {
                            if (Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
                                // The cart's selection is cleared only when it pointed to the
                                // deleted address.
                                if (shippingAddress.getMemberAddressId().equals(Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId())) {
                                    Global.shoppingCartModel.setMemberShippingAddressDto(null);
                                }
                            }
                            refreshView(caller, false);
                        }

                    });
                }
            });
        }
    }

    private void shippingAddressDetailTapped(final View caller) {
        // Acts only when the cart has no address or holds a different one; Objects.equals compares
        // the ids without failing on null.
        if (Global.shoppingCartModel.getMemberShippingAddressDto() == null || !Objects.equals(Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId(), shippingAddress.getMemberAddressId())) {
            Global.shoppingCartModel.setMemberShippingAddressDto(shippingAddress);
            // Sets the radio to the inverse of its current selected state through the shared
            // group, so the sibling rows update too.
            this.shippingAddressGrouppedRadioOptionModel.setModelValue(this.shippingAddressRadioButton, !this.shippingAddressRadioButton.isSelected(), true);
        }
    }

    //endregion


}
