/*
 * Shows a caller-supplied array of self-pickup date strings in a modal list, with each row drawn
 * by SelfCollectDateSelectionViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class SelfCollectDateSelection_List_ModalView extends Abstract_List_ModalView {

    /**
     * Read only inside prepareModelForBuildUI, so it must be filled before that call. Left empty,
     * the list has no rows.
     */
    public String [] selfPickupDateList = new String[0];

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = SelfCollectDateSelectionViewTableViewCell.class;
        list = selfPickupDateList;
        completion.completed();
    }
}
