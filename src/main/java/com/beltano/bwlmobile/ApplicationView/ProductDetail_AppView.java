/*
 * A product detail screen in the shop context. It shows a stack of coloured banners at the top, a
 * web view with the product page below them, and a bottom bar with the favourite toggle, the unit
 * price and bonus value, and a quantity tray bound to the cart item. prepareModelForBuildUI must
 * run first with shoppingCartProduct set, since it derives the suspend-delivery and shipping flags
 * that buildUI reads. buildUI tracks the banners' total height in maxY, which sizes the web view
 * both there and in each refreshUI. Web loading events, tray changes and favourite taps each
 * request a refresh.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.NumberTools;

public class ProductDetail_AppView extends AbstractApplicationView {

    // Product Info.
    public String               productId = "";
    public String               url = "";
    /**
     * Must be non-null before prepareModelForBuildUI runs, since it and buildUI dereference it
     * without checks.
     */
    public ShoppingCartProduct  shoppingCartProduct = null;
    public boolean              isBestSeller = false;       // Best seller indicator
    /**
     * Sets which favourite image refreshUI shows; each tap on the favourite button flips it and
     * adds or removes the product in the user's favourites to match.
     */
    public boolean              isFavourite = true;
    public boolean              isProductOutOfStock = false;
    public boolean              isProductNotForSale = false;

    private DefaultWeb_View     defaultWebView = new DefaultWeb_View();
    private UIView              addToCartView = new UIView();
    private UIButton            favouriteButton = new UIButton();
    private UILabel             productPriceAndBvLabel = new UILabel();
    private QtyTray_View        qtyTrayView = new QtyTray_View();

    // state flags
    private boolean             isLoadingPage = false;
    private boolean             isSuspendDelivery = false;
    private boolean             isShippableCountry = true;

	// fonts
    private UIFont              headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());
    private UIFont              unitPriceAndBvFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_price_font_size());

    // variables
    private int                 productQtyInCart = 0;
    /**
     * Running total of banner heights, reset at the start of buildUI; the web view starts at this
     * y and loses this much height.
     */
    private float               maxY = 0;
    private float               favButtonWH = 0;

    @Override
    public void prepareApplicationView() {
        applicationContext = ApplicationContext.shop;
        showBuyForOptionButton = false;
        showSearchButton = true;
        showInboxButton = Global.isAllowedInbox;
        showEXSWalletBar = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        showShortcutBar = true;
        enableScrollableAppView = false;

        mayRequireRefresh = true;
    }

    @Override
    public void prepareModelForBuildUI() {
        // A kit counts as suspended if any one of its products is, so the scan stops at the first
        // match; a product without kit products leaves the flag false.
        if (shoppingCartProduct.getKitProducts() != null) {
            for (ShoppingCartProduct kitProduct : shoppingCartProduct.getKitProducts()) {
                if (kitProduct.isSuspendDelivery()) {
                    isSuspendDelivery = true;
                    break;
                }
            }
        }
        if (shoppingCartProduct.getNoShipmentCountryIds() != null) {
            for (String noShipmentCountryId : shoppingCartProduct.getNoShipmentCountryIds()) {
                // Compares each excluded country id with the cart's current shipping country; one
                // match is enough to mark the product as unshippable here.
                if (Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals(noShipmentCountryId)) {
                    isShippableCountry = false;
                    break;
                }
            }
        }
    }

    @Override
    public void buildUI() {
        // The favourite button is square, at 2.5% of the screen height: for an 800-high screen it
        // is 20, and the bar starts 40 high (twice that).
        favButtonWH = Global.screenHeight() * 0.025f;

        maxY = 0;

        if (isBestSeller) {
            // Create the best seller indicator label
            HighlightRemarkHeading_View bestSellerLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            bestSellerLabel.additionalPadding = 10;
            bestSellerLabel.leftRightPadding = Global.leftRightMargin();
            bestSellerLabel.highlightRemarkFont = headingFont;
            bestSellerLabel.highlightRemarkText = ResourceManager.getPhrase("53237152", "Bestseller").toUpperCase();
            bestSellerLabel.remarkBackgroundColor = Global.flashcard_bestseller_heading_colour();
            bestSellerLabel.initialize();
            addSubview(bestSellerLabel);

            // increase the max y location by the label's height
            maxY = bestSellerLabel.getFrameHeight();
        }

        // Create Tw-product indicator
        Double point = Global.twProductIdAndPointHashtable.get(shoppingCartProduct.getProductId());
        if (point != null) {
            HighlightRemarkHeading_View RedeemPointLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            RedeemPointLabel.additionalPadding = 10;
            RedeemPointLabel.leftRightPadding = Global.leftRightMargin();
            RedeemPointLabel.highlightRemarkFont = headingFont;
            RedeemPointLabel.highlightRemarkText = ResourceManager.getPhrase("53420370", "Redemption Point").toUpperCase() + " " + NumberTools.formatNumber(Global.storeCountryId(), point.doubleValue(), 0);
            RedeemPointLabel.remarkBackgroundColor = Global.color_grey_brown();
            RedeemPointLabel.initialize();
            addSubview(RedeemPointLabel);

            maxY += RedeemPointLabel.getFrameHeight();
        }

        // Create the suspend delivery indicator if item itself or one of the items in the kit (if an autoship item) is on suspend delivery
        if (shoppingCartProduct.isSuspendDelivery() || isSuspendDelivery) {
            HighlightRemarkHeading_View suspendDeliveryLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            suspendDeliveryLabel.additionalPadding = 10;
            suspendDeliveryLabel.leftRightPadding = Global.leftRightMargin();
            suspendDeliveryLabel.highlightRemarkFont = headingFont;
            suspendDeliveryLabel.highlightRemarkText = ResourceManager.getPhrase("30900408", "Suspend Delivery").toUpperCase().toUpperCase();
            suspendDeliveryLabel.remarkBackgroundColor = Global.color_blue();
            suspendDeliveryLabel.initialize();
            addSubview(suspendDeliveryLabel);

            // increase the max y location by the label's height
            maxY += suspendDeliveryLabel.getFrameHeight();
        }

        if (!isShippableCountry) {
            // The shipping country name is looked up as a localized phrase, with the DTO's plain
            // name as the fallback, and put in place of the placeholder.
            String message = ResourceManager.getPhrase("43807986", "No shipment to [$countryName]").replace("[$countryName]", ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(), Global.shoppingCartModel.getShippingCountryDto().getName())).toUpperCase();

            HighlightRemarkHeading_View noShipmentLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            noShipmentLabel.additionalPadding = 10;
            noShipmentLabel.leftRightPadding = Global.leftRightMargin();
            noShipmentLabel.highlightRemarkFont = headingFont;
            noShipmentLabel.highlightRemarkText = message;
            noShipmentLabel.remarkBackgroundColor = Global.color_light_beige();
            noShipmentLabel.initialize();
            addSubview(noShipmentLabel);

            // increase the max y location by the label's height
            maxY += noShipmentLabel.getFrameHeight();
        }

        String productAvailability = Global.productAvailabilityHashtable.get(shoppingCartProduct.getProductId());
        // Not-for-sale takes precedence, so at most one of the two flags is set. An availability
        // entry of "N" marks the product out of stock and disables the tray, but the banner below
        // only checks the product's own flags.
        if (shoppingCartProduct.isNotForSale()) {
            isProductNotForSale = true;
        } else if (shoppingCartProduct.isOutOfStock() || (productAvailability != null && productAvailability.equals("N"))) {
            isProductOutOfStock = true;
        }
        if (shoppingCartProduct.isNotForSale() || shoppingCartProduct.isOutOfStock()) {
            // Create the not for sale indicator label
            HighlightRemarkHeading_View noSaleLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            noSaleLabel.additionalPadding = 10;
            noSaleLabel.leftRightPadding = Global.leftRightMargin();
            noSaleLabel.highlightRemarkFont = headingFont;
            if (shoppingCartProduct.isNotForSale()) {
                noSaleLabel.highlightRemarkText = ResourceManager.getPhrase("102060052", "Individual Purchase Unavailable").toUpperCase();
            } else {
                noSaleLabel.highlightRemarkText = ResourceManager.getPhrase("25282420", "Out of stock").toUpperCase();
            }
            noSaleLabel.remarkBackgroundColor = Global.flashcard_out_of_stock_heading_colour();
            noSaleLabel.initialize();
            addSubview(noSaleLabel);

            // increase the max y location by the label's height
            maxY += noSaleLabel.getFrameHeight();
        }

        // if remark exists, show the remark
        String phaseDescription = Global.productPhaseDescriptionHashtable.get(shoppingCartProduct.getProductId());
        // A banner appears if either the product remark or its phase description is non-empty;
        // getRemark must not return null.
        if (!(shoppingCartProduct.getRemark().equals("")) || (phaseDescription != null && !phaseDescription.equals(""))) {
            HighlightRemarkHeading_View remarkLabel = new HighlightRemarkHeading_View(new CGRect(0, maxY, Global.screenWidth(), 36));
            remarkLabel.additionalPadding = 10;
            remarkLabel.leftRightPadding = Global.leftRightMargin();
            remarkLabel.highlightRemarkFont = headingFont;

            // Text rules: with only a phase description it is used alone; with only a remark the
            // remark replaces it; with both they are joined on two lines and the banner is
            // compacted to fit.
            String highlightRemarkText = phaseDescription;
            if (!shoppingCartProduct.getRemark().equals("") && (phaseDescription != null && !phaseDescription.equals(""))) {
                highlightRemarkText += "\n" + shoppingCartProduct.getRemark();
                remarkLabel.compactViewVertically();
            } else if (!(shoppingCartProduct.getRemark().equals(""))) {
                highlightRemarkText = shoppingCartProduct.getRemark();
            }

            remarkLabel.highlightRemarkText = highlightRemarkText;
            remarkLabel.remarkBackgroundColor = Global.color_orange();
            remarkLabel.initialize();
            addSubview(remarkLabel);

            // increase the max y location by the label's height
            maxY += remarkLabel.getFrameHeight();
        }

        addSubview(defaultWebView);

        // Adjust favourite button and its container
        addToCartView.setBackgroundColor(Global.flashcard_background_colour());
        // This first height is what the favourite button and price label are centred on; the
        // boundary defined further down passes the tray's height instead.
        addToCartView.setFrameSize(new CGSize(Global.screenWidth(), favButtonWH * 2));


        // qty tray
        qtyTrayView.cartItem = shoppingCartProduct;
        qtyTrayView.parentView = addToCartView;
        // The tray starts from the product's own quantity; prepareModelForRefreshUI later syncs it
        // with the quantity in the shopping cart model.
        qtyTrayView.qty = shoppingCartProduct.getQty();
        qtyTrayView.showCartIconWhenZeroQty = true;
        qtyTrayView.alignToParentView(QtyTrayAlignment.topRight);
        // A quantity change in the tray triggers a refresh of this view with the tray as the
        // sender, which in turn re-reads the cart quantity.
        qtyTrayView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
            @Override
            public void sendNotification(View view) {
                refreshView(view,false);
            }
        });

        // Any of not-for-sale, out-of-stock or unshippable disables the tray and greys it before
        // it is initialized.
        if (isProductNotForSale || isProductOutOfStock || !isShippableCountry) {
            qtyTrayView.setEnabled(false);
            qtyTrayView.fillColour = Global.color_light_grey();
        }

        qtyTrayView.initialize();
        addToCartView.addSubview(qtyTrayView);

        // Favourite Button
        addToCartView.addSubview(favouriteButton);
        favouriteButton.setFrameSize(new CGSize(favButtonWH, favButtonWH));
        favouriteButton.setOnTapResponder(view -> favouriteButtonTouchUpInside());
        favouriteButton.setFrameOriginX(Global.appViewLeftPadding());
        favouriteButton.setCenterY(addToCartView.getCenterY());

        // price | bv
        productPriceAndBvLabel.setFont(unitPriceAndBvFont);
        productPriceAndBvLabel.setTextColor(Global.color_navy_blue());
        // Reads as price, a separator, then the store's bonus type followed by the unit BV, for
        // example "<price> | <bonus type>25", with price at two decimals and BV at none.
        productPriceAndBvLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(),shoppingCartProduct.getUnitPrice(),2) + " | " + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(),shoppingCartProduct.getUnitBV(),0));
        productPriceAndBvLabel.sizeToFit();
        addToCartView.addSubview(productPriceAndBvLabel);
        productPriceAndBvLabel.setCenterX(addToCartView.getCenterX());
        productPriceAndBvLabel.setCenterY(addToCartView.getCenterY());

        addSubview(addToCartView);
        addToCartView.defineBoundary(0, 0, Global.screenWidth(), qtyTrayView.getFrameHeight(), 15, 0, Global.flashcard_background_colour(), Global.flashcard_background_colour(),1);

        // set the frame size of the container
        defaultWebView.setFrame(new CGRect(0, maxY, Global.screenWidth(), viewableHeight - addToCartView.getFrameHeight() - maxY));
        // Both callbacks return true after setting the loading flag and requesting a refresh.
        defaultWebView.setWebLoadingStartAction((view, s) -> {
            webLoadingStartAction(s);
            return true;
        });
        defaultWebView.setWebLoadingFinishedAction((view, s) -> {
            webLoadingFinishedAction(s);
            return true;
        });
        defaultWebView.initialize();
        defaultWebView.loadWebsite(url);
    }

    private void webLoadingStartAction(String urlString) {
        isLoadingPage = true;
        refreshView(defaultWebView,false);
    }

    private void webLoadingFinishedAction(String urlString) {
        isLoadingPage = false;
        refreshView(defaultWebView,false);
    }
    @Override
    public void prepareModelForRefreshUI(View vcEventSender) {
        // Only a refresh with a sender syncs the tray to the cart; a refresh without one leaves
        // the tray's quantity as it is.
        if (vcEventSender != null) {
            qtyTrayView.setQty(Global.shoppingCartModel.itemQtyInCart(shoppingCartProduct), true);
        }
    }

    @Override
    public void refreshUI(View vcEventSender,boolean touchEvent,boolean fromClient) {
        // favourite button
        if (isFavourite)
            favouriteButton.setImage(R.drawable.favourite_solid);
        else
            favouriteButton.setImage(R.drawable.favourite_hollow);
        favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0,0,0,0));

        // Repeated on every refresh so the bar stays at the bottom and the web view fills the gap
        // if viewableHeight changes.
        addToCartView.setFrameOriginY(viewableHeight - addToCartView.getFrameHeight());

        defaultWebView.setFrameSize(new CGSize(Global.screenWidth(), viewableHeight - addToCartView.getFrameHeight() - maxY));

        // finally compact veritcally
        compactVertically(0);

        resizeToScreenWidth();
    }

    private void favouriteButtonTouchUpInside() {
        // The flag is flipped first so the favourites call matches the new state;
        // mainController.appViewsRequireRefresh is then called so other app views can refresh
        // after the change.
        isFavourite = !isFavourite;
        if (isFavourite) {
            UserSessionManager.addFavorite(shoppingCartProduct);
        } else {
            UserSessionManager.removeFavorite(shoppingCartProduct);
        }
        mainController.appViewsRequireRefresh();
        refreshViewUIData(favouriteButton,false);
    }
}
