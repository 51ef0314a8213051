/*
 * Records one payment applied to an invoice: the mode used, amount, date, bank and card details,
 * authorisation references and multi-currency or payment-link data, as mutable fields behind plain
 * getters and setters. Rows of the same invoice share invoiceId and are placed by sortOrder.
 * Nothing here validates or derives values: each setter stores what it is given, so converted
 * amounts, names and ids must be kept consistent by the caller. getObjectId and setObjectId use
 * the same field as getInvoicePaymentModeId and setInvoicePaymentModeId, and toString returns that
 * id or a single space.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class InvoicePaymentModeDTO extends DTO {
	/**
	 * If instances are serialized, Java serialization compares this value when reading them back,
	 * so changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = -232362912448620541L;
	
	
	private String invoicePaymentModeId = "";
	
	private String invoiceId = ""; //pointer to  Invoice
	
	
	private int sortOrder = 0;
	
	/**
	 * Stored separately from paymentModeDTO and paymentModeName; setting the id refreshes neither
	 * of them.
	 */
	private String paymentModeId = ""; //pointer to  PaymentMode
	
	private double amount = 0.0;
	
	/**
	 * Free-form text; this class neither parses nor limits it.
	 */
	private String paymentData = "";
	
	/**
	 * The getter and setter pass this Date reference through without copying, so mutating the
	 * returned object changes this record.
	 */
	private Date paymentDate = null;
	
	private String bankId = "";
	
	private String bankName = "";
	
	private String transactionNumber = "";
	
	private String paymentModeName = "";
		
	/**
	 * Card digits are kept as text, so leading zeros are preserved.
	 */
	private String creditCardLastDigits = "";
	
	private String creditCardFirstDigits = "";
	
	/**
	 * The authorisation id and its owner member id and code are three separate fields; setting one
	 * never fills in the others.
	 */
	private String exsAccountPmtAuthorisationId = "";
	
	private String exsAccountPmtAuthorisationOwnerMemberId = "";
	
	private String exsAccountPmtAuthorisationOwnerMemberCode = "";
	
	
	/** Multi Currency and Payment Link **/
	private String usePaymentLink = "N";
	private String transactionRequestNumber = "";
	private String paymentCurrencyId = "";
	private String paymentCurrencyCode = "";
	/**
	 * No conversion happens here: with amount 100 and paymentExchangeRate 1.5, paymentAmount stays
	 * 0 until a caller sets it to whatever it computes.
	 */
	private double paymentExchangeRate = 0;
	private double paymentAmount = 0.0;
	
	
	/**
	 * Stored as given; nothing here checks it against paymentModeId.
	 */
	private String paymentModeVariation = "";
	
	
	
	
	private PaymentModeDTO paymentModeDTO = null; //reference to  PaymentMode
	
	
	public PaymentModeDTO getPaymentModeDTO() {
		return paymentModeDTO;
	}

	public void setPaymentModeDTO(PaymentModeDTO paymentModeDTO) {
		this.paymentModeDTO = paymentModeDTO;
	}

	
	
	@Override
	public String toString()
	{
		// Null and "" both yield a single space, so the result is never empty.
		if ((this.invoicePaymentModeId != null) && (!this.invoicePaymentModeId.equals("")))
		{
			return this.invoicePaymentModeId;
		}
		else
		{
			return " ";
		}
	}
	
	
	@Override
	public String getObjectId() {
		return invoicePaymentModeId;
	}

	@Override
	public void setObjectId(String invoicePaymentModeId) {
		this.invoicePaymentModeId = invoicePaymentModeId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoicePaymentModeId() {
		return invoicePaymentModeId;
	}

	public void setInvoicePaymentModeId(String invoicePaymentModeId) {
		this.invoicePaymentModeId = invoicePaymentModeId;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getPaymentData() {
		return paymentData;
	}

	public void setPaymentData(String paymentData) {
		this.paymentData = paymentData;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return the paymentModeName
	 */
	public String getPaymentModeName()
	{
		return paymentModeName;
	}

	/**
	 * @param paymentModeName the paymentModeName to set
	 */
	public void setPaymentModeName(String paymentModeName)
	{
		this.paymentModeName = paymentModeName;
	}

	public String getCreditCardLastDigits() {
		return creditCardLastDigits;
	}

	public void setCreditCardLastDigits(String creditCardLastDigits) {
		this.creditCardLastDigits = creditCardLastDigits;
	}

	public String getCreditCardFirstDigits() {
		return creditCardFirstDigits;
	}

	public void setCreditCardFirstDigits(String creditCardFirstDigits) {
		this.creditCardFirstDigits = creditCardFirstDigits;
	}

	public String getExsAccountPmtAuthorisationId() {
		return exsAccountPmtAuthorisationId;
	}

	public void setExsAccountPmtAuthorisationId(String exsAccountPmtAuthorisationId) {
		this.exsAccountPmtAuthorisationId = exsAccountPmtAuthorisationId;
	}

	public String getExsAccountPmtAuthorisationOwnerMemberId() {
		return exsAccountPmtAuthorisationOwnerMemberId;
	}

	public void setExsAccountPmtAuthorisationOwnerMemberId(String exsAccountPmtAuthorisationOwnerMemberId) {
		this.exsAccountPmtAuthorisationOwnerMemberId = exsAccountPmtAuthorisationOwnerMemberId;
	}

	public String getExsAccountPmtAuthorisationOwnerMemberCode() {
		return exsAccountPmtAuthorisationOwnerMemberCode;
	}

	public void setExsAccountPmtAuthorisationOwnerMemberCode(String exsAccountPmtAuthorisationOwnerMemberCode) {
		this.exsAccountPmtAuthorisationOwnerMemberCode = exsAccountPmtAuthorisationOwnerMemberCode;
	}

	public String getUsePaymentLink() {
		return usePaymentLink;
	}

	public void setUsePaymentLink(String usePaymentLink) {
		this.usePaymentLink = usePaymentLink;
	}

	public String getTransactionRequestNumber() {
		return transactionRequestNumber;
	}

	public void setTransactionRequestNumber(String transactionRequestNumber) {
		this.transactionRequestNumber = transactionRequestNumber;
	}

	public String getPaymentCurrencyId() {
		return paymentCurrencyId;
	}

	public void setPaymentCurrencyId(String paymentCurrencyId) {
		this.paymentCurrencyId = paymentCurrencyId;
	}

	public String getPaymentCurrencyCode() {
		return paymentCurrencyCode;
	}

	public void setPaymentCurrencyCode(String paymentCurrencyCode) {
		this.paymentCurrencyCode = paymentCurrencyCode;
	}

	public double getPaymentExchangeRate() {
		return paymentExchangeRate;
	}

	public void setPaymentExchangeRate(double paymentExchangeRate) {
		this.paymentExchangeRate = paymentExchangeRate;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentModeVariation() {
		return paymentModeVariation;
	}

	public void setPaymentModeVariation(String paymentModeVariation) {
		this.paymentModeVariation = paymentModeVariation;
	}
}
