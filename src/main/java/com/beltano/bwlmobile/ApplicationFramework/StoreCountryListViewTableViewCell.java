/*
 * Draws one CountrySetting as a single centred line that shows the name from
 * ResourceManager.getCountryDisplayName, using a text view owned by the cell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;

public class StoreCountryListViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return (AbstractStandardView)listTextCellView;
    }

    @Override
    public void refreshView(Object cellData) {
        // Rows of any other type leave the previous text and layout in place.
        if(cellData instanceof  CountrySetting) {
            CountrySetting countryDto = (CountrySetting) cellData;
            listTextCellView.line1 = ResourceManager.getCountryDisplayName(countryDto);
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
        }
    }
}
