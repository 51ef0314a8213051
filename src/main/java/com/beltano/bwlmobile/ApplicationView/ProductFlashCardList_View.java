/*
 * Lays out product flashcards in equal-width columns: two on phones, three on tablets. buildUI,
 * and each refresh with a non-null refresh view, derive the card width and reset one next-free y
 * per column in cardsY. prepareModelForRefreshUI removes the old cards. refreshUI then places card
 * i in column i % columns at that column's next y and moves that y below the card, so each column
 * stacks independently of the other columns' card heights.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;

import java.util.ArrayList;

public class ProductFlashCardList_View extends AbstractStandardView {

    public int noOfColumns;
    public ShoppingCartProduct[]    shoppingCartProducts = new ShoppingCartProduct[0];
    public String           selectedBrandId;
    public boolean          testToggleBestSeller, testToggleFavourite;

    /**
     * cardX carries over between loop iterations and is advanced one column at a time within a
     * row.
     */
    float       cardWidth, cardX;
    ArrayList<Float>   cardsY;

    public ProductFlashCardList_View() {
        super();
        selectedBrandId = "";
        noOfColumns = 1;
        testToggleBestSeller = testToggleFavourite = true;
        cardWidth = cardX = 0;
        cardsY = new ArrayList<>();
    }

    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void buildUI() {
        setBackgroundColor(0xFFFFFFFF);

        noOfColumns = 2;
        if (Global.isTablet())
            noOfColumns = 3;

        // Calculate flashcard width
        cardWidth = (getFrameWidth() - ((noOfColumns - 1) * Global.flashCardGap())) / noOfColumns;
        for (int i = 0; i < noOfColumns; i++) {
            cardsY.add(Global.flashCardGap());
        }
    }

    @Override
    public void prepareModelForRefreshUI(final View refreshView) {
        // Clears the previous cards, because refreshUI only adds views.
        removeAllViews();
    }

    @Override
    public void refreshUI(View refreshView, boolean animation, boolean forced) {
        ProductFlashCard_View productFlashCardView;

        // With a null refresh view the column offsets are not reset, so new cards continue below
        // those placed in the last pass.
        if (refreshView != null ) {
            cardsY.clear();
            // Example: width 360, gap 10 and two columns give (360 - 10) / 2 = 175 per card.
            cardWidth = (getFrameWidth() - ((noOfColumns - 1) * Global.flashCardGap())) / noOfColumns;
            for (int i = 0; i < noOfColumns; i++) {
                cardsY.add(Global.flashCardGap());
            }
        }

        for (int i = 0; i < shoppingCartProducts.length; i++) {
            ShoppingCartProduct shoppingCartProduct = shoppingCartProducts[i];

            int col = i % noOfColumns;

            // This relies on columns being visited in the order 0, 1, 2 within a row; with
            // 175-wide cards and gap 10, column 1 sits at x 185.
            if(col == 0)     cardX = 0;
            else             cardX = cardX + cardWidth + Global.flashCardGap();

            float cardY = cardsY.get(col);
            // The first row is pinned to y 0, so the initial gap stored in cardsY is never used
            // for placement.
            if (i < noOfColumns) {
                cardY = 0;
            }

            productFlashCardView = new ProductFlashCard_View(new CGRect(cardX, cardY, cardWidth, 0));
            productFlashCardView.shoppingCartProduct = shoppingCartProduct;
            productFlashCardView.selectedBrandId = selectedBrandId;
            productFlashCardView.initialize(true);

            addSubview(productFlashCardView);

            // The column's next y is this card's bottom plus the gap; card i + columns then lands
            // there, whatever the heights of the neighbouring columns.
            this.cardsY.set(col, productFlashCardView.getFrameMaxY() + Global.flashCardGap());
        }

        compactViewVertically();
    }

    @Override
    public void uiToModel() {
    }

}
