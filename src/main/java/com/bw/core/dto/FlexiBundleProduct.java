/*
 * Pairs a brand id with an array of ShoppingCartProduct. It has no id: getObjectId always returns
 * null and setObjectId discards its argument.
 */
package com.bw.core.dto;

@MobileAppClass
public class FlexiBundleProduct extends DTO {

	private static final long serialVersionUID = -2589699496052596804L;

	private String brandId = "";

	/**
	 * Starts as null, not an empty array, and the setter keeps the caller's array itself.
	 */
	private ShoppingCartProduct[] shoppingCartProducts;

	public FlexiBundleProduct() {
	}

	public String getBrandId() {
		return this.brandId;
	}

	public void setBrandId(String aBrandId) {
		this.brandId = aBrandId;
	}

	public ShoppingCartProduct[] getShoppingCartProducts() {
		return this.shoppingCartProducts;
	}

	public void setShoppingCartProducts(ShoppingCartProduct[] aShoppingCartProducts) {
		this.shoppingCartProducts = aShoppingCartProducts;
	}

	@Override
	public String getObjectId() {
		return null;
	}

	@Override
	public void setObjectId(String objectId) {
	}

}
