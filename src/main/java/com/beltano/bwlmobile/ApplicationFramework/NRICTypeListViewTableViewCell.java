/*
 * List cell that shows an NRIC type as a single line: the phrase for its phrase id, falling back
 * to its name, then its country's ISO code in parentheses.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.NricTypeDTO;
import com.beltano.application.java.ResourceManager;

import java.util.Objects;

public class NRICTypeListViewTableViewCell extends AbstractTableViewCell {
    @Override
    public AbstractStandardView cellContentView() {
        return listTextCellView;
    }

    @Override
    public void refreshView(Object obj) {
        if (obj instanceof NricTypeDTO)
        {
            NricTypeDTO nricTypeDTO = (NricTypeDTO)obj;
            String name = ResourceManager.getPhrase(nricTypeDTO.getPhraseId(), nricTypeDTO.getName());
            // requireNonNull throws NullPointerException when the type's country id is missing
            // from the global country table.
            name += " (" + Objects.requireNonNull(Global.allCountriesByIdHastable.get(nricTypeDTO.getCountryId())).getIsoCountryCode() + ")";
            listTextCellView.line1 = name;
            listTextCellView.noOfLine = 1;
            listTextCellView.textAlignment = 4;
        }
    }

    ListModalView_Text_Cell_View listTextCellView;
    public NRICTypeListViewTableViewCell(){
        listTextCellView = new ListModalView_Text_Cell_View();
    }

}
