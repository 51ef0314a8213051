/*
 * Supplies a list modal with the day numbers 1 to 31, shown through NumberListViewTableViewCell
 * rows. Search has no effect here.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class Date_List_ModalView extends Abstract_List_ModalView {
    //=======================================================================
    public Date_List_ModalView() {
        super();
    }
    //=======================================================================
    //=======================================================================
    @Override
    public void performSearch(String keywords, Completion completion) {
    }
    //=======================================================================
    @Override
    public void prepareModelForBuildUI(Completion completion) {
        // The cell type is set before the search check, so it applies even when the list is not
        // filled.
        listTableViewCellType = NumberListViewTableViewCell.class;

        if (!enableSearch) {
            // day numbers
            Integer[] numbers = new Integer[31];
            // i runs from 1 to 31 and is stored at i - 1: numbers[0] is 1 and numbers[30] is 31.
            // completion is called only on this path, when search is disabled.
            for (int i = 1; i < 32; i++) {
                numbers[i - 1] = i;
            }
            list = numbers;
            completion.completed();
        }
    }




}
