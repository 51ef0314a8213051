/*
 * List modal for choosing a language, titled with a localized phrase. Without search it lists
 * Global.languageDtos, and it always signals completion at once.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

// Controller
public class Language_List_ModalView extends Abstract_List_ModalView {

    public String countryId = "";

    @Override
    public void prepareModelForBuildUI(Completion resultCompletion) {

        listTableViewCellType = LanguageListViewTableViewCell.class;
        title = ResourceManager.getPhrase("586814", "Language");

        if (!enableSearch) {
            list = Global.languageDtos;
        }
        resultCompletion.completed();
    }
}
