package com.bw.core.dto;

/**
 * Product serial number record of an invoice. The app only carries it in InvoiceInfoSet and reads
 * none of its values. It has to exist because XMLTools creates every class the server names;
 * values it has no setter for are dropped. getObjectId always returns null and setObjectId ignores
 * its argument.
 */
@MobileAppClass
public class InvoiceProductSerialNumberDTO extends DTO {

    private static final long serialVersionUID = 7658077418728455038L;

    public InvoiceProductSerialNumberDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
