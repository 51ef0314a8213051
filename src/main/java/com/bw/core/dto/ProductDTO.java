/*
 * Holds one product record as plain fields with getters and setters. The only logic is in toString
 * and the object-id pair. The product's identity is productId, which getObjectId and setObjectId
 * also read and write, so both pairs of accessors change the same value. Yes/no attributes such as
 * isKit or isReturnable are strings rather than booleans, and all of them start as empty strings.
 * The four lifecycle dates start as null and grossWeight starts at 0. Setters store whatever they
 * receive, including null, without checking it.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class ProductDTO extends DTO
{

	/**
	 * These accessors come before the field declarations. The isRequireRegistration field is
	 * declared further down with the other requirement flags and, like them, starts as an empty
	 * string.
	 */
	public String getIsRequireRegistration() {
		return isRequireRegistration;
	}

	public void setIsRequireRegistration(String isRequireRegistration) {
		this.isRequireRegistration = isRequireRegistration;
	}

	/**
	 * String fields start as empty strings rather than null, so each string getter on a fresh
	 * instance returns "". No setter checks its argument, though, so any of these fields can be
	 * set to null later.
	 */
	private String productId = "";
	/**
	 * The created, lastUpd, cancelled and deleted dates start as null, meaning not set. Getters
	 * return the stored Date object itself rather than a copy, so changing the returned Date also
	 * changes this instance.
	 */
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String skuCode = "";
	private String isKit = "";
	private String isSerialised = "";
	private String isStockItem = "";
	private String isVariablePrice = "";
	private String isRedeemable = "";
	private String productTypeId = "";
	/**
	 * uomId and uomName are stored separately, as are packagingSizePhraseId and packagingSizeName.
	 * Setting one value of a pair does not update the other, so callers keep each pair in step.
	 */
	private String uomId = "";
	private String uomName = "";
	private String forceReplenishment = "";
	/**
	 * Gross weight is a whole number that defaults to 0, so an unset weight looks the same as a
	 * real zero weight.
	 */
	private int grossWeight = 0;
	private String packagingSizePhraseId = "";
	private String packagingSizeName = "";

	private String isReturnable = "";
	private String isRequireService = "";
	private String serviceForProductId = "";
	private String isRequireRegistration="";

	private String isRequireProductBatch = "";
	private String extensionOfProductId = "";
	private String originCountryId = "";
	private String isDeactivated = "";
	private String shortNamePhraseId = "";
	private String variationGroupPhraseId = "";

	@Override
	public String toString()
	{
		// The descriptive form is built only when productId is neither null nor empty. Name and
		// skuCode are not checked, so a null name is printed as the text null.
		if (productId != null && !productId.equals(""))
		{
			// For example, name Bolt, productId P100 and skuCode B-1 give "Bolt (P100 / B-1)".
			return name+" ("+productId+" / "+skuCode+")";
		}
		else
		{
			// A product without an id returns a single space, not an empty string, so a caller
			// that tests the result for emptiness gets a non-empty value.
			return " ";
		}
	}

	/**
	 * Returns productId, so the generic object id and the product id are one value.
	 */
	public String getObjectId()
	{
		return productId;
	}

	/**
	 * Writes productId directly, which makes this method and setProductId interchangeable.
	 */
	public void setObjectId(String id)
	{
		productId = id;
	}

	/**
	 * @return cancelled
	 */

	public Date getCancelled()
	{
		return cancelled;
	}

	/**
	 * @param cancelled cancelled
	 */
	public void setCancelled(Date cancelled)
	{
		this.cancelled = cancelled;
	}

	/**
	 * @return created
	 */

	public Date getCreated()
	{
		return created;
	}

	/**
	 * @param created created
	 */
	public void setCreated(Date created)
	{
		this.created = created;
	}

	/**
	 * @return deleted
	 */

	public Date getDeleted()
	{
		return deleted;
	}

	/**
	 * @param deleted deleted
	 */
	public void setDeleted(Date deleted)
	{
		this.deleted = deleted;
	}

	/**
	 * @return isKit
	 */

	public String getIsKit()
	{
		return isKit;
	}

	/**
	 * @param isKit isKit
	 */
	public void setIsKit(String isKit)
	{
		this.isKit = isKit;
	}

	/**
	 * @return isSerialised
	 */

	public String getIsSerialised()
	{
		return isSerialised;
	}

	/**
	 * @param isSerialised isSerialised
	 */
	public void setIsSerialised(String isSerialised)
	{
		this.isSerialised = isSerialised;
	}

	/**
	 * @return Last Updated
	 */

	public Date getLastUpd()
	{
		return lastUpd;
	}

	/**
	 * @param lastUpd Last Updated
	 */
	public void setLastUpd(Date lastUpd)
	{
		this.lastUpd = lastUpd;
	}

	/**
	 * @return name
	 */

	public String getName()
	{
		return name;
	}

	/**
	 * @param name name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return productId
	 */

	public String getProductId()
	{
		return productId;
	}

	/**
	 * @param productId productId
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	/**
	 * @return skuCode
	 */

	public String getSkuCode()
	{
		return skuCode;
	}

	/**
	 * @param skuCode skuCode
	 */
	public void setSkuCode(String skuCode)
	{
		this.skuCode = skuCode;
	}

	/**
	 * @return isStockItem
	 */
	public String getIsStockItem()
	{
		return isStockItem;
	}

	/**
	 * @param isStockItem isStockItem
	 */
	public void setIsStockItem(String isStockItem)
	{
		this.isStockItem = isStockItem;
	}

	/**
	 * @return productTypeId
	 */

	public String getProductTypeId()
	{
		return productTypeId;
	}

	/**
	 * @param productTypeId productTypeId
	 */
	public void setProductTypeId(String productTypeId)
	{
		this.productTypeId = productTypeId;
	}

	/**
	 * @return uomId
	 */

	public String getUomId()
	{
		return uomId;
	}

	/**
	 * @param uomId uomId
	 */
	public void setUomId(String uomId)
	{
		this.uomId = uomId;
	}

	public String getUomName()
	{
		return uomName;
	}

	public void setUomName(String uomName)
	{
		this.uomName = uomName;
	}

	/**
	 * @return isRedeemable
	 */

	public String getIsRedeemable()
	{
		return isRedeemable;
	}

	/**
	 * @param isRedeemable IsRedeemable
	 */
	public void setIsRedeemable(String isRedeemable)
	{
		this.isRedeemable = isRedeemable;
	}

	/**
	 * @return isVariablePrice
	 */

	public String getIsVariablePrice()
	{
		return isVariablePrice;
	}

	/**
	 * @param isVariablePrice IsVariablePrice
	 */
	public void setIsVariablePrice(String isVariablePrice)
	{
		this.isVariablePrice = isVariablePrice;
	}

	public void setForceReplenishment(String forceReplenishment)
	{
		this.forceReplenishment = forceReplenishment;
	}

	public String getForceReplenishment()
	{
		return forceReplenishment;
	}

	public String getPackagingSizePhraseId()
	{
		return packagingSizePhraseId;
	}

	public void setPackagingSizePhraseId(String packagingSizePhraseId)
	{
		this.packagingSizePhraseId = packagingSizePhraseId;
	}

	public String getPackagingSizeName()
	{
		return packagingSizeName;
	}

	public void setPackagingSizeName(String packagingSizeName)
	{
		this.packagingSizeName = packagingSizeName;
	}

	/**
	 * Returns the raw int with no unit or conversion applied.
	 */
	public int getGrossWeight()
	{
		return grossWeight;
	}

	public void setGrossWeight(int grossWeight)
	{
		this.grossWeight = grossWeight;
	}

	public String getIsReturnable() {
		return isReturnable;
	}

	public void setIsReturnable(String isReturnable) {
		this.isReturnable = isReturnable;
	}

	public String getIsRequireService() {
		return isRequireService;
	}

	public void setIsRequireService(String isRequireService) {
		this.isRequireService = isRequireService;
	}

	public String getServiceForProductId() {
		return serviceForProductId;
	}

	public void setServiceForProductId(String serviceForProductId) {
		this.serviceForProductId = serviceForProductId;
	}

	public String getIsRequireProductBatch() {
		return isRequireProductBatch;
	}

	public void setIsRequireProductBatch(String isRequireProductBatch) {
		this.isRequireProductBatch = isRequireProductBatch;
	}

	public String getExtensionOfProductId() {
		return extensionOfProductId;
	}

	public void setExtensionOfProductId(String extensionOfProductId) {
		this.extensionOfProductId = extensionOfProductId;
	}

	public String getOriginCountryId() {
		return originCountryId;
	}

	public void setOriginCountryId(String originCountryId) {
		this.originCountryId = originCountryId;
	}

	public String getIsDeactivated() {
		return isDeactivated;
	}

	public void setIsDeactivated(String isDeactivated) {
		this.isDeactivated = isDeactivated;
	}

	public String getShortNamePhraseId() {
		return shortNamePhraseId;
	}

	public void setShortNamePhraseId(String shortNamePhraseId) {
		this.shortNamePhraseId = shortNamePhraseId;
	}

	public String getVariationGroupPhraseId() {
		return variationGroupPhraseId;
	}

	public void setVariationGroupPhraseId(String variationGroupPhraseId) {
		this.variationGroupPhraseId = variationGroupPhraseId;
	}

}
