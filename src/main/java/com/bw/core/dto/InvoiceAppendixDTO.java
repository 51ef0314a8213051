/*
 * Links an invoice id with an appendix id and a numeric value. invoiceAppendixId serves as the
 * object id, so setObjectId and setInvoiceAppendixId write the same field.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceAppendixDTO extends DTO {

	private static final long serialVersionUID = 5565970575373713239L;

	private String invoiceAppendixId = "";

	private String invoiceId = "";

	private String appendixId = "";

	/**
	 * A double starting at 0, and being binary floating point, it cannot hold a decimal such as
	 * 0.1 exactly.
	 */
	private double appendixValue = 0d;

	public InvoiceAppendixDTO() {
	}

	public String getInvoiceAppendixId() {
		return this.invoiceAppendixId;
	}

	public void setInvoiceAppendixId(String aInvoiceAppendixId) {
		this.invoiceAppendixId = aInvoiceAppendixId;
	}

	public String getInvoiceId() {
		return this.invoiceId;
	}

	public void setInvoiceId(String aInvoiceId) {
		this.invoiceId = aInvoiceId;
	}

	public String getAppendixId() {
		return this.appendixId;
	}

	public void setAppendixId(String aAppendixId) {
		this.appendixId = aAppendixId;
	}

	public double getAppendixValue() {
		return this.appendixValue;
	}

	public void setAppendixValue(double aAppendixValue) {
		this.appendixValue = aAppendixValue;
	}

	@Override
	public String getObjectId() {
		return this.invoiceAppendixId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.invoiceAppendixId = objectId;
	}

}
