/*
 * Draws one CountryStateDTO as a single centred line that shows the state name, using a text view
 * kept by the cell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.CountryStateDTO;

public class StateListViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return (AbstractStandardView)listTextCellView;
    }

    @Override
    public void refreshView(Object cellData) {
        // Any other data type leaves the text and settings from the cell's previous row unchanged.
        if(cellData instanceof  CountryStateDTO) {
            CountryStateDTO countryStateDto = (CountryStateDTO) cellData;
            listTextCellView.line1 = countryStateDto.getName();
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
        }
    }
}
