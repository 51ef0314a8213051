package com.bw.core.dto.customermobileapp;

import com.bw.core.dto.DTO;
import com.bw.core.dto.MobileAppClass;

/**
 * A menu entry for the mobile app. Strings default to "", and the setters store null unchecked.
 */
@MobileAppClass
public class MenuItem extends DTO {

    /**
     * If instances are serialized, keep this fixed while the fields stay compatible. Changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 186743765080254528L;

    //menuItemPhraseId
    private String menuItemPhraseId = "";

    //menuItemName                    String        
    private String menuItemName = "";

    //appViewClassName                    String        
    private String appViewClassName = "";
    
    //parameter                    String        
    private String parameter = "";
    
    
    /**
     * @return the menuItemPhraseId
     */
    public String getMenuItemPhraseId() {
        return menuItemPhraseId;
    }

    /**
     * @param menuItemPhraseId the menuItemPhraseId to set
     */
    public void setMenuItemPhraseId(String menuItemPhraseId) {
        this.menuItemPhraseId = menuItemPhraseId;
    }

    /**
     * @return the parameter
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * @param parameter the parameter to set
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
    
    /**
     * @return the menuItemName
     */
    public String getMenuItemName() {
        return menuItemName;
    }

    /**
     * @param menuItemName the menuItemName to set
     */
    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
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
     * Always null: a menu item has no object id, so code keyed on it cannot tell items apart.
     */
    @Override
    public String getObjectId() {
        return null;
    }

    /**
     * Discards the argument; a later getObjectId still returns null.
     */
    @Override
    public void setObjectId(String objectId) {
    }
}
