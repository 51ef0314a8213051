/*
 * Holds ids for an entity, a document type and a payment mode with a starting and ending date.
 * Strings start empty and dates start null, and each field has a plain getter and setter. Nothing
 * checks that the starting date precedes the ending date. The objectId accessors read and write
 * the same field as the effectiveEntityPaymentModeId accessors.
 */
package com.bw.core.dto;

@MobileAppClass
public class EffectiveEntityPaymentModeDTO extends DTO {

	private String effectiveEntityPaymentModeId="";
	private String documentTypeId="";
	private String entityId="";
	private String paymentModeId="";
	private java.util.Date startingDate=null;
	private java.util.Date endingDate=null;

	/**
	 * Same field as getEffectiveEntityPaymentModeId, so both getters always return one id.
	 */
	public String getObjectId() {
		return effectiveEntityPaymentModeId;
	}

	public void setObjectId(String effectiveEntityPaymentModeId) {
		this.effectiveEntityPaymentModeId = effectiveEntityPaymentModeId;
	}

	public String getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(String documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public String getEffectiveEntityPaymentModeId() {
		return effectiveEntityPaymentModeId;
	}

	public void setEffectiveEntityPaymentModeId(String effectiveEntityPaymentModeId) {
		this.effectiveEntityPaymentModeId = effectiveEntityPaymentModeId;
	}

	public java.util.Date getEndingDate() {
		return endingDate;
	}

	public void setEndingDate(java.util.Date endingDate) {
		this.endingDate = endingDate;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public java.util.Date getStartingDate() {
		return startingDate;
	}

	public void setStartingDate(java.util.Date startingDate) {
		this.startingDate = startingDate;
	}
}
