/*
 * Shows the product e-voucher section of the cart: a beige banner with a fixed heading, a
 * description text, one ShoppingCartProductVoucherItem_View per entry in
 * voucherRedemptionItemList, and a line totalling the money redeemed. buildUI configures the
 * banner, description and total labels once. On each refresh, prepareModelForRefreshUI removes and
 * discards the previous row views. refreshUI then creates new rows from the array, sums the
 * redeemed amounts and stacks everything top to bottom, setting this view's height. Rows pass
 * their change notifications to this section's refreshView, so a quantity change in any row
 * rebuilds all rows and recomputes the total.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.NumberTools;

import java.util.ArrayList;

public class ShoppingCartProductVoucherSection_View extends AbstractStandardView {
    public String voucherSectionDescription = "";
    /**
     * Redemptions to list; a null array and an empty one are treated the same, and in both cases
     * refreshUI lays out nothing and leaves the height unchanged.
     */
    VoucherRedemptionDTO[] voucherRedemptionItemList = new VoucherRedemptionDTO[0];
    /**
     * Must be set before buildUI, since usableWidth and fixedSpacing are derived from it there.
     */
    float viewWidth = 0f;
    private String strPhraseVoucherBanner = ResourceManager.getPhrase("47132265", "Redeem your Product eVoucher").toUpperCase();
    private String strPhraseVoucherTotalUsed = ResourceManager.getPhrase("53237193", "E-voucher amount redeemed");
    private UIView        voucherBannerView             = new UIView();
    private UILabel       voucherBannerLabel            = new UILabel();
    private UILabel       voucherDescriptionLabel       = new UILabel();
    private UILabel       voucherTotalUsedLabel         = new UILabel();
    private ArrayList<ShoppingCartProductVoucherItem_View> voucherItemList = new ArrayList<ShoppingCartProductVoucherItem_View>();
    private float marginLeft    = Global.appViewLeftPadding();
    private float marginRight   = Global.appViewRightPadding();
    /**
     * Vertical gap between stacked blocks is 3% of the screen width, while fixedSpacing is 2.5% of
     * this view's width.
     */
    private float ySpacing      = Global.screenWidth() * .03f;
    private float usableWidth   = 0f;
    private float fixedSpacing  = 0f;
    private UIFont        bannerFont                = new UIFont(Global.title_font_bold_name(),Global.medium_shopping_cart_voucher_banner_text_size());
    private UIFont        descriptionFont           = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_voucher_description_text_size());
    private UIFont        amountUsedFont            = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_voucher_amount_used_text_size());

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {
        LogTools.setLogD("Cart_AppView: ShoppingCartProductVoucherSection_View", "buildUI()");

        this.setBackgroundColor(Global.flashcard_background_colour());
        // Example: viewWidth 400 with 16 padding on each side gives usableWidth 368 for the labels
        // and rows, and fixedSpacing 10.
        usableWidth  = viewWidth - marginLeft - marginRight;
        fixedSpacing = viewWidth * .025f;

        this.addSubview(voucherBannerView);
        voucherBannerView.setBackgroundColor(Global.color_light_beige());
        voucherBannerView.addSubview(voucherBannerLabel);
        voucherBannerLabel.setText(strPhraseVoucherBanner);
        voucherBannerLabel.setFont(bannerFont);
        voucherBannerLabel.setTextColor(Global.color_navy_blue());
        voucherBannerLabel.constrainWidth(usableWidth);

        this.addSubview(voucherDescriptionLabel);
        voucherDescriptionLabel.setText(voucherSectionDescription);
        voucherDescriptionLabel.setFont(descriptionFont);
        voucherDescriptionLabel.constrainWidth(usableWidth);

        this.addSubview(voucherTotalUsedLabel);
        voucherTotalUsedLabel.setFont(amountUsedFont);
        voucherTotalUsedLabel.setTextColor(Global.color_navy_blue());
    }

    @Override
    public void prepareModelForRefreshUI(View source) {
        LogTools.setLogD("Cart_AppView: ShoppingCartProductVoucherSection_View", "prepareModelForRefreshUI()");
        // Item views are rebuilt from voucherRedemptionItemList on every refresh, so the last
        // refresh's views are taken off and the list is emptied first.
        for (ShoppingCartProductVoucherItem_View itemView : voucherItemList) {
            itemView.removeFromSuperView();
        }
        voucherItemList.clear();
    }

    @Override
    public void refreshUI(View source, boolean refreshContextHasChanged, boolean layoutHasChanged) {
        LogTools.setLogD("Cart_AppView: ShoppingCartProductVoucherSection_View", "refreshUI()");
        float yPos = 0f;
        if (voucherRedemptionItemList!=null && voucherRedemptionItemList.length>0) {
            for (VoucherRedemptionDTO voucherDto : voucherRedemptionItemList) {
                // A fresh row is made for each redemption on every refresh, sized to the usable
                // width.
                ShoppingCartProductVoucherItem_View itemView = new ShoppingCartProductVoucherItem_View();
                itemView.productVoucherRedemptionItem = voucherDto;
                itemView.viewWidth = usableWidth;
                // Row changes bubble up so the whole section, including the total, is rebuilt.
                itemView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
                    @Override
                    public void sendNotification(View source) {
                        refreshView(source,false);
                    }
                });
                // initialize builds the row and gives it its size, so the boundary drawn next can
                // use the row's frame width and height.
                itemView.initialize();
                itemView.defineBoundary(0f, 0f,
                        itemView.getFrameWidth(), itemView.getFrameHeight(),
                        15f, 0f, Color.WHITE, Color.WHITE, 1f);
                // Rows are only collected here; they are added and positioned after the
                // description, because their y positions start below it.
                voucherItemList.add(itemView);
            }

            //calculate total usage amount
            double totalUsageAmt = 0;
            for (VoucherRedemptionDTO voucherDto  : voucherRedemptionItemList) {
                // Only positive redeemed quantities count. Example: a 10.0 voucher with 3 redeemed
                // and a 5.0 voucher with 0 give a total of 30.0.
                if (voucherDto.getRedeemedQty()>0) {
                    totalUsageAmt += (voucherDto.getVoucherAmount() * new Double(voucherDto.getRedeemedQty()));
                }
            }

            // The total is formatted as money in the store country's currency with two decimals.
            voucherTotalUsedLabel.setText(strPhraseVoucherTotalUsed+": "+NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(),totalUsageAmt,2));
            voucherTotalUsedLabel.constrainWidth(usableWidth);

            // The banner spans the full view width and is twice as tall as its label, which was
            // sized by constrainWidth in buildUI; the label is then vertically centred in it.
            voucherBannerView.setFrame(new CGRect(0f, 0f, viewWidth, voucherBannerLabel.getFrameHeight()*2f));
            voucherBannerLabel.setFrameOriginX(marginLeft);
            voucherBannerLabel.setCenterY(voucherBannerView.getCenterY());

            voucherDescriptionLabel.setFrameOrigin(new CGPoint(marginLeft, voucherBannerView.getFrameMaxY() + fixedSpacing));

            // Each row starts ySpacing below the previous block, and the running yPos ends up
            // where the total label goes.
            yPos = voucherDescriptionLabel.getFrameMaxY() + ySpacing;
            for (ShoppingCartProductVoucherItem_View itemView : voucherItemList) {
                this.addSubview(itemView);
                itemView.setFrameOrigin(new CGPoint(marginLeft, yPos));
                yPos = itemView.getFrameMaxY() + ySpacing;
            }

            //add total used
            voucherTotalUsedLabel.setFrameOrigin(new CGPoint(marginLeft, yPos));

            // Height ends fixedSpacing below the total label; this is the only place the section's
            // height is set.
            this.setFrameHeight(voucherTotalUsedLabel.getFrameMaxY() + fixedSpacing);
            resizeToScreenWidth();
        }
    }
}
