/*
 * Carries every input needed to place one online-store order: the placing user and member records,
 * the cart, shipping or self-pickup details, payment modes and amounts, invoice references and the
 * member ids for each role in the sale. It holds no logic, and each getter returns exactly what
 * its setter stored, with no checks or conversion. Unset String fields read as the empty string,
 * the object and array fields as null, and the two amounts as zero, so callers must treat those
 * values as "not supplied".
 */
package com.bw.core.dto;

@MobileAppClass
public class OnlineStoreOrderParameter extends DTO {

	private static final long serialVersionUID = -840842597969307091L;
	/**
	 * These three records start as null and nothing here requires any of them, so code reading
	 * them must handle null.
	 */
	private UserDTO userDTO = null;
	private EAccessMemberDTO eAccessMemberDTO = null;
	private ConsumerDTO consumerDTO = null;
	private ShoppingCart shoppingCart = null;
	/**
	 * Ids default to "" rather than null, so an unset shipping choice shows up as an empty string.
	 */
	private String shippingAddressId="";
	private String shippingMethodId="";
	/**
	 * A default of 0 cannot be told apart from an explicit zero amount.
	 */
	private double exsAccountPaidAmount = 0;
	private String store="";
	/**
	 * The store, invoice and plan country ids are held separately, and this class does nothing to
	 * keep them consistent with one another.
	 */
	private String storeCountryId="";
	private String invoiceCountryId="";
	private String planCountryId="";
	private String userLanguageId="";
	private String enpSalesEntityId="";
	private String paymentModeId="";
	/**
	 * Null until set, which differs from an empty array; readers should check for both.
	 */
	private InvoicePaymentModeDTO[] paymentModes = null;
	private InvoiceDTO invoiceDtoPaymentSummary = null;
	/**
	 * The reference type and the reference value are set independently, and nothing here checks
	 * that both are filled in together.
	 */
	private String governmentInvoiceReferenceType = "";
	private String governmentInvoiceReference = "";
	/**
	 * Self-pickup and external-pickup details follow. All of them default to "" except
	 * selfPickupDate, which defaults to null.
	 */
	private String selfPickupEntityId = "";
	private String pickupExternalEntityBranchId="";
	private String pickupExternalEntityRecipientName="";
	private String pickupExternalEntityRecipientContactNumber="";
	private String pickupPersonName="";
	private String pickupPersonContactNumber="";
	private java.util.Date selfPickupDate = null;
	private String selfPickupTimeslotId ="";
	/**
	 * Null by default, like paymentModes.
	 */
	private InvoiceBinaryAllocationDTO[] invoiceBinaryAllocations=null;
	/**
	 * Four member ids for different roles in one order; none is derived from another, and nothing
	 * requires them to differ.
	 */
	private String createdByMemberId = "";
	private String buyerMemberId = "";
	private String agentMemberId = "";
	private String retailSellerMemberId = "";
	private String recordSourceId = "";
	private String predefinedShoppingListId = "";
	/**
	 * Starts at 0 when no prepayment is given.
	 */
	private double prepaymentAmount = 0;
	private String invoiceRemark = "";

	public ConsumerDTO getConsumerDTO() {
		return this.consumerDTO;
	}

	public void setConsumerDTO(ConsumerDTO consumerDTO) {
		this.consumerDTO = consumerDTO;
	}
	
	public EAccessMemberDTO getEAccessMemberDTO() {
		return this.eAccessMemberDTO;
	}

	public void setEAccessMemberDTO(EAccessMemberDTO eAccessMemberDTO) {
		this.eAccessMemberDTO = eAccessMemberDTO;
	}

	public double getExsAccountPaidAmount() {
		return exsAccountPaidAmount;
	}

	public void setExsAccountPaidAmount(double exsAccountPaidAmount) {
		this.exsAccountPaidAmount = exsAccountPaidAmount;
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

	/**
	 * Always null. This parameter object has no id of its own, so anything keyed on getObjectId
	 * gets null for it.
	 */
	@Override
	public String getObjectId() {
		return null;
	}

	/**
	 * Discards its argument, so a later getObjectId still returns null.
	 */
	@Override
	public void setObjectId(String objectId) {
	}

	public ShoppingCart getShoppingCart() {
		return shoppingCart;
	}

	public void setShoppingCart(ShoppingCart shoppingCart) {
		this.shoppingCart = shoppingCart;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getStoreCountryId() {
		return storeCountryId;
	}

	public void setStoreCountryId(String storeCountryId) {
		this.storeCountryId = storeCountryId;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller to its elements are visible
	 * through this object.
	 */
	public InvoicePaymentModeDTO[] getPaymentModes() {
		return paymentModes;
	}

	/**
	 * Stores the caller's array reference without copying it.
	 */
	public void setPaymentModes(InvoicePaymentModeDTO[] paymentModes) {
		this.paymentModes = paymentModes;
	}

	public String getEnpSalesEntityId() {
		return enpSalesEntityId;
	}

	public void setEnpSalesEntityId(String enpSalesEntityId) {
		this.enpSalesEntityId = enpSalesEntityId;
	}

	public String getAgentMemberId() {
		return agentMemberId;
	}

	public void setAgentMemberId(String agentMemberId) {
		this.agentMemberId = agentMemberId;
	}

	public String getBuyerMemberId() {
		return buyerMemberId;
	}

	public void setBuyerMemberId(String buyerMemberId) {
		this.buyerMemberId = buyerMemberId;
	}

	public String getCreatedByMemberId() {
		return createdByMemberId;
	}

	public void setCreatedByMemberId(String createdByMemberId) {
		this.createdByMemberId = createdByMemberId;
	}
	
	public String getRecordSourceId() {
		return recordSourceId;
	}

	public void setRecordSourceId(String recordSourceId) {
		this.recordSourceId = recordSourceId;
	}

	public String getRetailSellerMemberId() {
		return retailSellerMemberId;
	}

	public void setRetailSellerMemberId(String retailSellerMemberId) {
		this.retailSellerMemberId = retailSellerMemberId;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public InvoiceDTO getInvoiceDtoPaymentSummary() {
		return invoiceDtoPaymentSummary;
	}

	public void setInvoiceDtoPaymentSummary(InvoiceDTO invoiceDtoPaymentSummary) {
		this.invoiceDtoPaymentSummary = invoiceDtoPaymentSummary;
	}

	public String getPlanCountryId() {
		return planCountryId;
	}

	public void setPlanCountryId(String planCountryId) {
		this.planCountryId = planCountryId;
	}

	public String getUserLanguageId() {
		return userLanguageId;
	}

	public void setUserLanguageId(String userLanguageId) {
		this.userLanguageId = userLanguageId;
	}

	public InvoiceBinaryAllocationDTO[] getInvoiceBinaryAllocations() {
		return invoiceBinaryAllocations;
	}

	public void setInvoiceBinaryAllocations(InvoiceBinaryAllocationDTO[] invoiceBinaryAllocations) {
		this.invoiceBinaryAllocations = invoiceBinaryAllocations;
	}

	public String getGovernmentInvoiceReferenceType() {
		return governmentInvoiceReferenceType;
	}

	public void setGovernmentInvoiceReferenceType(
			String governmentInvoiceReferenceType) {
		this.governmentInvoiceReferenceType = governmentInvoiceReferenceType;
	}

	public String getGovernmentInvoiceReference() {
		return governmentInvoiceReference;
	}

	public void setGovernmentInvoiceReference(String governmentInvoiceReference) {
		this.governmentInvoiceReference = governmentInvoiceReference;
	}

	public String getSelfPickupEntityId() {
		return selfPickupEntityId;
	}

	public void setSelfPickupEntityId(String selfPickupEntityId) {
		this.selfPickupEntityId = selfPickupEntityId;
	}

	public String getPredefinedShoppingListId() {
		return predefinedShoppingListId;
	}

	public void setPredefinedShoppingListId(String predefinedShoppingListId) {
		this.predefinedShoppingListId = predefinedShoppingListId;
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

	public void setPickupExternalEntityRecipientName(String pickupExternalEntityRecipientName) {
		this.pickupExternalEntityRecipientName = pickupExternalEntityRecipientName;
	}

	public String getPickupExternalEntityRecipientContactNumber() {
		return pickupExternalEntityRecipientContactNumber;
	}

	public void setPickupExternalEntityRecipientContactNumber(
			String pickupExternalEntityRecipientContactNumber) {
		this.pickupExternalEntityRecipientContactNumber = pickupExternalEntityRecipientContactNumber;
	}

	public String getPickupPersonName() {
		return pickupPersonName;
	}

	public void setPickupPersonName(String pickupPersonName) {
		this.pickupPersonName = pickupPersonName;
	}

	public String getPickupPersonContactNumber() {
		return pickupPersonContactNumber;
	}

	public void setPickupPersonContactNumber(String pickupPersonContactNumber) {
		this.pickupPersonContactNumber = pickupPersonContactNumber;
	}

	/**
	 * Returns the same mutable Date instance that setSelfPickupDate stored, or null if none was
	 * set.
	 */
	public java.util.Date getSelfPickupDate() {
		return selfPickupDate;
	}

	public void setSelfPickupDate(java.util.Date selfPickupDate) {
		this.selfPickupDate = selfPickupDate;
	}

	public String getSelfPickupTimeslotId() {
		return selfPickupTimeslotId;
	}

	public void setSelfPickupTimeslotId(String selfPickupTimeslotId) {
		this.selfPickupTimeslotId = selfPickupTimeslotId;
	}

	public UserDTO getUserDTO() {
		return userDTO;
	}

	public void setUserDTO(UserDTO userDTO) {
		this.userDTO = userDTO;
	}

	public String getInvoiceRemark() {
		return invoiceRemark;
	}

	public void setInvoiceRemark(String invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	public double getPrepaymentAmount() {
		return prepaymentAmount;
	}

	public void setPrepaymentAmount(double prepaymentAmount) {
		this.prepaymentAmount = prepaymentAmount;
	}

	public String getInvoiceCountryId() {
		return invoiceCountryId;
	}

	public void setInvoiceCountryId(String invoiceCountryId) {
		this.invoiceCountryId = invoiceCountryId;
	}
}
