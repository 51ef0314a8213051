/*
 * Table cell that shows the name of one government invoice reference type on a single line.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;

// View
public class GovtInvoiceReferenceTypeListViewTableViewCell extends AbstractTableViewCell {
    ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

    @Override
    public AbstractStandardView cellContentView() {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object listDetail) {
        // The cast is unchecked, so the list must hold only GovtInvoiceReferenceTypeDTO; any other
        // object throws ClassCastException.
        GovtInvoiceReferenceTypeDTO dto = (GovtInvoiceReferenceTypeDTO)listDetail;
        listTextCellView.line1 = dto.getName();
        listTextCellView.noOfLine = 1;
        listTextCellView.textAlignment = 4;
    }
}
