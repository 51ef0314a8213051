/*
 * List modal that shows govtInvoiceReferenceTypeDTOs, with each row drawn by
 * GovtInvoiceReferenceTypeListViewTableViewCell. Callers fill the array before the UI is built.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;

public class GovtInvoiceReferenceType_List_ModalView extends Abstract_List_ModalView {

    public GovtInvoiceReferenceTypeDTO[] govtInvoiceReferenceTypeDTOs = {};

    @Override
    public void prepareModelForBuildUI() {

        listTableViewCellType = GovtInvoiceReferenceTypeListViewTableViewCell.class;
        // The list is the same array the caller set; by default it is empty, which gives no rows.
        list = govtInvoiceReferenceTypeDTOs;
    }
}
