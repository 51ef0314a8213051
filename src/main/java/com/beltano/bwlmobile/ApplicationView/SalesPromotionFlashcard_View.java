/*
 * Builds a catalog card for one sales promotion: an optional phase heading, a banner image, the
 * promotion name, a description, a voucher code and a favourite toggle. In big mode it also shows
 * one package view per combination, or a single flexi bundle view. prepareModelForBuildUI reads
 * the favourite state and banner URL and, for bundle promotions, fetches brand products before
 * calling its completion. buildUI then stacks subviews top-down, placing each below the previous
 * one's max Y. refreshUI redraws the favourite icon and passes refreshes on to child views. The
 * isBig and isBundlePromotion flags pick which layout is built.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.FlexiBundleProduct;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.VoucherRedemptionDTO;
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
import java.util.Arrays;
import java.util.Hashtable;

public class SalesPromotionFlashcard_View extends AbstractStandardView
{
    //to provide the context which the flashcard resides
    public SalesPromotionDTO salesPromotionDto;
    /**
     * Read only in buildUI when isBig is true and isBundlePromotion is false; buildUI writes a
     * 1-based package number into each DTO in place.
     */
    public SalesPromoCombinationDTO[] salesPromoCombinationDtos;
    /**
     * Static, so one value is shared by every flashcard; buildUI copies it into each package view
     * it creates.
     */
    public static String salesPromotionFilterInput = "";
    /**
     * Acts as a one-shot latch: the first refreshUI that reaches the flexi bundle view sets it
     * false, so later refreshUI calls no longer refresh spf.
     */
    public boolean triggerBubbleEvent = true;

    //Required context
    public boolean isBig = false;
    /**
     * When true, prepareModelForBuildUI fetches flexi bundle data and buildUI adds a
     * SalesPromotionFlexiBundle_View instead of package views.
     */
    public boolean isBundlePromotion = false;

    private boolean isFavourite = false;

    /**
     * Both bundle collections are replaced together in the fetch callback, but only when the
     * result is non-null; otherwise they stay empty. A repeated brand id is listed twice here,
     * while the hashtable keeps only its last product array.
     */
    ArrayList<String> brandIdList = new ArrayList<String>();
    private Hashtable<String, ShoppingCartProduct[]> flexiBundleProducts = new Hashtable<String, ShoppingCartProduct[]>();

    /**
     * Starts true and is only ever set false, in buildUI; the value is handed to each package
     * view.
     */
    private boolean isPromotionAvailable = true;
    private String phaseDescription = "";

    //local field for UI reconstruction
    private UIImageView bannerImageView = new UIImageView();
    private UIView promotionDetailsView = new UIView();
    private UILabel promotionNameLabel = new UILabel();
    private UIView promotionCodeView = new UIView();
    private UILabel promotionCodeLabel = new UILabel();
    private UILabel promotionDescriptionLabel = new UILabel();
    private UIButton promotionDescriptionShowMoreButton = new UIButton();
    private UIButton favouriteButton = new UIButton();

    private UIFont promoNameFont = new UIFont(Global.title_font_bold_name(), Global.medium_salespromo_flashcard_item_name_font_size());
    private UIFont promoDescFont = new UIFont(Global.font_regular_name(), Global.salespromo_flashcard_item_description_font_size());
    private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());
    private SalesPromotionFlexiBundle_View spf;
    /**
     * Holds the same package views as salesPromotionPackageViewList; this list is used by
     * refreshUI, the other by the layout in buildUI.
     */
    private ArrayList<SalesPromotionPackage_View> salesPromoPackageViews = new ArrayList<>();
    private ArrayList<HighlightRemarkHeading_View> highlightRemarkHeadingViewList = new ArrayList<HighlightRemarkHeading_View>();

    private ArrayList<com.beltano.bwlmobile.ApplicationView.SalesPromotionPackage_View> salesPromotionPackageViewList = new ArrayList<com.beltano.bwlmobile.ApplicationView.SalesPromotionPackage_View>();

    private String salesPromotionImageLink = "";
    /**
     * These layout values are set in buildUI from the frame. For example, a 300 x 600 frame gives
     * bannerHeight 193.2, flavourTextMargin 6, horizontalMargin 10.2, verticalMargin 21 and
     * favButtonWH 15. Despite their names, verticalMargin is the left inset, and horizontalMargin
     * is the vertical gap between packages.
     */
    private float frameWidth = 0;
    private float frameHeight = 0;
    private float bannerHeight = 0;
    private float flavourTextMargin = 0;
    private float horizontalMargin = 0;
    private float verticalMargin = 0;
    private float LRMargin = 0;
    private float favButtonWH = 0;

    public SalesPromotionFlashcard_View()
    {
        super();
    }

    public SalesPromotionFlashcard_View(CGRect frame) {
        super();
        setFrame(frame);
    }

    @Override
    public void prepareModelForBuildUI(Completion completion)
    {
        isFavourite = UserSessionManager.isFavorite(salesPromotionDto);
        // The hashtable URL is used first; the fallback with the "_cat" argument is used only when
        // the entry is missing or empty.
        salesPromotionImageLink = ResourceManager.promotionImageUrlHashtable.get(salesPromotionDto.getSalesPromotionId());
        if (salesPromotionImageLink == null || salesPromotionImageLink.isEmpty()) {
            salesPromotionImageLink = ResourceManager.getPromotionImageURLFallback(salesPromotionDto.getSalesPromotionId(), "_cat");
        }

        if (isBundlePromotion == true) {
            // Completion is called in both branches, so buildUI can rely on the banner URL and
            // favourite state being set. For bundles it waits for this callback, which also
            // completes when the result is null, leaving the brand data empty.
            ResourceManager.getPromotionFlexiBundle(mainController, salesPromotionDto.getSalesPromotionId(), Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getMemberId(), result -> {
                ArrayList<String> brandIdString = new ArrayList<String>();
                Hashtable<String, ShoppingCartProduct[]> brandIdProductsHashtable = new Hashtable<String, ShoppingCartProduct[]>();
                FlexiBundleProduct[] flexiBundleProductArray = (FlexiBundleProduct[]) result;
                if (flexiBundleProductArray != null) {
                    // Each product's brand id is appended in array order, and its cart products
                    // are keyed by that id.
                    for (FlexiBundleProduct fpDto : flexiBundleProductArray) {
                        brandIdString.add(fpDto.getBrandId());
                        brandIdProductsHashtable.put(fpDto.getBrandId(), fpDto.getShoppingCartProducts());
                    }
                    this.brandIdList = brandIdString;
                    this.flexiBundleProducts = brandIdProductsHashtable;
                }
                completion.completed();
            });
        } else {
            completion.completed();
        }
    }

    @Override
    public void buildUI()
    {
        requireWidth();
        requireHeight();

        //Initialize local constants
        frameWidth = frame.width;
        frameHeight = frame.height;
        bannerHeight = frameWidth * 0.644f;
        flavourTextMargin = frameHeight * 0.01f;
        horizontalMargin = frameHeight * 0.017f;
        verticalMargin = frameWidth * 0.070f;
        LRMargin = Global.leftRightMargin();
        favButtonWH = frameWidth * 0.05f;

        float packageFrameWidth = frameWidth - (verticalMargin * 2);

        String availabilityFlag = Global.promotionAvailabilityHashtable.get(salesPromotionDto.getSalesPromotionId());
        // The card counts as unavailable when the DTO says it is out of stock or the availability
        // flag is exactly "N". A missing flag leaves it available.
        if (salesPromotionDto.isOutOfStock() || (availabilityFlag != null && availabilityFlag.equals("N"))) {
            isPromotionAvailable = false;
        }
        phaseDescription = Global.promotionPhaseDescriptionHashtable.get(salesPromotionDto.getSalesPromotionId());
        // The heading is created only for non-empty phase text, upper-cased on an orange
        // background. It starts 36 high before initialize.
        if (phaseDescription != null && phaseDescription.equals("") == false) {
            CGRect tempframe = new CGRect(0, 0, frameWidth, 36);
            HighlightRemarkHeading_View highlightRemarkHeadingView = new HighlightRemarkHeading_View(tempframe);
            highlightRemarkHeadingView.additionalPadding = 10; //top & bottom
            highlightRemarkHeadingView.leftRightPadding = LRMargin;
            highlightRemarkHeadingView.highlightRemarkFont = headingFont;
            highlightRemarkHeadingView.highlightRemarkText = phaseDescription.toUpperCase();
            highlightRemarkHeadingView.remarkBackgroundColor = Global.color_orange();
            highlightRemarkHeadingView.initialize();
            highlightRemarkHeadingViewList.add(highlightRemarkHeadingView);
        }

        bannerImageView.setFrame(new CGRect(0, 0, frameWidth, bannerHeight));
        ResourceManager.loadImage(mainController, salesPromotionImageLink, bannerImageView, true, false, true);
        if (isBig == true) {
            // On big cards the name text is shown only when the image link is empty or contains
            // "default". Otherwise the label is blanked and the banner alone identifies the
            // promotion.
            if (this.salesPromotionImageLink == null || this.salesPromotionImageLink.isEmpty() || this.salesPromotionImageLink.contains("default")) {
                String promotionName = ResourceManager.getPromotionShortName(salesPromotionDto);
                promotionNameLabel.setText(promotionName);
            } else {
                promotionNameLabel.setText("");
            }

            // The voucher code is never shown on big cards. Its height of zero makes the later Y
            // stacking add nothing for it.
            promotionCodeView.setVisibility(View.GONE);
            promotionCodeView.setFrameHeight(0);

            if (isBundlePromotion == false) {
                boolean isMultiplePackage = false;
                // isMultiplePackage is true only when there are two or more combinations; it is
                // passed to every package view.
                if (salesPromoCombinationDtos.length > 1) {
                    isMultiplePackage = true;
                }
                for (int pcgCount = 0; pcgCount < salesPromoCombinationDtos.length; pcgCount++)
                {
                    SalesPromoCombinationDTO salesPromoCombinationDto = salesPromoCombinationDtos[pcgCount];
                    SalesPromotionPackage_View salesPromotionPackage_View = new SalesPromotionPackage_View();
                    // Package numbers are 1-based: index 0 becomes package 1.
                    salesPromoCombinationDto.setPackageNumber(pcgCount + 1);

                    salesPromotionPackage_View.salesPromotionFilterInput = SalesPromotionFlashcard_View.salesPromotionFilterInput;
                    salesPromotionPackage_View.salesPromoCombinationDto = salesPromoCombinationDto;
                    salesPromotionPackage_View.isAvailable = isPromotionAvailable;
                    salesPromotionPackage_View.packageViewContext = PackageViewContext.catalog;
                    salesPromotionPackage_View.isPartOfMultipleItems = isMultiplePackage;
                    salesPromotionPackage_View.setFrameWidth(packageFrameWidth);
                    salesPromotionPackage_View.initialize();

                    salesPromotionPackageViewList.add(salesPromotionPackage_View);
                    salesPromoPackageViews.add(salesPromotionPackage_View);
                }
            }
        } else {
            String promotionName = ResourceManager.getPromotionShortName(salesPromotionDto);
            promotionNameLabel.setText(promotionName);
            // Compact cards show a voucher code only if some cart voucher redemption has this
            // promotion's id.
            if ((Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos() != null) &&
                    Arrays.stream(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos()).anyMatch(e -> e.getSalesPromotionId().equals(salesPromotionDto.getSalesPromotionId())))
            {
                VoucherRedemptionDTO selectedVoucher = new VoucherRedemptionDTO();
                // The loop keeps the last matching voucher. The anyMatch above guarantees at least
                // one match, so the placeholder DTO is always replaced.
                for (VoucherRedemptionDTO voucher : Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos())
                {
                    if (voucher.getSalesPromotionId().equals(salesPromotionDto.getSalesPromotionId())) {
                        selectedVoucher = voucher;
                    }
                }

                promotionCodeLabel.setTextColor(Global.color_white());
                promotionCodeLabel.setFont(new UIFont(Global.font_regular_name(), Global.small_field_name_font_size()));
                promotionCodeLabel.setText(selectedVoucher.getVoucherNumber());
                promotionCodeLabel.sizeToFit();
                // The label sits at (10, 5) inside a box 20 wider and 10 taller than the label.
                // That gives 10 points of padding left and right and 5 above and below.
                promotionCodeLabel.setFrameOrigin(new CGPoint(10, 5));

                promotionCodeView.defineBoundary(0, 0, promotionCodeLabel.getFrameWidth() + 20, promotionCodeLabel.getFrameHeight() + 10, 12, 0, Global.color_dark_orange(), Global.color_dark_orange(), 1);
            }
        }

        promotionDetailsView.setBackgroundColor(Color.WHITE);

        promotionNameLabel.setFont(promoNameFont);
        promotionNameLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        promotionNameLabel.setBackgroundColor(Color.WHITE);
        promotionNameLabel.setTextColor(Global.color_black());
        // Leaves room for the favourite button plus 30 device-scaled points, so the button can sit
        // to the right of the name on compact cards.
        promotionNameLabel.constrainWidth(frameWidth - (Global.deviceHScaleFactor() * 30) - favButtonWH);

        promotionDescriptionLabel.setText(ResourceManager.getPromotionDescription(salesPromotionDto));
        promotionDescriptionLabel.setFont(promoDescFont);
        promotionDescriptionLabel.setTextColor(Global.color_light_black());
        // The description width subtracts both side margins and one and a half button widths.
        promotionDescriptionLabel.constrainWidth(frameWidth - (LRMargin * 2) - (favButtonWH * 1.5f));

        favouriteButton.setFrameSize(new CGSize(favButtonWH, favButtonWH));
        favouriteButton.setOnTapResponder(sender -> {
            favouriteButtonTouchUpInside();
        });

        //To add views declared above to be displayed
        addSubview(bannerImageView);
        promotionDetailsView.addSubview(promotionNameLabel);
        promotionDetailsView.addSubview(favouriteButton);
        promotionDetailsView.addSubview(promotionDescriptionLabel);
        promotionCodeView.addSubview(promotionCodeLabel);
        promotionDetailsView.addSubview(promotionCodeView);
        addSubview(promotionDetailsView);

        // Headings are stacked from y = 0, and the banner starts at the last heading's max Y, or
        // at 0 when there is no heading.
        float phaseY = 0;
        for (HighlightRemarkHeading_View highlightRemarkHeadingView : highlightRemarkHeadingViewList) {
            addSubview(highlightRemarkHeadingView);
            highlightRemarkHeadingView.setFrameOriginY(phaseY);
            phaseY = highlightRemarkHeadingView.getFrameMaxY();
        }
        bannerImageView.setFrameOriginY(phaseY);

        // The details panel starts directly under the banner. Its children below use coordinates
        // relative to this panel.
        promotionDetailsView.setFrameOrigin(new CGPoint(0, bannerImageView.getFrameMaxY()));
        promotionDetailsView.setFrameWidth(frameWidth);
        promotionNameLabel.setCenterX(promotionDetailsView.getCenterX());
        if (isBig == true)
        {
            // Big cards push the name down by 1.5 margins: 9 points for a 600-high frame, instead
            // of 6.
            promotionNameLabel.setFrameOriginY(flavourTextMargin * 1.5f);
        } else {
            promotionNameLabel.setFrameOriginY(flavourTextMargin);
        }

        promotionDescriptionLabel.setFrameOrigin(new CGPoint(verticalMargin, promotionNameLabel.getFrameMaxY()));

        if (isBig == true)
        {
            // The first placement is right-aligned within the margin. On tablets it is replaced by
            // an x position 0.6 margins from the right edge.
            favouriteButton.setFrameOrigin(new CGPoint(frameWidth - LRMargin - favButtonWH, promotionNameLabel.getFrameMaxY()));
            if (Global.isTablet() == true) {
                favouriteButton.setFrameOrigin(new CGPoint((frameWidth - (LRMargin * 0.6f)), promotionNameLabel.getFrameMaxY()));
            }
        } else {
            favouriteButton.setFrameOriginX(promotionNameLabel.getFrameMaxX());
            favouriteButton.setCenterY(promotionNameLabel.getCenterY());
            // Compact cards hide the description and set its height to zero, so the code view
            // stacks directly under the name.
            promotionDescriptionLabel.setVisibility(View.GONE);
            promotionDescriptionLabel.setFrameHeight(0);
        }

        // The extra gap above the code view is added only when a voucher number was set. Big cards
        // and cards without a voucher get no gap.
        if (promotionCodeLabel.getText().equals("")) {
            promotionCodeView.setFrameOriginY(promotionDescriptionLabel.getFrameMaxY());
        } else {
            promotionCodeView.setFrameOriginY(promotionDescriptionLabel.getFrameMaxY() + flavourTextMargin);
        }
        promotionCodeView.setCenterX(promotionNameLabel.getCenterX());
        // The details panel ends one flavourTextMargin below the code view, so its height depends
        // on all the placements above.
        promotionDetailsView.setFrameHeight(promotionCodeView.getFrameMaxY() + flavourTextMargin);

        if (isBig == true)
        {
            float packageTopY = promotionDetailsView.getFrameMaxY();
            if (isBundlePromotion == true) {
                // The bundle view spans the full width and starts with zero height just under the
                // details panel.
                this.spf = new SalesPromotionFlexiBundle_View(new CGRect(0, packageTopY, frame.width, 0));
                // Whenever the bundle's model changes, this card is refreshed and then compacted
                // in its completion, so the card's height follows the bundle's content.
                this.spf.setModelChangedNotificationFunction(refreshedView ->
                {
                    refreshView(refreshedView, false, result -> {
                        compactViewVertically();
                    });
                });

                // The completion copies width, brand ids and products into the bundle view. The
                // refresh below runs only if initialization has already finished by the time
                // initialize returns.
                this.spf.initialize((Completion) onCompletion -> {
                    this.spf.frameWidth = this.frameWidth;
                    this.spf.brandIdList = this.brandIdList;
                    this.spf.shoppingCartProducts = this.flexiBundleProducts;
                });

                if (this.spf.isInitializationDone()) {
                    this.spf.refreshView(this, false);
                    this.spf.compactViewVertically();
                }
                this.addSubview(this.spf);
            } else {
                // Package views are stacked at the left inset, each placed horizontalMargin below
                // the previous one's max Y.
                for (SalesPromotionPackage_View salesPromotionPackageView : salesPromotionPackageViewList)
                {
                    addSubview(salesPromotionPackageView);
                    salesPromotionPackageView.setFrameOriginX(verticalMargin);
                    salesPromotionPackageView.setFrameOriginY(packageTopY);
                    packageTopY = salesPromotionPackageView.getFrameMaxY() + horizontalMargin;
                }
            }
            compactVertically(30);
        } else {
            // Compact cards get a bordered boundary whose height ends at the details panel's max
            // Y, covering the heading, banner and details.
            defineBoundary(getFrameOriginX(), getFrameOriginY(), frameWidth, promotionDetailsView.getFrameMaxY(), 15, 0.25f, Global.color_grey(), Color.WHITE, 1.0f);
        }
    }

    @Override
    public void refreshUI(View sender, boolean excludeLowerView, boolean bubbleToParent)
    {
        // The icon is reset on every refresh, so it always reflects the current isFavourite value,
        // including after a tap.
        if (isFavourite == true) {
            favouriteButton.setImage(R.drawable.favourite_solid);
        } else {
            favouriteButton.setImage(R.drawable.favourite_hollow);
        }
        favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));

        if (isInitializationDone())
        {
            // Refreshes caused by a favourite tap skip the package views, because only the icon
            // changes.
            if (sender != favouriteButton) {
                for (SalesPromotionPackage_View packageView : this.salesPromoPackageViews) {
                    packageView.refreshView(sender, false);
                }
            }
            if (triggerBubbleEvent == true && spf != null) {
                this.triggerBubbleEvent = false;
                this.spf.refreshView(sender, false);
            }
        }
        // With a bundle view present, every refresh recompacts the card, even before
        // initialization finishes.
        if (this.spf != null) {
            this.compactViewVertically();
        }
    }

    private void favouriteButtonTouchUpInside()
    {
        // The toggle is flipped first so the session add or remove matches the new state. Then the
        // app-wide refresh runs, and this card refreshes with favouriteButton as sender so that
        // the package views are not refreshed.
        isFavourite = !isFavourite;
        if (isFavourite == true) {
            UserSessionManager.addFavorite(salesPromotionDto);
        } else {
            UserSessionManager.removeFavorite(salesPromotionDto);
        }
        mainController.appViewsRequireRefresh();
        refreshViewUIData(favouriteButton, false);
    }
}
