/*
 * Table cell that shows one ward in a list: the ward name on the first line and, unless both are
 * empty, its district and state on a second line.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryWardDTO;

public class WardListViewTableViewCell extends AbstractTableViewCell
{

    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    //==========================================================================
    //=================================OVERRIDE=================================
    @Override
    public AbstractStandardView cellContentView()
    {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object objectInput)
    {
        if (objectInput instanceof CountryWardDTO)
        {
            CountryWardDTO listObj = (CountryWardDTO)objectInput;
            listTextCellView.line1 = listObj.getName();
            
            // One line is used only when district and state are both empty; otherwise line2 reads
            // "district - state" even if one side is empty, for example " - Central".
            if (listObj.getCountryDistrictName().equals("")&&listObj.getCountryStateName().equals(""))
                listTextCellView.noOfLine = 1;
            else {
                listTextCellView.line2 = listObj.getCountryDistrictName() + " - " + listObj.getCountryStateName();
                listTextCellView.noOfLine = 2;
            }
            listTextCellView.textAlignment = 4;
        }

    }
}
