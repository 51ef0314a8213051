/*
 * List modal whose rows use AppHeaderItemListViewTableViewCell; its setup finishes at once by
 * calling the completion.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class AppHeaderItemList_ModalView extends Abstract_List_ModalView {

    @Override
    public void prepareModelForBuildUI(Completion completion) {

        listTableViewCellType = AppHeaderItemListViewTableViewCell.class;

        completion.completed();
    }

}
