package com.bw.core.dto;

/**
 * Tax type record. The app only carries it in InvoiceTaxDTO and reads none of its values. It has
 * to exist because XMLTools creates every class the server names; values it has no setter for are
 * dropped. getObjectId always returns null and setObjectId ignores its argument.
 */
@MobileAppClass
public class TaxTypeDTO extends DTO {

    private static final long serialVersionUID = -6486376910636625880L;

    public TaxTypeDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
