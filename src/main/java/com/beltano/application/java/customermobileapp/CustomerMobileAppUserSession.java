/*
 * Holds one customer mobile app user's session state: login details and flags, country and
 * language context, cart items and promotion entitlements, voucher redemptions, member preferences
 * and the payment, shipping, pickup and government invoice choices made during checkout. It is a
 * plain state holder. Getters hand back the stored references, and setters replace fields without
 * validating or copying. Several choices are kept as both a String id and a DTO, and each setter
 * touches only its own field, so callers must set both sides of a pair themselves. Two list
 * helpers copy the cart arrays into new ArrayLists and treat a null array as empty.
 */
package com.beltano.application.java.customermobileapp;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.EntityDTO;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.bw.core.dto.LoginInfo;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.MemberPreferenceDTO;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.CountryFavoriteProduct;

import java.util.ArrayList;

/**
 * There is no explicit constructor, so every field starts at the initializer below: empty strings,
 * zero-length arrays, false flags and null DTOs.
 */
public class CustomerMobileAppUserSession
{
	/**
	 * Country and language ids default to an empty string rather than null, so equals checks on a
	 * fresh session return false instead of throwing, until a setter stores null.
	 */
	private String                   currentLocationCountryId       = "";
	/**
	 * Marked transient, so Java serialization and serializers that honor the modifier skip it; a
	 * restored copy may not carry this setting.
	 */
	private transient CountrySetting currentCountrySetting          = new CountrySetting();	
	/**
	 * The login and member objects start as new empty instances, so their getters return non-null
	 * values before any login has happened.
	 */
	private LoginInfo                loginInfo                      = new LoginInfo(); 
	private EAccessMemberDTO         eAccessMemberDTO               = new EAccessMemberDTO();;
	/**
	 * The two flags are independent of each other and of memberCode and loginInfo; nothing here
	 * sets isLoggedIn, so setLoggedIn must be called explicitly.
	 */
	private boolean                  rememberLogin                  = false;
	private boolean                  isLoggedIn                     = false;
	private String                   memberCode                     = "";
	/**
	 * Stored exactly as the setter receives it; this class does no encoding or checking of its
	 * own.
	 */
	private String                   encryptedPassword              = "";

	/**
	 * Unlike its neighbours this id starts as null, so callers must null-check it before calling
	 * methods on it.
	 */
	private String                   planCountryId                = null;
	private String                   userLanguageId                 = "";
	private String                   storeCountryId                 = "";
	/**
	 * The arrays start at length zero, so looping over them on a fresh session does nothing; the
	 * setters still accept null, and only the two list helpers guard against it.
	 */
	private CountryFavoriteProduct[] favoriteProductsAndPromotions  = new CountryFavoriteProduct[0]; 
	private SalesPromoCombinationDTO[] shoppingCartEntitlements     = new SalesPromoCombinationDTO[0];
	private VoucherRedemptionDTO[]   productVoucherRedemptions      = new VoucherRedemptionDTO[0];
	private VoucherRedemptionDTO[]   salesPromotionVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
	private MemberPreferenceDTO[]    memberPreferenceDtos           = new MemberPreferenceDTO[0];
	private DataWrapper[]            shoppingCartItems              = new DataWrapper[0];
	
	/**
	 * The promotion, servicing and buy-for ids are plain strings that only their setters change;
	 * an empty string is what an unset value reads as.
	 */
	private String                   documentScopeSalesPromotionId  = "";	
	private String                   servicingLCId                  = "";
	private String                   buyForMemberId                 = "";
	
	/**
	 * The payment id and paymentModeDto are a pair; setPaymentModeId leaves the DTO unchanged, so
	 * the two can disagree unless both are set.
	 */
	private String                   paymentModeId                  = "";
	private PaymentModeDTO           paymentModeDto                 = null;
	private String                   shippingMethodId               = "";
	private String                   shippingAddressId              = "";
	/**
	 * The shipping ids start empty and their matching DTOs start null; updating an id does not
	 * refresh or clear its DTO.
	 */
	private String                   shippingCountryId              = "";
	private CountryDTO               shippingCountryDto             = null;
	private ShippingMethodDTO        shippingMethodDto              = null;
	private MemberAddressDTO         memberShippingAddressDto       = null;
	/**
	 * The self-pickup id and its EntityDTO are set separately, just like the shipping pairs.
	 */
	private String                   selfPickupEntityId             = "";
	private EntityDTO                selfPickupEntityDto            = null;
	/**
	 * The third-party pickup, external-entity recipient and pickup-person fields can all hold
	 * values at once; setting one group does not clear the others.
	 */
	private String                   thirdPartyPickupLocationCode   = "";
	private String                   thirdPartyPickupLocationName   = "";
	private String                   thirdPartyPickupLocationAddress     = "";
	private String                   pickupExternalEntityBranchId   = "";
	private String                   pickupExternalEntityRecipientName   = "";
	private String                   pickupExternalEntityRecipientMobileIDDCode = "";
	private String                   pickupExternalEntityRecipientMobileNumber  = "";
	private String                   pickupPersonName               = "";
	private String                   pickupPersonMobileIDDCode      = "";
	private String                   pickupPersonMobileNumber       = "";
	/**
	 * The reference type string and govtInvoiceReferenceTypeDto are stored separately, and the
	 * reference text is kept apart from both.
	 */
	private String                   govtInvoiceReferenceType       = "";
	private String                   govtInvoiceReference           = "";	
	private GovtInvoiceReferenceTypeDTO govtInvoiceReferenceTypeDto = null;
	/**
	 * A boxed Double starting at 0.0; the setter accepts null, and unboxing a null from the getter
	 * into a double throws NullPointerException.
	 */
	private Double                   exsAccountPaidAmt              = 0.0;
	private String                   lastInvoiceId                  = "";
	
	private String                   defaultShipmentCountryId       = "";
	
	/**
	 * A flag that is only stored and read here; no method of this class looks at it.
	 */
	private boolean                  retainCartItem                = false;
	
	public boolean isRememberLogin() {
		return rememberLogin;
	}

	public void setRememberLogin(boolean rememberLogin) {
		this.rememberLogin = rememberLogin;
	}

	/**
	 * Returns the live object, so changes made through it alter the session's setting.
	 */
	public CountrySetting getCurrentCountrySetting() {
		return currentCountrySetting;
	}

	public void setCurrentCountrySetting(CountrySetting currentCountrySetting) {
		this.currentCountrySetting = currentCountrySetting;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void setLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	/**
	 * Returns the stored array itself, so assigning an element of the result changes the session's
	 * cart.
	 */
	public DataWrapper[] getShoppingCartItems() {
		return shoppingCartItems;
	}
	/**
	 * Copies each element in order into a new list; for example a three-item array gives a
	 * three-item list, null gives an empty list, and null elements are copied as null. Adding to
	 * the list leaves the session unchanged, but the elements are the same objects.
	 */
	public ArrayList<DataWrapper> getShoppingCartItemList() {
		ArrayList<DataWrapper> result = new ArrayList<DataWrapper>();
		if (this.shoppingCartItems!=null){
			for(DataWrapper dto : this.shoppingCartItems){
				result.add(dto);
			}
		}
		return result;
	}

	/**
	 * Keeps the caller's array reference, so later writes into that array show up in the session.
	 */
	public void setShoppingCartItems(DataWrapper[] shoppingCartItems) {
		this.shoppingCartItems = shoppingCartItems;
	}

	public String getCurrentLocationCountryId() {
		return currentLocationCountryId;
	}

	public void setCurrentLocationCountryId(String currentLocationCountryId) {
		this.currentLocationCountryId = currentLocationCountryId;
	}

	public CountryFavoriteProduct[] getFavoriteProductsAndPromotions() {
		return favoriteProductsAndPromotions;
	}

	public void setFavoriteProductsAndPromotions(
			CountryFavoriteProduct[] favoriteProductsAndPromotions) {
		this.favoriteProductsAndPromotions = favoriteProductsAndPromotions;
	}

	public String getPlanCountryId() {
		return planCountryId;
	}

	public void setPlanCountryId(String planCountryId) {
		this.planCountryId = planCountryId;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public String getStoreCountryId() {
		return storeCountryId;
	}

	public void setStoreCountryId(String storeCountryId) {
		this.storeCountryId = storeCountryId;
	}

	/**
	 * The get/set names use the capitalised EAccessMemberDTO form of the field name.
	 */
	public EAccessMemberDTO getEAccessMemberDTO() {
		return eAccessMemberDTO;
	}

	public void setEAccessMemberDTO(EAccessMemberDTO eAccessMemberDTO) {
		this.eAccessMemberDTO = eAccessMemberDTO;
	}
	
	public String getDefaultShipmentCountryId() {
		return defaultShipmentCountryId;
	}

	public void setDefaultShipmentCountryId(String defaultShipmentCountryId) {
		this.defaultShipmentCountryId = defaultShipmentCountryId;
	}

	public String getShippingCountryId() {
		return shippingCountryId;
	}

	public void setShippingCountryId(String shippingCountryId) {
		this.shippingCountryId = shippingCountryId;
	}

	public String getDocumentScopeSalesPromotionId() {
		return documentScopeSalesPromotionId;
	}

	public void setDocumentScopeSalesPromotionId(
			String documentScopeSalesPromotionId) {
		this.documentScopeSalesPromotionId = documentScopeSalesPromotionId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	/**
	 * Returns the stored value unchanged; nothing in this class decodes it.
	 */
	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	public String getShippingAddressId() {
		return shippingAddressId;
	}

	public void setShippingAddressId(String shippingAddressId) {
		this.shippingAddressId = shippingAddressId;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public String getBuyForMemberId() {
		return buyForMemberId;
	}

	public void setBuyForMemberId(String buyForMemberId) {
		this.buyForMemberId = buyForMemberId;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	/**
	 * Holds whatever id the caller last stored; this class never sets it itself.
	 */
	public String getLastInvoiceId() {
		return lastInvoiceId;
	}

	public void setLastInvoiceId(String lastInvoiceId) {
		this.lastInvoiceId = lastInvoiceId;
	}

	public SalesPromoCombinationDTO[] getShoppingCartEntitlements() {
		return shoppingCartEntitlements;
	}
	/**
	 * Builds a new list the same way as getShoppingCartItemList: null gives an empty list, order
	 * is kept and the elements stay shared with the array.
	 */
	public ArrayList<SalesPromoCombinationDTO> getShoppingCartEntitlementList() {
		ArrayList<SalesPromoCombinationDTO> result = new ArrayList<SalesPromoCombinationDTO>();
		if (this.shoppingCartEntitlements!=null){
			for(SalesPromoCombinationDTO dto : this.shoppingCartEntitlements){
				result.add(dto);
			}
		}
		return result;
	}

	/**
	 * Stores the reference as given, null included; getShoppingCartEntitlements then returns null
	 * while the list helper returns an empty list.
	 */
	public void setShoppingCartEntitlements(
			SalesPromoCombinationDTO[] shoppingCartEntitlements) {
		this.shoppingCartEntitlements = shoppingCartEntitlements;
	}

	public String getGovtInvoiceReferenceType() {
		return govtInvoiceReferenceType;
	}

	public void setGovtInvoiceReferenceType(String govtInvoiceReferenceType) {
		this.govtInvoiceReferenceType = govtInvoiceReferenceType;
	}

	public String getGovtInvoiceReference() {
		return govtInvoiceReference;
	}

	public void setGovtInvoiceReference(String govtInvoiceReference) {
		this.govtInvoiceReference = govtInvoiceReference;
	}

	public String getServicingLCId() {
		return servicingLCId;
	}

	public void setServicingLCId(String servicingLCId) {
		this.servicingLCId = servicingLCId;
	}

	/**
	 * May return null if setExsAccountPaidAmt was given null, so callers doing arithmetic should
	 * check first.
	 */
	public Double getExsAccountPaidAmt() {
		return exsAccountPaidAmt;
	}

	public void setExsAccountPaidAmt(Double exsAccountPaidAmt) {
		this.exsAccountPaidAmt = exsAccountPaidAmt;
	}

	public String getSelfPickupEntityId() {
		return selfPickupEntityId;
	}

	public void setSelfPickupEntityId(String selfPickupEntityId) {
		this.selfPickupEntityId = selfPickupEntityId;
	}

	public String getThirdPartyPickupLocationCode() {
		return thirdPartyPickupLocationCode;
	}

	public void setThirdPartyPickupLocationCode(String thirdPartyPickupLocationCode) {
		this.thirdPartyPickupLocationCode = thirdPartyPickupLocationCode;
	}

	public String getThirdPartyPickupLocationName() {
		return thirdPartyPickupLocationName;
	}

	public void setThirdPartyPickupLocationName(String thirdPartyPickupLocationName) {
		this.thirdPartyPickupLocationName = thirdPartyPickupLocationName;
	}

	public String getThirdPartyPickupLocationAddress() {
		return thirdPartyPickupLocationAddress;
	}

	public void setThirdPartyPickupLocationAddress(String thirdPartyPickupLocationAddress) {
		this.thirdPartyPickupLocationAddress = thirdPartyPickupLocationAddress;
	}

	public String getPickupExternalEntityBranchId() {
		return pickupExternalEntityBranchId;
	}

	public void setPickupExternalEntityBranchId(String pickupExternalEntityBranchId) {
		this.pickupExternalEntityBranchId = pickupExternalEntityBranchId;
	}

	public String getPickupExternalEntityRecipientName() {
		return pickupExternalEntityRecipientName;
	}

	public void setPickupExternalEntityRecipientName(
			String pickupExternalEntityRecipientName) {
		this.pickupExternalEntityRecipientName = pickupExternalEntityRecipientName;
	}

	public String getPickupExternalEntityRecipientMobileIDDCode() {
		return pickupExternalEntityRecipientMobileIDDCode;
	}

	public void setPickupExternalEntityRecipientMobileIDDCode(
			String pickupExternalEntityRecipientMobileIDDCode) {
		this.pickupExternalEntityRecipientMobileIDDCode = pickupExternalEntityRecipientMobileIDDCode;
	}

	public String getPickupExternalEntityRecipientMobileNumber() {
		return pickupExternalEntityRecipientMobileNumber;
	}

	public void setPickupExternalEntityRecipientMobileNumber(
			String pickupExternalEntityRecipientMobileNumber) {
		this.pickupExternalEntityRecipientMobileNumber = pickupExternalEntityRecipientMobileNumber;
	}

	public String getPickupPersonName() {
		return pickupPersonName;
	}

	public void setPickupPersonName(String pickupPersonName) {
		this.pickupPersonName = pickupPersonName;
	}

	/**
	 * Returns the stored array without copying; edits to its elements reach the session.
	 */
	public VoucherRedemptionDTO[] getProductVoucherRedemptions() {
		return productVoucherRedemptions;
	}

	public void setProductVoucherRedemptions(
			VoucherRedemptionDTO[] productVoucherRedemptions) {
		this.productVoucherRedemptions = productVoucherRedemptions;
	}

	public boolean isRetainCartItem() {
		return retainCartItem;
	}

	public void setRetainCartItem(boolean retainCartItem) {
		this.retainCartItem = retainCartItem;
	}

	/**
	 * Null until set, because the shipping country DTO is not derived from shippingCountryId.
	 */
	public CountryDTO getShippingCountryDto() {
		return shippingCountryDto;
	}

	public void setShippingCountryDto(CountryDTO shippingCountryDto) {
		this.shippingCountryDto = shippingCountryDto;
	}

	public ShippingMethodDTO getShippingMethodDto() {
		return shippingMethodDto;
	}

	public void setShippingMethodDto(ShippingMethodDTO shippingMethodDto) {
		this.shippingMethodDto = shippingMethodDto;
	}

	/**
	 * Null until set; setShippingAddressId does not fill it in.
	 */
	public MemberAddressDTO getMemberShippingAddressDto() {
		return memberShippingAddressDto;
	}

	public void setMemberShippingAddressDto(MemberAddressDTO memberShippingAddressDto) {
		this.memberShippingAddressDto = memberShippingAddressDto;
	}

	public PaymentModeDTO getPaymentModeDto() {
		return paymentModeDto;
	}

	public void setPaymentModeDto(PaymentModeDTO paymentModeDto) {
		this.paymentModeDto = paymentModeDto;
	}

	/**
	 * Null until set; setSelfPickupEntityId does not fill it in.
	 */
	public EntityDTO getSelfPickupEntityDto() {
		return selfPickupEntityDto;
	}

	public void setSelfPickupEntityDto(EntityDTO selfPickupEntityDto) {
		this.selfPickupEntityDto = selfPickupEntityDto;
	}

	public String getPickupPersonMobileIDDCode() {
		return pickupPersonMobileIDDCode;
	}

	public void setPickupPersonMobileIDDCode(String pickupPersonMobileIDDCode) {
		this.pickupPersonMobileIDDCode = pickupPersonMobileIDDCode;
	}

	public String getPickupPersonMobileNumber() {
		return pickupPersonMobileNumber;
	}

	public void setPickupPersonMobileNumber(String pickupPersonMobileNumber) {
		this.pickupPersonMobileNumber = pickupPersonMobileNumber;
	}

	/**
	 * Null until set; setGovtInvoiceReferenceType does not fill it in.
	 */
	public GovtInvoiceReferenceTypeDTO getGovtInvoiceReferenceTypeDto() {
		return govtInvoiceReferenceTypeDto;
	}

	public void setGovtInvoiceReferenceTypeDto(
			GovtInvoiceReferenceTypeDTO govtInvoiceReferenceTypeDto) {
		this.govtInvoiceReferenceTypeDto = govtInvoiceReferenceTypeDto;
	}

	public String getUserLanguageId() {
		return userLanguageId;
	}

	public void setUserLanguageId(String userLanguageId) {
		this.userLanguageId = userLanguageId;
	}

	/**
	 * Starts as an empty array, but a setter call with null makes this return null.
	 */
	public MemberPreferenceDTO[] getMemberPreferenceDtos() {
		return memberPreferenceDtos;
	}

	public void setMemberPreferenceDtos(MemberPreferenceDTO[] memberPreferenceDtos) {
		this.memberPreferenceDtos = memberPreferenceDtos;
	}

	public VoucherRedemptionDTO[] getSalesPromotionVoucherRedemptionDtos() {
		return salesPromotionVoucherRedemptionDtos;
	}

	/**
	 * Keeps its own array, separate from productVoucherRedemptions, so setting one list of
	 * redemptions leaves the other unchanged.
	 */
	public void setSalesPromotionVoucherRedemptionDtos(
			VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDtos) {
		this.salesPromotionVoucherRedemptionDtos = salesPromotionVoucherRedemptionDtos;
	}
}
