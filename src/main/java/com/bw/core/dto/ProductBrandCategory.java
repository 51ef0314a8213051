/*
 * Groups an array of brands under one category phrase id. Like ProductBrand, it has no object id
 * of its own.
 */
package com.bw.core.dto;

@MobileAppClass
public class ProductBrandCategory extends DTO {

	private static final long serialVersionUID = 8374826416784986839L;
	private String productBrandCategoryPhraseId = "";
	/**
	 * Null until set, which differs from an empty array, so readers must handle both.
	 */
	private ProductBrand[] productBrands = null; 
	
	public String getProductBrandCategoryPhraseId() {
		return productBrandCategoryPhraseId;
	}

	public void setProductBrandCategoryPhraseId(String productBrandCategoryPhraseId) {
		this.productBrandCategoryPhraseId = productBrandCategoryPhraseId;
	}

	public ProductBrand[] getProductBrands() {
		return productBrands;
	}

	public void setProductBrands(ProductBrand[] productBrands) {
		this.productBrands = productBrands;
	}

	/**
	 * Always null, and setObjectId below stores nothing.
	 */
	@Override
	public String getObjectId() {
		return null;
	}

	@Override
	public void setObjectId(String objectId) {
	}
}
