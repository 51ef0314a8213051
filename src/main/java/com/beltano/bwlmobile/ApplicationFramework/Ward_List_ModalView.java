/*
 * List modal that searches wards on the server and shows each result with
 * WardListViewTableViewCell; countryId and rankId are sent with every search.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryWardDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class Ward_List_ModalView extends Abstract_List_ModalView
{

    public String countryId  = "";
    public String rankId     = "";

    @Override
    public void prepareModelForBuildUI(Completion currentOperationBlock)
    {
        listTableViewCellType = WardListViewTableViewCell.class;
        // Completion is signalled here only in search mode.
        if (this.enableSearch)
        {
            currentOperationBlock.completed();
        }
    }

    @Override
    public void performSearch(String searchText, Completion currentOperationBlock)
    {
        // Parameters form one pipe-separated string with lower-cased keywords; for example,
        // countryId "5", text "Abc" and rankId "2" give "countryId=5|keywords=abc|rankId=2".
        String searchParam = "countryId=" + this.countryId + "|" + "keywords=" + searchText.toLowerCase() + "|" + "rankId=" + rankId;
        ServiceConnector.request(mainController, "65778710", searchParam, "", "", "", true, false, (ResponseEnvelope responseEnvelope)
                ->
        {
            // A failed request completes with this empty array instead of response data.
            CountryWardDTO[] results = new CountryWardDTO[]
            {
            };
            if (responseEnvelope.isSuccess())
            {
                results = (CountryWardDTO[])responseEnvelope.getResponseData();
            }
            currentOperationBlock.completed((Object)results);
        });
    }

}
