/*
 * Pairs a charity name with a charity code, both empty by default. It has no id: getObjectId
 * always returns null and setObjectId ignores its argument, so the code cannot be read through the
 * generic id accessors.
 */
package com.bw.core.dto;

@MobileAppClass
public class GovtCharityCodeDTO extends DTO {

	private static final long serialVersionUID = 2324260581963184804L;

	private String charityName = "";

	private String charityCode = "";

	public GovtCharityCodeDTO() {
	}

	public String getCharityName() {
		return this.charityName;
	}

	public void setCharityName(String aCharityName) {
		this.charityName = aCharityName;
	}

	public String getCharityCode() {
		return this.charityCode;
	}

	public void setCharityCode(String aCharityCode) {
		this.charityCode = aCharityCode;
	}

	@Override
	public String getObjectId() {
		return null;
	}

	@Override
	public void setObjectId(String objectId) {
	}

}
