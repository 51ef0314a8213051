/*
 * Shows an AppHeaderItem's name as one centered line in a shared text cell view.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class AppHeaderItemListViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object viewModel) {
        // The cast assumes every model is an AppHeaderItem; any other type throws
        // ClassCastException.
        AppHeaderItem appHeaderItem = (AppHeaderItem) viewModel;
        listTextCellView.line1 = appHeaderItem.itemName;
        listTextCellView.noOfLine = 1;
        listTextCellView.textAlignment = android.view.View.TEXT_ALIGNMENT_CENTER;
    }
}
