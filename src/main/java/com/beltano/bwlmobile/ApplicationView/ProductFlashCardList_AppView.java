/*
 * Shows one brand's products as flashcards, under a header menu of brand categories and their
 * brands. prepareApplicationView turns Global.brandCategories into header items, skipping
 * categories that have no brands. A tap on a brand stores the positions and brand id, then calls
 * refreshView. prepareModelForRefreshUI fetches that brand's products into shoppingCartProducts,
 * then the product phase, and only then signals completion. refreshUI either hands the stored
 * products and brand id to the list view or shows a centred empty-state label.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AppHeaderItem;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.misc.LogTools;

import java.util.ArrayList;

public class ProductFlashCardList_AppView extends AbstractApplicationView {

    /**
     * Index into the header items, which count only categories with at least one brand, not into
     * brandCategories; categoryIndexForHeaderItem maps it back.
     */
    public int              categoryPosition;
    /**
     * Index into that category's brands. Both positions start at 0, so the first load shows the
     * first brand of the first category that has brands.
     */
    public int              brandPosition;
    /**
     * Set only when a brand is tapped. Until then it stays empty, even though products for
     * position 0,0 are loaded and shown.
     */
    public String           selectedBrandId;
    public int              noOfColumns;

    private ProductBrandCategory[]   brandCategories;
    /**
     * Stays null until the first product callback runs; refreshUI treats null the same as an empty
     * result.
     */
    private ShoppingCartProduct[]    shoppingCartProducts = null;

    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView;
    private ProductFlashCardList_View    productFlashCardListView;

    private UILabel                 noProductLabel;

    private float       frameWidth, bottomPadding;

    public ProductFlashCardList_AppView() {
        super();
        categoryPosition = 0;
        brandPosition = 0;
        selectedBrandId = "";
        noOfColumns = 1;
        // Categories are read once here, so later changes to Global.brandCategories are not seen
        // by this instance.
        brandCategories = Global.brandCategories;
        shoppingCartProducts = null;
        defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
        productFlashCardListView = new ProductFlashCardList_View();
        frameWidth = bottomPadding = 0;
    }

    @Override
    public void prepareApplicationView() {
        applicationContext = ApplicationContext.shop;
        showBuyForOptionButton = true;

        showSearchButton = true;
        // Favourites are shown in both branches; only the inbox button depends on the inbox
        // setting.
        if (Global.isAllowedInbox) {
            showInboxButton = true;
            showFavouriteButton = true;
        } else {
            showFavouriteButton = true;
        }
        showEXSWalletBar = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        showShortcutBar = true;
        enableScrollableAppView = true;
        mayRequireRefresh = true;

        // App Header
        this.appHeaderBarView = defaultAppHeaderMenuBarView;

        ArrayList<AppHeaderItem> headerItemsArrayList = new ArrayList<>();
        for (ProductBrandCategory productBrandCategory : brandCategories) {
            // Categories with no brands get no header item, which is why header positions differ
            // from array indices.
            if (productBrandCategory.getProductBrands().length > 0)
            {
                AppHeaderItem appHeaderItem = new AppHeaderItem();
                // A missing category phrase falls back to "NIL" before uppercasing.
                appHeaderItem.itemName = ResourceManager.getPhrase(productBrandCategory.getProductBrandCategoryPhraseId(),"NIL").toUpperCase();

                ArrayList<String> subHeaderItemsArrayList = new ArrayList<>();
                for (ProductBrand brand : productBrandCategory.getProductBrands()) {
                    subHeaderItemsArrayList.add(ResourceManager.getPhrase(brand.getBrandPhraseId(), "Brand Phrase Missing!"));
                }
                appHeaderItem.subItemNames = subHeaderItemsArrayList.toArray(new String[subHeaderItemsArrayList.size()]);

                headerItemsArrayList.add(appHeaderItem);
            }
        }
        AppHeaderItem[] appHeaderItems = headerItemsArrayList.toArray(new AppHeaderItem[headerItemsArrayList.size()]);
        defaultAppHeaderMenuBarView.headerItems = appHeaderItems;
        // Reapplies the stored positions so the header shows the current selection when the view
        // is prepared again.
        defaultAppHeaderMenuBarView.selectedHeaderItemIndex = categoryPosition;
        defaultAppHeaderMenuBarView.selectedHeaderSubItemIndex = brandPosition;
        // The lambda parameters shadow the fields, so "this." is needed. The refresh reloads
        // products for the new positions, and the cards share the tapped brand.
        defaultAppHeaderMenuBarView.setSubItemTappedAction((categoryPosition, brandPosition) -> {
            this.categoryPosition = categoryPosition;
            this.brandPosition = brandPosition;
            // Uses the same header-to-array mapping as loadProducts, so the brand id given to the
            // cards matches the brand whose products are loaded.
            this.selectedBrandId = brandCategories[categoryIndexForHeaderItem(categoryPosition)].getProductBrands()[brandPosition].getBrandId();
            refreshView(defaultAppHeaderMenuBarView, false);
        });
        // No-op: model changes in the header trigger nothing in this view.
        defaultAppHeaderMenuBarView.setModelChangedNotificationFunction(view -> {
        });
    }

    /**
     * Example: with categories A (2 brands), B (0 brands), C (3 brands), header index 1 skips A by
     * counting down to 0, passes B without counting, and stops at C, returning 2. An index past
     * the last non-empty category returns brandCategories.length.
     */
    private int categoryIndexForHeaderItem(int headerIndex) {
        int i = 0;
        for (; i < brandCategories.length; i++) {
            // The && short-circuits, so the counter drops only for categories with brands and
            // empty ones are passed over.
            if (brandCategories[i].getProductBrands().length > 0 && headerIndex-- == 0) break;
        }
        return i;
    }

    /**
     * The category position counts the categories shown in the header, the brand position that
     * category's brands. An out-of-range value throws before any request is made.
     */
    private void loadProducts(int categoryPosition, int brandPosition, Completion completion) {
        String brandId = brandCategories[categoryIndexForHeaderItem(categoryPosition)].getProductBrands()[brandPosition].getBrandId();
        String memberId = Global.userSession.getEAccessMemberDTO().getMemberId();
        ResourceManager.getProducts(mainController, Global.storeCountryId(),
                                    Global.userSession.getEAccessMemberDTO().getPlanCountryId(),
                                    Global.userSession.getEAccessMemberDTO().getRankId(),
                                    Global.userLanguageId(),
                                    brandId,
                                    "M", "",
                                    memberId,
                                    products -> {
            // The callback result is cast, so any other array type throws ClassCastException.
            // Until this callback runs, shoppingCartProducts keeps its previous value.
            shoppingCartProducts = (ShoppingCartProduct[]) products;
            completion.completed();
        });
    }

    @Override
    public void buildUI() {
        setBackgroundColor(0xFFFFFFFF);

        // Example: screen width 400 with paddings of 16 and 16 gives a list width of 368.
        frameWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();

        bottomPadding = Global.appViewBottomPadding();
        // On tablets the bottom padding is 5% of screen height, for example 64 on a 1280-high
        // screen.
        if (Global.isTablet())
            bottomPadding = Global.screenHeight() * 0.05f;

        // Height starts at 0; the list's own refresh lays out the cards and compacts its height.
        productFlashCardListView.setFrame(new CGRect(Global.appViewLeftPadding(), 0, frameWidth, 0));
        productFlashCardListView.setModelChangedNotificationFunction(view -> {
        });
        productFlashCardListView.initialize();

        addSubview(productFlashCardListView);
    }

    @Override
    public void prepareModelForRefreshUI(final View refreshView, final Completion completion) {
        LogTools.setLogD("loadProducts", "prepareModelForRefreshUI");


        // Products are fetched and stored first, then the phase is requested. Completion is
        // signalled only after both callbacks have run; the lambda's argument is not used.
        loadProducts(categoryPosition, brandPosition, products -> {
            ResourceManager.getProductPhase(context, phase -> {
                completion.completed();
            });
        });
    }

    @Override
    public void refreshUI(View refreshView, boolean animation, boolean forced) {
        // Drops the label from an earlier empty result, so repeated refreshes do not stack labels
        // and the label does not stay once products arrive.
        if (noProductLabel != null) noProductLabel.removeFromSuperView();

        if (shoppingCartProducts == null || shoppingCartProducts.length <= 0) {
            productFlashCardListView.setVisibility(View.GONE);
            noProductLabel = new UILabel();

            noProductLabel.setText(ResourceManager.getPhrase("53316361", "No products available"));
            noProductLabel.setTextAlignment(4);

            noProductLabel.constrainWidth(Global.screenWidth());
            resizeToScreenWidth();
            addSubview(noProductLabel);
            noProductLabel.setCenterX(getCenterX());
            // Converts the screen's vertical middle into this view's coordinates: with screen
            // height 800 and view origin y 120, the centre is 280.
            noProductLabel.setCenterY(Global.screenHeight() / 2.0f - getFrameOriginY());

            compactView();
        }
        else {
            productFlashCardListView.setVisibility(View.VISIBLE);
            // The brand id and products are set before refreshView, so the list lays out cards for
            // the new data.
            productFlashCardListView.selectedBrandId = selectedBrandId;
            productFlashCardListView.shoppingCartProducts = shoppingCartProducts;
            productFlashCardListView.refreshView(productFlashCardListView, false);
        }

        // Falls back to 15 when buildUI left it at 0, for example when the platform bottom padding
        // is 0 on a phone.
        if (bottomPadding == 0) bottomPadding = 15;

        resizeToScreenWidth();
        compactViewVertically(bottomPadding);
    }

    public void cleanupMemory() {
        System.out.println("CLEAN UP MEMORY!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }
}
