/*
 * Carries one product line inside a promotion combination: product ids, names and phrase ids,
 * quantity, unit and original price, BV and RU, totals, stock and delivery flags, packaging
 * details and any kit contents. getObjectId and setObjectId use the same field as the
 * salesPromoCombinationProductId accessors. Every setter stores its value as given, and totals are
 * never derived from quantity and unit values here, so callers must keep them consistent.
 */
package com.bw.core.dto;

@MobileAppClass
public class SalesPromoCombinationProductDTO extends DTO
{

	private String salesPromoCombinationProductId = "";
	/**
	 * Plain string id; nothing here checks that it matches the SalesPromoCombinationDTO whose
	 * array holds this line.
	 */
	private String salesPromoCombinationId = "";
	private int sortOrder = 0;
	private String productId = "";
	private String productName = "";
	private String phraseId = "";
	private String productShortName = "";
	private String shortNamePhraseId = "";
	private int qty = 0;
	private double unitPrice = 0.0D;
	private double retailUnitPrice = 0.0D;
	private double unitBV = 0.0D;
	private double unitRU = 0.0D;
	/**
	 * A String flag, not a boolean, and it starts as ""; the class never reads its meaning.
	 */
	private String isExclusive = "";
	private int maxPurchaseQty = 0;
	private String skuCode = "";
	private String packagingSizePhraseId = "";
	private String packagingSize = ""; 
	private boolean isKit = false;
	/**
	 * No initializer, so this and isSuspendDelivery start as false, the boolean default.
	 */
	private boolean isOutOfStock;
	private boolean isSuspendDelivery;
	private int grossWeight = 0;
	private int totalGrossWeight = 0;
	private String currencyId = "";
	/**
	 * The totals stand apart from qty and unit values: with qty 3 and unitPrice 10.0, total stays
	 * 0 until setTotal(30.0) is called, and changing qty later leaves it as it was.
	 */
	private double total = 0;
	private double totalBV = 0;
	private double totalRU = 0;
	private String uomId = "";
	private double originalUnitPrice = 0.0D;
	private double originalUnitBV = 0.0D;
	private double originalUnitRU = 0.0D;
	private String remark = "";
	private String expiry = "";
	/**
	 * Starts as an empty array, so getKitProducts returns non-null until setKitProducts is given
	 * null; it is kept whatever isKit says.
	 */
	private ShoppingCartProduct[] kitProducts = new ShoppingCartProduct[0];

	@Override
	public String getObjectId()
	{
		// Same field as getSalesPromoCombinationProductId.
		return salesPromoCombinationProductId;
	}


	@Override
	public void setObjectId(String objectId)
	{
		// Writes the same field as setSalesPromoCombinationProductId; the later call of the two
		// wins.
		this.salesPromoCombinationProductId = objectId;
	}
	

	public double getTotalRU()
	{
		return totalRU;
	}


	public void setTotalRU(double totalRU)
	{
		// Stored as given; it is not qty times unitRU unless the caller makes it so.
		this.totalRU = totalRU;
	}

	
	public double getUnitRU()
	{
		return unitRU;
	}



	public void setUnitRU(double unitRU)
	{
		this.unitRU = unitRU;
	}



	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		// Not checked against maxPurchaseQty, so any int, including zero or negative, is kept.
		this.qty = qty;
	}

	public String getSalesPromoCombinationId()
	{
		return salesPromoCombinationId;
	}

	public void setSalesPromoCombinationId(String salesPromoCombinationId)
	{
		this.salesPromoCombinationId = salesPromoCombinationId;
	}

	public String getSalesPromoCombinationProductId()
	{
		return salesPromoCombinationProductId;
	}

	public void setSalesPromoCombinationProductId(String salesPromoCombinationProductId)
	{
		this.salesPromoCombinationProductId = salesPromoCombinationProductId;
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
		// Stored only; no code here enforces it against qty.
		this.maxPurchaseQty = maxPurchaseQty;
	}

	public String getCurrencyId()
	{
		return currencyId;
	}

	public void setCurrencyId(String currencyId)
	{
		this.currencyId = currencyId;
	}

	public int getGrossWeight()
	{
		return grossWeight;
	}

	public void setGrossWeight(int grossWeight)
	{
		// int weight; totalGrossWeight is a separate field and is not recomputed when this or qty
		// changes.
		this.grossWeight = grossWeight;
	}

	public boolean isKit()
	{
		return isKit;
	}

	public void setKit(boolean isKit)
	{
		// Setter name drops the "is" prefix, so bean tools see the property as "kit".
		this.isKit = isKit;
	}

	public boolean isOutOfStock()
	{
		return isOutOfStock;
	}


	public void setOutOfStock(boolean isOutOfStock)
	{
		// Only records the flag; qty and totals are left untouched.
		this.isOutOfStock = isOutOfStock;
	}


	public String getPackagingSize()
	{
		return packagingSize;
	}

	public void setPackagingSize(String packagingSize)
	{
		this.packagingSize = packagingSize;
	}
	

	public String getSkuCode()
	{
		return skuCode;
	}

	public void setSkuCode(String skuCode)
	{
		this.skuCode = skuCode;
	}
	
	/**
	 * @return the total
	 */
	public double getTotal()
	{
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(double total)
	{
		this.total = total;
	}

	/**
	 * @return the totalBV
	 */
	public double getTotalBV()
	{
		return totalBV;
	}

	/**
	 * @param totalBV the totalBV to set
	 */
	public void setTotalBV(double totalBV)
	{
		this.totalBV = totalBV;
	}

	/**
	 * @return the totalGrossWeight
	 */
	public int getTotalGrossWeight()
	{
		return totalGrossWeight;
	}

	/**
	 * @param totalGrossWeight the totalGrossWeight to set
	 */
	public void setTotalGrossWeight(int totalGrossWeight)
	{
		this.totalGrossWeight = totalGrossWeight;
	}
	
	/**
	 * @return the uomId
	 */
	public String getUomId()
	{
		return uomId;
	}

	/**
	 * @param uomId the uomId to set
	 */
	public void setUomId(String uomId)
	{
		this.uomId = uomId;
	}

	
	

	/**
	 * @return the originalUnitPrice
	 */
	public double getOriginalUnitPrice()
	{
		return originalUnitPrice;
	}


	/**
	 * @param originalUnitPrice the originalUnitPrice to set
	 */
	public void setOriginalUnitPrice(double originalUnitPrice)
	{
		// Kept beside unitPrice so both the current and the original price can be carried; setting
		// one never changes the other.
		this.originalUnitPrice = originalUnitPrice;
	}


	/**
	 * @return the packagingSizePhraseId
	 */
	public String getPackagingSizePhraseId()
	{
		return packagingSizePhraseId;
	}


	/**
	 * @param packagingSizePhraseId the packagingSizePhraseId to set
	 */
	public void setPackagingSizePhraseId(String packagingSizePhraseId)
	{
		this.packagingSizePhraseId = packagingSizePhraseId;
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
		this.retailUnitPrice = retailUnitPrice;
	}



	/**
	 * @return the isSuspendDelivery
	 */
	public boolean isSuspendDelivery()
	{
		return isSuspendDelivery;
	}



	/**
	 * @param isSuspendDelivery the isSuspendDelivery to set
	 */
	public void setSuspendDelivery(boolean isSuspendDelivery)
	{
		this.isSuspendDelivery = isSuspendDelivery;
	}



	/**
	 * @return the kitProducts
	 */
	public ShoppingCartProduct[] getKitProducts()
	{
		// Returns the internal array, not a copy.
		return kitProducts;
	}



	/**
	 * @param kitProducts the kitProducts to set
	 */
	public void setKitProducts(ShoppingCartProduct[] kitProducts)
	{
		// Keeps the caller's array reference; later changes to it show up here.
		this.kitProducts = kitProducts;
	}




	/**
	 * @return the originalUnitBV
	 */
	public double getOriginalUnitBV()
	{
		return originalUnitBV;
	}


	/**
	 * @param originalUnitBV the originalUnitBV to set
	 */
	public void setOriginalUnitBV(double originalUnitBV)
	{
		this.originalUnitBV = originalUnitBV;
	}


	/**
	 * @return the originalUnitRU
	 */
	public double getOriginalUnitRU()
	{
		return originalUnitRU;
	}


	/**
	 * @param originalUnitRU the originalUnitRU to set
	 */
	public void setOriginalUnitRU(double originalUnitRU)
	{
		this.originalUnitRU = originalUnitRU;
	}


	/**
	 * @return the productShortName
	 */
	public String getProductShortName()
	{
		return productShortName;
	}


	/**
	 * @param productShortName the productShortName to set
	 */
	public void setProductShortName(String productShortName)
	{
		this.productShortName = productShortName;
	}
	
	/**
	 * @return the remark
	 */
	public String getRemark()
	{
		return remark;
	}


	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark)
	{
		this.remark = remark;
	}


	/**
	 * @return the phraseId
	 */
	public String getPhraseId()
	{
		return phraseId;
	}


	/**
	 * @param phraseId the phraseId to set
	 */
	public void setPhraseId(String phraseId)
	{
		this.phraseId = phraseId;
	}


	/**
	 * @return the shortNamePhraseId
	 */
	public String getShortNamePhraseId()
	{
		return shortNamePhraseId;
	}


	/**
	 * @param shortNamePhraseId the shortNamePhraseId to set
	 */
	public void setShortNamePhraseId(String shortNamePhraseId)
	{
		this.shortNamePhraseId = shortNamePhraseId;
	}


	/**
	 * @return the expiry
	 */
	public String getExpiry()
	{
		return expiry;
	}


	/**
	 * @param expiry the expiry to set
	 */
	public void setExpiry(String expiry)
	{
		// Held as a plain String; this class does no date parsing or checking.
		this.expiry = expiry;
	}

}
