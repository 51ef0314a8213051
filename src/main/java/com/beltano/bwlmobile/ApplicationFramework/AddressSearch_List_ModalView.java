/*
 * A searchable list modal of predefined addresses. prepareModelForBuildUI picks the address cell
 * type and turns search on. performSearch asks the service for addresses that match countryId and
 * the typed text, then hands the result array to the completion.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.bw.core.dto.RetrievalParameters;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class AddressSearch_List_ModalView extends Abstract_List_ModalView {

    /**
     * Country filter sent with every search; it is sent empty unless set before searching.
     */
    public String countryId = "";

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = AddressListViewTableViewCell.class;
        enableSearch = true;
        completion.completed();
    }

    @Override
    public void performSearch(String searchText, Completion completed) {
        RetrievalParameters retrievalParams = new RetrievalParameters();
        // The object ids are sent in a fixed order: an empty first slot, then the country, then
        // the search text.
        retrievalParams.setObjectIds(new String[]{"", countryId, searchText});
        ServiceConnector.request(mainController, "17165754", retrievalParams, "", "", "", true, false, result -> {
            // On failure the completion still runs, with an empty array.
            PredefinedPostalCodeAddressDTO[] response = new PredefinedPostalCodeAddressDTO[0];
            if (result.isSuccess()) {
                response = (PredefinedPostalCodeAddressDTO[]) result.getResponseData();
            }
            completed.completed(response);
        });
    }

}
