package com.bw.core.dto;

/**
 * Branch of an external entity, such as a pickup point. The app only carries it in InvoiceInfoSet
 * (pickupExternalEntityBranch) and reads none of its values. It has to exist because XMLTools
 * creates every class the server names; values it has no setter for are dropped. getObjectId
 * always returns null and setObjectId ignores its argument.
 */
@MobileAppClass
public class ExternalEntityBranchDTO extends DTO {

    private static final long serialVersionUID = 4930152026288135752L;

    public ExternalEntityBranchDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
