/*
 * Describes one refund against an invoice: when and how it was paid, the payment reference, the
 * amounts, and the payee's name and postal address, held as mutable fields behind plain getters
 * and setters. getObjectId and setObjectId work on the same field as getInvoiceRefundId and
 * setInvoiceRefundId. This class does not override toString, so text output comes from the
 * superclass.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class InvoiceRefundDTO extends DTO {
	/**
	 * If instances are serialized, Java serialization compares this value when reading them back,
	 * so changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 4720234047439725954L;
	
	
	private String invoiceRefundId = "";
	
	private String invoiceId = ""; //pointer to  Invoice
	
	
	/**
	 * Only records a position among the invoice's refunds; nothing here sorts by it or checks for
	 * duplicates.
	 */
	private int sortOrder = 0;
	
	/**
	 * The Date reference passes through getter and setter uncopied, so changing the returned
	 * object changes this record.
	 */
	private Date refundDate = null;
	
	/**
	 * A plain id string; there is no attached payment mode object here to keep in sync.
	 */
	private String refundPaymentModeId = "";
	
	private String refundPaymentReference = "";
	
	/**
	 * refundAmount and refundAmountTotal are independent; with two refunds of 40 and 60, the total
	 * stays 0 here until a caller stores 100.
	 */
	private double refundAmount = 0.0;
	
	private String refundPayeeName = "";
	
	/**
	 * The four street lines, postal code and country id are kept as separate strings, with no
	 * formatting or joining in this class.
	 */
	private String refundPayeeAddressStreet1 = "";
	
	private String refundPayeeAddressStreet2 = "";
	
	private String refundPayeeAddressStreet3 = "";
	
	private String refundPayeeAddressStreet4 = "";
	
	private String refundPayeeAddressPostalCode = "";
	
	private String refundPayeeAddressCountryId = "";
	
	private double refundAmountTotal = 0;
	

	
	@Override
	public String getObjectId() {
		return invoiceRefundId;
	}

	@Override
	public void setObjectId(String invoiceRefundId) {
		this.invoiceRefundId = invoiceRefundId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceRefundId() {
		return invoiceRefundId;
	}

	public void setInvoiceRefundId(String invoiceRefundId) {
		this.invoiceRefundId = invoiceRefundId;
	}

	public String getRefundPayeeAddressCountryId() {
		return refundPayeeAddressCountryId;
	}

	public void setRefundPayeeAddressCountryId(String refundPayeeAddressCountryId) {
		this.refundPayeeAddressCountryId = refundPayeeAddressCountryId;
	}

	public String getRefundPayeeAddressPostalCode() {
		return refundPayeeAddressPostalCode;
	}

	public void setRefundPayeeAddressPostalCode(String refundPayeeAddressPostalCode) {
		this.refundPayeeAddressPostalCode = refundPayeeAddressPostalCode;
	}

	public String getRefundPayeeAddressStreet1() {
		return refundPayeeAddressStreet1;
	}

	public void setRefundPayeeAddressStreet1(String refundPayeeAddressStreet1) {
		this.refundPayeeAddressStreet1 = refundPayeeAddressStreet1;
	}

	public String getRefundPayeeAddressStreet2() {
		return refundPayeeAddressStreet2;
	}

	public void setRefundPayeeAddressStreet2(String refundPayeeAddressStreet2) {
		this.refundPayeeAddressStreet2 = refundPayeeAddressStreet2;
	}

	public String getRefundPayeeAddressStreet3() {
		return refundPayeeAddressStreet3;
	}

	public void setRefundPayeeAddressStreet3(String refundPayeeAddressStreet3) {
		this.refundPayeeAddressStreet3 = refundPayeeAddressStreet3;
	}

	public String getRefundPayeeAddressStreet4() {
		return refundPayeeAddressStreet4;
	}

	public void setRefundPayeeAddressStreet4(String refundPayeeAddressStreet4) {
		this.refundPayeeAddressStreet4 = refundPayeeAddressStreet4;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundPayeeName() {
		return refundPayeeName;
	}

	public void setRefundPayeeName(String refundPayeeName) {
		this.refundPayeeName = refundPayeeName;
	}

	public String getRefundPaymentModeId() {
		return refundPaymentModeId;
	}

	public void setRefundPaymentModeId(String refundPaymentModeId) {
		this.refundPaymentModeId = refundPaymentModeId;
	}

	public String getRefundPaymentReference() {
		return refundPaymentReference;
	}

	public void setRefundPaymentReference(String refundPaymentReference) {
		this.refundPaymentReference = refundPaymentReference;
	}

	public Date getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(Date refundDate) {
		this.refundDate = refundDate;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	
	public double getRefundAmountTotal() {
		return refundAmountTotal;
	}

	public void setRefundAmountTotal(double refundAmountTotal) {
		this.refundAmountTotal = refundAmountTotal;
	}
	
	
	
}
