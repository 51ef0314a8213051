/*
 * Page indicator made of UIView dots inside an AbstractStandardView. The setters only record
 * numberOfPages and currentPage; refreshUI turns them into views, laying out as many dots as fit
 * the frame, then filling the current dot black and the rest light gray. Call setNumberOfPages
 * before setCurrentPage, because setCurrentPage drops indexes at or above the page count.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.graphics.Color;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;

import java.util.ArrayList;

/**
 * Row of dot indicators. Dots are rebuilt only when the page count changes. Otherwise the
 * existing dots are recolored.
 */
public class UIPageControl extends AbstractStandardView {

    private int numberOfPages = 0;
    /**
     * Starts at -1 so the first refreshUI, while numberOfPages is still 0, sees a difference and
     * builds the dot list that the recolour loop reads.
     */
    private int previousNumberOfPages = -1;
    private int currentPage = 0;
    private int previousPage = -1;
    private boolean hidesForSinglePage = false;
    private HorizontalAlignment contentHorizontalAlignment = HorizontalAlignment.MIDDLE;
    private ArrayList<UIView> pageDotIndicatorViewList;

    public UIPageControl() {

    }

    @Override
    public void refreshUI(View view, boolean autoParsingResource, boolean isInitialLoading) {

        if (this.numberOfPages != this.previousNumberOfPages) {
            this.removeAllViews();

            //Calculate the max number of pages that can be shown
            int maxNumber = (int) (this.getFrameWidth() / this.getFrameHeight()) / 2;
            int leftNumberOfPages = Math.min(this.numberOfPages, maxNumber);

            // For that frame the diameter is 10/1.5 ≈ 6.67 and each step is 13.33. The total drops
            // the trailing gap: 13.33 × 5 − 6.67 = 60.
            float dotDiameter = this.getFrameHeight() / 1.5f;
            float dotRadius = dotDiameter/2;
            float dotWidthWithSpacing = dotDiameter * 2;

            //The total width for all the dotes.
            float totalWidt = dotWidthWithSpacing * leftNumberOfPages - dotDiameter;

            // LEFT keeps x at 0, and RIGHT ends the row at the right edge. MIDDLE centres it: (100
            // − 60) / 2 = 20, giving dots at x 20, 33.3, 46.7, 60 and 73.3.
            float leftX = 0f;
            if (this.contentHorizontalAlignment != HorizontalAlignment.LEFT) {
                if (this.contentHorizontalAlignment == HorizontalAlignment.RIGHT) {
                    leftX = this.getFrameWidth() - totalWidt;
                } else if (this.contentHorizontalAlignment == HorizontalAlignment.MIDDLE) {
                    leftX = (this.getFrameWidth() - totalWidt) / 2f;
                }
            }

            //Add all the views
            pageDotIndicatorViewList = new ArrayList<>();
            for (int i = 0; i < leftNumberOfPages; i++) {
                UIView dotView = new UIView();
                this.addSubview(dotView);
                dotView.defineBoundary(leftX, 0f, dotDiameter, dotDiameter, dotRadius, 1f,
                        Color.LTGRAY, Color.LTGRAY, 1f);
                leftX += dotWidthWithSpacing;
                pageDotIndicatorViewList.add(dotView);
            }

            this.previousNumberOfPages = this.numberOfPages;
        }

        //highlight the current dot and reset the previously selected one
        for (int i = 0; i < pageDotIndicatorViewList.size(); i++) {
            // Each dot keeps its existing geometry and only its colours are redrawn, with the
            // radius at half its width. If the current page is beyond the dots drawn (5 dots, page
            // 6), every dot stays light gray.
            UIView dotView = pageDotIndicatorViewList.get(i);
            float left = dotView.getFrameOriginX();
            float masterTop = dotView.getFrameOriginY();
            float width = dotView.getFrameWidth();
            float height = dotView.getFrameHeight();
            float dotRadius = width / 2;

            if (this.currentPage >= 0) {
                if (this.currentPage < this.numberOfPages) {
                    //define the current dot
                    if (i == this.currentPage) {
                        dotView.defineBoundary(left, masterTop, width, height, dotRadius, 1f,
                                Color.BLACK, Color.BLACK, 1f);
                    } else {
                        //reset every other dot, including the previously selected one
                        dotView.defineBoundary(left, masterTop, width, height, dotRadius, 1f,
                                Color.LTGRAY, Color.LTGRAY, 1f);
                    }
                }
            }

        }
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Indexes outside 0 to numberOfPages − 1 are ignored and the current page stays as it was.
     * Nothing is redrawn until refreshUI runs.
     */
    public void setCurrentPage(int currentPage) {
        if (currentPage >= 0) {
            if (currentPage < this.numberOfPages) {
                this.previousPage = this.currentPage;
                this.currentPage = currentPage;
            }
        }
    }

    public boolean isHidesForSinglePage() {
        return hidesForSinglePage;
    }

    public void setHidesForSinglePage(boolean hidesForSinglePage) {
        this.hidesForSinglePage = hidesForSinglePage;
    }

}
