/*
 * Holds one tax line of an invoice: its id, tax type, sort position, rate and amount, plus an
 * optional TaxTypeDTO; the object id accessors share the invoiceTaxId field.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceTaxDTO extends DTO {
	private String invoiceTaxId = "";
	private String invoiceId = "";
	private int sortOrder = 0;
	private String taxTypeId = "";
	/**
	 * Rate and amount are stored apart; nothing computes tax from taxPercent, so the caller must
	 * set both.
	 */
	private double taxPercent = 0;
	private double tax = 0;
	
	/**
	 * Null by default and set independently of taxTypeId, so the two can name different tax types
	 * unless the caller keeps them in step.
	 */
	private TaxTypeDTO taxTypeDTO = null;
	
	public TaxTypeDTO getTaxTypeDTO() {
		return taxTypeDTO;
	}
	public void setTaxTypeDTO(TaxTypeDTO taxTypeDTO) {
		this.taxTypeDTO = taxTypeDTO;
	}	
	/**
	 * Returns the id, or a single space when the id is null or empty.
	 */
	public String toString() {
		if(this.invoiceTaxId != null && !this.invoiceTaxId.equals("")) 
			return this.invoiceTaxId;
		else
			return " ";
	}
	public String getObjectId() {
		return this.invoiceTaxId;
	}
	public void setObjectId(String invoiceTaxId) {
		this.invoiceTaxId = invoiceTaxId;	
	}	
	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public String getInvoiceTaxId() {
		return invoiceTaxId;
	}
	public void setInvoiceTaxId(String invoiceTaxId) {
		this.invoiceTaxId = invoiceTaxId;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public double getTax() {
		return tax;
	}
	public void setTax(double tax) {
		this.tax = tax;
	}
	public double getTaxPercent() {
		return taxPercent;
	}
	public void setTaxPercent(double taxPercent) {
		this.taxPercent = taxPercent;
	}	
	public String getTaxTypeId() {
		return taxTypeId;
	}
	public void setTaxTypeId(String taxTypeId) {
		this.taxTypeId = taxTypeId;
	}
}
