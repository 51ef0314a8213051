/*
 * Shows one sales promotion as a single large full-screen flashcard, built from the promotion and
 * combination data the caller sets on the public fields. Before a refresh, the callback variant
 * reloads promotion phase data and then signals completion, and the plain variant closes the view
 * when the promotion has left Global.promotionHashtable. refreshUI builds a fresh flashcard each
 * time in place of the previous one.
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

public class BkSalesPromotionDetail_AppView extends AbstractApplicationView {

    public SalesPromotionDTO salesPromotionDto = null;
    public SalesPromoCombinationDTO[] salesPromoCombinationDtos = null;

    private SalesPromotionFlashcard_View spfv;


    @Override
    public void prepareApplicationView() {

        // The promotion context applies only when the category phrase id is an empty, non-null
        // string; null or non-empty values give no context.
        if (Global.menuCategoryPhraseId != null && Global.menuCategoryPhraseId.isEmpty()) {
            this.applicationContext = ApplicationContext.promotion;
        } else {
            this.applicationContext = ApplicationContext.none;
        }

        this.showBuyForOptionButton = true;
        this.showSearchButton = true;
        // The favourite button is shown in both branches; only the inbox button depends on the
        // inbox flag.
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


    @Override
    public void prepareModelForBuildUI() {

    }


    @Override
    public void buildUI() {

        this.setBackgroundColor(Color.WHITE);

    }

    @Override
    public void prepareModelForRefreshUI(View refreshingView) {

        String membershipStatus = Global.userSession.getEAccessMemberDTO().getMembershipStatus();

        // Both salesPromotionDto and the member's status are dereferenced here, so both must be
        // set. The view closes only when the promotion is gone and the status is not "N".
        if (Global.promotionHashtable.get(salesPromotionDto.getSalesPromotionId()) == null && !membershipStatus.equals("N")) {
            closeAppView();
        }

    }

    @Override
    public void prepareModelForRefreshUI(View refreshingView, Completion completion) {

        // Completion fires whether or not the promotion data changed.
        ResourceManager.getPromotionPhase(mainController, promoChanged -> completion.completed());

    }

    @Override
    public void refreshUI(View refreshingView, boolean forceRefresh, boolean refreshAllViews) {

        // The previous card is removed first so that refreshes replace it rather than stacking
        // cards.
        if (spfv != null) {
            spfv.removeFromSuperView();
        }

        float width = Global.screenWidth();

        // The card starts at full screen size; compactViewVertically below shrinks the view to its
        // content.
        spfv = new SalesPromotionFlashcard_View(new CGRect(0, 0, width, Global.screenHeight()));
        spfv.salesPromotionDto = this.salesPromotionDto;
        spfv.salesPromoCombinationDtos = this.salesPromoCombinationDtos;
        spfv.isBig = true;
        spfv.initialize();
        addSubview(spfv);

        this.resizeToScreenWidth();
        this.compactViewVertically();

    }

    @Override
    public void uiToModel() {

    }

}
