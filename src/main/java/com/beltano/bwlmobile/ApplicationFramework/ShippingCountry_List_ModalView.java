package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class ShippingCountry_List_ModalView extends Abstract_List_ModalView {

    public String countryId = "";

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = ShippingCountryListViewTableViewCell.class;

        // Without search, the full shipping country list for Global.storeCountryId() is loaded.
        // With search on, completion fires at once and no list is loaded here.
        if(enableSearch == false) {
            ResourceManager.getShippingCountryDtos(mainController, Global.storeCountryId(), result->{
                // completion runs only after the asynchronous lookup has set list.
                list = (CountryDTO[])result;
                completion.completed();
            });
        } else {
            completion.completed();
        }
    }
}
