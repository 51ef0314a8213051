/*
 * Loads cities for countryId into a list modal, either all at once when search is off or per query
 * when it is on, and renders each row with CityListViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.RetrievalParameters;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class City_List_ModalView extends Abstract_List_ModalView {

	public String countryId = "";
	
	@Override
	public void prepareModelForBuildUI(Completion completion) {

		listTableViewCellType = CityListViewTableViewCell.class;

		if (!enableSearch) 
		{
			RetrievalParameters retrievalParameters = new RetrievalParameters();
			retrievalParameters.setObjectIds(new String[] { countryId });
			
			// completion runs whether or not the request succeeds; on failure or null data, list
			// keeps its previous value.
			ServiceConnector.request(mainController, "29639187", retrievalParameters, "", "", "", true,
					false, responseEnvelope -> {
						if (responseEnvelope.isSuccess()) {
							CountryCityDTO[] cities = (CountryCityDTO[]) responseEnvelope.getResponseData();
							if (cities != null) {
								this.list = cities;
							}
						}
						
						completion.completed();
					});
		}
		else
		{
			// With search on, nothing is preloaded and rows come only from performSearch.
			completion.completed();
		}
	}
	
	@Override
	public void performSearch(String searchText, Completion completion) {

		// Search text is lower-cased and sent with the country id as pipe-separated key=value
		// pairs; an unsuccessful response completes with an empty array.
		String data = "countryId=" + countryId + "|searchCity=" + searchText.toLowerCase();

		ServiceConnector.request(mainController, "39816602", data, "", "", "", true, false, responseEnvelope -> {
			CountryCityDTO[] cities = new CountryCityDTO[0];
			if (responseEnvelope.isSuccess())
				cities = (CountryCityDTO[]) responseEnvelope.getResponseData();
			
			completion.completed(cities);
		});
	}
}
