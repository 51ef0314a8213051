/*
 * Shows a screen of flash cards listing either products or sales promotions, chosen by
 * flashCardListContext (favourite, search, membership package, or another context).
 * prepareApplicationView builds a header with one item whose sub-items are the Product and
 * Promotion tabs; tapping a tab sets selectedFlashCardItem and refreshes. In search context, or
 * for a membership package, prepareModelForRefreshUI fetches promotions and their combinations,
 * waits for every request, then filters the global product, promotion and combination tables by
 * keyword into the two search-result fields. refreshUI reads those fields, or the favourites or
 * membership purchase list, and shows a product list view, a promotion list view or an empty-state
 * label.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AppHeaderItem;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBarListener;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.FlashCardItem;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.misc.ArrayTools;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class FlashCardList_AppView extends AbstractApplicationView {

    public int categoryPosition = 0;
    public int brandPosition = 0;

    public int noOfColumns = 1;
    /**
     * Read by prepareApplicationView, refreshUI and prepareModelForRefreshUI, so it has to be set
     * before prepareApplicationView runs; the default is favourite.
     */
    public FlashCardListContext flashCardListContext = FlashCardListContext.favourite;

    /**
     * Decides whether refreshUI shows products or promotions. It changes only when exactly one tab
     * exists or when a tab is tapped.
     */
    private FlashCardItem selectedFlashCardItem = FlashCardItem.product;

    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();

    private float frameWidth = 0;

    /**
     * Keywords from the header search box. While the value is empty, prepareModelForRefreshUI does
     * no searching in search context.
     */
    private String searchKeywords = "";

    private UILabel favoriteListEmptyLabel = new UILabel();

    /**
     * Null until the first search with non-blank keywords. refreshUI treats null like an empty
     * list and shows the empty-state label.
     */
    private ArrayList<ShoppingCartProduct> searchResultShoppingCartProducts;
    private ArrayList<SalesPromotionDTO> searchResultSalesPromotionDtos;

    /**
     * Kept in the same order as the header's sub-item names, so a tapped sub-item index maps
     * straight to the tab it shows.
     */
    private ArrayList<FlashCardItem> flashCardItemList = new ArrayList<>();

    @Override
    public void prepareApplicationView() {
        this.applicationContext = ApplicationContext.shop;
        this.showBuyForOptionButton = true;

        // In search context the header shows its own search text box instead, so the search button
        // is hidden.
        if(this.flashCardListContext == FlashCardListContext.search){
            this.showSearchButton = false;
        }
        else{
            this.showSearchButton = true;
        }
        this.showEXSWalletBar = false;
        this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        this.showShortcutBar = true;
        this.enableScrollableAppView = true;
        this.mayRequireRefresh = true;

        this.appHeaderBarView = this.defaultAppHeaderMenuBarView;

        if(this.flashCardListContext == FlashCardListContext.search){
            this.defaultAppHeaderMenuBarView.showSearchTextBox = true;
            // The header's search action hands back its text as an Object. It is cast to String
            // and passed to search, which stores it and refreshes.
            this.defaultAppHeaderMenuBarView.setSearchSetAction(o -> this.search((String)o));
        }

        ArrayList<AppHeaderItem> appHeaderItemArrayList = new ArrayList<>();

        AppHeaderItem appHeaderItem = new AppHeaderItem();
        if(this.flashCardListContext == FlashCardListContext.favourite){
            appHeaderItem.itemName = ResourceManager.getPhrase("31303788", "Favorite").toUpperCase();
        }
        else if(this.flashCardListContext == FlashCardListContext.search){
            appHeaderItem.itemName = ResourceManager.getPhrase("31595798", "Search").toUpperCase();
        }
        else if(this.flashCardListContext == FlashCardListContext.membershipPackage){
            appHeaderItem.itemName = ResourceManager.getPhrase("47073900", "Membership Package").toUpperCase();
        }
        else{
            appHeaderItem.itemName = ResourceManager.getPhrase("53238272", "Misc").toUpperCase();
        }

        appHeaderItemArrayList.add(appHeaderItem);

        // Both default to true, so every context except membership package shows both tabs.
        boolean isContainProduct = true, isContainPromotion = true;
        // A membership package shows a tab only for a kind of item its purchase list holds. For
        // example, two products and no promotions give only the Product tab.
        if(this.flashCardListContext == FlashCardListContext.membershipPackage){
            // Cater for membership package
            int productCount = 0;
            for(DataWrapper originalDataWrapper : Global.membershipPurchaseList){
                if(originalDataWrapper.getData() instanceof ShoppingCartProduct){
                    productCount++;
                }
            }
            isContainProduct = (productCount > 0);

            int promotionCount = 0;
            for(DataWrapper originalDataWrapper : Global.membershipPurchaseList){
                if(originalDataWrapper.getData() instanceof SalesPromotionDTO){
                    promotionCount++;
                }
            }
            isContainPromotion = (promotionCount > 0);
        }

        this.flashCardItemList = new ArrayList<>();
        ArrayList<String> subItemNameList = new ArrayList<String>();
        // If the membership list holds neither kind, both lists stay empty. The header then has no
        // sub-items and selectedFlashCardItem keeps its previous value.
        if(isContainProduct){
            subItemNameList.add(ResourceManager.getPhrase("3278810", "Product"));
            this.flashCardItemList.add(FlashCardItem.product);
        }
        if(isContainPromotion){
            subItemNameList.add(ResourceManager.getPhrase("2830324", "Promotion"));
            this.flashCardItemList.add(FlashCardItem.promotion);
        }
        appHeaderItem.subItemNames = subItemNameList.toArray(new String[0]);

        // With a single tab, that tab is forced as the selection. With two tabs, the current
        // selection (product by default) is kept.
        if(this.flashCardItemList.size() == 1){
            this.selectedFlashCardItem = this.flashCardItemList.get(0);
        }


        this.defaultAppHeaderMenuBarView.headerItems = appHeaderItemArrayList.toArray(new AppHeaderItem[0]);
        this.defaultAppHeaderMenuBarView.selectedHeaderItemIndex = 0;
        this.defaultAppHeaderMenuBarView.selectedHeaderSubItemIndex = 0;

        this.defaultAppHeaderMenuBarView.setSubItemTappedAction(new DefaultAppHeaderMenuBarListener() {
            @Override
            public void menuSelected(int headerItemIndex, int headerSubItemIndex) {
                // Valid only because flashCardItemList and the sub-item names were filled together
                // in the same order.
                selectedFlashCardItem = flashCardItemList.get(headerSubItemIndex);
                refreshView(defaultAppHeaderMenuBarView, false);
            }
        });
    }

    @Override
    public void buildUI() {
        this.setBackgroundColor(Color.WHITE);

        // Usable width inside the app view's side paddings. For example, a 360 screen with 16 on
        // each side gives 328, the frame width of the list views.
        this.frameWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();

        this.resizeToScreenDimension();
    }

    @Override
    public void prepareModelForRefreshUI(View view, Completion completion) {
        // Searching needs keywords, while a membership package always fetches. Every other case
        // completes at once without loading.
        if((this.flashCardListContext == FlashCardListContext.search && !this.searchKeywords.equals(""))
                || (this.flashCardListContext == FlashCardListContext.membershipPackage)){
            DispatchGroup dispatchGroup = new DispatchGroup();

            // One entry covers the outer promotions request. It is left only after the loop below
            // has entered once for each combination request, so notify cannot fire while requests
            // are still being added. For example, three promotions with one banner-only give three
            // enters and three leaves.
            dispatchGroup.enter();
            ResourceManager.getPromotions(this.mainController, Global.storeCountryId(), (o) -> {
                SalesPromotionDTO[] resultSalesPromotionDTOList = (SalesPromotionDTO[]) o;

                for(SalesPromotionDTO resultSalesPromotionDTO : resultSalesPromotionDTOList){
                    // Banner-only promotions get no combination request.
                    if(!resultSalesPromotionDTO.getIsForBannerDisplayOnly().equals("Y")){

                        dispatchGroup.enter();

                        ResourceManager.getPromotionCombis(this.mainController, Global.storeCountryId(),
                                Global.userSession.getEAccessMemberDTO().getPlanCountryId(),
                                Global.userLanguageId(), resultSalesPromotionDTO.getSalesPromotionId(),
                                "M", (o2) -> {
                                    // The combination result is not read here. Only its arrival is
                                    // counted toward the group.
                                    dispatchGroup.leave();
                                });
                    }
                }

                dispatchGroup.leave();
            });

            dispatchGroup.notify(() -> {
                // The keyword is lowercased but not trimmed, so surrounding spaces take part in
                // the matching. Trimming is used only for the blank test below.
                String keyword = this.searchKeywords.toLowerCase();

                // Blank keywords, which is always the case for a membership package before any
                // search, leave both result fields as they were.
                if(!keyword.trim().equals("")){
                    // Results are rebuilt from scratch on each search, so earlier matches never
                    // carry over.
                    this.searchResultShoppingCartProducts = new ArrayList<>();
                    Enumeration<ShoppingCartProduct> enumeratedProduct = Global.productHashtable.elements();
                    while(enumeratedProduct.hasMoreElements()){
                        ShoppingCartProduct product = enumeratedProduct.nextElement();
                        boolean isValidKeyword = false;

                        // A product matches when the keyword occurs anywhere in its full or short
                        // name, ignoring case.
                        if(ResourceManager.getProductName(product).toLowerCase().contains(keyword)
                                || ResourceManager.getProductShortName(product).toLowerCase().contains(keyword)){
                            isValidKeyword = true;
                        }

                        if(isValidKeyword){
                            this.searchResultShoppingCartProducts.add(product);
                        }
                    }

                    // Keyed by sales promotion id, so a promotion that matches both directly and
                    // through a combination is listed once.
                    Hashtable<String, SalesPromotionDTO> searchResultSalesPromotionHashtable = new Hashtable<>();
                    this.searchResultSalesPromotionDtos = new ArrayList<>();
                    Enumeration<SalesPromotionDTO> enumeratedPromotion = Global.promotionHashtable.elements();
                    while(enumeratedPromotion.hasMoreElements()){
                        SalesPromotionDTO resultSalesPromotionDTO = enumeratedPromotion.nextElement();
                        boolean isValidKeyword = false;

                        // A promotion matches on its code, name, short name or description.
                        if(resultSalesPromotionDTO.getPromotionCode().toLowerCase().contains(keyword)
                                || ResourceManager.getPromotionName(resultSalesPromotionDTO).toLowerCase().contains(keyword)
                                || ResourceManager.getPromotionShortName(resultSalesPromotionDTO).toLowerCase().contains(keyword)
                                || ResourceManager.getPromotionDescription(resultSalesPromotionDTO).toLowerCase().contains(keyword)){
                            isValidKeyword = true;
                        }

                        if(isValidKeyword){
                            searchResultSalesPromotionHashtable.put(resultSalesPromotionDTO.getSalesPromotionId(), resultSalesPromotionDTO);
                        }
                    }

                    Enumeration<SalesPromoCombinationDTO> enumeratedPromotionCombi = Global.promotionCombiHashtable.elements();

                    while(enumeratedPromotionCombi.hasMoreElements()){
                        SalesPromoCombinationDTO salesPromoCombinationDTO = enumeratedPromotionCombi.nextElement();
                        // An empty id means the combination did not match.
                        String validSalesPromotionId = "";

                        if(salesPromoCombinationDTO.getSalesPromotionCode().toLowerCase().contains(keyword)
                                || salesPromoCombinationDTO.getSalesPromotionName().toLowerCase().contains(keyword)
                                || salesPromoCombinationDTO.getSalesPromotionShortName().toLowerCase().contains(keyword)){

                            validSalesPromotionId = salesPromoCombinationDTO.getSalesPromotionId();
                        }

                        // A match on any product sets the same id, the combination's own promotion
                        // id, so several matches still add it only once.
                        for(SalesPromoCombinationProductDTO salesPromoCombinationProductDTO : salesPromoCombinationDTO.getSalesPromoCombinationProducts()){
                            if(ResourceManager.getProductName(salesPromoCombinationProductDTO).toLowerCase().contains(keyword)
                                    || ResourceManager.getProductShortName(salesPromoCombinationProductDTO).toLowerCase().contains(keyword)){
                                validSalesPromotionId = salesPromoCombinationDTO.getSalesPromotionId();
                            }
                        }

                        // A combination matches on its own code, name or short name, or on any of
                        // its products' names. It is added only when its promotion is still
                        // present in Global.promotionHashtable.
                        if(!validSalesPromotionId.equals("")){
                            SalesPromotionDTO resultSalesPromotionDTO = Global.promotionHashtable.get(validSalesPromotionId);
                            if(resultSalesPromotionDTO != null){
                                searchResultSalesPromotionHashtable.put(validSalesPromotionId, resultSalesPromotionDTO);
                            }
                        }
                    }

                    // Copies the deduplicated promotions into the list that refreshUI reads. The
                    // order follows the Hashtable's enumeration, not the match order.
                    Enumeration<SalesPromotionDTO> enumeratedSearchResultSalesPromotion = searchResultSalesPromotionHashtable.elements();
                    while(enumeratedSearchResultSalesPromotion.hasMoreElements()){
                        SalesPromotionDTO salesPromotionDTO = enumeratedSearchResultSalesPromotion.nextElement();
                        this.searchResultSalesPromotionDtos.add(salesPromotionDTO);
                    }
                }

                // Called after all fetching and filtering, on this branch and the one below, so
                // the caller always gets exactly one completion.
                completion.completed();
            });
        }
        else{
            completion.completed();
        }
    }

    @Override
    public void refreshUI(View view, boolean willPrepareModel, boolean silentRefresh) {
        // Each refresh rebuilds the content from scratch.
        this.removeAllViews();

        boolean shouldDisplayEmptyList = false;
        if(this.selectedFlashCardItem == FlashCardItem.product){
            ArrayList<ShoppingCartProduct> favoriteProductList = new ArrayList<>();

            if(this.flashCardListContext == FlashCardListContext.favourite){
                favoriteProductList = ArrayTools.convertToArrayList(UserSessionManager.getCurrentCountryFavoriteProductList());
            }
            else if(this.flashCardListContext == FlashCardListContext.search){
                favoriteProductList = this.searchResultShoppingCartProducts;
            }
            else if(this.flashCardListContext == FlashCardListContext.membershipPackage){
                for(DataWrapper originalDataWrapper : Global.membershipPurchaseList){
                    if(originalDataWrapper.getData() instanceof ShoppingCartProduct){
                        ShoppingCartProduct product = (ShoppingCartProduct) originalDataWrapper.getData();
                        if(product != null){
                            favoriteProductList.add(product);
                        }
                    }
                }
            }


            // The null check covers search results that were never computed because no non-blank
            // keyword was searched yet.
            if(favoriteProductList != null && favoriteProductList.size() > 0){
                // Copied into a local that is never reassigned so the lambda can capture it, since
                // favoriteProductList is reassigned above.
                ArrayList<ShoppingCartProduct> productList = favoriteProductList;
                // The list view is built only when the product phrase lookup calls back, and
                // sizing and compacting happen then. On this path the empty label is not shown.
                ResourceManager.getProductPhase(this.mainController, (o) -> {
                    ProductFlashCardList_View productFlashCardListView = new ProductFlashCardList_View();
                    productFlashCardListView.shoppingCartProducts = ArrayTools.convertToArray(ShoppingCartProduct.class, productList);

                    // Placed at the left padding with the computed width. The zero height is then
                    // set by initialize and the vertical compaction.
                    productFlashCardListView.setFrame(new CGRect(Global.appViewLeftPadding(), 0, this.frameWidth, 0));
                    productFlashCardListView.initialize();
                    this.addSubview(productFlashCardListView);

                    this.resizeToScreenWidth();
                    this.compactViewVertically(Global.appViewBottomPadding());
                });
            }
            else{
                shouldDisplayEmptyList = true;
            }
        }
        else if(this.selectedFlashCardItem == FlashCardItem.promotion){
            ArrayList<SalesPromotionDTO> favoritePromotionList = new ArrayList<>();

            if(this.flashCardListContext == FlashCardListContext.favourite){
                favoritePromotionList = ArrayTools.convertToArrayList(UserSessionManager.getCurrentCountryFavoritePromotionList());
            }
            else if(this.flashCardListContext == FlashCardListContext.search){
                favoritePromotionList = this.searchResultSalesPromotionDtos;
            }
            else if(this.flashCardListContext == FlashCardListContext.membershipPackage){
                for(DataWrapper originalDataWrapper : Global.membershipPurchaseList){
                    if(originalDataWrapper.getData() instanceof SalesPromotionDTO){
                        SalesPromotionDTO promotion = (SalesPromotionDTO) originalDataWrapper.getData();
                        if(promotion != null){
                            favoritePromotionList.add(promotion);
                        }
                    }
                }
            }

            // Same rules as the product branch, using the promotion list that matches the context.
            if(favoritePromotionList != null && favoritePromotionList.size() > 0){
                ArrayList<SalesPromotionDTO> promotionList = favoritePromotionList;
                ResourceManager.getPromotionPhase(this.mainController, (o) -> {
                    SalesPromotionFlashCardList_View salesPromotionListView = new SalesPromotionFlashCardList_View();
                    salesPromotionListView.salesPromotionDtos = ArrayTools.convertToArray(SalesPromotionDTO.class, promotionList);

                    // Unlike the product list, this view starts at x 0 rather than at the left
                    // padding.
                    salesPromotionListView.setFrame(new CGRect(0, 0, this.frameWidth, 0));
                    salesPromotionListView.initialize();
                    this.addSubview(salesPromotionListView);

                    this.resizeToScreenWidth();
                    this.compactViewVertically(Global.appViewBottomPadding());
                });
            }
            else{
                shouldDisplayEmptyList = true;
            }
        }

        // Detached before the decision so the label appears at most once and never stays beside a
        // list.
        this.favoriteListEmptyLabel.removeFromSuperView();
        if(shouldDisplayEmptyList){
            // The view is sized to the full screen, so the label can be centred within the visible
            // area.
            this.resizeToScreenDimension();

            if(this.flashCardListContext == FlashCardListContext.search){
                this.favoriteListEmptyLabel.setText(ResourceManager.getPhrase("53212080", "Enter the search keywords."));
            }
            else if(this.flashCardListContext == FlashCardListContext.favourite){
                this.favoriteListEmptyLabel.setText(ResourceManager.getPhrase("29710678", "Your favorite list is empty."));
            }
            else if(this.flashCardListContext == FlashCardListContext.membershipPackage){
                // Any other context sets no text here, so the label keeps whatever text it last
                // had.
                this.favoriteListEmptyLabel.setText(ResourceManager.getPhrase("53211805", "Not available."));
            }
            this.favoriteListEmptyLabel.setTextAlignment(4);
            this.favoriteListEmptyLabel.constrainWidth(Global.screenWidth());
            this.favoriteListEmptyLabel.setCenterX(this.getCenterX());
            // Centred vertically within the visible height, not the content height.
            this.favoriteListEmptyLabel.setCenterY(this.viewableHeight / 2);

            this.addSubview(this.favoriteListEmptyLabel);

            this.resizeToScreenWidth();
            this.compactViewVertically(Global.appViewBottomPadding());
        }
    }

    /**
     * Stores the keywords and refreshes without a source view, which the search context then uses
     * to rebuild its results.
     */
    private void search(String keywords){
        this.searchKeywords = keywords;
        this.refreshView(null, false);
    }

}
