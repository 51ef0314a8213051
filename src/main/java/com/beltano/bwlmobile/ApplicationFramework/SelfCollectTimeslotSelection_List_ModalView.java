/*
 * Lists a caller-supplied array of AvailableSelfPickupTimeslot in a modal, with each row drawn by
 * SelfCollectTimeslotSelectionViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.AvailableSelfPickupTimeslot;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class SelfCollectTimeslotSelection_List_ModalView extends Abstract_List_ModalView {

    /**
     * Must be set before prepareModelForBuildUI runs, because that method hands this array to the
     * list as it stands. The default is empty.
     */
    public AvailableSelfPickupTimeslot [] selfCollectionTimeslotList = new AvailableSelfPickupTimeslot[0];

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = SelfCollectTimeslotSelectionViewTableViewCell.class;
        list = selfCollectionTimeslotList;
        completion.completed();
    }
}
