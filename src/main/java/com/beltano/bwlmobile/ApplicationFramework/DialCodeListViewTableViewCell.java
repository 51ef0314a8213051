/*
 * Table cell that shows a country's localised name above its dial code, centred, reusing a
 * two-line text cell view.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;

public class DialCodeListViewTableViewCell extends AbstractTableViewCell {
    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object data) {
        // Other data types leave the cell as it was; e.g. an IDD code "65" shows as "+65".
        if (data instanceof CountryDTO) {
            // Update country name and dial code
            CountryDTO dto1 = (CountryDTO) data;
            listTextCellView.line1 = ResourceManager.getPhrase(dto1.getPhraseId(), dto1.getName());
            listTextCellView.line2 = "+" + dto1.getIddCode();
            listTextCellView.noOfLine = 2;
            listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
        }
    }
}
