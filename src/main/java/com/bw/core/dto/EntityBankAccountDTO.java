package com.bw.core.dto;

/**
 * Bank account record of an entity. The app only carries it in EntityDTO and reads none of its
 * values. It has to exist because XMLTools creates every class the server names; values it has no
 * setter for are dropped. getObjectId always returns null and setObjectId ignores its argument.
 */
@MobileAppClass
public class EntityBankAccountDTO extends DTO {

    private static final long serialVersionUID = -2373596627922586893L;

    public EntityBankAccountDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
