/*
 * List modal of month numbers shown in number cells; with search off it fills the list with 1 to
 * 12 and signals completion at once, while with search on neither this method nor performSearch
 * calls completion.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class Month_List_ModalView extends Abstract_List_ModalView {

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = NumberListViewTableViewCell.class;
        if(!enableSearch) {
            Integer[] tmp = new Integer[12];
            for(int i = 1; i < 13; i++) tmp[i - 1] = i;
            list = tmp;
            completion.completed();
        }
    }

    @Override
    public void performSearch(String searchText, Completion completion) {

    }
}
