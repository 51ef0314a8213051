package com.bw.core.dto;

/**
 * Rank record. The app only carries it in InvoiceInfoSet (buyerRankDTO) and reads none of its
 * values. It has to exist because XMLTools creates every class the server names; values it has no
 * setter for are dropped. getObjectId always returns null and setObjectId ignores its argument.
 */
@MobileAppClass
public class RankDTO extends DTO {

    private static final long serialVersionUID = -2800658627638886826L;

    public RankDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
