/*
 * Draws one cart row, either for a single product or for a sales-promotion combination, with
 * isPromotion choosing whether productItem or promotionItem feeds it, and the same row serves the
 * shopping cart and checkout contexts. prepareModelForBuildUI totals the combination's prices and
 * bonus values and refreshes the shared voucher redemption list on ResourceManager; buildUI reads
 * both, so it depends on that step having run first. buildUI styles and fills the labels, copies
 * the current cart quantity from Global.shoppingCartModel into the item, adds the subviews and
 * wires the qty tray and package view so their changes call refreshView. refreshUI then stacks
 * everything vertically, builds kit product rows, hides controls that do not apply to the context
 * or to negative quantities, and sets the row height. The bin button sets the cart quantity to
 * zero, drops any voucher held for that promotion, and refreshes the row.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.ShoppingCartProductContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

/**
 * The creator must set the public fields before the view is built. isPromotion picks which of
 * promotionItem or productItem must be non-null, because each branch dereferences its item without
 * a null check. cartItem is kept apart from both: only removal reads it, passing it to the cart
 * model and testing whether it is a promotion combination.
 */
@SuppressWarnings("ucd")
public class ShoppingCartProductItem_View extends AbstractStandardView {

    /**
     * Used as the x position of the bin button and the checkout qty label, and as the width limit
     * for the error message, so it must be set before buildUI.
     */
    public float viewWidth = 0f;
    public boolean isPromotion = false;
    public Object cartItem;
    /**
     * In shoppingCart the bin button is added and the qty tray stays usable. In checkout the tray
     * and bin are hidden and a plain "Qty" label shows the quantity instead.
     */
    public ShoppingCartProductContext shoppingCartContext = ShoppingCartProductContext.shoppingCart;
    public ShoppingCartProduct productItem = null;
    public SalesPromoCombinationDTO promotionItem = null;

    /**
     * Totals for the whole combination, each the sum over its products of per-unit value times
     * quantity. For example, products at 10.00 x 2 and 5.00 x 1 give a unit price of 25.00.
     * Original values are summed the same way so that a struck-through original can be shown when
     * it exceeds the current total.
     */
    private double promotionCombiUnitPrice = 0;
    private double promotionCombiUnitBV = 0;
    private double promotionCombiOriginalUnitPrice = 0;
    private double promotionCombiOriginalUnitBV = 0;

    /**
     * Localized phrases fetched once per view, with the English text used as the fallback default.
     */
    private String strPhraseQty = ResourceManager.getPhrase("2814386", "Qty");
    private String strPhraseExp = ResourceManager.getPhrase("112575662", "Exp");

    /**
     * Added to the view only in refreshUI, and only when errorMessage is non-empty, so rows
     * without an error take no vertical space for it.
     */
    private UILabel errorMessageLabel     = new UILabel();
    private UIImageView itemImageView               = new UIImageView();
    private UIView itemImageViewContainer           = new UIView();
    private UILabel itemNameLabel                   = new UILabel();
    private UIImageView itemSuspendDeliveryUIImageView = new UIImageView();
    private UILabel itemSuspendDeliveryLabel        = new UILabel();
    private UILabel itemExpiryDateLabel             = new UILabel();
    private UILabel itemRemarkLabel                 = new UILabel();
    /**
     * Holds the generated label rows for each kit component. It is filled and sized in refreshUI
     * and added only for non-promotion rows.
     */
    private UIView kitProductsView                  = new UIView();
    private UILabel itemPriceLabel                  = new UILabel();
    private UILabel itemOriginalPriceLabel          = new UILabel();
    private UILabel itemBVLabel                     = new UILabel();
    private UILabel itemOriginalBVLabel             = new UILabel();
    private UIButton removeFromCartButton           = new UIButton();
    private QtyTray_View qtyTrayView                = new QtyTray_View();
    /**
     * Rounded badge that shows the redeemed voucher number for a promotion. It is set to GONE when
     * the promotion has no voucher.
     */
    private UIView promotionCodeView                = new UIView();
    private UILabel promotionCodeLabel              = new UILabel();
    private UIView salesPromotionPackageViewContainer = new UIView();
    /**
     * Expandable detail view for the promotion's package contents. Its container draws the orange
     * border around it.
     */
    private SalesPromotionPackage_View  salesPromotionPackageView  = new SalesPromotionPackage_View();
    /**
     * Shows the quantity as text in checkout. It is added in every context but only receives text
     * outside the shopping cart context.
     */
    private UILabel itemCheckoutQtyLabel            = new UILabel();

    private UIFont  itemNameFont                    = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_name_size());
    private UIFont  itemQtyFont                     = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_name_size());
    private UIFont  itemRemarkFont                  = new UIFont(Global.font_bold_name(), Global.small_shopping_cart_item_remark_size());
    private UIFont  itemErrorMessageFont            = new UIFont(Global.font_light_name(), Global.medium_shopping_cart_item_name_size());
    private UIFont  itemPriceFont                   = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_price_size());
    private UIFont  itemOriginalPriceFont           = new UIFont(Global.font_light_name(), Global.medium_shopping_cart_item_price_size());
    private UIFont  itemBVFont                      = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_bv_size());
    private UIFont  itemOriginalBVFont              = new UIFont(Global.font_light_name(), Global.medium_shopping_cart_item_bv_size());
    private UIFont  itemKitFont                     = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_remark_size());
    private UIFont  itemKitRemarkFont               = new UIFont(Global.font_bold_name(), Global.small_shopping_cart_item_remark_size());
    private UIFont  itemSuspendDeliveryFont         = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_remark_size());


    /**
     * Set in buildUI when the item, any of its kit products, or any product of the combination is
     * flagged. refreshUI reads it to decide whether to draw the suspend-delivery icon and label.
     */
    private boolean isSuspendDelivery = false;
    /**
     * Holds the cart error text captured in buildUI, converted so that line breaks appear as
     * newline characters. An empty string means no error row is drawn.
     */
    private String errorMessage = "";

    /**
     * Layout metrics, all derived from screen width in buildUI, so refreshUI must not run before
     * buildUI has set them.
     */
    private float productImageWH = 0f;
    private float fixedSpacing = 0f;
    private float spacingFromImage = 0f;
    private float binImageWH = 0f;
    /**
     * Width left for the text columns between the name label and the qty tray. It is recomputed on
     * each refreshUI.
     */
    private float labelWidth = 0f;
    private float suspendDeliveryWH = 0f;
    /**
     * Padding around the bin icon inside its button, and also a horizontal nudge applied to the
     * button. Tablets keep 4 and mobile size A uses 0.3.
     */
    private float inset = 4f;

    /**
     * Runs before buildUI. For promotions it recomputes the combination totals from the product
     * lines, and in every case it reloads the shared voucher redemption list from the cart model
     * so the voucher badge check in buildUI sees current data.
     */
    @Override
    public void prepareModelForBuildUI() {

        // --- Promotion products
        if (isPromotion) {
            // Reset before summing so that preparing the same view again does not add the products
            // a second time.
            promotionCombiUnitPrice = 0;
            promotionCombiUnitBV = 0;
            promotionCombiOriginalUnitPrice = 0;
            promotionCombiOriginalUnitBV = 0;

            // Each product's quantity is boxed to Double and multiplied into its unit value. A
            // product with quantity 0 therefore contributes nothing, and a negative quantity
            // subtracts from the totals.
            for (SalesPromoCombinationProductDTO promoComboProdDto : promotionItem.getSalesPromoCombinationProducts()) {
                promotionCombiUnitPrice += (  promoComboProdDto.getUnitPrice() * new Double(  promoComboProdDto.getQty() ) );
                promotionCombiUnitBV    += (  promoComboProdDto.getUnitBV() * new Double( promoComboProdDto.getQty() ) );
                promotionCombiOriginalUnitPrice += ( promoComboProdDto.getOriginalUnitPrice() * new Double( promoComboProdDto.getQty() ) );
                promotionCombiOriginalUnitBV    += (  promoComboProdDto.getOriginalUnitBV() * new Double( promoComboProdDto.getQty() ) );
            }
        }

        // --- Update salesPromotionVoucherRedemptionDtoList
        ResourceManager.salesPromotionVoucherRedemptionDtoList = ResourceManager.setSalesPromotionVoucherRedemptionDtoList(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());
    }

    @Override
    public void buildUI() {

        // All sizes scale with screen width. For a 400-pixel-wide screen the image is 80 square,
        // fixedSpacing 14, the gap from the image 20 and the bin 28. On tablets the bin shrinks to
        // 1.2 times spacing, which is 16.8 at that width.
        productImageWH = Global.screenWidth() * 0.2f;
        fixedSpacing = Global.screenWidth() * 0.035f;
        spacingFromImage = Global.screenWidth() * 0.05f;
        binImageWH = fixedSpacing * 2f;
        if (Global.isTablet()) {
            binImageWH = fixedSpacing * 1.2f;
            inset = 4f;
        } else if (Global.isMobileScreenSizeA()) {
            inset = 0.3f;
        }
        suspendDeliveryWH = fixedSpacing;

        this.errorMessageLabel.setFont(this.itemErrorMessageFont);
        this.errorMessageLabel.setTextColor(Global.color_error_message());

        this.itemSuspendDeliveryUIImageView.setImageResource(R.drawable.ruby_suspend_delivery);
        this.itemSuspendDeliveryLabel.setFont(this.itemSuspendDeliveryFont);
        this.itemSuspendDeliveryLabel.setTextColor(Global.color_blue());

        this.itemNameLabel.setTextColor(Global.color_grey());
        this.itemNameLabel.setFont(this.itemNameFont);

        this.itemExpiryDateLabel.setTextColor(Global.color_blue());
        this.itemExpiryDateLabel.setFont(this.itemRemarkFont);
        
        this.itemRemarkLabel.setTextColor(Global.color_blue());
        this.itemRemarkLabel.setFont(this.itemRemarkFont);

        this.itemPriceLabel.setFont(this.itemPriceFont);
        this.itemPriceLabel.setTextColor(Global.color_navy_blue());

        this.itemOriginalPriceLabel.setFont(this.itemOriginalPriceFont);
        this.itemOriginalPriceLabel.setTextColor(Global.color_navy_blue());

        this.itemBVLabel.setFont(this.itemBVFont);
        this.itemBVLabel.setTextColor(Global.color_navy_blue());

        this.itemOriginalBVLabel.setFont(this.itemOriginalBVFont);
        this.itemOriginalBVLabel.setTextColor(Global.color_navy_blue());

        // A negative quantity marks the row as a deduction, so both price labels turn orange. The
        // branches below repeat this for the price label and also wrap the text in parentheses.
        if ( this.isPromotion == true ) {
            if ( promotionItem.getQty() < 0 ) {
                itemPriceLabel.setTextColor(Global.color_orange());
                itemOriginalPriceLabel.setTextColor(Global.color_orange());
            }
        } else {
            if ( productItem.getQty() < 0 ) {
                itemPriceLabel.setTextColor(Global.color_orange());
                itemOriginalPriceLabel.setTextColor(Global.color_orange());
            }
        }

        // The image fills its container from the container's own origin. The container sits at the
        // left padding and fixedSpacing from the top, with a corner radius of 10 and a white fill.
        this.itemImageView.setFrame(new CGRect(0, 0, this.productImageWH, this.productImageWH ));
        this.itemImageView.setBackgroundColor(Global.flashcard_background_colour());

        this.itemImageViewContainer.defineBoundary(Global.appViewLeftPadding(),
                                                    this.fixedSpacing,
                                                    this.productImageWH,
                                                    this.productImageWH,
                                                    10f,
                                                    0f,
                                                    Color.BLACK,
                                                    Color.WHITE,
                                                    0f);
        this.itemImageViewContainer.addSubview(this.itemImageView);

        addSubview(this.itemImageViewContainer);
        addSubview(this.itemNameLabel);
        addSubview(this.itemExpiryDateLabel);
        addSubview(this.itemRemarkLabel);
        addSubview(this.itemPriceLabel);
        addSubview(this.itemOriginalPriceLabel);
        // BV labels are always filled with text below, but they join the view only when bonus
        // points are shown globally or the row is a promotion.
        if ( Global.isShowProductBonusPoint == true || this.isPromotion == true ) {
            addSubview(this.itemBVLabel);
            addSubview(this.itemOriginalBVLabel);
        }
        // Only the cart context gets a bin button. In checkout the button is configured but never
        // attached.
        if ( this.shoppingCartContext == ShoppingCartProductContext.shoppingCart ) {
            addSubview(this.removeFromCartButton);
        }

        String strErrorMessage = "";
        String strOriginalBV = "";

        if ( this.isPromotion == true ) {

            // Promotion images are looked up by promotion id with a "_cat" variant suffix.
            ResourceManager.loadImage(  context,
                                        ResourceManager.getPromotionImageURL(promotionItem.getSalesPromotionId(), "_cat" ),
                                        this.itemImageView,
                                        true);

            // Cart errors for a promotion are keyed as id + "_" + key, and HTML break tags in the
            // message become newline characters.
            strErrorMessage = StringTools.replaceHtmlBrWithNewLineChar( UserSessionManager.getShoppingCartErrorMessage(promotionItem.getSalesPromotionId() + "_" + promotionItem.getSalesPromotionKey()));
            this.errorMessage = strErrorMessage;

            String strProductName = ResourceManager.getPromotionShortName(promotionItem);
            this.itemNameLabel.setText(strProductName);

            String strExpiry = "";
            this.itemExpiryDateLabel.setText(strExpiry);

            String strRemark = "";
            this.itemRemarkLabel.setText(strRemark);

            // The price uses two decimals with the store's currency symbol. For a negative
            // combination quantity it is parenthesized, so 25.00 shows as (25.00) with the symbol.
            String strPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), promotionCombiUnitPrice, 2);
            String strOriginalPrice = "";
            if ( promotionItem.getQty() < 0 ) {
                itemPriceLabel.setTextColor(Global.color_orange());
                strPrice = "(" + strPrice + ")";
            }
            this.itemPriceLabel.setText(strPrice);

            // The original price appears only when it is strictly greater than the current total.
            // Otherwise the label gets an empty string, and the strike-through flag then has
            // nothing to draw over.
            if ( promotionCombiOriginalUnitPrice > promotionCombiUnitPrice ) {
                strOriginalPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), promotionCombiOriginalUnitPrice, 2);
            }
            this.itemOriginalPriceLabel.setText(strOriginalPrice);
            this.itemOriginalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // BV is formatted with no decimals and prefixed by " | " and the store's bonus type so
            // it reads after the price on the same line. A negative quantity wraps the value and
            // bonus type in parentheses.
            String strBV = NumberTools.formatNumber(Global.storeCountryId(), promotionCombiUnitBV, 0);
            if ( promotionItem.getQty() < 0 ) {
                itemBVLabel.setTextColor(Global.color_orange());
                strBV = " | (" + Global.storeBonusType() + strBV + ")";
            } else {
                strBV = " | " + Global.storeBonusType() + strBV;
            }
            this.itemBVLabel.setText(strBV);

            // The original BV appears only when it exceeds the current BV. A leading "|" is added
            // only if the original price is also shown, so the separator never stands alone.
            if ( promotionCombiOriginalUnitBV > promotionCombiUnitBV ) {
                if (promotionCombiOriginalUnitPrice > promotionCombiUnitPrice) {
                    strOriginalBV += "|";
                }
                strOriginalBV += Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), promotionCombiOriginalUnitBV, 0);
            }
            this.itemOriginalBVLabel.setText(strOriginalBV);
            this.itemOriginalBVLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // --- set qty
            promotionItem.setQty( Global.shoppingCartModel.itemQtyInCart(promotionItem) );
            // The quantity was just overwritten with what the cart model holds, so the shown value
            // follows the cart. In the cart context the tray gets that number plus the item it
            // should edit, and in checkout the label reads as, for example, "Qty:3".
            if ( this.shoppingCartContext == ShoppingCartProductContext.shoppingCart ) {
                this.qtyTrayView.setQty( promotionItem.getQty() );
                this.qtyTrayView.cartItem = promotionItem;
            } else {
                this.itemCheckoutQtyLabel.setText( strPhraseQty + ":" + promotionItem.getQty());
            }

        } else {

            // Plain products load their image by product id.
            ResourceManager.loadProductImage(this.productItem.getProductId(), true, this.itemImageView, true);

            // Plain product errors are keyed by product id alone, and their newline sequences are
            // converted for display.
            strErrorMessage = StringTools.convertNewLineChars( UserSessionManager.getShoppingCartErrorMessage(this.productItem.getProductId()));
            this.errorMessage = strErrorMessage;

            String strProductName = ResourceManager.getProductShortName(this.productItem);
            this.itemNameLabel.setText(strProductName);

            String strExpiry = "";
            // Assumes getExpiry returns a non-null string. A non-empty value is shown as the "Exp"
            // phrase followed by a space and the date.
            if (this.productItem.getExpiry().isEmpty() == false) {
                strExpiry = this.strPhraseExp + " " + this.productItem.getExpiry();
            }
            // When there is no expiry the label's text is left untouched rather than cleared.
            if ( strExpiry.isEmpty() == false ) {
                this.itemExpiryDateLabel.setText(strExpiry);
            }

            String strRemark = this.productItem.getRemark();
            this.itemRemarkLabel.setText(strRemark);

            // The product price follows the same two-decimal format and the same parentheses rule
            // for negative quantities as promotions.
            String strPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), this.productItem.getUnitPrice(), 2);
            if ( this.productItem.getQty() < 0 ) {
                itemPriceLabel.setTextColor(Global.color_orange());
                strPrice = "(" + strPrice + ")";
            }
            this.itemPriceLabel.setText(strPrice);

            String strOriginalPrice = "";
            // Like promotions, the struck original price is shown only when it is higher than the
            // current unit price.
            if ( this.productItem.getOriginalUnitPrice() > this.productItem.getUnitPrice() ) {
                strOriginalPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), this.productItem.getOriginalUnitPrice(), 2);
            }
            this.itemOriginalPriceLabel.setText(strOriginalPrice);
            this.itemOriginalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The product BV follows the promotion format: a " | " prefix with the bonus type,
            // parenthesized when the quantity is negative.
            String strBV = NumberTools.formatNumber(Global.storeCountryId(), this.productItem.getUnitBV(), 0);
            if ( this.productItem.getQty() < 0 ) {
                itemBVLabel.setTextColor(Global.color_orange());
                strBV = " | (" + Global.storeBonusType() + strBV + ")";
            } else {
                strBV = " | " + Global.storeBonusType() + strBV;
            }
            this.itemBVLabel.setText(strBV);

            // For plain products the original BV always carries its own " | " prefix, whether or
            // not an original price is shown.
            if ( this.productItem.getOriginalUnitBV() > this.productItem.getUnitBV() ) {
                strOriginalBV = " | " + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), this.productItem.getOriginalUnitBV(), 0);
            }
            this.itemOriginalBVLabel.setText(strOriginalBV);
            this.itemOriginalBVLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // --- set qty
            this.productItem.setQty( Global.shoppingCartModel.itemQtyInCart(this.productItem) );
            // The product quantity has just been synced from the cart model. The cart context
            // binds the tray to the product, and checkout prints "Qty: n" with a space after the
            // colon.
            if ( this.shoppingCartContext == ShoppingCartProductContext.shoppingCart ) {
                this.qtyTrayView.setQty( this.productItem.getQty() );
                this.qtyTrayView.cartItem = this.productItem;
            } else {
                this.itemCheckoutQtyLabel.setText(this.strPhraseQty + ": " + this.productItem.getQty());
            }

        }

        // Initial placement: text to the right of the image, with expiry and remark each starting
        // at the bottom of the line above. refreshUI redoes this after widths are constrained.
        // These positions matter earlier than that, because the package view width below reads the
        // BV label's x.
        this.itemNameLabel.setFrameOrigin(new CGPoint(this.itemImageViewContainer.getFrameMaxX() + this.spacingFromImage, this.itemImageViewContainer.getFrameMinY()));
        this.itemExpiryDateLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemNameLabel.getFrameMaxY() ));
        this.itemRemarkLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemExpiryDateLabel.getFrameMaxY() ));

        // Price sits one spacing below the remark, then original price, BV and original BV follow.
        this.itemPriceLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemRemarkLabel.getFrameMaxY() + this.fixedSpacing));
        this.itemOriginalPriceLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemPriceLabel.getFrameMaxY() + this.fixedSpacing));

        this.itemBVLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemOriginalPriceLabel.getFrameMaxY() ));
        this.itemOriginalBVLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemBVLabel.getFrameMaxY()));

        this.removeFromCartButton.setImage(R.drawable.ruby_bin_icon);
        this.removeFromCartButton.setImageEdgeInsets(new UIEdgeInsets(this.inset, this.inset, this.inset, this.inset));
        this.removeFromCartButton.setOnTapResponder(view -> removeFromCartTouchUpInside());
        // The bin starts just past viewWidth by the inset, lowered by half its own size from the
        // image top. Tablets pull it back to exactly viewWidth. refreshUI later recenters it
        // vertically on the name label.
        this.removeFromCartButton.setFrame(new CGRect(this.viewWidth + this.inset, this.itemImageViewContainer.getFrameMinY() + this.binImageWH * 0.5f, this.binImageWH, this.binImageWH));
        if (Global.isTablet()) {
            this.removeFromCartButton.setFrameOriginX( this.viewWidth );
        }

        // Added in every context. In the cart it stays empty because no text is ever set there.
        this.itemCheckoutQtyLabel.setFont(this.itemQtyFont);
        addSubview(this.itemCheckoutQtyLabel);
        this.itemCheckoutQtyLabel.setFrameOrigin(new CGPoint(this.viewWidth, this.itemNameLabel.getFrameOriginY()));

        // --- Suspend delivery
        if ( isPromotion == false ) {
            if ( this.productItem.isSuspendDelivery() == true ) {
                isSuspendDelivery = true;
            }

            // --- kit
            for (ShoppingCartProduct kitProduct : this.productItem.getKitProducts()) {
                if ( kitProduct.isSuspendDelivery() == true ) {
                    isSuspendDelivery = true;
                    break;
                }
            }

        } else {
            // For a promotion the flag is reset and then set if any combination product, or any
            // kit component inside one, is flagged. The inner break only ends that product's kit
            // scan.
            isSuspendDelivery = false;
            for (SalesPromoCombinationProductDTO promoProductDto : promotionItem.getSalesPromoCombinationProducts()) {
                if ( promoProductDto.isSuspendDelivery() == true ) {
                    isSuspendDelivery = true;
                }
                // --- kit
                for (ShoppingCartProduct kitProduct : promoProductDto.getKitProducts()) {
                    if ( kitProduct.isSuspendDelivery() == true ) {
                        isSuspendDelivery = true;
                        break;
                    }
                }
            }

            // --- Voucher promo code
            if ( ResourceManager.salesPromotionVoucherRedemptionDtoList.stream().anyMatch(x->x.getSalesPromotionId().equals( promotionItem.getSalesPromotionId() ))) {

                // This block runs only when the shared list holds a voucher for this promotion id.
                // It then finds the first matching redemption in the cart model, whose voucher
                // number is shown in the badge.
                VoucherRedemptionDTO voucherRedemptionDto = null;
                for (VoucherRedemptionDTO voucherRedemptionDTO : Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos()) {
                    if ( voucherRedemptionDTO.getSalesPromotionId().equals( promotionItem.getSalesPromotionId() )) {
                        voucherRedemptionDto = voucherRedemptionDTO;
                        break;
                    }
                }

                // The badge label sits 10 in and 5 down. The badge is the label size plus 20 by
                // 10, which gives even padding: a 60 by 20 label makes an 80 by 30 badge with
                // radius 12.
                this.promotionCodeLabel.setTextColor(Global.color_white());
                this.promotionCodeLabel.setFont( itemBVFont );
                this.promotionCodeLabel.setText(voucherRedemptionDto.getVoucherNumber());
                this.promotionCodeLabel.sizeToFit();
                this.promotionCodeLabel.setFrameOrigin(new CGPoint(10, 5));
                this.promotionCodeView.defineBoundary(  0,
                        0,
                        this.promotionCodeLabel.getFrameWidth() + 20f,
                        this.promotionCodeLabel.getFrameHeight() + 10f,
                        12f,
                        0f,
                        Global.color_dark_orange(),
                        Global.color_dark_orange(),
                        1f);
            } else {
                // Without a voucher the badge is GONE, but it is still added below so that
                // refreshUI can position it without a null or detached view.
                this.promotionCodeView.setVisibility(View.GONE);
            }
            this.promotionCodeView.addView(this.promotionCodeLabel);
            addView(this.promotionCodeView);

            // The expanded state is remembered per package, keyed as promotion id + "_" + package
            // number formatted with "###". A missing entry means the package starts collapsed.
            String strSalesPromotionKey = promotionItem.getSalesPromotionId() + "_" + NumberTools.formatNumber(promotionItem.getPackageNumber(), "###");
            Boolean isShowMore = ShoppingCart_AppView.keepLastSettings.get(strSalesPromotionKey);
            if (isShowMore == null ) {
                isShowMore = false;
            }
            salesPromotionPackageView.isShowMore = isShowMore;
            salesPromotionPackageView.isPartOfMultipleItems = false;
            salesPromotionPackageView.packageViewContext = PackageViewContext.checkoutProcess;
            salesPromotionPackageView.salesPromoCombinationDto = promotionItem;
            // The package view spans from the BV label's left edge to the bin's right edge, less
            // the inset. Both come from the placement done above, so they must be set before this
            // line.
            salesPromotionPackageView.setFrameWidth( this.removeFromCartButton.getFrameMaxX() - this.itemBVLabel.getFrameMinX() - inset );
            // When the package contents change, for example on show more or less, this row is
            // refreshed so its height and the elements below the package move.
            salesPromotionPackageView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
                @Override
                public void sendNotification(View subject) {
                    refreshView(subject, false);
                }
            });
            // The package view is initialized only after all of its inputs are assigned.
            salesPromotionPackageView.initialize();
            salesPromotionPackageViewContainer.addSubview(salesPromotionPackageView);
            addSubview(salesPromotionPackageViewContainer);
        }

        // The tray does not allow zero and shows no cart icon at zero, so taking an item out goes
        // through the bin button. Quantity edits re-lay out this row through refreshView.
        this.qtyTrayView.showCartIconWhenZeroQty = false;
        this.qtyTrayView.allowZeroQty = false;
        this.qtyTrayView.parentView = this;
        this.qtyTrayView.rightPadding = Global.appViewRightPadding();
        this.qtyTrayView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
            @Override
            public void sendNotification(View subject) {
                refreshView(subject, false);
            }
        });
        this.qtyTrayView.alignToParentView(QtyTrayAlignment.right);

        // The row is compacted and sized to screen width before the tray, already set to
        // right-align in this parent, is initialized and attached.
        compactViewVertically();

        resizeToScreenWidth();

        this.qtyTrayView.initialize();
        addSubview(this.qtyTrayView);
    }

    @Override
    public void refreshUI(View subject, boolean isAnimated, boolean isModelChanged) {

        // Text width runs from the name label's left edge to the tray's left edge, less one
        // spacing. With the tray at 300, the name at 120 and spacing 14, this gives 166.
        labelWidth = qtyTrayView.getFrameMinX() - itemNameLabel.getFrameMinX() - fixedSpacing;

        // A non-empty error is placed at the top-left across viewWidth, and the image container is
        // pushed below it. The name and all text then follow the container down.
        if ( errorMessage.isEmpty() == false ) {
            errorMessageLabel.setText(errorMessage);
            errorMessageLabel.constrainWidth(viewWidth );
            errorMessageLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), fixedSpacing));
            addSubview(errorMessageLabel);
            itemImageViewContainer.setFrameOriginY( errorMessageLabel.getFrameMaxY() + fixedSpacing );
        }

        // The name width uses the price label's x, which equals the name's x from the previous
        // layout, as the left edge.
        this.itemNameLabel.constrainWidth( this.qtyTrayView.getFrameMinX() - this.itemPriceLabel.getFrameMinX() - fixedSpacing );

        // --- name, expiry and remark
        this.itemNameLabel.setFrameOrigin(new CGPoint(this.itemImageViewContainer.getFrameMaxX() + spacingFromImage, this.itemImageViewContainer.getFrameMinY()));
        this.itemExpiryDateLabel.constrainWidth(this.labelWidth);
        this.itemExpiryDateLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemNameLabel.getFrameMaxY() ));
        this.itemRemarkLabel.constrainWidth(this.labelWidth);
        this.itemRemarkLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemExpiryDateLabel.getFrameMaxY() ));

        // --- Kit Products
        float maxY = this.itemRemarkLabel.getFrameMaxY();
        // Kit rows apply only to plain products. Each component adds a name line, an expiry line
        // and a remark line, stacked with a running y cursor inside kitProductsView.
        if ( this.isPromotion == false ) {
            if ( this.productItem.getKitProducts().length > 0 ) {

                float y = 0;

                for (ShoppingCartProduct kitProduct : this.productItem.getKitProducts()) {
                    UILabel kitProductLabel = new UILabel();
                    kitProductLabel.setFont( this.itemKitFont );

                    // --- kit product qty
                    String displayText = kitProduct.getQty() + "x ";

                    // --- kit product name
                    ShoppingCartProduct kitProductDetails = ResourceManager.getProduct(kitProduct.getProductId());
                    if (kitProductDetails != null) {
                        displayText += ResourceManager.getProductShortName(kitProductDetails);
                    } else {
                        displayText += ResourceManager.getProductShortName(kitProduct);
                    }
                    kitProductLabel.setText(displayText);
                    kitProductLabel.constrainWidth(this.labelWidth);

                    kitProductsView.addSubview(kitProductLabel);
                    kitProductLabel.setFrameOrigin(new CGPoint(0, y));

                    // A flagged component gets a small suspend icon just right of its name, half
                    // the left padding square and centered on the name line.
                    if ( kitProduct.isSuspendDelivery() == true ) {
                        UIImageView image = new UIImageView();
                        image.setImageResource(R.drawable.ruby_suspend_delivery);
                        image.setFrame(new CGRect(kitProductLabel.getFrameMaxX(), 0f, Global.appViewLeftPadding() * 0.5f, Global.appViewLeftPadding() * 0.5f));
                        image.setCenterY(kitProductLabel.getCenterY());
                        kitProductsView.addSubview(image);
                    }

                    // --- expiry
                    String expiry = "";
                    if (kitProduct.getExpiry().isEmpty() == false) {
                        expiry = strPhraseExp + " " + kitProduct.getExpiry();
                    }

                    // The expiry label is added even when empty, so that the remark below always
                    // has a bottom edge to start from.
                    UILabel kitProductExpiryLabel = new UILabel();
                    kitProductExpiryLabel.setTextColor(Global.color_blue());
                    kitProductExpiryLabel.setFont( this.itemKitRemarkFont );
                    if ( expiry.isEmpty() == false ) {
                        kitProductExpiryLabel.setText(expiry);
                        kitProductExpiryLabel.constrainWidth(this.labelWidth);
                    }
                    kitProductExpiryLabel.setFrameOrigin(new CGPoint(kitProductLabel.getFrameMinX(), kitProductLabel.getFrameMaxY()));
                    kitProductsView.addSubview(kitProductExpiryLabel);

                    // --- remark
                    UILabel kitProductRemarkLabel = new UILabel();
                    float remarkY = kitProductExpiryLabel.getFrameMaxY();
                    if ( kitProduct.getRemark().isEmpty() == false ) {
                        kitProductRemarkLabel.setText(kitProduct.getRemark());
                        kitProductRemarkLabel.setFont( this.itemKitRemarkFont );
                        kitProductRemarkLabel.setTextColor(Global.color_blue());
                        kitProductRemarkLabel.sizeToFit();
                        remarkY = kitProductExpiryLabel.getFrameMaxY();
                    }
                    // The remark starts at x 0, directly under the expiry line. The cursor then
                    // moves 2 past the remark for the next component.
                    kitProductRemarkLabel.setFrameOrigin(new CGPoint(0, remarkY));
                    kitProductsView.addSubview(kitProductRemarkLabel);

                    y = kitProductRemarkLabel.getFrameMaxY() + 2;
                }

                // The kit block is as wide as the row minus twice the left padding, and as tall as
                // the last cursor value. Without kit products its height is 0, so the price row
                // sits just under the remark.
                kitProductsView.setFrameSize(new CGSize(getFrameWidth() - (Global.appViewLeftPadding() * 2), y));

            } else {
                kitProductsView.setFrameSize(new CGSize(getFrameWidth() - (Global.appViewLeftPadding() * 2), 0));
            }
            addSubview(kitProductsView);
            this.kitProductsView.setFrameOrigin(new CGPoint(itemNameLabel.getFrameMinX(), this.itemRemarkLabel.getFrameMaxY()));
            maxY = this.kitProductsView.getFrameMaxY();
        }

        // Price and BV share one line, and the original price and original BV share the next. maxY
        // takes the lower bottom edge of the second line.
        this.itemPriceLabel.sizeToFit();
        this.itemPriceLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), maxY + this.fixedSpacing));

        this.itemBVLabel.constrainWidth(this.labelWidth);
        this.itemBVLabel.setFrameOrigin(new CGPoint(this.itemPriceLabel.getFrameMaxX(), this.itemPriceLabel.getFrameMinY()));

        this.itemOriginalPriceLabel.sizeToFit();
        this.itemOriginalPriceLabel.setFrameOrigin(new CGPoint(this.itemNameLabel.getFrameMinX(), this.itemPriceLabel.getFrameMaxY()));

        this.itemOriginalBVLabel.constrainWidth(this.labelWidth);
        this.itemOriginalBVLabel.setFrameOrigin(new CGPoint(this.itemOriginalPriceLabel.getFrameMaxX(), this.itemOriginalPriceLabel.getFrameMinY()));

        maxY = this.itemOriginalPriceLabel.getFrameMaxY() > this.itemOriginalBVLabel.getFrameMaxY() ? this.itemOriginalPriceLabel.getFrameMaxY() : this.itemOriginalBVLabel.getFrameMaxY();

        // In the cart a negative quantity hides the tray and disables and hides the bin, so
        // deduction rows cannot be edited. The tray's top aligns with the price line and the bin
        // centers on the name.
        if ( this.shoppingCartContext == ShoppingCartProductContext.shoppingCart ) {
            if ( this.promotionItem != null ) {
                if ( this.promotionItem.getQty() < 0 ) {
                    this.qtyTrayView.setVisibility(View.INVISIBLE);
                    this.removeFromCartButton.setEnabled(false);
                    this.removeFromCartButton.setVisibility(View.INVISIBLE);
                }
            } else if ( this.productItem != null ) {
                if ( this.productItem.getQty() < 0 ) {
                    this.qtyTrayView.setVisibility(View.INVISIBLE);
                    this.removeFromCartButton.setEnabled(false);
                    this.removeFromCartButton.setVisibility(View.INVISIBLE);
                }
            }
            this.qtyTrayView.setFrameOriginY(this.itemPriceLabel.getFrameMinY());
            this.removeFromCartButton.setCenterY(this.itemNameLabel.getCenterY() );
            
        } else if ( this.shoppingCartContext == ShoppingCartProductContext.checkout ){

            // In checkout the qty label is as wide as the tray, with its text right-aligned, and
            // sits near the right edge at the name's height. Tablets offset it by the left padding
            // instead of spacing, and a negative quantity hides the label.
            this.itemCheckoutQtyLabel.constrainWidth(this.qtyTrayView.getFrameWidth());
            this.itemCheckoutQtyLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            this.itemCheckoutQtyLabel.setFrameOrigin(new CGPoint( this.viewWidth - Global.appViewRightPadding() - fixedSpacing, this.itemNameLabel.getFrameMinY()));
            if (Global.isTablet()) {
                this.itemCheckoutQtyLabel.setFrameOrigin(new CGPoint(this.viewWidth - Global.appViewRightPadding() - Global.appViewLeftPadding(), this.itemNameLabel.getFrameMinY()));
            }

            if ( this.promotionItem != null ) {
                if ( this.promotionItem.getQty() < 0 ) {
                    this.itemCheckoutQtyLabel.setVisibility(View.INVISIBLE);
                }
            } else if ( this.productItem != null ) {
                if ( this.productItem.getQty() < 0 ) {
                    this.itemCheckoutQtyLabel.setVisibility(View.INVISIBLE);
                }
            }

            // Checkout never edits quantities, so the tray and bin are hidden and the bin is
            // disabled whatever the quantity.
            this.qtyTrayView.setVisibility(View.INVISIBLE);
            this.removeFromCartButton.setEnabled(false);
            this.removeFromCartButton.setVisibility(View.INVISIBLE);

        }

        // INVISIBLE keeps the tray's frame, so a hidden tray still counts toward the row height
        // here.
        if ( this.qtyTrayView.getFrameMaxY() > maxY ) {
            maxY = this.qtyTrayView.getFrameMaxY();
        }

        // Promotions add the voucher badge half a spacing below the content. The bordered package
        // box goes half a spacing below the badge, 4 larger than the package view, which sits 2
        // in, leaving a 2-pixel border margin on each side.
        if ( this.isPromotion == true ) {

            this.promotionCodeView.setFrameOrigin(new CGPoint( itemNameLabel.getFrameMinX(), maxY + this.fixedSpacing / 2 ));

            salesPromotionPackageViewContainer.defineBoundary(  itemNameLabel.getFrameMinX(),
                                                                promotionCodeView.getFrameMaxY() + this.fixedSpacing / 2,
                                                                salesPromotionPackageView.getFrameWidth() + 4,
                                                                salesPromotionPackageView.getFrameHeight() + 4,
                                                                15f,
                                                                1f,
                                                                Global.color_dark_orange(),
                                                                Global.flashcard_background_colour(),
                                                                1f);
            salesPromotionPackageView.setFrameOrigin(new CGPoint(2, 2));

            maxY = salesPromotionPackageViewContainer.getFrameMaxY();
        }

        // The suspend row is an icon at the name's x and a label beside it. The label sits below
        // the tray in the cart, below the original price elsewhere, and below the package box for
        // promotions. The icon is then centered on the label.
        if ( isSuspendDelivery == true ) {
            itemSuspendDeliveryUIImageView.setFrame(new CGRect( itemNameLabel.getFrameMinX(), salesPromotionPackageViewContainer.getFrameMaxY(), suspendDeliveryWH, suspendDeliveryWH));
            addSubview(itemSuspendDeliveryUIImageView);

            itemSuspendDeliveryLabel.setText( ResourceManager.getPhrase("30900408", "Suspend Delivery") );
            itemSuspendDeliveryLabel.constrainWidth( qtyTrayView.getFrameMaxX() - itemSuspendDeliveryUIImageView.getFrameMaxX() - fixedSpacing);
            if ( shoppingCartContext == ShoppingCartProductContext.shoppingCart ) {
                itemSuspendDeliveryLabel.setFrameOrigin(new CGPoint(itemSuspendDeliveryUIImageView.getFrameMaxX() + fixedSpacing, qtyTrayView.getFrameMaxY() + fixedSpacing));
                addSubview(itemSuspendDeliveryLabel);
            } else {
                itemSuspendDeliveryLabel.setFrameOrigin(new CGPoint(itemSuspendDeliveryUIImageView.getFrameMaxX() + fixedSpacing, itemOriginalPriceLabel.getFrameMaxY() + fixedSpacing));
                addSubview(itemSuspendDeliveryLabel);
            }

            if ( isPromotion == true ) {
                itemSuspendDeliveryLabel.setFrameOrigin(new CGPoint( itemSuspendDeliveryUIImageView.getFrameMaxX() + fixedSpacing, salesPromotionPackageViewContainer.getFrameMaxY() + fixedSpacing ));
            }
            itemSuspendDeliveryUIImageView.setCenterY(itemSuspendDeliveryLabel.getCenterY());
            maxY = itemSuspendDeliveryLabel.getFrameMaxY();

        }

        // The final height is the lowest of the image, the content and the suspend label, plus one
        // spacing. With an 80-high image at y 14 and content ending at 70, the height is 94 plus
        // spacing.
        if ( itemImageViewContainer.getFrameMaxY() > maxY ) {
            maxY = itemImageViewContainer.getFrameMaxY();
        }

        if ( itemSuspendDeliveryLabel.getFrameMaxY() > maxY ) {
            maxY = itemSuspendDeliveryLabel.getFrameMaxY();
        }

        setFrameHeight(maxY + fixedSpacing);

        resizeToScreenWidth();
    }

    /**
     * Handles a bin tap. It issues a new cart session token and then sets the item's cart quantity
     * to 0 through the cart model.
     */
    private void removeFromCartTouchUpInside() {

        UserSessionManager.generateShoppingCartSessionToken();

        Global.shoppingCartModel.setQty(this.cartItem, 0);

        if ( this.cartItem instanceof SalesPromoCombinationDTO) {

            SalesPromoCombinationDTO salesPromoCombinationDto = (SalesPromoCombinationDTO)this.cartItem;

            // For promotions the shared voucher list is reloaded after the quantity change. Any
            // entry for this promotion id is removed, and the remaining list is written back to
            // the cart model as an array, so a removed promotion keeps no voucher.
            ResourceManager.salesPromotionVoucherRedemptionDtoList = ResourceManager.setSalesPromotionVoucherRedemptionDtoList(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());

            if ( ResourceManager.salesPromotionVoucherRedemptionDtoList.stream().anyMatch(x->x.getSalesPromotionId().equals( salesPromoCombinationDto.getSalesPromotionId() )) == true ) {

                ResourceManager.salesPromotionVoucherRedemptionDtoList.removeIf(x -> x.getSalesPromotionId().equals(salesPromoCombinationDto.getSalesPromotionId()));

                VoucherRedemptionDTO[] removedSalesPromoVoucherRedemptionDtos = ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]);
                Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(removedSalesPromoVoucherRedemptionDtos);
            }
        }

        // Re-lays out the row with the bin as the subject and no animation, so it reflects the
        // zeroed cart state.
        refreshView( this.removeFromCartButton, false);
    }

}
