/*
 * Carries one voucher batch's redemption figures: type, currency, amount, validity dates, issued
 * and redeemed quantities, and the voucher number and sales promotion tied to them. An instance
 * can be built empty and filled through setters, built in one call with every field, or copied
 * from another instance. The copy constructor reads each getter of the source and passes the
 * values to the full constructor. No object identifier is exposed.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class VoucherRedemptionDTO extends DTO {

    /**
     * Serialization version; changing it stops instances serialized under the old value from being
     * read back.
     */
    private static final long serialVersionUID = -6848326414829379449L;
    
    private String voucherBatchId = "";
    private String voucherTypeId = "";
    private String voucherTypeName = "";
    private String voucherCurrencySymbol = "";
	private double voucherAmount = 0;
	private Date effectiveDate = null;
    private Date expiryDate = null;
    /**
     * Both counts start at 0 and are stored as given, with no relation kept between them by this
     * class.
     */
    private int qty = 0;
    private int redeemedQty = 0;
    
    private String voucherNumber = "";
    private String salesPromotionId = "";
    private String salesPromotionCode = "";
    
    /**
     * Leaves the field defaults in place: "" for strings, 0 for numbers and null for dates.
     */
    public VoucherRedemptionDTO(){
    }
    
    /**
     * Arguments are positional, and several neighbouring ones are Strings, so swapping two of
     * them, such as salesPromotionId and salesPromotionCode, still compiles and silently stores
     * each value in the other's field.
     */
    public VoucherRedemptionDTO(String voucherBatchId, String voucherTypeId,
			String voucherTypeName, String voucherCurrencySymbol,
			double voucherAmount, Date effectiveDate, Date expiryDate, int qty,
			int redeemedQty, String voucherNumber, String salesPromotionId, String salesPromotionCode  ) {
		
    	this.voucherBatchId = voucherBatchId;
    	this.voucherTypeId = voucherTypeId;
    	this.voucherTypeName = voucherTypeName;
    	this.voucherCurrencySymbol = voucherCurrencySymbol;
    	this.voucherAmount = voucherAmount;
    	this.effectiveDate = effectiveDate;
    	this.expiryDate = expiryDate;
    	this.qty = qty;
    	this.redeemedQty = redeemedQty;
    	this.voucherNumber = voucherNumber;
    	this.salesPromotionId = salesPromotionId;
    	this.salesPromotionCode = salesPromotionCode;

	}
	
	/**
	 * The copy is shallow: the Date objects are shared with the source, so mutating effectiveDate
	 * or expiryDate through one instance changes the other. A null argument throws a
	 * NullPointerException at the first getter call.
	 */
	public VoucherRedemptionDTO(VoucherRedemptionDTO voucherRedemptionDto){
        this(
        		voucherRedemptionDto.getVoucherBatchId(),
        		voucherRedemptionDto.getVoucherTypeId(),
        		voucherRedemptionDto.getVoucherTypeName(),
        		voucherRedemptionDto.getVoucherCurrencySymbol(),
        		voucherRedemptionDto.getVoucherAmount(),
        		voucherRedemptionDto.getEffectiveDate(),
        		voucherRedemptionDto.getExpiryDate(),
        		voucherRedemptionDto.getQty(),
        		voucherRedemptionDto.getRedeemedQty(),
        		voucherRedemptionDto.getVoucherNumber(),
        		voucherRedemptionDto.getSalesPromotionId(),
        		voucherRedemptionDto.getSalesPromotionCode()
    			);
    }
    
    /**
     * Always returns null, and setObjectId discards its argument, so this type carries no identity
     * through the object-id pair; voucherBatchId and voucherNumber are held only in their own
     * fields.
     */
    public String getObjectId() {
		return null;
	}
	public void setObjectId(String objectId) {
	}
	
	public String getVoucherTypeId() {
		return voucherTypeId;
	}
	public void setVoucherTypeId(String voucherTypeId) {
		this.voucherTypeId = voucherTypeId;
	}
	
	public String getVoucherCurrencySymbol() {
		return voucherCurrencySymbol;
	}
	public void setVoucherCurrencySymbol(String voucherCurrencySymbol) {
		this.voucherCurrencySymbol = voucherCurrencySymbol;
	}
	
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	
	
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	
	public int getRedeemedQty() {
		return redeemedQty;
	}
	public void setRedeemedQty(int redeemedQty) {
		this.redeemedQty = redeemedQty;
	}
	
	public double getVoucherAmount() {
		return voucherAmount;
	}
	public void setVoucherAmount(double voucherAmount) {
		this.voucherAmount = voucherAmount;
	}
	
	public String getVoucherTypeName() {
		return voucherTypeName;
	}
	public void setVoucherTypeName(String voucherTypeName) {
		this.voucherTypeName = voucherTypeName;
	}
	
	public String getVoucherNumber() {
		return voucherNumber;
	}
	public void setVoucherNumber(String voucherNumber) {
		this.voucherNumber = voucherNumber;
	}
	
	public String getSalesPromotionId() {
		return salesPromotionId;
	}
	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}
	public String getVoucherBatchId() {
		return voucherBatchId;
	}
	public void setVoucherBatchId(String voucherBatchId) {
		this.voucherBatchId = voucherBatchId;
	}

	public String getSalesPromotionCode() {
		return salesPromotionCode;
	}

	public void setSalesPromotionCode(String salesPromotionCode) {
		this.salesPromotionCode = salesPromotionCode;
	}

	
}
