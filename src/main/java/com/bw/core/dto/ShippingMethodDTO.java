/*
 * Holds one shipping method: its id and name, the shipping company entity it uses, a phrase id, a
 * flag for capturing a shipping address, and four lifecycle dates. The accessors store and return
 * values unchanged, and getObjectId/setObjectId alias the shipping method id. toString gives a
 * name-plus-id label.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class ShippingMethodDTO extends DTO {

	private String shippingMethodId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String shippingCompanyEntityId = "";
	/**
	 * Defaults to true, so a new method asks for an address unless a setter turns this off.
	 */
	private boolean captureShippingAddress = true;
	private String phraseId = "";

	public String toString() {
		// A null or empty id gives a single space; name "Courier" with id "S2" yields "Courier
		// (S2)".
		if(shippingMethodId==null || shippingMethodId.equals(""))
			return " ";
		else
			return name + " (" + shippingMethodId + ")";
	}
	/**
	 * Same field as getShippingMethodId, so either setter replaces the id that both getters
	 * return.
	 */
	public String getObjectId() {
		return shippingMethodId;
	}
	public void setObjectId(String id) {
		shippingMethodId = id;
	}
	
	public Date getCancelled() {
		return cancelled;
	}
	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}
	
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	
	public Date getDeleted() {
		return deleted;
	}
	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}
	
	public Date getLastUpd() {
		return lastUpd;
	}
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getShippingCompanyEntityId() {
		return shippingCompanyEntityId;
	}
	public void setShippingCompanyEntityId(String shippingCompanyEntityId) {
		this.shippingCompanyEntityId = shippingCompanyEntityId;
	}
	public String getShippingMethodId() {
		return shippingMethodId;
	}
	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}
	
	public boolean isCaptureShippingAddress() {
		return captureShippingAddress;
	}
	public void setCaptureShippingAddress(boolean captureShippingAddress) {
		this.captureShippingAddress = captureShippingAddress;
	}
	public String getPhraseId() {
		return phraseId;
	}
	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}
	
}
