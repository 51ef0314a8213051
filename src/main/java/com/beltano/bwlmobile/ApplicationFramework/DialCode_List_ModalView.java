/*
 * List modal for choosing a country dial code. It fills the list from a cached global country
 * array or, when that is empty, from a country fetch, then signals completion so the list can be
 * built.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;

import java.util.ArrayList;

public class DialCode_List_ModalView extends  Abstract_List_ModalView{

    @Override
    public void performSearch(String searchString, Completion searchCompletion) {

    }

    @Override
    public void prepareModelForBuildUI(Completion buildUICompletion) {
        listTableViewCellType = DialCodeListViewTableViewCell.class;

        // With search enabled, nothing is loaded here and the completion is not called.
        if(!enableSearch) {

            if(Global.residentialCountryDTOs.size() > 0) {
                list = Global.residentialCountryDTOs.toArray();
                buildUICompletion.completed();
            } else {
                ResourceManager.getCountryDTOs(CountryListType.all,result -> {
                    // A null result leaves the list unset and never calls the completion.
                    if(result != null) {
                        CountryDTO[] residentialCountryDTOs = (CountryDTO[])result;

                        ArrayList<CountryDTO> list1 = new ArrayList<>();
                        for(CountryDTO dto : residentialCountryDTOs) {
                            // For id "440", if it matches the registration geolocation country,
                            // that entry's phrase id and name replace the fetched ones; all
                            // entries, changed or not, are kept in order.
                            if(dto.getCountryId().equals("440")) {
                                if(Global.registrationGeoLocationCountryDTO.getCountryId().equals(dto.getCountryId())) {
                                    dto.setPhraseId(Global.registrationGeoLocationCountryDTO.getPhraseId());
                                    dto.setName(Global.registrationGeoLocationCountryDTO.getName());
                                }
                            }
                            list1.add(dto);
                        }

                        // Global.residentialCountryDTOs is not filled here, so each opening
                        // without a cached list fetches again.
                        list = list1.toArray(new CountryDTO[0]);

                        buildUICompletion.completed();
                    }
                });
            }
        }
    }
}
