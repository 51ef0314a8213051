/*
 * Shows a flexi-bundle sales promotion as a full-screen scrollable app view: a banner image, the
 * promotion name and description beside a favourite toggle, a tab bar of brands, and a product
 * flash-card list for the selected brand. prepareModelForBuildUI works out the banner URL, indexes
 * every brand in Global.brandCategories by id, then fetches the bundle asynchronously and fills
 * brandIdList, flexiBundleProducts and the header's brand names before signalling completion.
 * buildUI stacks the subviews top to bottom using ratios of the screen size. refreshUI swaps the
 * favourite icon and, unless the favourite button sent the refresh, feeds the selected brand's
 * products to the list or shows a no-products label. A brand tap stores its indices and
 * selectedBrandId and then requests a refresh.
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

public class SalesPromotionFlexiBundle_AppView extends AbstractApplicationView
{
    // MARK : -
    // MARK : Data

    public SalesPromotionDTO salesPromotionDto;
    /**
     * Indices of the selected header item and sub-item; brandPosition is also an index into
     * brandIdList, because the sub-item names are built in the same order.
     */
    public int categoryPosition = 0;
    public int brandPosition = 0;
    /**
     * Empty means no brand chosen yet; the bundle fetch fills it with the first brand returned.
     */
    public String selectedBrandId = "";
    private boolean isFavourite = false;
    /**
     * A single header item whose sub-items become the brand names once the bundle has loaded.
     */
    AppHeaderItem[] headerItems = new AppHeaderItem[]{new AppHeaderItem()};

    // MARK : -
    // MARK : Private

    private Hashtable<String, ProductBrand> brands = new Hashtable<>();
    /**
     * Both of these are replaced wholesale when the bundle fetch returns, not edited in place.
     */
    ArrayList<String> brandIdList = new ArrayList<>();
    private Hashtable<String, ShoppingCartProduct[]> flexiBundleProducts = new Hashtable<>();

    private String salesPromotionImageLink = "";
    private String phaseDescription = "";

    /**
     * Never below favButtonWH once buildUI has run, so the description panel is always tall enough
     * for the favourite button.
     */
    private float promotionDescriptionLabelHeight = 0;
    private float favButtonWH = 0;

    private UILabel noProductLabel = new UILabel();
    private UIImageView bannerImageView = new UIImageView();
    private UILabel promotionDescriptionLabel = new UILabel();
    private UIButton promotionDescriptionShowMoreButton = new UIButton();
    private UIButton favouriteButton = new UIButton();
    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
    private ProductFlashCardList_View productFlashCardListView = new ProductFlashCardList_View();
    private UIFont promoDescFont = new UIFont(Global.font_regular_name(), Global.salespromo_flashcard_item_description_font_size());
    private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());

    // MARK : -
    // MARK : Override

    @Override
    public void prepareApplicationView()
    {
        // The promotion context is used only when no menu category phrase id is set.
        if (Global.menuCategoryPhraseId.isEmpty()) applicationContext = ApplicationContext.promotion;
        else applicationContext = ApplicationContext.none;

        showBuyForOptionButton = true;
        showSearchButton = true;
        // The header gets either the inbox button or the favourite button, never both.
        if (Global.isAllowedInbox) showInboxButton = true;
        else showFavouriteButton = true;
        showShortcutBar = true;
        enableScrollableAppView = true;
        showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        mayRequireRefresh = true;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion)
    {
        // Favourite state is read once here; after that it is toggled locally by
        // favouriteButtonTouchUpInside.
        isFavourite = UserSessionManager.isFavorite(salesPromotionDto);

        salesPromotionImageLink = ResourceManager.promotionImageUrlHashtable.get(salesPromotionDto.getSalesPromotionId());
        // Falls back to a built URL when the table has no entry for this promotion, or only an
        // empty one.
        if (salesPromotionImageLink == null || salesPromotionImageLink.isEmpty()) salesPromotionImageLink = ResourceManager.getPromotionImageURLFallback(salesPromotionDto.getSalesPromotionId(), "_cat");

        for (ProductBrandCategory category: Global.brandCategories)
        {
            for (ProductBrand brand: category.getProductBrands()) brands.put(brand.getBrandId(),brand);
        }

        // completion.completed is called only inside this callback, so anything waiting on
        // completion waits for the fetch to return.
        ResourceManager.getPromotionFlexiBundle(mainController, salesPromotionDto.getSalesPromotionId(), Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getMemberId(), flexiBundles ->
        {
            ArrayList<String> brandIds = new ArrayList<>();
            Hashtable<String, ShoppingCartProduct[]> cartProductList = new Hashtable<String, ShoppingCartProduct[]>();

            // Each entry maps one brand to its products. If a brand id repeats, it is listed twice
            // in brandIds while cartProductList keeps only the last product array; for example,
            // bundles A, B, A give tabs A, B, A that both A tabs point to the second A's products.
            for (FlexiBundleProduct flexiBundle : (FlexiBundleProduct[]) flexiBundles)
            {
                // Only the first bundle becomes the default, and only when no brand was chosen
                // beforehand.
                if(selectedBrandId.isEmpty()) selectedBrandId = flexiBundle.getBrandId();
                brandIds.add(flexiBundle.getBrandId());
                cartProductList.put(flexiBundle.getBrandId(), flexiBundle.getShoppingCartProducts());
            }

            headerItems[0].itemName = "";
            headerItems[0].subItemNames = new String[]{""};

            ArrayList<String> brandNames = new ArrayList<>();
            for (String brandId: brandIds)
            {
                if(selectedBrandId.isEmpty()) selectedBrandId = brandId;
                // Objects.requireNonNull throws a NullPointerException if the fetch returns a
                // brand id missing from brands; a missing phrase shows the fallback text instead.
                brandNames.add(ResourceManager.getPhrase(Objects.requireNonNull(brands.get(brandId)).getBrandPhraseId(),"Brand Phrase Missing!"));
            }

            // Same order as brandIdList, so the tapped sub-item index j maps to
            // brandIdList.get(j).
            headerItems[0].subItemNames = brandNames.toArray(new String[0]);

            // The fields are assigned only after both collections are complete.
            brandIdList = brandIds;
            flexiBundleProducts = cartProductList;

            completion.completed();
        });
    }

    @Override
    public void buildUI()
    {
        setBackgroundColor(Color.WHITE);
        // The view starts at full screen size; refreshUI later sets its height to the bottom of
        // the product list.
        frame.width = Global.screenWidth();
        frame.height = Global.screenHeight();
        requireWidth();
        requireHeight();

        // The banner keeps a fixed aspect ratio: a 1000-wide screen gives a 644-high banner.
        // Padding is 1% of the screen height.
        float bannerImageViewHeight = Global.screenWidth()*0.644f;
        float padding = Global.screenHeight()*0.01f;
        float startPosition_leftAlignedItem = Global.screenWidth()*0.07f;
        float leftRightMargin = Global.leftRightMargin();
        // The favourite button is a square 5% of the screen width.
        favButtonWH = Global.screenWidth()*0.05f;

        ResourceManager.loadImage(mainController, salesPromotionImageLink, bannerImageView, true, false, true);

        String promotionDescription = ResourceManager.getPromotionName(salesPromotionDto) + "\n" + ResourceManager.getPromotionDescription(salesPromotionDto);
        promotionDescriptionLabel.setText(promotionDescription);
        promotionDescriptionLabel.setFont(promoDescFont);
        promotionDescriptionLabel.setTextColor(Global.color_light_black());
        // The label width leaves both side margins plus 1.5 button widths for the favourite
        // button: a 1000 screen with margin 40 and button 50 gives 1000 − 80 − 75 = 845. The
        // returned value is used as the label's height.
        promotionDescriptionLabelHeight = promotionDescriptionLabel.constrainWidth((Global.screenWidth() - leftRightMargin*2 - favButtonWH*1.5f));

        promotionDescriptionShowMoreButton.setFrame(new CGRect(0,0,50,10));
        if (promotionDescriptionLabelHeight < favButtonWH) promotionDescriptionLabelHeight = favButtonWH;

        addSubview(bannerImageView);
        bannerImageView.setFrame(new CGRect(0,0, Global.screenWidth(), bannerImageViewHeight));
        bannerImageView.defineBoundary(0, (bannerImageViewHeight - bannerImageView.getFrameMaxY()), Global.screenWidth(), bannerImageViewHeight, 10, 0, 0, 0, 0);

        UIView promotionDescriptionView = new UIView();
        promotionDescriptionView.setBackgroundColor(Color.WHITE);
        // Panel height is the label height plus three paddings: 1.5 above the label and the rest
        // below it.
        promotionDescriptionView.setFrame(new CGRect(0,bannerImageView.getFrameMaxY(),Global.screenWidth(),promotionDescriptionLabelHeight + padding*3));
        addSubview(promotionDescriptionView);

        promotionDescriptionView.addSubview(favouriteButton);
        favouriteButton.setFrameSize(new CGSize(favButtonWH, favButtonWH));
        favouriteButton.setOnTapResponder(view -> {favouriteButtonTouchUpInside();});
        favouriteButton.setFrameOrigin(new CGPoint(Global.screenWidth() - Global.leftRightMargin() - favButtonWH,padding*1.5f));
        // On tablets the button is placed from a fraction of the margin rather than from its own
        // width.
        if(Global.isTablet()) favouriteButton.setFrameOrigin(new CGPoint(Global.screenWidth() - Global.leftRightMargin()*0.6f,padding*1.5f));

        promotionDescriptionView.addSubview(promotionDescriptionLabel);
        promotionDescriptionLabel.setFrameOrigin(new CGPoint(startPosition_leftAlignedItem, padding*1.5f));

        defaultAppHeaderMenuBarView.setFrameOriginY(promotionDescriptionView.getFrameMaxY());
        defaultAppHeaderMenuBarView.hideTitleButton = true;
        defaultAppHeaderMenuBarView.headerItems = headerItems;
        // Restores the previous selection when the view is rebuilt.
        defaultAppHeaderMenuBarView.selectedHeaderItemIndex = categoryPosition;
        defaultAppHeaderMenuBarView.selectedHeaderSubItemIndex = brandPosition;
        defaultAppHeaderMenuBarView.setSubItemTappedAction((i,j) ->
        {
            categoryPosition = i;
            brandPosition = j;
            // Depends on the sub-item order matching brandIdList.
            selectedBrandId = brandIdList.get(brandPosition);
            // A null sender makes refreshUI take the product-list branch, not the favourite-only
            // path.
            refreshView(null,false);
        });
        defaultAppHeaderMenuBarView.setModelChangedNotificationFunction((view) -> {});
        defaultAppHeaderMenuBarView.initialize();
        addSubview(defaultAppHeaderMenuBarView);

        productFlashCardListView.setFrame(new CGRect(leftRightMargin,defaultAppHeaderMenuBarView.getFrameMaxY(), Global.screenWidth() - leftRightMargin*2,0));
        // When the list's content changes, this view shrinks to fit it and keeps a 30-unit bottom
        // gap.
        productFlashCardListView.setModelChangedNotificationFunction((view) -> {compactVertically(30);});
        productFlashCardListView.initialize();
        addSubview(productFlashCardListView);
    }

    @Override
    public void prepareModelForRefreshUI(View sender, Completion completion)
    {
        // The model is loaded only once, in prepareModelForBuildUI, so a refresh has nothing to
        // reload.
        completion.completed();
    }

    @Override
    public void refreshUI(View sender, boolean animated, boolean refreshFurtherRequired)
    {
        // The icon is updated on every refresh, whatever the sender.
        if (isFavourite) favouriteButton.setImage(R.drawable.favourite_solid);
        else favouriteButton.setImage(R.drawable.favourite_hollow);
        favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0,0,0,0));

        // A refresh sent by the favourite button changes only the icon and leaves the list and
        // label as they are.
        if(sender != favouriteButton)
        {
            // Removes the label from the previous refresh so repeated refreshes do not stack
            // labels.
            if (noProductLabel != null) noProductLabel.removeFromSuperView();
            if (!flexiBundleProducts.isEmpty())
            {
                // With products but no selected brand, nothing is shown and no label is added.
                if (!selectedBrandId.isEmpty())
                {
                    defaultAppHeaderMenuBarView.refreshView(null,true);

                    productFlashCardListView.selectedBrandId = selectedBrandId;
                    productFlashCardListView.shoppingCartProducts = flexiBundleProducts.get(selectedBrandId);
                    productFlashCardListView.refreshView(this,true, (view) ->
                    {
                        // After the list has refreshed, the view's height follows the list's
                        // bottom edge.
                        frame.height = productFlashCardListView.getFrameMaxY();
                    });
                }
            }
            else
            {
                noProductLabel = new UILabel();
                noProductLabel.setTextColor(Global.color_black());
                noProductLabel.setText(ResourceManager.getPhrase("53316361", "No products available"));
                noProductLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                noProductLabel.constrainWidth(Global.screenWidth());
                addSubview(noProductLabel);
                noProductLabel.setCenterX(this.getCenterX());
                // Centres the label on the screen vertically in this view's own coordinates: a
                // screen 2000 high and a view origin at 300 give a centre y of 700.
                noProductLabel.setCenterY(Global.screenHeight() / 2 - this.getFrameOriginY());
            }
        }

        int bottomPadding = 30;
        compactVertically(bottomPadding);
    }

    // MARK : -
    // MARK : Button Action

    private void favouriteButtonTouchUpInside()
    {
        // Local state flips first; the session store is then changed to match.
        isFavourite = !isFavourite;

        if (isFavourite) UserSessionManager.addFavorite(salesPromotionDto);
        else UserSessionManager.removeFavorite(salesPromotionDto);
        // Other app views are marked for refresh so they can show the new favourite state.
        mainController.appViewsRequireRefresh();
        // Passing favouriteButton as the sender limits refreshUI to swapping the icon.
        refreshViewUIData(favouriteButton, false);
    }
}
