/*
 * Holds one shipping document of an invoice: its ids and numbers, shipping method, pickup branch
 * and external reference, a status string, several event dates, per-shipment totals and the array
 * of detail lines that belong to it. Each member is a field behind a plain getter and setter with
 * no checks, so nothing keeps the totals in step with the detail array. Dates start null, and the
 * detail array starts null rather than empty. The object id accessors use none of the fields.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class InvoiceShippingDocumentDTO extends DTO {
	/**
	 * Version stamp that Java serialization compares between a stream and this class.
	 */
	private static final long serialVersionUID = -4879474660163382030L;
	/**
	 * Own id of this document; getObjectId does not expose it.
	 */
	private String invoiceShippingDocumentId = "";
	private String invoiceId = "";
	private String invoiceNumber = "";
	private String shippingDocumentNumber = "";
	private String shippingMethodId = "";
	private String shippingMethodName = "";
	private String pickupExternalEntityBranchId = "";
	private String externalEntityReference = "";
//========================================================================================	
	private String shipToExternalEntityStatus = "";
	private Date shipToExternalEntityNotified = null;
	private Date shippedToExternalEntity = null;
	private Date shippingNotified = null;
	private Date pickReqSent = null;
	/**
	 * The field keeps the is prefix while the accessors are isAlternateShippingMethod and
	 * setAlternateShippingMethod, so JavaBeans introspection sees a boolean property named
	 * alternateShippingMethod.
	 */
	private boolean isAlternateShippingMethod = false;	
	private int sortOrder = 0;
	
	/**
	 * These three totals are stored, not summed: none is derived from the detail array, e.g. two
	 * details of 2 and 3 units leave totalQty at 0 until a caller sets 5.
	 */
	private int totalQty = 0;
	private double totalPricePerShipment = 0;
	private int totalCarton = 0;
	
	private Date shippingCompleted = null;
	
	/**
	 * Capitalised field name; it starts null, so callers must check for null before iterating, and
	 * the setter stores the given array without copying it.
	 */
	private InvoiceShippingDocDetailDTO[] InvoiceShippingDocDetailDTOs = null;
//========================================================================================	
	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getInvoiceShippingDocumentId() {
		return invoiceShippingDocumentId;
	}
	public void setInvoiceShippingDocumentId(String invoiceShippingDocumentId) {
		this.invoiceShippingDocumentId = invoiceShippingDocumentId;
	}
	public String getShippingDocumentNumber() {
		return shippingDocumentNumber;
	}
	public void setShippingDocumentNumber(String shippingDocumentNumber) {
		this.shippingDocumentNumber = shippingDocumentNumber;
	}
	public String getShippingMethodId() {
		return shippingMethodId;
	}
	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}
	public String getShippingMethodName() {
		return shippingMethodName;
	}
	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}
	public String getExternalEntityReference() {
		return externalEntityReference;
	}
	public void setExternalEntityReference(String externalEntityReference) {
		this.externalEntityReference = externalEntityReference;
	}
	public Date getShippedToExternalEntity() {
		return shippedToExternalEntity;
	}
	public void setShippedToExternalEntity(Date shippedToExternalEntity) {
		this.shippedToExternalEntity = shippedToExternalEntity;
	}
	/**
	 * @return the pickupExternalEntityBranchId
	 */
	public String getPickupExternalEntityBranchId() {
		return pickupExternalEntityBranchId;
	}
	/**
	 * @param pickupExternalEntityBranchId the pickupExternalEntityBranchId to set
	 */
	public void setPickupExternalEntityBranchId(String pickupExternalEntityBranchId) {
		this.pickupExternalEntityBranchId = pickupExternalEntityBranchId;
	}
	/**
	 * @return the shipToExternalEntityStatus
	 */
	public String getShipToExternalEntityStatus() {
		return shipToExternalEntityStatus;
	}
	/**
	 * @param shipToExternalEntityStatus the shipToExternalEntityStatus to set
	 */
	public void setShipToExternalEntityStatus(String shipToExternalEntityStatus) {
		this.shipToExternalEntityStatus = shipToExternalEntityStatus;
	}
	/**
	 * @return the shipToExternalEntityNotified
	 */
	public Date getShipToExternalEntityNotified() {
		return shipToExternalEntityNotified;
	}
	/**
	 * @param shipToExternalEntityNotified the shipToExternalEntityNotified to set
	 */
	public void setShipToExternalEntityNotified(Date shipToExternalEntityNotified) {
		this.shipToExternalEntityNotified = shipToExternalEntityNotified;
	}
	public Date getShippingNotified() {
		return shippingNotified;
	}
	public void setShippingNotified(Date shippingNotified) {
		this.shippingNotified = shippingNotified;
	}
	public boolean isAlternateShippingMethod() {
		return isAlternateShippingMethod;
	}
	public void setAlternateShippingMethod(boolean isAlternateShippingMethod) {
		this.isAlternateShippingMethod = isAlternateShippingMethod;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public int getTotalQty() {
		return totalQty;
	}
	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}
	/**
	 * @return the totalPricePerShipment
	 */
	public double getTotalPricePerShipment() {
		return totalPricePerShipment;
	}
	/**
	 * @param totalPricePerShipment the totalPricePerShipment to set
	 */
	public void setTotalPricePerShipment(double totalPricePerShipment) {
		this.totalPricePerShipment = totalPricePerShipment;
	}
	public int getTotalCarton() {
		return totalCarton;
	}
	public void setTotalCarton(int totalCarton) {
		this.totalCarton = totalCarton;
	}
	/**
	 * Returns the stored array itself, so writing an element through the result changes this
	 * document's detail list.
	 */
	public InvoiceShippingDocDetailDTO[] getInvoiceShippingDocDetailDTOs() {
		return InvoiceShippingDocDetailDTOs;
	}
	public void setInvoiceShippingDocDetailDTOs(
			InvoiceShippingDocDetailDTO[] invoiceShippingDocDetailDTOs) {
		// No this. prefix is needed because the parameter name differs from the field in the case
		// of its first letter.
		InvoiceShippingDocDetailDTOs = invoiceShippingDocDetailDTOs;
	}	
	public Date getPickReqSent() {
		return pickReqSent;
	}
	/**
	 * @param pickReqSent the pickReqSent to set
	 */
	public void setPickReqSent(Date pickReqSent) {
		this.pickReqSent = pickReqSent;
	}
	/**
	 * @return the shippingCompleted
	 */
	public Date getShippingCompleted() {
		return shippingCompleted;
	}
	/**
	 * @param shippingCompleted the shippingCompleted to set
	 */
	public void setShippingCompleted(Date shippingCompleted) {
		this.shippingCompleted = shippingCompleted;
	}
	/**
	 * Returns null instead of invoiceShippingDocumentId, so code keyed on the object id gets no id
	 * for this type.
	 */
	@Override
	public String getObjectId() {
		return null;
	}
	/**
	 * Discards its argument; the id is set through setInvoiceShippingDocumentId.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
}
