/*
 * Describes one product in an entitlement product's list: its product id, name, SKU code,
 * packaging size, gross weight and sort position. getObjectId and setObjectId use the same field
 * as the salesPromoEntitlementPdtListId accessors, and each setter stores its value unchecked.
 */
package com.bw.core.dto;

@MobileAppClass
public class SalesPromoEntitlementPdtListDTO extends DTO
{
   private static final long serialVersionUID = -6225627429146318209L;
	private String salesPromoEntitlementPdtListId = "";
	/**
	 * Plain id string; SalesPromoEntitlementProductDTO holds arrays of this type, but nothing here
	 * checks that this value matches the holder.
	 */
	private String salesPromoEntitlementProductId = "";
	private String productId = "";
	private String productName = "";
	private String productSkuCode = "";
	private String productPackagingSize = "";
	/**
	 * int weight that starts at 0 until set.
	 */
	private int productGrossWeight = 0;

	private int sortOrder = 0;



	@Override
	public String getObjectId()
	{
		// Same field as getSalesPromoEntitlementPdtListId.
		return salesPromoEntitlementPdtListId;
	}


	@Override
	public void setObjectId(String objectId)
	{
		// Writes the same field as setSalesPromoEntitlementPdtListId, so whichever runs last
		// decides the id.
		this.salesPromoEntitlementPdtListId = objectId;
	}
	

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public String getSalesPromoEntitlementPdtListId()
	{
		return salesPromoEntitlementPdtListId;
	}

	public void setSalesPromoEntitlementPdtListId(String salesPromoEntitlementPdtListId)
	{
		this.salesPromoEntitlementPdtListId = salesPromoEntitlementPdtListId;
	}

	public String getSalesPromoEntitlementProductId()
	{
		return salesPromoEntitlementProductId;
	}

	public void setSalesPromoEntitlementProductId(String salesPromoEntitlementProductId)
	{
		this.salesPromoEntitlementProductId = salesPromoEntitlementProductId;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		// Any int is accepted; this class does no sorting itself.
		this.sortOrder = sortOrder;
	}


	public String getProductName()
	{
		return productName;
	}


	public void setProductName(String productName)
	{
		this.productName = productName;
	}


	public String getProductSkuCode()
	{
		return productSkuCode;
	}


	public void setProductSkuCode(String productSkuCode)
	{
		this.productSkuCode = productSkuCode;
	}


	public int getProductGrossWeight()
	{
		return productGrossWeight;
	}


	public void setProductGrossWeight(int productGrossWeight)
	{
		this.productGrossWeight = productGrossWeight;
	}


	public String getProductPackagingSize()
	{
		return productPackagingSize;
	}


	public void setProductPackagingSize(String productPackagingSize)
	{
		this.productPackagingSize = productPackagingSize;
	}


}
