/*
 * Holds a set of invoice-linked values, six strings and one date, each reached through a plain
 * getter and setter with no checks or conversion. The constructor sets a known starting state, and
 * the identity methods inherited from DTO are overridden so the object reports no id.
 */
package com.bw.core.dto;

import java.util.Date;

/**
 * DTO class to be used to transfer InvoiceGovernment data between server and client
 */
@MobileAppClass
public class InvoiceGovernmentDTO extends DTO {

	private static final long serialVersionUID = -5541026848659077539L;
	
	private String invoiceId;																									// Associated invoice entity id
	private String govInvoiceWinner;
	private Date govInvoicePrinted;
	private String govInvoiceIssuerEntityId;																					// Issuer entity id
	private String issuerEntityName;
	private String mailSelected;
	private String govInvoiceNumber;
	
	/**
	 * Every String field starts as an empty string and the date starts as null. A string read
	 * before its setter runs is therefore "" rather than null, though any setter can still store
	 * null.
	 */
	public InvoiceGovernmentDTO() {
		this.invoiceId = "";
		this.govInvoiceWinner = "";
		// This is the only field without an empty default, so callers must check for null before
		// using the date.
		this.govInvoicePrinted = null;
		this.govInvoiceIssuerEntityId = "";
		this.issuerEntityName = "";
		this.mailSelected = "";
		this.govInvoiceNumber = "";
	}
	
	public String getInvoiceId() {
		return invoiceId;
	}
	
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	
	public String getGovInvoiceWinner() {
		return govInvoiceWinner;
	}
	
	public void setGovInvoiceWinner(String govInvoiceWinner) {
		this.govInvoiceWinner = govInvoiceWinner;
	}
	
	public Date getGovInvoicePrinted() {
		return govInvoicePrinted;
	}
	
	public void setGovInvoicePrinted(Date govInvoicePrinted) {
		this.govInvoicePrinted = govInvoicePrinted;
	}
	
	public String getGovInvoiceIssuerEntityId() {
		return govInvoiceIssuerEntityId;
	}
	
	public void setGovInvoiceIssuerEntityId(String govInvoiceIssuerEntityId) {
		this.govInvoiceIssuerEntityId = govInvoiceIssuerEntityId;
	}
	
	public String getIssuerEntityName() {
		return issuerEntityName;
	}
	
	public void setIssuerEntityName(String issuerEntityName) {
		this.issuerEntityName = issuerEntityName;
	}
	
	public String getMailSelected() {
		return mailSelected;
	}
	
	public void setMailSelected(String mailSelected) {
		this.mailSelected = mailSelected;
	}

	public String getGovInvoiceNumber() {
		return govInvoiceNumber;
	}
	
	public void setGovInvoiceNumber(String govInvoiceNumber) {
		this.govInvoiceNumber = govInvoiceNumber;
	}
	
	/**
	 * Always returns null, whatever values the fields hold.
	 */
	@Override
	public String getObjectId() {
		return null;
	}
	
	/**
	 * The argument is discarded, so getObjectId still returns null after this call.
	 */
	@Override
	public void setObjectId(String id) {
	}
}
