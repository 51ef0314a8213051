/*
 * Table cell that shows an event schedule in three lines: the localized schedule name, the date as
 * dd MMM yyyy, and the start and end times in 12-hour form joined by '-'. Other item types leave
 * the cell's earlier text unchanged.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.EventScheduleDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.util.misc.DateTools;

// View
public class EventListViewTableViewCell extends AbstractTableViewCell {
    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return  listTextCellView;
    }

    @Override
    public void refreshView(Object listDetail) {
        if(listDetail instanceof EventScheduleDTO) {
            EventScheduleDTO dto = (EventScheduleDTO)listDetail;
            listTextCellView.line1 = ResourceManager.getPhrase(dto.getScheduleNamePhraseId(), dto.getScheduleNamePhrase());
            listTextCellView.line2 = DateTools.formatDate(dto.getScheduleDate(), "dd MMM yyyy");
            listTextCellView.line3 = DateTools
                    .convertTimeTo12HourFormat(dto.getScheduleStartTime())
                    + "-"
                    + DateTools
                    .convertTimeTo12HourFormat(dto.getScheduleEndTime());
            listTextCellView.noOfLine = 3;
            listTextCellView.textAlignment = 4;
        }
    }
}
