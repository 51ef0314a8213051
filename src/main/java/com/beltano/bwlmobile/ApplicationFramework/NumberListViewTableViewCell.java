/*
 * Table cell that shows an Integer row value as one centred line of text in its own text cell
 * view.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

public class NumberListViewTableViewCell extends AbstractTableViewCell
{
    ListModalView_Text_Cell_View
            listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView()
    {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object dto)
    {
        // Any other dto, including null, leaves the text view's earlier line, line count and
        // alignment untouched.
        if(dto instanceof Integer)
        {
            Integer aInteger = (Integer) dto;
            listTextCellView.line1 = String.valueOf(aInteger);
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;

        }
    }
}
