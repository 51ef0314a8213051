/*
 * Builds a vertical scrolling list of promotion flashcards from salesPromotionList, skipping
 * banner-only promotions and one category, and shows a no-promotions label when no card is added.
 * Tapping a card opens a flexi-bundle app view directly, or fetches the promotion's combinations
 * and then opens a detail app view with them. viewableWidth and viewableHeight set the size of the
 * view and the scroll area. The static filter input is copied into the flashcard and detail views'
 * own static fields before they are used.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

public class SalesPromotionList_View extends AbstractStandardView
{
	// MARK : -
	// MARK : Data

	public static String salesPromotionFilterInput = "";
	public String selectedSalesPromotionType = "";
	public SalesPromotionDTO[] salesPromotionList = new SalesPromotionDTO[0];

	// MARK : -
	// MARK : Private

	private UIScrollView promotionScrollView = new UIScrollView();
	/**
	 * Size of the visible area, defaulting to 0; the view width and the scroll view frame both
	 * come from these.
	 */
	float viewableWidth = 0;
	float viewableHeight = 0;

	UILabel noPromotionLabel = new UILabel();
	/**
	 * The phrase is looked up once, when the instance is created.
	 */
	String strPhraseNoPromotions = ResourceManager.getPhrase("53317525", "No promotions available");

	// MARK : -
	// MARK : Override

	@Override
	public void buildUI()
	{
		setBackgroundColor(Color.WHITE);
		frame.width = viewableWidth;

		noPromotionLabel.setText(strPhraseNoPromotions);
		noPromotionLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		noPromotionLabel.constrainWidth(viewableWidth);
		noPromotionLabel.setCenterX(this.getCenterX());
		noPromotionLabel.setCenterY(viewableHeight/2);
		addSubview(noPromotionLabel);

		promotionScrollView.showsVerticalScrollIndicator(false);
		addSubview(promotionScrollView);
	}

	@Override
	public void refreshUI(View sender, boolean animated, boolean refreshFurtherRequired)
	{
		float yPos = 0;
		boolean isDisplayAds = false;

		promotionScrollView.setFrame(new CGRect(0, 0, viewableWidth, viewableHeight));
		// Every refresh clears the old cards so they are not added twice.
		promotionScrollView.removeAllViews();

		if (salesPromotionList.length > 0)
		{
			UIView saleProContainer = new UIView();
			promotionScrollView.addSubview(saleProContainer);

			float rectX = Global.leftRightMargin();
			float rectWidth = Global.screenWidth() - (Global.leftRightMargin()*2);
			// A card starts at full screen height; yPos then advances by the card's real height
			// after initialize.
			float rectHeight = Global.screenHeight();

			for (int i = 0; i < salesPromotionList.length; i++)
			{
				SalesPromotionDTO promotion = salesPromotionList[i];
				// Skipped entries keep their array slot, and the card's id is set to i, so a tap
				// maps back to the right element: with entry 0 skipped, the first card gets id 1.
				if (promotion.getIsForBannerDisplayOnly().equals("Y") || promotion.getPromotionCategoryPhraseId().equals("109962221")) continue;

				SalesPromotionFlashcard_View promoView = new SalesPromotionFlashcard_View(new CGRect(rectX, yPos, rectWidth, rectHeight));
				SalesPromotionFlashcard_View.salesPromotionFilterInput = salesPromotionFilterInput;
				promoView.salesPromotionDto = promotion;
				promoView.isBig = false;
				promoView.initialize();
				promoView.setId(i);
				promoView.setOnTapResponder((view) -> {promotionSelected(view);});
				saleProContainer.addSubview(promoView);

				// Cards are stacked with a 15-unit gap.
				yPos += promoView.getFrameHeight() + 15;
				isDisplayAds = true;
			}
		}

		// The label shows whenever no card was added, including when every promotion was skipped.
		if (isDisplayAds) noPromotionLabel.setVisibility(View.GONE);
		else noPromotionLabel.setVisibility(View.VISIBLE);

		compactViewVertically();
	}

	// MARK : -
	// MARK : Prepare Model Override

	@Override
	public void prepareModelForBuildUI() {} // no need

	// MARK : -
	// MARK : Other

	private void promotionSelected(View sender)
	{
		// The view id is the card's index in salesPromotionList.
		int selectedItem = sender.getId();
		SalesPromotionDTO salesPromotionDto = salesPromotionList[selectedItem];
		// Flexi-bundle promotions open at once; other promotions wait for their combinations to
		// load.
		if(salesPromotionDto.isFlexiBundlePromotion())
		{
			SalesPromotionFlexiBundle_AppView salesPromotionFlexiBundle_view = new SalesPromotionFlexiBundle_AppView();
			salesPromotionFlexiBundle_view.salesPromotionDto = salesPromotionDto;

			showAppView(salesPromotionFlexiBundle_view, false);
		}
		else
		{
			SalesPromotionDetail_AppView detail_appView = new SalesPromotionDetail_AppView();
			detail_appView.salesPromotionDto = salesPromotionDto;

			ResourceManager.getPromotionCombis(mainController
					, Global.storeCountryId()
					, Global.userSession.getEAccessMemberDTO().getPlanCountryId()
					, Global.userLanguageId()
					, salesPromotionDto.getSalesPromotionId()
					, "M"
					, (models) ->
					{
						// The detail view that is shown is the one created in this callback, and
						// it carries the loaded combinations.
						SalesPromotionDetail_AppView appView = new SalesPromotionDetail_AppView();
						SalesPromotionDetail_AppView.salesPromotionFilterInput = SalesPromotionList_View.salesPromotionFilterInput;
						appView.salesPromotionDto = salesPromotionDto;
						appView.salesPromoCombinationDtos = (SalesPromoCombinationDTO[]) models;

						showAppView(appView, false);
					});
		}
	}
}
