/*
 * Fetches countries of countryListType from ResourceManager and fills the modal list, rendering
 * rows with CountryListViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;

import java.util.ArrayList;
import java.util.List;

public class Country_List_ModalView extends Abstract_List_ModalView {

	public CountryListType countryListType = CountryListType.all;

	@Override
	public void prepareModelForBuildUI(Completion completion) {

		listTableViewCellType = CountryListViewTableViewCell.class;

		// The list is loaded only when search is off.
		if (!enableSearch) 
		{
			ResourceManager.getCountryDTOs(countryListType, result -> {
				if (result != null) {
					CountryDTO[] countryDTOs = (CountryDTO[]) result;
					List<CountryDTO> countryList = new ArrayList<CountryDTO>();
					for (CountryDTO countryDTO : countryDTOs) {
						// For one specific country id matching the registration geo-location
						// country, the DTO's phrase id and name are overwritten with the
						// geo-location ones, changing that DTO object itself.
						if (countryDTO.getCountryId().equals("440"))
						{
							if(Global.registrationGeoLocationCountryDTO.getCountryId().equals(countryDTO.getCountryId()))
							{
								countryDTO.setPhraseId(Global.registrationGeoLocationCountryDTO.getPhraseId());
								countryDTO.setName(Global.registrationGeoLocationCountryDTO.getName());
							}
						}
						// Residential-country lists leave out the registration geo-location
						// country; other list types keep every country.
						if(!countryListType.equals(CountryListType.residentialCountry) || !countryDTO.getCountryId().equals(Global.registrationGeoLocationCountryDTO.getCountryId()))
							countryList.add(countryDTO);
					}
					list = countryList.toArray(new CountryDTO[0]);
				}
				
				// completion runs even when result is null, which leaves list unchanged.
				completion.completed();
			});
		}
	}

	@Override
	public void performSearch(String searchText, Completion completion) {
		
	}
}
