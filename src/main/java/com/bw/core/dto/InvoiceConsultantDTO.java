/*
 * Links an invoice to one consultant member and one consultation type. Besides the two ids it
 * carries the member's name and code and the type's name, all as plain strings that default to
 * empty and are stored by their setters unchecked.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceConsultantDTO extends DTO {
    @Override
    public String getObjectId() {
        return invoiceConsultantId;
    }

    /**
     * The generic object id is invoiceConsultantId, so setObjectId and setInvoiceConsultantId
     * overwrite one another.
     */
    @Override
    public void setObjectId(String objectId) {
        this.invoiceConsultantId = objectId;
    }

    private String invoiceConsultantId = "";
    private String invoiceId = "";
    private String consultantMemberId = "";
    private String consultationTypeId = "";
    /**
     * These display fields are set independently of consultantMemberId and consultationTypeId.
     * Nothing here refreshes them when an id changes, so a caller that changes an id must reset
     * them too.
     */
    private String consultantMemberName = "";
    private String consultantMemberCode = "";
    private String consultationTypeName = "";

    public String getConsultantMemberId() {
        return consultantMemberId;
    }

    public void setConsultantMemberId(String consultantMemberId) {
        this.consultantMemberId = consultantMemberId;
    }

    public String getInvoiceConsultantId() {
        return invoiceConsultantId;
    }

    public void setInvoiceConsultantId(String invoiceConsultantId) {
        this.invoiceConsultantId = invoiceConsultantId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getConsultationTypeId() {
        return consultationTypeId;
    }

    public void setConsultationTypeId(String consultationTypeId) {
        this.consultationTypeId = consultationTypeId;
    }

    public String getConsultantMemberCode() {
        return consultantMemberCode;
    }

    public void setConsultantMemberCode(String consultantMemberCode) {
        this.consultantMemberCode = consultantMemberCode;
    }

    public String getConsultantMemberName() {
        return consultantMemberName;
    }

    public void setConsultantMemberName(String consultantMemberName) {
        this.consultantMemberName = consultantMemberName;
    }

    public String getConsultationTypeName() {
        return consultationTypeName;
    }

    public void setConsultationTypeName(String consultationTypeName) {
        this.consultationTypeName = consultationTypeName;
    }
}
