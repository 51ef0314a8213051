/*
 * Lays out a vertical list of small promotion flashcards, one for each entry of
 * salesPromotionDtos, and stores each card's index as its view id. refreshUI removes and rebuilds
 * every card, advancing the y by each card's height plus a gap. A tap reads the id back, fetches
 * that promotion's combinations, and opens a detail view with them.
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

public class BkSalesPromotionFlashCardList_View extends AbstractStandardView {

    /**
     * The default empty array produces an empty list.
     */
    public SalesPromotionDTO[] salesPromotionDtos = new SalesPromotionDTO[0];

    private float frameWidth = 0;

    @Override
    public void buildUI() {

        this.setBackgroundColor(Color.WHITE);
        this.setFrameWidth(Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding());

    }

    @Override
    public void refreshUI(View refreshingView, boolean forceRefresh, boolean refreshAllViews) {

        // The cards of an earlier refresh go first, so each refresh shows one set.
        removeAllViews();

        // Cards span the screen minus a margin on each side, and the gap is 4.5% of the screen
        // width. A 400-wide screen with 16 margins gives 368-wide cards and an 18 gap.
        float width = Global.screenWidth() - (Global.leftRightMargin() * 2);
        float x = Global.leftRightMargin();
        float dy = 0;
        float gap = Global.screenWidth() * 0.045f;

        for (int i = 0; i < salesPromotionDtos.length; i++) {

            SalesPromotionDTO salesPromotionDto = salesPromotionDtos[i];

            SalesPromotionFlashcard_View spfv = new SalesPromotionFlashcard_View();
            // The frame starts at full screen height. The next card's y is taken from the height
            // the frame has after initialize, so two 300-high cards with an 18 gap start at 0 and
            // 318.
            spfv.setFrame(new CGRect(x, dy, width, Global.screenHeight()));
            spfv.salesPromotionDto = salesPromotionDto;
            spfv.isBig = false;
            spfv.initialize();
            // The view id is the array index, which promotionSelected reads back.
            spfv.setId(i);

            addSubview(spfv);

            spfv.setOnTapResponder(v ->  promotionSelected(v));

            dy += spfv.getFrame().height + gap;
        }

        float safeAreaBottom = Global.appViewBottomPadding();

        // With no bottom padding, 15 is left below the last card.
        if (Global.appViewBottomPadding() == 0) {
            safeAreaBottom = 15;
        }

        this.resizeToScreenWidth();
        this.compactViewVertically(safeAreaBottom);

    }

    private void promotionSelected(View promoFC) {

        int promotion_i = promoFC.getId();

        SalesPromotionDetail_AppView spdav = new SalesPromotionDetail_AppView();
        SalesPromotionDTO salesPromotionDto = salesPromotionDtos[promotion_i];

        spdav.salesPromotionDto = salesPromotionDto;

        // Combinations are fetched for the store country, the member's plan country, the user's
        // language, the promotion id and "M". The detail view is shown only in the callback.
        ResourceManager.getPromotionCombis(
                mainController,
                Global.storeCountryId(),
                Global.userSession.getEAccessMemberDTO().getPlanCountryId(),
                Global.userLanguageId(),
                salesPromotionDto.getSalesPromotionId(),
                "M",
                comboKeys -> {

                    SalesPromotionDetail_AppView spdav1 = new SalesPromotionDetail_AppView();

                    spdav1.salesPromotionDto = salesPromotionDto;
                    // The callback result must be a SalesPromoCombinationDTO array, or this cast
                    // fails.
                    spdav1.salesPromoCombinationDtos = (SalesPromoCombinationDTO[]) comboKeys;

                    showAppView(spdav1, false);

        });

    }

}
