/*
 * Fills a shared text cell view from a predefined postal code address: the street lines joined by
 * a newline on line one, the postal code on line two when present, and the text centered.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.PredefinedPostalCodeAddressDTO;

public class AddressListViewTableViewCell extends AbstractTableViewCell {
	ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();
	
	@Override
	public AbstractStandardView cellContentView() {
		return listTextCellView;
	}
	
	@Override
	public void refreshView(Object viewModel) {

		// Any other model type leaves the cell view's fields as they were.
		if (viewModel instanceof PredefinedPostalCodeAddressDTO) {
			PredefinedPostalCodeAddressDTO addressItem = (PredefinedPostalCodeAddressDTO) viewModel;

			String text = "";

			// If street1 is empty but street2 is not, the text starts with the newline; for
			// example, "" and "B" give "\nB".
			if (!addressItem.getAddressStreet1().equals("")) {
				text = addressItem.getAddressStreet1();
			}

			if (!addressItem.getAddressStreet2().equals("")) {
				text += "\n"+addressItem.getAddressStreet2();
			}

			listTextCellView.line1 = text;

			// With no postal code, line2 keeps its earlier value and only noOfLine drops to 1.
			if (addressItem.getPostalCode().equals("")) {
				listTextCellView.noOfLine = 1;
			} else {
				listTextCellView.line2 = addressItem.getPostalCode();
				listTextCellView.noOfLine = 2;
			}

			listTextCellView.textAlignment = android.view.View.TEXT_ALIGNMENT_CENTER;
		}
	}
}
