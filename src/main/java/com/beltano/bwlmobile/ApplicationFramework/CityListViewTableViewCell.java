/*
 * Table cell for city rows that fills a shared text cell view from a CountryCityDTO.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryCityDTO;

public class CityListViewTableViewCell extends AbstractTableViewCell {

	ListModalView_Text_Cell_View listTextCellView = new ListModalView_Text_Cell_View();

	@Override
	public AbstractStandardView cellContentView() {

		return listTextCellView;
	}

	@Override
	public void refreshView(Object data){
		
		if (data instanceof CountryCityDTO)
		{
			CountryCityDTO cityDTO = (CountryCityDTO) data;
			listTextCellView.line1 = cityDTO.getName();
			// Line count follows the data: name only gives 1, name plus state gives 2, and adding
			// a postal code gives 3; the postal code is checked only when a state is present.
			if(cityDTO.getCountryStateName().equals(""))
				listTextCellView.noOfLine = 1;
			else
			{
				listTextCellView.line2 = cityDTO.getCountryStateName();
				if(cityDTO.getPostalCode().equals(""))
					listTextCellView.noOfLine = 2;
				else
				{
					listTextCellView.noOfLine = 3;
					listTextCellView.line3 = cityDTO.getPostalCode();
				}
			}
			listTextCellView.textAlignment = 4;
		}
	}
}
