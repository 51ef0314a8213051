/*
 * Table cell for country rows that shows the localized country name on one line.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;

public class CountryListViewTableViewCell extends AbstractTableViewCell {

	ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

	@Override
	public AbstractStandardView cellContentView() {

		return listTextCellView;
	}

	@Override
	public void refreshView(Object data){
		
		if (data instanceof CountryDTO)
		{
			CountryDTO countryDTO = (CountryDTO)data;
			// The DTO's own name is the default text for the phrase lookup.
			listTextCellView.line1 = ResourceManager.getPhrase(countryDTO.getPhraseId(), countryDTO.getName());
			listTextCellView.noOfLine = 1;
			listTextCellView.textAlignment = 4;
		}
	}
}
