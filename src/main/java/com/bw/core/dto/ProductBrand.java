/*
 * Pairs a brand id with the phrase id for its name. It has no object id: getObjectId returns null
 * and setObjectId ignores its argument.
 */
package com.bw.core.dto;

@MobileAppClass
public class ProductBrand extends DTO {

	private static final long serialVersionUID = -2975886494593448978L;
	private String brandId = "";
	private String brandPhraseId = "";
	
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getBrandPhraseId() {
		return brandPhraseId;
	}
	public void setBrandPhraseId(String brandPhraseId) {
		this.brandPhraseId = brandPhraseId;
	}
	@Override
	public String getObjectId() {
		return null;
	}
	@Override
	public void setObjectId(String objectId) {
	}
}
