/*
 * Describes one sales promotion that sits alongside the cart lines: identity, names and phrase
 * ids, display type, exclusivity group, scope, the combinations it is made of, and redemption
 * details. Like ShoppingCartProduct, it is a plain mutable record in which each accessor reads or
 * writes a single field, with the DTO object id mapped to the promotion id.
 */
package com.bw.core.dto;

@MobileAppClass
public class ShoppingCartSalesPromotion extends DTO {
	/**
	 * Fixed stream version; if instances are serialized, changing it makes data written under the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = -1429155688618130036L;
	private String promotionId = "";
	private String promotionName = "";
	private String promotionCode = "";
	private String promotionShortName = "";
	private String promotionShortNamePhraseId = "";
	private String promotionDescription = "";
	private String promotionDisplayType = "";
	/**
	 * ShoppingCartProduct has a field of the same name, but nothing here links the two, so callers
	 * must copy or compare the values themselves.
	 */
	private String exclusiveSalesPromotionGroup = "";
	private String scope = "";
	/**
	 * Starts false and is only stored; this class never works it out.
	 */
	private boolean isPartOfValidGroup = false;
	/**
	 * Defaults to an empty array, so the combinations can be looped over without a null check.
	 */
	private SalesPromoCombinationDTO[] salesPromoCombinations = new SalesPromoCombinationDTO[0];
	/**
	 * The only flag in this class that starts true.
	 */
	private boolean isFreeGiftPromotionQtyFixedAtQuantum = true;
	private String promotionPhaseDescription = "";
	/**
	 * A text value with an empty-string default, not a boolean.
	 */
	private String isAvailable = "";
	private String redeemedVoucherNumber = "";
	private String redemptionMemberAccountTypeId = "";
	/**
	 * Starts at 0.0 next to an empty account type id; the two are set independently.
	 */
	private double redemptionMemberAccountValue = 0.0;

	/**
	 * Object id and promotionId are one field, so setObjectId and setPromotionId overwrite each
	 * other.
	 */
	@Override
	public String getObjectId() {
		return this.promotionId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.promotionId = objectId;
	}

	public String getPromotionDisplayType() {
		return promotionDisplayType;
	}

	public void setPromotionDisplayType(String promotionDisplayType) {
		this.promotionDisplayType = promotionDisplayType;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	/**
	 * Returns the stored array itself, so edits to its elements change this promotion.
	 */
	public SalesPromoCombinationDTO[] getSalesPromoCombinations() {
		return salesPromoCombinations;
	}

	public void setSalesPromoCombinations(SalesPromoCombinationDTO[] salesPromoCombinations) {
		this.salesPromoCombinations = salesPromoCombinations;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPromotionDescription() {
		return promotionDescription;
	}

	public void setPromotionDescription(String promotionDescription) {
		this.promotionDescription = promotionDescription;
	}

	public String getExclusiveSalesPromotionGroup() {
		return exclusiveSalesPromotionGroup;
	}

	public void setExclusiveSalesPromotionGroup(String exclusiveSalesPromotionGroup) {
		this.exclusiveSalesPromotionGroup = exclusiveSalesPromotionGroup;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getPromotionShortName() {
		return promotionShortName;
	}

	public void setPromotionShortName(String promotionShortName) {
		this.promotionShortName = promotionShortName;
	}

	public boolean isPartOfValidGroup() {
		return isPartOfValidGroup;
	}

	public void setPartOfValidGroup(boolean isPartOfValidGroup) {
		this.isPartOfValidGroup = isPartOfValidGroup;
	}

	public boolean isFreeGiftPromotionQtyFixedAtQuantum() {
		return isFreeGiftPromotionQtyFixedAtQuantum;
	}

	public void setFreeGiftPromotionQtyFixedAtQuantum(boolean isFreeGiftPromotionQtyFixedAtQuantum) {
		this.isFreeGiftPromotionQtyFixedAtQuantum = isFreeGiftPromotionQtyFixedAtQuantum;
	}

	public String getPromotionPhaseDescription() {
		return promotionPhaseDescription;
	}

	public void setPromotionPhaseDescription(String promotionPhaseDescription) {
		this.promotionPhaseDescription = promotionPhaseDescription;
	}

	public String getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getRedeemedVoucherNumber() {
		return redeemedVoucherNumber;
	}

	public void setRedeemedVoucherNumber(String redeemedVoucherNumber) {
		this.redeemedVoucherNumber = redeemedVoucherNumber;
	}

	public String getPromotionShortNamePhraseId() {
		return promotionShortNamePhraseId;
	}

	public void setPromotionShortNamePhraseId(String promotionShortNamePhraseId) {
		this.promotionShortNamePhraseId = promotionShortNamePhraseId;
	}

	public String getRedemptionMemberAccountTypeId() {
		return redemptionMemberAccountTypeId;
	}

	public void setRedemptionMemberAccountTypeId(String redemptionMemberAccountTypeId) {
		this.redemptionMemberAccountTypeId = redemptionMemberAccountTypeId;
	}

	public double getRedemptionMemberAccountValue() {
		return redemptionMemberAccountValue;
	}

	public void setRedemptionMemberAccountValue(double redemptionMemberAccountValue) {
		this.redemptionMemberAccountValue = redemptionMemberAccountValue;
	}
}
