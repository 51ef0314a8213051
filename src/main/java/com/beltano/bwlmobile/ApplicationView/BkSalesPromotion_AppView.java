/*
 * Builds the promotion list screen. prepareApplicationView sets the header, the buttons and the
 * title. Before each refresh, prepareModelForRefreshUI loads the promotion phrases and only then
 * signals completion. refreshUI rebuilds the cards from scratch, skipping banner-only promotions
 * and those whose category does not match the menu category. Tapping a card opens a flexi-bundle
 * view at once; for any other promotion it first fetches the combinations and then opens the
 * detail view.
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
 * Lists promotions from Global.promotionDtos as flashcards stacked vertically, with a centred
 * message when none qualify.
 */
public class BkSalesPromotion_AppView extends AbstractApplicationView {
	AppHeaderItem[] headerItems;

	private UILabel noPromotionLabel = new UILabel();
	private float bottomPadding = 0;
	ArrayList<String> brandIdList = new ArrayList<String>();
	private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();

	public int promotionTypePosition = 0;

	@Override
	public void prepareApplicationView() {
		this.applicationContext = ApplicationContext.promotion;
		this.showBuyForOptionButton = true;
		this.showSearchButton = true;

		// Both branches show the favourite button; only the inbox button depends on
		// Global.isAllowedInbox.
		if(Global.isAllowedInbox) {
			showInboxButton = true;
			this.showFavouriteButton = true;   
		}else{
			this.showFavouriteButton = true; 
		}

		this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
		this.showShortcutBar = true;
		this.mayRequireRefresh = true;
		this.enableScrollableAppView = true;
		// Clearing the menu category means getIsValidForDisplay then accepts only promotions whose
		// category phrase id is empty.
		Global.menuCategoryPhraseId = "";
		appHeaderBarView.setTitle(ResourceManager.getPhrase("2830324", "Promotion"));
	}
    @Override
    public void prepareModelForBuildUI() {
    	
    }
	@Override
	public void buildUI() {
		bottomPadding = Global.appViewBottomPadding();
		if(Global.isTablet()) {
			// Tablets pad by 5% of the screen height instead, for example 60 on a 1200-high
			// screen.
			bottomPadding = Global.screenHeight() * 0.05f;
		}
	}


	@Override
	public void prepareModelForRefreshUI(View uiControlFired, Completion completion) {
		// The refresh waits for the promotion phrases to load before it continues.
		ResourceManager.getPromotionPhase(this.mainController, result -> completion.completed());
	}

	@Override
	public void refreshUI(View uiControlFired, boolean isUserOriginated, boolean isProgrammaticCaptureOfScreenRequired) {

		// Everything is removed first so that repeated refreshes rebuild the list instead of
		// adding more cards.
		this.removeAllViews();

		if(this.noPromotionLabel != null) { this.noPromotionLabel.removeFromSuperView(); }

		this.setBackgroundColor(-1);      //white

		boolean hasPromotion = false;
		if(Global.promotionDtos.length > 0) {
			SalesPromotionDTO salesPromotionDto = null;
			SalesPromotionFlashcard_View promotionFlashcardView = null;
		   
			// Cards span the screen minus both side margins; with width 400 and margin 16, each
			// card is 368 wide at x 16, with an 18 gap between cards.
			float screenWidth = Global.screenWidth() - (Global.leftRightMargin() * 2);
			float hGutter = Global.leftRightMargin();
			float vGutter = (Global.screenWidth() * 0.045f);
			// The first card starts at the bottom edge of defaultAppHeaderMenuBarView's frame.
			float currentOffsetY =  defaultAppHeaderMenuBarView.getFrameMaxY();

			float itemWidth = screenWidth;


			for(int i = 0; i < Global.promotionDtos.length; i++) {
				salesPromotionDto = Global.promotionDtos[i];

				//banner-only promotions are not listed here
				if(salesPromotionDto.getIsForBannerDisplayOnly().equals("Y")) {
					continue;
				}
				if(!getIsValidForDisplay(salesPromotionDto.getPromotionCategoryPhraseId())) {
					continue;
				}

				promotionFlashcardView = new SalesPromotionFlashcard_View(new CGRect(hGutter, currentOffsetY, itemWidth, Global.screenHeight() ));
				promotionFlashcardView.salesPromotionDto = salesPromotionDto;
				promotionFlashcardView.isBig = false;
				promotionFlashcardView.initialize();

				// The id is the index into Global.promotionDtos, not the card's position; skipped
				// promotions leave gaps, and promotionSelected relies on this.
				promotionFlashcardView.setId(i);
				promotionFlashcardView.setOnTapResponder(tapped -> promotionSelected(tapped));
				addSubview(promotionFlashcardView);

				// Moves the offset past this card and its gap; the card's own height after
				// initialize decides the spacing.
				currentOffsetY = currentOffsetY + promotionFlashcardView.getFrameHeight() + vGutter;
				hasPromotion = true;
			}
		}

		if(hasPromotion == false) {
			this.noPromotionLabel = new UILabel();
			this.noPromotionLabel.setText(ResourceManager.getPhrase("53317525", "No promotions available"));
			this.noPromotionLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			this.noPromotionLabel.constrainWidth(Global.screenWidth());

			this.resizeToScreenWidth();

			this.addSubview(this.noPromotionLabel);
			this.noPromotionLabel.setCenterX(this.getCenterX());
			this.noPromotionLabel.setCenterY(this.viewableHeight / 2.0f);
		}

		// A padding of 0 falls back to 15.
		if (bottomPadding == 0) bottomPadding = 15;
		this.resizeToScreenWidth();
		compactViewVertically(bottomPadding);
	}

	/**
	 * True only when the promotion's category phrase id equals the current menu category, two
	 * empty values included; for example, menu "" and category "X" gives false.
	 */
	private boolean getIsValidForDisplay(String categoryPhraseId) {
		if(Global.menuCategoryPhraseId.isEmpty() && categoryPhraseId.isEmpty()) {
			return true;
		}

		if(categoryPhraseId.equals(Global.menuCategoryPhraseId)) {
			return true;
		}

		return false;
	}

    private void promotionSelected(View sender) {
        //the view id is the index into Global.promotionDtos
        int senderId = sender.getId();
        // Because the id is the array index, this fetches exactly the promotion that was tapped,
        // even when earlier promotions were skipped.
        SalesPromotionDTO salesPromotionDto = Global.promotionDtos[senderId];

        if (salesPromotionDto.isFlexiBundlePromotion()) {
            SalesPromotionFlexiBundle_AppView salesPromotionFlexiBundle_appView = new SalesPromotionFlexiBundle_AppView();
            salesPromotionFlexiBundle_appView.salesPromotionDto = salesPromotionDto;
            showAppView(salesPromotionFlexiBundle_appView, false);
        } else {
            SalesPromotionDetail_AppView salesPromotionDetail_appView = new SalesPromotionDetail_AppView();
            salesPromotionDetail_appView.salesPromotionDto = salesPromotionDto;

            // Fetches the combinations for the store country, the plan country, the user language
            // and this promotion; the callback casts the result to an array and shows a detail
            // view holding those combinations.
            ResourceManager.getPromotionCombis(this.mainController, Global.storeCountryId(), Global.userSession.getPlanCountryId(), Global.userLanguageId(), salesPromotionDto.getSalesPromotionId(), "M",
                    (completed) -> {

                        SalesPromotionDetail_AppView salesPromotionDetail_appView_1 = new SalesPromotionDetail_AppView();
                        salesPromotionDetail_appView_1.salesPromotionDto = salesPromotionDto;
                        salesPromotionDetail_appView_1.salesPromoCombinationDtos = (SalesPromoCombinationDTO[]) completed;

                        showAppView(salesPromotionDetail_appView_1, false);
                    });
        }
    }

}
