/*
 * Holds one product entitlement under a promotion entitlement: quantity, unit and retail prices,
 * BV and RU, sort order, an exclusivity flag, a purchase limit and an array of
 * SalesPromoEntitlementPdtListDTO entries. toString builds a summary whose labels depend on the
 * runtime database source, and the setters store values without checks.
 */
package com.bw.core.dto;

import com.beltano.util.misc.Constants;
import com.bw.util.misc.GeneralRuntimeValue;

@MobileAppClass
public class SalesPromoEntitlementProductDTO extends DTO
{
	private String salesPromoEntitlementProductId = "";
	private String salesPromotionEntitlementId = "";
	private int qty = 0;
	private double unitPrice = 0.0D;
	private double retailUnitPrice = 0.0D;
	private double unitBV = 0.0D;
	private double unitRU = 0.0D;
	private int sortOrder = 0;
	/**
	 * Starts as "N", unlike the "" default in SalesPromoCombinationProductDTO, so an unset value
	 * reads as "N".
	 */
	private String isExclusive = "N";
	private int maxPurchaseQty = 0;
	/**
	 * No initializer, so the getter returns null until the setter runs; callers must check for
	 * null before looping.
	 */
	private SalesPromoEntitlementPdtListDTO[] salesPromoEntitlementPdtListDTOs;

	@Override
	public String getObjectId()
	{
		return salesPromoEntitlementProductId;
	}

	@Override
	public void setObjectId(String objectId)
	{
		this.salesPromoEntitlementProductId = objectId;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public String getSalesPromoEntitlementProductId()
	{
		return salesPromoEntitlementProductId;
	}

	public void setSalesPromoEntitlementProductId(String salesPromoEntitlementProductId)
	{
		this.salesPromoEntitlementProductId = salesPromoEntitlementProductId;
	}

	public String getSalesPromotionEntitlementId()
	{
		return salesPromotionEntitlementId;
	}

	public void setSalesPromotionEntitlementId(String salesPromotionEntitlementId)
	{
		this.salesPromotionEntitlementId = salesPromotionEntitlementId;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public double getUnitBV()
	{
		return unitBV;
	}

	public void setUnitBV(double unitBV)
	{
		this.unitBV = unitBV;
	}

	public double getUnitPrice()
	{
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public SalesPromoEntitlementPdtListDTO[] getSalesPromoEntitlementPdtListDTOs()
	{
		// Returns the stored array, not a copy.
		return salesPromoEntitlementPdtListDTOs;
	}

	public void setSalesPromoEntitlementPdtListDTOs(
		SalesPromoEntitlementPdtListDTO[] salesPromoEntitlementPdtListDTOs)
	{
		// Keeps the caller's array reference as it is.
		this.salesPromoEntitlementPdtListDTOs = salesPromoEntitlementPdtListDTOs;
	}
	
	@Override
	public String toString()
	{	
		String returnValue;
		// DATABASE_SOURCE is read on every call, so the text follows its current value, and a null
		// there makes equals throw NullPointerException. When it matches
		// Constants.DATABASESOURCE_CNDS, unitBV is labelled "BP" and unitRU is left out.
		// Otherwise, with qty 2, unitBV 5.0, unitRU 1.0, unitPrice 20.0 and maxPurchaseQty 4, the
		// result is "Quantity = 2 BV = 5.0 RU = 1.0 Price = 20.0 Max Qty (Online) = 4". Neither
		// branch includes retailUnitPrice.
		if (GeneralRuntimeValue.DATABASE_SOURCE.equals(Constants.DATABASESOURCE_CNDS))
			returnValue = "Quantity = " + qty + " BP = " + unitBV + " Price = " + unitPrice + " Max Qty (Online) = " + maxPurchaseQty;
		else
			returnValue = "Quantity = " + qty + " BV = " + unitBV + " RU = " + unitRU + " Price = " + unitPrice + " Max Qty (Online) = " + maxPurchaseQty;
		return returnValue;
	}

	public String getIsExclusive()
	{
		return isExclusive;
	}

	public void setIsExclusive(String isExclusive)
	{
		this.isExclusive = isExclusive;
	}

	public int getMaxPurchaseQty()
	{
		return maxPurchaseQty;
	}

	public void setMaxPurchaseQty(int maxPurchaseQty)
	{
		// Stored only; setQty does not check qty against this limit.
		this.maxPurchaseQty = maxPurchaseQty;
	}

	/**
	 * @return the unitRU
	 */
	public double getUnitRU()
	{
		return unitRU;
	}

	/**
	 * @param unitRU the unitRU to set
	 */
	public void setUnitRU(double unitRU)
	{
		this.unitRU = unitRU;
	}

	/**
	 * @return the retailUnitPrice
	 */
	public double getRetailUnitPrice()
	{
		return retailUnitPrice;
	}

	/**
	 * @param retailUnitPrice the retailUnitPrice to set
	 */
	public void setRetailUnitPrice(double retailUnitPrice)
	{
		// Kept apart from unitPrice; setting one never changes the other.
		this.retailUnitPrice = retailUnitPrice;
	}

}
