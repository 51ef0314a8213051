package com.bw.core.dto.customermobileapp;

import com.bw.core.dto.DTO;
import com.bw.core.dto.MobileAppClass;

/**
 * Groups MenuItem entries under one section. menuItems defaults to null, not an empty array, until
 * set.
 */
@MobileAppClass
public class MenuSection extends DTO {

    /**
     * Same rule as in MenuItem: a new value breaks reading of earlier serialized forms.
     */
    private static final long serialVersionUID = 523140332090801311L;

    //sectionPhraseId
    private String sectionPhraseId = "";

    //sectionName                    String        
    private String sectionName = "";

    //appViewClassName                    String        
    private String appViewClassName = "";
    
    //menuItems
    private MenuItem[] menuItems = null;

    
    
    /**
     * @return the sectionPhraseId
     */
    public String getSectionPhraseId() {
        return sectionPhraseId;
    }

    /**
     * @param sectionPhraseId the sectionPhraseId to set
     */
    public void setSectionPhraseId(String sectionPhraseId) {
        this.sectionPhraseId = sectionPhraseId;
    }
   
    /**
     * @return the menuItems
     */
    public MenuItem[] getMenuItems() {
        // May return null. Otherwise it returns the stored array itself, so edits through it
        // change this section.
        return menuItems;
    }

    /**
     * @param menuItems the menuItems to set
     */
    public void setMenuItems(MenuItem[] menuItems) {
        // Keeps the caller's array reference without copying.
        this.menuItems = menuItems;
    }

    /**
     * @return the sectionName
     */
    public String getSectionName() {
        return sectionName;
    }

    /**
     * @param sectionName the sectionName to set
     */
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * @return the appViewClassName
     */
    public String getAppViewClassName() {
        return appViewClassName;
    }

    /**
     * @param appViewClassName the appViewClassName to set
     */
    public void setAppViewClassName(String appViewClassName) {
        this.appViewClassName = appViewClassName;
    }

    /**
     * Always null, and setObjectId discards its argument, so no id survives a set.
     */
    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
