/*
 * Builds the shop landing screen: a horizontally paged promotion carousel above one block of brand
 * tiles per brand category, with taps routed to promotion handling or to product or membership
 * lists. The framework hooks run in sequence. prepareModelForBuildUI loads brands, the article
 * list and the popup URL in parallel and prunes Global.brandCategories to the loaded brands, then
 * buildUI lays out the brand grids and an empty carousel. prepareModelForRefreshUI loads
 * promotions and refreshUI fills the carousel from them. Lookup tables filled in buildUI carry
 * brand ids and category positions to the brand tap handler, and tile tags index
 * salesPromotionDTOs for the promotion tap handler. After a refresh, uiRefreshed may redirect
 * non-members, guarded by static flags shared by all instances.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bw.core.dto.CustomerMobileApplicationConfig;
import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditionsReply;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPageControl;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TimerTask;

public class ShopMain_AppView extends com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView {
    /**
     * Promotions behind the carousel tiles; refreshUI prepends an article entry and may append a
     * "more-promo" entry, so that each tile's integer tag is its index here.
     */
    private SalesPromotionDTO[] salesPromotionDTOs = new SalesPromotionDTO[0];
    /**
     * Brands returned by getBrands, plus a "mbrship" entry at position 0 when more than one
     * membership package exists; only their ids are used, to filter the categories.
     */
    private ArrayList<ShoppingCartProduct> brands = new ArrayList<ShoppingCartProduct>();
    /**
     * Raw article entries; only the first is read, and its first "|"-separated field becomes the
     * id of the article banner.
     */
    private String[] articles = new String[0];
    /**
     * Maps a brand id to "displayedCategoryIndex|brandIndex", written in buildUI and parsed by
     * brandImageViewTapped; a brand listed under several categories keeps the last position
     * written.
     */
    private Hashtable<String, String> brandCategoriesHashtable = new Hashtable(1);

    private UILabel shopTitleLabel = new UILabel();
    private UIView scrollViewMaskedContainer = new UIView();
    private UIHorizontalScrollView promotionScrollView = new UIHorizontalScrollView();
    private UIPageControl promotionPageControl = new UIPageControl();
    private UILabel brandTitleLabel = new UILabel();

    private String strPhraseShop = ResourceManager.getPhrase("51957851", "Shop");

    /**
     * Set from Global.appViewLeftPadding in buildUI; the promotion and brand spacings are half of
     * it.
     */
    private float LRMargin = 0f;
    private float RTMargin = 0f;

    private float promotionSpacing = 0f;
    private float brandSpacing = 0f;

    private float promotionScrollViewHeight = 0f;
    private float promotionScrollViewWidth = 0f;
    private float finalPromotionScrollViewWidth = 0f;
    private float brandScrollViewHeight = 0f;
    private float brandScrollViewWidth = 0f;

    private float promotionImageWidth = 0f;
    private float promotionImageHeight = 0f;
    private float brandImageWidth = 0f;
    private float brandImageHeight = 0f;

    private float brandNameLabelWidth = 0f;

    /**
     * Serves as both the gap above the phone page control and its height, scaled by the device
     * factor.
     */
    private float pageControllerHeight = 10f * Global.deviceVScaleFactor();
    /**
     * Width of the carousel's visible window and of one paging step: the full screen width on
     * tablets, and the screen width minus LRMargin on phones once buildUI has run.
     */
    private float promotionScrollViewMaskWidth = Global.screenWidth();

    /**
     * Offset the carousel was last snapped to; the touch handler compares the release position
     * with it to tell swipe direction and distance.
     */
    private int lastPromotionScrollViewScrollX = 0;

    /**
     * Brand tiles per row when brands are not scrollable; prepareApplicationView raises it to 3 on
     * tablets.
     */
    private int brandColumns = 2;

    /**
     * When true, each category's brands form one horizontal row of fixed-width tiles instead of a
     * wrapped grid.
     */
    private boolean scrollableBrands = false;

    /**
     * Page the carousel is snapped to, kept so refreshUI can restore the page control's dot.
     */
    private int currentPromotionIndex = 0;

    /**
     * Length of Global.membershipPurchaseList captured when brands load; uiRefreshed branches on
     * whether it is exactly 1 or more than 1.
     */
    private int membershipPurchaseListCount = 0;
    /**
     * Static, so once set it stops the single-package redirect to the shopping cart for every
     * later instance.
     */
    public static boolean alreadyRedirectedShoppingCart = false;
    /**
     * Static, so once set it stops the redirect to the membership package list for every later
     * instance.
     */
    public static boolean alreadyShowMembershipPackage = false;
    /**
     * App view to open after the next refresh; uiRefreshed shows it and then clears this field.
     */
    public static AbstractApplicationView redirectToAppView_CN = null;

    private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());

    /**
     * This table belongs to this instance of the view. The brand tap handler
     * finds the brand id by looking up the tapped view here.
     */
    private final Hashtable<View, String> brandImageViewBrandIdHashtable = new java.util.Hashtable(1);

    /**
     * Announcement URL loaded in prepareModelForBuildUI; it is also the preference key whose
     * stored YYYYMMDD string initializationCompleted compares with today.
     */
    private String popupUrl = "";

    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();

    @Override
    public void prepareApplicationView() {

        this.applicationContext = ApplicationContext.shop;
        this.showBuyForOptionButton = true;
        this.showSearchButton = true;
        // Both branches turn on the favourite button; only the inbox button depends on
        // Global.isAllowedInbox.
        if (Global.isAllowedInbox) {
            this.showInboxButton = true;
            this.showFavouriteButton = true;
        } else {
            this.showFavouriteButton = true;
        }
        this.showShortcutBar = true;
        this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        this.mayRequireRefresh = true;

        this.enablePersonalizedMessage = true;

        this.appHeaderBarView.setTitle(strPhraseShop);

        // Tablets place three brand tiles per row instead of two; buildUI reads brandColumns when
        // sizing tiles.
        if (Global.isTablet()) {
            this.brandColumns = 3;
        }
    }

    @Override
    public void prepareModelForBuildUI(Completion event) {

        String strCountryIso = Global.currentStoreCountrySetting.getIsoCountryCode();
        String strLanguageCode = Global.currentStoreCountrySetting.getNationalLanguageShortName();
        // Each of the three loads enters the group and leaves it in its callback, so the notify
        // block runs only after all three have returned, in whatever order they finish.
        final DispatchGroup group = new DispatchGroup();

        // Brands
        {
            group.enter();

            // Brands are requested for the member's plan country, rank and language; the callback
            // casts the result to a ShoppingCartProduct array.
            ResourceManager.getBrands(this.mainController, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), Global.userSession.getEAccessMemberDTO().getRankId(), Global.userLanguageId(), "M", false, result -> {
                brands.addAll(Arrays.asList((ShoppingCartProduct[]) result));

                membershipPurchaseListCount = Global.membershipPurchaseList.length;
                // The membership pseudo-brand is inserted only when there is more than one
                // package; with exactly one, no tile is added and uiRefreshed may redirect to the
                // shopping cart instead.
                if (membershipPurchaseListCount > 0) {
                    if (membershipPurchaseListCount > 1) {
                        ShoppingCartProduct temp = new ShoppingCartProduct();
                        temp.setBrandId("mbrship");
                        temp.setBrandName(ResourceManager.getPhrase("47073900", "Membership Package"));
                        brands.add(0, temp);
                    }
                }
                group.leave();
            });
        }

        // Article list
        {
            group.enter();

            // A null result leaves articles empty, so refreshUI adds no article banner.
            ResourceManager.getArticleList(strCountryIso, strLanguageCode, result -> {
                if (result != null) {
                    this.articles = (String[]) result;
                }
                group.leave();
            });
        }

        // Popup URL
        {
            group.enter();

            // A null result keeps popupUrl empty, which stops initializationCompleted from showing
            // the popup.
            ResourceManager.getPopupUrl(strCountryIso, Global.userLanguageId(), result -> {
                if (result != null) {
                    this.popupUrl = (String) result;
                }
                group.leave();
            });
        }

        group.notify(() -> {
            // Drop brands and categories that are not in the loaded brand list
            ArrayList<String> allowedBrandIds = new ArrayList();
            // The collected ids include "mbrship" when the pseudo-brand was added.
            for (ShoppingCartProduct eachProduct : brands) {
                allowedBrandIds.add(eachProduct.getBrandId());
            }

            ArrayList<ProductBrandCategory> productBrandCategories = com.beltano.util.misc.ArrayTools.convertToArrayList(Global.brandCategories);
            // Both loops walk backwards, so removing an element does not shift the indexes still
            // to be visited; that also keeps index aligned with the category's original brand
            // array, which the check reads. E.g. with brands A, B, C where only A and C were
            // loaded, index 2 keeps C, index 1 removes B and index 0 keeps A, leaving A, C.
            for (int index2 = productBrandCategories.size() - 1; index2 >= 0; index2--) {
                ProductBrandCategory eachProductCategory = productBrandCategories.get(index2);
                ArrayList<ProductBrand> productBrands = com.beltano.util.misc.ArrayTools.convertToArrayList(eachProductCategory.getProductBrands());
                for (int index = productBrands.size() - 1; index >= 0; index--) {
                    if (!allowedBrandIds.contains(eachProductCategory.getProductBrands()[index].getBrandId())) {
                        productBrands.remove(index);
                    }
                }
                // A category left with no brands is dropped from the list, though its own brand
                // array is still overwritten with the empty result.
                if (productBrands.size() == 0) {
                    productBrandCategories.remove(index2);
                }
                // The filtered brand array is written back into the shared category object.
                // Global.brandCategories is then replaced as well, so later builds start from the
                // already filtered list.
                eachProductCategory.setProductBrands(com.beltano.util.misc.ArrayTools.convertToArray(ProductBrand.class, productBrands));
            }

            Global.brandCategories = com.beltano.util.misc.ArrayTools.convertToArray(ProductBrandCategory.class, productBrandCategories);

            // Completion is reported only after the global categories are replaced, so buildUI
            // iterates the filtered list.
            event.completed();
        });
    }

    @Override
    public void buildUI() {

        this.setBackgroundColor(Global.color_white());

        UIFont brandCategoryHeaderFont = new UIFont(Global.title_font_bold_name(), Global.medium_brand_category_header_font_size());
        UIFont brandNameFont = new UIFont(Global.title_font_bold_name(), Global.medium_brand_name_font_size());

        // Margins and spacings must be set before any sizes below, since tile widths and positions
        // derive from them.
        LRMargin = Global.appViewLeftPadding();
        promotionSpacing = LRMargin / 2f;
        this.brandSpacing = LRMargin / 2f;

        // On tablets the carousel window starts at x 0 with the full screen width; on phones it
        // starts at LRMargin and runs to the right screen edge.
        float promotionScrollViewMaskX = 0f;

        if (!Global.isTablet()) {
            promotionScrollViewMaskX = LRMargin;
            promotionScrollViewMaskWidth = Global.screenWidth() - LRMargin;
        }

        if (Global.isTablet()) {
            // Tablet promotion tiles have a fixed width of 555 and may be narrower than the
            // window; phone tiles match the window width.
            promotionImageWidth = 555f;
        } else {
            promotionImageWidth = Global.screenWidth() - LRMargin;
        }

        // Grid tiles divide the width between the two margins into brandColumns columns, less the
        // gaps. E.g. screen 360, LRMargin 16, spacing 8, two columns: (328 - 8) / 2 = 160 per
        // tile.
        if (!scrollableBrands) {
            float brandsWidth = Global.screenWidth() - (LRMargin * 2);
            brandImageWidth = (brandsWidth - (brandSpacing * (brandColumns - 1))) / (brandColumns);
        } else {
            if (Global.isTablet()) {
                brandImageWidth = 294f;
            } else {
                brandImageWidth = (float) (Global.screenWidth() * 0.45);
            }
        }

        brandNameLabelWidth = brandImageWidth;
        // Promotion tiles are 0.65 of their width tall and brand tiles 0.7, so a 160-wide brand
        // tile is 112 tall.
        promotionImageHeight = (float) (promotionImageWidth * 0.65);// 350/545
        brandImageHeight = (float) (brandImageWidth * 0.7);

        promotionScrollView.showsVerticalScrollIndicator(false);
        promotionScrollView.showsHorizontalScrollIndicator(false);
        promotionScrollView.setFrame(new CGRect(0f, 0f, promotionScrollViewMaskWidth, promotionImageHeight));

        // The container places the carousel's visible window at promotionScrollViewMaskX; the
        // scroll view inside it starts at 0 and spans the window width.
        scrollViewMaskedContainer.defineBoundary(promotionScrollViewMaskX, 0f, promotionScrollViewMaskWidth, promotionImageHeight, 15f, 0f, 0xffffffff, 0xffffffff, 0f);
        scrollViewMaskedContainer.addSubview(promotionScrollView);
        this.addSubview(scrollViewMaskedContainer);

        // Only phones get page dots, hidden when there is a single page.
        if (!Global.isTablet()) {
            promotionPageControl.setHidesForSinglePage(true);
            promotionPageControl.setCurrentPage(0);
            promotionPageControl.setFrameOrigin(new CGPoint(LRMargin, scrollViewMaskedContainer.getFrameMaxY() + pageControllerHeight));
            promotionPageControl.initialize();
            this.addSubview(promotionPageControl);
        }

        ///////////////////
        /// PROMOTIONS ////
        ///////////////////
        int promotionImageWidthForPaging = AndroidTools.dpToPx(promotionScrollViewMaskWidth);
        // The window width is converted with dpToPx to match the pixel offsets used by getScrollX
        // and smoothScrollTo; one such step is one carousel page.
        promotionScrollView.setOnTouchListener((View view, MotionEvent ev) -> {
            // On release or cancel the carousel snaps to a whole page: a move of more than a
            // quarter page in either direction changes page, and shorter moves return. E.g. page
            // 1000 px, last offset 1000: releasing at 1300 gives 1 + 1 = 2, at 850 gives 0 + 1 = 1
            // (stays), at 700 gives 1 - 1 = 0.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                int currentScrollX = promotionScrollView.getScrollX();
                float scrollXCompare = currentScrollX - lastPromotionScrollViewScrollX;
                currentPromotionIndex = 0;
                if (scrollXCompare > 0) {
                    currentPromotionIndex = currentScrollX / promotionImageWidthForPaging;
                    float halfImage = promotionImageWidthForPaging / 4;
                    if (scrollXCompare > halfImage) {
                        currentPromotionIndex += 1;
                    }
                } else if (scrollXCompare == 0) {
                    currentPromotionIndex = currentScrollX / promotionImageWidthForPaging;
                } else if (currentScrollX != 0) {
                    currentPromotionIndex = (currentScrollX / promotionImageWidthForPaging) + 1;
                    float halfImage = promotionImageWidthForPaging / 4;
                    if (scrollXCompare * -1 > halfImage) {
                        currentPromotionIndex -= 1;
                    }
                }
                // The snapped offset becomes the reference for the next swipe's direction and
                // distance.
                currentScrollX = currentPromotionIndex * promotionImageWidthForPaging;
                promotionScrollView.smoothScrollTo(currentScrollX, 0);
                promotionPageControl.setCurrentPage(currentPromotionIndex);
                promotionPageControl.refreshView(null, false);
                lastPromotionScrollViewScrollX = currentScrollX;
                // Returning true consumes the release, so the scroll view's own handling of it
                // does not run after the snap.
                return true;
            }
            return false;
        });

        // The first category header is placed relative to this; each finished category moves it to
        // 20 below its brand block.
        float promotionBottomY = 0;
        if (Global.isTablet()) {
            promotionBottomY = scrollViewMaskedContainer.getFrameMaxY();
        } else {
            promotionBottomY = promotionPageControl.getFrameMaxY();
        }

        int categoryCount = 0;
        int brandCategoryCount = 0;
        float brandCategoryY = 0f;

        // categoryCount counts every category and only picks the gap above the first header;
        // brandCategoryCount counts displayed ones and starts each brand's position tag.
        for (ProductBrandCategory category : Global.brandCategories) {
            if (category.getProductBrands().length > 0) { // only display those categories that have brands
                UILabel brandCategoryHeaderLabel = new UILabel();
                brandCategoryHeaderLabel.setText(ResourceManager.getPhrase(category.getProductBrandCategoryPhraseId(), "No phrase for brand").toUpperCase());
                brandCategoryHeaderLabel.setTextColor(Global.color_navy_blue());
                brandCategoryHeaderLabel.setFont(brandCategoryHeaderFont);
                float tempHeight = brandCategoryHeaderLabel.constrainWidth(Global.screenWidth());
                brandCategoryHeaderLabel.setFrameOriginX(LRMargin);

                // The first header sits one label height below the carousel; later ones sit half a
                // label height below the previous block's bottom plus 20.
                if (categoryCount == 0) {
                    brandCategoryY = promotionBottomY + tempHeight;
                } else {
                    brandCategoryY = promotionBottomY + (tempHeight / 2f);
                }
                brandCategoryHeaderLabel.setFrameOriginY(brandCategoryY);
                this.addSubview(brandCategoryHeaderLabel);

                // Reset per category: the width tracks the right edge of the last tile in the
                // current row, and the height tracks the lowest brand name bottom.
                brandScrollViewWidth = 0f;
                brandScrollViewHeight = 0f;

                int brandCount = 0;
                float brandY = 0f;
                UIHorizontalScrollView brandHorizontalScrollView = new UIHorizontalScrollView();
                UIView brandHolderView = new UIView();

                for (ProductBrand brand : category.getProductBrands()) {
                    UIView brandView = new UIView();
                    // E.g. the third brand in the second displayed category gets "1|2".
                    String categoryTag = brandCategoryCount + "|" + brandCount;
                    brandCategoriesHashtable.put(brand.getBrandId(), categoryTag);

                    UIImageView brandImageView = new UIImageView();
                    UILabel brandName = new UILabel();

                    brandName.setText(ResourceManager.getPhrase(brand.getBrandPhraseId(), "No phrase"));
                    brandName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    brandName.setFont(brandNameFont);
                    brandName.setTextColor(Global.color_light_black());
                    float tempLabelHeight = brandName.constrainWidth(brandNameLabelWidth);

                    // This view-to-id entry is what the tap handler reads; the tag and view id set
                    // below also carry the brand id.
                    brandImageViewBrandIdHashtable.put(brandImageView, brand.getBrandId());

                    // In the grid, the column is brandCount modulo brandColumns, and column 0
                    // starts a new row. With two columns, brands 0, 2 and 4 open rows, and each
                    // later row moves down by the image height, the label height just measured and
                    // one spacing.
                    int index = brandCount;
                    if (!scrollableBrands) {
                        index = brandCount % brandColumns;
                    }

                    if (index == 0) {
                        if (!scrollableBrands && brandCount > 0) {
                            brandY += brandImageHeight + tempLabelHeight + brandSpacing;
                        }
                        // A new row starts at LRMargin; later tiles sit one spacing past the right
                        // edge of the previous one.
                        brandImageView.defineBoundary(LRMargin, brandY, brandImageWidth, brandImageHeight, 15f, 0f, Color.BLACK, Color.WHITE, 0f);
                        brandScrollViewWidth = LRMargin;
                    } else {
                        brandImageView.defineBoundary(brandScrollViewWidth + brandSpacing, brandY, brandImageWidth, brandImageHeight, 15f, 0f, Color.BLACK, Color.WHITE, 0f);
                        brandScrollViewWidth += brandSpacing;
                    }

                    // With 160-wide tiles, margin 16 and spacing 8, the running right edge goes
                    // 16, 176, 184, 344 across a two-column row.
                    brandScrollViewWidth += brandImageWidth;
                    brandName.setFrameOrigin(new CGPoint(brandImageView.getFrameMinX(), brandImageView.getFrameMaxY()));

                    String brandImageName = brand.getBrandId() + ".png";

                    // The v query takes its value from DateTools.today(), so the URL changes
                    // whenever that value does; images are center-cropped into the tile.
                    String brandImageUrl = ResourceManager.getPublicResourceUrlOnline() + CustomerMobileApplicationConfig.brandImageResourcePath + "/" + brandImageName + "?v=" + DateTools.today().getTime();
                    final boolean centerCrop = true;
                    ResourceManager.loadImage(context, brandImageUrl, brandImageView, centerCrop);

                    brandImageView.setTag(brand.getBrandId());
                    brandImageView.setViewId(brand.getBrandId());
                    brandImageView.setEnabled(true);
                    brandImageView.setOnTapResponder(v -> brandImageViewTapped(v));
                    brandView.addSubview(brandName);
                    brandView.addSubview(brandImageView);
                    brandHolderView.addSubview(brandView);

                    if (brandName.getFrameMaxY() > brandScrollViewHeight) {
                        brandScrollViewHeight = brandName.getFrameMaxY();
                    }
                    brandCount++;
                }

                // Adding the right margin makes the content width margin + tiles + gaps + margin:
                // with the numbers above, 344 + 16 = 360.
                brandScrollViewWidth += LRMargin;
                brandHorizontalScrollView.addSubView(brandHolderView);
                this.addSubview(brandHorizontalScrollView);
                brandHorizontalScrollView.setFrameSize(new CGSize(brandScrollViewWidth, brandScrollViewHeight));
                // The scroll view spans the screen and sits half a header height below its header.
                brandHorizontalScrollView.setFrame(new CGRect(0f, brandCategoryHeaderLabel.getFrameMaxY() + (tempHeight / 2f), Global.screenWidth(), brandScrollViewHeight));
                brandHorizontalScrollView.showsVerticalScrollIndicator(false);
                brandHorizontalScrollView.showsHorizontalScrollIndicator(false);

                promotionBottomY = brandHorizontalScrollView.getFrameMaxY() + 20;
                brandCategoryCount++;
            }
            categoryCount++;
        }

        // Any value other than "Y" shows the terms modal; disagreeing logs out, and any other
        // reply records acceptance.
        if (!UserSessionManager.getTermsAndConditionsAccepted().equals("Y")) {
            AcceptTermsAndConditions_ModalView termsAndConditionsView = new AcceptTermsAndConditions_ModalView();
            this.showModalView(termsAndConditionsView, false, (Object result) -> {
                if (result == AcceptTermsAndConditionsReply.disagree) {
                    UserSessionManager.logout(true, logoutResult -> {});
                } else {
                    UserSessionManager.setTermsAndConditionsAccepted("Y");
                }
            });
        }

        // Width is set to the screen first, then the height shrinks to the content plus the bottom
        // padding.
        this.resizeToScreenWidth();
        this.compactViewVertically(Global.appViewBottomPadding());
    }

    @Override
    public void initializationCompleted() {

        // Both dates are YYYYMMDD strings, so string comparison orders them by date; the popup
        // shows only when today is later than the stored date and a URL was loaded.
        String date = DateTools.convertDateToYYYYMMDD(DateTools.today());
        String learnedDate = UserPreference.getString(popupUrl);

        if (date.compareTo(learnedDate) > 0) {
            if (!popupUrl.equals("")) {
                DefaultWeb_ModalView dwv = new DefaultWeb_ModalView();
                dwv.isAnnouncement = true;
                dwv.url = popupUrl;
                this.showModalView(dwv, true, null);
            }
        }
    }

    public void refreshControl(Object result) {

    }

    @Override
    public void prepareModelForRefreshUI(View refreshControl, Completion event) {
        // Promotions are reloaded unless the pull came from the carousel itself while Global
        // already holds promotions; in that case completion is reported at once and refreshUI
        // leaves the carousel unchanged.
        if (Global.promotionDtos.length == 0 || refreshControl != promotionScrollView) {
            final DispatchGroup group = new DispatchGroup();
            // The tiles shown until refreshUI rebuilds them index salesPromotionDTOs by their tags,
            // so the new promotions are kept aside and replace it only in the completion below.
            final SalesPromotionDTO[][] refreshedPromotionDTOs = new SalesPromotionDTO[1][];

            // The group is left when the promotion phase call returns, and when the promotions
            // return if they are asked for. The product phase then loads before completion is
            // reported.
            group.enter();
            if (Global.promotionDtos.length == 0) {
                group.enter();
                ResourceManager.getPromotions(this.mainController, Global.storeCountryId(), result -> {
                    refreshedPromotionDTOs[0] = (SalesPromotionDTO[]) result;
                    group.leave();
                });
            } else if (refreshControl != promotionScrollView) {
                // This reuses the promotions already held in Global.
                refreshedPromotionDTOs[0] = Global.promotionDtos;
            }
            // The promotion phase reply is not read here; the callback only releases the group.
            ResourceManager.getPromotionPhase(this.context, result -> {
                group.leave();
            });

            group.notify(() -> {
                // The product phase starts only after the promotion phase and any promotion load
                // have returned, and salesPromotionDTOs is swapped just before completion.
                ResourceManager.getProductPhase(this.context, result -> {
                    this.salesPromotionDTOs = refreshedPromotionDTOs[0];
                    event.completed();
                });
            });
        } else {
            event.completed();
        }
    }

    @Override
    public void refreshUI(View refreshControl, boolean isUpdateView, boolean silent) {

        // The rebuild relies on salesPromotionDTOs having just been replaced by
        // prepareModelForRefreshUI, since the steps below prepend an article entry and may append
        // a "more-promo" entry to it.
        if (refreshControl != promotionScrollView) {
            int promotionImageDisplay = 0;
            promotionScrollViewWidth = 0f;
            ArrayList<UIView> listPromotionViews = new ArrayList();
            int salesPromotionDTOsCount = salesPromotionDTOs.length;

            // This list is edited and copied back into salesPromotionDTOs twice, so the tags
            // assigned below match indexes in the final array.
            ArrayList<SalesPromotionDTO> salesPromotionDTOArrayList = new ArrayList(Arrays.asList(salesPromotionDTOs));

            String articleIds = "";
            if (articles.length > 0) {
                // E.g. a first entry "a|b" yields the article id "a" and an "article" entry at
                // position 0.
                String[] articleIdParams = StringTools.splitLine(articles[0], "|");
                if (articleIdParams.length > 0) {
                    articleIds = articleIdParams[0];
                    SalesPromotionDTO salesPromotionDTOArticle = new SalesPromotionDTO();
                    salesPromotionDTOArticle.setSalesPromotionId("article");
                    salesPromotionDTOArticle.setIsForBannerDisplayOnly("Y");
                    salesPromotionDTOArrayList.add(0, salesPromotionDTOArticle);
                }
            }
            salesPromotionDTOs = salesPromotionDTOArrayList.toArray(new SalesPromotionDTO[0]);

            int maxPromotionImageDisplay = 0;
            // promotionImageDisplay counts every entry, shown or not, so each tile's tag is its
            // entry's index; only featured promotions and banner-only entries such as the article
            // get a tile.
            for (SalesPromotionDTO salesPromotionDTO : salesPromotionDTOs) {
                if (salesPromotionDTO.isFeatured() || salesPromotionDTO.getIsForBannerDisplayOnly().equals("Y")) {
                    UIView promotionHolderView = new UIView();
                    UIImageView promotionImageView = new UIImageView();

                    promotionHolderView.addSubview(promotionImageView);

                    // Tablet tiles get rounded boundaries and a spacing before each; phone tiles
                    // sit edge to edge.
                    if (Global.isTablet()) {
                        promotionHolderView.defineBoundary(promotionScrollViewWidth + promotionSpacing, 0, promotionImageWidth, promotionImageHeight, 15f, 0f, 0xffffffff, 0xffffffff, 0f);
                        promotionScrollViewWidth += promotionSpacing;
                    } else {
                        promotionHolderView.setFrame(new CGRect(promotionScrollViewWidth, 0, promotionImageWidth, promotionImageHeight));
                    }

                    String promotionImageUrl = null;
                    // The article banner comes from a link URL built from country, language and
                    // article id; other promotions use their image URL table and, when a phase tag
                    // exists, an orange heading over the image.
                    if (salesPromotionDTO.getSalesPromotionId().equals("article")) {
                        promotionImageUrl = ResourceManager.getLinkUrl(Global.currentStoreCountrySetting.getIsoCountryCode(), "/article/" + Global.currentStoreCountrySetting.getNationalLanguageShortName() + "/" + articleIds + "/banner.jpg");
                    } else {
                        String promotionPhaseTag = Global.promotionPhaseDescriptionHashtable.get(salesPromotionDTO.getSalesPromotionId());
                        if (promotionPhaseTag != null && !promotionPhaseTag.equals("")) {
                            CGRect frame = new CGRect(0f, 0f, promotionImageWidth, 36f);
                            HighlightRemarkHeading_View promotionPhaseView = new HighlightRemarkHeading_View(frame);
                            promotionPhaseView.additionalPadding = 10f;
                            promotionPhaseView.leftRightPadding = LRMargin;
                            promotionPhaseView.highlightRemarkFont = headingFont;
                            promotionPhaseView.highlightRemarkText = promotionPhaseTag.toUpperCase();
                            promotionPhaseView.remarkBackgroundColor = Global.color_orange();
                            promotionPhaseView.initialize();
                            promotionHolderView.addSubview(promotionPhaseView);
                        }
                        promotionImageUrl = ResourceManager.promotionImageUrlHashtable.get(salesPromotionDTO.getSalesPromotionId());
                    }

                    ResourceManager.loadImage(mainController, promotionImageUrl, promotionImageView);
                    promotionImageView.setScaleType(ImageView.ScaleType.FIT_START);
                    promotionImageView.setTag(promotionImageDisplay);
                    promotionImageView.setEnabled(true);
                    promotionScrollViewWidth += promotionHolderView.getFrameWidth();
                    promotionImageView.setOnTapResponder(v -> promotionImageViewTapped(v));
                    listPromotionViews.add(promotionHolderView);
                    maxPromotionImageDisplay++;
                }
                promotionImageDisplay++;
            }

            finalPromotionScrollViewWidth = promotionScrollViewWidth;

            // When some entries got no tile, a final "more" tile is added, tagged with the array
            // length, and the appended "more-promo" entry lands at that index. E.g. an article
            // plus three promotions, two featured: four entries, three tiles, the extra tile
            // tagged 4, and index 4 of the five-entry array is "more-promo".
            if (maxPromotionImageDisplay < salesPromotionDTOs.length) {
                UIView promotionHolderView = new UIView();
                UIImageView promotionImageView = new UIImageView();
                promotionHolderView.addSubview(promotionImageView);

                if (Global.isTablet()) {
                    promotionHolderView.defineBoundary(promotionScrollViewWidth + promotionSpacing, 0, promotionImageWidth, promotionImageHeight, 15f, 0f, 0xffffffff, 0xffffffff, 0f);
                    promotionScrollViewWidth += promotionSpacing;
                } else {
                    promotionHolderView.setFrame(new CGRect(promotionScrollViewWidth, 0, promotionImageWidth, promotionImageHeight));
                }
                promotionImageView.setScaleType(ImageView.ScaleType.FIT_START);
                promotionImageView.setTag(salesPromotionDTOs.length);
                promotionImageView.setEnabled(true);
                String promotionImageUrl = ResourceManager.getPromotionImageURL("morepromo", "");
                ResourceManager.loadImage(mainController, promotionImageUrl, promotionImageView);
                promotionScrollViewWidth += promotionHolderView.getFrameWidth();
                promotionImageView.setOnTapResponder(v -> promotionImageViewTapped(v));
                listPromotionViews.add(promotionHolderView);
                SalesPromotionDTO salesPromotionDTOArticle = new SalesPromotionDTO();
                salesPromotionDTOArticle.setSalesPromotionId("more-promo");
                salesPromotionDTOArrayList.add(salesPromotionDTOArticle);
                maxPromotionImageDisplay++;
            }

            salesPromotionDTOs = salesPromotionDTOArrayList.toArray(new SalesPromotionDTO[0]);

            if (Global.isTablet()) {
                promotionScrollViewWidth += LRMargin;
            }
            promotionScrollView.setFrameSize(new CGSize(Global.screenWidth() - LRMargin - RTMargin, promotionImageHeight));

            UIView promotionHolder = new UIView();
            // The holder reserves one window width per tile.
            promotionHolder.setFrame(new CGRect(0, 0, promotionScrollViewMaskWidth * listPromotionViews.size(), promotionImageHeight));

            // Old tiles are removed before the new holder is added, so repeated refreshes replace
            // the carousel rather than stacking onto it.
            promotionScrollView.removeAllViews();
            for (UIView promotionHolderView : listPromotionViews) {
                promotionHolder.addSubview(promotionHolderView);
            }

            promotionScrollView.addSubView(promotionHolder);

            if (!Global.isTablet()) {
                promotionScrollView.offsetLeftAndRight(0);
                // The dot count equals the number of tiles, including the article and "more"
                // tiles.
                promotionPageControl.setNumberOfPages(maxPromotionImageDisplay);
                promotionPageControl.setFrameSize(new CGSize(Global.screenWidth() - LRMargin - RTMargin, pageControllerHeight));
            } else {
                promotionScrollView.offsetLeftAndRight((int) RTMargin);
            }
        }

        // With more than one page, the dot for the snapped page is restored; otherwise the control
        // is hidden and given zero height, so the vertical compaction closes its gap.
        if (!Global.isTablet()) {
            if (promotionPageControl.getNumberOfPages() > 1) {
                promotionPageControl.setCurrentPage(currentPromotionIndex);
                promotionPageControl.refreshView(null, false);
            } else {
                promotionPageControl.setVisibility(View.INVISIBLE);
                promotionPageControl.setFrameHeight(0);
            }
        }

        float bottomPadding = Global.appViewBottomPadding();
        // A zero bottom padding is replaced with 15.
        if (Global.appViewBottomPadding() == 0) {
            bottomPadding = 15;
        }

        this.resizeToScreenWidth();
        this.compactViewVertically(bottomPadding);
    }

    @Override
    public void uiRefreshed() {
        // Redirects apply only with no pending redirect, a store country other than "440" and
        // membership status "N": exactly one package opens the shopping cart, more than one opens
        // the package list, and the static flags keep each from repeating.
        if (redirectToAppView_CN == null && !Global.storeCountryId().equals("440") && Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
            if (membershipPurchaseListCount == 1 && !alreadyRedirectedShoppingCart) {
                // The redirect runs 0.25 seconds later from the timer; only setVisibility is
                // posted to the UI thread.
                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {
                        // Handle short timer expiry
                        showAppView(new ShoppingCart_AppView());
                        alreadyRedirectedShoppingCart = true;
                        MainController.instance.runOnUiThread(() -> {
                            // Process event on UI thread
                            setVisibility(VISIBLE);
                        });
                    }
                });
            } else if (membershipPurchaseListCount > 1 && !alreadyShowMembershipPackage) {
                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {
                        // Handle short timer expiry
                        FlashCardList_AppView view = new FlashCardList_AppView();
                        view.flashCardListContext = FlashCardListContext.membershipPackage;
                        showAppView(view);
                        alreadyShowMembershipPackage = true;
                        MainController.instance.runOnUiThread(() -> {
                            // Process event on UI thread
                            setVisibility(VISIBLE);
                        });
                    }
                });
            } else {
                setVisibility(VISIBLE);
            }
        } else if (redirectToAppView_CN != null) {
            // A pending redirect is shown after the same delay; it is cleared and this view made
            // visible when showAppView reports completion.
            MiscTools.timer(0.25f, false, new TimerTask() {
                @Override
                public void run() {
                    // Handle short timer expiry
                    mainController.showAppView(redirectToAppView_CN, false, result -> {
                        redirectToAppView_CN = null;
                        setVisibility(VISIBLE);
                    });
                }
            });
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void uiToModel() {

    }

    private void brandImageViewTapped(View v) {
        // The brand id comes from the view table rather than the view's tag.
        String brandId = brandImageViewBrandIdHashtable.get(v);

        System.out.println("brandImageViewTapped CLICKED..." + brandId);

        // "mbrship" is the pseudo-brand added while loading brands; the new membership purchase
        // list is fetched first and the package list opens when it returns, without reading the
        // reply.
        if (brandId.equals("mbrship")) {
            ResourceManager.getNewMembershipPurchaseList(mainController, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getRankId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), result -> {
                FlashCardList_AppView view = new FlashCardList_AppView();
                view.flashCardListContext = FlashCardListContext.membershipPackage;
                this.showAppView(view, false);
            });
        } else {
            ArrayList<Integer> listCategoryPosition = new ArrayList();

            // The stored "category|brand" string gives the two positions passed on, e.g. "1|2"
            // opens at category 1 and brand 2, where the category index counts only displayed
            // categories.
            String categoryPositionList = brandCategoriesHashtable.get(brandId);
            String[] splitList = StringTools.splitLine(categoryPositionList, "|");

            for (String data : splitList) {
                int categoryPosition = Integer.parseInt(data);
                listCategoryPosition.add(categoryPosition);
            }

            ProductFlashCardList_AppView view = new ProductFlashCardList_AppView();
            view.selectedBrandId = brandId;
            view.noOfColumns = 2;
            view.categoryPosition = listCategoryPosition.get(0);
            view.brandPosition = listCategoryPosition.get(1);

            this.showAppView(view, false);
        }
    }

    private void promotionImageViewTapped(View v) {
        // The tag is the index refreshUI gave the tile, which for the "more" tile points at the
        // appended "more-promo" entry.
        int promotionIndex = (Integer) v.getTag();

        ResourceManager.promotionImageViewTapped(salesPromotionDTOs[promotionIndex]);
    }
}
