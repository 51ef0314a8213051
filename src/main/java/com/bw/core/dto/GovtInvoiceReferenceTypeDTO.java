/*
 * Holds a reference type string, which doubles as the object id, a name, and an array of
 * GovtCharityCodeDTO.
 */
package com.bw.core.dto;

@MobileAppClass
public class GovtInvoiceReferenceTypeDTO extends DTO {

	private static final long serialVersionUID = 8957032621549257103L;

	private String govtInvoiceReferenceType = "";

	private String name = "";

	/**
	 * Starts as null rather than an empty array, so callers must check for null before iterating.
	 * The setter stores the array it is given.
	 */
	private GovtCharityCodeDTO[] govtCharityCodes = null;

	public GovtInvoiceReferenceTypeDTO() {
	}

	@Override
	public String getObjectId() {
		return this.govtInvoiceReferenceType;
	}

	@Override
	public void setObjectId(String aObjectId) {
		this.govtInvoiceReferenceType = aObjectId;
	}

	public String getGovtInvoiceReferenceType() {
		return this.govtInvoiceReferenceType;
	}

	public void setGovtInvoiceReferenceType(String aGovtInvoiceReferenceType) {
		this.govtInvoiceReferenceType = aGovtInvoiceReferenceType;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

	public GovtCharityCodeDTO[] getGovtCharityCodes() {
		return this.govtCharityCodes;
	}

	public void setGovtCharityCodes(GovtCharityCodeDTO[] aGovtCharityCodes) {
		this.govtCharityCodes = aGovtCharityCodes;
	}

}
