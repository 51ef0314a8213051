/*
 * Lists event registration promotions as a vertical stack of flashcards, or a centred message when
 * there are none. prepareModelForRefreshUI signals completion only after the promotion phase
 * lookup calls back. refreshUI then rebuilds every card from Global.promotionDtos. buildUI only
 * chooses the bottom padding that refreshUI applies. Tapping a card opens a flexi-bundle view, or
 * fetches the promotion's combinations and then opens a detail view.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class EventRegistration_AppView extends AbstractApplicationView {
	
	private UILabel noPromotionLabel = new UILabel();

	private float bottomPadding = 0.0F;
	
	@Override
	
	public void prepareApplicationView() {
		applicationContext = ApplicationContext.promotion;
		showBuyForOptionButton = true;
		showSearchButton = true;
		// The favourite button is shown either way; the inbox button appears only when
		// Global.isAllowedInbox is set.
		if (Global.isAllowedInbox) {
			showInboxButton = true;
			showFavouriteButton = true;
		} else {
			showFavouriteButton = true;
		}

		showCartSummaryBarWithContext = CartSummaryBarContext.shop;
		showShortcutBar = true;
		mayRequireRefresh = true;
		enableScrollableAppView = true;

		appHeaderBarView.setTitle(ResourceManager.getPhrase("109962221", "Event Registration"));
	}
	
	@Override
	public void buildUI() {
		bottomPadding = Global.appViewBottomPadding();
		if (Global.isTablet()) {
			// Tablets use 5% of the screen height as bottom padding; for example, 2000 gives 100.
			bottomPadding = Global.screenHeight() * 0.05F;
		}
	}	
	
	@Override
	public void prepareModelForRefreshUI(View sender, Completion completion) {
	    ResourceManager.getPromotionPhase(mainController, phraseId -> {
	    	completion.completed();
		});
	}
	
	@Override
	public void refreshUI (View sender, boolean isRetapped, boolean shouldExecuteInstantly) {
		// Each refresh starts from an empty view, and the message label left from an earlier
		// refresh is detached too.
		removeAllViews();
		if (noPromotionLabel != null) {
			noPromotionLabel.removeFromSuperView();
		}

		setBackgroundColor(-1);
		boolean has1stFlashcard = false;
		
		// With an empty array no cards are built, and the no-promotion message is shown.
		if (Global.promotionDtos.length > 0) {
			// Cards span the screen minus a margin on each side, and the gap between them is 4.5%
			// of the width; for a 1080 screen with 30 margins, cards are 1020 wide with a 48.6
			// gap.
			float flashcardWidth = Global.screenWidth() - Global.leftRightMargin() * 2;
			float leftMargin = Global.leftRightMargin();
			float topPadding = (float)(Global.screenWidth() * 0.045);
			float promotionFlashcardY = (float)0.0;
			has1stFlashcard = false;
			
			for (int i = 0; i < Global.promotionDtos.length; i++) {
				SalesPromotionDTO salesPromotionDto = Global.promotionDtos[i];
				
				// Banner-only promotions are not listed
				if (salesPromotionDto.getIsForBannerDisplayOnly().equals("Y")) {
					continue;
				}
				
				// Only promotions whose category phrase id matches the one used for this screen's
				// title become cards.
				if (salesPromotionDto.getPromotionCategoryPhraseId().equals("109962221")) {								
					SalesPromotionFlashcard_View promotionFlashcard_View = new SalesPromotionFlashcard_View(new CGRect(leftMargin, promotionFlashcardY, flashcardWidth, Global.screenHeight()));
                    promotionFlashcard_View.salesPromotionDto = salesPromotionDto;
                    promotionFlashcard_View.isBig = false;
                    promotionFlashcard_View.initialize();
                    // The id is the index into Global.promotionDtos, not the card count, because
                    // promotionSelected indexes that array with it. Skipped promotions leave gaps
                    // in the ids.
                    promotionFlashcard_View.setId(i);
                    promotionFlashcard_View.setOnTapResponder((View tappedFlashcard_View) -> {promotionSelected(tappedFlashcard_View);});                    
                    addSubview(promotionFlashcard_View);
                    // Stacking uses each card's height after initialize. For example, a 300-high
                    // card at y 0 with a 48.6 gap puts the next card at 348.6.
                    promotionFlashcardY += promotionFlashcard_View.getFrameHeight() + topPadding;
                    has1stFlashcard = true;
				}	
			}
			
		}
				
		// No card was placed, so a centred message is shown instead. The view is resized to the
		// screen width first so that getCenterX uses the full width.
		if (has1stFlashcard == false) {
			noPromotionLabel = new UILabel();
			noPromotionLabel.setText(ResourceManager.getPhrase("53317525", "No promotions available"));
			noPromotionLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			noPromotionLabel.constrainWidth(Global.screenWidth());
			resizeToScreenWidth();
			addSubview(noPromotionLabel);
			noPromotionLabel.setCenterX(getCenterX());
			noPromotionLabel.setCenterY(viewableHeight / (float)2.0);
		}

        // A bottom padding of 0, left when buildUI has not set one or its value was 0, falls back
        // to 15.
        if (bottomPadding == 0.0) {
            bottomPadding = (float)15.0;
        }

        resizeToScreenWidth();
        compactViewVertically(bottomPadding);
	}
	
	private void promotionSelected (View tappedFlashcard_View) {
		int i = tappedFlashcard_View.getId();
		// The tap reads Global.promotionDtos at that moment, so the array must still be the one
		// the cards were built from.
		SalesPromotionDTO salesPromotionDto = Global.promotionDtos[i];

		if (salesPromotionDto.isFlexiBundlePromotion()) {        // Flexi Bundle
			SalesPromotionFlexiBundle_AppView salesPromotionFlexiBundle_AppView = new SalesPromotionFlexiBundle_AppView();
			salesPromotionFlexiBundle_AppView.salesPromotionDto = salesPromotionDto;
			showAppView(salesPromotionFlexiBundle_AppView, false);
		} else {                                                                                    // Normal Promotion

			SalesPromotionDetail_AppView salesPromotionDetail_AppView = new SalesPromotionDetail_AppView();
			salesPromotionDetail_AppView.salesPromotionDto = salesPromotionDto;

			// The detail view is shown only after the combinations lookup calls back; the results
			// are cast to SalesPromoCombinationDTO[] and attached to a fresh detail view.
			ResourceManager.getPromotionCombis(mainController, Global.storeCountryId(), Global.userSession.getPlanCountryId(), Global.userLanguageId(), salesPromotionDto.getSalesPromotionId(), "M", (results) -> {
				SalesPromotionDetail_AppView salesPromotionDetail_AppView2 = new SalesPromotionDetail_AppView();
				salesPromotionDetail_AppView2.salesPromotionDto = salesPromotionDto;
				salesPromotionDetail_AppView2.salesPromoCombinationDtos = (SalesPromoCombinationDTO[])results;

				showAppView(salesPromotionDetail_AppView2, false);
			});
		}
	}
	
	@Override
	public void prepareModelForBuildUI() {
	}
	
}
