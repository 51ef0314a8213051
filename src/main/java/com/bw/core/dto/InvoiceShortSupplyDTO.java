/*
 * Records a short supply of one product on one invoice, with its own id and three quantity
 * counters; getObjectId and setObjectId read and write the same field as the invoiceShortSupplyId
 * accessors.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceShortSupplyDTO extends DTO {
	private String invoiceShortSupplyId = "";
	private String invoiceId = "";
	private String productId = "";
	/**
	 * Three independent counters; no code here ties currentOutstandingQty to totalQty minus
	 * invoiceTotalQtyDelivered, so a caller that changes one must update the others itself.
	 */
	private int invoiceTotalQtyDelivered = 0;
	private int currentOutstandingQty = 0;
	private int totalQty = 0;
	
	public String getObjectId() {
		return this.invoiceShortSupplyId;
	}
	public void setObjectId(String invoiceShortSupplyId) {
		this.invoiceShortSupplyId = invoiceShortSupplyId;	
	}
	
	/**
	 * Gives the id, or a single space when the id is null or empty, e.g. a freshly built object
	 * prints " ".
	 */
	public String toString() {
		if(this.invoiceShortSupplyId != null && !this.invoiceShortSupplyId.equals("")) 
			return this.invoiceShortSupplyId;
		else
			return " ";
	}
	public int getCurrentOutstandingQty() {
		return currentOutstandingQty;
	}
	public void setCurrentOutstandingQty(int currentOutstandingQty) {
		this.currentOutstandingQty = currentOutstandingQty;
	}
	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public String getInvoiceShortSupplyId() {
		return invoiceShortSupplyId;
	}
	public void setInvoiceShortSupplyId(String invoiceShortSupplyId) {
		this.invoiceShortSupplyId = invoiceShortSupplyId;
	}
	public int getInvoiceTotalQtyDelivered() {
		return invoiceTotalQtyDelivered;
	}
	public void setInvoiceTotalQtyDelivered(int invoiceTotalQtyDelivered) {
		this.invoiceTotalQtyDelivered = invoiceTotalQtyDelivered;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public int getTotalQty() {
		return totalQty;
	}
	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}	
}
