/*
 * Holds the data of one entity as plain fields with getter and setter pairs, extending DTO and
 * overriding its object-id accessors so the generic id maps onto entityId. Most values are kept as
 * strings, including yes/no style settings. Lookup records such as country, state, city, time zone
 * and owning member sit beside their id and name strings as separate nested DTO references. No
 * setter checks or derives anything, so related fields stay consistent only if callers set them
 * together. toString builds a label from entityId, entityCode and name, whose order depends on
 * displayEntityNameThenEntityCode.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EntityDTO extends DTO
{
	/**
	 * If instances pass through Java serialization, this value is compared when an instance is
	 * read back; changing it makes copies serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 3319720798963793416L;
	/**
	 * The nested DTO references and arrays have no initializer, so they start as null, unlike most
	 * String fields below which start as ""; callers must null-check them before use.
	 */
	private EntityBankAccountDTO entityBankAccountDTO;
	/**
	 * Arrays are stored and returned by reference with no copy, so element changes made through
	 * one holder are seen by every other holder of the same array.
	 */
	private EffectiveEntityPaymentModeDTO[] effectiveEntityPaymentModeDTOs;
	private EffectiveEntityPrdPriceTypeDTO[] effectiveEntityPrdPriceTypeDTOs;
	/**
	 * countryDTO, countryStateDTO, countryCityDTO and gmtTimeZoneDTO are independent of
	 * addressCountryId, addressCountryStateId, addressCountryCityId, gmtTimeZoneId and the
	 * matching name fields; setting one never updates the others.
	 */
	private CountryDTO countryDTO;
	private CountryStateDTO countryStateDTO;
	private CountryCityDTO countryCityDTO;
	private GMTTimeZoneDTO gmtTimeZoneDTO;
	private MemberDTO memberDTO;
	private StockLocationDTO[] stockLocationDTOs;
	/**
	 * Unlike its neighbours, this String has no initializer and so starts as null rather than "".
	 */
	private String glAccountCode;
	/**
	 * entityId is the field getObjectId and setObjectId read and write, and toString treats null
	 * or "" here as an unset entity.
	 */
	private String entityId = "";
	/**
	 * Date fields start as null and are stored and returned by reference; because java.util.Date
	 * is mutable, changing a returned Date changes the one held here.
	 */
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private Date startDate = null;
	private Date terminationDate = null;
	private String name = "";
	private String parentEntityId = "";
	private String entityCode = "";
	private String companyRegistrationNo = "";
	private String entityTypeId = "";
	private String ownerMemberId = "";
	private String contactPerson = "";
	private String email = "";
	private String phone = "";
	private String fax = "";
	private String addressBuildingNo = "";
	private String addressUnitNo = "";
	private String addressStreet1 = "";
	private String addressStreet2 = "";
	private String addressStreet3 = "";
	private String addressStreet4 = "";
	private String addressPostalCode = "";
	private String addressCountryId = "";
	private String addressCountryStateId = "";
	private String addressCountryCityId = "";
	private String addressDistrict = "";
	private String addressTown = "";
	private String url = "";
	private String status = "";
	private String remark = "";
	private String addressCountryName = "";
	private String addressCountryStateName = "";
	private String addressCountryCityName = "";
	private String entityTypeName = "";
	/**
	 * These flag-like settings are plain Strings, not booleans; no format is applied, so whatever
	 * a caller stores is returned unchanged, and the default is "".
	 */
	private String isPayoutEntity = "";
	private String isMobileEntity = "";
	private String usedByEntityId = "";
	private String taxRegistrationNo = "";
	private String dpProductPriceTypeId = "";
	private String allowNegativeProductLevel = "";
	private String allowShortSupply = "";
	private String allowStockTake = "";
	private String allowStockAdjustment = "";
	private String allowCashBillBackDate = "";
	private String autoReceiveDeliveryOrder = "";
	private String businessModelId = "";
	private String ownerMemberCode = "";
	private String bonusPaymentModeId = "";
	private String provideProductLoan = "";
	private String defaultSupplierStockLocationId = "";
	private String gmtTimeZoneId = "";
	private String hasPremise = "";
	private String publishedName = "";
	private String publishedSortOrder = "";
	private String captureCashBillShippingAddress = "";
	private String captureCashBillShippingStatus = "";
	/**
	 * The boolean settings start as false; their accessors follow the JavaBean boolean pattern,
	 * e.g. isCaptureCustomerQueue and setCaptureCustomerQueue, so the property name drops the is
	 * prefix.
	 */
	private boolean isCaptureCustomerQueue = false;
	private boolean isGeneratePackingSlip = false;
	private String allowCrossEntityShipping = "";
	private String specificProductList = "";
	private String glChartOfAccount = "";
	private String glDepartmentCode = "";
	private String effectiveBonusItemEpisodeId = "";
	private String effectiveEpisode = "";
	private String defaultStockLocationId = "";
	/**
	 * Read only by toString in this class, where true puts the name before the code.
	 */
	private boolean displayEntityNameThenEntityCode = false;
	private String requireProductReservation = "";
	private String memberOfGroupEntityId = "";
	private boolean isChangeOwner = false;
	
	public String getBusinessModelId()
	{
		return businessModelId;
	}

	public void setBusinessModelId(String businessModelId)
	{
		this.businessModelId = businessModelId;
	}

	/**
	 * @return the dpProductPriceTypeId
	 */
	public String getDpProductPriceTypeId()
	{
		return dpProductPriceTypeId;
	}

	/**
	 * @param dpProductPriceTypeId the dpProductPriceTypeId to set
	 */
	public void setDpProductPriceTypeId(String dpProductPriceTypeId)
	{
		this.dpProductPriceTypeId = dpProductPriceTypeId;
	}

	/**
	 * This String property is accessed as getIsMobileEntity and setIsMobileEntity, so its bean
	 * property name keeps the is prefix, unlike the boolean fields.
	 */
	public String getIsMobileEntity() {
		return isMobileEntity;
	}

	public void setIsMobileEntity(String isMobileEntity) {
		this.isMobileEntity = isMobileEntity;
	}

	public String getIsPayoutEntity()
	{
		return isPayoutEntity;
	}

	public void setIsPayoutEntity(String isPayoutEntity)
	{
		this.isPayoutEntity = isPayoutEntity;
	}
	
	/**
	 * Returns " " (one space) when entityId is null or empty. Otherwise, with entityCode null it
	 * gives the name alone; else it joins code and name with " - ", putting the name first only
	 * when displayEntityNameThenEntityCode is true. Each form gets " (entityId)" appended when the
	 * superclass's isShowObjectId() returns true. Example: id "E1", code "HQ", name "Main", flag
	 * false, ids shown gives "HQ - Main (E1)"; with the flag true it gives "Main - HQ (E1)".
	 */
	@Override
    public String toString()
    {
    	if(entityId != null && !entityId.equals(""))
		{
			// Only null skips the code; because entityCode defaults to "", an unset code still
			// takes this branch and yields for example " - Main" when the flag is false.
			if(entityCode != null)
			{
				if(displayEntityNameThenEntityCode == true)
				{
					return name + " - " + entityCode + (super.isShowObjectId()? " ("+ entityId +")" : "");
				}
				else
				{
					return entityCode + " - " + name + (super.isShowObjectId()? " ("+ entityId +")" : "");
				}
			}
			else
			{
				return name + (super.isShowObjectId()? " ("+ entityId +")" : "");
			}
		}
		else
		{
			return " ";
		}
    }
	
	/**
	 * Changes only how toString orders code and name; set it before calling toString to get the
	 * chosen layout.
	 */
	public void setDisplayEntityNameThenEntityCode(boolean displayEntityNameThenEntityCode) 
	{
		this.displayEntityNameThenEntityCode = displayEntityNameThenEntityCode;
	}

	/**
	 * getObjectId and setObjectId alias entityId, so setObjectId("E1") and setEntityId("E1") have
	 * the same effect and getObjectId returns what getEntityId returns.
	 */
	@Override
	public String getObjectId()
	{
		return entityId;
	}

	@Override
	public void setObjectId(String objectId)
	{
		entityId = objectId;
	}

	public String getAddressBuildingNo()
	{
		return addressBuildingNo;
	}

	public void setAddressBuildingNo(String addressBuildingNo)
	{
		this.addressBuildingNo = addressBuildingNo;
	}

	/**
	 * Stores only the id; addressCountryName and countryDTO are not refreshed from it.
	 */
	public String getAddressCountryId()
	{
		return addressCountryId;
	}

	public void setAddressCountryId(String addressCountryId)
	{
		this.addressCountryId = addressCountryId;
	}

	public String getAddressCountryStateId()
	{
		return addressCountryStateId;
	}

	public void setAddressCountryStateId(String addressCountryStateId)
	{
		this.addressCountryStateId = addressCountryStateId;
	}

	public String getAddressDistrict()
	{
		return addressDistrict;
	}

	public void setAddressDistrict(String addressDistrict)
	{
		this.addressDistrict = addressDistrict;
	}

	public String getAddressPostalCode()
	{
		return addressPostalCode;
	}

	public void setAddressPostalCode(String addressPostalCode)
	{
		this.addressPostalCode = addressPostalCode;
	}

	public String getAddressStreet1()
	{
		return addressStreet1;
	}

	public void setAddressStreet1(String addressStreet1)
	{
		this.addressStreet1 = addressStreet1;
	}

	public String getAddressStreet2()
	{
		return addressStreet2;
	}

	public void setAddressStreet2(String addressStreet2)
	{
		this.addressStreet2 = addressStreet2;
	}

	public String getAddressStreet3()
	{
		return addressStreet3;
	}

	public void setAddressStreet3(String addressStreet3)
	{
		this.addressStreet3 = addressStreet3;
	}

	public String getAddressStreet4()
	{
		return addressStreet4;
	}

	public void setAddressStreet4(String addressStreet4)
	{
		this.addressStreet4 = addressStreet4;
	}

	public String getAddressTown()
	{
		return addressTown;
	}

	public void setAddressTown(String addressTown)
	{
		this.addressTown = addressTown;
	}

	public String getAddressUnitNo()
	{
		return addressUnitNo;
	}

	public void setAddressUnitNo(String addressUnitNo)
	{
		this.addressUnitNo = addressUnitNo;
	}

	public Date getCancelled()
	{
		return cancelled;
	}

	public void setCancelled(Date cancelled)
	{
		this.cancelled = cancelled;
	}

	public String getCompanyRegistrationNo()
	{
		return companyRegistrationNo;
	}

	public void setCompanyRegistrationNo(String companyRegistrationNo)
	{
		this.companyRegistrationNo = companyRegistrationNo;
	}

	public String getContactPerson()
	{
		return contactPerson;
	}

	public void setContactPerson(String contactPerson)
	{
		this.contactPerson = contactPerson;
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public Date getDeleted()
	{
		return deleted;
	}

	public void setDeleted(Date deleted)
	{
		this.deleted = deleted;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEntityCode()
	{
		return entityCode;
	}

	public void setEntityCode(String entityCode)
	{
		this.entityCode = entityCode;
	}

	/**
	 * Reads the same field as getObjectId, so either accessor returns the current id.
	 */
	public String getEntityId()
	{
		return entityId;
	}

	public void setEntityId(String entityId)
	{
		this.entityId = entityId;
	}

	public String getEntityTypeId()
	{
		return entityTypeId;
	}

	public void setEntityTypeId(String entityTypeId)
	{
		this.entityTypeId = entityTypeId;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public Date getLastUpd()
	{
		return lastUpd;
	}

	public void setLastUpd(Date lastUpd)
	{
		this.lastUpd = lastUpd;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Kept separately from ownerMemberCode and memberDTO; a caller changing the owner must set
	 * each of the three itself.
	 */
	public String getOwnerMemberId()
	{
		return ownerMemberId;
	}

	public void setOwnerMemberId(String ownerMemberId)
	{
		this.ownerMemberId = ownerMemberId;
	}

	/**
	 * Holds another entity's id as a plain string; no reference to that entity's DTO is kept here.
	 */
	public String getParentEntityId()
	{
		return parentEntityId;
	}

	public void setParentEntityId(String parentEntityId)
	{
		this.parentEntityId = parentEntityId;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Name fields are kept apart from their ids, so a caller changing addressCountryId must also
	 * refresh this name wherever it is shown.
	 */
	public String getAddressCountryName()
	{
		return addressCountryName;
	}

	public void setAddressCountryName(String addressCountryName)
	{
		this.addressCountryName = addressCountryName;
	}

	public String getAddressCountryStateName()
	{
		return addressCountryStateName;
	}

	public void setAddressCountryStateName(String addressCountryStateName)
	{
		this.addressCountryStateName = addressCountryStateName;
	}

	public String getEntityTypeName()
	{
		return entityTypeName;
	}

	public void setEntityTypeName(String entityTypeName)
	{
		this.entityTypeName = entityTypeName;
	}

	public String getUsedByEntityId()
	{
		return usedByEntityId;
	}

	public void setUsedByEntityId(String usedByEntityId)
	{
		this.usedByEntityId = usedByEntityId;
	}

	public String getTaxRegistrationNo()
	{
		return taxRegistrationNo;
	}

	public void setTaxRegistrationNo(String taxRegistrationNo)
	{
		this.taxRegistrationNo = taxRegistrationNo;
	}

	public String getAllowNegativeProductLevel()
	{
		return allowNegativeProductLevel;
	}

	public void setAllowNegativeProductLevel(String allowNegativeProductLevel)
	{
		this.allowNegativeProductLevel = allowNegativeProductLevel;
	}

	public String getOwnerMemberCode()
	{
		return ownerMemberCode;
	}

	public void setOwnerMemberCode(String ownerMemberCode)
	{
		this.ownerMemberCode = ownerMemberCode;
	}

	/**
	 * Returns the nested bank account DTO, which is null until a setter assigns one.
	 */
	public EntityBankAccountDTO getEntityBankAccountDTO()
	{
		return entityBankAccountDTO;
	}

	public void setEntityBankAccountDTO(EntityBankAccountDTO entityBankAccountDTO)
	{
		this.entityBankAccountDTO = entityBankAccountDTO;
	}

	public String getBonusPaymentModeId()
	{
		return bonusPaymentModeId;
	}

	public void setBonusPaymentModeId(String bonusPaymentModeId)
	{
		this.bonusPaymentModeId = bonusPaymentModeId;
	}

	public String getProvideProductLoan()
	{
		return provideProductLoan;
	}

	public void setProvideProductLoan(String provideProductLoan)
	{
		this.provideProductLoan = provideProductLoan;
	}

	/**
	 * Returns the stored array itself, which may be null; no empty-array default is supplied.
	 */
	public EffectiveEntityPaymentModeDTO[] getEffectiveEntityPaymentModeDTOs()
	{
		return effectiveEntityPaymentModeDTOs;
	}

	public void setEffectiveEntityPaymentModeDTOs(EffectiveEntityPaymentModeDTO[] effectiveEntityPaymentModeDTOs)
	{
		this.effectiveEntityPaymentModeDTOs = effectiveEntityPaymentModeDTOs;
	}

	public EffectiveEntityPrdPriceTypeDTO[] getEffectiveEntityPrdPriceTypeDTOs()
	{
		return effectiveEntityPrdPriceTypeDTOs;
	}

	public void setEffectiveEntityPrdPriceTypeDTOs(EffectiveEntityPrdPriceTypeDTO[] effectiveEntityPrdPriceTypeDTOs)
	{
		this.effectiveEntityPrdPriceTypeDTOs = effectiveEntityPrdPriceTypeDTOs;
	}

	/**
	 * Only an id string; it is not checked against or linked to the entries in stockLocationDTOs.
	 */
	public String getDefaultSupplierStockLocationId()
	{
		return defaultSupplierStockLocationId;
	}

	public void setDefaultSupplierStockLocationId(String defaultSupplierStockLocationId)
	{
		this.defaultSupplierStockLocationId = defaultSupplierStockLocationId;
	}

	public String getAllowShortSupply()
	{
		return allowShortSupply;
	}

	public void setAllowShortSupply(String allowShortSupply)
	{
		this.allowShortSupply = allowShortSupply;
	}

	/**
	 * countryDTO starts null and is not filled from addressCountryId; setting it leaves the id and
	 * name strings unchanged.
	 */
	public CountryDTO getCountryDTO()
	{
		return countryDTO;
	}

	public void setCountryDTO(CountryDTO countryDTO)
	{
		this.countryDTO = countryDTO;
	}

	public CountryStateDTO getCountryStateDTO()
	{
		return countryStateDTO;
	}

	public void setCountryStateDTO(CountryStateDTO countryStateDTO)
	{
		this.countryStateDTO = countryStateDTO;
	}

	public String getAllowStockAdjustment()
	{
		return allowStockAdjustment;
	}

	public void setAllowStockAdjustment(String allowStockAdjustment)
	{
		this.allowStockAdjustment = allowStockAdjustment;
	}

	public String getAllowStockTake()
	{
		return allowStockTake;
	}

	public void setAllowStockTake(String allowStockTake)
	{
		this.allowStockTake = allowStockTake;
	}

	/**
	 * effectiveBonusItemEpisodeId and effectiveEpisode are separate strings; setting one leaves
	 * the other as it was.
	 */
	public String getEffectiveBonusItemEpisodeId()
	{
		return effectiveBonusItemEpisodeId;
	}

	public void setEffectiveBonusItemEpisodeId(String effectiveBonusItemEpisodeId)
	{
		this.effectiveBonusItemEpisodeId = effectiveBonusItemEpisodeId;
	}

	public String getEffectiveEpisode()
	{
		return effectiveEpisode;
	}

	public void setEffectiveEpisode(String effectiveEpisode)
	{
		this.effectiveEpisode = effectiveEpisode;
	}

	public String getAutoReceiveDeliveryOrder()
	{
		return autoReceiveDeliveryOrder;
	}

	public void setAutoReceiveDeliveryOrder(String autoReceiveDeliveryOrder)
	{
		this.autoReceiveDeliveryOrder = autoReceiveDeliveryOrder;
	}

	public boolean isDisplayEntityNameThenEntityCode()
	{
		return displayEntityNameThenEntityCode;
	}


	/**
	 * @return the gmtTimeZoneId
	 */
	public String getGmtTimeZoneId()
	{
		return gmtTimeZoneId;
	}

	/**
	 * @param gmtTimeZoneId the gmtTimeZoneId to set
	 */
	public void setGmtTimeZoneId(String gmtTimeZoneId)
	{
		this.gmtTimeZoneId = gmtTimeZoneId;
	}


	/**
	 * @return the gmtTimeZoneDTO
	 */
	public GMTTimeZoneDTO getGmtTimeZoneDTO()
	{
		return gmtTimeZoneDTO;
	}

	/**
	 * @param gmtTimeZoneDTO the gmtTimeZoneDTO to set
	 */
	public void setGmtTimeZoneDTO(GMTTimeZoneDTO gmtTimeZoneDTO)
	{
		this.gmtTimeZoneDTO = gmtTimeZoneDTO;
	}

	
	/**
	 * glAccountCode starts null, not "", so equals comparisons made by callers need a null check
	 * first.
	 */
	public String getGlAccountCode() {
		return glAccountCode;
	}

	public void setGlAccountCode(String glAccountCode) {
		this.glAccountCode = glAccountCode;
	}

	/**
	 * @return the isCaptureCustomerQueue
	 */
	public boolean isCaptureCustomerQueue()
	{
		return isCaptureCustomerQueue;
	}

	/**
	 * @param isCaptureCustomerQueue the isCaptureCustomerQueue to set
	 */
	public void setCaptureCustomerQueue(boolean isCaptureCustomerQueue)
	{
		this.isCaptureCustomerQueue = isCaptureCustomerQueue;
	}
	
   	/**
	 * @return the isGeneratePackingSlip
	 */
	public boolean isGeneratePackingSlip()
	{
		return isGeneratePackingSlip;
	}

	/**
	 * @param isGeneratePackingSlip the isGeneratePackingSlip to set
	 */
	public void setGeneratePackingSlip(boolean isGeneratePackingSlip)
	{
		this.isGeneratePackingSlip = isGeneratePackingSlip;
	}

	/**
	 * @return the hasPremise
	 */
	public String getHasPremise()
	{
		return hasPremise;
	}

	/**
	 * @param hasPremise the hasPremise to set
	 */
	public void setHasPremise(String hasPremise)
	{
		this.hasPremise = hasPremise;
	}

	/**
	 * @return the publishedName
	 */
	public String getPublishedName()
	{
		return publishedName;
	}

	/**
	 * @param publishedName the publishedName to set
	 */
	public void setPublishedName(String publishedName)
	{
		this.publishedName = publishedName;
	}

	/**
	 * @return the publishedSortOrder
	 */
	public String getPublishedSortOrder()
	{
		return publishedSortOrder;
	}

	/**
	 * @param publishedSortOrder the publishedSortOrder to set
	 */
	public void setPublishedSortOrder(String publishedSortOrder)
	{
		this.publishedSortOrder = publishedSortOrder;
	}

	public String getAllowCashBillBackDate() {
		return allowCashBillBackDate;
	}

	public void setAllowCashBillBackDate(String allowCashBillBackDate) {
		this.allowCashBillBackDate = allowCashBillBackDate;
	}

	public String getCaptureCashBillShippingAddress() {
		return captureCashBillShippingAddress;
	}

	public void setCaptureCashBillShippingAddress(String captureCashBillShippingAddress) {
		this.captureCashBillShippingAddress = captureCashBillShippingAddress;
	}

	public String getCaptureCashBillShippingStatus() {
		return captureCashBillShippingStatus;
	}

	public void setCaptureCashBillShippingStatus(String captureCashBillShippingStatus) {
		this.captureCashBillShippingStatus = captureCashBillShippingStatus;
	}

	public String getAllowCrossEntityShipping() {
		return allowCrossEntityShipping;
	}

	public void setAllowCrossEntityShipping(String allowCrossEntityShipping) {
		this.allowCrossEntityShipping = allowCrossEntityShipping;
	}

	/**
	 * memberDTO is independent of ownerMemberId and ownerMemberCode; none of the three is filled
	 * from another.
	 */
	public MemberDTO getMemberDTO() {
		return memberDTO;
	}

	public void setMemberDTO(MemberDTO memberDTO) {
		this.memberDTO = memberDTO;
	}
	public String getSpecificProductList() {
		return specificProductList;
	}

	public void setSpecificProductList(String specificProductList) {
		this.specificProductList = specificProductList;
	}

	/**
	 * Returns the held Date reference, null until set.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getTerminationDate() {
		return terminationDate;
	}

	public void setTerminationDate(Date terminationDate) {
		this.terminationDate = terminationDate;
	}


	public String getRequireProductReservation() {
		return requireProductReservation;
	}

	public void setRequireProductReservation(String requireProductReservation) {
		this.requireProductReservation = requireProductReservation;
	}

	/**
	 * Like defaultSupplierStockLocationId, this is a bare id with no link to stockLocationDTOs.
	 */
	public String getDefaultStockLocationId() {
		return defaultStockLocationId;
	}

	public void setDefaultStockLocationId(String defaultStockLocationId) {
		this.defaultStockLocationId = defaultStockLocationId;
	}

	/**
	 * Bean property name is changeOwner, written through setChangeOwner; it starts false.
	 */
	public boolean isChangeOwner() {
		return isChangeOwner;
	}

	public void setChangeOwner(boolean isChangeOwner) {
		this.isChangeOwner = isChangeOwner;
	}

	/**
	 * Stored by reference like the other arrays and null until set.
	 */
	public StockLocationDTO[] getStockLocationDTOs() {
		return stockLocationDTOs;
	}

	public void setStockLocationDTOs(StockLocationDTO[] stockLocationDTOs) {
		this.stockLocationDTOs = stockLocationDTOs;
	}

	/**
	 * countryCityDTO, addressCountryCityId and addressCountryCityName are set separately and never
	 * synced here.
	 */
	public CountryCityDTO getCountryCityDTO() {
		return countryCityDTO;
	}

	public void setCountryCityDTO(CountryCityDTO countryCityDTO) {
		this.countryCityDTO = countryCityDTO;
	}

	public String getAddressCountryCityId() {
		return addressCountryCityId;
	}

	public void setAddressCountryCityId(String addressCountryCityId) {
		this.addressCountryCityId = addressCountryCityId;
	}

	public String getAddressCountryCityName() {
		return addressCountryCityName;
	}

	public void setAddressCountryCityName(String addressCountryCityName) {
		this.addressCountryCityName = addressCountryCityName;
	}

	/**
	 * Holds an id string only; no linked DTO is kept for the group entity.
	 */
	public String getMemberOfGroupEntityId() {
		return memberOfGroupEntityId;
	}

	public void setMemberOfGroupEntityId(String memberOfGroupEntityId) {
		this.memberOfGroupEntityId = memberOfGroupEntityId;
	}

	/**
	 * The GL chart and department fields default to "", unlike glAccountCode, which starts null.
	 */
	public String getGlChartOfAccount() {
		return glChartOfAccount;
	}

	public void setGlChartOfAccount(String glChartOfAccount) {
		this.glChartOfAccount = glChartOfAccount;
	}

	public String getGlDepartmentCode() {
		return glDepartmentCode;
	}

	public void setGlDepartmentCode(String glDepartmentCode) {
		this.glDepartmentCode = glDepartmentCode;
	}
}
