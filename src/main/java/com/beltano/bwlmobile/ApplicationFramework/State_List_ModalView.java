/*
 * Lets the user pick a state of countryId in a modal list. Without search, it loads the country's
 * states from ResourceManager and signals completion when a result arrives. With search on, the
 * list starts empty and performSearch asks the service for cities that match the typed text. It
 * then collapses those cities into their distinct states and returns the states as CountryStateDTO
 * rows for StateListViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryStateDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

import java.util.LinkedHashMap;

public class State_List_ModalView extends Abstract_List_ModalView {

    /**
     * Used both to load states and as the country filter in search requests.
     */
    public String countryId = "";

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = StateListViewTableViewCell.class;

        if(enableSearch == false) {
            ResourceManager.getCountryStateDtos(mainController, countryId, result->{
                if(result != null) {
                    list = (Object[]) result;
                    completion.completed();
                }
            });
        } else {
            completion.completed();
        }
    }

    @Override
    public void performSearch(String searchString, Completion completion) {
        // Builds pipe-separated criteria. For country "MY" and the text "Kuala", it sends
        // "countryId=MY|searchCity=kuala", because the search text is lowercased.
        StringBuilder requestSearchCriteriaSb = new StringBuilder();
        requestSearchCriteriaSb.append("countryId=");
        requestSearchCriteriaSb.append(countryId);
        requestSearchCriteriaSb.append("|");
        requestSearchCriteriaSb.append("searchCity=");
        requestSearchCriteriaSb.append(searchString.toLowerCase());

        String apiName = "39816602";
        String userId = "";
        String sessionId = "";

        // Sent with empty user and session ids.
        ServiceConnector.request(mainController, apiName, requestSearchCriteriaSb.toString(), userId, sessionId, "", true, false, result -> {
            CountryCityDTO[] items = new CountryCityDTO[0];

            // A failed request leaves items empty, so completion still runs with an empty array.
            if(result.isSuccess() == true) {
                items = (CountryCityDTO[]) result.getResponseData();
            }

            // The search finds cities, while the list shows and returns states: each found city's
            // state is listed once.
            LinkedHashMap<String, CountryStateDTO> states = new LinkedHashMap<>();
            // Null response data is also treated as no cities.
            for (CountryCityDTO item : items == null ? new CountryCityDTO[0] : items) {
                CountryStateDTO state = new CountryStateDTO();
                state.setCountryId(countryId);
                state.setCountryStateId(item.getCountryStateId());
                state.setName(item.getCountryStateName());
                // putIfAbsent keeps the first city's version of each state, and LinkedHashMap
                // keeps the order in which states were first seen. Cities A (state 1), B (state 2)
                // and C (state 1) give the states 1 and 2, in that order.
                states.putIfAbsent(item.getCountryStateId(), state);
            }
            completion.completed(states.values().toArray(new CountryStateDTO[0]));
        });
    }
}
