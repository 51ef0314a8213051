/*
 * Draws one CountryDTO as a single centred text line that shows the country's localised phrase.
 * The text view is kept by the cell and refreshed for each row.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;

public class ShippingCountryListViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return (AbstractStandardView)listTextCellView;
    }

    @Override
    public void refreshView(Object cellData) {
        // Data of any other type leaves the text and layout from the cell's previous row in place.
        if(cellData instanceof  CountryDTO) {
            CountryDTO countryDto = (CountryDTO) cellData;
            // The phrase is looked up by the country's phrase id, with the plain name passed as
            // the second argument.
            listTextCellView.line1 = ResourceManager.getPhrase(countryDto.getPhraseId(), countryDto.getName());
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
        }
    }
}
