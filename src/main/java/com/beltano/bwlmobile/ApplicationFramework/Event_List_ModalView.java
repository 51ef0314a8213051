/*
 * List modal for event schedules, with each row drawn by EventListViewTableViewCell. Without
 * search it signals at once that it is ready; with search enabled this method does not call
 * resultCompletion.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class Event_List_ModalView extends Abstract_List_ModalView{

    @Override
    public void prepareModelForBuildUI(Completion resultCompletion) {

        listTableViewCellType = EventListViewTableViewCell.class;

        if (!enableSearch) {
            resultCompletion.completed();
        }
    }
}
