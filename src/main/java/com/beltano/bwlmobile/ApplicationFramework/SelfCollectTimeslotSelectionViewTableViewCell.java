/*
 * Draws one AvailableSelfPickupTimeslot as a single centred line of text that holds its start and
 * end times. The cell reuses one text view, and refreshView rewrites it for each row it shows.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.AvailableSelfPickupTimeslot;

public class SelfCollectTimeslotSelectionViewTableViewCell extends AbstractTableViewCell {

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return (AbstractStandardView)listTextCellView;
    }

    @Override
    public void refreshView(Object cellData) {
        // The cast has no type check, so a row of any other type throws ClassCastException.
        AvailableSelfPickupTimeslot rowData = (AvailableSelfPickupTimeslot)cellData;

        // For a start of 09:00 and an end of 10:30, the line reads "09:00 - 10:30".
        listTextCellView.line1 = rowData.getStartTimeHHMM() + " - " + rowData.getEndTimeHHMM();
        // The timeslot id becomes the view's id.
        listTextCellView.setViewId(rowData.getSelfPickupTimeslotId());

        listTextCellView.noOfLine = 1;
        listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
    }
}
