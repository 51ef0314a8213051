/*
 * Holds one invoice's data as a flat bean. It covers header ids and lifecycle timestamps, seller
 * and buyer details, amounts, shipping and billing addresses, and government, retail, autoship and
 * event fields, plus arrays of related misc-charge, tax and reward-redemption DTOs. Each instance
 * field has a plain getter and setter that store and return the value exactly as given. No setter
 * validates, converts or recomputes any other field. Most String fields start as empty strings, a
 * few as "N" or "U", numbers as zero, and Date, array and nested DTO fields as null. No call order
 * is needed; callers fill the subset of fields they use and must keep related fields consistent
 * themselves.
 */
package com.bw.core.dto;

import java.util.Date;

/**
 * Invoice holder on the DTO base type, whose object id is mapped onto invoiceId further down. This
 * class does not override equals or hashCode, so equality comes from the base type or from Object,
 * never from comparing invoice fields.
 */
@MobileAppClass
public class InvoiceDTO extends DTO {

    /**
     * When instances go through Java serialization, a stream is only read back by a class with
     * this same value. Changing it makes earlier serialized copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 297632781873313513L;

    /**
     * This is the only amount declared without an initializer. Java gives it 0.0, the same as the
     * explicit 0.00d defaults below, so an unfilled instance reports a zero shipping charge.
     */
    private double shippingCharge;
    /**
     * Starts empty. No method here derives or checks it, so it always holds exactly what the last
     * setSessionToken call passed.
     */
    private String sessionToken = "";
    /**
     * Backs both getInvoiceId and getObjectId. toString treats null or empty here as "no invoice
     * yet" and then ignores invoiceNumber.
     */
    private String invoiceId = "";
    /**
     * Kept apart from invoiceId. Changing the id through setInvoiceId or setObjectId leaves this
     * value as it was, so a caller that replaces one must replace the other itself.
     */
    private String encryptedInvoiceId = "";
    /**
     * The Date fields from here to ShortSupplyWrittenOff start as null, and null is the only "not
     * set" value this class uses for dates. Nothing keeps them in order; for example cancelled can
     * be set while posted stays null.
     */
    private Date created = null;
    private Date lastUpd = null;
    private Date cancelled = null;
    private Date deleted = null;
    private Date posted = null;
    private Date closed = null;
    private Date expired = null;
    /**
     * The field name starts with a capital letter while its accessors are getShortSupplyWrittenOff
     * and setShortSupplyWrittenOff. The JavaBeans property is therefore shortSupplyWrittenOff, and
     * anything that maps by field name sees the capitalised form instead.
     */
    private Date ShortSupplyWrittenOff = null;
    /**
     * Printed by toString only when invoiceId is non-empty. An instance with invoiceNumber set but
     * invoiceId still empty prints as a single space.
     */
    private String invoiceNumber = "";
    /**
     * The three manual-invoice fields are set apart from the String flag isManualInvoice. Nothing
     * here requires them to be filled when that flag is set, or empty when it is not.
     */
    private String manualInvoiceNumber = "";
    private Date manualInvoicePosted = null;
    private String manualInvoiceEntityId = "";
    /**
     * invoiceDate, formattedInvoiceDate and invoiceTime are independent fields. Setting
     * invoiceDate refreshes neither the text form nor the time, so a caller that changes the date
     * must also rewrite formattedInvoiceDate if it is shown.
     */
    private Date invoiceDate = null;
    private String formattedInvoiceDate = "";
    private Date invoiceTime = null;

    /**
     * Batch and order references are plain strings defaulting to empty. An empty batchId and an
     * invoice with no batch look the same to any caller of this class.
     */
    private String batchId = "";
    private String batchNumber = "";
    private String batchPeriod = "";
    private String orderId = "";
    private String orderNumber = "";
    /**
     * Seller details pair ids with display names, such as sellerEntityId with sellerEntityName and
     * sellerCountryId with sellerCountryName. Each field is set on its own, so changing an id
     * keeps the old name until its setter is called too.
     */
    private String sellerEntityId = "";
    private String sellerEntityName = "";
    private String sellerEntityTypeId = "";
    private String sellerStockLocationId = "";
    private String sellerCountryId = "";
    private String sellerCountryName = "";
	private String sellerTaxRegistrationNo = "";

	/**
	 * Buyer details are held as flat strings on the invoice, with no reference to another object.
	 * Edits made to the buyer elsewhere therefore never show here unless these setters are called
	 * again.
	 */
	private String buyerEntityId = "";
	private String buyerEntityName = "";
	private String buyerEntityTypeId = "";
	private String buyerStockLocationId = "";
	private String buyerMemberId = "";
	private String buyerMemberName = "";
	private String buyerMemberNickName = "";
	private String buyerMemberCode = "";
	private String buyerRegistrationStatus = "";
	private String buyerName = "";
	private String buyerNricNo = "";
	/**
	 * A primitive boolean that is false until set and is read through isBuyerIsCompany. Unlike
	 * most flags in this class it is not a String, so it has no empty or unknown state.
	 */
	private boolean buyerIsCompany = false;
	private String buyerAddressBuildingNo = "";
	private String buyerAddressUnitNo = "";
	private String buyerAddressStreet1 = "";
	private String buyerAddressStreet2 = "";
	private String buyerAddressStreet3 = "";
	private String buyerAddressStreet4 = "";
	private String buyerAddressPostalCode = "";
	/**
	 * Country and state again come as id/name pairs filled one by one. buyerAddressDistrict and
	 * buyerAddressTown have no id partner, unlike the shipping district.
	 */
	private String buyerAddressCountryId = "";
	private String buyerAddressCountryName = "";
	private String buyerAddressCountryStateId = "";
	private String buyerAddressCountryStateName = "";
	private String buyerAddressDistrict = "";
	private String buyerAddressTown = "";
	private String buyerEmail = "";
	private String buyerHomePhone = "";
	private String buyerOfficePhone = "";
	private String buyerMobilePhone = "";
	private String buyerFax = "";
	private String buyerTaxFileNumber = "";
    /**
     * Defaults to "N" rather than empty, so an unfilled instance reads as not pending. The setter
     * stores any text unchanged, including values other than Y or N.
     */
    private String buyerPendingApproval = "N";
    private String remark = "";
    private String systemRemark = "";
    /**
     * currencyId and currencyCode are set separately from each other and from every amount.
     * Changing the currency converts no amount; all amount fields keep their numbers as they were.
     */
    private String currencyId = "";
    private String currencyCode = "";
    /**
     * Amounts are plain doubles set one at a time. No setter recomputes a total, so grandTotal
     * does not follow later changes to total, discount, miscCharge, tax or shippingCharge, and the
     * code that fills the object must keep them adding up.
     */
    private double total = 0.00d;
    private double discount = 0.00d;
    /**
     * discount, totalDiscount and totalDiscountBV are three separate values. Setting any one of
     * them leaves the other two untouched, and discountTypeId is not checked against them.
     */
    private double totalDiscount = 0.00d;
    private double totalDiscountBV = 0.00d;
    private String discountTypeId = "";
    private double miscCharge = 0.00d;
    /**
     * Stored next to miscCharge with no link between them. Setting a percent computes no charge,
     * and setting a charge does not update the percent.
     */
    private double miscChargePercent = 0.00d;
    private String miscChargeTypeId = "";
    /**
     * miscChargeTypeId, miscChargeTypePhraseId and miscChargeTypeDescription are filled
     * independently. The per-charge array invoiceMiscChargeDTOs is neither read nor written when
     * any of them changes.
     */
    private String miscChargeTypePhraseId = "";
    private String miscChargeTypeDescription = "";
    private String taxDescription = "";
    /**
     * invoiceTaxDTOs is held separately and never summed into this field. The two can disagree if
     * only one is updated, and taxDescription is likewise free text set on its own.
     */
    private double tax = 0.00d;

    private double grandTotal = 0.00d;
    /**
     * Kept beside grandTotal, tax and rounding without any check that these add up. The class
     * stores whatever figure the caller computed.
     */
    private double grandTotalBeforeTaxAndRounding = 0.00d;
    private String salesPromotionId = "";
    private String salesPromotionCode = "";
    private String salesPromotionName = "";
    /**
     * Both promotion entitlement flags start as "N", unlike salesPromotionId, Code and Name, which
     * start empty. The setters accept any text for them.
     */
    private String salesPromotionEntitlementFulfilAll = "N";
    private String salesPromotionEntitlementCollectivePdtEntitlement = "N";
    /**
     * totalBV and totalR4Amount are doubles stored as given. Neither is derived from total or from
     * the discount BV figure.
     */
    private double totalBV = 0.00d;
    private double totalR4Amount = 0.00d;

    /**
     * This flag and the ones down to isUpdatable are Strings with empty defaults, except
     * isSamePeriodReturnOrExchange. An unfilled instance therefore holds neither a yes nor a no
     * here, and a caller comparing against a flag text gets false for the default.
     */
    private String isManualInvoice = "";
    private double rounding = 0.00d;
    /**
     * Kept apart from paymentAmount and grandTotal. This class never works out change from those
     * two amounts.
     */
    private double change = 0.00d;
    private String priceIncludeTax = "";
    private String displayPriceIncludeTax = "";
    private String isReturnOrExchange = "";
    /**
     * Starts as "U", the only field here with that default. An untouched instance can therefore be
     * told apart from one that has been explicitly set to another value.
     */
    private String isSamePeriodReturnOrExchange = "U";
    private String isUpdatable = "";

    /**
     * The creator is recorded as a user here and as a member under createdByMember* further down.
     * Neither set is filled from the other, so either can be empty while the other is set.
     */
    private String createdByUserId = "";
    private String createdByUserName = "";
    private String createdByUserEntityId = "";
    private String createdByUserEntityName = "";
    private String createdByUserAccountEntityName = "";
    /**
     * Holds a plain string with no format check. The empty default and an absent value cannot be
     * told apart.
     */
    private String staffNricNo = "";
    /**
     * payVipMembership, payBaMembership and upgradeVipToBa are String flags with empty defaults
     * and no link to each other; the setters do not enforce that only one is set.
     */
    private String payVipMembership = "";
    private String payBaMembership = "";
    private String upgradeVipToBa = "";
    /**
     * A primitive boolean, false until set, read through isLinkedToMembershipSubscription; it does
     * not depend on subscriptionEndDate being set.
     */
    private boolean linkedToMembershipSubscription = false;

    /**
     * The enpSales country and entity fields are id/name pairs kept apart from the seller fields.
     * Setting sellerCountryId leaves enpSalesCountryId unchanged.
     */
    private String enpSalesCountryId = "";
    private String enpSalesCountryName = "";
    private String enpSalesEntityId = "";
    private String enpSalesEntityName = "";
    /**
     * shippingMethodId and shippingMethodName are set separately. The next-shipment pair further
     * down is another independent set, not a copy of these.
     */
    private String shippingMethodId = "";
    private String shippingMethodName = "";
    /**
     * Recipient identity and contact fields start empty. They are not filled from the buyer
     * fields, so a recipient who is also the buyer must be written twice.
     */
    private String shippingRecipientNricNo = "";
    private String shippingRecipientEmail = "";
    private String shippingRecipientName = "";
    /**
     * The shipping address goes down to ward level as id/name pairs, plus a state ISO code. None
     * is derived from another, so a caller changing shippingAddressCountryStateId must also set
     * the state name and ISO code itself.
     */
    private String shippingAddressStreet1 = "";
    private String shippingAddressStreet2 = "";
    private String shippingAddressStreet3 = "";
    private String shippingAddressStreet4 = "";
    private String shippingAddressPostalCode = "";
    private String shippingAddressCountryId = "";
    private String shippingAddressCountryName = "";
    private String shippingAddressCountryCityId = "";
    private String shippingAddressCountryCityName = "";
    private String shippingAddressCountryStateId = "";
    private String shippingAddressCountryStateName = "";
    private String shippingAddressCountryStateIsoCode = "";
    private String shippingAddressCountryDistrictId = "";
    private String shippingAddressCountryDistrictName = "";
    private String shippingAddressCountryWardId = "";
    private String shippingAddressCountryWardName = "";
    private String shippingContactNumber = "";
    /**
     * Defaults to "N". It is a String set only through setShippingStatus and is not derived from
     * shippedByEntityId, the ship-entity timestamps or numberOfShipment.
     */
    private String shippingStatus = "N";

    /**
     * A String flag only; this class never copies shipping fields into billing fields. Either the
     * code that fills the object copies them, or the code that reads billing data checks this flag
     * first.
     */
    private String billingAddrSameAsShippingAddr = "";
    private String billingName = "";
    private String billingAddressStreet1 = "";
    private String billingAddressStreet2 = "";
    private String billingAddressStreet3 = "";
    private String billingAddressStreet4 = "";
    private String billingAddressPostalCode = "";
    private String billingAddressCountryId = "";
    private String billingAddressCountryName = "";
    /**
     * An int with default 0 and no unit or range enforced; the setter takes negatives too. It is
     * not computed from any line data here.
     */
    private int totalGrossWeight = 0;
    /**
     * refundAmount and cancellationCharge are stored independently; neither adjusts grandTotal or
     * paymentAmount when set.
     */
    private double refundAmount = 0.00d;
    private double cancellationCharge = 0.00d;
    private String stockOnLoanOffsetMemberId = "";
    /**
     * This is one of three invoice back-references, along with the autoshipSourceInvoice and
     * salesReturnOriginalInvoice pairs. Each is an id/number pair set independently, so an id
     * without its matching number is possible.
     */
    private String originalInvoiceId = "";
    private String originalInvoiceNumber = "";
    private String uploadFileId = "";
    /**
     * customerQueue and productDispatchByUserId are plain strings with empty defaults. No method
     * here reads them.
     */
    private String customerQueue = "";
    private String productDispatchByUserId = "";

    /**
     * The government fields are strings plus one cancellation Date. They are held apart from
     * invoiceGovernmentDTO further down, and setting that nested DTO does not fill these fields.
     */
    private String governmentInvoiceNumber = "";
    private String governmentTag = "";
    private String governmentErrorCode = "";
    private String governmentInvoiceReferenceType = "";
    private String governmentInvoiceReference = "";
    /**
     * Null means no cancellation has been recorded. Setting it does not clear
     * governmentInvoiceNumber, so both can hold values at once.
     */
    private Date governmentInvoiceNumberCancelled = null;

    /**
     * Null until set. It is unrelated to linkedToMembershipSubscription in this class.
     */
    private Date subscriptionEndDate = null;
    private String paymentModeId = "";
    /**
     * Not checked against grandTotal, and any difference is not written into change, which is a
     * separate field.
     */
    private double paymentAmount = 0.00d;
    /**
     * An int, 0 by default, with no range check, so negative days are stored as given.
     */
    private int estimatedDeliveryDays = 0;
    private String recordSourceId = "";
    private String pendingCsoInstruction = "N"; // Y/N

    /**
     * A second buyer identity beside the buyerMember fields, with its own boolean
     * buyerConsumerIsCompany. The two sets are filled independently and may describe different
     * parties.
     */
    private String buyerConsumerId = "";
    private String buyerConsumerNumber = "";
    private String buyerConsumerName = "";
    private String buyerConsumerEmail = "";
    private String buyerConsumerMobilePhone = "";
    private boolean buyerConsumerIsCompany = false;
    /**
     * The agent member id, code and name are set one by one, so an id can sit next to a stale
     * name.
     */
    private String agentMemberId = "";
    private String agentMemberCode = "";
    private String agentMemberName = "";
    /**
     * A double that is not derived from totalBV or from any other amount.
     */
    private double totalRU = 0.00d;

    /**
     * shippedByEntityId and shippedByEntityName are the current shipper. The nextShipped fields
     * are a separate value that never overwrites these.
     */
    private String shippedByEntityId = "";
    private String shippedByEntityName = "";

    /**
     * memberShippingAddressId is an id only. The shipping address text fields above are not loaded
     * from it, so both must be kept in step by the caller.
     */
    private String memberShippingAddressId = "";
    private String buyerReference = "";

    private String binaryAccountSuffix = "";
    /**
     * An int total quantity stored as given. It is not tied to totalQtyDelivered, and nothing here
     * keeps delivered at or below this figure.
     */
    private int invoiceTotalQty = 0;
    private String collectionEntityId = "";

    /**
     * bvycMembership, buyerMemberMiscStatusId and vipRVMember are String values with empty
     * defaults and no check on their content.
     */
    private String bvycMembership = "";
    private String buyerMemberMiscStatusId = "";
	private String vipRVMember = "";
    /**
     * Another stand-alone double that is not compared with total or with retailPriceTotal.
     */
    private double usualPriceTotal = 0.00d;
    private String hyperWalletPassword = "";

    /**
     * Retail seller and retail amounts form a parallel set beside the main seller and totals. For
     * example, setRetailTax leaves tax unchanged, and setTax leaves retailTax unchanged.
     */
    private String retailSellerMemberId = "";
    private String retailSellerMemberName = "";
    private String retailSellerMemberCode = "";
    private String retailSellerEmail = "";
    private String retailSellerSiteMemberName = "";
    /**
     * The three retailSallerSite fields and their accessors all use that spelling, such as
     * getRetailSallerSiteEmail, while the member fields above use retailSeller. Callers must match
     * each name exactly.
     */
    private String retailSallerSiteContactNumber = "";
    private String retailSallerSiteEmail = "";
    private String retailSallerSiteHostName = "";
    /**
     * Like the main totals, these retail amounts are never recomputed. retailGrandTotal does not
     * follow changes to retailPriceTotal, retailTax, retailShippingCharge, retailMiscCharge,
     * retailDiscount or retailRounding.
     */
    private double retailPriceTotal = 0.00d;
    private double retailMiscCharge = 0.00d;
    private double retailTax = 0.00d;
    private double retailShippingCharge = 0.00d;
    private double retailDiscount = 0.00d;
    private double retailGrandTotal = 0.00d;
    private double retailGrandTotalB4TaxAndRound = 0.00d;
    private double retailRounding = 0.00d;

    /**
     * The autoship id and number are strings that start empty. The two autoship Dates start null
     * and are independent of the main cancelled and posted dates.
     */
    private String autoshipId = "";
    private String autoshipNumber = "";
    private Date autoshipCancelled = null;
    private String autoshipSourceInvoiceId = "";
    private String autoshipSourceInvoiceNumber = "";
    private Date autoshipPaymentReceived = null;

    /**
     * shipEntityNotified and shipEntityTouched further down are separate Dates. Setting one never
     * sets the other.
     */
    private Date shipEntityNotified = null;
    /**
     * store is a plain String that starts empty and has no fixed format.
     */
    private String store = "";

    /**
     * The return stock location is an id/name pair distinct from the seller and buyer stock
     * location ids.
     */
    private String returnStockLocationId = "";
    private String returnStockLocationName = "";
    /**
     * invoiceTypeId and invoiceTypeName are set separately, and neither affects isManualInvoice or
     * isReturnOrExchange.
     */
    private String invoiceTypeId = "";
    private String invoiceTypeName = "";

    /**
     * The member-side creator fields, filled independently of createdByUser*, so one set can be
     * empty while the other is filled.
     */
    private String createdByMemberId = "";
    private String createdByMemberName = "";
	private String createdByMemberNickName = "";
	private String createdByMemberCode = "";

    /**
     * Held separately from shippingMethodId and shippedByEntityId. Setting either pair never
     * changes the other.
     */
    private String nextShippingMethodId = "";
    private String nextShippedByEntityId = "";

    private String exsAccountPin = "";
    /**
     * A stand-alone amount. Setting it does not reduce paymentAmount or grandTotal.
     */
    private double exsAccountPaidAmt = 0.00d;

    /**
     * Six amounts split into plus and minus sides, each with a tax, a grand total and a
     * pre-tax-and-rounding total. No relation is kept between them or with the main tax and
     * grandTotal fields.
     */
    private double plusTax = 0.00d;
    private double plusGrandTotal = 0.00d;
    private double plusGrandTotalB4TaxAndRound = 0.00d;
    private double minusTax = 0.00d;
    private double minusGrandTotal = 0.00d;
    private double minusGrandTotalB4TaxAndRound = 0.00d;

    /**
     * A double, so fractional point counts are stored as given. It is not derived from
     * memberRewardRedemptionDTOs.
     */
    private double totalPointRedeemed = 0.00d;
	/**
	 * A free-text status kept apart from the timestamps above. Setting cancelled or closed does
	 * not change it, and changing it sets no Date.
	 */
	private String invoiceStatus = "";

	/**
	 * Null until set. It is not linked to paymentModeId or paymentAmount.
	 */
	private Date paymentGatewayConcluded = null;
    /**
     * The sales-return back-reference pair, independent of originalInvoiceId and
     * originalInvoiceNumber, so both pairs may be filled at once.
     */
    private String salesReturnOriginalInvoiceId = "";
    private String salesReturnOriginalInvoiceNumber = "";

    /**
     * recordSourceName, recordSourceId and recordSourceReference are set separately, and none is
     * looked up from another.
     */
    private String recordSourceName = "";
    private int totalQtyDelivered = 0;
    /**
     * The field keeps the "is" prefix, while its accessors are isVoucherAwarded and
     * setVoucherAwarded. The bean property is therefore voucherAwarded, and a mapper that reads
     * fields directly sees a different name.
     */
    private boolean isVoucherAwarded = false;

    private String recordSourceReference = "";
    private String productReservationId = "";
    /**
     * packagingSize is a String, not a number, so no arithmetic or unit check applies to it here.
     */
    private String packagingSize = "";
    /**
     * voidRemark, remark and systemRemark are three separate texts, and setting one leaves the
     * others as they were.
     */
    private String voidRemark = "";

    /**
     * shippingChargeRemark and shippingChargeRemarkEnglish are independent strings. The English
     * text is not produced from the other, and neither changes shippingCharge.
     */
    private String shippingChargeRemark = "";
    private String shippingChargeRemarkEnglish = "";
    /**
     * shippingChargeError and canCheckoutReturnedMessage are plain text that starts empty. Nothing
     * here inspects them or blocks any setter when they are non-empty.
     */
    private String shippingChargeError = "";
    private String canCheckoutReturnedMessage = "";
    /**
     * An int count stored as given, 0 by default. It is not checked against shippedByEntityId or
     * shippingStatus.
     */
    private int numberOfShipment = 0;
    private Date shipEntityTouched = null;

    /**
     * eventCode and eventName go with eventId, which is declared further down. All three are set
     * independently.
     */
    private String eventCode = "";
    private String eventName = "";

    /**
     * paymentVirtualAccountNumber and paymentLinkSignature are stored and returned verbatim, with
     * no format check in this class.
     */
    private String paymentVirtualAccountNumber = "";
    private String paymentLinkSignature = "";

    private String shippingDocumentNumber = "";

    /**
     * The pickup branch fields are an id/code/name triple set one by one. They are unrelated to
     * the shipping address fields.
     */
    private String pickupExternalEntityBranchId = "";
    private String pickupExternalEntityBranchCode = "";
    private String pickupExternalEntityBranchName = "";
    /**
     * A nested DTO that is null by default. The setter keeps the caller's reference, so changes
     * made to that object later show through this invoice.
     */
    private InvoiceGovernmentDTO invoiceGovernmentDTO = null;

    private String pickupPersonName = "";
    private String pickupPersonContactNumber = "";

    /**
     * The three arrays default to null, not to empty arrays, so code that loops over them must
     * handle null. Each setter keeps the caller's array reference, and later writes into that
     * array show through the getter.
     */
    private InvoiceMiscChargeDTO[] invoiceMiscChargeDTOs = null;
    /**
     * An int that is not tied to the length of any array here. Setting the arrays does not update
     * it.
     */
    private int invoiceBonusRecognitionCount = 0;
    private InvoiceTaxDTO[] invoiceTaxDTOs = null;
    private MemberRewardRedemptionDTO[] memberRewardRedemptionDTOs = null;

    /**
     * Declared apart from eventCode and eventName, but stored and returned the same way.
     */
    private String eventId = "";

	public String getCollectionEntityId() {
		return collectionEntityId;
	}

	public void setCollectionEntityId(String collectionEntityId) {
		this.collectionEntityId = collectionEntityId;
	}

	public String getBuyerReference() {
        return buyerReference;
    }

    public void setBuyerReference(String buyerReference) {
        this.buyerReference = buyerReference;
    }

	public double getTotalRU() {
		return totalRU;
	}

	public void setTotalRU(double totalRU) {
		this.totalRU = totalRU;
	}

	public String getAgentMemberCode() {
		return agentMemberCode;
	}

	public void setAgentMemberCode(String agentMemberCode) {
		this.agentMemberCode = agentMemberCode;
	}

	public String getAgentMemberName() {
		return agentMemberName;
	}

	public void setAgentMemberName(String agentMemberName) {
		this.agentMemberName = agentMemberName;
	}

	public String getBuyerConsumerName() {
		return buyerConsumerName;
	}

	public void setBuyerConsumerName(String buyerConsumerName) {
		this.buyerConsumerName = buyerConsumerName;
	}

	public String getBuyerConsumerNumber() {
		return buyerConsumerNumber;
	}

	public void setBuyerConsumerNumber(String buyerConsumerNumber) {
		this.buyerConsumerNumber = buyerConsumerNumber;
	}

	/**
	 * Returns "N" until a setter runs. The setter stores any text, not only Y or N.
	 */
	public String getPendingCsoInstruction() {
		return pendingCsoInstruction;
	}

	public void setPendingCsoInstruction(String pendingCsoInstruction) {
		this.pendingCsoInstruction = pendingCsoInstruction;
	}

	public String getRecordSourceId() {
		return recordSourceId;
	}

	public void setRecordSourceId(String recordSourceId) {
		this.recordSourceId = recordSourceId;
	}

	/**
	 * The int setter takes any value, including negatives and zero.
	 */
	public int getEstimatedDeliveryDays() {
		return estimatedDeliveryDays;
	}

	public void setEstimatedDeliveryDays(int estimatedDeliveryDays) {
		this.estimatedDeliveryDays = estimatedDeliveryDays;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	/**
	 * Returns the stored Date object itself. Because java.util.Date is mutable, calling setTime on
	 * the result changes this invoice's value too.
	 */
	public Date getSubscriptionEndDate() {
		return subscriptionEndDate;
	}

	public void setSubscriptionEndDate(Date subscriptionEndDate) {
		this.subscriptionEndDate = subscriptionEndDate;
	}

	public String getGovernmentErrorCode() {
		return governmentErrorCode;
	}

	public void setGovernmentErrorCode(String governmentErrorCode) {
		this.governmentErrorCode = governmentErrorCode;
	}

	public String getGovernmentInvoiceReferenceType() {
		return governmentInvoiceReferenceType;
	}

	public void setGovernmentInvoiceReferenceType(String governmentInvoiceReferenceType) {
		this.governmentInvoiceReferenceType = governmentInvoiceReferenceType;
	}

	public String getGovernmentInvoiceReference() {
		return governmentInvoiceReference;
	}

	public void setGovernmentInvoiceReference(String governmentInvoiceReference) {
		this.governmentInvoiceReference = governmentInvoiceReference;
	}

	public String getGovernmentInvoiceNumber() {
		return governmentInvoiceNumber;
	}

	public void setGovernmentInvoiceNumber(String governmentInvoiceNumber) {
		this.governmentInvoiceNumber = governmentInvoiceNumber;
	}

	/**
	 * Returns null when no government cancellation has been recorded. Callers must check for null
	 * before formatting it.
	 */
	public Date getGovernmentInvoiceNumberCancelled() {
		return governmentInvoiceNumberCancelled;
	}

	public void setGovernmentInvoiceNumberCancelled(Date governmentInvoiceNumberCancelled) {
		this.governmentInvoiceNumberCancelled = governmentInvoiceNumberCancelled;
	}

	public String getStockOnLoanOffsetMemberId() {
		return stockOnLoanOffsetMemberId;
	}

	public void setStockOnLoanOffsetMemberId(String stockOnLoanOffsetMemberId) {
		this.stockOnLoanOffsetMemberId = stockOnLoanOffsetMemberId;
	}

	public String getCreatedByUserEntityId() {
		return createdByUserEntityId;
	}

	public void setCreatedByUserEntityId(String createdByUserEntityId) {
		this.createdByUserEntityId = createdByUserEntityId;
	}

	public String getCreatedByUserEntityName() {
		return createdByUserEntityName;
	}

	public void setCreatedByUserEntityName(String createdByUserEntityName) {
		this.createdByUserEntityName = createdByUserEntityName;
	}

	/**
	 * Because the getter is getIsUpdatable, the bean property name is isUpdatable. The value is a
	 * String, so callers compare text rather than testing a boolean.
	 */
	public String getIsUpdatable() {
		return isUpdatable;
	}

	public void setIsUpdatable(String isUpdatable) {
		this.isUpdatable = isUpdatable;
	}

	public String getIsReturnOrExchange() {
		return isReturnOrExchange;
	}

	public void setIsReturnOrExchange(String isReturnOrExchange) {
		this.isReturnOrExchange = isReturnOrExchange;
	}

	/**
	 * Returns whatever was last set. The value is never computed from paymentAmount and
	 * grandTotal.
	 */
	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getRounding() {
		return rounding;
	}

	public void setRounding(double rounding) {
		this.rounding = rounding;
	}

	/**
	 * Returns an empty string on an unfilled instance. Callers must treat that as neither yes nor
	 * no.
	 */
	public String getIsManualInvoice() {
		return isManualInvoice;
	}

	public void setIsManualInvoice(String isManualInvoice) {
		this.isManualInvoice = isManualInvoice;
	}

	/**
	 * Picks the text to display. For example, with invoiceId "" or null the result is " ", even if
	 * invoiceNumber is "INV-1". With invoiceId "abc" and invoiceNumber "INV-1" the result is
	 * "INV-1", and with invoiceNumber "" it is "".
	 */
	@Override
    public String toString() {
        // Reads the id into a local that shadows the field, so the null and empty checks below
        // test the field's current value.
        String invoiceId = this.invoiceId;
        // Checks for null before calling equals, which avoids a NullPointerException if
        // setInvoiceId(null) was called. A single space is returned instead of an empty string.
        if(invoiceId == null || invoiceId.equals("")) {
            return " ";
        } else {
            // Returns invoiceNumber as stored, without trimming or formatting. It is never the id
            // itself.
            return invoiceNumber;        
        }
    }

    /**
     * Returns the same field as getInvoiceId, so the two results are always equal.
     */
    @Override
    public String getObjectId() {

        return invoiceId;

    }

    /**
     * Writes invoiceId directly, so it has exactly the same effect as setInvoiceId.
     * encryptedInvoiceId and invoiceNumber are left as they were.
     */
    @Override
    public void setObjectId(String objectId) {

        this.invoiceId = objectId;

    }

    public String getBuyerAddressBuildingNo() {
        return buyerAddressBuildingNo;
    }

    public void setBuyerAddressBuildingNo(String buyerAddressBuildingNo) {
        this.buyerAddressBuildingNo = buyerAddressBuildingNo;
    }

    public String getBuyerAddressCountryStateId() {
        return buyerAddressCountryStateId;
    }

    /**
     * The parameter name omits the Id suffix, but the value goes into buyerAddressCountryStateId.
     * The method name, not the parameter, decides the target field.
     */
    public void setBuyerAddressCountryStateId(String buyerAddressCountryState) {
        this.buyerAddressCountryStateId = buyerAddressCountryState;
    }

    public String getBuyerAddressCountryStateName() {
        return buyerAddressCountryStateName;
    }

    /**
     * Shares its parameter name with the Id setter above, yet writes buyerAddressCountryStateName.
     * The two must be called separately to keep id and name together.
     */
    public void setBuyerAddressCountryStateName(String buyerAddressCountryState) {
        this.buyerAddressCountryStateName = buyerAddressCountryState;
    }


    public String getBuyerAddressCountryId() {
        return buyerAddressCountryId;
    }

    /**
     * Writes the id field despite the shorter parameter name. buyerAddressCountryName is left as
     * it was.
     */
    public void setBuyerAddressCountryId(String buyerAddressCountry) {
        this.buyerAddressCountryId = buyerAddressCountry;
    }

    public String getBuyerAddressCountryName() {
        return buyerAddressCountryName;
    }

    /**
     * Writes only the name field; buyerAddressCountryId is not looked up or changed.
     */
    public void setBuyerAddressCountryName(String buyerAddressCountry) {
        this.buyerAddressCountryName = buyerAddressCountry;
    }

    public String getBuyerAddressDistrict() {
        return buyerAddressDistrict;
    }

    public void setBuyerAddressDistrict(String buyerAddressDistrict) {
        this.buyerAddressDistrict = buyerAddressDistrict;
    }

    public String getBuyerAddressPostalCode() {
        return buyerAddressPostalCode;
    }

    public void setBuyerAddressPostalCode(String buyerAddressPostalCode) {
        this.buyerAddressPostalCode = buyerAddressPostalCode;
    }

    public String getBuyerAddressStreet1() {
        return buyerAddressStreet1;
    }

    public void setBuyerAddressStreet1(String buyerAddressStreet1) {
        this.buyerAddressStreet1 = buyerAddressStreet1;
    }

    public String getBuyerAddressStreet2() {
        return buyerAddressStreet2;
    }

    public void setBuyerAddressStreet2(String buyerAddressStreet2) {
        this.buyerAddressStreet2 = buyerAddressStreet2;
    }

    public String getBuyerAddressStreet3() {
        return buyerAddressStreet3;
    }

    public void setBuyerAddressStreet3(String buyerAddressStreet3) {
        this.buyerAddressStreet3 = buyerAddressStreet3;
    }

    public String getBuyerAddressStreet4() {
        return buyerAddressStreet4;
    }

    public void setBuyerAddressStreet4(String buyerAddressStreet4) {
        this.buyerAddressStreet4 = buyerAddressStreet4;
    }

    public String getBuyerAddressTown() {
        return buyerAddressTown;
    }

    public void setBuyerAddressTown(String buyerAddressTown) {
        this.buyerAddressTown = buyerAddressTown;
    }

    public String getBuyerAddressUnitNo() {
        return buyerAddressUnitNo;
    }

    public void setBuyerAddressUnitNo(String buyerAddressUnitNo) {
        this.buyerAddressUnitNo = buyerAddressUnitNo;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerEntityId() {
        return buyerEntityId;
    }

    public void setBuyerEntityId(String buyerEntityId) {
        this.buyerEntityId = buyerEntityId;
    }

    public String getBuyerEntityTypeId() {
        return buyerEntityTypeId;
    }

    public void setBuyerEntityTypeId(String buyerEntityTypeId) {
        this.buyerEntityTypeId = buyerEntityTypeId;
    }


    public String getBuyerFax() {
        return buyerFax;
    }

    public void setBuyerFax(String buyerFax) {
        this.buyerFax = buyerFax;
    }

    public String getBuyerHomePhone() {
        return buyerHomePhone;
    }

    public void setBuyerHomePhone(String buyerHomePhone) {
        this.buyerHomePhone = buyerHomePhone;
    }

    public String getBuyerMemberId() {
        return buyerMemberId;
    }

    public void setBuyerMemberId(String buyerMemberId) {
        this.buyerMemberId = buyerMemberId;
    }


    public String getBuyerMobilePhone() {
        return buyerMobilePhone;
    }

    public void setBuyerMobilePhone(String buyerMobilePhone) {
        this.buyerMobilePhone = buyerMobilePhone;
    }

    public String getBuyerOfficePhone() {
        return buyerOfficePhone;
    }

    public void setBuyerOfficePhone(String buyerOfficePhone) {
        this.buyerOfficePhone = buyerOfficePhone;
    }

    public String getBuyerStockLocationId() {
        return buyerStockLocationId;
    }

    public void setBuyerStockLocationId(String buyerStockLocationId) {
        this.buyerStockLocationId = buyerStockLocationId;
    }

    /**
     * Null means not cancelled as far as this object knows. The stored Date is returned by
     * reference, not as a copy.
     */
    public Date getCancelled() {
        return cancelled;
    }

    /**
     * Passing null clears the value. No other timestamp or invoiceStatus changes with it.
     */
    public void setCancelled(Date cancelled) {
        this.cancelled = cancelled;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public Date getDeleted() {
        return deleted;
    }

    public void setDeleted(Date deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns only the discount field. totalDiscount and totalDiscountBV are read through their
     * own getters.
     */
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

	public double getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(double totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

    public double getTotalDiscountBV() {
        return totalDiscountBV;
    }

    public void setTotalDiscountBV(double totalDiscountBV) {
        this.totalDiscountBV = totalDiscountBV;
    }

    /**
     * Returns the stored figure, which may be stale if total, tax or rounding were changed after
     * it was set.
     */
    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

	public String getSalesPromotionId() {
		return salesPromotionId;
	}

	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}

	public String getSalesPromotionCode() {
		return salesPromotionCode;
	}

	public void setSalesPromotionCode(String salesPromotionCode) {
		this.salesPromotionCode = salesPromotionCode;
	}

	public String getSalesPromotionName() {
		return salesPromotionName;
	}

	public void setSalesPromotionName(String salesPromotionName) {
		this.salesPromotionName = salesPromotionName;
	}

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * Writes the same field as setObjectId. A later call to either replaces the value the other
     * wrote.
     */
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Returns invoiceNumber even when invoiceId is empty, unlike toString, which then returns a
     * single space.
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Date getLastUpd() {
        return lastUpd;
    }

    public void setLastUpd(Date lastUpd) {
        this.lastUpd = lastUpd;
    }

    public double getMiscCharge() {
        return miscCharge;
    }

    public void setMiscCharge(double miscCharge) {
        this.miscCharge = miscCharge;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Date getPosted() {
        return posted;
    }

    public void setPosted(Date posted) {
        this.posted = posted;
    }

    public Date getClosed() {
        return closed;
    }

    public void setClosed(Date closed) {
        this.closed = closed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSellerEntityId() {
        return sellerEntityId;
    }

    public void setSellerEntityId(String sellerEntityId) {
        this.sellerEntityId = sellerEntityId;
    }

    public String getSellerEntityTypeId() {
        return sellerEntityTypeId;
    }

    public void setSellerEntityTypeId(String sellerEntityTypeId) {
        this.sellerEntityTypeId = sellerEntityTypeId;
    }

    public String getSellerStockLocationId() {
        return sellerStockLocationId;
    }

    public void setSellerStockLocationId(String sellerStockLocationId) {
        this.sellerStockLocationId = sellerStockLocationId;
    }

    /**
     * Returns the single tax figure and ignores invoiceTaxDTOs, plusTax and minusTax.
     */
    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * Returns the stored total. Nothing here recomputes it from usualPriceTotal or from any line
     * data.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotalBV() {
        return totalBV;
    }

    public void setTotalBV(double totalBV) {
        this.totalBV = totalBV;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getBuyerEntityName() {
        return buyerEntityName;
    }

    public void setBuyerEntityName(String buyerEntityName) {
        this.buyerEntityName = buyerEntityName;
    }

    public String getBuyerMemberName() {
        return buyerMemberName;
    }

    public void setBuyerMemberName(String buyerMemberName) {
        this.buyerMemberName = buyerMemberName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSellerEntityName() {
        return sellerEntityName;
    }

    public void setSellerEntityName(String sellerEntityName) {
        this.sellerEntityName = sellerEntityName;
    }

    public String getBuyerMemberCode() {
        return buyerMemberCode;
    }

    public void setBuyerMemberCode(String buyerMemberCode) {
        this.buyerMemberCode = buyerMemberCode;
    }

    public String getBuyerTaxFileNumber() {
        return buyerTaxFileNumber;
    }

    public void setBuyerTaxFileNumber(String buyerTaxFileNumber) {
        this.buyerTaxFileNumber = buyerTaxFileNumber;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getSellerCountryName() {
        return sellerCountryName;
    }

    public void setSellerCountryName(String sellerCountryName) {
        this.sellerCountryName = sellerCountryName;
    }

    public String getSellerTaxRegistrationNo() {
        return sellerTaxRegistrationNo;
    }

    public void setSellerTaxRegistrationNo(String sellerTaxRegistrationNo) {
        this.sellerTaxRegistrationNo = sellerTaxRegistrationNo;
    }

    public String getManualInvoiceNumber() {
        return manualInvoiceNumber;
    }

    public void setManualInvoiceNumber(String manualInvoiceNumber) {
        this.manualInvoiceNumber = manualInvoiceNumber;
    }

    public Date getManualInvoicePosted() {
        return manualInvoicePosted;
    }

    public void setManualInvoicePosted(Date manualInvoicePosted) {
        this.manualInvoicePosted = manualInvoicePosted;
    }

    public String getManualInvoiceEntityId() {
        return manualInvoiceEntityId;
    }

    public void setManualInvoiceEntityId(String manualInvoiceEntityId) {
        this.manualInvoiceEntityId = manualInvoiceEntityId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getCreatedByUserAccountEntityName() {
        return createdByUserAccountEntityName;
    }

    public void setCreatedByUserAccountEntityName(String createdByUserAccountEntityName) {
        this.createdByUserAccountEntityName = createdByUserAccountEntityName;
    }

	public String getStaffNricNo() {
		return staffNricNo;
	}

	public void setStaffNricNo(String staffNricNo) {
		this.staffNricNo = staffNricNo;
	}

	public String getPayVipMembership() {
		return payVipMembership;
	}

	public void setPayVipMembership(String payVipMembership) {
		this.payVipMembership = payVipMembership;
	}

    /**
     * A JavaBeans boolean getter, so the property name is linkedToMembershipSubscription.
     */
    public boolean isLinkedToMembershipSubscription() {
        return linkedToMembershipSubscription;
    }

    public void setLinkedToMembershipSubscription(boolean linkedToMembershipSubscription) {
        this.linkedToMembershipSubscription = linkedToMembershipSubscription;
    }

    public String getUpgradeVipToBa() {
        return upgradeVipToBa;
    }

    public void setUpgradeVipToBa(String upgradeVipToBa) {
        this.upgradeVipToBa = upgradeVipToBa;
    }

    public String getEnpSalesCountryId() {
		return enpSalesCountryId;
	}

	public void setEnpSalesCountryId(String enpSalesCountryId) {
		this.enpSalesCountryId = enpSalesCountryId;
	}

	public String getEnpSalesCountryName() {
		return enpSalesCountryName;
	}

	public void setEnpSalesCountryName(String enpSalesCountryName) {
		this.enpSalesCountryName = enpSalesCountryName;
	}

    public String getBillingAddressCountryName() {
        return billingAddressCountryName;
    }

    public void setBillingAddressCountryName(String billingAddressCountryName) {
        this.billingAddressCountryName = billingAddressCountryName;
    }

    public String getBillingAddressPostalCode() {
        return billingAddressPostalCode;
    }

    public void setBillingAddressPostalCode(String billingAddressPostalCode) {
        this.billingAddressPostalCode = billingAddressPostalCode;
    }

    /**
     * Returns the raw flag text. Callers decide how to interpret it, since no billing getter falls
     * back to the shipping fields.
     */
    public String getBillingAddrSameAsShippingAddr() {
        return billingAddrSameAsShippingAddr;
    }

    public void setBillingAddrSameAsShippingAddr(String billingAddrSameAsShippingAddr) {
        this.billingAddrSameAsShippingAddr = billingAddrSameAsShippingAddr;
    }

    public String getBillingAddressStreet1() {
        return billingAddressStreet1;
    }

    public void setBillingAddressStreet1(String billingAddressStreet1) {
        this.billingAddressStreet1 = billingAddressStreet1;
    }

    public String getBillingAddressStreet2() {
        return billingAddressStreet2;
    }

    public void setBillingAddressStreet2(String billingAddressStreet2) {
        this.billingAddressStreet2 = billingAddressStreet2;
    }

    public String getBillingAddressStreet3() {
        return billingAddressStreet3;
    }

    public void setBillingAddressStreet3(String billingAddressStreet3) {
        this.billingAddressStreet3 = billingAddressStreet3;
    }

    public String getBillingAddressStreet4() {
        return billingAddressStreet4;
    }

    public void setBillingAddressStreet4(String billingAddressStreet4) {
        this.billingAddressStreet4 = billingAddressStreet4;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getShippingAddressCountryName() {
        return shippingAddressCountryName;
    }

    public void setShippingAddressCountryName(String shippingAddressCountryName) {
        this.shippingAddressCountryName = shippingAddressCountryName;
    }

    public String getShippingAddressPostalCode() {
        return shippingAddressPostalCode;
    }

    public void setShippingAddressPostalCode(String shippingAddressPostalCode) {
        this.shippingAddressPostalCode = shippingAddressPostalCode;
    }

    public String getShippingAddressStreet1() {
        return shippingAddressStreet1;
    }

    public void setShippingAddressStreet1(String shippingAddressStreet1) {
        this.shippingAddressStreet1 = shippingAddressStreet1;
    }

    public String getShippingAddressStreet2() {
        return shippingAddressStreet2;
    }

    public void setShippingAddressStreet2(String shippingAddressStreet2) {
        this.shippingAddressStreet2 = shippingAddressStreet2;
    }

    public String getShippingAddressStreet3() {
        return shippingAddressStreet3;
    }

    public void setShippingAddressStreet3(String shippingAddressStreet3) {
        this.shippingAddressStreet3 = shippingAddressStreet3;
    }

    public String getShippingAddressStreet4() {
        return shippingAddressStreet4;
    }

    public void setShippingAddressStreet4(String shippingAddressStreet4) {
        this.shippingAddressStreet4 = shippingAddressStreet4;
    }

    public String getShippingMethodName() {
        return shippingMethodName;
    }

    public void setShippingMethodName(String shippingMethodName) {
        this.shippingMethodName = shippingMethodName;
    }

    public String getShippingRecipientName() {
        return shippingRecipientName;
    }

    public void setShippingRecipientName(String shippingRecipientName) {
        this.shippingRecipientName = shippingRecipientName;
    }

    /**
     * Returns 0.0 until set, because the field relies on Java's default rather than an
     * initializer.
     */
    public double getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

	public String getEnpSalesEntityId() {
		return enpSalesEntityId;
	}

	public void setEnpSalesEntityId(String enpSalesEntityId) {
		this.enpSalesEntityId = enpSalesEntityId;
	}

	public String getEnpSalesEntityName() {
		return enpSalesEntityName;
	}

	public void setEnpSalesEntityName(String enpSalesEntityName) {
		this.enpSalesEntityName = enpSalesEntityName;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

    /**
     * The setter comes before its getter in the file, but placement has no effect on behaviour.
     */
    public void setShippingAddressCountryId(String shippingAddressCountryId) {
        this.shippingAddressCountryId = shippingAddressCountryId;
    }

    public String getShippingAddressCountryId() {
        return shippingAddressCountryId;
    }

    public String getBillingAddressCountryId() {
        return billingAddressCountryId;
    }

    public void setBillingAddressCountryId(String billingAddressCountryId) {
        this.billingAddressCountryId = billingAddressCountryId;
    }

    public String getBatchPeriod() {
        return batchPeriod;
    }

    public void setBatchPeriod(String batchPeriod) {
        this.batchPeriod = batchPeriod;
    }

    /**
     * An int, so fractional weights cannot be stored here; a caller passing a computed double must
     * convert it first.
     */
    public int getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(int totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
    }

    public String getShippingContactNumber() {
        return shippingContactNumber;
    }

    public void setShippingContactNumber(String shippingContactNumber) {
        this.shippingContactNumber = shippingContactNumber;
    }

    /**
     * Returns a Date separate from invoiceDate, and the two can differ. The stored reference is
     * returned.
     */
    public Date getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(Date invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getCancellationCharge() {
        return cancellationCharge;
    }

    public void setCancellationCharge(double cancellationCharge) {
        this.cancellationCharge = cancellationCharge;
    }

    public String getOriginalInvoiceId() {
        return originalInvoiceId;
    }

    public void setOriginalInvoiceId(String originalInvoiceId) {
        this.originalInvoiceId = originalInvoiceId;
    }

    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    public void setOriginalInvoiceNumber(String originalInvoiceNumber) {
        this.originalInvoiceNumber = originalInvoiceNumber;
    }

    public String getUploadFileId() {
        return uploadFileId;
    }

    public void setUploadFileId(String uploadFileId) {
        this.uploadFileId = uploadFileId;
    }

    /**
     * The bean property name is buyerIsCompany, taken from the is-prefix getter.
     */
    public boolean isBuyerIsCompany() {
        return buyerIsCompany;
    }

    public void setBuyerIsCompany(boolean buyerIsCompany) {
        this.buyerIsCompany = buyerIsCompany;
    }

    public String getCustomerQueue() {
        return customerQueue;
    }

    public void setCustomerQueue(String customerQueue) {
        this.customerQueue = customerQueue;
    }

    public String getProductDispatchByUserId() {
        return productDispatchByUserId;
    }

    public void setProductDispatchByUserId(String productDispatchByUserId) {
        this.productDispatchByUserId = productDispatchByUserId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
    
    public String getPriceIncludeTax() {
		return priceIncludeTax;
	}

	public void setPriceIncludeTax(String priceIncludeTax) {
		this.priceIncludeTax = priceIncludeTax;
	}

    /**
     * Returns whatever was last stored. It is never derived from grandTotal minus tax and
     * rounding.
     */
    public double getGrandTotalBeforeTaxAndRounding() {
        return grandTotalBeforeTaxAndRounding;
    }

    public void setGrandTotalBeforeTaxAndRounding(double grandTotalBeforeTaxAndRounding) {
        this.grandTotalBeforeTaxAndRounding = grandTotalBeforeTaxAndRounding;
    }

	public String getShippingAddressCountryCityId() {
		return shippingAddressCountryCityId;
	}

	public void setShippingAddressCountryCityId(String shippingAddressCountryCityId) {
		this.shippingAddressCountryCityId = shippingAddressCountryCityId;
	}

	public String getShippingAddressCountryCityName() {
		return shippingAddressCountryCityName;
	}

	public void setShippingAddressCountryCityName(String shippingAddressCountryCityName) {
		this.shippingAddressCountryCityName = shippingAddressCountryCityName;
	}

    /**
     * Returns "U" until set.
     */
    public String getIsSamePeriodReturnOrExchange() {
        return isSamePeriodReturnOrExchange;
    }

    public void setIsSamePeriodReturnOrExchange(String isSamePeriodReturnOrExchange) {
        this.isSamePeriodReturnOrExchange = isSamePeriodReturnOrExchange;
    }

	/**
	 * Returns "N" until set.
	 */
	public String getShippingStatus() {
		return shippingStatus;
	}

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getBuyerNricNo() {
        return buyerNricNo;
    }

    public void setBuyerNricNo(String buyerNricNo) {
        this.buyerNricNo = buyerNricNo;
    }

	public String getShippingAddressCountryStateId() {
		return shippingAddressCountryStateId;
	}

	public void setShippingAddressCountryStateId(String shippingAddressCountryStateId) {
		this.shippingAddressCountryStateId = shippingAddressCountryStateId;
	}

	public String getShippingAddressCountryStateName() {
		return shippingAddressCountryStateName;
	}

	public void setShippingAddressCountryStateName(String shippingAddressCountryStateName) {
		this.shippingAddressCountryStateName = shippingAddressCountryStateName;
	}

	public String getShippingAddressCountryDistrictId() {
		return shippingAddressCountryDistrictId;
	}

	public void setShippingAddressCountryDistrictId(String shippingAddressCountryDistrictId) {
		this.shippingAddressCountryDistrictId = shippingAddressCountryDistrictId;
	}

	public String getShippingAddressCountryDistrictName() {
		return shippingAddressCountryDistrictName;
	}

	public void setShippingAddressCountryDistrictName(String shippingAddressCountryDistrictName) {
		this.shippingAddressCountryDistrictName = shippingAddressCountryDistrictName;
	}

	public String getShippingAddressCountryWardId() {
		return shippingAddressCountryWardId;
	}

	public void setShippingAddressCountryWardId(String shippingAddressCountryWardId) {
		this.shippingAddressCountryWardId = shippingAddressCountryWardId;
	}

	public String getShippingAddressCountryWardName() {
		return shippingAddressCountryWardName;
	}

	public void setShippingAddressCountryWardName(String shippingAddressCountryWardName) {
		this.shippingAddressCountryWardName = shippingAddressCountryWardName;
	}

    public String getBuyerConsumerId() {
        return buyerConsumerId;
    }

    public void setBuyerConsumerId(String buyerConsumerId) {
        this.buyerConsumerId = buyerConsumerId;
    }

    public String getAgentMemberId() {
        return agentMemberId;
    }

    public void setAgentMemberId(String agentMemberId) {
        this.agentMemberId = agentMemberId;
    }

	public String getBuyerRegistrationStatus() {
		return buyerRegistrationStatus;
	}

	public void setBuyerRegistrationStatus(String buyerRegistrationStatus) {
		this.buyerRegistrationStatus = buyerRegistrationStatus;
	}

	public double getTotalR4Amount() {
        return totalR4Amount;
    }

    public void setTotalR4Amount(double totalR4Amount) {
        this.totalR4Amount = totalR4Amount;
    }

    /**
     * Returns the stored text, which is not regenerated when setInvoiceDate runs.
     */
    public String getFormattedInvoiceDate() {
        return formattedInvoiceDate;
    }

    public void setFormattedInvoiceDate(String formattedInvoiceDate) {
        this.formattedInvoiceDate = formattedInvoiceDate;
    }

    public String getShippedByEntityId() {
        return shippedByEntityId;
    }

    public void setShippedByEntityId(String shippedByEntityId) {
        this.shippedByEntityId = shippedByEntityId;
    }

    public String getShippedByEntityName() {
        return shippedByEntityName;
    }

    public void setShippedByEntityName(String shippedByEntityName) {
        this.shippedByEntityName = shippedByEntityName;
    }

    public String getMemberShippingAddressId() {
        return memberShippingAddressId;
    }

    public void setMemberShippingAddressId(String memberShippingAddressId) {
        this.memberShippingAddressId = memberShippingAddressId;
    }

	public String getGovernmentTag() {
		return governmentTag;
	}

	public void setGovernmentTag(String governmentTag) {
		this.governmentTag = governmentTag;
	}

	public String getBinaryAccountSuffix() {
		return binaryAccountSuffix;
	}

	public void setBinaryAccountSuffix(String binaryAccountSuffix) {
		this.binaryAccountSuffix = binaryAccountSuffix;
	}

    /**
     * Returns the stored quantity. It is not summed from any array here.
     */
    public int getInvoiceTotalQty() {
        return invoiceTotalQty;
    }

    public void setInvoiceTotalQty(int invoiceTotalQty) {
        this.invoiceTotalQty = invoiceTotalQty;
    }

    public String getBvycMembership() {
        return bvycMembership;
    }

    public void setBvycMembership(String bvycMembership) {
        this.bvycMembership = bvycMembership;
    }

    public double getUsualPriceTotal() {
        return usualPriceTotal;
    }

    public void setUsualPriceTotal(double usualPriceTotal) {
        this.usualPriceTotal = usualPriceTotal;
    }

    public String getHyperWalletPassword() {
        return hyperWalletPassword;
    }

    public void setHyperWalletPassword(String hyperWalletPassword) {
        this.hyperWalletPassword = hyperWalletPassword;
    }

    public String getRetailSellerMemberId() {
        return retailSellerMemberId;
    }

    public void setRetailSellerMemberId(String retailSellerMemberId) {
        this.retailSellerMemberId = retailSellerMemberId;
    }

    public double getRetailPriceTotal() {
        return retailPriceTotal;
    }

    public void setRetailPriceTotal(double retailPriceTotal) {
        this.retailPriceTotal = retailPriceTotal;
    }

    public double getRetailGrandTotal() {
        return retailGrandTotal;
    }

    public void setRetailGrandTotal(double retailGrandTotal) {
        this.retailGrandTotal = retailGrandTotal;
    }

    public double getRetailGrandTotalB4TaxAndRound() {
        return retailGrandTotalB4TaxAndRound;
    }

    public void setRetailGrandTotalB4TaxAndRound(double retailGrandTotalB4TaxAndRound) {
        this.retailGrandTotalB4TaxAndRound = retailGrandTotalB4TaxAndRound;
    }

    public double getRetailMiscCharge() {
        return retailMiscCharge;
    }

    public void setRetailMiscCharge(double retailMiscCharge) {
        this.retailMiscCharge = retailMiscCharge;
    }

    public double getRetailRounding() {
        return retailRounding;
    }

    public void setRetailRounding(double retailRounding) {
        this.retailRounding = retailRounding;
    }

    public double getRetailShippingCharge() {
        return retailShippingCharge;
    }

    public void setRetailShippingCharge(double retailShippingCharge) {
        this.retailShippingCharge = retailShippingCharge;
    }

    public double getRetailTax() {
        return retailTax;
    }

    public void setRetailTax(double retailTax) {
        this.retailTax = retailTax;
    }

    public String getRetailSellerMemberCode() {
        return retailSellerMemberCode;
    }

    public void setRetailSellerMemberCode(String retailSellerMemberCode) {
        this.retailSellerMemberCode = retailSellerMemberCode;
    }

    public String getRetailSellerMemberName() {
        return retailSellerMemberName;
    }

    public void setRetailSellerMemberName(String retailSellerMemberName) {
        this.retailSellerMemberName = retailSellerMemberName;
    }

    /**
     * The accessor uses the retailSallerSite spelling of its field.
     */
    public String getRetailSallerSiteHostName() {
        return retailSallerSiteHostName;
    }

    public void setRetailSallerSiteHostName(String retailSallerSiteHostName) {
        this.retailSallerSiteHostName = retailSallerSiteHostName;
    }

    public String getRetailSellerSiteMemberName() {
        return retailSellerSiteMemberName;
    }

    public void setRetailSellerSiteMemberName(String retailSellerSiteMemberName) {
        this.retailSellerSiteMemberName = retailSellerSiteMemberName;
    }

    public String getRetailSallerSiteContactNumber() {
        return retailSallerSiteContactNumber;
    }

    public void setRetailSallerSiteContactNumber(String retailSallerSiteContactNumber) {
        this.retailSallerSiteContactNumber = retailSallerSiteContactNumber;
    }

    public String getRetailSallerSiteEmail() {
        return retailSallerSiteEmail;
    }

    public void setRetailSallerSiteEmail(String retailSallerSiteEmail) {
        this.retailSallerSiteEmail = retailSallerSiteEmail;
    }

    public String getAutoshipId() {
        return autoshipId;
    }

    public void setAutoshipId(String autoshipId) {
        this.autoshipId = autoshipId;
    }

    public String getAutoshipNumber() {
        return autoshipNumber;
    }

    public void setAutoshipNumber(String autoshipNumber) {
        this.autoshipNumber = autoshipNumber;
    }

    public Date getAutoshipPaymentReceived() {
        return autoshipPaymentReceived;
    }

    public void setAutoshipPaymentReceived(Date autoshipPaymentReceived) {
        this.autoshipPaymentReceived = autoshipPaymentReceived;
    }

    public String getAutoshipSourceInvoiceId() {
        return autoshipSourceInvoiceId;
    }

    public void setAutoshipSourceInvoiceId(String autoshipSourceInvoiceId) {
        this.autoshipSourceInvoiceId = autoshipSourceInvoiceId;
    }

    public String getAutoshipSourceInvoiceNumber() {
        return autoshipSourceInvoiceNumber;
    }

    public void setAutoshipSourceInvoiceNumber(String autoshipSourceInvoiceNumber) {
        this.autoshipSourceInvoiceNumber = autoshipSourceInvoiceNumber;
    }

    public Date getAutoshipCancelled() {
        return autoshipCancelled;
    }

    public void setAutoshipCancelled(Date autoshipCancelled) {
        this.autoshipCancelled = autoshipCancelled;
    }

    public String getRetailSellerEmail() {
        return retailSellerEmail;
    }

    public void setRetailSellerEmail(String retailSellerEmail) {
        this.retailSellerEmail = retailSellerEmail;
    }

    /**
     * Returns the percent as stored. No charge is computed from it.
     */
    public double getMiscChargePercent() {
        return miscChargePercent;
    }

    public void setMiscChargePercent(double miscChargePercent) {
        this.miscChargePercent = miscChargePercent;
    }

    public String getMiscChargeTypeId() {
        return miscChargeTypeId;
    }

    public void setMiscChargeTypeId(String miscChargeTypeId) {
        this.miscChargeTypeId = miscChargeTypeId;
    }

    public Date getShipEntityNotified() {
        return shipEntityNotified;
    }

    public void setShipEntityNotified(Date shipEntityNotified) {
        this.shipEntityNotified = shipEntityNotified;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

	public String getBuyerConsumerEmail() {
		return buyerConsumerEmail;
	}

	public void setBuyerConsumerEmail(String buyerConsumerEmail) {
		this.buyerConsumerEmail = buyerConsumerEmail;
	}

    public String getReturnStockLocationId() {
        return returnStockLocationId;
    }

    public void setReturnStockLocationId(String returnStockLocationId) {
        this.returnStockLocationId = returnStockLocationId;
    }

    public String getReturnStockLocationName() {
        return returnStockLocationName;
    }

    public void setReturnStockLocationName(String returnStockLocationName) {
        this.returnStockLocationName = returnStockLocationName;
    }

    public String getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(String invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

	public String getCreatedByMemberCode() {
		return createdByMemberCode;
	}

	public void setCreatedByMemberCode(String createdByMemberCode) {
		this.createdByMemberCode = createdByMemberCode;
	}

    public String getCreatedByMemberName() {
        return createdByMemberName;
    }

    public void setCreatedByMemberName(String createdByMemberName) {
        this.createdByMemberName = createdByMemberName;
    }

    public String getCreatedByMemberId() {
        return createdByMemberId;
    }

    public void setCreatedByMemberId(String createdByMemberId) {
        this.createdByMemberId = createdByMemberId;
    }


    public String getNextShippedByEntityId() {
        return nextShippedByEntityId;
    }

    public void setNextShippedByEntityId(String nextShippedByEntityId) {
        this.nextShippedByEntityId = nextShippedByEntityId;
    }

    public String getNextShippingMethodId() {
        return nextShippingMethodId;
    }

    public void setNextShippingMethodId(String nextShippingMethodId) {
        this.nextShippingMethodId = nextShippingMethodId;
    }

    public String getExsAccountPin() {
        return exsAccountPin;
    }

    public void setExsAccountPin(String exsAccountPin) {
        this.exsAccountPin = exsAccountPin;
    }

    public double getExsAccountPaidAmt() {
        return exsAccountPaidAmt;
    }

    public void setExsAccountPaidAmt(double exsAccountPaidAmt) {
        this.exsAccountPaidAmt = exsAccountPaidAmt;
    }

	public String getDiscountTypeId() {
		return discountTypeId;
	}

	public void setDiscountTypeId(String discountTypeId) {
		this.discountTypeId = discountTypeId;
	}

	public double getRetailDiscount() {
		return retailDiscount;
	}

	public void setRetailDiscount(double retailDiscount) {
		this.retailDiscount = retailDiscount;
	}

    /**
     * The minus getters return their own fields only. None of them subtracts anything from
     * grandTotal.
     */
    public double getMinusGrandTotal() {
        return minusGrandTotal;
    }

    public void setMinusGrandTotal(double minusGrandTotal) {
        this.minusGrandTotal = minusGrandTotal;
    }

    public double getMinusGrandTotalB4TaxAndRound() {
        return minusGrandTotalB4TaxAndRound;
    }

    public void setMinusGrandTotalB4TaxAndRound(double minusGrandTotalB4TaxAndRound) {
        this.minusGrandTotalB4TaxAndRound = minusGrandTotalB4TaxAndRound;
    }

    public double getMinusTax() {
        return minusTax;
    }

    public void setMinusTax(double minusTax) {
        this.minusTax = minusTax;
    }

    public double getPlusGrandTotal() {
        return plusGrandTotal;
    }

    public void setPlusGrandTotal(double plusGrandTotal) {
        this.plusGrandTotal = plusGrandTotal;
    }

    public double getPlusGrandTotalB4TaxAndRound() {
        return plusGrandTotalB4TaxAndRound;
    }

    public void setPlusGrandTotalB4TaxAndRound(double plusGrandTotalB4TaxAndRound) {
        this.plusGrandTotalB4TaxAndRound = plusGrandTotalB4TaxAndRound;
    }

    public double getPlusTax() {
        return plusTax;
    }

    public void setPlusTax(double plusTax) {
        this.plusTax = plusTax;
    }

	public double getTotalPointRedeemed() {
		return totalPointRedeemed;
	}

	public void setTotalPointRedeemed(double totalPointRedeemed) {
		this.totalPointRedeemed = totalPointRedeemed;
	}

    public String getShippingChargeRemark() {
        return shippingChargeRemark;
    }

    public void setShippingChargeRemark(String shippingChargeRemark) {
        this.shippingChargeRemark = shippingChargeRemark;
    }

	public String getShippingChargeError() {
		return shippingChargeError;
	}

	public void setShippingChargeError(String shippingChargeError) {
		this.shippingChargeError = shippingChargeError;
	}

	/**
	 * Returns free text set by the caller. It is not derived from cancelled, closed, posted or
	 * expired.
	 */
	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public Date getPaymentGatewayConcluded() {
		return paymentGatewayConcluded;
	}

	public void setPaymentGatewayConcluded(Date paymentGatewayConcluded) {
		this.paymentGatewayConcluded = paymentGatewayConcluded;
	}

    public String getCanCheckoutReturnedMessage() {
        return canCheckoutReturnedMessage;
    }

    public void setCanCheckoutReturnedMessage(String canCheckoutReturnedMessage) {
        this.canCheckoutReturnedMessage = canCheckoutReturnedMessage;
    }

    public String getSalesReturnOriginalInvoiceId() {
        return salesReturnOriginalInvoiceId;
    }

    public void setSalesReturnOriginalInvoiceId(String salesReturnOriginalInvoiceId) {
        this.salesReturnOriginalInvoiceId = salesReturnOriginalInvoiceId;
    }

    public String getSalesReturnOriginalInvoiceNumber() {
        return salesReturnOriginalInvoiceNumber;
    }

    public void setSalesReturnOriginalInvoiceNumber(String salesReturnOriginalInvoiceNumber) {
        this.salesReturnOriginalInvoiceNumber = salesReturnOriginalInvoiceNumber;
    }

    public String getSystemRemark() {
        return systemRemark;
    }

    public void setSystemRemark(String systemRemark) {
        this.systemRemark = systemRemark;
    }

	public String getVipRVMember() {
		return vipRVMember;
	}

	public void setVipRVMember(String vipRVMember) {
		this.vipRVMember = vipRVMember;
	}

	public String getPayBaMembership() {
		return payBaMembership;
	}

	public void setPayBaMembership(String payBaMembership) {
		this.payBaMembership = payBaMembership;
	}

	/**
	 * Returns null unless a nested DTO was set, so callers must check before reading from it.
	 */
	public InvoiceGovernmentDTO getInvoiceGovernmentDTO() {
		return invoiceGovernmentDTO;
	}

	public void setInvoiceGovernmentDTO(InvoiceGovernmentDTO invoiceGovernmentDTO) {
		this.invoiceGovernmentDTO = invoiceGovernmentDTO;
	}

	public String getRecordSourceName() {
		return recordSourceName;
	}

	public void setRecordSourceName(String recordSourceName) {
		this.recordSourceName = recordSourceName;
	}

	public int getTotalQtyDelivered() {
		return totalQtyDelivered;
	}

    public void setTotalQtyDelivered(int totalQtyDelivered) {
        this.totalQtyDelivered = totalQtyDelivered;
    }

	public String getTaxDescription() {
		return taxDescription;
	}

    public void setTaxDescription(String taxDescription) {
        this.taxDescription = taxDescription;
    }

	public String getDisplayPriceIncludeTax() {
		return displayPriceIncludeTax;
	}

	public void setDisplayPriceIncludeTax(String displayPriceIncludeTax) {
		this.displayPriceIncludeTax = displayPriceIncludeTax;
	}

	public String getBuyerConsumerMobilePhone() {
		return buyerConsumerMobilePhone;
	}

    public void setBuyerConsumerMobilePhone(String buyerConsumerMobilePhone) {
        this.buyerConsumerMobilePhone = buyerConsumerMobilePhone;
    }

	/**
	 * The bean property name is buyerConsumerIsCompany. It is false by default and independent of
	 * buyerIsCompany.
	 */
	public boolean isBuyerConsumerIsCompany() {
		return buyerConsumerIsCompany;
	}

    public void setBuyerConsumerIsCompany(boolean buyerConsumerIsCompany) {
        this.buyerConsumerIsCompany = buyerConsumerIsCompany;
    }

    public String getPaymentVirtualAccountNumber() {
        return paymentVirtualAccountNumber;
    }

    public void setPaymentVirtualAccountNumber(String paymentVirtualAccountNumber) {
        this.paymentVirtualAccountNumber = paymentVirtualAccountNumber;
    }

    public String getSalesPromotionEntitlementFulfilAll() {
        return salesPromotionEntitlementFulfilAll;
    }

    public void setSalesPromotionEntitlementFulfilAll(String salesPromotionEntitlementFulfilAll) {
        this.salesPromotionEntitlementFulfilAll = salesPromotionEntitlementFulfilAll;
    }

    public String getSalesPromotionEntitlementCollectivePdtEntitlement() {
        return salesPromotionEntitlementCollectivePdtEntitlement;
    }

    public void setSalesPromotionEntitlementCollectivePdtEntitlement(String salesPromotionEntitlementCollectivePdtEntitlement) {
        this.salesPromotionEntitlementCollectivePdtEntitlement = salesPromotionEntitlementCollectivePdtEntitlement;
    }

    public String getShippingDocumentNumber() {
        return shippingDocumentNumber;
    }

    public void setShippingDocumentNumber(String shippingDocumentNumber) {
        this.shippingDocumentNumber = shippingDocumentNumber;
    }

	public String getPickupExternalEntityBranchId() {
		return pickupExternalEntityBranchId;
	}

	public void setPickupExternalEntityBranchId(String pickupExternalEntityBranchId) {
		this.pickupExternalEntityBranchId = pickupExternalEntityBranchId;
	}

	public String getPickupExternalEntityBranchCode() {
		return pickupExternalEntityBranchCode;
	}

	public void setPickupExternalEntityBranchCode(String pickupExternalEntityBranchCode) {
		this.pickupExternalEntityBranchCode = pickupExternalEntityBranchCode;
	}

	public String getPickupExternalEntityBranchName() {
		return pickupExternalEntityBranchName;
	}

	public void setPickupExternalEntityBranchName(String pickupExternalEntityBranchName) {
		this.pickupExternalEntityBranchName = pickupExternalEntityBranchName;
	}

	public String getMiscChargeTypePhraseId() {
		return miscChargeTypePhraseId;
	}

	public void setMiscChargeTypePhraseId(String miscChargeTypePhraseId) {
		this.miscChargeTypePhraseId = miscChargeTypePhraseId;
	}

	public String getPickupPersonContactNumber() {
		return pickupPersonContactNumber;
	}

	public void setPickupPersonContactNumber(String pickupPersonContactNumber) {
		this.pickupPersonContactNumber = pickupPersonContactNumber;
	}

	public String getPickupPersonName() {
		return pickupPersonName;
	}

	public void setPickupPersonName(String pickupPersonName) {
		this.pickupPersonName = pickupPersonName;
	}

	public String getSellerCountryId() {
		return sellerCountryId;
	}

	public void setSellerCountryId(String sellerCountryId) {
		this.sellerCountryId = sellerCountryId;
	}

	/**
	 * Returns "N" until set.
	 */
	public String getBuyerPendingApproval() {
		return buyerPendingApproval;
	}

	public void setBuyerPendingApproval(String buyerPendingApproval) {
		this.buyerPendingApproval = buyerPendingApproval;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getMiscChargeTypeDescription() {
		return miscChargeTypeDescription;
	}

	public void setMiscChargeTypeDescription(String miscChargeTypeDescription) {
		this.miscChargeTypeDescription = miscChargeTypeDescription;
	}

    /**
     * Returns null, not an empty array, when nothing was set.
     */
    public InvoiceMiscChargeDTO[] getInvoiceMiscChargeDTOs() {
        return invoiceMiscChargeDTOs;
    }

    /**
     * Keeps the caller's array, so later changes to its elements are visible through the getter.
     */
    public void setInvoiceMiscChargeDTOs(InvoiceMiscChargeDTO[] invoiceMiscChargeDTOs) {
        this.invoiceMiscChargeDTOs = invoiceMiscChargeDTOs;
    }

    /**
     * Reads the field named isVoucherAwarded. The JavaBeans property exposed is voucherAwarded.
     */
    public boolean isVoucherAwarded() {
        return isVoucherAwarded;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setVoucherAwarded(boolean voucherAwarded) {
        isVoucherAwarded = voucherAwarded;
    }

    public int getNumberOfShipment() {
        return numberOfShipment;
    }

    public void setNumberOfShipment(int numberOfShipment) {
        this.numberOfShipment = numberOfShipment;
    }

    /**
     * Returns the stored count, 0 until set. It is not checked against any other field.
     */
    public int getInvoiceBonusRecognitionCount() {
        return invoiceBonusRecognitionCount;
    }

    public void setInvoiceBonusRecognitionCount(int invoiceBonusRecognitionCount) {
        this.invoiceBonusRecognitionCount = invoiceBonusRecognitionCount;
    }

    /**
     * Returns null until set. The tax field is not summed from these entries.
     */
    public InvoiceTaxDTO[] getInvoiceTaxDTOs() {
        return invoiceTaxDTOs;
    }

    /**
     * Stores the array reference as given, and tax is not updated from it.
     */
    public void setInvoiceTaxDTOs(InvoiceTaxDTO[] invoiceTaxDTOs) {
        this.invoiceTaxDTOs = invoiceTaxDTOs;
    }

	public String getShippingRecipientNricNo() {
		return shippingRecipientNricNo;
	}

	public void setShippingRecipientNricNo(String shippingRecipientNricNo) {
		this.shippingRecipientNricNo = shippingRecipientNricNo;
	}

	public String getShippingRecipientEmail() {
		return shippingRecipientEmail;
	}

	public void setShippingRecipientEmail(String shippingRecipientEmail) {
		this.shippingRecipientEmail = shippingRecipientEmail;
	}

    /**
     * Returns the stored value, which is not refreshed when invoiceId changes.
     */
    public String getEncryptedInvoiceId() {
        return encryptedInvoiceId;
    }

    public void setEncryptedInvoiceId(String encryptedInvoiceId) {
        this.encryptedInvoiceId = encryptedInvoiceId;
    }

    public String getBuyerMemberMiscStatusId() {
        return buyerMemberMiscStatusId;
    }

    public void setBuyerMemberMiscStatusId(String buyerMemberMiscStatusId) {
        this.buyerMemberMiscStatusId = buyerMemberMiscStatusId;
    }

    public String getProductReservationId() {
        return productReservationId;
    }

    public void setProductReservationId(String productReservationId) {
        this.productReservationId = productReservationId;
    }

    /**
     * Null until set; the getter and setter pass the Date reference through as is.
     */
    public Date getExpired() {
        return expired;
    }

    public void setExpired(Date expired) {
        this.expired = expired;
    }

	/**
	 * Reads the capitalised field ShortSupplyWrittenOff.
	 */
	public Date getShortSupplyWrittenOff() {
		return ShortSupplyWrittenOff;
	}

	/**
	 * The parameter starts lower-case and so does not shadow the capitalised field, so this plain
	 * assignment writes the field.
	 */
	public void setShortSupplyWrittenOff(Date shortSupplyWrittenOff) {
		ShortSupplyWrittenOff = shortSupplyWrittenOff;
	}

	public String getRecordSourceReference() {
		return recordSourceReference;
	}

	public void setRecordSourceReference(String recordSourceReference) {
		this.recordSourceReference = recordSourceReference;
	}

    public String getPackagingSize() {
        return packagingSize;
    }

    public void setPackagingSize(String packagingSize) {
        this.packagingSize = packagingSize;
    }

    /**
     * Returns null unless an array was set. totalPointRedeemed is not derived from it.
     */
    public MemberRewardRedemptionDTO[] getMemberRewardRedemptionDTOs() {
        return memberRewardRedemptionDTOs;
    }

    public void setMemberRewardRedemptionDTOs(MemberRewardRedemptionDTO[] memberRewardRedemptionDTOs) {
        this.memberRewardRedemptionDTOs = memberRewardRedemptionDTOs;
    }

    /**
     * Returns the eventId field. eventCode and eventName are not looked up from it.
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getVoidRemark() {
        return voidRemark;
    }

    public void setVoidRemark(String voidRemark) {
        this.voidRemark = voidRemark;
    }

    public String getPaymentLinkSignature() {
        return paymentLinkSignature;
    }

    public void setPaymentLinkSignature(String paymentLinkSignature) {
        this.paymentLinkSignature = paymentLinkSignature;
    }

    public String getShippingChargeRemarkEnglish() {
        return shippingChargeRemarkEnglish;
    }

    public void setShippingChargeRemarkEnglish(String shippingChargeRemarkEnglish) {
        this.shippingChargeRemarkEnglish = shippingChargeRemarkEnglish;
    }

    /**
     * Returns a Date independent of shipEntityNotified, and either can be null while the other is
     * set.
     */
    public Date getShipEntityTouched() {
        return shipEntityTouched;
    }

    public void setShipEntityTouched(Date shipEntityTouched) {
        this.shipEntityTouched = shipEntityTouched;
    }

    /**
     * Returns the stored ISO code text, which is not looked up from shippingAddressCountryStateId.
     */
    public String getShippingAddressCountryStateIsoCode() {
        return shippingAddressCountryStateIsoCode;
    }

    public void setShippingAddressCountryStateIsoCode(String shippingAddressCountryStateIsoCode) {
        this.shippingAddressCountryStateIsoCode = shippingAddressCountryStateIsoCode;
    }

    public String getBuyerMemberNickName() {
        return buyerMemberNickName;
    }

    public void setBuyerMemberNickName(String buyerMemberNickName) {
        this.buyerMemberNickName = buyerMemberNickName;
    }

    /**
     * Belongs with the other createdByMember fields, but is filled on its own, so the nickname can
     * be empty while the member name is set.
     */
    public String getCreatedByMemberNickName() {
        return createdByMemberNickName;
    }

    public void setCreatedByMemberNickName(String createdByMemberNickName) {
        this.createdByMemberNickName = createdByMemberNickName;
    }
}
