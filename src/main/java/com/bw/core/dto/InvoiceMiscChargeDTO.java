/*
 * Holds one miscellaneous charge row of an invoice, linked back by invoiceId and placed among its
 * siblings by sortOrder, as mutable fields with plain getters and setters. The object id accessors
 * and the charge id accessors read and write the same field, and toString shows that id, or a
 * single space when it is null or empty.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceMiscChargeDTO extends DTO {
	
	
	private String invoiceMiscChargeId = "";
	
	private String invoiceId = ""; //pointer to  Invoice
	
	
	private int sortOrder = 0;
	
	private String miscChargeTypeId = ""; //pointer to  MiscChargeType
	
	/**
	 * Percent and amount are stored independently; setting miscChargePercent does not recompute
	 * miscCharge or retailMiscCharge, so the caller keeps them in step.
	 */
	private double miscChargePercent = 0;
	
	private double miscCharge = 0;
	
	private double retailMiscCharge = 0;
	
	private String miscChargeTypePhraseId = "";
	
	/**
	 * Not synchronised with miscChargeTypeId or miscChargeTypePhraseId; assigning one of them
	 * leaves the others as they were.
	 */
	private MiscChargeTypeDTO misChargeTypeDTO = null; //reference to  MiscChargeType
	
	
	public MiscChargeTypeDTO getMisChargeTypeDTO() {
		return misChargeTypeDTO;
	}

	public void setMisChargeTypeDTO(MiscChargeTypeDTO misChargeTypeDTO) {
		this.misChargeTypeDTO = misChargeTypeDTO;
	}

	
	
	@Override
	public String toString()
	{
		// Both null and "" fall through to the single-space result, so callers get a non-empty
		// string either way.
		if ((this.invoiceMiscChargeId != null) && (!this.invoiceMiscChargeId.equals("")))
		{
			return this.invoiceMiscChargeId;
		}
		else
		{
			return " ";
		}
	}
	
	
	@Override
	public String getObjectId() {
		return invoiceMiscChargeId;
	}

	@Override
	public void setObjectId(String invoiceMiscChargeId) {
		this.invoiceMiscChargeId = invoiceMiscChargeId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceMiscChargeId() {
		return invoiceMiscChargeId;
	}

	public void setInvoiceMiscChargeId(String invoiceMiscChargeId) {
		this.invoiceMiscChargeId = invoiceMiscChargeId;
	}

	public double getMiscCharge() {
		return miscCharge;
	}

	public void setMiscCharge(double miscCharge) {
		this.miscCharge = miscCharge;
	}

	public double getMiscChargePercent() {
		return miscChargePercent;
	}

	public void setMiscChargePercent(double miscChargePercent) {
		this.miscChargePercent = miscChargePercent;
	}

	public String getMiscChargeTypeId() {
		return miscChargeTypeId;
	}

	public void setMiscChargeTypeId(String miscChargeTypeId) {
		this.miscChargeTypeId = miscChargeTypeId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public double getRetailMiscCharge() {
		return retailMiscCharge;
	}

	public void setRetailMiscCharge(double retailMiscCharge) {
		this.retailMiscCharge = retailMiscCharge;
	}
	
	public String getMiscChargeTypePhraseId() {
		return miscChargeTypePhraseId;
	}

	public void setMiscChargeTypePhraseId(String miscChargeTypePhraseId) {
		this.miscChargeTypePhraseId = miscChargeTypePhraseId;
	}
}
