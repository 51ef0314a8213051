/*
 * Shows the vouchers redeemed against the shopping cart as rows with a bin button, above a text
 * field and an Add button for entering another voucher number. The voucher list lives in the
 * shared ResourceManager.salesPromotionVoucherRedemptionDtoList. prepareModelForRefreshUI can
 * reload that list from Global.shoppingCartModel, and refreshUI rebuilds the rows from it. The add
 * and bin handlers edit the list, write it back to the cart model as an array, and then call
 * refreshView. buildUI must run before refreshUI because it sets the sizes the layout uses, and
 * the last typed voucher text survives rebuilds through the static
 * ShoppingCart_AppView.keepLastVoucherInput.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.LogTools;

public class ShoppingCartVoucherRedemption_View extends AbstractStandardView {

    /**
     * Localised phrases are looked up by id, and the English text passed to getPhrase is the
     * fallback.
     */
    private String strPhraseEnterVoucherNumber      = ResourceManager.getPhrase("71765999"       , "Enter voucher number");
    private String strPhraseAdd                     = ResourceManager.getPhrase("4612807"       , "Add");

    private UILabel                                 redemptionVoucherDescriptionUILabel = new UILabel();
    private UIView                                  redemptionVoucherItemListView = new UIView();
    private DefaultTextField                        redemptionVoucherTextInput = new DefaultTextField();
    private DefaultButton1                          redemptionVoucherSubmitButton = new DefaultButton1();
    /**
     * Holds the voucher number last sent by the Add button; refreshUI clears the field when it
     * still holds this value and no kept input is pending.
     */
    private String                                  addedVoucherNumber = "";

    /**
     * Layout sizes are all set in buildUI, so the zero defaults only hold until it runs; inset is
     * the gap between a voucher row's text and its bin button.
     */
    private float usableWidth = 0;
    private float inputHeight = 0;
    private float buttonHeight = 0;
    private float fixedSpacing = 0;
    private float inset = 4;
    private UIFont textFont = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_voucher_redemption_name_text_size());
    private UIFont textBoldFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_voucher_redemption_name_text_size());

    @Override
    public void buildUI() {
        LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemption_View", "buildUI()");

        setBackgroundColor(Global.flashcard_background_colour());

        // Example: a 360-wide screen with 16 left padding gives usableWidth 328 and fixedSpacing
        // 8.2.
        usableWidth = Global.screenWidth() - (Global.appViewLeftPadding() * 2);
        fixedSpacing = (float) (usableWidth * 0.025);
        inputHeight = 38;
        // On phones the input is 38 high and the bin buttons are 19 high.
        buttonHeight = (float) (inputHeight * 0.5);

        if (Global.isTablet()) {
            // buttonHeight is taken before inputHeight changes, so tablets get 38 * 0.9 = 34.2 for
            // the bin buttons and 60 for the input and Add button.
            buttonHeight = (float) (inputHeight * 0.9);
            inputHeight = 60;
            inset = 4;
        } else {
            if (Global.isMobileScreenSizeA()) {
                inset = 3;
            }
        }

        redemptionVoucherDescriptionUILabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));
        // The list is placed under the description label here; refreshUI later moves it to y =
        // fixedSpacing whenever the voucher list has entries.
        redemptionVoucherItemListView.setFrame(new CGRect(0, redemptionVoucherDescriptionUILabel.getFrameMaxY(), Global.screenWidth(), 0));

        // Voucher entry is capped at 20 characters and forced to capitals; when editing ends, the
        // text is parked in the static keepLastVoucherInput so refreshUI can put it back after the
        // view is rebuilt.
        redemptionVoucherTextInput.dashAtCharacter = 6;
        redemptionVoucherTextInput.maximumCharacters = 20;
        redemptionVoucherTextInput.setAllCapitalCharacters(true);
        redemptionVoucherTextInput.setEditingEndedAction(tf -> {
            ShoppingCart_AppView.keepLastVoucherInput = tf.getText();
        });
        redemptionVoucherTextInput.setEnabled(true);
        // The input takes 70% of usableWidth; refreshUI later sets its y below the voucher list
        // and places the Add button beside it.
        redemptionVoucherTextInput.setFrame(new CGRect(Global.appViewLeftPadding(), 0, (float) (usableWidth * 0.70), inputHeight));
        redemptionVoucherTextInput.initialize();

        redemptionVoucherSubmitButton.setTitle(strPhraseAdd);
        // Only the title and tap handler are set here; the button's frame depends on the input's
        // final position, so refreshUI sets it.
        redemptionVoucherSubmitButton.setOnTapResponder((v) -> voucherSubmitButtonTouchUpInside());

        addSubview(redemptionVoucherDescriptionUILabel);
        addSubview(redemptionVoucherItemListView);
        addSubview(redemptionVoucherTextInput);
        addSubview(redemptionVoucherSubmitButton);
    }

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void prepareModelForRefreshUI(View senderView) {

        // Without a sender the shared list is left as it is; with one, the list is replaced from
        // the cart model only while the cart still needs server-side validation.
        if (senderView != null) {
            if (ShoppingCart_AppView.serverSideValidateShoppingCartRequired) {
                LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemption_View", "prepareModelForRefreshUI()");

                ResourceManager.salesPromotionVoucherRedemptionDtoList = ResourceManager.setSalesPromotionVoucherRedemptionDtoList(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());
            }
        }
    }

    @Override
    public void refreshUI(View senderView, boolean refreshView, boolean resetView) {
        LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemption_View", "refreshUI()");

        // Text kept from an earlier edit or submit takes priority over clearing the field.
        if (!ShoppingCart_AppView.keepLastVoucherInput.isEmpty()) {
            redemptionVoucherTextInput.setText(ShoppingCart_AppView.keepLastVoucherInput);
        } else {
            // A voucher that the back end accepted leaves the field as well.
            if (redemptionVoucherTextInput.getText().equals(addedVoucherNumber)) {
                redemptionVoucherTextInput.setText("");
            }
            redemptionVoucherTextInput.setPlaceHolder(strPhraseEnterVoucherNumber);
        }

        // Rows are rebuilt from scratch on each refresh, so old rows and their bin buttons are
        // dropped first.
        redemptionVoucherItemListView.removeAllViews();
        redemptionVoucherItemListView.setFrameHeight(0);

        float       nextY       = 0;
        // Starts at -1 so the first increment gives index 0.
        int         rowNumber   = -1; 

        for (VoucherRedemptionDTO voucherRedemptionDTO: ResourceManager.salesPromotionVoucherRedemptionDtoList) {

            // index into the voucher list, also counted for rows that are not shown
            rowNumber += 1;

            // Stays true only when no cart item is a SalesPromoCombinationDTO with this voucher's
            // sales promotion id; a match hides this voucher's row.
            boolean salesPromoCombinationDtoExists = true;

            for (DataWrapper dataWrapper: Global.shoppingCartModel.getShoppingCartItems()) {
                if (dataWrapper.getData() instanceof SalesPromoCombinationDTO) {
                    SalesPromoCombinationDTO salesPromoCombinationTmpDTO = (SalesPromoCombinationDTO)dataWrapper.getData();

                    if (salesPromoCombinationTmpDTO.getSalesPromotionId().equals(voucherRedemptionDTO.getSalesPromotionId())) {
                        salesPromoCombinationDtoExists = false;
                    }
                }
            }

            if (salesPromoCombinationDtoExists) {
                UIView      vOverall     = new UIView();
                UIView      vDetail      = new UIView();
                UILabel     vVoucherCaption = new UILabel();
                UILabel     vVoucherName = new UILabel();
                UIButton    vBin        = new UIButton();

                // The text area leaves 1.5 button widths free at the right; on a phone with
                // usableWidth 328 and buttonHeight 19 it is 328 - 28.5 = 299.5 wide.
                vDetail.setFrame(new CGRect(0, 0, (float) (usableWidth - (buttonHeight * 1.5)), inputHeight));

                // Tablets show the number and type name on one line, with the name wrapped into
                // the width left after the caption; phones stack the name under the number, so the
                // row height there is the name's bottom edge.
                if (Global.isTablet()) {
                    vVoucherCaption.setText(voucherRedemptionDTO.getVoucherNumber() + " - ");
                    vVoucherCaption.setFont(textFont);
                    vVoucherCaption.sizeToFit();
                    vVoucherCaption.setFrameOrigin(new CGPoint(0, 0));

                    vVoucherName.setText(voucherRedemptionDTO.getVoucherTypeName());
                    vVoucherName.setFont(textBoldFont);
                    vVoucherName.constrainWidth(vDetail.getFrameWidth() - vVoucherCaption.getFrameWidth());
                    vVoucherName.setFrameOrigin(new CGPoint(vVoucherCaption.getFrameMaxX(), vVoucherCaption.getFrameMinY()));
                    vDetail.setFrameHeight(vVoucherName.getFrameHeight());
                } else {
                    vVoucherCaption.setText(voucherRedemptionDTO.getVoucherNumber());
                    vVoucherCaption.setFont(textFont);
                    vVoucherCaption.sizeToFit();
                    vVoucherCaption.setFrameOrigin(new CGPoint(0, 0));

                    vVoucherName.setText(voucherRedemptionDTO.getVoucherTypeName());
                    vVoucherName.setFont(textBoldFont);
                    vVoucherName.constrainWidth(vDetail.getFrameWidth());
                    vVoucherName.setFrameOrigin(new CGPoint(0, vVoucherCaption.getFrameMaxY()));
                    vDetail.setFrameHeight(vVoucherName.getFrameMaxY());
                }

                vDetail.addSubview(vVoucherCaption);
                vDetail.addSubview(vVoucherName);
                vOverall.addSubview(vDetail);

                // The view id carries the list index, which removeVoucherTouchUpInside parses
                // back; hidden rows still advance rowNumber, so the index matches the list.
                vBin.setViewId(Integer.toString(rowNumber));
                vBin.setImage(R.drawable.ruby_bin_icon);
                vBin.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));
                // The bin is placed inset past the text and centred on the row: a 40-high row with
                // 19-high buttons puts it at y = 20 - 9.5 = 10.5.
                vBin.setFrame(new CGRect((vDetail.getFrameMaxX() + inset),
                                            (float) ((vDetail.getFrameHeight() * 0.5) - (buttonHeight * 0.5)),
                                            buttonHeight, buttonHeight));
                vBin.setOnTapResponder(v -> removeVoucherTouchUpInside((UIButton)v));
                vOverall.addSubview(vBin);

                vOverall.setFrame(new CGRect(Global.appViewLeftPadding(), nextY, usableWidth, vDetail.getFrameHeight()));

                redemptionVoucherItemListView.addSubview(vOverall);
                // Each shown row adds its height plus fixedSpacing, so nextY ends with one
                // trailing gap, or stays 0 if no row is shown.
                nextY  = vOverall.getFrameMaxY() + fixedSpacing;
            }
        }

        redemptionVoucherItemListView.setFrameHeight(nextY);
        // The offset depends on the list size rather than on the shown rows, so a list whose rows
        // are all hidden still moves down by fixedSpacing.
        if (ResourceManager.salesPromotionVoucherRedemptionDtoList.size() > 0) {
            redemptionVoucherItemListView.setFrameOriginY(fixedSpacing);
        }
        redemptionVoucherTextInput.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), redemptionVoucherItemListView.getFrameMaxY() + fixedSpacing));
        // Input 70%, gap 5% and button 25% fill usableWidth exactly; the button shares the input's
        // top and height.
        redemptionVoucherSubmitButton.setFrame(new CGRect(redemptionVoucherTextInput.getFrameMaxX() + (usableWidth * 0.05f), redemptionVoucherTextInput.getFrameMinY(), usableWidth * 0.25f, inputHeight));

        frame.width = Global.screenWidth();
        compactVertically(0);
    }

    //other events and tools
    private void voucherSubmitButtonTouchUpInside() {
        LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemption_View", "voucherSubmitButtonTouchUpInside()");

        String voucherNumber = redemptionVoucherTextInput.getText();

        // An empty field only shows a message and adds nothing; a non-empty number is appended
        // without a duplicate check, so the same number can be listed twice.
        if (!voucherNumber.isEmpty()) {
            // The new entry carries just the voucher number; the whole list is then written to the
            // cart model as an array so both hold the same vouchers.
            VoucherRedemptionDTO salesPromotionVoucherRedemptionDTO = new VoucherRedemptionDTO();
            salesPromotionVoucherRedemptionDTO.setVoucherNumber(voucherNumber);
            ResourceManager.salesPromotionVoucherRedemptionDtoList.add(salesPromotionVoucherRedemptionDTO);

            VoucherRedemptionDTO[] voucherRedemptionDTOArray =
                    ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]);
            Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(voucherRedemptionDTOArray);

            // Keeping the number in keepLastVoucherInput makes the next refreshUI put it back in
            // the field even though it is cleared here; addedVoucherNumber lets a later refresh
            // clear it once the kept input is empty.
            ShoppingCart_AppView.keepLastVoucherInput = voucherNumber;
            addedVoucherNumber = voucherNumber;
            redemptionVoucherTextInput.setText("");

            // The button serves as the non-null sender that prepareModelForRefreshUI requires
            // before it reloads the list.
            refreshView(redemptionVoucherSubmitButton, false);
        } else {
            showMessage("No voucher number");
        }
    }

    private void removeVoucherTouchUpInside(UIButton button) {
        LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemption_View", "Remove()");

        // The index comes from the bin's view id set in refreshUI; the size check skips an
        // out-of-range index, such as id 3 on a list of 3 entries, but the view is still
        // refreshed.
        int rowNumber = Integer.parseInt(button.getViewId());

        if (ResourceManager.salesPromotionVoucherRedemptionDtoList.size() > rowNumber) {
            // Removing by int index drops the entry at that position; the remaining list is then
            // pushed to the cart model as an array.
            ResourceManager.salesPromotionVoucherRedemptionDtoList.remove(rowNumber).getVoucherNumber();

            VoucherRedemptionDTO[] voucherRedemptionDTOArray =
                    ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]);
            Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(voucherRedemptionDTOArray);
        }

        refreshView(button, false);
    }
}
