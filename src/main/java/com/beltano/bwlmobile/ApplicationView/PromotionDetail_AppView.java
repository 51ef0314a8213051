/*
 * Shows one sales promotion as a full-screen flashcard within the app's view framework. The caller
 * sets the promotion and its combinations, and refreshUI passes them to a new flashcard on each
 * refresh. The one-argument model refresh closes the view when the promotion is missing from the
 * global promotion table, unless the membership status is "N".
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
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

public class PromotionDetail_AppView extends AbstractApplicationView {
	public SalesPromotionDTO salesPromotionDto = null;
	public SalesPromoCombinationDTO[] salesPromoCombinationDtos = null;

	/**
	 * Holds the current flashcard so the next refresh can detach it first.
	 */
	private SalesPromotionFlashcard_View spfv = null;
	
	public void prepareApplicationView() {
		this.applicationContext = ApplicationContext.promotion;
		this.showBuyForOptionButton = true;
		this.showSearchButton = true;
		// The favourite button is shown either way; only the inbox button depends on the flag.
		if (Global.isAllowedInbox) {
			this.showInboxButton = true;
			this.showFavouriteButton = true;
		} else {
			this.showFavouriteButton = true;
		}
		this.showShortcutBar = true;
		this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
		this.mayRequireRefresh = true;
	}
	
	public void buildUI() {
		this.setBackgroundColor(Color.WHITE);
	}
	
	public void prepareModelForRefreshUI(View callerRef) {
		String membershipStatus = Global.userSession.getEAccessMemberDTO().getMembershipStatus();
		
		Object rHECObject = Global.promotionHashtable.get(this.salesPromotionDto.getSalesPromotionId());
		// A null lookup means the promotion is no longer listed, so the view closes, except for
		// members with status "N".
		if (rHECObject == null && !membershipStatus.equals("N")) {
			this.closeAppView();
		}
	}
	
	public void prepareModelForRefreshUI(View callerRef, final Completion completion) {
		// The fetched result is ignored; the callback only signals completion.
		ResourceManager.getPromotionPhase(this.mainController, o -> completion.completed());
	}
	
	public void refreshUI(View callerRef, boolean animated, boolean includeDownloadedMaterials) {
		// MARK: SalesPromotionFlashcard
		if (this.spfv != null) {
			// Without this, each refresh would stack another flashcard on the old one.
			this.spfv.removeFromSuperView();
		}
		float screenWidth = Global.screenWidth();
		this.spfv = new SalesPromotionFlashcard_View(new CGRect(0, 0, screenWidth, Global.screenHeight()));
		this.spfv.salesPromotionDto = this.salesPromotionDto;
		this.spfv.salesPromoCombinationDtos = this.salesPromoCombinationDtos;
		this.spfv.isBig = true;
		this.spfv.initialize();
		this.addSubview(this.spfv);
		// These run after addSubview so the flashcard's layout can shape the view's final size.
		this.resizeToScreenWidth();
		this.compactViewVertically();
	}
	
	public void prepareModelForBuildUI() {}
	
	public void uiToModel() {}
}
