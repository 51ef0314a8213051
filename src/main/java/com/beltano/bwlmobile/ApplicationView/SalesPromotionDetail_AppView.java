/*
 * Shows one sales promotion full screen through a single large SalesPromotionFlashcard_View, using
 * the promotion and its combination list handed in by the caller. prepareApplicationView sets the
 * promotion context and the header, shortcut and cart-bar options. Before a refresh, the
 * asynchronous prepareModelForRefreshUI loads the promotion phase, and the other overload closes
 * the page when the promotion is no longer in Global.promotionHashtable. refreshUI throws away the
 * previous flashcard and builds a new one from the current fields each time.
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

public class SalesPromotionDetail_AppView extends AbstractApplicationView {

    /**
     * Static, so one value is shared by every instance. Each refresh copies it into the flashcard
     * class's own static field.
     */
    public static String salesPromotionFilterInput = "";
    public SalesPromotionDTO salesPromotionDto = null;
    public SalesPromoCombinationDTO[] salesPromoCombinationDtos = null;

    private SalesPromotionFlashcard_View spfv;

//region Framework Override

    @Override
    public void prepareApplicationView() {
        this.applicationContext = ApplicationContext.promotion;
        this.showBuyForOptionButton = true;
        this.showSearchButton = true;
        // The favourite button shows either way. The inbox button shows only when
        // Global.isAllowedInbox is set.
        if(Global.isAllowedInbox) {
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
    public void buildUI() {
        setBackgroundColor(-1);

    }

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void uiToModel() {
    }

    @Override
    public void prepareModelForRefreshUI(View senderView) {
        String planTypeIndicator = Global.userSession.getEAccessMemberDTO().getMembershipStatus();
        // The page closes when the promotion id is missing from the hashtable, unless the
        // membership status is exactly "N". In that case it stays open even without a hashtable
        // entry.
        if(Global.promotionHashtable.get(salesPromotionDto.getSalesPromotionId()) == null && !planTypeIndicator .equals("N")){
            closeAppView();
        }
    }

    @Override
    public void prepareModelForRefreshUI(View senderView, Completion updateModelCompletion) {
        // The completion runs only when the phase request calls back, so the refresh waits for
        // that response.
        ResourceManager.getPromotionPhase(this.mainController, (o) -> updateModelCompletion.completed());
    }

    @Override
    public void onAppViewReturn(){
        // spfv is assigned only in refreshUI, so this depends on a refresh having run before the
        // page is returned to.
        spfv.triggerBubbleEvent = true;
    }

    @Override
    public void refreshUI(View senderView, boolean disableAutoRefresh, boolean isNavigationBack) {
        // The old card is detached before a new one is built, so repeated refreshes leave only one
        // flashcard in the view.
        if(spfv != null) spfv.removeFromSuperView();
        float dimensionFullWidth, dimensionFullHeight;
        dimensionFullWidth = Global.screenWidth();
        dimensionFullHeight = Global.screenHeight();

        spfv = new SalesPromotionFlashcard_View(new CGRect(0, 0, dimensionFullWidth, dimensionFullHeight));
        SalesPromotionFlashcard_View.salesPromotionFilterInput = SalesPromotionDetail_AppView.salesPromotionFilterInput;
        spfv.salesPromotionDto = this.salesPromotionDto;
        spfv.salesPromoCombinationDtos = this.salesPromoCombinationDtos;
        // isBig = true selects the large form of the card. The list screen uses false for its
        // small cards.
        spfv.isBig = true;
        spfv.initialize();
        this.addSubview(spfv);

        resizeToScreenWidth();
        compactViewVertically();
    }

//endregion
}
