/*
 * Holds one allocation row for an invoice as plain mutable fields: its own allocation id, the
 * owning invoice id, a binaryAccountSuffix string and a ru amount. Every field starts as an empty
 * string or zero rather than null, and each setter stores its argument unchecked.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceBinaryAllocationDTO extends DTO {
    @Override
    public String getObjectId() {
        return invoiceId;
    }

    /**
     * The generic object id is the invoice id, not invoiceBinaryAllocationId, so setObjectId and
     * setInvoiceId overwrite the same field.
     */
    @Override
    public void setObjectId(String objectId) {
        this.invoiceId = objectId;
    }

    private static final long serialVersionUID = -3197644698615137858L;

    private String invoiceBinaryAllocationId = "";
    private String invoiceId = "";
    private String binaryAccountSuffix = "";
    private double ru = 0D;

    public String getBinaryAccountSuffix() {
        return binaryAccountSuffix;
    }

    public void setBinaryAccountSuffix(String binaryAccountSuffix) {
        this.binaryAccountSuffix = binaryAccountSuffix;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public double getRu() {
        return ru;
    }

    public void setRu(double value) {
        this.ru = value;
    }

    public String getInvoiceBinaryAllocationId() {
        return invoiceBinaryAllocationId;
    }

    public void setInvoiceBinaryAllocationId(String invoiceBinaryAllocationId) {
        this.invoiceBinaryAllocationId = invoiceBinaryAllocationId;
    }
}
