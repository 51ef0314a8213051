/*
 * Describes one discount applied to an invoice: its type, a percent and an amount, a retail
 * amount, an entity id, an as-at date string and a sort position, plus an optional
 * DiscountTypeDTO. Fields default to empty strings, zeros or null, and each setter stores its
 * argument unchecked. toString shows the discount's own id.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceDiscountDTO extends DTO {
    @Override
    public String getObjectId() {
        return invoiceDiscountId;
    }

    /**
     * The generic object id is invoiceDiscountId, so setObjectId and setInvoiceDiscountId write
     * the same field.
     */
    @Override
    public void setObjectId(String objectId) {
        this.invoiceDiscountId = objectId;
    }

    private String invoiceDiscountId = "";
    private String invoiceId = "";
    private int sortOrder = 0;
    private String discountTypeId = "";
    /**
     * discountPercent and discount are independent: setting a percent of 10.0 leaves discount at
     * its old value, since nothing here derives one from the other.
     */
    private double discountPercent = 0.0;
    private double discount = 0.0;
    private double retailDiscount = 0.0;
    private String entityId = "";
    /**
     * Kept as a string, with no parsing or format check.
     */
    private String asAtDate = "";

    /**
     * This object is separate from discountTypeId and not kept in step with it. Unlike the product
     * fallback in InvoiceDetailDTO, getDiscountTypeId never consults it.
     */
    private DiscountTypeDTO discountTypeDTO = null;

    public DiscountTypeDTO getDiscountTypeDTO() {
        return discountTypeDTO;
    }

    public void setDiscountTypeDTO(DiscountTypeDTO discountTypeDTO) {
        this.discountTypeDTO = discountTypeDTO;
    }

    /**
     * Returns invoiceDiscountId when it is non-null and non-empty, else a single space.
     */
    public String toString() {
        String s = " ";
        if (invoiceDiscountId != null && !invoiceDiscountId.equals("")) {
            s = invoiceDiscountId;
        }
        return s;
    }

    public String getAsAtDate() {
        return asAtDate;
    }

    public void setAsAtDate(String asAtDate) {
        this.asAtDate = asAtDate;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getDiscountTypeId() {
        return discountTypeId;
    }

    public void setDiscountTypeId(String discountTypeId) {
        this.discountTypeId = discountTypeId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getInvoiceDiscountId() {
        return invoiceDiscountId;
    }

    public void setInvoiceDiscountId(String invoiceDiscountId) {
        this.invoiceDiscountId = invoiceDiscountId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public double getRetailDiscount() {
        return retailDiscount;
    }

    public void setRetailDiscount(double retailDiscount) {
        this.retailDiscount = retailDiscount;
    }
}
