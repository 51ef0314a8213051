/*
 * Carries one promotion combination: the promotion's ids, names, code and description, its current
 * and original price, BV and RU figures, weight, quantity limits, and an array of
 * SalesPromoCombinationProductDTO lines. The generic getObjectId and setObjectId use the same
 * field as the combination id accessors, so either pair reads and writes one value. Every setter
 * stores its argument as given, with no range or null check, and nothing here computes one field
 * from another.
 */
package com.bw.core.dto;

@MobileAppClass
public class SalesPromoCombinationDTO extends DTO
{
	/**
	 * String fields start as "" rather than null, so a fresh object returns empty strings until a
	 * setter passes null.
	 */
	private String salesPromoCombinationId = "";
	private String salesPromotionId = "";
	private String scope = "";
	private String exclusiveSalesPromotionGroup = "";
	private String salesPromotionName = "";
	private String salesPromotionShortName = "";
	private String salesPromotionShortNamePhraseId = "";
	private String salesPromotionCode = "";
	private String salesPromotionDescription = "";
	private String salesPromotionKey = "";
	private int sortOrder = 0;
	/**
	 * Kept as a String, not a boolean; this class never reads or interprets the value.
	 */
	private String disabled = "";
	/**
	 * The combination-level figures are stored apart from the per-product figures in
	 * salesPromoCombinationProducts; nothing here sums the products into these fields.
	 */
	private double combinationUnitPrice = 0.0D;
	private double combinationRetailUnitPrice = 0.0D;
	private double combinationUnitBV = 0.0D;
	private double combinationUnitRU = 0.0D;
	private int combinationGrossWeight = 0;
	/**
	 * The original values sit beside the current ones, so both can be carried at once; setting one
	 * never changes the other.
	 */
	private double combinationOriginalUnitPrice = 0.0D;
	private double combinationOriginalUnitBV = 0.0D;
	private double combinationOriginalUnitRU = 0.0D;
	/**
	 * Stored only; setQty does not compare qty against this limit, so a qty of 5 with a max of 3
	 * is accepted.
	 */
	private int combinationMaxQty = 0;
	private int qty = 0;
	private int packageNumber = 0;
	/**
	 * Starts as an empty array, so the getter returns non-null until the setter is given null.
	 */
	private SalesPromoCombinationProductDTO[] salesPromoCombinationProducts = new SalesPromoCombinationProductDTO[0];


	@Override
	public String getObjectId()
	{
		// Returns the same field as getSalesPromoCombinationId.
		return salesPromoCombinationId;
	}


	@Override
	public void setObjectId(String objectId)
	{
		// Writes the same field as setSalesPromoCombinationId, so whichever of the two runs last
		// decides the id.
		this.salesPromoCombinationId = objectId;
	}


	public String getSalesPromoCombinationId()
	{
		return salesPromoCombinationId;
	}


	public void setSalesPromoCombinationId(String salesPromoCombinationId)
	{
		this.salesPromoCombinationId = salesPromoCombinationId;
	}


	public String getSalesPromotionId()
	{
		return salesPromotionId;
	}


	public void setSalesPromotionId(String salesPromotionId)
	{
		this.salesPromotionId = salesPromotionId;
	}


	public String getSalesPromotionKey()
	{
		return salesPromotionKey;
	}


	public void setSalesPromotionKey(String salesPromotionKey)
	{
		this.salesPromotionKey = salesPromotionKey;
	}


	public int getSortOrder()
	{
		return sortOrder;
	}


	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}


	public SalesPromoCombinationProductDTO[] getSalesPromoCombinationProducts()
	{
		// Returns the stored array itself, so a caller writing into it changes this object.
		return salesPromoCombinationProducts;
	}


	public void setSalesPromoCombinationProducts(
		SalesPromoCombinationProductDTO[] salesPromoCombinationProducts)
	{
		// The reference is kept rather than copied; later changes the caller makes to the array
		// show up here.
		this.salesPromoCombinationProducts = salesPromoCombinationProducts;
	}


	public String getDisabled()
	{
		return disabled;
	}


	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}


	public String getSalesPromotionName()
	{
		return salesPromotionName;
	}


	public void setSalesPromotionName(String salesPromotionName)
	{
		this.salesPromotionName = salesPromotionName;
	}


	public String getSalesPromotionCode()
	{
		return salesPromotionCode;
	}


	public void setSalesPromotionCode(String salesPromotionCode)
	{
		this.salesPromotionCode = salesPromotionCode;
	}


	public String getSalesPromotionDescription()
	{
		return salesPromotionDescription;
	}


	public void setSalesPromotionDescription(String salesPromotionDescription)
	{
		this.salesPromotionDescription = salesPromotionDescription;
	}


	/**
	 * @return the qty
	 */
	public int getQty()
	{
		return qty;
	}


	/**
	 * @param qty the qty to set
	 */
	public void setQty(int qty)
	{
		// Any int is accepted, including zero and negatives.
		this.qty = qty;
	}


	public String getScope()
	{
		return scope;
	}


	public void setScope(String scope)
	{
		this.scope = scope;
	}


	public String getExclusiveSalesPromotionGroup()
	{
		return exclusiveSalesPromotionGroup;
	}


	public void setExclusiveSalesPromotionGroup(String exclusiveSalesPromotionGroup)
	{
		this.exclusiveSalesPromotionGroup = exclusiveSalesPromotionGroup;
	}


	/**
	 * @return the salesPromotionShortName
	 */
	public String getSalesPromotionShortName()
	{
		return salesPromotionShortName;
	}


	/**
	 * @param salesPromotionShortName the salesPromotionShortName to set
	 */
	public void setSalesPromotionShortName(String salesPromotionShortName)
	{
		this.salesPromotionShortName = salesPromotionShortName;
	}


	/**
	 * @return the combinationUnitPrice
	 */
	public double getCombinationUnitPrice()
	{
		return combinationUnitPrice;
	}


	/**
	 * @param combinationUnitPrice the combinationUnitPrice to set
	 */
	public void setCombinationUnitPrice(double combinationUnitPrice)
	{
		this.combinationUnitPrice = combinationUnitPrice;
	}


	/**
	 * @return the combinationUnitBV
	 */
	public double getCombinationUnitBV()
	{
		return combinationUnitBV;
	}


	/**
	 * @param combinationUnitBV the combinationUnitBV to set
	 */
	public void setCombinationUnitBV(double combinationUnitBV)
	{
		this.combinationUnitBV = combinationUnitBV;
	}


	public double getCombinationUnitRU()
	{
		return combinationUnitRU;
	}


	public void setCombinationUnitRU(double combinationUnitRU)
	{
		this.combinationUnitRU = combinationUnitRU;
	}


	public int getCombinationGrossWeight()
	{
		return combinationGrossWeight;
	}


	public void setCombinationGrossWeight(int combinationGrossWeight)
	{
		// Weight is an int, so fractional values must be rounded by the caller before being set.
		this.combinationGrossWeight = combinationGrossWeight;
	}


	public double getCombinationOriginalUnitPrice()
	{
		return combinationOriginalUnitPrice;
	}


	public void setCombinationOriginalUnitPrice(double combinationOriginalUnitPrice)
	{
		this.combinationOriginalUnitPrice = combinationOriginalUnitPrice;
	}


	public double getCombinationOriginalUnitBV()
	{
		return combinationOriginalUnitBV;
	}


	public void setCombinationOriginalUnitBV(double combinationOriginalUnitBV)
	{
		this.combinationOriginalUnitBV = combinationOriginalUnitBV;
	}


	public double getCombinationOriginalUnitRU()
	{
		return combinationOriginalUnitRU;
	}


	public void setCombinationOriginalUnitRU(double combinationOriginalUnitRU)
	{
		this.combinationOriginalUnitRU = combinationOriginalUnitRU;
	}



	
	/**
	 * @return the combinationRetailUnitPrice
	 */
	public double getCombinationRetailUnitPrice()
	{
		return combinationRetailUnitPrice;
	}


	/**
	 * @param combinationRetailUnitPrice the combinationRetailUnitPrice to set
	 */
	public void setCombinationRetailUnitPrice(double combinationRetailUnitPrice)
	{
		this.combinationRetailUnitPrice = combinationRetailUnitPrice;
	}



	

	public int getPackageNumber()
	{
		return packageNumber;
	}


	public void setPackageNumber(int packageNumber)
	{
		// Stored as given; no other field here depends on it.
		this.packageNumber = packageNumber;
	}


	/**
	 * @return the combinationMaxQty
	 */
	public int getCombinationMaxQty()
	{
		return combinationMaxQty;
	}


	/**
	 * @param combinationMaxQty the combinationMaxQty to set
	 */
	public void setCombinationMaxQty(int combinationMaxQty)
	{
		this.combinationMaxQty = combinationMaxQty;
	}


	/**
	 * @return the salesPromotionShortNamePhraseId
	 */
	public String getSalesPromotionShortNamePhraseId()
	{
		return salesPromotionShortNamePhraseId;
	}


	/**
	 * @param salesPromotionShortNamePhraseId the salesPromotionShortNamePhraseId to set
	 */
	public void setSalesPromotionShortNamePhraseId(String salesPromotionShortNamePhraseId)
	{
		// Held next to salesPromotionShortName; this class does not resolve one from the other.
		this.salesPromotionShortNamePhraseId = salesPromotionShortNamePhraseId;
	}
}
