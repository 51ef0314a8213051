/*
 * Holds one shopping-cart line as a plain mutable record: product identity and display names, unit
 * and line amounts for price, BV and RU, weight, the sales promotion the line belongs to, and
 * stock and sale flags. Each accessor reads or writes exactly one field, so nothing here derives a
 * total, checks a range or keeps related fields in step; whoever fills the object must do that.
 * The object id inherited from DTO is the product id. compareTo orders lines only by sales
 * promotion code, so sorting a list of lines groups them by that code. A kit line carries its
 * parts as nested instances of this same class.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class ShoppingCartProduct extends DTO implements Comparable {
	/**
	 * Fixed stream version; if instances go through Java serialization, changing this value makes
	 * streams written under the old value fail to read back.
	 */
	private static final long serialVersionUID = 3248334372662785542L;
	/**
	 * String fields start as empty strings rather than null, so a freshly built line can be sorted
	 * by compareTo at once; brandName, brandId and serviceForProductId further down have no
	 * initializer and start as null.
	 */
	private String productId = "";
	private String name = "";
	private String shortName = "";
	private String phraseId = "";
	private String shortNamePhraseId = "";
	private String skuCode = "";
	private String packagingSizePhraseId = "";
	private String packagingSize = "";
	private boolean isKit = false;
	/**
	 * Per-unit weight; totalGrossWeight is a separate field and setGrossWeight does not update it,
	 * so the caller must set both, for example 250 per unit and 750 for a quantity of 3.
	 */
	private int grossWeight = 0;
	private int totalGrossWeight = 0;
	/**
	 * Quantity is stored on its own and no setter recomputes the totals from it: with qty 3 and
	 * unitPrice 10.0 a caller sets total to 30.0, and a later setQty(4) leaves total at 30.0 until
	 * setTotal is called again.
	 */
	private int qty = 0;
	private String currencyId = "";
	/**
	 * Unit price, BV and RU sit beside their line totals (total, totalBV, totalRU) and are never
	 * multiplied out in this class.
	 */
	private double unitPrice = 0.0;
	private double unitBV = 0.0;
	private double unitRU = 0.0;
	private double firstTimeBuyerPrice = 0.0;
	private double total = 0.0;
	private double totalBV = 0.0;
	private double totalRU = 0.0;
	private String uomId = "";
	private String url = "";
	private String productDetailUrl = "";
	private String productTypeId = "";
	private String salesPromotionId = "";
	private String salesPromotionCode = "";
	private String salesPromotionName = "";
	private String salesPromotionShortName = "";
	private String salesPromotionShortNamePhraseId = "";
	/**
	 * Plain flag copied in by whoever builds the line; nothing in this class reads it.
	 */
	private boolean flexiBundleSalesPromotion = false;
	private String exclusiveSalesPromotionGroup = "";
	/**
	 * Starts at 0 and is only stored and returned; compareTo ignores it and orders lines by
	 * promotion code alone.
	 */
	private int salesPromoCombinationSortOrder = 0;
	private String salesPromotionKey = "";
	/**
	 * Original unit values are kept next to the current unit values, but nothing here relates
	 * them; the discount fields below hold a difference only if the caller writes one.
	 */
	private double originalUnitPrice = 0.0;
	private double originalUnitBV = 0.0;
	private double originalUnitRU = 0.0;
	private double discountPercent = 0.0;
	private double discount = 0.0;
	private double discountBV = 0.0;

	/**
	 * The usual price, its total and the unusual-price flag are independent fields; setting one
	 * does not change the others.
	 */
	private double usualUnitPrice = 0.0;
	private double usualPriceTotal = 0.0;
	private boolean isUnusualPrice = false;
	/**
	 * Held as a String, not a boolean, and defaults to an empty string; hasTracking and
	 * isAvailable follow the same pattern, so callers compare text rather than test a flag.
	 */
	private String isExclusive = "";
	private int maxPurchaseQty = 0;
	private int salesPromotionQty = 0;
	private String salesPromotionDescription = "";

	/**
	 * Defaults to an empty string and is only written through setErrorMessage; this class never
	 * fills it itself.
	 */
	private String errorMessage = "";

	private String onlineStoreProductId = "";

	private String memberPlanCountryId = "";
	private double retailUnitPrice = 0.0;
	private double retailPriceTotal = 0.0;

	private boolean isForMember = false;
	private boolean isForConsumer = false;
	private boolean isForRecruitment = false;

	private String bonusUnit = "";

	private String extensionOfProductId = "";
	private String remark = "";
	private String expiry = "";
	/**
	 * Both dates start as null, unlike the string fields; the getters return the stored Date
	 * object itself, and since Date is mutable, changes a caller makes to it show up in this line.
	 */
	private Date startDate = null;
	private Date endDate = null;
	private String redeemedVoucherNumber = "";
	/**
	 * No initializer, so these start as null, not as empty strings.
	 */
	private String brandName;
	private String brandId;
	/**
	 * Defaults to an empty array, so a non-kit line can be looped over without a null check; each
	 * element is a full ShoppingCartProduct with its own prices and promotion fields.
	 */
	private ShoppingCartProduct[] kitProducts = new ShoppingCartProduct[0];
	/**
	 * Starts as an empty array; the setter stores whatever array it is given, null included.
	 */
	private String[] noShipmentCountryIds = new String[0];
	/**
	 * The only boolean here that starts true; lines allow quantity updates unless a caller clears
	 * it.
	 */
	private boolean allowPurchaseQtyUpdate = true;
	private int combinationMaxQty = 0;

	/**
	 * These flags have no initializer and so start false by the language default.
	 */
	private boolean isOutOfStock;
	private boolean isStockItem;
	private boolean isRequireService;
	private boolean isReturnable;
	private String serviceForProductId;
	private boolean isNotForSale;
	private boolean isHidden;
	private boolean isSuspendDelivery;
	private String hasTracking = "";

	private String productPhaseDescription = "";

	private String isAvailable = "";
	

	private boolean isRedemptionProduct = false;
	private double redemptionProductPoint = 0.0;
	
	public String getSalesPromotionDescription() {
		return salesPromotionDescription;
	}

	public int getSalesPromotionQty() {
		return salesPromotionQty;
	}

	public void setSalesPromotionQty(int salesPromotionQty) {
		this.salesPromotionQty = salesPromotionQty;
	}

	public void setSalesPromotionDescription(String salesPromotionDescription) {
		this.salesPromotionDescription = salesPromotionDescription;
	}

	/**
	 * The DTO object id and productId are one and the same field, so setObjectId and setProductId
	 * overwrite each other.
	 */
	@Override
	public String getObjectId() {
		return this.productId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.productId = objectId;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setProductId(String id) {
		this.productId = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkuCode() {
		return this.skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getPackagingSize() {
		return this.packagingSize;
	}

	public void setPackagingSize(String packagingSize) {
		this.packagingSize = packagingSize;
	}

	public int getGrossWeight() {
		return this.grossWeight;
	}

	public void setGrossWeight(int grossWeight) {
		this.grossWeight = grossWeight;
	}

	public int getQty() {
		return this.qty;
	}

	/**
	 * Only stores the count; total, totalBV, totalRU and totalGrossWeight keep their old values
	 * until they are set separately.
	 */
	public void setQty(int qty) {
		this.qty = qty;
	}

	public boolean isKit() {
		return this.isKit;
	}

	public void setKit(boolean flag) {
		this.isKit = flag;
	}

	public String getCurrencyId() {
		return this.currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public double getUnitPrice() {
		return this.unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getUnitBV() {
		return this.unitBV;
	}

	public void setUnitBV(double unitBV) {
		this.unitBV = unitBV;
	}

	public double getTotal() {
		return this.total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getTotalBV() {
		return this.totalBV;
	}

	public void setTotalBV(double totalBV) {
		this.totalBV = totalBV;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this line's kit
	 * parts.
	 */
	public ShoppingCartProduct[] getKitProducts() {
		return this.kitProducts;
	}

	/**
	 * Keeps the caller's array reference; passing null replaces the empty default, and later reads
	 * then return null.
	 */
	public void setKitProducts(ShoppingCartProduct[] kitProducts) {
		this.kitProducts = kitProducts;
	}

	public int getTotalGrossWeight() {
		return this.totalGrossWeight;
	}

	public void setTotalGrossWeight(int totalGrossWeight) {
		this.totalGrossWeight = totalGrossWeight;
	}

	public String getUomId() {
		return this.uomId;
	}

	public void setUomId(String uomId) {
		this.uomId = uomId;
	}

	public boolean isOutOfStock() {
		return this.isOutOfStock;
	}

	public void setOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}

	public boolean isStockItem() {
		return this.isStockItem;
	}

	public void setStockItem(boolean isStockItem) {
		this.isStockItem = isStockItem;
	}

	public boolean isRequireService() {
		return this.isRequireService;
	}

	public void setRequireService(boolean isRequireService) {
		this.isRequireService = isRequireService;
	}

	public boolean isReturnable() {
		return this.isReturnable;
	}

	public void setReturnable(boolean isReturnable) {
		this.isReturnable = isReturnable;
	}

	public String getServiceForProductId() {
		return this.serviceForProductId;
	}

	public void setServiceForProductId(String serviceForProductId) {
		this.serviceForProductId = serviceForProductId;
	}

	public String getSalesPromotionId() {
		return this.salesPromotionId;
	}

	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}

	public int getSalesPromoCombinationSortOrder() {
		return this.salesPromoCombinationSortOrder;
	}

	public void setSalesPromoCombinationSortOrder(int salesPromoCombinationSortOrder) {
		this.salesPromoCombinationSortOrder = salesPromoCombinationSortOrder;
	}

	public String getSalesPromotionKey() {
		return salesPromotionKey;
	}

	public void setSalesPromotionKey(String salesPromotionKey) {
		this.salesPromotionKey = salesPromotionKey;
	}

	public String getSalesPromotionName() {
		return salesPromotionName;
	}

	public void setSalesPromotionName(String salesPromotionName) {
		this.salesPromotionName = salesPromotionName;
	}

	public String getExclusiveSalesPromotionGroup() {
		return exclusiveSalesPromotionGroup;
	}

	public void setExclusiveSalesPromotionGroup(String exclusiveSalesPromotionGroup) {
		this.exclusiveSalesPromotionGroup = exclusiveSalesPromotionGroup;
	}

	public double getOriginalUnitBV() {
		return originalUnitBV;
	}

	public void setOriginalUnitBV(double originalUnitBV) {
		this.originalUnitBV = originalUnitBV;
	}

	public double getOriginalUnitRU() {
		return originalUnitRU;
	}

	public void setOriginalUnitRU(double originalUnitRU) {
		this.originalUnitRU = originalUnitRU;
	}

	public double getOriginalUnitPrice() {
		return originalUnitPrice;
	}

	public void setOriginalUnitPrice(double originalUnitPrice) {
		this.originalUnitPrice = originalUnitPrice;
	}

	public String getSalesPromotionCode() {
		return this.salesPromotionCode;
	}

	public void setSalesPromotionCode(String salesPromotionCode) {
		this.salesPromotionCode = salesPromotionCode;
	}

	/**
	 * Returns text, not a boolean; the default is an empty string.
	 */
	public String getIsExclusive() {
		return isExclusive;
	}

	public void setIsExclusive(String isExclusive) {
		this.isExclusive = isExclusive;
	}

	/**
	 * Defaults to 0; no setter here checks qty against this limit.
	 */
	public int getMaxPurchaseQty() {
		return maxPurchaseQty;
	}

	public void setMaxPurchaseQty(int maxPurchaseQty) {
		this.maxPurchaseQty = maxPurchaseQty;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public boolean isNotForSale() {
		return isNotForSale;
	}

	public void setNotForSale(boolean isNotForSale) {
		this.isNotForSale = isNotForSale;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	public double getTotalRU() {
		return totalRU;
	}

	public void setTotalRU(double totalRU) {
		this.totalRU = totalRU;
	}

	public double getUnitRU() {
		return unitRU;
	}

	public void setUnitRU(double unitRU) {
		this.unitRU = unitRU;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscountBV() {
		return discountBV;
	}

	public void setDiscountBV(double discountBV) {
		this.discountBV = discountBV;
	}

	public double getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(double discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public int compareTo(Object obj) {
		// Uses String.compareTo, which compares char by char and is case-sensitive: "A10" sorts
		// before "A9" because '1' comes before '9', and the default empty code sorts first. A null
		// code on either side throws NullPointerException.
		return this.getSalesPromotionCode().compareTo(((ShoppingCartProduct) obj).getSalesPromotionCode());
	}

	public String getOnlineStoreProductId() {
		return onlineStoreProductId;
	}

	public void setOnlineStoreProductId(String onlineStoreProductId) {
		this.onlineStoreProductId = onlineStoreProductId;
	}

	public String getMemberPlanCountryId() {
		return memberPlanCountryId;
	}

	public void setMemberPlanCountryId(String memberPlanCountryId) {
		this.memberPlanCountryId = memberPlanCountryId;
	}

	/**
	 * Returns the stored Date reference, which may be null when no end date was set.
	 */
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public double getFirstTimeBuyerPrice() {
		return firstTimeBuyerPrice;
	}

	public void setFirstTimeBuyerPrice(double firstTimeBuyerPrice) {
		this.firstTimeBuyerPrice = firstTimeBuyerPrice;
	}

	public boolean isUnusualPrice() {
		return isUnusualPrice;
	}

	public void setUnusualPrice(boolean isUnusualPrice) {
		this.isUnusualPrice = isUnusualPrice;
	}

	public double getUsualPriceTotal() {
		return usualPriceTotal;
	}

	public void setUsualPriceTotal(double usualPriceTotal) {
		this.usualPriceTotal = usualPriceTotal;
	}

	public double getUsualUnitPrice() {
		return usualUnitPrice;
	}

	public void setUsualUnitPrice(double usualUnitPrice) {
		this.usualUnitPrice = usualUnitPrice;
	}

	public double getRetailPriceTotal() {
		return retailPriceTotal;
	}

	public void setRetailPriceTotal(double retailPriceTotal) {
		this.retailPriceTotal = retailPriceTotal;
	}

	public double getRetailUnitPrice() {
		return retailUnitPrice;
	}

	public void setRetailUnitPrice(double retailUnitPrice) {
		this.retailUnitPrice = retailUnitPrice;
	}

	public String getPackagingSizePhraseId() {
		return packagingSizePhraseId;
	}

	public void setPackagingSizePhraseId(String packagingSizePhraseId) {
		this.packagingSizePhraseId = packagingSizePhraseId;
	}

	public boolean isSuspendDelivery() {
		return isSuspendDelivery;
	}

	public void setSuspendDelivery(boolean isSuspendDelivery) {
		this.isSuspendDelivery = isSuspendDelivery;
	}

	public boolean isForConsumer() {
		return isForConsumer;
	}

	public void setForConsumer(boolean isForConsumer) {
		this.isForConsumer = isForConsumer;
	}

	public boolean isForMember() {
		return isForMember;
	}

	public void setForMember(boolean isForMember) {
		this.isForMember = isForMember;
	}

	public boolean isForRecruitment() {
		return isForRecruitment;
	}

	public void setForRecruitment(boolean isForRecruitment) {
		this.isForRecruitment = isForRecruitment;
	}

	public String getBonusUnit() {
		return bonusUnit;
	}

	public void setBonusUnit(String bonusUnit) {
		this.bonusUnit = bonusUnit;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSalesPromotionShortName() {
		return salesPromotionShortName;
	}

	public void setSalesPromotionShortName(String salesPromotionShortName) {
		this.salesPromotionShortName = salesPromotionShortName;
	}

	public String getExtensionOfProductId() {
		return extensionOfProductId;
	}

	public void setExtensionOfProductId(String extensionOfProductId) {
		this.extensionOfProductId = extensionOfProductId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored array reference, not a copy.
	 */
	public String[] getNoShipmentCountryIds() {
		return noShipmentCountryIds;
	}

	public void setNoShipmentCountryIds(String[] noShipmentCountryIds) {
		this.noShipmentCountryIds = noShipmentCountryIds;
	}

	public boolean isAllowPurchaseQtyUpdate() {
		return allowPurchaseQtyUpdate;
	}

	public void setAllowPurchaseQtyUpdate(boolean allowPurchaseQtyUpdate) {
		this.allowPurchaseQtyUpdate = allowPurchaseQtyUpdate;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getShortNamePhraseId() {
		return shortNamePhraseId;
	}

	public void setShortNamePhraseId(String shortNamePhraseId) {
		this.shortNamePhraseId = shortNamePhraseId;
	}

	public String getProductDetailUrl() {
		return productDetailUrl;
	}

	public void setProductDetailUrl(String productDetailUrl) {
		this.productDetailUrl = productDetailUrl;
	}

	public String getRedeemedVoucherNumber() {
		return redeemedVoucherNumber;
	}

	public void setRedeemedVoucherNumber(String redeemedVoucherNumber) {
		this.redeemedVoucherNumber = redeemedVoucherNumber;
	}

	/**
	 * Defaults to 0; this class only stores it and never compares it with qty.
	 */
	public int getCombinationMaxQty() {
		return combinationMaxQty;
	}

	public void setCombinationMaxQty(int combinationMaxQty) {
		this.combinationMaxQty = combinationMaxQty;
	}

	public String getSalesPromotionShortNamePhraseId() {
		return salesPromotionShortNamePhraseId;
	}

	public void setSalesPromotionShortNamePhraseId(String salesPromotionShortNamePhraseId) {
		this.salesPromotionShortNamePhraseId = salesPromotionShortNamePhraseId;
	}

	public String getHasTracking() {
		return hasTracking;
	}

	public void setHasTracking(String hasTracking) {
		this.hasTracking = hasTracking;
	}

	public String getProductPhaseDescription() {
		return productPhaseDescription;
	}

	public void setProductPhaseDescription(String productPhaseDescription) {
		this.productPhaseDescription = productPhaseDescription;
	}

	/**
	 * Text value with an empty-string default, as with isExclusive and hasTracking.
	 */
	public String getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}

	public boolean isRedemptionProduct() {
		return isRedemptionProduct;
	}

	public void setRedemptionProduct(boolean isRedemptionProduct) {
		this.isRedemptionProduct = isRedemptionProduct;
	}

	public double getRedemptionProductPoint() {
		return redemptionProductPoint;
	}

	public void setRedemptionProductPoint(double redemptionProductPoint) {
		this.redemptionProductPoint = redemptionProductPoint;
	}

	public boolean isFlexiBundleSalesPromotion() {
		return flexiBundleSalesPromotion;
	}

	public void setFlexiBundleSalesPromotion(boolean flexiBundleSalesPromotion) {
		this.flexiBundleSalesPromotion = flexiBundleSalesPromotion;
	}
	
	/**
	 * Stored as free text, unlike startDate and endDate, which are Date objects; this class never
	 * parses it.
	 */
	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
}
