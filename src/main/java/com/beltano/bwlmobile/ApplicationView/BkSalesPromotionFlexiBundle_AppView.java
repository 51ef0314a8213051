/*
 * Shows a flexi-bundle sales promotion screen: a banner image, the promotion name and description
 * beside a favourite toggle, a header menu whose sub-items are brands, and a product flash-card
 * list for the chosen brand. The framework calls prepareApplicationView for screen options, then
 * prepareModelForBuildUI, which maps brands and fetches the bundle asynchronously before
 * signalling completion. buildUI then stacks the subviews top to bottom, and refreshUI fills them.
 * Brand taps and the favourite button both re-enter refresh, sharing selectedBrandId, brandIdList
 * and flexiBundleProducts.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.FlexiBundleProduct;
import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AppHeaderItem;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

public class BkSalesPromotionFlexiBundle_AppView extends AbstractApplicationView {

    /**
     * Must be set before prepareModelForBuildUI runs, because that method reads its id, favourite
     * state and image link without a null check.
     */
    public SalesPromotionDTO salesPromotionDto;

    /**
     * Passed to the header menu as the selected item and sub-item indexes, and updated by the
     * sub-item tap handler.
     */
    public int categoryPosition = 0;
    public int brandPosition = 0;
    /**
     * Stays empty until the bundle loads, when the first brand in the response becomes the default
     * unless a value was set beforehand; it is the key into flexiBundleProducts.
     */
    public String selectedBrandId = "";

    private boolean isFavourite = false;
    /**
     * The only header item. Its sub-item names are filled in the same order as brandIdList, so
     * sub-item index ssi maps to brandIdList.get(ssi).
     */
    AppHeaderItem[] headerItems = {new AppHeaderItem()};

    /**
     * Brand id to brand, built from Global.brandCategories and used only to find each bundle
     * brand's phrase id.
     */
    private Hashtable<String, ProductBrand> brands = new Hashtable<>();
    ArrayList<String> brandIdList = new ArrayList<>();
    /**
     * Products per brand id; an empty table makes refreshUI show the "no products" label instead
     * of the list.
     */
    private Hashtable<String, ShoppingCartProduct[]> flexiBundleProducts = new Hashtable<>();

    private String salesPromotionImageLink = "";
    private String phaseDescription = "";
    /**
     * Measured description height, raised to at least favButtonWH so the favourite button always
     * fits in the row.
     */
    private float promotionDescriptionLabelHeight = 0F;
    private float favButtonWH = 0F;

    private UILabel noProductLabel = new UILabel();
    private UIImageView bannerImageView = new UIImageView();
    private UILabel promotionDescriptionLabel = new UILabel();
    private UIButton promotionDescriptionShowMoreButton = new UIButton();
    private UIButton favouriteButton = new UIButton();

    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
    private ProductFlashCardList_View productFlashCardListView = new ProductFlashCardList_View();

    private UIFont promoDescFont = new UIFont(Global.font_regular_name(), Global.salespromo_flashcard_item_description_font_size());
    private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());

    @Override
    public void prepareApplicationView() {
        // An empty menu category phrase selects the promotion context; any other value selects
        // none.
        if (Global.menuCategoryPhraseId.isEmpty()) {
            this.applicationContext = ApplicationContext.promotion;
        } else {
            this.applicationContext = ApplicationContext.none;
        }
        this.showBuyForOptionButton = true;
        this.showSearchButton = true;
        // The inbox and favourite header buttons are exclusive here; only one is switched on.
        if (Global.isAllowedInbox) {
            this.showInboxButton = true;
        } else {
            this.showFavouriteButton = true;
        }
        this.showShortcutBar = true;
        this.enableScrollableAppView = true;
        this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        this.mayRequireRefresh = true;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        this.isFavourite = UserSessionManager.isFavorite(this.salesPromotionDto);
        this.salesPromotionImageLink = ResourceManager.promotionImageUrlHashtable.get(this.salesPromotionDto.getSalesPromotionId());
        // A missing or empty cached link falls back to a URL built from the promotion id with the
        // "_cat" suffix.
        if (this.salesPromotionImageLink == null || this.salesPromotionImageLink.isEmpty()) {
            this.salesPromotionImageLink = ResourceManager.getPromotionImageURLFallback(this.salesPromotionDto.getSalesPromotionId(), "_cat");
        }
        // A brand id listed under two categories keeps the brand from the later category.
        for (ProductBrandCategory brandCategory : Global.brandCategories) {
            for (ProductBrand brand : brandCategory.getProductBrands()) {
                this.brands.put(brand.getBrandId(), brand);
            }
        }

        // The completion is only called inside this callback, so buildUI runs only after the
        // bundle data is in place.
        ResourceManager.getPromotionFlexiBundle(this.mainController, this.salesPromotionDto.getSalesPromotionId(),
                Global.storeCountryId(),
                Global.userSession.getEAccessMemberDTO().getMemberId(),
                data -> {
                    ArrayList<String> bIdList = new ArrayList<>();
                    Hashtable<String, ShoppingCartProduct[]> fbProds = new Hashtable<>();
                    FlexiBundleProduct[] fBdDtos = (FlexiBundleProduct[]) data;
                    for (FlexiBundleProduct fbDto : fBdDtos) {
                        // The first brand in the response becomes the default selection when none
                        // was preset.
                        if (this.selectedBrandId.isEmpty()) {
                            this.selectedBrandId = fbDto.getBrandId();
                        }
                        bIdList.add(fbDto.getBrandId());
                        // A repeated brand id adds a second list entry but keeps only the last
                        // product array in the table.
                        fbProds.put(fbDto.getBrandId(), fbDto.getShoppingCartProducts());
                    }

                    // Resets the header item so names from an earlier load are not kept.
                    this.headerItems[0].itemName = "";
                    this.headerItems[0].subItemNames = new String[]{""};
                    ArrayList<String> bNames = new ArrayList<>();
                    for (String brandId : bIdList) {
                        if (this.selectedBrandId.isEmpty()) {
                            this.selectedBrandId = brandId;
                        }
                        // requireNonNull throws if the bundle holds a brand id that is not in
                        // brands; a brand without a phrase is shown as "Brand Phrase Missing!".
                        bNames.add(ResourceManager.getPhrase(Objects.requireNonNull(this.brands.get(brandId)).getBrandPhraseId(), "Brand Phrase Missing!"));
                    }
                    this.headerItems[0].subItemNames = bNames.toArray(new String[]{});
                    // Both collections are swapped in whole, only after being fully built, so
                    // index and key lookups always see matching data.
                    this.brandIdList = bIdList;
                    this.flexiBundleProducts = fbProds;

                    completion.completed();
                });
    }

    @Override
    public void buildUI() {
        this.setBackgroundColor(Color.WHITE);

        this.frame.width = Global.screenWidth();
        this.frame.height = Global.screenHeight();
        this.requireWidth();
        this.requireHeight();

        // The banner keeps a fixed aspect ratio; for example a 1080-wide screen gives a banner
        // 695.52 high.
        float headerBanner_ImageHeight = Global.screenWidth() * 0.644F;
        float labelsTopMargin = Global.screenHeight() * 0.01F;
        float promotionDescriptionLabelLeftX = Global.screenWidth() * 0.07F;
        float spaceWidth = Global.leftRightMargin();

        this.favButtonWH = Global.screenWidth() * 0.05F;

        ResourceManager.loadImage(this.mainController, this.salesPromotionImageLink, this.bannerImageView, true, false, true);

        String promotionDescriptionString =
                ResourceManager.getPromotionName(this.salesPromotionDto) + "\n" + ResourceManager.getPromotionDescription(this.salesPromotionDto);

        this.promotionDescriptionLabel.setText(promotionDescriptionString);
        this.promotionDescriptionLabel.setFont(this.promoDescFont);
        this.promotionDescriptionLabel.setTextColor(Global.color_light_black());
        // leave room beside the label for the favourite button
        this.promotionDescriptionLabelHeight = this.promotionDescriptionLabel.constrainWidth(
                Global.screenWidth() - (spaceWidth * 2) - (favButtonWH * 1.5F)
        );

        // The description height is clamped below so that a one-line description never makes the
        // row shorter than the button.
        this.promotionDescriptionShowMoreButton.setFrame(new CGRect(0F, 0F, 50F, 10F));
        if (this.promotionDescriptionLabelHeight < favButtonWH) {
            this.promotionDescriptionLabelHeight = favButtonWH;
        }

        this.addSubview(this.bannerImageView);
        this.bannerImageView.setFrame(new CGRect(0F, 0F, Global.screenWidth(), headerBanner_ImageHeight));
        this.bannerImageView.defineBoundary(0F, headerBanner_ImageHeight - this.bannerImageView.getFrameMaxY(), Global.screenWidth(), headerBanner_ImageHeight, 10F, 0F, 0, 0, 0F);

        UIView layerTwo = new UIView();
        layerTwo.setBackgroundColor(Color.WHITE);
        // The row height is three top margins plus the label height; for example a screen 2000
        // high (margin 20) with a 54-high label gives a row 114 high.
        layerTwo.setFrame(new CGRect(0, this.bannerImageView.getFrameMaxY(), Global.screenWidth(), (labelsTopMargin * 3) + this.promotionDescriptionLabelHeight));
        this.addSubview(layerTwo);

        layerTwo.addSubview(this.favouriteButton);
        this.favouriteButton.setFrameSize(new CGSize(this.favButtonWH, this.favButtonWH));
        this.favouriteButton.setOnTapResponder((v) -> favouriteButtonTouchUpInside());
        // Right-aligns the button inside the side margin, at the same top offset as the
        // description label.
        this.favouriteButton.setFrameOrigin(new CGPoint((Global.screenWidth() - Global.leftRightMargin() - this.favButtonWH), labelsTopMargin * 1.5F));
        if (Global.isTablet()) {
            // On tablets the x position is recomputed from 0.6 of the side margin, without
            // subtracting the button width.
            this.favouriteButton.setFrameOrigin(new CGPoint((Global.screenWidth() - Global.leftRightMargin() * 0.6F), labelsTopMargin * 1.5F));
        }

        layerTwo.addSubview(this.promotionDescriptionLabel);
        this.promotionDescriptionLabel.setFrameOrigin(new CGPoint(promotionDescriptionLabelLeftX, labelsTopMargin * 1.5F));

        this.defaultAppHeaderMenuBarView.setFrameOriginY(layerTwo.getFrameMaxY());
        this.defaultAppHeaderMenuBarView.hideTitleButton = true;
        this.defaultAppHeaderMenuBarView.headerItems = this.headerItems;
        this.defaultAppHeaderMenuBarView.selectedHeaderItemIndex = this.categoryPosition;
        this.defaultAppHeaderMenuBarView.selectedHeaderSubItemIndex = this.brandPosition;
        // Maps the tapped sub-item to its brand id and refreshes with a null sender, so refreshUI
        // takes the list-reload path.
        this.defaultAppHeaderMenuBarView.setSubItemTappedAction((si, ssi) -> {
            this.categoryPosition = si;
            this.brandPosition = ssi;
            this.selectedBrandId = this.brandIdList.get(ssi);
            this.refreshView(null, false);
        });
        this.defaultAppHeaderMenuBarView.setModelChangedNotificationFunction((v) -> {
        });
        this.defaultAppHeaderMenuBarView.initialize();
        this.addSubview(this.defaultAppHeaderMenuBarView);

        // Starts with zero height; the list grows as it fills, and its change notification
        // compacts this view.
        this.productFlashCardListView.setFrame(
                new CGRect(spaceWidth, this.defaultAppHeaderMenuBarView.getFrameMaxY(), Global.screenWidth() - (spaceWidth * 2), 0F));
        this.productFlashCardListView.setModelChangedNotificationFunction((mcData) -> this.compactVertically(30F));
        this.productFlashCardListView.initialize();
        this.addSubview(this.productFlashCardListView);
    }

    /**
     * No data needs reloading on refresh; the bundle is fetched only once, before buildUI.
     */
    @Override
    public void prepareModelForRefreshUI(View sender, Completion completion) {
        completion.completed();
    }

    @Override
    public void refreshUI(View sender, boolean deducibleOnly, boolean lazyRefresh) {
        // The icon always mirrors isFavourite, so every refresh shows the current favourite state.
        if (this.isFavourite) {
            this.favouriteButton.setImage(R.drawable.favourite_solid);
        } else {
            this.favouriteButton.setImage(R.drawable.favourite_hollow);
        }

        this.favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0F, 0F, 0F, 0F));

        // A favourite tap passes favouriteButton as sender, so only the icon changes and the
        // product list is left as it is.
        if (sender != this.favouriteButton) {
            if (this.noProductLabel != null) {
                // Removes any earlier label, so repeated refreshes do not stack duplicate labels.
                this.noProductLabel.removeFromSuperView();
            }

            if (this.flexiBundleProducts.isEmpty()) {
                this.noProductLabel = new UILabel();
                this.noProductLabel.setTextColor(Global.color_black());
                this.noProductLabel.setText(ResourceManager.getPhrase("53316361", "No products available"));
                this.noProductLabel.setTextAlignment(4);
                this.noProductLabel.constrainWidth(Global.screenWidth());
                this.addSubview(this.noProductLabel);
                this.noProductLabel.setCenterX(this.getCenterX());
                // Subtracts this view's origin so the label sits at mid-screen in local
                // coordinates; for example screen height 2000 with origin 300 gives a centre Y of
                // 700.
                this.noProductLabel.setCenterY((Global.screenHeight() / 2F) - this.getFrameOriginY());
            } else {
                // When no brand is selected, neither the menu nor the list is refreshed.
                if (!this.selectedBrandId.isEmpty()) {
                    this.defaultAppHeaderMenuBarView.refreshView(null, true);
                    this.productFlashCardListView.selectedBrandId = this.selectedBrandId;
                    this.productFlashCardListView.shoppingCartProducts = this.flexiBundleProducts.get(this.selectedBrandId);
                    // Once the list finishes, this view's height is set to the list's bottom edge
                    // so scrolling covers all the cards.
                    this.productFlashCardListView.refreshView(this, true, result -> this.frame.height = this.productFlashCardListView.getFrameMaxY());
                }
            }
        }
        // Runs on every refresh, including favourite taps, to close vertical gaps between
        // subviews.
        this.compactVertically(30F);
    }

    /**
     * Toggles the local flag first, then saves it to the session favourites. It asks other views
     * to refresh and redraws only the icon through the favouriteButton sender.
     */
    private void favouriteButtonTouchUpInside() {
        this.isFavourite = !this.isFavourite;
        if (this.isFavourite) {
            UserSessionManager.addFavorite(this.salesPromotionDto);
        } else {
            UserSessionManager.removeFavorite(this.salesPromotionDto);
        }
        this.mainController.appViewsRequireRefresh();
        this.refreshViewUIData(this.favouriteButton, false);
    }
}
