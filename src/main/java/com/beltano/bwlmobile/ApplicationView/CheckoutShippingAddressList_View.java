/*
 * Builds the checkout section that lists the member's delivery addresses as rows sharing one radio
 * group, under a title and with a button for adding a new address. buildUI creates the title
 * label, then one CheckoutShippingAddress_View and one separator line per entry in
 * shippingAddresses. It registers each row's radio button in the shared GroupedRadioButtonModel
 * and preselects the row whose id matches the cart's current shipping address. refreshUI, when
 * called with no caller, stacks the rows with separators between them, places the add button,
 * draws a white box behind the rows and sets the frame width. shippingAddresses and viewWidth must
 * be set before buildUI, which derives every width from viewWidth.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.MemberAddressDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.ArrayList;

/**
 * Checkout view of all the available shipping address.
 */
public class CheckoutShippingAddressList_View extends AbstractStandardView {

    /**
     * Addresses to render, one row each; a null array is skipped in buildUI, and an empty one
     * leaves only the title and the add button.
     */
    MemberAddressDTO[] shippingAddresses = new MemberAddressDTO[0];

    /**
     * Width given by the parent; buildUI derives the header and row widths from it, and refreshUI
     * uses it to place the add button and the background box.
     */
    float viewWidth = 0;

    private UIFont titleLabelFont;

    private String strPhraseShippingAddress;
    private String strPhraseAddShippingAddress;

    /**
     * One group shared by every row, so choosing one address deselects the others.
     */
    private GroupedRadioButtonModel shippingAddressGrouppedRadioOptionModel;

    private UILabel shippingAddressListTitleLabel;
    /**
     * Rows in address order; refreshUI lays them out top to bottom in this order.
     */
    private ArrayList<CheckoutShippingAddress_View> shippingAddressViewList;
    /**
     * Separators created one per row, in step with shippingAddressViewList; refreshUI only adds
     * the first size-1 of them, one between each pair of rows.
     */
    private ArrayList<UIView> blackLineViewList;

    private DefaultButton2 addNewAddressButton;

    /**
     * Padding added on each side of the add button's fitted text width.
     */
    private float textPadding;

    /**
     * Used as each row's left inset and as the vertical spacing around rows and separators;
     * buildUI also subtracts it twice from viewWidth to get the row width.
     */
    private float inputViewGap;
    private float shippingAddressListLabelHeight;
    private float addNewAddressButtonHeight;
    private float LRMargin;
    /**
     * The view width for header display.
     */
    private float headerWidth;
    /**
     * The view width for collection display.
     */
    private float inputWidth;

    /**
     * Constructs the CheckoutShippingAddressList_View and sets the initial properties of the view.
     */
    public CheckoutShippingAddressList_View() {

        //create font
        titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());

        strPhraseShippingAddress = ResourceManager.getPhrase
        ("12236535", "Delivery Address");
        strPhraseAddShippingAddress = ResourceManager.getPhrase
        ("30754146", "Add New Delivery Address");

        shippingAddressGrouppedRadioOptionModel = new GroupedRadioButtonModel();

        shippingAddressListTitleLabel = new UILabel();
        shippingAddressViewList = new ArrayList<>();
        blackLineViewList = new ArrayList<>();

        addNewAddressButton = new DefaultButton2();

        textPadding = 10;
        inputViewGap = 15;
        shippingAddressListLabelHeight = 0;
        addNewAddressButtonHeight = 0;
        LRMargin = 0;
        headerWidth = 0;
        inputWidth = 0;
    }

    //region public overridden methods

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {

        addNewAddressButtonHeight = Global.defaultButtonHeight();

        LRMargin = Global.leftRightMargin();
        // inputWidth is taken from the full width before the tablet halving below, so rows keep
        // full width: viewWidth 360 gives rows 330 wide, leaving 15 on each side to match the x
        // origin set in refreshUI.
        headerWidth = viewWidth;
        inputWidth = headerWidth - inputViewGap * 2;

        shippingAddressListTitleLabel.setText(strPhraseShippingAddress);
        shippingAddressListTitleLabel.setTextColor(Global.color_light_black());
        shippingAddressListTitleLabel.setFont(titleLabelFont);


        // On tablets the title gets half the width and the button's height, so the add button can
        // be centred beside it in refreshUI; on phones the height returned by constrainWidth wraps
        // the text to the full width.
        if (Global.isTablet()) {
            headerWidth = headerWidth / 2;
            shippingAddressListLabelHeight = addNewAddressButtonHeight;
        } else {
            shippingAddressListLabelHeight = shippingAddressListTitleLabel.constrainWidth(headerWidth);
        }

        shippingAddressListTitleLabel.setFrame(new CGRect(0, 0, headerWidth, shippingAddressListLabelHeight));
        this.addSubview(shippingAddressListTitleLabel);

        // When the cart has no shipping address this keeps its initial value; equals() is then
        // called on this local, never on a row's id.
        String defaultShippingAddressId = "";

        if (Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
            defaultShippingAddressId = Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId();
        }

        if (shippingAddresses != null) {
            for (MemberAddressDTO
                    memberAddressDTO : shippingAddresses) {

                UIView blackLineView = new UIView();
                // Thin light-grey rule 0.7 high, spanning the row width plus the global side
                // margin.
                blackLineView.defineBoundary(0, 0, inputWidth + LRMargin, 0.7f, 0.0f, 0.0f, Color.LTGRAY, Color.LTGRAY, 1.0f);
                blackLineViewList.add(blackLineView);

                CheckoutShippingAddress_View checkoutShippingAddressView = new CheckoutShippingAddress_View();
                checkoutShippingAddressView.shippingAddress = memberAddressDTO;
                checkoutShippingAddressView.viewWidth = inputWidth;
                checkoutShippingAddressView.shippingAddressGrouppedRadioOptionModel = shippingAddressGrouppedRadioOptionModel;
                // A row change refreshes this list with the row as caller; refreshUI here only
                // lays out when the caller is null.
                checkoutShippingAddressView.setModelChangedNotificationFunction(view -> {
                    refreshView(view, false);
                });

                // Only the row whose id equals the cart's current address id is added as selected.
                if (defaultShippingAddressId.equals(memberAddressDTO.getMemberAddressId())) {
                    this.shippingAddressGrouppedRadioOptionModel.addRadioOption(checkoutShippingAddressView.shippingAddressRadioButton, true);
                } else {
                    this.shippingAddressGrouppedRadioOptionModel.addRadioOption(checkoutShippingAddressView.shippingAddressRadioButton, false);
                }

                // Address, width and group are all assigned above, before initialize is called.
                checkoutShippingAddressView.initialize();
                shippingAddressViewList.add(checkoutShippingAddressView);

            }
        }

        addNewAddressButton.setTitle(strPhraseAddShippingAddress);
        addNewAddressButton.sizeToFit();
        // A fitted width of 100 gives 100 * 1.2 + 10 * 2 = 140.
        float addNewButtonWidth = (float) (addNewAddressButton.getFrameWidth() * 1.2) + textPadding * 2;
        addNewAddressButton.setFrameSize(new CGSize(addNewButtonWidth, addNewAddressButtonHeight));
        // A tap opens the maintenance view on a new, empty address.
        addNewAddressButton.setOnTapResponder(this::shippingAddressMaintenance);
        addSubview(addNewAddressButton);

    }

    @Override
    public void prepareModelForRefreshUI(View caller) {
    }

    @Override
    public void refreshUI(View caller, boolean init, boolean modelChanged) {
        // Layout runs only for a null caller; refreshes raised by a row change nothing here.
        if (caller == null) {

            // Rows start three small gaps below the title, plus inputViewGap added per row.
            float lastYPos = shippingAddressListTitleLabel.getFrameMaxY() + Global.small_section_verticalGap() * 3;
            int pos = 0;

            for (
                    CheckoutShippingAddress_View checkoutShippingAddress_view : shippingAddressViewList) {

                addSubview(checkoutShippingAddress_view);

                checkoutShippingAddress_view.setFrameOriginX(inputViewGap);
                checkoutShippingAddress_view.setFrameOriginY(lastYPos + inputViewGap);

                float paymentMethodViewMaxY = checkoutShippingAddress_view.getFrameMaxY();

                // A separator goes only after rows other than the last. With 3 rows, separators 0
                // and 1 are placed and separator 2 is never added; the last row is followed by a
                // double gap instead.
                if (pos < shippingAddressViewList.size() - 1) {
                    addSubview(blackLineViewList.get(pos));
                    blackLineViewList.get(pos).setFrameOriginY(paymentMethodViewMaxY + inputViewGap);
                    lastYPos = blackLineViewList.get(pos).getFrameMaxY();
                } else {
                    lastYPos = paymentMethodViewMaxY + inputViewGap * 2;
                }
                pos++;
            }

            // Distance from the title's bottom to the end of the last row's trailing gap.
            float boxHeight = lastYPos - shippingAddressListTitleLabel.getFrameMaxY();
            float titleBottomY = shippingAddressListTitleLabel.getFrameMaxY();
            if (Global.isTablet()) {
                addNewAddressButton.setFrameOriginX(viewWidth - addNewAddressButton.getFrameWidth());
                addNewAddressButton.setCenterY(shippingAddressListTitleLabel.getCenterY());
                // On tablets the height is set explicitly, because the button sits beside the
                // title and adds nothing below the rows.
                frame.height = titleBottomY + boxHeight + Global.menuItemVerticalGap();
            } else {
                addNewAddressButton.setCenterX(viewWidth / 2);
                // With no rows, lastYPos is still three small gaps below the title, so the button
                // goes there without the extra menu gap.
                if (shippingAddressViewList.size() > 0) {
                    addNewAddressButton.setFrameOriginY(lastYPos + Global.menuItemVerticalGap());
                } else {
                    addNewAddressButton.setFrameOriginY(lastYPos);
                }
                this.compactViewVertically();
            }

            if (shippingAddressViewList.size() > 0) {
                // The box starts two small gaps below the title and its height is reduced by the
                // same amount, so its bottom lands exactly at lastYPos.
                drawRectangle(0, shippingAddressListTitleLabel.getFrameMaxY() + Global.small_section_verticalGap() * 2,
                        viewWidth, boxHeight - Global.small_section_verticalGap() * 2, 15, 0, Color.WHITE, Color.WHITE, 1.0f);
            }

            frame.width = viewWidth;

        }

    }

    @Override
    public void uiToModel() {
    }

    //endregion

    //region private methods

    private void shippingAddressMaintenance(final View caller) {

        ShippingAddress_AppView shippingAddressAppView = new ShippingAddress_AppView();

        shippingAddressAppView.setViewId("shipping-address-maintenance");
        // A fresh DTO makes the maintenance view open for a new address rather than an existing
        // one.
        shippingAddressAppView.shippingAddressDto = new MemberAddressDTO();

        //show the new address maintenance view
        showAppView(shippingAddressAppView);

    }

    //endregion
}
