/*
 * Holds one sales promotion record as plain mutable fields with paired getters and setters, plus
 * the nested period and combination-product objects it refers to. No method validates or derives
 * anything: each setter stores its argument as given and each getter returns that same value or
 * reference. Callers therefore keep related fields consistent themselves, such as the two
 * bonus-recognition values or the several rank and country filters. The identifier is reached both
 * through the generic getObjectId/setObjectId pair and through
 * getSalesPromotionId/setSalesPromotionId, which read and write the same field. toString builds a
 * label from the code, the name and that identifier.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class SalesPromotionDTO extends DTO {

	/**
	 * Java serialization compares this value between a stored stream and the loaded class, so
	 * changing it makes instances written under the old value unreadable.
	 */
	private static final long serialVersionUID = -8200392899272609415L;
	/**
	 * Starts as the empty string rather than null; toString treats both the same way, and
	 * getObjectId and getSalesPromotionId both return this field.
	 */
	private String salesPromotionId = "";
	/**
	 * The four lifecycle dates start as null, unlike the string fields, so readers must null-check
	 * them before comparing or formatting.
	 */
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String promotionCode = "";
	private String scope = "";
	private String phraseId = "";
	private String createdByEntityId = "";
	private String cascadeSellerEntity = "";
	private String salesPromoServerCondEngineId = "";
	private String salesPromoServerCondParam = "";
	private String description = "";
	private String descriptionPhraseId = "";
	/**
	 * Most string fields default to "", so a freshly built object can be concatenated or compared
	 * with equals without a null check, though any setter may still store null.
	 */
	private String exclusiveSalesPromotionGroup = "";;
	/**
	 * Left null until set; the getter returns this same array, so changes a caller makes to its
	 * slots show through in this object.
	 */
	private SalesPromoCombinationProductDTO[] salesPromoCombinationProducts;
	private String onlineStoreSalesPromotionId = "";
	private boolean forMemberRetailSales = false;
	private String sellerEntityCountryId = "";
	private String autoshipTypeId = "";
	private String shortName = "";
	private String shortNamePhraseId = "";
	private String schemeId = "";
	private boolean isFeatured = false;
	/**
	 * Defaults to true, as do displayAtCatalog and both address-country flags, so a new object has
	 * these turned on unless a setter turns them off.
	 */
	private boolean isSuggestedPromotion = true;
	private boolean foc = false;
	/**
	 * Null until set; the period object carries its own salesPromotionId, and nothing here keeps
	 * that in step with this record's id.
	 */
	private SalesPromotionPeriodDTO salesPromotionPeriodDTO;
	private int bonusRecognitionNumberOfMonth = 0;
	/**
	 * Integer form of the monthly BV, stored apart from dBonusRecognitionMonthlyBV; neither setter
	 * updates the other, so a value written through one is not seen by a reader of the other.
	 */
	@Deprecated
	private int bonusRecognitionMonthlyBV = 0;
	private double dBonusRecognitionMonthlyBV = 0d;	
	private String uplineMemberId = "";
	private String clanId = "";
	private String specialtyId = "";
	private String startRankId = "";
	private String endRankId = "";
	private String addressCountryId = "";
	private boolean allowAddressCountryWithRc = true;
	private boolean allowAddressCountryWithoutRc = true;
	private boolean birthdayMonth = false;
	private boolean firstPurchase = false;
	private boolean oneTimePurchase = false;
	private String miscStatusId = "";	
	private String eventId = "";
	private String membershipStatus = "";
	private String memberListId = "";
	private boolean isAutoOffsetProductEVoucher = false;
	/**
	 * Stored as a string, like isForBannerDisplayOnly and bannerTargetRequireSession, so its
	 * yes/no meaning depends on the text callers put in; "" is the starting value.
	 */
	private String hasTracking = "";
	private String phaseDescription = "";
	private String memberPlanCountryId = "";
	private boolean displayAtCatalog = true;
	private String isForBannerDisplayOnly = "";
	private String bannerTarget = "";
	private String bannerTargetRequireSession = "";
	private boolean reducibleQuantum = false;
	private boolean allowSelfCollect = false;
	private String voucherTypeId = "";
	private boolean allowDelivery = false;
	private String voucherBatchId = "";
	private String redemptionMemberAccountTypeId = "";
	private double redemptionMemberAccountValue = 0d;
	private boolean duplicatePromo = false;
	/**
	 * No initializer, so by Java field defaults this starts as false and displaySortOrder starts
	 * at 0.
	 */
	private boolean isOutOfStock;
	private int displaySortOrder;
	private boolean isFlexiBundlePromotion = false;
	private String promotionCategoryPhraseId = "";
	private String promoCodeRedemption = "";
	
	public String toString() {
		// A null or empty id gives a single space; otherwise code "P1", name "Gift" and id "7"
		// give "[P1] Gift (7)". A null code or name prints as "null" through string concatenation.
		if(salesPromotionId==null || salesPromotionId.equals(""))
			return " ";
		else
			return "[" + promotionCode + "] " + name + " (" + salesPromotionId + ")";
	}
	/**
	 * Generic accessor pair for the identifier; it reads and writes salesPromotionId, the same
	 * field as getSalesPromotionId, so a change through either route shows up in the other.
	 */
	public String getObjectId() {
		return salesPromotionId;
	}
	public void setObjectId(String id) {
		salesPromotionId = id;
	}
	
	/**
	 * Returns the stored Date itself, so mutating it also changes this object's cancelled time;
	 * the same holds for created, deleted and lastUpd.
	 */
	public Date getCancelled() {
		return cancelled;
	}
	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}
	
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	
	public Date getDeleted() {
		return deleted;
	}
	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}
	
	public Date getLastUpd() {
		return lastUpd;
	}
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	
	/**
	 * Setters store null as readily as text, so the "" defaults hold only until a caller passes
	 * null.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhraseId() {
		return phraseId;
	}
	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}
	
	public String getPromotionCode() {
		return promotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}
	
	public String getSalesPromotionId() {
		return salesPromotionId;
	}
	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}
	
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	/**
	 * May return null, since the field has no initial period object.
	 */
	public SalesPromotionPeriodDTO getSalesPromotionPeriodDTO() {
		return salesPromotionPeriodDTO;
	}
	public void setSalesPromotionPeriodDTO(SalesPromotionPeriodDTO salesPromotionPeriodDTO) {
		this.salesPromotionPeriodDTO = salesPromotionPeriodDTO;
	}
	
	public String getCreatedByEntityId() {
		return createdByEntityId;
	}
	public void setCreatedByEntityId(String createdByEntityId) {
		this.createdByEntityId = createdByEntityId;
	}
	
	public String getCascadeSellerEntity() {
		return cascadeSellerEntity;
	}
	public void setCascadeSellerEntity(String cascadeSellerEntity) {
		this.cascadeSellerEntity = cascadeSellerEntity;
	}
	
	public String getSalesPromoServerCondEngineId() {
		return salesPromoServerCondEngineId;
	}
	public void setSalesPromoServerCondEngineId(String salesPromoServerCondEngineId) {
		this.salesPromoServerCondEngineId = salesPromoServerCondEngineId;
	}
	
	public String getSalesPromoServerCondParam() {
		return salesPromoServerCondParam;
	}
	public void setSalesPromoServerCondParam(String salesPromoServerCondParam) {
		this.salesPromoServerCondParam = salesPromoServerCondParam;
	}
	
	/**
	 * May return null; null and an empty array are separate states that callers must each handle.
	 */
	public SalesPromoCombinationProductDTO[] getSalesPromoCombinationProducts() {
		return salesPromoCombinationProducts;
	}
	public void setSalesPromoCombinationProducts(
			SalesPromoCombinationProductDTO[] salesPromoCombinationProducts) {
		this.salesPromoCombinationProducts = salesPromoCombinationProducts;
	}
	
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Under JavaBeans naming the property is outOfStock even though the field is isOutOfStock.
	 * setFeatured, setSuggestedPromotion, setAutoOffsetProductEVoucher and setFlexiBundlePromotion
	 * follow the same pattern.
	 */
	public boolean isOutOfStock() {
		return isOutOfStock;
	}
	public void setOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}
	public String getExclusiveSalesPromotionGroup() {
		return exclusiveSalesPromotionGroup;
	}
	public void setExclusiveSalesPromotionGroup(String exclusiveSalesPromotionGroup) {
		this.exclusiveSalesPromotionGroup = exclusiveSalesPromotionGroup;
	}
	public String getMemberPlanCountryId() {
		return memberPlanCountryId;
	}
	public void setMemberPlanCountryId(String memberPlanCountryId) {
		this.memberPlanCountryId = memberPlanCountryId;
	}
	public boolean isDisplayAtCatalog() {
		return displayAtCatalog;
	}
	public void setDisplayAtCatalog(boolean displayAtCatalog) {
		this.displayAtCatalog = displayAtCatalog;
	}
	public String getOnlineStoreSalesPromotionId() {
		return onlineStoreSalesPromotionId;
	}
	public void setOnlineStoreSalesPromotionId(String onlineStoreSalesPromotionId) {
		this.onlineStoreSalesPromotionId = onlineStoreSalesPromotionId;
	}
	public boolean isForMemberRetailSales() {
		return forMemberRetailSales;
	}
	public void setForMemberRetailSales(boolean forMemberRetailSales) {
		this.forMemberRetailSales = forMemberRetailSales;
	}
	public String getSellerEntityCountryId() {
		return sellerEntityCountryId;
	}
	public void setSellerEntityCountryId(String sellerEntityCountryId) {
		this.sellerEntityCountryId = sellerEntityCountryId;
	}
	public String getAutoshipTypeId() {
		return autoshipTypeId;
	}
	public void setAutoshipTypeId(String autoshipTypeId) {
		this.autoshipTypeId = autoshipTypeId;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getSchemeId() {
		return schemeId;
	}
	public void setSchemeId(String schemeId) {
		this.schemeId = schemeId;
	}
	
	public boolean isFeatured() {
		return isFeatured;
	}
	public void setFeatured(boolean isFeatured) {
		this.isFeatured = isFeatured;
	}
	
	public boolean isSuggestedPromotion() {
		return isSuggestedPromotion;
	}
	public void setSuggestedPromotion(boolean isSuggestedPromotion) {
		this.isSuggestedPromotion = isSuggestedPromotion;
	}
	public boolean isFoc() {
		return foc;
	}
	public void setFoc(boolean foc) {
		this.foc = foc;
	}
	public int getBonusRecognitionNumberOfMonth() {
		return bonusRecognitionNumberOfMonth;
	}
	public void setBonusRecognitionNumberOfMonth(int bonusRecognitionNumberOfMonth) {
		this.bonusRecognitionNumberOfMonth = bonusRecognitionNumberOfMonth;
	}
	/**
	 * Reads only the int field, so a value set through setdBonusRecognitionMonthlyBV does not
	 * appear here.
	 */
	@Deprecated
	public int getBonusRecognitionMonthlyBV() {
		return bonusRecognitionMonthlyBV;
	}
	@Deprecated
	public void setBonusRecognitionMonthlyBV(int bonusRecognitionMonthlyBV) {
		this.bonusRecognitionMonthlyBV = bonusRecognitionMonthlyBV;
	}
	public String getUplineMemberId() {
		return uplineMemberId;
	}
	public void setUplineMemberId(String uplineMemberId) {
		this.uplineMemberId = uplineMemberId;
	}
	
	public String getClanId() {
		return clanId;
	}
	public void setClanId(String clanId) {
		this.clanId = clanId;
	}
	
	public String getSpecialtyId() {
		return specialtyId;
	}
	public void setSpecialtyId(String specialtyId) {
		this.specialtyId = specialtyId;
	}
	public String getStartRankId() {
		return startRankId;
	}
	public void setStartRankId(String startRankId) {
		this.startRankId = startRankId;
	}
	public String getEndRankId() {
		return endRankId;
	}
	public void setEndRankId(String endRankId) {
		this.endRankId = endRankId;
	}
	public String getAddressCountryId() {
		return addressCountryId;
	}
	public void setAddressCountryId(String addressCountryId) {
		this.addressCountryId = addressCountryId;
	}
	public boolean isAllowAddressCountryWithRc() {
		return allowAddressCountryWithRc;
	}
	public void setAllowAddressCountryWithRc(boolean allowAddressCountryWithRc) {
		this.allowAddressCountryWithRc = allowAddressCountryWithRc;
	}
	public boolean isAllowAddressCountryWithoutRc() {
		return allowAddressCountryWithoutRc;
	}
	public void setAllowAddressCountryWithoutRc(boolean allowAddressCountryWithoutRc) {
		this.allowAddressCountryWithoutRc = allowAddressCountryWithoutRc;
	}
	public boolean isBirthdayMonth() {
		return birthdayMonth;
	}
	public void setBirthdayMonth(boolean birthdayMonth) {
		this.birthdayMonth = birthdayMonth;
	}
	public boolean isFirstPurchase() {
		return firstPurchase;
	}
	public void setFirstPurchase(boolean firstPurchase) {
		this.firstPurchase = firstPurchase;
	}
	public boolean isOneTimePurchase() {
		return oneTimePurchase;
	}
	public void setOneTimePurchase(boolean oneTimePurchase) {
		this.oneTimePurchase = oneTimePurchase;
	}
	public String getMiscStatusId() {
		return miscStatusId;
	}
	public void setMiscStatusId(String miscStatusId) {
		this.miscStatusId = miscStatusId;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getMembershipStatus() {
		return this.membershipStatus;
	}
	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}
	public String getMemberListId() {
		return memberListId;
	}
	public void setMemberListId(String memberListId) {
		this.memberListId = memberListId;
	}
	
	public boolean isAutoOffsetProductEVoucher() {
		return isAutoOffsetProductEVoucher;
	}
	public void setAutoOffsetProductEVoucher(boolean isAutoOffsetProductEVoucher) {
		this.isAutoOffsetProductEVoucher = isAutoOffsetProductEVoucher;
	}
	public String getHasTracking() {
		return hasTracking;
	}
	public void setHasTracking(String hasTracking) {
		this.hasTracking = hasTracking;
	}
	public String getPhaseDescription() {
		return phaseDescription;
	}
	public void setPhaseDescription(String phaseDescription) {
		this.phaseDescription = phaseDescription;
	}
	/**
	 * The lowercase d after get makes JavaBeans introspection name the property
	 * dBonusRecognitionMonthlyBV, matching the field. It returns the double value, which is kept
	 * separately from the deprecated int one.
	 */
	public double getdBonusRecognitionMonthlyBV() {
		return dBonusRecognitionMonthlyBV;
	}
	public void setdBonusRecognitionMonthlyBV(double dBonusRecognitionMonthlyBV) {
		this.dBonusRecognitionMonthlyBV = dBonusRecognitionMonthlyBV;
	}
	public String getDescriptionPhraseId() {
		return descriptionPhraseId;
	}
	public void setDescriptionPhraseId(String descriptionPhraseId) {
		this.descriptionPhraseId = descriptionPhraseId;
	}
	public String getShortNamePhraseId() {
		return shortNamePhraseId;
	}
	public void setShortNamePhraseId(String shortNamePhraseId) {
		this.shortNamePhraseId = shortNamePhraseId;
	}
	/**
	 * Both accessors keep the Is prefix of this string field, so the bean property is
	 * isForBannerDisplayOnly, unlike the boolean flags whose setters drop the prefix.
	 */
	public String getIsForBannerDisplayOnly() {
		return isForBannerDisplayOnly;
	}
	public void setIsForBannerDisplayOnly(String isForBannerDisplayOnly) {
		this.isForBannerDisplayOnly = isForBannerDisplayOnly;
	}
	public String getBannerTarget() {
		return bannerTarget;
	}
	public void setBannerTarget(String bannerTarget) {
		this.bannerTarget = bannerTarget;
	}
	public String getBannerTargetRequireSession() {
		return bannerTargetRequireSession;
	}
	public void setBannerTargetRequireSession(String bannerTargetRequireSession) {
		this.bannerTargetRequireSession = bannerTargetRequireSession;
	}
	public boolean isReducibleQuantum() {
		return reducibleQuantum;
	}
	public void setReducibleQuantum(boolean reducibleQuantum) {
		this.reducibleQuantum = reducibleQuantum;
	}
	public boolean isAllowSelfCollect() {
		return allowSelfCollect;
	}
	public void setAllowSelfCollect(boolean allowSelfCollect) {
		this.allowSelfCollect = allowSelfCollect;
	}
	public String getVoucherTypeId() {
		return voucherTypeId;
	}
	public void setVoucherTypeId(String voucherTypeId) {
		this.voucherTypeId = voucherTypeId;
	}
	public boolean isAllowDelivery() {
		return allowDelivery;
	}
	public void setAllowDelivery(boolean allowDelivery) {
		this.allowDelivery = allowDelivery;
	}
	public String getVoucherBatchId() {
		return voucherBatchId;
	}
	public void setVoucherBatchId(String voucherBatchId) {
		this.voucherBatchId = voucherBatchId;
	}
	public String getRedemptionMemberAccountTypeId() {
		return redemptionMemberAccountTypeId;
	}
	public void setRedemptionMemberAccountTypeId(
			String redemptionMemberAccountTypeId) {
		this.redemptionMemberAccountTypeId = redemptionMemberAccountTypeId;
	}
	/**
	 * Plain double with no rounding or range check; 0d is the starting value.
	 */
	public double getRedemptionMemberAccountValue() {
		return redemptionMemberAccountValue;
	}
	public void setRedemptionMemberAccountValue(double redemptionMemberAccountValue) {
		this.redemptionMemberAccountValue = redemptionMemberAccountValue;
	}
	public boolean isDuplicatePromo() {
		return duplicatePromo;
	}
	public void setDuplicatePromo(boolean duplicatePromo) {
		this.duplicatePromo = duplicatePromo;
	}
	/**
	 * Every new object starts at 0, so sorting on this value alone leaves unset records tied with
	 * each other.
	 */
	public int getDisplaySortOrder() {
		return displaySortOrder;
	}
	public void setDisplaySortOrder(int displaySortOrder) {
		this.displaySortOrder = displaySortOrder;
	}
	public boolean isFlexiBundlePromotion() {
		return isFlexiBundlePromotion;
	}
	public void setFlexiBundlePromotion(boolean isFlexiBundlePromotion) {
		this.isFlexiBundlePromotion = isFlexiBundlePromotion;
	}
	public String getPromotionCategoryPhraseId() {
		return promotionCategoryPhraseId;
	}
	public void setPromotionCategoryPhraseId(String promotionCategoryPhraseId) {
		this.promotionCategoryPhraseId = promotionCategoryPhraseId;
	}
	public String getPromoCodeRedemption() {
		return promoCodeRedemption;
	}
	public void setPromoCodeRedemption(String promoCodeRedemption) {
		this.promoCodeRedemption = promoCodeRedemption;
	}
	
	
}
