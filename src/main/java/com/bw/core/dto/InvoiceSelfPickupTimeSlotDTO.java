/*
 * Holds the self-pickup slot chosen for an invoice: the pickup date, the slot's id, and its start
 * and end times, as mutable fields with plain accessors. The object id accessors share the field
 * read by getInvoiceSelfPickupTimeSlotId, and toString returns that id, or a single space when it
 * is null or empty.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class InvoiceSelfPickupTimeSlotDTO extends DTO {
	private static final long serialVersionUID = 1430225114571805682L;
	
	
	private String invoiceSelfPickupTimeSlotId = "";
	
	private String invoiceId = ""; //pointer to  Invoice
	
	
	/**
	 * The Date reference passes through getter and setter uncopied, so changes made to it show up
	 * here.
	 */
	private Date selfPickupDate = null;
	
	private String selfPickupTimeSlotId = ""; //pointer to  SelfPickupTimeSlot
	
	/**
	 * The start and end times are stored as given; no setter checks their format or that the end
	 * comes after the start.
	 */
	private String startTimeHHMM = "";
	
	private String endTimeHHMM = "";

	
	
	@Override
	public String toString()
	{
		if ((this.invoiceSelfPickupTimeSlotId != null) && (!this.invoiceSelfPickupTimeSlotId.equals("")))
		{
			return this.invoiceSelfPickupTimeSlotId;
		}
		else
		{
			return " ";
		}
	}
	
	
	@Override
	public String getObjectId() {
		return invoiceSelfPickupTimeSlotId;
	}

	@Override
	public void setObjectId(String invoiceSelfPickupTimeSlotId) {
		this.invoiceSelfPickupTimeSlotId = invoiceSelfPickupTimeSlotId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceSelfPickupTimeSlotId() {
		return invoiceSelfPickupTimeSlotId;
	}

	public void setInvoiceSelfPickupTimeSlotId(String invoiceSelfPickupTimeSlotId) {
		this.invoiceSelfPickupTimeSlotId = invoiceSelfPickupTimeSlotId;
	}

	public Date getSelfPickupDate() {
		return selfPickupDate;
	}

	public void setSelfPickupDate(Date selfPickupDate) {
		this.selfPickupDate = selfPickupDate;
	}

	public String getSelfPickupTimeSlotId() {
		return selfPickupTimeSlotId;
	}

	public void setSelfPickupTimeSlotId(String selfPickupTimeSlotId) {
		this.selfPickupTimeSlotId = selfPickupTimeSlotId;
	}

	public String getStartTimeHHMM() {
		return startTimeHHMM;
	}

	public void setStartTimeHHMM(String startTimeHHMM) {
		this.startTimeHHMM = startTimeHHMM;
	}

	public String getEndTimeHHMM() {
		return endTimeHHMM;
	}

	public void setEndTimeHHMM(String endTimeHHMM) {
		this.endTimeHHMM = endTimeHHMM;
	}

	
}
