/*
 * Holds one entitlement of a sales promotion, linked back by the salesPromotionId string, together
 * with the array of entitlement-product objects it covers. Every field is a string or an array
 * that is stored and returned as given. getObjectId/setObjectId reach the same field as the
 * entitlement id accessors, and toString labels the object by name and id.
 */
package com.bw.core.dto;

@MobileAppClass
public class SalesPromotionEntitlementDTO extends DTO {

	private String salesPromotionEntitlementId = "";
	private String name = "";
	private String salesPromotionId = "";
	private String salesPromoEntitlementEngineId = "";
	/**
	 * These flag-like values (combination, repeatable, loadProductList,
	 * collectiveProductEntitlement) are strings defaulting to "", so their meaning rests on the
	 * text callers store rather than on a boolean.
	 */
	private String entitlementPdtIsCombination = "";
	private String salesPromoEntitlementParam = "";
	private String repeatable = "";
	private String loadProductList = "";
	private String collectiveProductEntitlement = "";
	
	/**
	 * Null until set; the getter returns this array reference directly.
	 */
	private SalesPromoEntitlementProductDTO[] salesPromoEntitlementProductDTOs;
	
	public String toString() {
		// A null or empty id yields a single space; name "Bonus" with id "E1" gives "Bonus (E1)".
		if(salesPromotionEntitlementId==null || salesPromotionEntitlementId.equals(""))
			return " ";
		else
			return name + " (" + salesPromotionEntitlementId + ")";
	}
	
	/**
	 * Shares salesPromotionEntitlementId with getSalesPromotionEntitlementId, so setObjectId and
	 * setSalesPromotionEntitlementId overwrite each other.
	 */
	public String getObjectId() {
		return salesPromotionEntitlementId;
	}

	public void setObjectId(String id) {
		salesPromotionEntitlementId = id;	
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSalesPromoEntitlementEngineId() {
		return salesPromoEntitlementEngineId;
	}
	public void setSalesPromoEntitlementEngineId(
			String salesPromoEntitlementEngineId) {
		this.salesPromoEntitlementEngineId = salesPromoEntitlementEngineId;
	}
	public String getSalesPromotionEntitlementId() {
		return salesPromotionEntitlementId;
	}
	public void setSalesPromotionEntitlementId(String salesPromotionEntitlementId) {
		this.salesPromotionEntitlementId = salesPromotionEntitlementId;
	}
	public String getSalesPromotionId() {
		return salesPromotionId;
	}
	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}
	public SalesPromoEntitlementProductDTO[] getSalesPromoEntitlementProductDTOs() {
		return salesPromoEntitlementProductDTOs;
	}
	public void setSalesPromoEntitlementProductDTOs(
			SalesPromoEntitlementProductDTO[] salesPromoEntitlementProductDTOs) {
		this.salesPromoEntitlementProductDTOs = salesPromoEntitlementProductDTOs;
	}
	
	public String getEntitlementPdtIsCombination() {
		return entitlementPdtIsCombination;
	}
	public void setEntitlementPdtIsCombination(String entitlementPdtIsCombination) {
		this.entitlementPdtIsCombination = entitlementPdtIsCombination;
	}
	public String getRepeatable() {
		return repeatable;
	}
	public void setRepeatable(String repeatable) {
		this.repeatable = repeatable;
	}
	public String getSalesPromoEntitlementParam() {
		return salesPromoEntitlementParam;
	}
	public void setSalesPromoEntitlementParam(String salesPromoEntitlementParam) {
		this.salesPromoEntitlementParam = salesPromoEntitlementParam;
	}

	public String getLoadProductList() {
		return loadProductList;
	}

	public void setLoadProductList(String loadProductList) {
		this.loadProductList = loadProductList;
	}

	public String getCollectiveProductEntitlement() {
		return collectiveProductEntitlement;
	}

	public void setCollectiveProductEntitlement(String collectiveProductEntitlement) {
		this.collectiveProductEntitlement = collectiveProductEntitlement;
	}
	
}
