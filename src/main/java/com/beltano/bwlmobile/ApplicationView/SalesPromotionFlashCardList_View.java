/*
 * Shows a vertical list of small promotion flashcards, one for each entry in salesPromotionDtos.
 * refreshUI removes the cards from the previous refresh, then stacks new ones with a gap
 * proportional to the screen width. Each card's view id is its array index, so a tap maps back to
 * its promotion. The tap fetches the promotion's combinations and opens a
 * SalesPromotionDetail_AppView with them.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Hashtable;

public class SalesPromotionFlashCardList_View extends AbstractStandardView {

    public static Hashtable<String, String[]> salesPromoIsDefaultImg = new Hashtable<String, String[]>();
    /**
     * Empty by default, so a refresh before the caller assigns the array draws no cards.
     */
    public SalesPromotionDTO[] salesPromotionDtos = new SalesPromotionDTO[0];
    private float frameWidth = 0;
    /**
     * Tracks the cards added by the last refresh so that the next refresh can detach them.
     */
    private ArrayList<View> flashcardViews = new ArrayList<View>();

//region Framework Override

    @Override
    public void buildUI() {
        setBackgroundColor(-1);
        this.setFrameWidth(Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding());
    }

    @Override
    public void refreshUI(View senderView, boolean disableAutoRefresh, boolean isNavigationBack) {
        SalesPromotionFlashcard_View salesPromotionFlashcard_view;
        float width, interspace, startPosition;
        int cnt;

        width = (Global.screenWidth() - (Global.leftRightMargin() * 2));
        startPosition = Global.leftRightMargin();
        // The gap is 4.5% of the screen width, so a 400-point screen gives 18 points between
        // cards.
        interspace = Global.screenWidth() * 0.045f;
        // remove the cards added by an earlier refresh
        for (View oldCard : flashcardViews) {
            if (oldCard.getParent() instanceof ViewGroup) {
                ((ViewGroup) oldCard.getParent()).removeView(oldCard);
            }
        }
        flashcardViews.clear();
        // stack one flashcard per promotion vertically
        float yAnchor = 0;
        for (cnt = 0; cnt < salesPromotionDtos.length ; cnt++) {

            SalesPromotionDTO record = salesPromotionDtos[cnt];

            salesPromotionFlashcard_view = new SalesPromotionFlashcard_View();
            // The card starts as tall as the screen. The stacking below uses the frame height read
            // after initialize().
            salesPromotionFlashcard_view.setFrame(new CGRect(startPosition, yAnchor, width, Global.screenHeight()));
            salesPromotionFlashcard_view.salesPromotionDto = record;
            salesPromotionFlashcard_view.isBig = false;
            salesPromotionFlashcard_view.initialize();
            // The id is the loop index, which promotionSelected uses to read salesPromotionDtos.
            // This holds only while the array is the one used by the last refresh.
            salesPromotionFlashcard_view.setId(cnt);
            this.addSubview(salesPromotionFlashcard_view);
            flashcardViews.add(salesPromotionFlashcard_view);
            salesPromotionFlashcard_view.setOnTapResponder((v)->{
               promotionSelected(v);
            });

            // Each card's top is the sum of the earlier cards' heights plus one gap per card.
            yAnchor += salesPromotionFlashcard_view.getFrame().height + interspace;
        }
        float bottomPadding = Global.appViewBottomPadding();
        //make sure item won't stick to the border
        if(Global.appViewBottomPadding() == 0){
            bottomPadding = 15;
        }
        this.resizeToScreenWidth();
        this.compactViewVertically(bottomPadding);
    }

//endregion

//region TouchEvent

    private void promotionSelected(View v){
        // Maps the tapped card back to its promotion through the id set during refresh.
        int selectedViewId =  v.getId();
        final SalesPromotionDetail_AppView app_view = new SalesPromotionDetail_AppView();
        final SalesPromotionDTO selectedPromotionDTO = salesPromotionDtos[selectedViewId];
        app_view.salesPromotionDto = selectedPromotionDTO;

        String loginCountryId = Global.storeCountryId();
        String planCountryId = Global.userSession.getEAccessMemberDTO().getPlanCountryId();
        String languageId =  Global.userLanguageId();
        String salesPromotionId = salesPromotionDtos[selectedViewId].getSalesPromotionId();
        String channel = "M";
        // The channel is fixed at "M". The detail view opens only once the combination list
        // arrives, and it gets both the selected promotion and that list.
        ResourceManager.getPromotionCombis(this.mainController, loginCountryId, planCountryId, languageId, salesPromotionId, channel, (callback) -> {
            final SalesPromotionDetail_AppView sublistApp_view = new SalesPromotionDetail_AppView();
            sublistApp_view.salesPromotionDto = selectedPromotionDTO;
            sublistApp_view.salesPromoCombinationDtos = (SalesPromoCombinationDTO[])callback;
            showAppView(sublistApp_view, false);
        });

    }
//endregion TouchEvent
}
