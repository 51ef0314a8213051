/*
 * Builds one cart row for a suggested sales promotion, styled by context. An unqualified promotion
 * shows its short name and description in the not-available colour, with no image or button. A
 * qualified one gets an image before the description and a "View Promo" button on the right.
 * buildUI sets up and positions the labels from suggestedPromoItem, viewWidth and context, which
 * must be set first; refreshUI then sets the frame to end below the description and places the
 * button. Tapping the button loads the promotion's combinations and, when they arrive, opens a
 * promotion detail view with them.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.SuggestedPromotionContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class ShoppingCartSuggestedPromoItem_View extends AbstractStandardView {
    /**
     * Defaults to an empty promotion; buildUI calls getDescription() on it, so that call must not
     * return null.
     */
    SalesPromotionDTO suggestedPromoItem = new SalesPromotionDTO();
    float viewWidth = 0f;
    /**
     * Controls colours, the image and whether the button is shown; it defaults to qualified.
     */
    SuggestedPromotionContext context = SuggestedPromotionContext.qualified;
    private String strPhraseGoToPromotion = ResourceManager.getPhrase("53238724", "View Promo");
    private UILabel suggestedPromoNameLabel         = new UILabel();
    private UIImageView suggestedPromoQualifiedImage= new UIImageView();
    private UILabel suggestedPromoDescriptionLabel  = new UILabel();
    private DefaultButton2 gotoSuggestedPromoButton = new DefaultButton2();
    private UIFont suggestedPromoNameFont   = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_suggested_promo_item_name_text_size());
    private UIFont suggestedPromoDescFont   = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_suggested_promo_item_description_text_size());
    private UIFont gotoPromoButtonFont      = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_suggested_promo_item_description_text_size());
    private float  LRMargin         = 0f;
    private float  verticalMargin   = 0f;
    private float  textSeparator    = 0f;
    private float  fixedSpacing     = 0f;
    private float  viewPromoButtonWidth = 0f;

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {
        this.setBackgroundColor(Color.WHITE);
        // On tablets both margins shrink. Example: leftRightMargin 20 gives LRMargin 10,
        // verticalMargin 10 and textSeparator 5 on a phone; on a tablet LRMargin 5, verticalMargin
        // 2.5 and textSeparator 1.25.
        LRMargin        = Global.leftRightMargin() / 2f;
        verticalMargin  = LRMargin;
        if (Global.isTablet()) {
            LRMargin        = LRMargin/2f;
            verticalMargin  = LRMargin / 2;
        }
        textSeparator   = verticalMargin / 2f;
        fixedSpacing = (float) (viewWidth*.025);
        // The button takes 30% of the row width, and the text widths are what remains after the
        // margins and this button.
        viewPromoButtonWidth = (float) (viewWidth*.30);

        suggestedPromoNameLabel.setFont(suggestedPromoNameFont);
        suggestedPromoNameLabel.setText(ResourceManager.getPromotionShortName(suggestedPromoItem));
        if (context==SuggestedPromotionContext.unqualified) {
            suggestedPromoNameLabel.setTextColor(Global.not_available_text_colour());
        }
        // Example: viewWidth 400, LRMargin 10, textSeparator 5 gives a 120-wide button and a name
        // width of 400 - 20 - 120 - 5 = 255.
        suggestedPromoNameLabel.constrainWidth(viewWidth - (LRMargin * 2f) - viewPromoButtonWidth - textSeparator);

        if (context==SuggestedPromotionContext.qualified
                && !suggestedPromoItem.getDescription().equals("")) {
            // Only a qualified promotion with a non-empty description sizes the image, to zero
            // width and 16.5 height.
            suggestedPromoQualifiedImage.setFrameSize(new CGSize(0f, 16.5f));
        }

        suggestedPromoDescriptionLabel.setFont(suggestedPromoDescFont);
        if (context==SuggestedPromotionContext.unqualified) {
            suggestedPromoDescriptionLabel.setTextColor(Global.not_available_text_colour());
        } else {
            suggestedPromoDescriptionLabel.setTextColor(Global.color_info_message());
        }
        String description = ResourceManager.getPromotionDescription(suggestedPromoItem);
        suggestedPromoDescriptionLabel.setText(description);
        // Description width subtracts three margins and two separators, leaving room for the image
        // on its left; with the example numbers it is 400 - 30 - 120 - 10 = 240.
        suggestedPromoDescriptionLabel.constrainWidth(viewWidth-(LRMargin*3f)-viewPromoButtonWidth-(textSeparator*2f));
        // An empty description collapses to zero height, so the row's height in refreshUI ends
        // just below the name plus spacing.
        if (description.isEmpty()) {
            suggestedPromoDescriptionLabel.setFrameHeight(0f);
        }

        addSubview(suggestedPromoNameLabel);
        suggestedPromoNameLabel.setFrameOrigin(new CGPoint(LRMargin,verticalMargin));

        addSubview(suggestedPromoDescriptionLabel);

        // qualified items get the icon before the description and the promotion button
        if (context==SuggestedPromotionContext.qualified) {
            addSubview(suggestedPromoQualifiedImage);
            suggestedPromoQualifiedImage.setFrameOrigin(new CGPoint(
                    suggestedPromoNameLabel.getFrameMinX(),
                    suggestedPromoNameLabel.getFrameMaxY() + textSeparator));
            // For qualified rows the description starts right after the image and directly under
            // the name, with no separator; the image is then centred on the description.
            suggestedPromoDescriptionLabel.setFrameOrigin(new CGPoint(
                    suggestedPromoQualifiedImage.getFrameMaxX() + textSeparator,
                    suggestedPromoNameLabel.getFrameMaxY()));
            suggestedPromoQualifiedImage.setCenterY(suggestedPromoDescriptionLabel.getCenterY());

            //add Goto Suggested Promo Button
            gotoSuggestedPromoButton.setTitle(strPhraseGoToPromotion);
            gotoSuggestedPromoButton.setFont(gotoPromoButtonFont);
            gotoSuggestedPromoButton.setFrameSize(new CGSize(
                    viewPromoButtonWidth,
                    (float) (Global.defaultButtonHeight() * .75)));
            // Tapping the button opens the promotion detail.
            gotoSuggestedPromoButton.setOnTapResponder(view -> gotoPromotionButtonTouchUpInside());
            addSubview(gotoSuggestedPromoButton);
        } else {
            // Unqualified rows place the description directly under the name, one separator lower.
            suggestedPromoDescriptionLabel.setFrameOrigin(
                    new CGPoint(
                            suggestedPromoNameLabel.getFrameMinX(),
                            suggestedPromoNameLabel.getFrameMaxY() + textSeparator));
        }
    }

    @Override
    public void prepareModelForRefreshUI(View source) {

    }

    @Override
    public void refreshUI(View source, boolean refreshContextHasChanged, boolean layoutHasChanged) {
        // The frame is set here rather than in buildUI because the description's final position is
        // only known after buildUI.
        frame.width   = viewWidth;
        frame.height  = suggestedPromoDescriptionLabel.getFrameMaxY() + verticalMargin;

        // The button sits LRMargin from the right edge and is vertically centred on this row.
        gotoSuggestedPromoButton.setFrameOriginX(viewWidth-LRMargin-viewPromoButtonWidth);
        gotoSuggestedPromoButton.setCenterY(this.getCenterY());
    }

    private void gotoPromotionButtonTouchUpInside() {
        // navigate to SalesPromotionDetail_AppView
        SalesPromotionDetail_AppView detailViewController = new SalesPromotionDetail_AppView();
        detailViewController.salesPromotionDto =  suggestedPromoItem;
        // Requests the promotion's combinations for the store country, the member's plan country,
        // the user's language and the promotion id; the detail view is shown only from the
        // callback.
        ResourceManager.getPromotionCombis(MainController.instance,Global.storeCountryId(),
                Global.userSession.getEAccessMemberDTO().getPlanCountryId(),Global.userLanguageId(),
                suggestedPromoItem.getSalesPromotionId(),
                "M",
                combis -> {
                    SalesPromotionDetail_AppView detailViewController1 = new SalesPromotionDetail_AppView();
                    detailViewController1.salesPromotionDto =  suggestedPromoItem;
                    // The callback result is cast to a combination array, so it must be of that
                    // type; the detail view gets both the promotion and its combinations before it
                    // is shown.
                    detailViewController1.salesPromoCombinationDtos = (SalesPromoCombinationDTO[]) combis;
                    showAppView(detailViewController1, false);
                });
    }
}
