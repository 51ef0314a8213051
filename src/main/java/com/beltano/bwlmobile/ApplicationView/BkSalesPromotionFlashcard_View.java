/*
 * Builds a catalog card for one sales promotion: an optional phase heading, a banner image, the
 * promotion name, a favourite toggle and, in big mode, a description plus either one package view
 * per combination or a flexi bundle view. prepareModelForBuildUI runs first. It reads the
 * favourite state, resolves the banner URL and, for bundle promotions, fetches bundle products
 * asynchronously before signalling completion. buildUI then measures text, stacks the subviews top
 * to bottom and sets the final frame height. refreshUI keeps the favourite icon and the child
 * views in step afterwards.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.FlexiBundleProduct;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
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

/**
 * Callers set salesPromotionDto, isBig, isBundlePromotion and, for big cards,
 * salesPromoCombinationDtos before initialization; buildUI reads salesPromoCombinationDtos.length
 * with no null check whenever isBig is true.
 */
public class BkSalesPromotionFlashcard_View extends AbstractStandardView {

    /**
     * True selects the expanded layout with description and package or bundle content; false gives
     * a compact card showing only the name and favourite button inside a bordered boundary.
     */
    public boolean isBig = false;
    /**
     * When true, preparation fetches flexi bundle data and the big layout shows
     * SalesPromotionFlexiBundle_View instead of stacking the package views.
     */
    public boolean isBundlePromotion = false;

    private boolean isFavourite = false;
    public SalesPromotionDTO salesPromotionDto;
    public SalesPromoCombinationDTO[] salesPromoCombinationDtos;
    /**
     * Filled in the bundle fetch callback, in the order the products arrive, and handed to the
     * bundle view.
     */
    ArrayList<String> brandIdList = new ArrayList<>();
    /**
     * Keyed by brand ID, so a repeated brand ID keeps only its last product array here while
     * brandIdList keeps both entries.
     */
    private Hashtable<String, ShoppingCartProduct[]> flexiBundleProducts = new Hashtable<>();

    /**
     * Starts true; buildUI clears it when the DTO is out of stock or the availability table holds
     * "N", and each package view receives the value.
     */
    private boolean isPromotionAvailable = true;
    private String phaseDescription = "";

    /**
     * Measured height of the description, raised to at least favButtonWH so the description row
     * can hold the button.
     */
    private float promotionDescriptionLabelHeight = 0;
    private float fixedPromotionDescriptionHeight = 200;
    /**
     * Side length of the square favourite button, set in buildUI to 5% of the view width; a
     * 400-wide view gives 20.
     */
    private float favButtonWH = 0;
    /**
     * Running y offset while phase headings are stacked; after the loop it marks where the banner
     * starts.
     */
    private float viewStartY = 0;

    private UIImageView bannerImageView = new UIImageView();
    private UILabel promotionNameLabel = new UILabel();
    private UILabel promotionDescriptionLabel = new UILabel();
    private UIButton promotionDescriptionShowMoreButton = new UIButton();
    private UIButton favouriteButton = new UIButton();
    private UIFont promoNameFont = new UIFont(Global.title_font_bold_name(), Global.medium_salespromo_flashcard_item_name_font_size());
    private UIFont promoDescFont = new UIFont(Global.font_regular_name(), Global.salespromo_flashcard_item_description_font_size());
    private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());
    private ArrayList<SalesPromotionPackage_View> salesPromoPackageViews = new ArrayList<>();
    private ArrayList<HighlightRemarkHeading_View> highlightRemarkHeadingViewList = new ArrayList<>();
    /**
     * Created only for big bundle cards; refreshUI uses whether it is null to decide on vertical
     * compaction.
     */
    private SalesPromotionFlexiBundle_View spf;

    /**
     * Resolved during preparation and read again in buildUI to load the banner and choose whether
     * to show the name.
     */
    private String salesPromotionImageLink = "";

    public BkSalesPromotionFlashcard_View() {
        super();
    }

    /**
     * The frame given here supplies the width and height that buildUI lays everything out against.
     */
    public BkSalesPromotionFlashcard_View(CGRect frame) {
        setFrame(frame);
    }

    @Override
    public void prepareModelForBuildUI(final Completion completion) {
        isFavourite = UserSessionManager.isFavorite(salesPromotionDto);
        //region Initialize: Banner Image Link
        salesPromotionImageLink = ResourceManager.promotionImageUrlHashtable.get(salesPromotionDto.getSalesPromotionId());
        // The fallback URL is used when the table has no entry or an empty one.
        if (salesPromotionImageLink == null || salesPromotionImageLink.isEmpty()) {
            salesPromotionImageLink = ResourceManager.getPromotionImageURLFallback(salesPromotionDto.getSalesPromotionId(), "_cat");
        }
        //endregion
        if (isBundlePromotion) {
            // The completion is called inside this callback, so buildUI waits for the fetch; it is
            // also called when result is null, which leaves the empty brand list and table in
            // place.
            ResourceManager.getPromotionFlexiBundle(mainController, salesPromotionDto.getSalesPromotionId(), Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getMemberId(), result -> {
                ArrayList<String> brandIdListTemp = new ArrayList<>();
                Hashtable<String, ShoppingCartProduct[]> flexiBundleProductsTemp = new Hashtable<>();
                if (result != null) {
                    // The result is cast directly, so the fetch is expected to deliver a
                    // FlexiBundleProduct array.
                    FlexiBundleProduct[] bundleProducts = (FlexiBundleProduct[]) result;
                    for (FlexiBundleProduct bundleProduct : bundleProducts) {
                        brandIdListTemp.add(bundleProduct.getBrandId());
                        flexiBundleProductsTemp.put(bundleProduct.getBrandId(), bundleProduct.getShoppingCartProducts());
                    }
                    // Both collections are built in locals and swapped in together, so the list
                    // and the table always come from the same fetch.
                    brandIdList = brandIdListTemp;
                    flexiBundleProducts = flexiBundleProductsTemp;
                }
                completion.completed();
            });
        } else {
            // Non-bundle promotions need no fetch and complete at once.
            completion.completed();
        }
    }

    //region PREREQUISITES
    @Override
    public void buildUI() {
        // Called before frame.width and frame.height are read below.
        requireWidth();
        requireHeight();
        //region INITIALIZATION

        ArrayList<SalesPromotionPackage_View> tempViews = new ArrayList<>();

        float viewWidth = frame.width;
        float viewHeight = frame.height;
        float textBodyWidth = 0;
        // Vertical and horizontal spacing scale with the frame: for a 400 by 600 frame,
        // spaceFactor is 6 and paddingFactor_x is 28.
        float spaceFactor = 0.01f * viewHeight;
        float paddingFactor_xy = 0.017f;
        float paddingFactor_x = 0.07f * viewWidth;
        float generalXPadding = Global.leftRightMargin();      //used for some spacing between promotionDestricptionLabel to favButton
        favButtonWH = viewWidth * 0.05f;		// width & height of favouriteButton
        textBodyWidth = viewWidth - paddingFactor_x * 2;
        // 1.7% of the height, about 10.2 for a 600-tall frame; used between stacked package views
        // and around the big layout.
        float mainStackViewSpacing = viewHeight * paddingFactor_xy;

        //region phase description label
        String isPromotionOutOfStock = Global.promotionAvailabilityHashtable.get(salesPromotionDto.getSalesPromotionId());

        // Either source marks the promotion unavailable; with no table entry the DTO flag alone
        // decides.
        if (salesPromotionDto.isOutOfStock() || (isPromotionOutOfStock != null && isPromotionOutOfStock.equals("N"))) {
            isPromotionAvailable = false;
        }
        phaseDescription = Global.promotionPhaseDescriptionHashtable.get(salesPromotionDto.getSalesPromotionId());
        // A heading is made only for a non-empty phase text, drawn 36 tall, in upper case on an
        // orange background.
        if (phaseDescription != null && !phaseDescription.equals("")) {
            CGRect labelViewFrame = new CGRect(0, 0, viewWidth, 36f);
            HighlightRemarkHeading_View phaseLabelView = new HighlightRemarkHeading_View(labelViewFrame);
            phaseLabelView.additionalPadding = 10f;
            phaseLabelView.leftRightPadding = generalXPadding;
            phaseLabelView.highlightRemarkFont = headingFont;
            phaseLabelView.highlightRemarkText = phaseDescription.toUpperCase();
            phaseLabelView.remarkBackgroundColor = Global.color_orange();
            phaseLabelView.initialize();
            highlightRemarkHeadingViewList.add(phaseLabelView);
        }
        //endregion
        float bannerImageHeight = viewWidth * 0.644f;

        //endregion
        final float favButtonWH = this.favButtonWH;
        //region Initialize: Banner Image
        ResourceManager.loadImage(mainController, salesPromotionImageLink, bannerImageView, true, false, true);
        //endregion

        float phaseDesciptionViewHeight2 = 0;

        // Each heading is placed directly below the previous one starting at viewStartY, and their
        // heights are summed for the total card height.
        for (HighlightRemarkHeading_View temp : highlightRemarkHeadingViewList) {
            addSubview(temp);
            temp.setFrameOriginY(viewStartY);
            viewStartY = temp.getFrameMaxY();
            phaseDesciptionViewHeight2 += temp.getFrameHeight();
        }

        //region Initialize: promotionNameLabel
        if (isBig) {
            // In big mode the name is set only when there is no banner URL or the URL contains
            // "default"; otherwise the label gets no text from this code.
            if (salesPromotionImageLink == null || salesPromotionImageLink.isEmpty() || salesPromotionImageLink.contains("default")) {
                promotionNameLabel.setText(ResourceManager.getPromotionShortName(salesPromotionDto));
            }
        } else {
            promotionNameLabel.setText(ResourceManager.getPromotionShortName(salesPromotionDto));
        }
        promotionNameLabel.setFont(promoNameFont);
        promotionNameLabel.setTextAlignment(4);

        promotionNameLabel.setBackgroundColor(Color.WHITE);
        promotionNameLabel.setTextColor(Global.color_black());

        // Width left for the name after a 30-unit scaled margin and the favourite button; at scale
        // 1 and width 400 this is 400 - 30 - 20 = 350.
        textBodyWidth = viewWidth - 30 * Global.deviceHScaleFactor() - favButtonWH;
        // The value returned by constrainWidth is used as the name label's height in the card
        // height sums below.
        float labelHeight = promotionNameLabel.constrainWidth(textBodyWidth);

        //endregion

        //region Initialize: promotionDescriptionLabel
        promotionDescriptionLabel.setText(ResourceManager.getPromotionDescription(salesPromotionDto));
        promotionDescriptionLabel.setFont(promoDescFont);
        promotionDescriptionLabel.setTextColor(Global.color_light_black());
        // Reset to the width inside both side margins; this value is measured against here and
        // reused later as the big banner width.
        textBodyWidth = viewWidth - generalXPadding * 2;
        // A further 1.5 button widths are taken off so the description text leaves room for the
        // favourite button on its right.
        promotionDescriptionLabelHeight = promotionDescriptionLabel.constrainWidth(textBodyWidth - favButtonWH * 1.5f);
        promotionDescriptionShowMoreButton.setFrame(new CGRect(0, 0, 50, 10));
        if (promotionDescriptionLabelHeight < favButtonWH) {
            promotionDescriptionLabelHeight = favButtonWH;
        }
        //endregion

        //region Initialize: Combination Handler
        float combinationHandlerHeight = 0;
        if (isBig) {
            float combinationPackageViewHeight = 0;
            // Each package view is told whether it is one of several combinations.
            boolean hasMultipleCombination = salesPromoCombinationDtos.length > 1 ? true : false;
            for (int i = 0; i < salesPromoCombinationDtos.length; i++) {
                SalesPromoCombinationDTO salesPromoCombinationDto = salesPromoCombinationDtos[i];
                int index = i + 1;
                SalesPromotionPackage_View salesPromoPackageView;
                salesPromoPackageView = new SalesPromotionPackage_View();

                // Package numbers are 1-based and are written onto the combination DTO itself, not
                // only the view.
                salesPromoCombinationDto.setPackageNumber(index);
                salesPromoPackageView.salesPromoCombinationDto = salesPromoCombinationDto;
                salesPromoPackageView.isAvailable = isPromotionAvailable;
                salesPromoPackageView.packageViewContext = PackageViewContext.catalog;
                salesPromoPackageView.isPartOfMultipleItems = hasMultipleCombination;
                salesPromoPackageView.setFrameWidth(viewWidth - 2 * paddingFactor_x);
                salesPromoPackageView.initialize();
                tempViews.add(salesPromoPackageView);
                // Each package adds its own height plus one spacing; two 100-tall packages with
                // 10.2 spacing sum to 220.4.
                combinationPackageViewHeight += salesPromoPackageView.getFrameHeight() + mainStackViewSpacing;
                salesPromoPackageViews.add(salesPromoPackageView);
            }
            combinationHandlerHeight = combinationPackageViewHeight;
        }
        //endregion

        //region Initialize: View Frame Size
        float subViewHeight = 3 * spaceFactor + labelHeight + promotionDescriptionLabelHeight;
        // The top section is every phase heading plus the banner.
        float topSectionHeight = phaseDesciptionViewHeight2 + bannerImageHeight;
        if (isBig) {
            // Big cards add half a spacing at the top and one full spacing at the bottom around
            // the headings, banner, name, description and combination packages.
            viewHeight = mainStackViewSpacing / 2 + topSectionHeight + subViewHeight + combinationHandlerHeight + mainStackViewSpacing;
        } else {
            // Compact cards drop the description, so the white band holds just the name with one
            // spaceFactor above and below.
            subViewHeight = labelHeight + 2 * spaceFactor;
            viewHeight = topSectionHeight + subViewHeight;
        }
        final float viewHeightFinal = viewHeight;


        //endregion

        //region Add Subview
        addSubview(bannerImageView);
        // The banner first spans the full width directly under the last phase heading.
        bannerImageView.setFrame(new CGRect(0, viewStartY, viewWidth, bannerImageHeight));

        if (isBig) {
            // Big cards replace that frame with an inset one; getFrameMaxY reads the frame just
            // set, so y works out to -viewStartY, which is 0 when there is no phase heading.
            bannerImageView.setFrame(new CGRect(generalXPadding, bannerImageHeight - bannerImageView.getFrameMaxY(), textBodyWidth, bannerImageHeight - (6.44f + generalXPadding)));
            bannerImageView.defineBoundary(generalXPadding, bannerImageHeight - bannerImageView.getFrameMaxY(), textBodyWidth, bannerImageHeight - (6.44f + generalXPadding), 10, 0, Color.TRANSPARENT, Color.TRANSPARENT, 0);
        }

        // A white band directly under the banner holds the name, the favourite button and, for big
        // cards, the description.
        UIView subView = new UIView();
        subView.setBackgroundColor(Color.WHITE);
        subView.setFrameHeight(subViewHeight);
        subView.setFrameWidth(viewWidth);
        subView.setFrameOriginX(0);
        subView.setFrameOriginY(bannerImageView.getFrameMaxY());
        addSubview(subView);

        subView.addSubview(promotionNameLabel);
        promotionNameLabel.setFrameOriginX(15);
        if (isBig) {
            // Big cards place the name 1.5 spaceFactor down, within the 3 spaceFactor that the big
            // height formula reserves.
            promotionNameLabel.setFrameOriginY(spaceFactor * 1.5f);
        } else {
            promotionNameLabel.setFrameOriginY(spaceFactor);
        }
        subView.addSubview(favouriteButton);
        favouriteButton.setFrameSize(new CGSize(favButtonWH, favButtonWH));
        // A tap toggles the favourite through favouriteButtonTouchUpInside.
        favouriteButton.setOnTapResponder(sender -> favouriteButtonTouchUpInside());
        if (isBig) {
            // In big mode the button sits at the right margin level with the top of the
            // description; tablets move it to 0.6 margins from the right edge.
            favouriteButton.setFrameOrigin(new CGPoint(viewWidth - generalXPadding - favButtonWH, promotionNameLabel.getFrameMaxY()));
            if (Global.isTablet())
                favouriteButton.setFrameOrigin(new CGPoint(viewWidth - (generalXPadding * 0.6f), promotionNameLabel.getFrameMaxY()));
            subView.addSubview(promotionDescriptionLabel);
            promotionDescriptionLabel.setFrameOrigin(new CGPoint(generalXPadding, promotionNameLabel.getFrameMaxY()));
        } else {
            // In compact mode the button follows the name label and is centred on it vertically;
            // tablets pin it to the right edge instead.
            favouriteButton.setFrameOriginX(promotionNameLabel.getFrameMaxX());
            favouriteButton.setCenterY(promotionNameLabel.getCenterY());
            if (Global.isTablet())
                favouriteButton.setFrameOriginX(viewWidth - favButtonWH);
        }
        if (isBig) {
            // Bundle or package content starts right below the white band.
            float tempViewStartY = subView.getFrameMaxY();
            if (isBundlePromotion) {
                spf = new SalesPromotionFlexiBundle_View(new CGRect(0, tempViewStartY, frame.width, 0));
                spf.frameWidth = viewWidth - 2 * paddingFactor_x;
                spf.setModelChangedNotificationFunction(view -> {

                });
                // The callback copies the fetched brands and products into the bundle view;
                // refresh and compaction run here only if initialization has already finished when
                // initialize returns.
                spf.initialize((Completion) result -> {
                    spf.frameWidth = viewWidth - 2 * paddingFactor_x;
                    spf.brandIdList = brandIdList;
                    spf.shoppingCartProducts = flexiBundleProducts;
                });
                if (spf.isInitializationDone()) {
                    spf.refreshView(this, false);
                    spf.compactViewVertically();
                }
                addSubview(spf);
            } else {
                // Each package view is placed at the side padding, one spacing below the previous
                // package.
                for (SalesPromotionPackage_View view : tempViews) {
                    addSubview(view);
                    view.setFrameOriginX(paddingFactor_x);
                    view.setFrameOriginY(tempViewStartY);
                    tempViewStartY = view.getFrameMaxY() + mainStackViewSpacing;
                }
            }
        } else {
            // Only compact cards get the rounded, grey-bordered white boundary around the whole
            // frame.
            defineBoundary(getFrameOriginX(), getFrameOriginY(), viewWidth, viewHeightFinal, 14f, 0.25f, Global.color_grey(), Color.WHITE, 1f);
        }
        //endregion
        setFrameHeight(viewHeightFinal);
    }
    //endregion

    //region PRIMARY METHODS
    @Override
    public void refreshUI(View senderUIViewObject, boolean animated, boolean animationCompleted) {
        //region update fav button
        if (isFavourite) {
            // The solid icon marks a favourite and the hollow one a non-favourite.
            favouriteButton.setImage(R.drawable.favourite_solid);
        } else {
            favouriteButton.setImage(R.drawable.favourite_hollow);
        }
        favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));
        //endregion

        if ((senderUIViewObject != favouriteButton) && isInitializationDone()) {
            // Package views are refreshed unless the favourite button started this refresh, so a
            // favourite toggle leaves them untouched.
            for (SalesPromotionPackage_View salesPromoPackageView : salesPromoPackageViews) {
                salesPromoPackageView.refreshView(senderUIViewObject, false);
            }
        }
        // Bundle cards are compacted vertically on every refresh.
        if (spf != null)
            compactViewVertically();
    }
    //endregion

    //region HANDLERS
    private void favouriteButtonTouchUpInside() {
        // The flag is flipped first, so true here means the promotion has just become a favourite
        // and is saved.
        isFavourite = !isFavourite;
        if (isFavourite) {      //not favourite yet
            UserSessionManager.addFavorite(salesPromotionDto);
        } else {                //already favourite
            UserSessionManager.removeFavorite(salesPromotionDto);
        }
        // Other app views are asked to refresh, then this view refreshes with favouriteButton as
        // the sender, which refreshUI checks before refreshing the package views.
        mainController.appViewsRequireRefresh();
        refreshViewUIData(favouriteButton, false);
    }


    //endregion

}
