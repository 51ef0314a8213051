/*
 * Supplies a list modal with NRIC type entries. prepareModelForBuildUI sets the cell class, then,
 * when search is off, fetches NricTypeDTOs for the residential and nationality country ids and
 * stores them in list before calling the caller's completion.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.NricTypeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class NRICType_List_ModalView extends Abstract_List_ModalView
{
    /**
     * Both country ids go to the lookup as they stand, so set them before prepareModelForBuildUI
     * runs.
     */
    public String residentialCountryId = "";
    public String nationalityCountryId = "";

    @Override
    public void performSearch(String searchText, final Completion completion)
    {
        // overridden, but not in use
    }

    @Override
    public void prepareModelForBuildUI(final Completion completion)
    {
        listTableViewCellType = NRICTypeListViewTableViewCell.class;

        // With search enabled nothing is fetched and the completion is not called.
        if(enableSearch)
        {
            // do nothing, search is not supported here
        }
        else
        {
            ResourceManager.getNricTypeDTOs(mainController, residentialCountryId, nationalityCountryId, new Completion()
            {
                @Override
                public void completed(Object result)
                {
                    // A null result leaves list unchanged and the caller's completion is never
                    // called.
                    if(result != null)
                    {
                        list = (NricTypeDTO[]) result;
                        completion.completed();
                    }
                }
            });
        }
    }
}
