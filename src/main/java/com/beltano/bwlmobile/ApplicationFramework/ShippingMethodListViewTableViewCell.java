/*
 * Draws one ShippingMethodDTO as a single centred text line that shows the method's localised
 * phrase, using a text view owned by the cell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.ShippingMethodDTO;
import com.beltano.application.java.ResourceManager;

public class ShippingMethodListViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return (AbstractStandardView)listTextCellView;
    }

    @Override
    public void refreshView(Object cellData) {
        // Unlike the country cell, there is no instanceof guard here, so any other row type throws
        // ClassCastException.
        ShippingMethodDTO shippingMethodDto = (ShippingMethodDTO)cellData;
        listTextCellView.line1 = ResourceManager.getPhrase(shippingMethodDto.getPhraseId(), shippingMethodDto.getName());
        listTextCellView.noOfLine = 1;
        listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
    }
}
