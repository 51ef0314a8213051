/*
 * Builds the promotion screen. prepareApplicationView sets the header title and clears the global
 * menu category, and prepareModelForRefreshUI loads only the promotion phase. refreshUI rebuilds a
 * vertical stack of cards from Global.promotionDtos, keeping a promotion only if it is not
 * banner-only and its category phrase id matches Global.menuCategoryPhraseId. Each card's view id
 * holds its array index. A tap reads that index back and opens the flexi bundle screen at once, or
 * opens the detail screen after the promotion's combinations are fetched.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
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

import java.util.ArrayList;

/**
 * Lists promotions from Global.promotionDtos as flashcards, filtered by the menu category.
 */
public class Promotion_AppView extends AbstractApplicationView {

    /**
     * Starts as an unattached label; refreshUI replaces it whenever no promotion is listed.
     */
    private UILabel                 noPromotionLabel = new UILabel();
    private float                   bottomPadding=0;
    AppHeaderItem[] headerItems;

    ArrayList<String> brandIdList = new ArrayList<>();

    private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
    public int promotionTypePosition = 0;


    @Override
    public void prepareApplicationView() {
        applicationContext = ApplicationContext.promotion;
        showBuyForOptionButton = true;

        showSearchButton = true;
        if (Global.isAllowedInbox) {
            showInboxButton = true;
            showFavouriteButton = true;
        }
        else {
            showFavouriteButton = true;
        }

        showCartSummaryBarWithContext = CartSummaryBarContext.shop;
        showShortcutBar = true;
        mayRequireRefresh = true;
        enableScrollableAppView = true;

        // With the category cleared, the next refresh keeps only promotions whose category phrase
        // id is also empty, unless the global is set again before then.
        Global.menuCategoryPhraseId = "";

        appHeaderBarView.setTitle(ResourceManager.getPhrase("2830324","Promotion"));
    }



    @Override
    public void buildUI() {
        bottomPadding = Global.appViewBottomPadding();
        if (Global.isTablet())
            bottomPadding = Global.screenHeight() * 0.05f;
    }

    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void prepareModelForRefreshUI(final View refreshView, final Completion completion) {
        // The promotions themselves are read from Global.promotionDtos during refreshUI, not
        // fetched here.
        ResourceManager.getPromotionPhase(mainController, phase ->
        {
            completion.completed();
        });
    }

    @Override
    public void refreshUI(View refreshView, boolean animation, boolean forced) {
        // Every refresh starts from an empty view, so cards from the last pass never remain.
        removeAllViews();

        if (noPromotionLabel != null) noPromotionLabel.removeFromSuperView();
        setBackgroundColor(0xFFFFFFFF);

        boolean isValidPromotionListed = false;
        if (Global.promotionDtos.length > 0) {
            SalesPromotionFlashcard_View frameView;
            // Example: screen width 400 with a margin of 20 gives cards 360 wide, at x 20, spaced
            // 400 * 0.045 = 18 apart.
            float frameWidth = Global.screenWidth() - (Global.leftRightMargin() * 2);
            float flashCardX = Global.leftRightMargin();
            float flashCardY = Global.screenWidth() * 0.045f;
            // Stacking starts at the bottom edge of the header menu view's frame.
            float cardY = defaultAppHeaderMenuBarView.getFrameMaxY();

            for (int i = 0; i < Global.promotionDtos.length; i++) {
                SalesPromotionDTO salesPromotionDto = Global.promotionDtos[i];

                // equals is called on both values, so a null banner flag or category id throws
                // NullPointerException.
                if (!salesPromotionDto.getIsForBannerDisplayOnly().equals("Y") && getIsValidForDisplay(salesPromotionDto.getPromotionCategoryPhraseId())){

                    // Height starts at the screen height; the next y uses the card's frame height
                    // as it stands after initialize.
                    frameView = new SalesPromotionFlashcard_View(new CGRect(flashCardX, cardY, frameWidth, Global.screenHeight()));
                    frameView.salesPromotionDto = salesPromotionDto;
                    frameView.isBig = false;
                    frameView.initialize();
                    // The id is the index into Global.promotionDtos, not the position on screen.
                    // promotionSelected relies on that array staying the same until the tap.
                    frameView.setId(i);
                    frameView.setOnTapResponder(view ->{
                        promotionSelected(view);
                    });
                    addSubview(frameView);

                    // Example: a card at y 50 with height 200 and spacing 18 puts the next card at
                    // 268.
                    cardY = cardY + frameView.getFrameHeight() + flashCardY;

                    isValidPromotionListed = true;
                }
            }
        }

        // Also reached when the array is empty or every promotion is filtered out.
        if(!isValidPromotionListed) {
            noPromotionLabel = new UILabel();

            noPromotionLabel.setText(ResourceManager.getPhrase("53317525", "No promotions available"));
            noPromotionLabel.setTextAlignment(4);

            noPromotionLabel.constrainWidth(Global.screenWidth());
            resizeToScreenWidth();
            addSubview(noPromotionLabel);
            noPromotionLabel.setCenterX(getCenterX());
            noPromotionLabel.setCenterY(viewableHeight / 2.0f);
        }

        if (bottomPadding == 0) bottomPadding = 15;
        resizeToScreenWidth();
        compactViewVertically(bottomPadding);
    }

    /**
     * True only when the id equals Global.menuCategoryPhraseId, and two empty strings count as a
     * match. A null argument throws NullPointerException.
     */
    private boolean getIsValidForDisplay(String promotionCategoryPhraseId){
        if ((Global.menuCategoryPhraseId.isEmpty() && promotionCategoryPhraseId.isEmpty()) || promotionCategoryPhraseId.equals(Global.menuCategoryPhraseId))
            return true;
        else
            return false;
    }

    /**
     * The view id is the index assigned in refreshUI; if Global.promotionDtos has shrunk since
     * then, this throws ArrayIndexOutOfBoundsException.
     */
    private void promotionSelected(View view) {
        int index = view.getId();
        SalesPromotionDTO promotion = Global.promotionDtos[index];

        // Flexi bundles open without a request; other promotions need their combinations first.
        if (promotion.isFlexiBundlePromotion()) {

            SalesPromotionFlexiBundle_AppView salesPromotionFlexiBundleView = new SalesPromotionFlexiBundle_AppView();
            salesPromotionFlexiBundleView.salesPromotionDto = promotion;

            showAppView(salesPromotionFlexiBundleView, false);
        }
        else {
            SalesPromotionDetail_AppView promotionDetailView = new SalesPromotionDetail_AppView();
            promotionDetailView.salesPromotionDto = promotion;

            // Nothing is shown until this callback runs. The view shown is the one built inside
            // it, holding the combinations.
            ResourceManager.getPromotionCombis(mainController, Global.storeCountryId(),
                                                                     Global.userSession.getPlanCountryId(),
                                                                     Global.userLanguageId(),
                                                                     promotion.getSalesPromotionId(),
                    "M", promotionCombis -> {
                SalesPromotionDetail_AppView promotionDetailView1 = new SalesPromotionDetail_AppView();
                promotionDetailView1.salesPromotionDto = promotion;
                // The callback result is cast, so any other array type throws ClassCastException.
                promotionDetailView1.salesPromoCombinationDtos = (SalesPromoCombinationDTO[])promotionCombis;

                showAppView(promotionDetailView1, false);
            } );
        }
    }
}
