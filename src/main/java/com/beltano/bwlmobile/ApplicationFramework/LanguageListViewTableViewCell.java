/*
 * Table cell that shows a language's name on one line; other item types leave the cell unchanged.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.LanguageDTO;

// View
public class LanguageListViewTableViewCell extends AbstractTableViewCell {
    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object listDetail) {
        if(listDetail instanceof LanguageDTO) {
            LanguageDTO dto = (LanguageDTO)listDetail;
            listTextCellView.line1 = dto.getName();
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = 4;
        }
    }
}
