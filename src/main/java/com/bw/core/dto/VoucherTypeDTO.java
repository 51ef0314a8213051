package com.bw.core.dto;

import java.util.Date;

/**
 * Defines a voucher type: name, prefix, country, currency, amount and lifecycle dates.
 */
@MobileAppClass
public class VoucherTypeDTO extends DTO {

    /**
     * Serialized instances carry this value. Changing it stops instances written earlier from
     * being deserialized.
     */
    private static final long serialVersionUID = -5284201570295301287L;
	
	private String voucherTypeId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String countryId = "";
	private String prefix = "";
	/**
	 * This is a plain stored value starting at zero. Nothing in this class increments or checks
	 * it, so whatever assigns numbers must update it itself.
	 */
	private int lastUsedNumber = 0;
	private String voucherCurrencyId = "";
	/**
	 * The amount is held as a double, while VoucherDTO holds its value as text.
	 */
	private double voucherAmount = 0;
	
	/**
	 * Set independently of voucherCurrencyId. Nothing here keeps the two consistent.
	 */
	private String voucherCurrencyCode = "";

    /**
     * Returns a single space when voucherTypeId is null or "". Otherwise the result is name then
     * id, e.g. name "Gift" and id "7" give "Gift (7)".
     */
    public String toString() {
    	if(this.voucherTypeId==null || this.voucherTypeId.equals("")) {
    		return " ";
    	}
    	return name+" ("+this.voucherTypeId+")";
    }
    
    /**
     * The generic object id is voucherTypeId, so setObjectId and setVoucherTypeId write the same
     * field.
     */
    public String getObjectId() {
    	return this.voucherTypeId;
    }
    public void setObjectId(String objectId) {
    	voucherTypeId = objectId;
    }
	/**
	 * @return the cancelled
	 */
	public Date getCancelled() {
		return cancelled;
	}
	/**
	 * @param cancelled the cancelled to set
	 */
	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}
	/**
	 * @return the countryId
	 */
	public String getCountryId() {
		return countryId;
	}
	/**
	 * @param countryId the countryId to set
	 */
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}
	/**
	 * @param created the created to set
	 */
	public void setCreated(Date created) {
		this.created = created;
	}
	/**
	 * @return the deleted
	 */
	public Date getDeleted() {
		return deleted;
	}
	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}
	/**
	 * @return the lastUpd
	 */
	public Date getLastUpd() {
		return lastUpd;
	}
	/**
	 * @param lastUpd the lastUpd to set
	 */
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	/**
	 * @return the lastUsedNumber
	 */
	public int getLastUsedNumber() {
		return lastUsedNumber;
	}
	/**
	 * @param lastUsedNumber the lastUsedNumber to set
	 */
	public void setLastUsedNumber(int lastUsedNumber) {
		this.lastUsedNumber = lastUsedNumber;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}
	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the voucherTypeId
	 */
	public String getVoucherTypeId() {
		return voucherTypeId;
	}
	/**
	 * @param voucherTypeId the voucherTypeId to set
	 */
	public void setVoucherTypeId(String voucherTypeId) {
		this.voucherTypeId = voucherTypeId;
	}
	/**
	 * @return the voucherCurrencyId
	 */
	public String getVoucherCurrencyId() {
		return voucherCurrencyId;
	}
	/**
	 * @param voucherCurrencyId the voucherCurrencyId to set
	 */
	public void setVoucherCurrencyId(String voucherCurrencyId) {
		this.voucherCurrencyId = voucherCurrencyId;
	}
	/**
	 * @return the voucherAmount
	 */
	public double getVoucherAmount() {
		return voucherAmount;
	}
	/**
	 * @param voucherAmount the voucherAmount to set
	 */
	public void setVoucherAmount(double voucherAmount) {
		this.voucherAmount = voucherAmount;
	}

	public String getVoucherCurrencyCode() {
		return voucherCurrencyCode;
	}

	public void setVoucherCurrencyCode(String voucherCurrencyCode) {
		this.voucherCurrencyCode = voucherCurrencyCode;
	}
	
	
}
