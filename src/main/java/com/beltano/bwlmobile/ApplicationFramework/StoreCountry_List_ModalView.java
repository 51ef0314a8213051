package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

import java.util.ArrayList;
import java.util.List;

/**
 * Store country picker. It returns the chosen CountrySetting, or null when closed.
 */
public class StoreCountry_List_ModalView extends Abstract_List_ModalView {

    @Override
    public void prepareModelForBuildUI(Completion completion) {

        listTableViewCellType = StoreCountryListViewTableViewCell.class;
        title = ResourceManager.getPhrase("12423288", "Store");

        // The list shows the loaded store country settings, except those not shown on the store
        // list.
        List<CountrySetting> storeCountryList = new ArrayList<CountrySetting>();
        for (CountrySetting countrySetting : Global.storeCountrySettings) {
            if (countrySetting.isShownOnStoreList()) {
                storeCountryList.add(countrySetting);
            }
        }
        list = storeCountryList.toArray(new CountrySetting[0]);

        completion.completed();
    }
}
