package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

/**
 * Table cell showing each record as one centred single line of text.
 */
public class SelfCollectDateSelectionViewTableViewCell extends AbstractTableViewCell
{
    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();


    //---------------------------------------------------------
    // METHOD    cellContentView
    //
    // FUNCTION  Return the AbstractStandardView to
    //           display as the child of the cell
    //---------------------------------------------------------

    @Override
    public AbstractStandardView cellContentView()
    {
        return this.listTextCellView;
    }


    //---------------------------------------------------------
    // METHOD    refreshView
    //
    // FUNCTION  Allows content within cell to be updated
    //           from the data source object
    //---------------------------------------------------------

    @Override
    public void refreshView(Object collectionDataRecord )
    {
        // the data source record is a string

        String recordData = (String)collectionDataRecord;
        // The record must be a String; any other type throws ClassCastException at the cast above,
        // and a null record becomes null line text.
        this.listTextCellView.line1 = recordData;
        this.listTextCellView.noOfLine = 1;
        this.listTextCellView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
    }

}
