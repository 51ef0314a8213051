/*
 * Carries one bonus recognition line of an invoice: the invoice it belongs to, by id and by
 * number, a product and quantity, bv and ru amounts, a sales promotion id, a sort position and a
 * recognition period. All values are plain fields with empty-string or zero defaults. Each setter
 * stores its argument as given, so the caller must keep the fields consistent with each other.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceBonusRecognitionDTO extends DTO {
    @Override
    public String getObjectId() {
        return invoiceBonusRecognitionId;
    }

    /**
     * The generic object id is invoiceBonusRecognitionId, so setObjectId and
     * setInvoiceBonusRecognitionId write the same field.
     */
    @Override
    public void setObjectId(String objectId) {
        this.invoiceBonusRecognitionId = objectId;
    }

    private static final long serialVersionUID = -4028430293875214580L;

    private String invoiceNumber = "";
    private String invoiceBonusRecognitionId = "";
    private String invoiceId = "";
    /**
     * Defaults to 0, so rows never given an order all share position 0.
     */
    private int sortOrder = 0;
    /**
     * Kept as a bare int that stays 0 until set; nothing here checks that it holds a valid year
     * and month.
     */
    private int recognitionPeriodYYYYMM = 0;
    private String productId = "";
    private int qty = 0;
    private double bv = 0.0;
    private double ru = 0.0;
    private String salesPromotionId = "";

    public double getBv() {
        return bv;
    }

    public void setBv(double bv) {
        this.bv = bv;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceBonusRecognitionId() {
        return invoiceBonusRecognitionId;
    }

    public void setInvoiceBonusRecognitionId(String invoiceBonusRecognitionId) {
        this.invoiceBonusRecognitionId = invoiceBonusRecognitionId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getRecognitionPeriodYYYYMM() {
        return recognitionPeriodYYYYMM;
    }

    public void setRecognitionPeriodYYYYMM(int recognitionPeriodYYYYMM) {
        this.recognitionPeriodYYYYMM = recognitionPeriodYYYYMM;
    }

    public double getRu() {
        return ru;
    }

    public void setRu(double ru) {
        this.ru = ru;
    }

    public String getSalesPromotionId() {
        return salesPromotionId;
    }

    public void setSalesPromotionId(String salesPromotionId) {
        this.salesPromotionId = salesPromotionId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
